/*
 * Requests runtime permissions through RxPermissions from a lazily created singleton that keeps
 * the last callback and one settings dialog. A grant calls onGranted. A permanent denial, where
 * the system will no longer show its prompt, opens a non-cancelable dialog whose positive button
 * opens this app's details page in system settings and finishes the activity. The
 * single-permission path ignores a denial that can still be prompted for, while the combined path
 * finishes the activity on one.
 */
package com.ixvator.zx.util;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvator.zx.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionHelper {
    private static PermissionHelper instance;

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * Last callback passed to either request method; cleared only by clearCallback.
     */
    private PermissionCallback callback;

    /**
     * The settings dialog last built, reused by showSettingsDialog while its owner activity is the
     * same.
     */
    private AlertDialog dialog;

    private void dismissDialog() {
        if (dialog != null) {
            // cancel closes the dialog; nulling the field makes the next showSettingsDialog build
            // a fresh one.
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * 注意：最后必须执行clearCallback，并置空callback监听器。
     */
    public void requestPermissions(final AppCompatActivity activity, String[] permissionName,
                                   final String message, @NonNull PermissionCallback callback) {
        this.callback = callback;
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.setLogging(true);
        // Emits one Permission combining all names, so onGranted runs once when all are granted.
        rxPermissions.requestEachCombined(permissionName).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    callback.onGranted();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    activity.finish();
                } else {
                    // Reached when access is denied and no denied permission can be prompted for
                    // again; true makes Cancel finish the activity too.
                    showSettingsDialog(activity, message, true);
                }
            }
        });
    }

    /**
     * 注意：最后必须执行clearCallback，并置空callback监听器。
     */
    public void requestPermission(final AppCompatActivity activity, final String permissionName,
                                  final String message, @NonNull PermissionCallback callback) {
        this.callback = callback;
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.setLogging(true);
        // requestEach emits one Permission per requested name, here exactly one.
        rxPermissions.requestEach(permissionName).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // Names are matched case-insensitively, so only the emission for the requested
                // permission is handled.
                if (permission.name.equalsIgnoreCase(permissionName)) {
                    if (permission.granted) {
                        callback.onGranted();
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        //用户勾选了“不再提示”警告框，可在此询问用户，是否要在应用信息中开启权限访问。
                        showSettingsDialog(activity, message, false);
                    }
                }
            }
        });
    }


    private void showSettingsDialog(final AppCompatActivity activity, String message,
                                    final boolean isExitAfterCacel) {
        final String mPackName = activity.getPackageName();
        // An existing dialog of the same activity is reused, so a later message or exit flag is
        // ignored until it is dismissed; one left from another activity is dropped.
        if (dialog != null && dialog.getOwnerActivity() != activity) {
            dialog = null;
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(activity.getResources().getString(R.string.action_to_setting), (dialog, which) -> {
                        dismissDialog();
                        // The "package:" URI selects this app's own entry on the settings details
                        // screen.
                        Uri packageURI = Uri.parse("package:" + mPackName);
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        activity.startActivity(intent);
                        activity.finish();
                    })
                    .setNegativeButton(activity.getResources().getString(R.string.action_cancel_simple), (dialog, which) -> {
                        dismissDialog();
                        //退出应用
                        if (isExitAfterCacel) {
                            activity.finish();
                        }
                    })
                    .setCancelable(false)
                    .create();
            // Recording the owner lets the next call tell whether this dialog belongs to the same
            // activity.
            dialog.setOwnerActivity(activity);
        }
        dialog.show();
    }

    /**
     * Drops the stored callback reference so the helper no longer holds it.
     */
    public void clearCallback() {
        if (callback != null) {
            callback = null;
        }
    }

    public interface PermissionCallback {
        void onGranted();
    }
}
