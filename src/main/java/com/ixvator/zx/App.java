/*
 * Sets up the app's shared services once at process start. It stores itself in a static field,
 * then initialises networking, cache, preferences and the context holder, and derives the login
 * flag from the cache. It then tracks activities in a stack, starts crash reporting and installs
 * the image loader.
 */
package com.ixvator.zx;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvator.baselibrary.util.ActivityStack;
import com.ixvator.baselibrary.util.AppDataPrefs;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.network.core.BaseApi;
import com.ixvator.zx.api.AppNetworkConfig;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.image.GlideImageLoader;
import com.ixvator.zx.image.ImageLoaderManager;
import com.ixvator.zx.util.AppContext;
import com.tencent.bugly.crashreport.CrashReport;

import me.weishu.reflection.Reflection;

public class App extends Application {
    public static Application instance;


    private void registerActivityCallbacks() {
        // Pushes each activity on creation and pops it on destruction, so the stack holds the
        // activities that have been created and not yet destroyed; the other callbacks do nothing.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                ActivityStack.getInstance().push(activity);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                ActivityStack.getInstance().pop(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }
        });
    }

    private void initCrashReport() {
        // Passes the static instance, so it must run after onCreate assigns it.
        CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs in attachBaseContext, which comes before onCreate and all of the initialisation
        // there.
        Reflection.unseal(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BaseApi.init(new AppNetworkConfig(this));
        // CacheManager is initialised here, before the getInstance call below reads the cached
        // LoginBean.
        CacheManager.init(this);
        AppDataPrefs.init(this);
        AppContext.setContext(this);
        // The user counts as logged in exactly when a cached LoginBean exists.
        AppContext.setLoggedIn(CacheManager.getInstance().getObject(LoginBean.class) != null);
        registerActivityCallbacks();
        initCrashReport();
        //初始化图片加载框架
        ImageLoaderManager.getInstance().setImageLoader(new GlideImageLoader());
    }
}
