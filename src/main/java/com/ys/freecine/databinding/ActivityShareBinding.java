/*
 * Binds the share screen's six buttons (close, copy, scan, send picture, save and share) to the
 * matching commands of a ShareViwModel. Nothing is watched, so calling setVariable again only
 * replaces the click listeners. Any id other than BR.viewModel is refused with false.
 */
package com.ys.freecine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.mine.share.ShareViwModel;

/**
 * Binding of activity_share.
 */
public class ActivityShareBinding extends ViewDataBinding {

    public ActivityShareBinding(View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        // A value that is not a ShareViwModel fails this cast with ClassCastException before any
        // listener is set.
        ShareViwModel viewModel = (ShareViwModel) value;
        View root = getRoot();
        BindingAdapters.click(root.findViewById(R.id.tv_close), viewModel.closeCommand);
        BindingAdapters.click(root.findViewById(R.id.btn_copy), viewModel.copyCommand);
        BindingAdapters.click(root.findViewById(R.id.btn_scan), viewModel.scanCommand);
        BindingAdapters.click(root.findViewById(R.id.btn_send_pic), viewModel.sendPicCommand);
        BindingAdapters.click(root.findViewById(R.id.btn_save), viewModel.saveCommand);
        BindingAdapters.click(root.findViewById(R.id.btn_share), viewModel.shareCommand);
        return true;
    }
}
