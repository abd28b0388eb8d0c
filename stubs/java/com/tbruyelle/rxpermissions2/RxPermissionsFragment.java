// Stand-in for RxPermissions' headless fragment (com.github.tbruyelle:rxpermissions, not served by any registry).
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

/**
 * Holds one subject per permission being asked for, and completes it with the user's answer.
 */
public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    boolean logging;
    /**
     * A ReplaySubject keeps the answer for the later subscription that concat makes, while the
     * real fragment uses PublishSubject.
     */
    private final Map<String, ReplaySubject<Permission>> pending = new HashMap<>();

    boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(requireActivity(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    Observable<Permission> answerOf(String permission) {
        ReplaySubject<Permission> subject = pending.get(permission);
        if (subject == null) {
            subject = ReplaySubject.create();
            pending.put(permission, subject);
        }
        return subject;
    }

    void ask(String[] permissions) {
        log("requestPermissions " + android.text.TextUtils.join(", ", permissions));
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            log("onRequestPermissionsResult " + permissions[i]);
            ReplaySubject<Permission> subject = pending.remove(permissions[i]);
            // The real fragment logs an error and returns here. In this stub an unmatched
            // permission is skipped and the loop goes on.
            if (subject == null) {
                continue;
            }
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted,
                    shouldShowRequestPermissionRationale(permissions[i])));
            subject.onComplete();
        }
    }

    private void log(String message) {
        if (logging) {
            Log.d(RxPermissions.TAG, message);
        }
    }
}
