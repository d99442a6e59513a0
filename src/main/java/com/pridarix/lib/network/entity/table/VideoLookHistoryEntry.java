package com.pridarix.lib.network.entity.table;

/**
 * A row of the local watch history: the video, how long it is and where the user stopped.
 */
public class VideoLookHistoryEntry {

    /**
     * Built through the constructor rather than parsed, and has no setters, so a new stop position
     * means a new object.
     */
    private int id;
    private String name;
    private String coverUrl;
    private long duration;
    private long contentPosition;

    public VideoLookHistoryEntry(int id, String name, String coverUrl, long duration, long contentPosition) {
        this.id = id;
        this.name = name;
        this.coverUrl = coverUrl;
        // Stored as given. Nothing checks that contentPosition lies within duration.
        this.duration = duration;
        this.contentPosition = contentPosition;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getDuration() {
        return duration;
    }

    public long getContentPosition() {
        return contentPosition;
    }
}
