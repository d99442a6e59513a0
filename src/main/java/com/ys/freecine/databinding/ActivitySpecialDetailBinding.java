package com.ys.freecine.databinding;

import android.view.View;

/**
 * Binding of activity_special_detail, a module list's layout.
 */
public class ActivitySpecialDetailBinding extends ActivityVideoMoreListBinding {

    /**
     * The layout uses the more list's ids and view model, so all wiring is inherited.
     */
    public ActivitySpecialDetailBinding(View root) {
        super(root);
    }
}
