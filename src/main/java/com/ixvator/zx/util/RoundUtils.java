/*
 * Rounds a double to the nearest int with halves away from zero, so 2.5 gives 3 and -2.5 gives -3.
 */
package com.ixvator.zx.util;

import java.math.BigDecimal;

public class RoundUtils {
    /**
     * 四舍五入
     */
    public static int toRoundedInt(double d){
        return Integer.parseInt(new BigDecimal(d).setScale(0,BigDecimal.ROUND_HALF_UP).toString());
    }
}
