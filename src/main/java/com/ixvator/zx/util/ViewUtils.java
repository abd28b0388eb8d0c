/*
 * Screen and display helpers, keyboard hiding, a connectivity check, and builders that underline
 * or make clickable every regex match of given keywords in a string. The dp conversions read
 * density through the context held by AppContext, so that context must be set first.
 */
package com.ixvator.zx.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtils {


    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token tells the input method which window's keyboard to hide.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取Application的context
     */
    public static Context getAppContext(){
        return AppContext.getContext();
    }

    /**
     * 根据分辨率将px转换为dp
     */
    public static int pxToDp(int pxValue) {
        final float scale = getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: 100 px at density 3.0 gives 33.33 + 0.5,
        // truncated to 33.
        return (int) (pxValue/ scale + 0.5);
    }

    /**
     * 根据分辨率将dp转换为px
     */
    public static int dpToPx(float dpValue) {
        final float scale = getAppContext().getResources().getDisplayMetrics().density;
        // Example: 16 dp at density 2.75 gives 44.0 + 0.5, truncated to 44.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * @param string 被操作的文字
     * @param keyArray    关键字数组
     * @return 处理后的SpannableString
     */
    public static SpannableString underlineKeywords(String string, String[] keyArray) {
        // An empty keyword array returns the text without spans.
        if (keyArray.length == 0) {
            return SpannableString.valueOf(string);
        }
        SpannableString spannableString = new SpannableString(string);
        for (int i = 0; i < keyArray.length; i++) {
            String regTag = keyArray[i];
            // Each keyword is compiled as a regular expression, so characters such as '.' or '('
            // act as regex syntax, not literals.
            Pattern p = Pattern.compile(regTag);
            Matcher m = p.matcher(spannableString);
            // Every match is underlined, including matches of different keywords that overlap.
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public static boolean isNetworkAvailable(Context mContext) {
        // A null context gives false.
        if (mContext != null) {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, which gives false.
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                // 当前网络是连接的
                if (networkInfo.isAvailable()) {
                    // 当前所连接的网络可用
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param string      要处理的String
     * @param keyArray    关键字数组
     * @param stringColor 指定的颜色
     * @param iic         回调
     * @return 处理后的SpannableString
     */
    public static SpannableString clickableKeywords(String string, String[] keyArray, int stringColor,
                                                    IndexClickListener iic) {
        if (keyArray.length == 0) {
            return SpannableString.valueOf(string);
        }
        SpannableString spannableString = new SpannableString(string);
        for (int i = 0; i < keyArray.length; i++) {
            String regTag = keyArray[i];
            Pattern p = Pattern.compile(regTag);
            Matcher m = p.matcher(spannableString);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                // index is the keyword's position in keyArray, so all matches of one keyword
                // report the same index.
                final int index = i;
                ClickableSpan clickableSpan = new ClickableSpan() {

                    @Override
                    public void onClick(@NonNull View widget) {
                        if (null != iic) {
                            iic.onIndexClick(index);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Replaces the default link styling: no underline, fixed colour.
                        ds.setUnderlineText(false);
                        ds.setColor(stringColor);
                    }

                };
                // Spans only react to taps when the TextView uses a movement method such as
                // LinkMovementMethod.
                spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

}
