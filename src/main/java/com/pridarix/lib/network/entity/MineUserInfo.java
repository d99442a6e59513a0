/*
 * Gson fills this from the user-info and edit-user answers. The flags and sex are ints, not
 * booleans, and missing keys leave them at 0.
 */
package com.pridarix.lib.network.entity;

/**
 * The logged-in user's profile.
 */
public class MineUserInfo {

    private int user_id;
    private String nickname;
    private String head_img;
    private int invited_count;
    private int is_vip;
    /**
     * A long, unlike the other numbers, so large values fit. No unit is applied here.
     */
    private long vip_validity;
    private int is_update;
    private int sex;
    private String birthday;

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getInvited_count() {
        return invited_count;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public long getVip_validity() {
        return vip_validity;
    }

    public int getIs_update() {
        return is_update;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }
}
