/*
 * Wraps a layout whose root is itself the ListView. setVariable accepts BR.viewModel but binds
 * nothing from it.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;

/**
 * Binding of fragment_rank_content_list.
 */
public class FragmentRankContentListBinding extends ViewDataBinding {

    public final ListView listView;

    public FragmentRankContentListBinding(View root) {
        super(root);
        // Throws ClassCastException if the root is any other view type.
        listView = (ListView) root;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return variableId == BR.viewModel;
    }
}
