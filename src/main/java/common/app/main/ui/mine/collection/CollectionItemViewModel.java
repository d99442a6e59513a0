/*
 * Wraps one collected video entry for a list row. Outside edit mode, its click command opens the
 * video's detail through the parent view model. While the parent's edit mode is on, it toggles the
 * row's check mark and keeps the parent's selectedItems in step.
 */
package common.app.main.ui.mine.collection;

import androidx.databinding.ObservableBoolean;

import com.pridarix.lib.network.entity.VideoCollectionBeanEntry;
import com.ys.freecine.ui.mine.collection.CollectionViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * A collected video: a tap opens it, or while editing checks it for deletion.
 */
public class CollectionItemViewModel extends ItemViewModel<CollectionViewModel> {

    public final VideoCollectionBeanEntry entry;
    public ObservableBoolean checked = new ObservableBoolean(false);

    public CollectionItemViewModel(CollectionViewModel viewModel, VideoCollectionBeanEntry entry) {
        super(viewModel);
        this.entry = entry;
    }

    public BindingCommand itemClick = new BindingCommand(this::onClick);

    private void onClick() {
        // With edit mode off, a tap only opens the detail by the entry's id and leaves the check
        // mark alone.
        if (!viewModel.showEditEntry.get()) {
            viewModel.openDetail(entry.getId());
        } else if (checked.get()) {
            checked.set(false);
            viewModel.selectedItems.remove(this);
        } else {
            checked.set(true);
            viewModel.selectedItems.add(this);
        }
    }
}
