/*
 * A ModuleItem of ChangeBannerItem rows. Its change command asks the parent view model to load
 * other banner videos for the module, passing the module id, the current rows and the comma-joined
 * ids of the videos the module started with.
 */
package f.o.a.n.t.j1;

import com.pridarix.lib.network.entity.HomeMultipleEntry;
import com.pridarix.lib.network.entity.RecommandVideosEntity;
import com.ys.freecine.ui.homecontent.midnight.HomeMidNightMultipleListViewModel;

import java.util.Collections;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * The new module; "change" swaps its videos for others of the topic that are not shown.
 */
public class NewVideoItem extends ModuleItem<ChangeBannerItem> {

    public String notVodIds;

    public NewVideoItem(HomeMidNightMultipleListViewModel viewModel, HomeMultipleEntry entry, String type) {
        super(viewModel, entry, type);
        // Ids of the entry's block list, such as "12,34,56", or an empty string when there is
        // none. It is set after super returns, so row() cannot see it.
        notVodIds = ids(entry.getBlock_list() == null ? Collections.emptyList() : entry.getBlock_list());
    }

    @Override
    protected ChangeBannerItem row(RecommandVideosEntity video) {
        return new ChangeBannerItem(viewModel, video);
    }

    /**
     * notVodIds is read when the command runs, so the field's value at that moment is what gets
     * sent.
     */
    public BindingCommand changeCommand = new BindingCommand(() -> viewModel.loadBannerChangeVideos(this, entry.getId(), videos, notVodIds));
}
