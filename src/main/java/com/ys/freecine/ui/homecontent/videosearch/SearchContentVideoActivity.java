/*
 * Drives the search screen from its view model's state. initData loads hot words and listens to
 * the keyword, initViewObservable reacts to two view model events, and showResults switches from
 * the hot word list to the result list and loads suggestions. Typing, picking a word and a search
 * event all end in showResults.
 */
package com.ys.freecine.ui.homecontent.videosearch;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.Observable;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.databinding.ActivitySearchContentVideoBinding;

/**
 * Search: hot words from the cache; typing suggests matching videos and turns "cancel" into
 * "search"; a search lists the matches; clearing the box shows the hot words again.
 */
public class SearchContentVideoActivity extends BaseActivity<ActivitySearchContentVideoBinding, SearchContentVideoViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search_content_video;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public SearchContentVideoViewModel initViewModel() {
        return new SearchContentVideoViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.loadHotWords();
        // Runs on every keyword change, including changes made by taps on word items.
        viewModel.keyword.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String keyword = viewModel.keyword.get();
                boolean typed = !TextUtils.isEmpty(keyword);
                // A non-empty keyword sets selectedFilter to the search string, and an empty one
                // sets it to delete_history. An empty keyword changes nothing else here.
                viewModel.selectedFilter.set(getString(typed ? R.string.search : R.string.delete_history));
                if (typed) {
                    showResults(keyword);
                }
            }
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.hideHotWordsEvent.observe(this, v -> viewModel.isHotWordsVisible.set(false));
        // The search event's keyword takes the same path as a typed keyword.
        viewModel.searchKeywordEvent.observe(this, this::showResults);
    }

    private void showResults(String keyword) {
        // Hot words are hidden before the results are shown and suggestions are requested.
        viewModel.isHotWordsVisible.set(false);
        viewModel.isSearchResultVisible.set(true);
        viewModel.loadSearchExtendWords(keyword);
    }
}
