/*
 * Binds a VideoMoreListViewModel to the more-list screen: the toolbar, the recycler items and
 * three state views, with a tap on the error view running retryCommand.
 * ActivitySpecialDetailBinding reuses this class unchanged, so its layout has to carry the same
 * ids.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.homecontent.more.VideoMoreListViewModel;

/**
 * Binding of activity_video_more_list.
 */
public class ActivityVideoMoreListBinding extends ViewDataBinding {

    public final SmartRefreshLayout refreshLayout;
    /**
     * Exposed for use outside the binding; setVariable leaves it alone.
     */
    public final ImageView backgroundImage;

    public ActivityVideoMoreListBinding(View root) {
        super(root);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        backgroundImage = root.findViewById(R.id.background_image);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        VideoMoreListViewModel viewModel = (VideoMoreListViewModel) value;
        View root = getRoot();
        // Compiles only because VideoMoreListViewModel is a ToolbarViewModel, and the layout must
        // include the toolbar's ids.
        BindingAdapters.toolbar(root, viewModel);
        BindingAdapters.items(root.findViewById(R.id.recycler_view), viewModel.videoItems, viewModel.itemBinding);
        BindingAdapters.visible(root.findViewById(R.id.loading_view), viewModel.isLoading);
        BindingAdapters.visible(root.findViewById(R.id.empty_view), viewModel.isEmpty);
        // Loading, empty and error are three independent watches; nothing here keeps them
        // exclusive.
        View error = root.findViewById(R.id.error_view);
        BindingAdapters.visible(error, viewModel.isError);
        BindingAdapters.click(error, viewModel.retryCommand);
        return true;
    }
}
