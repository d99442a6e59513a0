package app.main.core.player.util;

import android.view.ViewGroup;

import com.ys.freecine.exo.ExoVideoView;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Readies the shared video view for its next page: takes it out of the last one and fills the
 * screen with the picture.
 */
public class VideoViewHelper {

    public static void setup(ExoVideoView videoView) {
        // A view can have only one parent, so it leaves the last page first; adding a view that
        // still has a parent throws.
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        // Center crop fills the screen and cuts off edges rather than leaving bars.
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
    }
}
