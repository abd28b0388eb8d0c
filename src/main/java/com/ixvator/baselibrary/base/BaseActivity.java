package com.ixvator.baselibrary.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixvator.baselibrary.util.ActivityStack;

/**
 * Sets the content view from getLayoutId, binds the views through the screen's _ViewBinding class
 * and keeps the activity on ActivityStack. The hooks then run in this order: initArgs (saved
 * state), initImmersionBar, initWidget, initData (intent extras, adapters), initView (uses what
 * initData read), initListener (uses the adapters and views made before).
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks its views up in the content view, so it must come after
        // setContentView. Bound earlier, every bound field would stay null.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Pushed before any hook runs and popped in onDestroy. A hook that looks at ActivityStack
        // already finds this screen on it.
        ActivityStack.getInstance().push(this);
        initArgs(savedInstanceState);
        initImmersionBar();
        initWidget();
        initData();
        initView();
        initListener();
    }

    protected abstract int getLayoutId();

    protected void initArgs(Bundle bundle) {
    }

    protected void initImmersionBar() {
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only when onCreate stopped before reaching bind.
        if (unbinder != null) {
            // Unbinding clears the bound view fields, so the destroyed views are not kept
            // reachable through this activity.
            unbinder.unbind();
        }
        ActivityStack.getInstance().pop(this);
    }
}
