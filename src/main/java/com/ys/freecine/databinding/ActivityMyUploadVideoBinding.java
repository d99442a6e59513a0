/*
 * Binds activity_my_upload_video to a MyUploadViewModel. It sets the user's name and avatar and
 * wires the back and menu controls, looking up each view under root_view. Any variable id other
 * than BR.viewModel returns false.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.mine.upload.MyUploadViewModel;

/**
 * Binding of activity_my_upload_video.
 */
public class ActivityMyUploadVideoBinding extends ViewDataBinding {

    /**
     * This is the view with the id root_view, not the binding's root, so the bound views must be
     * its descendants.
     */
    public final View rootView;

    public ActivityMyUploadVideoBinding(View root) {
        super(root);
        rootView = root.findViewById(R.id.root_view);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        MyUploadViewModel viewModel = (MyUploadViewModel) value;
        BindingAdapters.text((TextView) rootView.findViewById(R.id.tv_user_name), viewModel.userName);
        // The avatar is passed to BindingAdapters.image together with the avatarUrl field.
        BindingAdapters.image((ImageView) rootView.findViewById(R.id.iv_avatar), viewModel.avatarUrl);
        BindingAdapters.click(rootView.findViewById(R.id.tv_back), viewModel.refreshCommand);
        // The menu control is wired to showPopupCommand.
        BindingAdapters.click(rootView.findViewById(R.id.tv_menu), viewModel.showPopupCommand);
        return true;
    }
}
