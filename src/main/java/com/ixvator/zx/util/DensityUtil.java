package com.ixvator.zx.util;

import android.content.Context;

/**
 * dp to pixels at the context's screen density.
 */
public class DensityUtil {

    /**
     * Rounds to the nearest pixel for positive values: 3 dp at density 1.5 gives 4.5 + 0.5, so 5
     * px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
