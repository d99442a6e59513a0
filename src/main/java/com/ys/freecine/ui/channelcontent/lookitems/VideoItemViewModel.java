/*
 * Wraps one video of the channel page's filtered list. VideoCardBinding reads entity and itemClick
 * from it, and a tap hands the entity to the parent's onVideoClick.
 */
package com.ys.freecine.ui.channelcontent.lookitems;

import com.pridarix.lib.network.entity.RecommandVideosEntity;
import com.ys.freecine.ui.channelcontent.lookcategory.LookChannelViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * A video of the filtered list; a tap opens it.
 */
public class VideoItemViewModel extends ItemViewModel<LookChannelViewModel> {

    public final RecommandVideosEntity entity;

    public VideoItemViewModel(LookChannelViewModel viewModel, RecommandVideosEntity entity) {
        super(viewModel);
        this.entity = entity;
    }

    /**
     * Initialized before the constructor body runs, so the command exists as soon as the object is
     * built.
     */
    public BindingCommand itemClick = new BindingCommand(this::open);

    private void open() {
        viewModel.onVideoClick(entity);
    }
}
