package com.ixvator.zx.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.ixvator.zx.R;

/**
 * Count-down on a "get code" button after a code was sent: the button is disabled and shows the
 * seconds left, then is enabled again with the resend text.
 */
public class CodeCountDownTimer extends CountDownTimer {

    private final Context context;
    private final TextView button;

    /**
     * millisInFuture and countDownInterval go to CountDownTimer; button is the view changed on
     * each tick and at the end.
     */
    public CodeCountDownTimer(Context context, long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled on every tick, so no resend can start before onFinish.
        button.setEnabled(false);
        // Rounds up to whole seconds: 4001 ms left shows 5 and 4000 shows 4, so no tick shows 0.
        button.setText(context.getString(R.string.code_count_down, (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(R.string.code_resend);
    }
}
