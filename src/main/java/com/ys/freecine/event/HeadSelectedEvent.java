package com.ys.freecine.event;

/**
 * Posted with the avatar the user picked.
 */
public class HeadSelectedEvent {

    /**
     * Image URL of the chosen avatar, fixed once the event is built.
     */
    public final String imageUrl;

    public HeadSelectedEvent(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
