/*
 * Wraps one collected topic entry for a list row. While deleting is off, its click command opens
 * the topic's detail through the parent view model. While deleting is on, it toggles the row's
 * selected flag and adds the row to or removes it from the parent's selectedItems.
 */
package core.client.main.ui.mine.collection;

import androidx.databinding.ObservableBoolean;

import com.pridarix.lib.network.entity.SpecialMineCollectionEntry;
import com.ys.freecine.ui.mine.collection.CollectionSpecialViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * A collected topic: a tap opens it, or while deleting is on selects it.
 */
public class CollectionItemViewModel extends ItemViewModel<CollectionSpecialViewModel> {

    public final SpecialMineCollectionEntry entry;
    public ObservableBoolean selected = new ObservableBoolean(false);

    public CollectionItemViewModel(CollectionSpecialViewModel viewModel, SpecialMineCollectionEntry entry) {
        super(viewModel);
        this.entry = entry;
    }

    public BindingCommand itemClick = new BindingCommand(this::onClick);

    private void onClick() {
        // With deleting off, a tap only opens the detail by the entry's id and leaves the
        // selection alone.
        if (!viewModel.deleteEnabled.get()) {
            viewModel.openSpecialDetail(entry.getId());
        } else if (selected.get()) {
            selected.set(false);
            viewModel.selectedItems.remove(this);
        } else {
            selected.set(true);
            viewModel.selectedItems.add(this);
        }
    }
}
