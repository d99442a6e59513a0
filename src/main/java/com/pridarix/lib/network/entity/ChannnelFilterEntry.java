package com.pridarix.lib.network.entity;

import java.util.List;

/**
 * A channel's filter groups (type, area, year, sort).
 */
public class ChannnelFilterEntry {

    private int id;
    private String name;
    /**
     * The groups come under the key msg. Gson leaves the list null when the key is missing.
     */
    private List<ChannelTypeItemEntry> msg;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ChannelTypeItemEntry> getMsg() {
        return msg;
    }
}
