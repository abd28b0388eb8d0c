package com.ixvator.network.config;

/**
 * Upload and H5 addresses are separate getters from the server URL, so each can differ.
 */
public interface ApiEndpoints {
    /**
     * 服务器地址
     */
    String getServerUrl();

    /**
     * h5主页地址
     */
    String getWebUrl();

    /***
     * 图片上传url
     */
    String getUploadUrl();
}
