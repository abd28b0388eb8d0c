package com.ixvator.zx.util;

import android.os.Build;

/**
 * The phone's maker, model and Android version, as the system reports them.
 */
public class DeviceInfo {

    /**
     * Each getter returns the system's Build value as it is; nothing is checked or normalised.
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
