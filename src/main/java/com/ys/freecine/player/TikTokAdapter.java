package com.ys.freecine.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridarix.lib.network.entity.ShortVideoListEntry;
import com.ys.freecine.R;
import com.ys.freecine.player.component.TikTokView;

import java.util.List;

/**
 * The short video feed's pages: each shows its video's cover and title in its overlay, and holds
 * the container the shared player moves into. The holder is the page view's tag.
 */
public class TikTokAdapter extends RecyclerView.Adapter<TikTokAdapter.VideoHolder> {

    private final List<ShortVideoListEntry> videos;

    public TikTokAdapter(List<ShortVideoListEntry> videos) {
        // The list is kept by reference. Changes to it show only after the adapter is notified.
        this.videos = videos;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tik_tok, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        ShortVideoListEntry video = videos.get(position);
        ((TextView) holder.tikTokView.findViewById(R.id.title)).setText(video.getTitle());
        // The placeholder stays while the cover loads, and remains if loading fails.
        Glide.with(holder.itemView).load(video.getCover()).placeholder(R.drawable.default_video_cover).into(holder.tikTokView.coverImage);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /** A page: its overlay and the player's container. */
    public static class VideoHolder extends RecyclerView.ViewHolder {

        public final TikTokView tikTokView;
        public final FrameLayout playerContainer;

        VideoHolder(View itemView) {
            super(itemView);
            tikTokView = itemView.findViewById(R.id.tiktok_view);
            playerContainer = itemView.findViewById(R.id.container);
            // Code that holds only the page view reaches its holder through this tag, so no other
            // tag may be set on the item view.
            itemView.setTag(this);
        }
    }
}
