package com.pridarix.lib.network.entity;

/**
 * The answer to a VIP activation.
 */
public class UrgeMoreEntry {

    /**
     * The only field read from the result of api/vip/active.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }
}
