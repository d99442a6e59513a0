/*
 * Gson fills free_num, which stays 0 when its key is absent.
 */
package com.pridarix.lib.network.entity;

/**
 * The free-viewing answer.
 */
public class VideoFreeEntry {

    private int free_num;

    public int getFree_num() {
        return free_num;
    }
}
