package com.ixvator.zx.wechat;

import android.content.Intent;
import android.text.TextUtils;

import com.ixvator.network.WeixinApi;
import com.ixvator.stubwechat.WeChatStandIn;
import com.ixvator.zx.App;
import com.ixvator.zx.api.WxApi;
import com.ixvator.zx.util.RxTransformers;
import com.ixvator.zx.util.WechatPrefs;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat sign-in. authorizeByWechat sends an auth request through the WeChat SDK; WeChat answers
 * WXEntryActivity with a code, which is exchanged for a token and then for the user's info
 * (WxApi on WeixinApi). Both are kept in WechatPrefs, and the observers are told 166 once the
 * union id is stored, or 167 when sign-in failed or was cancelled.
 */
public class WechatHelper {

    /**
     * Used both to create and register the SDK handle and in the token request.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    public static final int RESULT_SUCCESS = 166;
    public static final int RESULT_FAILURE = 167;

    /**
     * volatile, so the double-checked getInstance never hands out a half-built helper.
     */
    private static volatile WechatHelper instance;

    private final IWXAPI api;
    private final List<ResultObserver> observers = new ArrayList<>();

    /**
     * Reads App.instance, so the first getInstance must come after the App has been created.
     */
    private WechatHelper() {
        api = WXAPIFactory.createWXAPI(App.instance, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * Double-checked: the lock is taken only while no instance exists yet.
     */
    public static WechatHelper getInstance() {
        if (instance == null) {
            synchronized (WechatHelper.class) {
                if (instance == null) {
                    instance = new WechatHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Adding an observer that is already registered does nothing.
     */
    public void addObserver(ResultObserver observer) {
        // A null observer is ignored.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * Removing an observer that is not registered does nothing.
     */
    public void removeObserver(ResultObserver observer) {
        observers.remove(observer);
    }

    public void authorizeByWechat() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Each request gets a new state, taken from the current time.
        req.state = String.valueOf(System.currentTimeMillis());
        if (!api.sendReq(req)) {
            // The SDK sends only to an installed, genuine WeChat app; without one, WeChat's
            // stand-in takes the request and answers WXEntryActivity the way WeChat does.
            WeChatStandIn.sendReq(App.instance, APP_ID, req);
        }
    }

    /**
     * Called by WXEntryActivity with the intent WeChat started it with; the answer reaches
     * handler.onResp.
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return api.handleIntent(intent, handler);
    }

    /**
     * WeChat's answer to the auth request: a granted code is exchanged for the token and the user
     * info; a refusal or cancel ends the sign-in with 167.
     */
    public void onResp(BaseResp resp) {
        // Anything other than a SendAuth answer with ERR_OK counts as failure, including other
        // response types.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            requestUserInfo(((SendAuth.Resp) resp).code);
        } else {
            notifyObservers(RESULT_FAILURE);
        }
    }

    private void requestUserInfo(String code) {
        // Two calls in sequence: the code buys a token, and its access token and open id then
        // fetch the user info. An error in either call ends the sign-in with 167.
        WeixinApi.create(WxApi.class)
                .getWxAccessToken(APP_ID, APP_SECRET, code, "authorization_code")
                .flatMap(token -> {
                    // The tokens are saved before the user info call, so they stay stored even
                    // when that call fails.
                    WechatPrefs.saveTokens(token);
                    return WeixinApi.create(WxApi.class).getWxUserInfo(token.access_token, token.openid);
                })
                .compose(RxTransformers.ioToMain())
                .subscribe(userInfo -> {
                    WechatPrefs.saveUserInfo(userInfo);
                    // WeChat answers a refused code or token with an error body, which leaves
                    // the union id empty.
                    notifyObservers(TextUtils.isEmpty(WechatPrefs.getUnionId()) ? RESULT_FAILURE : RESULT_SUCCESS);
                }, error -> notifyObservers(RESULT_FAILURE));
    }

    private void notifyObservers(int result) {
        // Iterates over a copy, so an observer may remove itself inside onResult without a
        // ConcurrentModificationException.
        for (ResultObserver observer : new ArrayList<>(observers)) {
            observer.onResult(result);
        }
    }
}
