package com.pridarix.lib.network.entity;

/**
 * A hot search word, with its picture.
 */
public class HotNewSearchEntry {

    /**
     * Field names are the JSON keys. Renaming one leaves that value unset.
     */
    private int vod_id;
    private String vod_name;
    private String pic;

    public int getVod_id() {
        return vod_id;
    }

    public String getVod_name() {
        return vod_name;
    }

    public String getPic() {
        return pic;
    }
}
