package com.ys.freecine.exo;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The app's video view. With no ExoPlayer here it plays through the player library's Android
 * MediaPlayer.
 */
public class ExoVideoView extends VideoView {

    /**
     * Both constructors pass straight to VideoView. The AttributeSet one is used when the view is
     * inflated from a layout.
     */
    public ExoVideoView(Context context) {
        super(context);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The MediaPlayer streams without a cache, so there is none to turn on or off. */
    public void setCacheEnabled(boolean cacheEnabled) {
    }
}
