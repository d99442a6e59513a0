/*
 * A closing row with no data; it only tags itself with its row type so the multi-type list picks
 * its layout.
 */
package f.o.a.n.t.j1;

import com.ys.freecine.ui.homecontent.midnight.HomeMidNightMultipleListViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

/**
 * The end of the home list.
 */
public class NightBottomItem extends ItemViewModel<HomeMidNightMultipleListViewModel> {

    public NightBottomItem(HomeMidNightMultipleListViewModel viewModel, String type) {
        super(viewModel);
        multiItemType(type);
    }
}
