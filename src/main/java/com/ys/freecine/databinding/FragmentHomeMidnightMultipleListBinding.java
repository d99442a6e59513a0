/*
 * Binds the midnight list fragment to a HomeMidNightMultipleListViewModel. Items go into the
 * recycler view, a loading view shows while isLoading holds, and an empty view shows while isEmpty
 * holds. The refresh layout and background image are public fields that setVariable does not
 * touch.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.homecontent.midnight.HomeMidNightMultipleListViewModel;

/**
 * Binding of fragment_home_midnight_multiple_list.
 */
public class FragmentHomeMidnightMultipleListBinding extends ViewDataBinding {

    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final ImageView backgroundImage;

    public FragmentHomeMidnightMultipleListBinding(View root) {
        super(root);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        backgroundImage = root.findViewById(R.id.background_image);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        HomeMidNightMultipleListViewModel viewModel = (HomeMidNightMultipleListViewModel) value;
        // Uses the recycler view found in the constructor rather than looking it up again.
        BindingAdapters.items(recyclerView, viewModel.items, viewModel.itemBinding);
        BindingAdapters.visible(getRoot().findViewById(R.id.loading_view), viewModel.isLoading);
        View empty = getRoot().findViewById(R.id.empty_view);
        BindingAdapters.visible(empty, viewModel.isEmpty);
        // The empty view doubles as a retry button: tapping it runs refreshCommand, and it can
        // only be tapped while it is shown.
        BindingAdapters.click(empty, viewModel.refreshCommand);
        return true;
    }
}
