/*
 * Wraps one private SharedPreferences file, app_config, behind typed static getters and setters.
 * Each setter writes one key with apply(), which updates memory at once and saves to disk later.
 * Each getter reads its key back with a fixed default. prefs() is package-visible so
 * ClipboardUtils can read the mode keys directly.
 */
package com.ys.freecine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import core.common.lib.app.ServiceLocator;

/**
 * The app's settings and the logged-in user, in SharedPreferences. A value that is written under
 * one name and read under another shares one key.
 */
public class AppConfig {

    /**
     * Returned by getApiUrl until setApiUrl stores another value.
     */
    public static final String DEFAULT_API_URL = "https://api.videoapp.example/";

    /**
     * Looks the file up on each call; getSharedPreferences returns the same cached instance for a
     * name within a process, so all callers share state.
     */
    static SharedPreferences prefs() {
        return ServiceLocator.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private static String string(String key) {
        // A missing key reads as an empty string.
        return prefs().getString(key, "");
    }

    private static int integer(String key) {
        // A missing key reads as 0, so a login state or user id that was never set is 0.
        return prefs().getInt(key, 0);
    }

    public static String getApiUrl() {
        // Unlike the other getters, this one falls back to a non-empty default.
        return prefs().getString("api_url", DEFAULT_API_URL);
    }

    public static void setApiUrl(String url) {
        put("api_url", url);
    }

    public static int getLoginState() {
        // ClipboardUtils counts values above 0 as logged in; SettingActivity writes 0 on logout.
        return integer("login_state");
    }

    public static void setLoginStatus(int state) {
        put("login_state", state);
    }

    public static int getUserId() {
        return integer("user_id");
    }

    public static void setUserId(int userId) {
        put("user_id", userId);
    }

    public static void setUserAccount(String account) {
        put("account", account);
    }

    public static String getNickname() {
        return string("nickname");
    }

    public static void setUserNickname(String nickname) {
        put("nickname", nickname);
    }

    public static String getUserAvatar() {
        return string("head_img");
    }

    public static void setUserHeadImg(String url) {
        put("head_img", url);
    }

    public static String getToken() {
        // Emptied on logout, and ClipboardUtils.isInstalled() treats an empty token as a fresh
        // install.
        return string("token");
    }

    public static void setToken(String token) {
        put("token", token);
    }

    public static void setLoginType(int type) {
        put("login_type", type);
    }

    public static void setExtraData(String data) {
        put("extra_data", data);
    }

    public static void setVip(boolean vip) {
        // Stored as a boolean, unlike the int flags around it, so reading it needs getBoolean.
        prefs().edit().putBoolean("vip", vip).apply();
    }

    /** 1 once the server's profile holds the sex and birthday the user chose. */
    public static int getSexSelected() {
        // Reads the key that setIsUpdate writes, and gives 0 until that is called.
        return integer("is_update");
    }

    public static void setIsUpdate(int isUpdate) {
        put("is_update", isUpdate);
    }

    public static void setSex(String sex) {
        put("sex", sex);
    }

    public static void setBirthday(String birthday) {
        put("birthday", birthday);
    }

    public static String getCreateTime() {
        return string("create_time");
    }

    public static void setCreateTime(String createTime) {
        put("create_time", createTime);
    }

    public static void setRegisterOverDay(int days) {
        put("register_over_day", days);
    }

    public static void setOverDayFlag(int flag) {
        put("over_day_flag", flag);
    }

    public static void setIsProjection(int isProjection) {
        put("is_projection", isProjection);
    }

    public static String getOfficialSiteUrl() {
        return string("website");
    }

    public static void setWebsite(String website) {
        put("website", website);
    }

    public static void setMaxViewNum(int num) {
        put("max_view_num", num);
    }

    public static void setAdViewTime(int ms) {
        put("ad_view_time", ms);
    }

    public static void setShowAdTime(int ms) {
        put("show_ad_time", ms);
    }

    public static void setTodayViewAd(int num) {
        put("today_view_ad", num);
    }

    public static void setAdDownloadNum(int num) {
        put("ad_download_num", num);
    }

    public static void setHideAd(int hideAd) {
        put("hide_ad", hideAd);
    }

    public static void setFeedbackTags(String tags) {
        put("feedback_tags", tags);
    }

    public static void setVodFeedbackTags(String tags) {
        put("vod_feedback_tags", tags);
    }

    public static void setShowOpenScreenAdTime(int time) {
        put("show_open_screen_ad_time", time);
    }

    public static String getShareQrCodeUrl() {
        return string("share_qrcode_url");
    }

    public static void setSharePicUrl(String url) {
        put("share_pic_url", url);
    }

    public static void setLoadState(int state) {
        put("load_state", state);
    }
}
