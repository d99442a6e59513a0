/*
 * Wraps one ShortVideoListEntry as a list item owned by SmallVideoListViewModel. A tap hands the
 * entry back to that owner's openVideoDetail.
 */
package app.main.core.ui.video;

import com.pridarix.lib.network.entity.ShortVideoListEntry;
import com.ys.freecine.ui.smallvideo.SmallVideoListViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * A short video of the list feed; a tap opens it.
 */
public class VideoItemViewModel extends ItemViewModel<SmallVideoListViewModel> {

    public final ShortVideoListEntry entry;

    public VideoItemViewModel(SmallVideoListViewModel viewModel, ShortVideoListEntry entry) {
        super(viewModel);
        this.entry = entry;
    }

    /**
     * Bound as the item's click command; it always opens this item's own entry.
     */
    public BindingCommand itemClick = new BindingCommand(this::open);

    private void open() {
        viewModel.openVideoDetail(entry);
    }
}
