/*
 * Saves an Editor's changes: asynchronously with apply on API 17 and below, and synchronously with
 * commit on newer versions.
 */
package com.ixvator.baselibrary.util;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

public class PrefsUtil {
  /**
   * 兼容版本实现Apply
   */
  public static void commit(SharedPreferences.Editor editor) {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      ApplyCompat.apply(editor);
    } else {
      editor.commit();
    }
  }

  @TargetApi(Build.VERSION_CODES.GINGERBREAD)
  private static class ApplyCompat {
    public static void apply(SharedPreferences.Editor editor) {
      editor.apply();
    }
  }
}
