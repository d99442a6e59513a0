/*
 * Wraps one hot search entry, keeping only its vod name as the word. A tap writes that word into
 * the search view model's keyword.
 */
package com.ys.freecine.ui.homecontent.videosearch;

import com.pridarix.lib.network.entity.HotNewSearchEntry;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * A hot search word; a tap puts it in the search box.
 */
public class HotWordItemViewModel extends ItemViewModel<SearchContentVideoViewModel> {

    public final String word;

    public HotWordItemViewModel(SearchContentVideoViewModel viewModel, HotNewSearchEntry entry) {
        super(viewModel);
        word = entry.getVod_name();
    }

    public BindingCommand itemClick = new BindingCommand(this::pick);

    private void pick() {
        // On the search screen, a non-empty keyword makes the keyword listener show results and
        // load suggestions for this word.
        viewModel.keyword.set(word);
    }
}
