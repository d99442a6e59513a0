package app.common.base.ui.player;

/**
 * Told of the video overlay's actions.
 */
public interface OnTikTokActionListener {

    /**
     * None of these calls carries the video, so the listener has to know which one is shown.
     */
    void onFavoriteClick();

    void onShareClick();

    void onMoreClick();
}
