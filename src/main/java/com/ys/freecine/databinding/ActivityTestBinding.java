/*
 * Binds a TestViewModel's observable item list to the recycler view through BindingAdapters.items.
 * The button is exposed as a field and gets no listener here.
 */
package com.ys.freecine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.mine.TestViewModel;

/**
 * Binding of activity_test.
 */
public class ActivityTestBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final View button;

    public ActivityTestBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recycler_view);
        button = root.findViewById(R.id.button);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        TestViewModel viewModel = (TestViewModel) value;
        // The items reach the list in a posted runnable, and a layout manager is added only if the
        // view has none yet.
        BindingAdapters.items(recyclerView, viewModel.items, viewModel.itemBinding);
        return true;
    }
}
