/*
 * A list item for one uploaded video. Its click command builds a bundle with the video's id and
 * asks the owning view model to open VideoPlayDetailActivity with it.
 */
package com.video.app.ui.user.upload;

import android.os.Bundle;

import com.pridarix.lib.network.entity.RecommandVideosEntity;
import com.ys.freecine.ui.homecontent.videodetail.VideoPlayDetailActivity;
import com.ys.freecine.ui.mine.upload.UploadVideoViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * An uploaded video; a tap plays it.
 */
public class UploadVideoItemViewModel extends ItemViewModel<UploadVideoViewModel> {

    public final RecommandVideosEntity entity;

    public UploadVideoItemViewModel(UploadVideoViewModel viewModel, RecommandVideosEntity entity) {
        super(viewModel);
        this.entity = entity;
    }

    /**
     * This field initialiser runs before the constructor assigns entity, which is fine because
     * open reads entity only when the command is executed.
     */
    public BindingCommand itemClick = new BindingCommand(this::open);

    private void open() {
        Bundle bundle = new Bundle();
        // The id is read from the entity at tap time under the key "id".
        bundle.putInt("id", entity.getId());
        viewModel.startActivity(VideoPlayDetailActivity.class, bundle);
    }
}
