package app.main.core.ui.video.pager;

/**
 * Told as a one-page-at-a-time list settles on its pages.
 */
public interface PageChangeListener {

    /** The first page is laid out. */
    void onInitComplete();

    /** A page left the screen; isNext when the list moved on to a later page. */
    void onPageRelease(boolean isNext, int position);

    /** The list settled on a page; isBottom when it is the last one. */
    void onPageSelected(int position, boolean isBottom);
}
