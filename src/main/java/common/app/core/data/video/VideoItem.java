package common.app.core.data.video;

/**
 * A row of the plain video list.
 */
public class VideoItem {
}
