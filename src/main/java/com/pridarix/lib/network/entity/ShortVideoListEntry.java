/*
 * Gson fills this from the short-video list answers. Because it is Serializable, it can be passed
 * whole through a Bundle or an Intent extra.
 */
package com.pridarix.lib.network.entity;

import java.io.Serializable;

/**
 * A short video.
 */
public class ShortVideoListEntry implements Serializable {

    private int id;
    private String title;
    private String cover;
    private String play_url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getPlay_url() {
        return play_url;
    }
}
