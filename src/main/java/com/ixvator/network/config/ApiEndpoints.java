package com.ixvator.network.config;

/**
 * Server address per environment; BaseApi picks one by NetworkConfig.getEnvironment().
 */
public interface ApiEndpoints {
    /**
     * 开发环境服务器地址
     */
    String getDevUrl();

    /**
     * 测试环境服务器地址
     */
    String getTestUrl();

    /***
     * 正式环境服务器地址
     */
    String getProdUrl();
}
