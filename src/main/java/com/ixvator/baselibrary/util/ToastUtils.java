/*
 * Shows one long toast at a time. Each call cancels the previous toast, held in a static field,
 * before showing the new text, so rapid calls replace each other instead of queuing.
 */
package com.ixvator.baselibrary.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 防止重复Toast
 */
public class ToastUtils {

  private static Toast toast;

  // Callers use this name for showToast.
  public static void show(Context context, String message) {
    showToast(context, message);
  }

  /**
   * 防止重复Toast
   */
  public static void showToast(Context context, String message) {
    try {
      // A null context or empty message does nothing and leaves any current toast on screen.
      if (context != null && !TextUtils.isEmpty(message)) {
        if (toast != null) {
          toast.cancel();
        }
        // The static field holds a toast built from the application context, not from the caller's
        // context.
        toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
        toast.setText(message);
        toast.show();
      }
    } catch (Exception e) {
      // Any exception is printed and swallowed, for example one from creating a toast on a thread
      // without a Looper.
      e.printStackTrace();
    }
  }
}
