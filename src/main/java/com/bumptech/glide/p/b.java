package com.bumptech.glide.p;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Builds one key per package name and keeps it for the life of the process.
 */
public final class b {
    private static final ConcurrentMap<String, Key> a = new ConcurrentHashMap<>();
    @Nullable private static PackageInfo a(@NonNull Context context) {
        try {
            // Returns null when the package cannot be resolved; the failure is logged, not thrown.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
        }
        return null;
    }

    /**
     * Uses versionCode, so a new build yields a new key. Without package info a random UUID is
     * used, which matches no key from an earlier process.
     */
    @NonNull private static String b(@Nullable PackageInfo packageInfo) {
        return packageInfo != null ? String.valueOf(packageInfo.versionCode)
                : UUID.randomUUID().toString();
    }
    @NonNull public static Key c(@NonNull Context context) {
        String packageName = context.getPackageName();
        // Fast path: reuse the key already built for this package.
        Key result = a.get(packageName);
        if (result == null) {
            result = d(context);
            // Two threads may both build a key. putIfAbsent keeps the first one stored and both
            // return it, so callers always agree.
            Key currentValue =
                    a.putIfAbsent(packageName, result);
            if (currentValue != null) {
                result = currentValue;
            }
        }
        return result;
    }

    @NonNull private static Key d(@NonNull Context context) {
        String versionName = b(a(context));
        return new d_2(versionName);
    }
}
