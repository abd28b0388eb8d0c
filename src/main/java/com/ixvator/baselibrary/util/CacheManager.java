/*
 * Singleton that stores strings and Gson-serialised objects in the app_user_info preferences file.
 * Each object is keyed by its class's fully qualified name, so each class holds one saved instance
 * and a later save replaces it. Three routes reach the same file: the inherited prefs handle, a
 * static handle opened on first use, and a fresh lookup in readValue and writeValue. init must run
 * before getInstance.
 */
package com.ixvator.baselibrary.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 本地缓存-单例
 */
public class CacheManager extends BasePrefs {


    private static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * For example, an object of class a.b.User is saved under the key "a.b.User".
     */
    private String keyOf(Class<?> clazz) {
        return clazz.getName();
    }

    // 缓存信息
    private String readValue(String key) {
        Application context = app;
        SharedPreferences sp = context.getSharedPreferences("app_user_info", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void init(Application application) {
        app = application;
    }

    // 缓存信息
    private void writeValue(String key, String value) {
        Context context = app;
        SharedPreferences sp = context.getSharedPreferences("app_user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // apply writes asynchronously, unlike putValue, which uses commit.
        editor.apply();
    }

    private static SharedPreferences cachedPrefs;

    public String getCachedValue(String key, String defValue) {
        if (cachedPrefs == null) {
            cachedPrefs = app.getSharedPreferences("app_user_info", Context.MODE_PRIVATE);
        }
        return cachedPrefs.getString(key, defValue);
    }

    /**
     * 获取缓存对象
     */
    public <T> T getObject(Class<T> clazz) {
        String value = readValue(keyOf(clazz));
        // A missing or empty entry returns null without calling Gson.
        if (TextUtils.isEmpty(value))
            return null;
        try {
            // A parse failure is swallowed and also returns null, so the caller can't tell bad
            // data from a missing entry.
            return new com.google.gson.Gson().fromJson(value, clazz);
        } catch (Exception e) {
            // 解析失败
        }

        return null;
    }

    /**
     * 保存键值对
     */
    public void putValue(String key,String value) {
        if (cachedPrefs == null) {
            cachedPrefs = app.getSharedPreferences("app_user_info", Context.MODE_PRIVATE);
        }
        cachedPrefs.edit().putString(key, value).commit();
    }

    /**
     * 保存对象
     */
    public void saveObject(Object object) {
        // The object must not be null; a later getObject with the same class reads it back.
        writeValue(this.keyOf(object.getClass()), new com.google.gson.Gson().toJson(object));
    }


    @Override
    public String getPrefsName() {
        return "app_user_info";
    }

}
