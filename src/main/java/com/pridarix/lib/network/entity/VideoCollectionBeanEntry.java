/*
 * Gson fills this from the collected-videos answer. coverUrl must match the JSON key's camel case.
 */
package com.pridarix.lib.network.entity;

/**
 * A collected video.
 */
public class VideoCollectionBeanEntry {

    private int id;
    private String name;
    private String coverUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
