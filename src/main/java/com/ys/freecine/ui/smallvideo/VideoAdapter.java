/*
 * Supplies RecyclerView rows for VideoItem data. Each row is inflated from item_video_adapter and
 * wrapped in a VideoViewHolder, and onBindData is the per-item bind hook.
 */
package com.ys.freecine.ui.smallvideo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ys.freecine.R;
import com.ys.freecine.widgets.rv.BaseRvAdapter;
import com.ys.freecine.widgets.rv.BaseRvViewHolder;

import common.app.core.data.video.VideoItem;

public class VideoAdapter extends BaseRvAdapter<VideoItem, VideoAdapter.VideoViewHolder> {

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params but leaves attaching the row to the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_video_adapter, parent, false);
        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindData(VideoViewHolder holder, VideoItem item, int position) {
    }

    public class VideoViewHolder extends BaseRvViewHolder {

        public VideoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
