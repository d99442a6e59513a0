package com.pridarix.lib.network.entity;

/**
 * An age range: key (such as 18-23) and label.
 */
public class SelectorAgeEntry {

    private String k;
    private String v;

    public String getK() {
        return k;
    }

    public String getV() {
        return v;
    }

    /**
     * Unlike the other entries it has setters, so instances can be filled in code as well as by
     * Gson.
     */
    public void setK(String k) {
        this.k = k;
    }

    public void setV(String v) {
        this.v = v;
    }
}
