/*
 * Gson fills this from the collected-topics answer, matching each key to a field name exactly.
 */
package com.pridarix.lib.network.entity;

/**
 * A collected topic.
 */
public class SpecialMineCollectionEntry {

    private int id;
    private String name;
    private String cover;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }
}
