/*
 * Gson fills this from the device-init answer. The answer holds two nested objects, the settings
 * and the user, each a static class read only through getters. If either key is missing, its
 * getter returns null, so check for null before reading inside it.
 */
package com.pridarix.lib.network.entity;

import java.util.List;

/**
 * What device init returns: the app's settings and the device's user.
 */
public class UserDeviceEntity {

    private SysConf sys_conf;
    private UserInfo user_info;

    public SysConf getSys_conf() {
        return sys_conf;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    /**
     * The app's settings.
     */
    public static class SysConf {

        /**
         * Share text and picture addresses, kept as strings exactly as received.
         */
        private String share_pic_url;
        private String share_content;
        private String share_qrcode_url;
        /**
         * Received as a JSON array of strings and null when absent. api_url2 below is a separate
         * single string.
         */
        private List<String> api_conf;
        private String api_url2;
        /**
         * An int flag rather than a boolean, so callers compare it with a number. It is 0 when
         * absent.
         */
        private int is_projection;
        private String website;
        /**
         * Counts and times arrive as plain ints, with no unit or range checked here. Any missing
         * one reads as 0.
         */
        private int max_view_num;
        private int ad_view_time;
        private int show_ad_time;
        private int today_view_ad;
        private int ad_download_num;
        /**
         * hide_ad and the two tag fields arrive as single strings, not lists, so any splitting is
         * left to callers.
         */
        private String hide_ad;
        private String feedback_tags;
        private String vod_feedback_tags;
        private int show_open_screen_ad_time;

        public String getShare_pic_url() {
            return share_pic_url;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getShare_qrcode_url() {
            return share_qrcode_url;
        }

        public List<String> getApi_conf() {
            return api_conf;
        }

        public String getApi_url2() {
            return api_url2;
        }

        public int getIs_projection() {
            return is_projection;
        }

        public String getWebsite() {
            return website;
        }

        public int getMax_view_num() {
            return max_view_num;
        }

        public int getAd_view_time() {
            return ad_view_time;
        }

        public int getShow_ad_time() {
            return show_ad_time;
        }

        public int getToday_view_ad() {
            return today_view_ad;
        }

        public int getAd_download_num() {
            return ad_download_num;
        }

        public String getHide_ad() {
            return hide_ad;
        }

        public String getFeedback_tags() {
            return feedback_tags;
        }

        public String getVod_feedback_tags() {
            return vod_feedback_tags;
        }

        public int getShow_open_screen_ad_time() {
            return show_open_screen_ad_time;
        }
    }

    /**
     * The device's user.
     */
    public static class UserInfo {

        /**
         * The device's user and its token. login_type is an int and create_time a string, both
         * kept as received.
         */
        private int user_id;
        private String token;
        private int login_type;
        private String create_time;

        public int getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }

        public int getLogin_type() {
            return login_type;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
