/*
 * Supplies the network layer's settings through NetworkConfig. The session token is looked up in
 * the cached login record on every call. The debug flag, environment, app id and site id are fixed
 * return values.
 */
package com.ixvator.zx.api;

import android.app.Application;
import android.text.TextUtils;

import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.zx.bean.LoginBean;

public class AppNetworkConfig implements com.ixvator.network.core.NetworkConfig {

    /**
     * Held only so getApplication can hand it back to the network layer.
     */
    private Application application;

    public AppNetworkConfig(Application application) {
        this.application = application;
    }

    @Override
    public String getToken() {
        // Reads the cache on each call, so a login cached later is picked up without rebuilding
        // this config.
        LoginBean loginData = CacheManager.getInstance().getObject(LoginBean.class);
        // Stays an empty string, never null, when nothing is cached or the cached token is empty.
        String token = "";
        if (null != loginData && !TextUtils.isEmpty(loginData.getToken())) {
            token = loginData.getToken();
        }
        return token;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public int getEnvironment() {
        return 2;
    }

    @Override
    public String getAppId() {
        return "YOUR_APP_ID";
    }

    @Override
    public String getSiteId() {
        return "2";
    }
}
