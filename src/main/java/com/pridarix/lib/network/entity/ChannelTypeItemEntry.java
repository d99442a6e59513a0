package com.pridarix.lib.network.entity;

import java.util.List;

/**
 * One filter group of a channel: its name and its values.
 */
public class ChannelTypeItemEntry {

    private String name;
    /**
     * Null, not empty, when the answer has no data key.
     */
    private List<String> data;

    public String getName() {
        return name;
    }

    public List<String> getData() {
        return data;
    }
}
