package com.bumptech.glide.p;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Pairs the per-package key from b.c with the night-mode bits, so day and night resources get
 * separate cache entries.
 */
public final class a implements Key {

    private final int b_3;
    private final Key c;

    private a(final int uiMode, final Key key) {
        this.b_3 = uiMode;
        this.c = key;
    }

    @NonNull
    public static Key c(@NonNull final Context context) {
        final Key key = b.c(context);
        // Only the night bits are kept. For example, uiMode 0x21 & 0x30 gives 0x20, so other
        // uiMode changes leave the key alone.
        final int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new a(uiMode, key);
    }

    @Override
    public void updateDiskCacheKey(@NonNull final MessageDigest digest) {
        // The order is part of the key: inner key bytes first, then the mode as 4 big-endian bytes
        // (0x20 becomes 00 00 00 20). Reordering changes every stored key.
        c.updateDiskCacheKey(digest);
        digest.update(ByteBuffer.allocate(4).putInt(b_3).array());
    }

    @Override
    public boolean equals(final Object o) {
        boolean equals = false;
        if (o instanceof a) {
            final a that = (a) o;
            // equals and hashCode cover both mode and inner key, matching what the digest writes.
            equals = b_3 == that.b_3 && c.equals(that.c);
        }

        return equals;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(c, b_3);
    }
}
