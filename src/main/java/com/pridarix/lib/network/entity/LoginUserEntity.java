/*
 * Gson fills this from the password-login and code-login answers, and RegisterEntity reuses its
 * fields. Missing keys leave user_id at 0 and the strings null.
 */
package com.pridarix.lib.network.entity;

/**
 * The user a login returns.
 */
public class LoginUserEntity {

    private int user_id;
    private String account;
    private String nickname;
    private String head_img;
    private String token;

    public int getUser_id() {
        return user_id;
    }

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getToken() {
        return token;
    }
}
