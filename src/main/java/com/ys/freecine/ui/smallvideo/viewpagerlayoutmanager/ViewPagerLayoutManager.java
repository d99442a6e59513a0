/*
 * Turns a LinearLayoutManager into a pager. Once attached, it installs a PagerSnapHelper and
 * listens for its own children attaching and detaching. The scroll overrides record the latest
 * delta in lastScroll, which the detach callback uses to report direction, and the idle scroll
 * state asks the snap helper which child has settled.
 */
package com.ys.freecine.ui.smallvideo.viewpagerlayoutmanager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.main.core.ui.video.pager.PageChangeListener;

/**
 * Lays a list out a page at a time, snapping to whole pages, and tells its listener when the
 * first page is in, when a page leaves and which page the list settled on.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private PageChangeListener listener;
    /**
     * Latest requested scroll delta, positive going forward; it starts at 0, which also counts as
     * forward.
     */
    private int lastScroll;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        // The child count is 1 only when the attaching child is the sole one, as for the first
        // page laid into an empty list, so init completes then and again whenever the list falls
        // back to a single child.
        if (listener != null && getChildCount() == 1) {
            listener.onInitComplete();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        if (listener != null) {
            // lastScroll >= 0 reports a forward move, e.g. a swipe to the next page gives a
            // positive delta and true.
            listener.onPageRelease(lastScroll >= 0, getPosition(view));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        View page = state == RecyclerView.SCROLL_STATE_IDLE ? snapHelper.findSnapView(this) : null;
        if (page != null && listener != null) {
            int position = getPosition(page);
            // The second argument is true when the settled page is the last item, e.g. position 9
            // of 10 items.
            listener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScroll = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScroll = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
