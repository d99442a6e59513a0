/*
 * Wraps one age-range choice held in a shared observable list. Each row knows that list and its
 * own index in it. A tap walks the whole list, setting checked on the row at that index and
 * clearing it on all the others, so exactly one row is checked after any tap.
 */
package shared.app.core.ui.login;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.pridarix.lib.network.entity.SelectorAgeEntry;
import com.ys.freecine.ui.login.SelectorAgeViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * An age range row; picking it checks it and unchecks the other rows.
 */
public class AgeItemViewModel extends ItemViewModel<SelectorAgeViewModel> {

    public SelectorAgeEntry entry;
    public ObservableBoolean checked = new ObservableBoolean(false);
    private final ObservableList<AgeItemViewModel> siblings;
    /**
     * Must match this row's place in siblings, or a tap checks a different row.
     */
    private final int index;

    public AgeItemViewModel(SelectorAgeViewModel viewModel, SelectorAgeEntry entry, ObservableList<AgeItemViewModel> siblings, int index) {
        super(viewModel);
        this.entry = entry;
        this.siblings = siblings;
        this.index = index;
    }

    public BindingCommand itemClick = new BindingCommand(this::onItemClick);

    private void onItemClick() {
        for (int i = 0; i < siblings.size(); i++) {
            // With three rows and index 1, the check marks become false, true, false.
            siblings.get(i).checked.set(i == index);
        }
    }
}
