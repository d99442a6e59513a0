/*
 * Binds activity_collection to either of two view models that expose the same parts of the page
 * under different field names. setVariable looks up the list, the loading, empty and error views,
 * and the edit bar with its select-all and delete controls. It then passes each to BindingAdapters
 * with the matching field of whichever view model it got. Any variable id other than BR.viewModel
 * returns false and binds nothing.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.mine.collection.CollectionSpecialViewModel;
import com.ys.freecine.ui.mine.collection.CollectionViewModel;

/**
 * Binding of activity_collection, a page of collected videos (CollectionViewModel) or topics
 * (CollectionSpecialViewModel): the list, its states and the select-all and delete bar.
 */
public class ActivityCollectionBinding extends ViewDataBinding {

    /**
     * Kept as a field and found once, unlike the other views, which are looked up again on each
     * setVariable call.
     */
    public final RecyclerView recyclerView;

    public ActivityCollectionBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        View root = getRoot();
        View loading = root.findViewById(R.id.loading_view);
        View empty = root.findViewById(R.id.empty_view);
        View error = root.findViewById(R.id.error_view);
        View bar = root.findViewById(R.id.ll_edit_bar);
        TextView selectAll = root.findViewById(R.id.tv_select_all);
        View delete = root.findViewById(R.id.tv_delete);
        // The type of the value chooses the field set, because the two view models name the same
        // states differently.
        if (value instanceof CollectionViewModel) {
            CollectionViewModel viewModel = (CollectionViewModel) value;
            BindingAdapters.items(recyclerView, viewModel.collectionItems, viewModel.itemBinding);
            BindingAdapters.visible(loading, viewModel.showLoading);
            BindingAdapters.visible(empty, viewModel.showEmpty);
            BindingAdapters.visible(error, viewModel.showError);
            // The error view also acts as the retry control: it is wired to refreshCommand.
            BindingAdapters.click(error, viewModel.refreshCommand);
            // In this branch the edit bar follows showEditEntry; in the other branch it follows
            // deleteEnabled.
            BindingAdapters.visible(bar, viewModel.showEditEntry);
            BindingAdapters.text(selectAll, viewModel.selectAllText);
            BindingAdapters.click(selectAll, viewModel.selectAllCommand);
            BindingAdapters.click(delete, viewModel.deleteCommand);
        } else {
            CollectionSpecialViewModel viewModel = (CollectionSpecialViewModel) value;
            BindingAdapters.items(recyclerView, viewModel.items, viewModel.itemBinding);
            BindingAdapters.visible(loading, viewModel.loadingVisible);
            BindingAdapters.visible(empty, viewModel.emptyVisible);
            BindingAdapters.visible(error, viewModel.errorVisible);
            BindingAdapters.click(error, viewModel.refreshCommand);
            BindingAdapters.visible(bar, viewModel.deleteEnabled);
            BindingAdapters.text(selectAll, viewModel.selectAllText);
            BindingAdapters.click(selectAll, viewModel.selectAllCommand);
            BindingAdapters.click(delete, viewModel.deleteCommand);
        }
        return true;
    }
}
