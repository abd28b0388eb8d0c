// Stand-in for Android-PickerView's PickerOptions (com.contrarywind:Android-PickerView, not served by any registry).
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * What the builders collect for a picker.
 */
public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    public int layoutRes;
    public CustomListener customListener;

    /** Year, month, day, hour, minute, second: which wheels show (only the date ones exist). */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public int textSizeContent = 18;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int dividerColor = 0xFFD5D5D5;
    public int outSideColor = Color.TRANSPARENT;
    public float lineSpacingMultiplier = 1.6F;
    public int itemsVisibleCount = 9;
    public boolean isAlphaGradient;
    public boolean isCenterLabel = true;
    public boolean cyclic;
    public boolean isDialog;
    public boolean cancelable = true;
}
