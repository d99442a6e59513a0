/*
 * Base for bottom-sheet dialog fragments that open fully expanded. onCreate applies the
 * BottomSheetStyle theme. onStart then finds the Material sheet container, sets both its height
 * and its peek height to getPeekHeight(), and expands it. Subclasses change the sheet's size by
 * overriding getPeekHeight. The public sheetContainer and sheetBehavior fields are filled only
 * after onStart has found the container.
 */
package com.ys.freecine.ui.smallvideo.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ys.freecine.R;

public class BaseBottomSheetDialog extends BottomSheetDialogFragment {
    public BottomSheetBehavior<FrameLayout> sheetBehavior;
    public FrameLayout sheetContainer;

    /**
     * Rounds dp times density to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0,
     * which is cast to 5.
     */
    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * By default this is the full screen height in pixels, so the sheet covers the whole screen.
     */
    public int getPeekHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyle);
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.setCanceledOnTouchOutside(true);

        sheetContainer = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        // If the container is not found, the sheet keeps its default size and the two fields stay
        // null.
        if (sheetContainer != null) {
            CoordinatorLayout.LayoutParams parent = (CoordinatorLayout.LayoutParams) sheetContainer.getLayoutParams();
            // Fixing the container's own height, not just the peek height, makes the expanded
            // sheet exactly getPeekHeight() tall instead of wrapping its content.
            parent.height = getPeekHeight();
            sheetContainer.setLayoutParams(parent);
            sheetBehavior = BottomSheetBehavior.from(sheetContainer);
            sheetBehavior.setPeekHeight(getPeekHeight());
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
