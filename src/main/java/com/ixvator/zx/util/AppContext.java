/*
 * Holds the application Context and a logged-in flag in static fields; setContext must run before
 * StorageUtils, ViewUtils or WechatPrefs read the context.
 */
package com.ixvator.zx.util;

import android.content.Context;

public class AppContext {

    private static Context context;
    private static boolean loggedIn;

    public static Context getContext() {
        return context;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setContext(Context context) {
        AppContext.context = context;
    }

    public static void setLoggedIn(boolean loggedIn) {
        AppContext.loggedIn = loggedIn;
    }

}
