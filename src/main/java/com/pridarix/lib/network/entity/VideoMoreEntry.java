package com.pridarix.lib.network.entity;

import java.util.List;

/**
 * A page of a module's videos.
 */
public class VideoMoreEntry {

    /**
     * Null, not empty, when the answer has no vod_list.
     */
    private List<RecommandVideosEntity> vod_list;

    public List<RecommandVideosEntity> getVod_list() {
        return vod_list;
    }
}
