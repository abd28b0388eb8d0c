/*
 * Stores WeChat login tokens and user profile fields in the private SharedPreferences file
 * "WECHAT_GJF", read through the context from AppContext. Both save methods first replace null
 * string fields of the passed bean in place, then write all keys in one synchronous commit.
 */
package com.ixvator.zx.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvator.zx.bean.WXTokenBean;
import com.ixvator.zx.bean.WXUnionIdBean;

public class WechatPrefs {

    private static SharedPreferences getPrefs(){
        return AppContext.getContext()
                .getSharedPreferences("WECHAT_GJF",Context.MODE_PRIVATE);
    }

    public static void saveTokens(WXTokenBean tokenBean){
        // Null fields become empty strings, except refresh_token, which becomes "1"; putString
        // with null would instead remove the key.
        if (tokenBean.openid==null){
            tokenBean.openid = "";
        }
        if (tokenBean.access_token==null){
            tokenBean.access_token = "";
        }
        if (tokenBean.refresh_token==null){
            tokenBean.refresh_token = "1";
        }
        if (tokenBean.scope==null){
            tokenBean.scope = "";
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("WECHAT_OPENID",tokenBean.openid);
        editor.putString("WECHAT_ACCESS_TOKEN",tokenBean.access_token);
        editor.putString("WECHAT_REFRESH_TOKEN",tokenBean.refresh_token);
        editor.putString("WECHAT_SCOPE",tokenBean.scope);
        // commit writes synchronously and blocks the calling thread until the write finishes.
        editor.commit();
    }

    public static String getUnionId(){
        // Empty until saveUserInfo has stored a union id.
        return getPrefs().getString("wechat_union_id","");
    }

    public static void saveUserInfo(WXUnionIdBean unionIdBean){
        if (unionIdBean.getNickname() == null){
            unionIdBean.setNickname("");
        }
        if (unionIdBean.getProvince() == null){
            unionIdBean.setProvince("");
        }
        if (unionIdBean.getCity() == null){
            unionIdBean.setCity("");
        }
        if (unionIdBean.getHeadimgurl() == null){
            unionIdBean.setHeadimgurl("");
        }
        if (unionIdBean.getUnionid() == null){
            unionIdBean.setUnionid("");
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("wechat_nickname",unionIdBean.getNickname());
        // sex is stored as an int, so it needs no null default.
        editor.putInt("wechat_sex",unionIdBean.getSex());
        editor.putString("wechat_province",unionIdBean.getProvince());
        editor.putString("wechat_city",unionIdBean.getCity());
        editor.putString("wechat_headimgurl",unionIdBean.getHeadimgurl());
        editor.putString("wechat_union_id",unionIdBean.getUnionid());
        editor.commit();
    }

}
