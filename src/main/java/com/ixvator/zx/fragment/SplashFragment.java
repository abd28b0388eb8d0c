/*
 * Shows a splash image with a three-second countdown, then reports the end through EventBus.
 * initData starts the timer, whose ticks rewrite tvTime and whose end calls finish. A tap on
 * tvTime calls finish early. The finished flag lets finish act once; it cancels the timer and
 * posts the message. onDestroyView also cancels the timer, so no tick writes to a destroyed view.
 */
package com.ixvator.zx.fragment;

import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvator.baselibrary.base.BaseFragment;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.SplashFinishMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Splash over the tabs: counts down three seconds in tvTime (a tap on it skips), then posts
 * SplashFinishMessage(true) once so MainActivity removes it.
 */
public class SplashFragment extends BaseFragment {

    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private CountDownTimer timer;
    private boolean finished;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    protected void initData() {
        ivSplash.setImageResource(R.drawable.main_splash);
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the seconds left up: at 2400 ms, (2400 + 999) / 1000 gives 3, so the
                // label does not drop to 2 early.
                tvTime.setText("跳过 " + (millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    @Override
    protected void initListener() {
        tvTime.setOnClickListener(v -> finish());
    }

    private void finish() {
        // Both a tap and the timer's end can call finish; this guard lets the event go out only
        // once.
        if (finished) {
            return;
        }
        finished = true;
        // Stops further ticks after a tap skips the countdown.
        timer.cancel();
        EventBus.getDefault().post(new SplashFinishMessage(true));
    }

    @Override
    public void onDestroyView() {
        // Cancels before super so no later tick touches tvTime after the view is torn down.
        timer.cancel();
        super.onDestroyView();
    }
}
