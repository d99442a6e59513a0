/*
 * Gson fills this invite-records answer by field name. invited_list stays null when its key is
 * missing.
 */
package com.pridarix.lib.network.entity;

import java.util.List;

/**
 * The users the current user has invited.
 */
public class ExtensionRecordEntry {

    private List<InvitedList> invited_list;

    public List<InvitedList> getInvited_list() {
        return invited_list;
    }

    /**
     * One invited user.
     */
    public static class InvitedList {

        private String nickname;
        /**
         * Kept as the server's string and not parsed here.
         */
        private String create_time;

        public String getNickname() {
            return nickname;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
