/*
 * Adds a fixed pixel gap under every RecyclerView row except the last, converting the dp value
 * once at construction.
 */
package com.ys.freecine.widgets.rv;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of some dp below each row but the last.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private final int gap;

    public HorizontalItemDecoration(int gapDp, Context context) {
        // At density 2.0, a gap of 8 dp becomes 16 px.
        gap = Math.round(gapDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With 5 items, positions 0 to 3 get the gap and position 4 gets none.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.bottom = gap;
        }
    }
}
