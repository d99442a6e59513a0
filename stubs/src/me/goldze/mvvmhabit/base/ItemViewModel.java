// Stand-in for MVVMHabit's ItemViewModel: a list row's view model, holding the screen's view
// model; a row of a multi-type list also carries its item type.
package me.goldze.mvvmhabit.base;

import androidx.annotation.NonNull;

public class ItemViewModel<VM extends BaseViewModel> {

    protected VM viewModel;
    private Object itemType;

    public ItemViewModel(@NonNull VM viewModel) {
        this.viewModel = viewModel;
    }

    public void multiItemType(@NonNull Object itemType) {
        this.itemType = itemType;
    }

    public Object getItemType() {
        return itemType;
    }
}
