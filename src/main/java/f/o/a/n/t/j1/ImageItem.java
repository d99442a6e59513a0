/*
 * A list row with no data of its own; it only records its row type for the parent's multi-type
 * list.
 */
package f.o.a.n.t.j1;

import com.ys.freecine.ui.homecontent.midnight.HomeMidNightMultipleListViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

/**
 * The home list's header picture.
 */
public class ImageItem extends ItemViewModel<HomeMidNightMultipleListViewModel> {

    public ImageItem(HomeMidNightMultipleListViewModel viewModel, String type) {
        super(viewModel);
        multiItemType(type);
    }
}
