/*
 * Shared base for the preference singletons. The constructor opens the file named by getPrefsName,
 * or the default preferences when the name is empty, and the boolean, string and clear helpers use
 * that handle.
 */
package com.ixvator.baselibrary.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * 偏好存储基类
 */
abstract class BasePrefs {
    /**
     * getPrefsName is called on the subclass before its own constructor runs, so it must return a
     * constant; app must already be set through a subclass's init.
     */
    public BasePrefs() {
        if (TextUtils.isEmpty(getPrefsName())) { // 如果是空的就从默认的去存储
            prefs = PreferenceManager.getDefaultSharedPreferences(app);
        } else {//如果没有设置默认的就从指定的Prefs去存储
            prefs = app.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        }
    }

    // Application
    protected static Application app;

    // 偏好文件名称
    protected abstract String getPrefsName();

    // 偏好文件
    protected SharedPreferences prefs;

    // 清空
    public void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        // PrefsUtil chooses apply or commit depending on the API level.
        PrefsUtil.commit(editor);
    }

    public Boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getString(String key) {
        // A missing key reads as "", so an absent key and a stored empty value look the same.
        return prefs.getString(key,"");
    }

    public void putBoolean(String key, boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, b);
        PrefsUtil.commit(editor);
    }
}
