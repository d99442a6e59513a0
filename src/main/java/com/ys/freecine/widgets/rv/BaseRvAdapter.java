/*
 * Keeps its own copy of the item list, and the item count is that list's size. Each row is bound
 * by handing the holder, the item at that position and the position to the subclass's onBindData.
 * The context is taken from the RecyclerView once the adapter is attached.
 */
package com.ys.freecine.widgets.rv;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items; a subclass makes and fills the rows, with the list's context.
 */
public abstract class BaseRvAdapter<T, VH extends BaseRvViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    private final List<T> items = new ArrayList<>();

    /**
     * Copies the given items in, replacing the old ones, then redraws every row.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // context stays null until the adapter is attached, so subclasses can rely on it only from
        // binding on.
        context = recyclerView.getContext();
    }

    public abstract void onBindData(VH holder, T item, int position);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindData(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
