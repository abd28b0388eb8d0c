/*
 * Shows at most one LoadingDialog at a time through a static field: showing a new one first
 * dismisses any that is still showing, and dismissLoading closes it and clears the field.
 * Dismissal errors, such as a window already gone, are printed and ignored.
 */
package com.ixvator.zx.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.ixvator.zx.R;
import com.ixvator.zx.widget.LoadingDialog;

public class LoadingHelper {

    private static ProgressDialog loadingDialog;

    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the field makes repeated dismiss calls harmless.
            loadingDialog = null;
        }
    }

    public static void showLoading(Context context) {
        showLoadingMessage(context, "");
    }

    public static void showLoadingMessage(Context context, String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog = null;
        }

        loadingDialog = new LoadingDialog(context, R.style.loading_dialog);
        loadingDialog.show();

    }
}
