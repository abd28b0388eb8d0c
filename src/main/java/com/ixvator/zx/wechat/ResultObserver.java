package com.ixvator.zx.wechat;

/**
 * Told the outcome of a WeChat sign-in started by WechatHelper.authorizeByWechat:
 * 166 when the user's union id has been stored in WechatPrefs, 167 when sign-in failed or was
 * cancelled.
 */
public abstract class ResultObserver {

    /**
     * result is RESULT_SUCCESS or RESULT_FAILURE from WechatHelper; no other value is sent.
     */
    public abstract void onResult(int result);
}
