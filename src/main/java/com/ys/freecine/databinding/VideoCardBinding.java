/*
 * Binds one card layout that four item view model types share. The cover and name views are found
 * once in the constructor. setVariable takes the entity and the click command from whichever type
 * it gets, then writes the name, loads the cover and wires the tap on the root.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.pridarix.lib.network.entity.RecommandVideosEntity;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.channelcontent.lookitems.VideoItemViewModel;
import com.ys.freecine.ui.homecontent.more.RecommandVideoItemViewModel;

import com.video.app.ui.user.upload.UploadVideoItemViewModel;

import f.o.a.n.t.j1.ChangeSlideVideoItem;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Binding of a video card (item_home_video, item_video_more, item_look_video, item_upload_video): cover and name; a tap opens it.
 */
public class VideoCardBinding extends ViewDataBinding {

    /**
     * Looked up once here and reused on every bind, because the binding's root view stays the
     * same.
     */
    private final ImageView cover;
    private final TextView name;

    public VideoCardBinding(View root) {
        super(root);
        cover = root.findViewById(R.id.iv_video_cover);
        name = root.findViewById(R.id.tv_video_name);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells the data binding caller that this layout has no variable with that
        // id.
        if (variableId != BR.viewModel) {
            return false;
        }
        RecommandVideosEntity video;
        BindingCommand click;
        // The types are checked in this order. Each one carries a RecommandVideosEntity named
        // entity and a BindingCommand named itemClick, so only the source of the two values
        // differs.
        if (value instanceof ChangeSlideVideoItem) {
            video = ((ChangeSlideVideoItem) value).entity;
            click = ((ChangeSlideVideoItem) value).itemClick;
        } else if (value instanceof UploadVideoItemViewModel) {
            video = ((UploadVideoItemViewModel) value).entity;
            click = ((UploadVideoItemViewModel) value).itemClick;
        } else if (value instanceof VideoItemViewModel) {
            video = ((VideoItemViewModel) value).entity;
            click = ((VideoItemViewModel) value).itemClick;
        } else {
            // Any value not of the three types above is cast to RecommandVideoItemViewModel, so
            // only these four types may be bound here.
            video = ((RecommandVideoItemViewModel) value).entity;
            click = ((RecommandVideoItemViewModel) value).itemClick;
        }
        name.setText(video.getName());
        BindingAdapters.image(cover, video.getCoverUrl());
        // The click goes on the root, so a tap anywhere on the card runs the chosen command.
        BindingAdapters.click(getRoot(), click);
        return true;
    }
}
