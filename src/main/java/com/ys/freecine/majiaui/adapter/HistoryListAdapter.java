/*
 * Shows watch history entries in a RecyclerView. The caller supplies the list and a click
 * listener. Each row is inflated from item_history, and binding writes the name and a position /
 * duration line and forwards a tap along with the row's entry.
 */
package com.ys.freecine.majiaui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridarix.lib.network.entity.table.VideoLookHistoryEntry;
import com.ys.freecine.R;

import java.util.ArrayList;
import java.util.List;

import support.mvvm.core.utils.TimeUtils;

/**
 * Rows of the watch history: the video's name and how far it was watched.
 */
public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.Holder> {

    /** Told when a row is tapped. */
    public interface OnItemClickListener {
        void onItemClick(View itemView, VideoLookHistoryEntry entry);
    }

    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    private List<VideoLookHistoryEntry> items = new ArrayList<>();
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list itself and calls no notify method, so the rows redraw only when the
     * caller notifies the adapter.
     */
    public void setItems(List<VideoLookHistoryEntry> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VideoLookHistoryEntry entry = items.get(position);
        holder.name.setText(entry.getName());
        // Both values go through TimeUtils.formatTime and are joined with " / ".
        holder.progress.setText(TimeUtils.formatTime(entry.getContentPosition()) + " / " + TimeUtils.formatTime(entry.getDuration()));
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps. With no listener set, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, entry);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView progress;

        Holder(View itemView) {
            super(itemView);
            // Views are found once per holder and reused as rows are recycled.
            name = itemView.findViewById(R.id.tv_history_name);
            progress = itemView.findViewById(R.id.tv_history_progress);
        }
    }
}
