/*
 * One keyword suggestion from the search-extend answer. Gson fills it from keys that match the
 * field names.
 */
package com.pridarix.lib.network.entity;

/**
 * A keyword suggestion.
 */
public class SearchExtendEntry {

    private int vod_id;
    private String vod_name;

    public int getVod_id() {
        return vod_id;
    }

    public String getVod_name() {
        return vod_name;
    }
}
