// Stand-in for WeChat (the app and its sign-in servers at api.weixin.qq.com), which can't be had here: a plain sign-in service that lets the app's WeChat login run.
package com.ixvator.stubwechat;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app part answers an auth request (SendAuth.Req) as WeChat does once its user agrees: it
 * starts the calling app's .wxapi.WXEntryActivity through the SDK's own message channel with a
 * SendAuth.Resp that carries a one-time code. The server part (answer()) turns that code into a
 * token and the token into the user's profile with its unionid. Whoever signs in is the current
 * account: one made at first use, or the one newAccount() made.
 */
public final class WeChatStandIn {

    /**
     * A code is kept until it is exchanged and never expires, unlike WeChat's short-lived codes.
     */
    private static final Map<String, Map<String, Object>> codes = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>();
    private static volatile Map<String, Object> account;

    private WeChatStandIn() {
    }

    /** Makes a new WeChat account the signed-in one and returns its unionid. */
    public static synchronized String newAccount(String nickname) {
        Map<String, Object> user = new HashMap<>();
        user.put("openid", "o" + UUID.randomUUID().toString().replace("-", ""));
        user.put("unionid", "u" + UUID.randomUUID().toString().replace("-", ""));
        user.put("nickname", nickname);
        user.put("sex", 1);
        user.put("province", "");
        user.put("city", "");
        user.put("country", "CN");
        user.put("headimgurl", "");
        account = user;
        return (String) user.get("unionid");
    }

    private static synchronized Map<String, Object> currentAccount() {
        if (account == null) {
            newAccount("WeChat user");
        }
        return account;
    }

    /** The app part: answers the request to the calling app's WXEntryActivity. */
    public static boolean sendReq(Context context, String appId, SendAuth.Req req) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.state = req.state;
        // Answers at once with consent given, while WeChat first asks its user.
        if (req.checkArgs()) {
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = UUID.randomUUID().toString().replace("-", "");
            resp.lang = "zh_CN";
            resp.country = "CN";
            codes.put(resp.code, currentAccount());
        } else {
            resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
            resp.errStr = "invalid request";
        }
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.content = "weixin://sendresp?appid=" + appId;
        args.bundle = bundle;
        args.launchMode = 0;
        return MMessageActV2.send(context, args);
    }

    /**
     * The sign-in servers' answer to sns/oauth2/access_token (code to token and openid) or
     * sns/userinfo (token to the user's profile), in WeChat's own shape; the backend replacement
     * server answers api.weixin.qq.com with it.
     */
    public static Map<String, Object> answer(String path, Map<String, String> query) {
        Map<String, Object> reply = new HashMap<>();
        if (path.endsWith("/sns/oauth2/access_token")) {
            Map<String, Object> user = query.get("code") == null ? null : codes.remove(query.get("code"));
            if (user == null || !"authorization_code".equals(query.get("grant_type"))) {
                return error(40029, "invalid code");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            // The token stays valid for as long as the process runs, even though the reply says
            // 7200 seconds. WeChat's tokens expire after that time.
            tokens.put(token, user);
            reply.put("access_token", token);
            reply.put("expires_in", 7200);
            reply.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
            reply.put("openid", user.get("openid"));
            reply.put("scope", "snsapi_userinfo");
            reply.put("unionid", user.get("unionid"));
            return reply;
        }
        if (path.endsWith("/sns/userinfo")) {
            Map<String, Object> user = query.get("access_token") == null ? null : tokens.get(query.get("access_token"));
            if (user == null || !user.get("openid").equals(query.get("openid"))) {
                return error(40001, "invalid credential, access_token is invalid or not latest");
            }
            reply.putAll(user);
            return reply;
        }
        return error(40066, "invalid url");
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("errcode", code);
        reply.put("errmsg", message);
        return reply;
    }
}
