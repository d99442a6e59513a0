/*
 * Gson fills this from the detail, search and topic answers. coverUrl is camelCase while play_url
 * is not, so each field name must match its JSON key exactly.
 */
package com.pridarix.lib.network.entity;

/**
 * A video.
 */
public class RecommandVideosEntity {

    private int id;
    private String name;
    private String coverUrl;
    private String play_url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPlay_url() {
        return play_url;
    }
}
