/*
 * Binds the "mine" page to a MineSmallVideoViewModel. The login state decides which header views
 * show, the profile texts follow their fields, and the page's rows and text views run the matching
 * commands on tap. Only the avatar is kept as a field, and setVariable does not load it. The other
 * views are looked up on each bind.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.smallvideo.MineSmallVideoViewModel;

/**
 * Binding of fragment_small_video_mine.
 */
public class FragmentSmallVideoMineBinding extends ViewDataBinding {

    public final ImageView ivAvatar;

    public FragmentSmallVideoMineBinding(View root) {
        super(root);
        ivAvatar = root.findViewById(R.id.iv_avatar);
    }

    /**
     * The generic findViewById result is cast to TextView on return, so an id naming any other
     * view type throws ClassCastException.
     */
    private TextView text(int id) {
        return getRoot().findViewById(id);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        MineSmallVideoViewModel viewModel = (MineSmallVideoViewModel) value;
        View root = getRoot();
        // One field drives three views. With loggedIn true, ll_user and tv_edit show and tv_login
        // is GONE; false or null gives the reverse. hidden() only takes ObservableField<Boolean>,
        // so loggedIn has that type.
        BindingAdapters.visible(root.findViewById(R.id.ll_user), viewModel.loggedIn);
        BindingAdapters.visible(root.findViewById(R.id.tv_edit), viewModel.loggedIn);
        BindingAdapters.hidden(root.findViewById(R.id.tv_login), viewModel.loggedIn);
        // tv_user_id, tv_invited and tv_share get both a text watch and a click below, and the two
        // do not replace each other.
        BindingAdapters.text(text(R.id.tv_nickname), viewModel.nickname);
        BindingAdapters.text(text(R.id.tv_user_id), viewModel.userId);
        BindingAdapters.visible(root.findViewById(R.id.tv_vip), viewModel.vipState);
        BindingAdapters.text(text(R.id.tv_vip_text), viewModel.vipText);
        BindingAdapters.text(text(R.id.tv_invited), viewModel.invitedText);
        BindingAdapters.text(text(R.id.tv_share), viewModel.shareText);
        BindingAdapters.click(root.findViewById(R.id.tv_login), viewModel.loginCommand);
        BindingAdapters.click(root.findViewById(R.id.tv_user_id), viewModel.copyIdCommand);
        BindingAdapters.click(root.findViewById(R.id.tv_edit), viewModel.editCommand);
        BindingAdapters.click(root.findViewById(R.id.tv_invited), viewModel.extensionShareCommand);
        BindingAdapters.click(root.findViewById(R.id.tv_share), viewModel.shareCommand);
        BindingAdapters.click(root.findViewById(R.id.ll_download), viewModel.downloadCommand);
        BindingAdapters.click(root.findViewById(R.id.ll_upload), viewModel.uploadCommand);
        BindingAdapters.click(root.findViewById(R.id.ll_history), viewModel.historyCommand);
        BindingAdapters.click(root.findViewById(R.id.ll_collection), viewModel.collectionCommand);
        BindingAdapters.click(root.findViewById(R.id.ll_feedback), viewModel.feedbackCommand);
        BindingAdapters.click(root.findViewById(R.id.ll_setting), viewModel.settingCommand);
        return true;
    }
}
