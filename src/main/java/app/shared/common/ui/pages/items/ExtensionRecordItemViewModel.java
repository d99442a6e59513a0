/*
 * Wraps one invited user's entry for a row of the ExtensionRecordViewModel list.
 */
package app.shared.common.ui.pages.items;

import com.pridarix.lib.network.entity.ExtensionRecordEntry;
import com.ys.freecine.ui.mine.share.ExtensionRecordViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

/**
 * A user the current user invited.
 */
public class ExtensionRecordItemViewModel extends ItemViewModel<ExtensionRecordViewModel> {

    /**
     * Fixed per row, and read by the layout's bindings.
     */
    public final ExtensionRecordEntry.InvitedList entry;

    public ExtensionRecordItemViewModel(ExtensionRecordViewModel viewModel, ExtensionRecordEntry.InvitedList entry) {
        super(viewModel);
        this.entry = entry;
    }
}
