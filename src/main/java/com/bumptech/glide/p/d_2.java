package com.bumptech.glide.p;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * Memory lookups use equals and hashCode of the wrapped object, while the disk key uses its
 * toString. Two equal objects with different toString output get different disk keys.
 */
public final class d_2 implements Key {
    private final Object b;

    public d_2(@NonNull Object object) {
        // Null is rejected here, so later calls can use b without checks.
        this.b = Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // CHARSET comes from Key, a fixed charset rather than the platform default.
        messageDigest.update(b.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof d_2) {
            d_2 other = (d_2) o;
            return b.equals(other.b);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return b.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + b +
                '}';
    }
}
