/*
 * Lays banners side by side in a sideways-scrolling row. The constructor makes one inner
 * LinearLayout once. setBanners empties that row, inflates one item view per Banner, fills in its
 * title and picture, and wires its click to the listener with the banner's index.
 */
package com.ys.freecine.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ys.freecine.R;

import java.util.ArrayList;

/**
 * A row of banners, each a picture with its title, that scrolls sideways; a tap reports which.
 */
public class BannerView extends HorizontalScrollView {

    /** One banner: its picture and title (the other values are not shown here). */
    public static class Banner {
        public final String imageUrl;
        public final String title;

        /**
         * Keeps only imageUrl and title; the other seven arguments are accepted and dropped.
         */
        public Banner(Object tag, Object extra, Object link, Object data, String imageUrl, String subtitle,
                      String title, boolean showTitle, boolean clickable) {
            this.imageUrl = imageUrl;
            this.title = title;
        }
    }

    /** Told which banner was tapped. */
    public interface OnBannerClickListener {
        void onBannerClick(int position, Banner banner);
    }

    /**
     * The scroll view's single direct child, as a HorizontalScrollView takes only one; every
     * banner item goes inside it.
     */
    private final LinearLayout row;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    /**
     * Replaces any earlier banners, so calling it again does not stack rows, and an empty list
     * leaves the row empty. The one listener is shared by every item.
     */
    public void setBanners(ArrayList<Banner> banners, OnBannerClickListener listener) {
        row.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            Banner banner = banners.get(i);
            // Inflated against row so it gets the row's layout params, but not attached yet;
            // addView below attaches it once it is filled.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_home_video, row, false);
            ((TextView) item.findViewById(R.id.tv_video_name)).setText(banner.title);
            Glide.with(this).load(banner.imageUrl).into((ImageView) item.findViewById(R.id.iv_video_cover));
            // A per-iteration copy, because the lambda cannot capture the changing loop variable
            // i; the banner at index 2 reports position 2.
            int position = i;
            item.setOnClickListener(v -> listener.onBannerClick(position, banner));
            row.addView(item);
        }
    }
}
