/*
 * Binds the small-video feed's state views and is the base of FragmentSmallVideoListBinding. Here
 * setVariable passes the SmallVideoViewModel's footer, empty and error fields and its retry
 * command to states(). The subclass calls states() with its own view model's fields. The refresh
 * layout, recycler view and image view are public fields; this class binds no items.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.smallvideo.SmallVideoViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Binding of fragment_small_video, the paged feed.
 */
public class FragmentSmallVideoBinding extends ViewDataBinding {

    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final ImageView imageView;

    public FragmentSmallVideoBinding(View root) {
        super(root);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        imageView = root.findViewById(R.id.image_view);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        SmallVideoViewModel viewModel = (SmallVideoViewModel) value;
        states(viewModel.footerVisible, viewModel.emptyVisible, viewModel.errorVisible, viewModel.retryCommand);
        return true;
    }

    /** The feed's footer, empty and error views; the error view retries. */
    protected void states(ObservableField<Boolean> footer, ObservableField<Boolean> empty, ObservableField<Boolean> error, BindingCommand retry) {
        View root = getRoot();
        // loading_view follows the footer flag: it shows while the footer field is true and is
        // GONE when it is false or null.
        BindingAdapters.visible(root.findViewById(R.id.loading_view), footer);
        BindingAdapters.visible(root.findViewById(R.id.empty_view), empty);
        View errorView = root.findViewById(R.id.error_view);
        BindingAdapters.visible(errorView, error);
        // While the error field is false or null the error view is GONE, so it cannot be tapped.
        BindingAdapters.click(errorView, retry);
    }
}
