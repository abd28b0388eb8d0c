/*
 * Settings supplied by the host app and read through BaseApi.config: the application, header
 * values, and an environment code where 1 means test, 2 production and any other value
 * development.
 */
package com.ixvator.network.core;

import android.app.Application;

public interface NetworkConfig {
    Application getApplication();
    String getToken();
    String getAppId();
    String getSiteId();
    int getEnvironment();
    boolean isDebug();

}
