/*
 * Lazily created singleton that stores strings in the app_data_info preferences file. init must
 * supply the Application before the first getInstance, because the BasePrefs constructor opens the
 * file through it. getValue and putValue share their own static handle to that file, opened on
 * first use, and putValue writes synchronously with commit.
 */
package com.ixvator.baselibrary.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class AppDataPrefs extends BasePrefs {


    private static AppDataPrefs instance;

    public static AppDataPrefs getInstance() {
        if (instance == null) {
            synchronized (AppDataPrefs.class) {
                if (instance == null) {
                    instance = new AppDataPrefs();
                }
            }
        }
        return instance;
    }


    /**
     * Sets the static app shared by every BasePrefs subclass, so this also serves CacheManager.
     */
    public static void init(Application application) {
        app = application;
    }


    private static SharedPreferences cachedPrefs;

    public String getValue(String key, String defValue) {
        if (cachedPrefs == null) {
            cachedPrefs = app.getSharedPreferences("app_data_info", Context.MODE_PRIVATE);
        }
        return cachedPrefs.getString(key, defValue);
    }

    public void putValue(String key, String value) {
        if (cachedPrefs == null) {
            cachedPrefs = app.getSharedPreferences("app_data_info", Context.MODE_PRIVATE);
        }
        cachedPrefs.edit().putString(key, value).commit();
    }

    @Override
    public String getPrefsName() {
        return "app_data_info";
    }

}
