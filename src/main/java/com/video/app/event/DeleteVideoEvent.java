package com.video.app.event;

/**
 * Posted with the list position of an upload the user deleted.
 */
public class DeleteVideoEvent {

    /**
     * Position in the list at the time of deletion.
     */
    public final int position;

    public DeleteVideoEvent(int position) {
        this.position = position;
    }
}
