package com.ixvator.zx.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.ixvator.zx.R;

/**
 * A spinner without text, shown while a request runs (see LoadingHelper).
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so dialog_loading replaces ProgressDialog's own layout and its
        // message text.
        setContentView(R.layout.dialog_loading);
    }
}
