/*
 * Ties the upload screen to an UploadVideoViewModel: the user's name and avatar, the video list,
 * the loading, empty and error views, and two tap commands. The refresh layout is exposed as a
 * field and is not configured here. Each bind watches the view model's fields, and binding again
 * drops the earlier watches through the view tags.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.mine.upload.UploadVideoViewModel;

/**
 * Binding of activity_upload_video.
 */
public class ActivityUploadVideoBinding extends ViewDataBinding {

    public final SmartRefreshLayout refreshLayout;

    public ActivityUploadVideoBinding(View root) {
        super(root);
        refreshLayout = root.findViewById(R.id.refresh_layout);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        UploadVideoViewModel viewModel = (UploadVideoViewModel) value;
        View root = getRoot();
        BindingAdapters.text((TextView) root.findViewById(R.id.tv_user_name), viewModel.nickName);
        // The image overload is chosen by headUrl's declared type: a String is loaded once, while
        // an ObservableField is watched and reloaded on each change.
        BindingAdapters.image((ImageView) root.findViewById(R.id.iv_avatar), viewModel.headUrl);
        BindingAdapters.click(root.findViewById(R.id.tv_back), viewModel.refreshCommand);
        BindingAdapters.items(root.findViewById(R.id.recycler_view), viewModel.videoItems, viewModel.itemBinding);
        BindingAdapters.visible(root.findViewById(R.id.loading_view), viewModel.showPlaceholder);
        BindingAdapters.visible(root.findViewById(R.id.empty_view), viewModel.showEmptyView);
        View error = root.findViewById(R.id.error_view);
        BindingAdapters.visible(error, viewModel.showErrorView);
        BindingAdapters.click(error, viewModel.loadMoreCommand);
        return true;
    }
}
