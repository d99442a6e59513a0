/*
 * Binds activity_collection_list. It keeps the tab layout and the pager for the screen to set up,
 * passes the view model to the toolbar adapter and binds four edit toggles. Each toggle takes its
 * title, visibility and command from the view model fields for one tab. Any variable id other than
 * BR.viewModel returns false.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.mine.collection.CollectionListViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Binding of activity_collection_list: the tabs, the pager and each tab's edit toggle, shown
 * while its tab is selected.
 */
public class ActivityCollectionListBinding extends ViewDataBinding {

    /**
     * These two views are only exposed here; filling the tabs and the pager is left to the screen.
     */
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public ActivityCollectionListBinding(View root) {
        super(root);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        CollectionListViewModel viewModel = (CollectionListViewModel) value;
        BindingAdapters.toolbar(getRoot(), viewModel);
        // The order of the calls does not matter. Each pairs one toggle id with the same tab's
        // title, selected flag and command, and the four are bound in the same way.
        toggle(R.id.tv_edit_first, viewModel.firstTitle, viewModel.firstTabSelected, viewModel.firstCommand);
        toggle(R.id.tv_edit_second, viewModel.secondTitle, viewModel.secondTabSelected, viewModel.secondCommand);
        toggle(R.id.tv_edit_third, viewModel.thirdTitle, viewModel.thirdTabSelected, viewModel.thirdCommand);
        toggle(R.id.tv_edit_fourth, viewModel.fourthTitle, viewModel.fourthTabSelected, viewModel.fourthCommand);
        return true;
    }

    /**
     * It binds three things to one view: the text from title, the visibility from shown, and the
     * click to command. For example, tv_edit_second shows secondTitle, follows secondTabSelected
     * and runs secondCommand.
     */
    private void toggle(int id, ObservableField<String> title, ObservableField<Boolean> shown, BindingCommand command) {
        TextView view = getRoot().findViewById(id);
        BindingAdapters.text(view, title);
        BindingAdapters.visible(view, shown);
        BindingAdapters.click(view, command);
    }
}
