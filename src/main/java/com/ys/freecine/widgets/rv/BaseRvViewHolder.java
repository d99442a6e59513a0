/*
 * A plain RecyclerView holder for BaseRvAdapter's rows; it adds nothing to its base.
 */
package com.ys.freecine.widgets.rv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a BaseRvAdapter.
 */
public class BaseRvViewHolder extends RecyclerView.ViewHolder {

    public BaseRvViewHolder(View itemView) {
        super(itemView);
    }
}
