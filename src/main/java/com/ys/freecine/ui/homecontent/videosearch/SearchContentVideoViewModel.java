/*
 * Holds the state of a video search screen: the keyword being typed, which panels are visible,
 * cached hot words and server-side suggestion words. User actions arrive through BindingCommands.
 * The view model answers mostly by firing single-shot events for the keyboard, focus, keyword,
 * search start and hiding hot words, which observers act on, rather than by changing views itself.
 * loadHotWords fills the hot words from a local cache. loadSearchExtendWords fetches suggestions
 * for a query off the main thread and rebuilds that list on the main thread. Both lists are
 * exposed as observable lists with item bindings for a data-bound adapter.
 */
package com.ys.freecine.ui.homecontent.videosearch;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.pridarix.lib.network.entity.HotNewSearchEntry;
import com.pridarix.lib.network.entity.SearchExtendEntry;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.pridarix.utils.bus.event.SingleLiveEvent;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.rx.ResponseTransformers;
import com.ys.freecine.util.CacheManager;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class SearchContentVideoViewModel extends BaseViewModel<AppRepository> {

    // Observable fields for data binding
    public ObservableField<String> selectedFilter = new ObservableField<>(core.common.lib.app.ServiceLocator.getContext().getResources().getString(R.string.delete_history));
    /**
     * The text the search actions read; a search only starts when StringUtils.isEmpty is false for
     * it.
     */
    public ObservableField<String> keyword = new ObservableField<>("");
    public ObservableField<Boolean> isSearching = new ObservableField<>(false);
    /**
     * A copy of the keyword taken when a search fires, reset to an empty string when the input is
     * emptied.
     */
    public ObservableField<String> lastSearchKeyword = new ObservableField<>("");
    public ObservableField<Boolean> isExtendWordsEmpty = new ObservableField<>(false);

    // UI state observables
    public ObservableBoolean isSearchPageVisible = new ObservableBoolean(true);
    /**
     * Declared without a value; the constructor sets it to true.
     */
    public ObservableBoolean isEmptyState = new ObservableBoolean();
    public ObservableBoolean isHotWordsVisible = new ObservableBoolean(true);
    public ObservableBoolean isSearchResultVisible = new ObservableBoolean(false);

    // Event observables
    public SingleLiveEvent<Void> searchStartEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> setKeywordEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> hideHotWordsEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> searchKeywordEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> keyboardEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> focusEvent = new SingleLiveEvent<>();

    // UI data observables
    public ObservableField<Boolean> isSearchEmpty = new ObservableField<>(false);
    public SingleLiveEvent<Void> refreshHotWordsEvent = new SingleLiveEvent<>();

    // Command bindings for UI interactions
    public BindingCommand showKeyboardCommand;
    public BindingCommand hideKeyboardCommand;
    public BindingCommand requestFocusCommand;
    public BindingCommand searchCommand;
    public BindingCommand clearKeywordCommand;
    public BindingCommand<String> textChangeCommand;
    public BindingCommand clearHistoryCommand;

    // Collections for list items
    public ObservableList<HotWordItemViewModel> hotWordItems = new ObservableArrayList<>();
    public ItemBinding<HotWordItemViewModel> hotWordItemBinding = ItemBinding.of(BR.viewModel, R.layout.item_video_search_hot_word);

    public ObservableList<ExtendWordItemViewModel> extendWordItems = new ObservableArrayList<>();
    public ItemBinding<ExtendWordItemViewModel> extendWordItemBinding = ItemBinding.of(BR.viewModel, R.layout.item_video_search_extend);

    public SearchContentVideoViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);

        isEmptyState.set(true);

        // Define command bindings for UI interactions
        showKeyboardCommand = new BindingCommand<>(this::showKeyboard);
        hideKeyboardCommand = new BindingCommand<>(this::hideKeyboard);
        requestFocusCommand = new BindingCommand<>(this::requestFocus);
        searchCommand = new BindingCommand<>(this::performSearch);
        clearKeywordCommand = new BindingCommand<>(this::clearKeyword);
        textChangeCommand = new BindingCommand<>(this::onKeywordChanged);
        clearHistoryCommand = new BindingCommand<>(this::clearHistory);
    }

    private void showKeyboard() {
        // Showing and hiding share one event, so an observer must read the Boolean to know which
        // to do.
        keyboardEvent.postValue(true);
    }

    private void hideKeyboard() {
        keyboardEvent.postValue(false);
    }

    private void requestFocus() {
        focusEvent.postValue(true);
    }

    // Calls finish() while selectedFilter still holds its default text, otherwise searches with the current keyword
    private void performSearch() {
        // selectedFilter starts with this same string resource, so until something sets another
        // value a search command closes the screen. The field must hold a non-null value, since
        // get() is dereferenced directly.
        if (selectedFilter.get().equals(core.common.lib.app.ServiceLocator.getContext().getResources().getString(R.string.delete_history))) {
            finish();
        } else if (!StringUtils.isEmpty(keyword.get())) {
            // lastSearchKeyword is updated before the events fire, so observers that read it see
            // the keyword being searched.
            lastSearchKeyword.set(keyword.get());
            hideHotWordsEvent.call();
            setKeywordEvent.setValue(keyword.get());
            searchKeywordEvent.setValue(keyword.get());
            searchStartEvent.call();
        }
    }

    // Searches with the current keyword
    private void clearKeyword() {
        // An empty keyword does nothing. Otherwise the steps match a search from performSearch,
        // just without the selectedFilter check.
        if (!StringUtils.isEmpty(keyword.get())) {
            lastSearchKeyword.set(keyword.get());
            hideHotWordsEvent.call();
            setKeywordEvent.setValue(keyword.get());
            searchKeywordEvent.setValue(keyword.get());
            searchStartEvent.call();
        }
    }

    // Handle keyword text changes
    private void onKeywordChanged(String text) {
        // Nothing changes unless StringUtils.isEmpty holds for the text, so editing a non-empty query leaves
        // current results visible.
        if (StringUtils.isEmpty(text)) {
            isSearchResultVisible.set(false);
            isHotWordsVisible.set(true);
            lastSearchKeyword.set("");
        }
    }

    private void clearHistory() {
        // Only fires hideHotWordsEvent; neither the cache nor hotWordItems is changed here.
        hideHotWordsEvent.call();
    }

    // Load hot search words from cache
    public void loadHotWords() {
        List<HotNewSearchEntry> picUrls = new ArrayList<>();
        // Reads the cached hot-search list; nothing in this method asks the network for it.
        List<HotNewSearchEntry> searchResults = CacheManager.getList("CACHE_HOT_SEARCH", HotNewSearchEntry.class);

        // A null or empty cache skips the rebuild without clearing, so previously shown hot words
        // stay and refreshHotWordsEvent is not fired.
        if (searchResults != null && searchResults.size() > 0) {
            hotWordItems.clear();
            for (HotNewSearchEntry result : searchResults) {
                if (!StringUtils.isEmpty(result.getPic())) {
                    picUrls.add(result);
                }
                // Every cached entry becomes a hot-word item, whether or not it has a picture.
                HotWordItemViewModel itemViewModel = new HotWordItemViewModel(this, result);
                hotWordItems.add(itemViewModel);
            }
            // Fired once after the whole list is rebuilt, not per item.
            refreshHotWordsEvent.call();
        }
    }

    // Load search suggestions
    public void loadSearchExtendWords(String query) {
        Map<String, Object> params = new HashMap<>();
        // The query is sent unchanged as "kw"; no emptiness check happens here.
        params.put("kw", query);

        model.getSearchExtendWord(params)
                .compose(ResponseTransformers::subscribeOnIo)
                .compose(ResponseTransformers::observeOnMain)
                .subscribe(new SingleObserver<BaseResponse<List<SearchExtendEntry>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<SearchExtendEntry>> response) {
                        // A null or empty result only sets isExtendWordsEmpty and keeps the old
                        // suggestion items in the list.
                        if (response.getResult() != null && response.getResult().size() > 0) {
                            isExtendWordsEmpty.set(false);
                            extendWordItems.clear();
                            for (int i = 0; i < response.getResult().size(); i++) {
                                SearchExtendEntry extend = response.getResult().get(i);
                                ExtendWordItemViewModel itemViewModel =
                                        new ExtendWordItemViewModel(SearchContentVideoViewModel.this, extend.getVod_name(), query);
                                extendWordItems.add(itemViewModel);
                            }
                        } else {
                            isExtendWordsEmpty.set(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                });
    }

}
