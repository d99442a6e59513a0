package com.ys.freecine;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * What the tests do to screens: host a page in an activity of its own, lay a list out to read its rows.
 */
public class Screens {

    /**
     * Commits the page synchronously, then drains the main looper, so views and work posted while
     * the page is created exist before the caller reads them.
     */
    public static AppCompatActivity host(Fragment page) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    public static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Width is exact at 1080 and height capped at 8000 so that enough rows bind for row() to
        // find them. Layout has to follow measure.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /**
     * The position must be a row bound by an earlier layout. Otherwise the holder is null and this
     * throws.
     */
    public static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls a list down to refresh, or up to load more, and gives the state it settles in. */
    public static RefreshState pulled(SmartRefreshLayout layout, boolean refresh) {
        if (refresh) {
            layout.autoRefresh();
        } else {
            layout.autoLoadMore();
        }
        // Two seconds of looper time lets the pull finish and settle before the state is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return layout.getState();
    }
}
