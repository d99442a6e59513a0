/*
 * A ModuleItem whose rows are plain ChangeSlideVideoItem objects, one for each video in the
 * entry's block list; everything else comes from ModuleItem.
 */
package f.o.a.n.t.j1;

import com.pridarix.lib.network.entity.HomeMultipleEntry;
import com.pridarix.lib.network.entity.RecommandVideosEntity;
import com.ys.freecine.ui.homecontent.midnight.HomeMidNightMultipleListViewModel;

/**
 * A one-row category module.
 */
public class CategoryItem extends ModuleItem<ChangeSlideVideoItem> {

    public CategoryItem(HomeMidNightMultipleListViewModel viewModel, HomeMultipleEntry entry, String type) {
        super(viewModel, entry, type);
    }

    /**
     * Called by the ModuleItem constructor for each video; viewModel is already set by the base by
     * then.
     */
    @Override
    protected ChangeSlideVideoItem row(RecommandVideosEntity video) {
        return new ChangeSlideVideoItem(viewModel, video);
    }
}
