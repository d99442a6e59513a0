package f.o.a.n.t.j1;

import com.pridarix.lib.network.entity.RecommandVideosEntity;
import com.ys.freecine.ui.homecontent.midnight.HomeMidNightMultipleListViewModel;

/**
 * A video of the new module; a tap opens it.
 */
public class ChangeBannerItem extends ChangeSlideVideoItem {

    /**
     * Adds nothing to ChangeSlideVideoItem; the new module's rows are of this type.
     */
    public ChangeBannerItem(HomeMidNightMultipleListViewModel viewModel, RecommandVideosEntity entity) {
        super(viewModel, entity);
    }
}
