/*
 * Wraps a suggested video name in the search list. A tap puts the name into the search view
 * model's keyword and then runs its clearKeywordCommand.
 */
package com.ys.freecine.ui.homecontent.videosearch;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * A video name that matches what was typed; a tap searches for it.
 */
public class ExtendWordItemViewModel extends ItemViewModel<SearchContentVideoViewModel> {

    public final String word;
    public final String query;

    public ExtendWordItemViewModel(SearchContentVideoViewModel viewModel, String word, String query) {
        super(viewModel);
        this.word = word;
        this.query = query;
    }

    public BindingCommand itemClick = new BindingCommand(this::pick);

    private void pick() {
        // The keyword is set before the command runs. What the command then does to the keyword is
        // up to the view model.
        viewModel.keyword.set(word);
        viewModel.clearKeywordCommand.execute();
    }
}
