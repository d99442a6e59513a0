/*
 * Wraps one video of a module's list. VideoCardBinding reads entity and itemClick from it, and a
 * tap hands the entity to the parent's openVideoDetail.
 */
package com.ys.freecine.ui.homecontent.more;

import com.pridarix.lib.network.entity.RecommandVideosEntity;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * A video of a module's list; a tap opens it.
 */
public class RecommandVideoItemViewModel extends ItemViewModel<VideoMoreListViewModel> {

    public final RecommandVideosEntity entity;

    public RecommandVideoItemViewModel(VideoMoreListViewModel viewModel, RecommandVideosEntity entity) {
        super(viewModel);
        this.entity = entity;
    }

    public BindingCommand itemClick = new BindingCommand(this::open);

    private void open() {
        // Passes the whole entity, not just its id, to the parent.
        viewModel.openVideoDetail(entity);
    }
}
