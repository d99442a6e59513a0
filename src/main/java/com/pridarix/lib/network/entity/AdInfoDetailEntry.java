package com.pridarix.lib.network.entity;

import java.io.Serializable;

/**
 * Splash ad info handed to the splash screen.
 */
public class AdInfoDetailEntry implements Serializable {

    /**
     * Field names are the JSON keys. An id missing from the answer reads as 0.
     */
    private int sdk_ad_id;
    private int ad_id;

    public int getSdk_ad_id() {
        return sdk_ad_id;
    }

    public int getAd_id() {
        return ad_id;
    }
}
