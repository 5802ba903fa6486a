package com.chat.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.chat.base.entity.RTCModule;
import com.chat.base.entity.UserInfoEntity;

import app.AppHolder;

/** The logged-in user's record and the usernames saved per login, kept in the app's preferences. */
public final class UserConfig {
    private static SharedPreferences prefs() {
        return AppHolder.instance.getContext().getSharedPreferences("wk_user_config", Context.MODE_PRIVATE);
    }

    public static String getUid() {
        return getUserInfo().uid;
    }

    /** Type 1 is a user's avatar; any other type a group's. */
    public static String getAvatarUrl(String id, byte type) {
        return AppConfig.baseUrl + (type == 1 ? "users/" : "groups/") + id + "/avatar";
    }

    public static String getToken() {
        return getUserInfo().token;
    }

    public static UserInfoEntity getUserInfo() {
        String json = prefs().getString("user_info", null);
        return json == null ? new UserInfoEntity() : JSON.parseObject(json, UserInfoEntity.class);
    }

    public static void saveUserInfo(UserInfoEntity userInfo) {
        prefs().edit().putString("user_info", JSON.toJSONString(userInfo)).apply();
    }

    public static void saveUsername(String loginStr, String username) {
        prefs().edit().putString("username_" + loginStr, username).apply();
    }

    public static void setRtcModule(RTCModule module) {
        prefs().edit().putString("rtc_module", JSON.toJSONString(module)).apply();
    }

    /** The stored call settings; an empty module when none is stored. */
    public static RTCModule getRtcModule() {
        String json = prefs().getString("rtc_module", null);
        return json == null ? new RTCModule() : JSON.parseObject(json, RTCModule.class);
    }
}
