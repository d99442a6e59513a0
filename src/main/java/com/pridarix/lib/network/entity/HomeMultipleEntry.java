package com.pridarix.lib.network.entity;

import java.util.List;

/**
 * A home module: its type (6 hot, 7 new, 9 category), topic and videos.
 */
public class HomeMultipleEntry {

    private int id;
    private int type;
    private String name;
    /**
     * Uses the same video entity as the search, topic-change and topic-page answers.
     */
    private List<RecommandVideosEntity> block_list;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<RecommandVideosEntity> getBlock_list() {
        return block_list;
    }
}
