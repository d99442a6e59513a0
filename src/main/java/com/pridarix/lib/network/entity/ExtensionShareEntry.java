/*
 * Gson fills this invite-info answer by field name. There are no setters, so a missing key leaves
 * its URL null or invited_count at 0.
 */
package com.pridarix.lib.network.entity;

/**
 * The user's invite info and the share links.
 */
public class ExtensionShareEntry {

    private String invited_by;
    /**
     * The count as sent by the server; it is not derived from ExtensionRecordEntry's list.
     */
    private int invited_count;
    private String app_share_url;
    private String wx_app_url;
    private String share_pic_url;

    public String getInvited_by() {
        return invited_by;
    }

    public int getInvited_count() {
        return invited_count;
    }

    public String getApp_share_url() {
        return app_share_url;
    }

    public String getWx_app_url() {
        return wx_app_url;
    }

    public String getShare_pic_url() {
        return share_pic_url;
    }
}
