package com.bumptech.glide.p;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Writes nothing into the digest. Equality is by identity, which holds because c() hands out the
 * single instance.
 */
public final class c_2 implements Key {
    private c_2() { }
    private static final c_2 b = new c_2();
    @NonNull
    public static c_2 c() {
        return b;
    }
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest md) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
