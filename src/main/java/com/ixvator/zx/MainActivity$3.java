package com.ixvator.zx;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvator.baselibrary.dialog.ADialogs;
import com.ixvator.baselibrary.dialog.ADialogsConvertListener;
import com.ixvator.baselibrary.dialog.DialogViewHolder;

/**
 * Fills the update dialog from fields on the activity. When forceUpdate is set, the cancel button
 * is hidden, so the user can only confirm.
 */
class MainActivity$3 extends ADialogsConvertListener {

    boolean forceUpdate;
    MainActivity activity;

    MainActivity$3(MainActivity activity, boolean forceUpdate) {
        this.activity = activity;
        this.forceUpdate = forceUpdate;
    }

    @Override
    protected void convert(DialogViewHolder holder, ADialogs dialogs) {
        TextView tvUpgradeVersion = (TextView) holder.getView(R.id.upgrade_content);
        TextView tvUpgradeContent = (TextView) holder.getView(R.id.upgrade_notes);
        TextView tvConfirm = (TextView) holder.getView(R.id.confirm_upgrade);
        TextView tvCancel = (TextView) holder.getView(R.id.cancel_upgrade);

        if (TextUtils.isEmpty(activity.versionName)) {
            tvUpgradeVersion.setVisibility(View.GONE);
        } else {
            tvUpgradeVersion.setVisibility(View.VISIBLE);
            tvUpgradeVersion.setText(String.format(activity.getString(R.string.upgrade_content), activity.versionName));
        }

        // Empty or null notes fall back to a default text, while an empty version name hides its
        // line completely.
        if (TextUtils.isEmpty(activity.updateNotes)) {
            tvUpgradeContent.setText("1.修复已知bug");
        } else {
            tvUpgradeContent.setText(activity.updateNotes);
        }

        if (forceUpdate) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setOnClickListener(v -> {
                dialogs.dismiss();
                dialogs.onDestroy();
            });
        }

        // forceUpdate is copied into a local so that the lambda captures the value held when the
        // dialog was built.
        boolean force = forceUpdate;

        tvConfirm.setOnClickListener(v -> {

            dialogs.dismiss();
            dialogs.onDestroy();

            // The download shows a blocking progress dialog only for forced updates.
            activity.startApkDownload(force);
        });
    }
}
