/*
 * Drives a search screen: the keyword, visibility flags and two item lists are bound to the view,
 * and commands turn taps into one-shot events the view observes. A search copies the keyword into
 * lastSearchWord and then fires the collapse, search, search-word and hide-keyboard events in that
 * order. Clearing the word through searchWordCommand switches the screen back to the hot list.
 * loadHotSearch fills hotItems from a local cache, loadSearchExtend fills extendItems from a_4's
 * getSearchExtend request, and openVideoDetail starts VideoPlayDetailActivity for selectedEntry.
 */
package com.pritafen.carparking.model;

import a0.b.u_2;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.pritafen.carparking.netbean.HotNewSearchEntry;
import com.pritafen.carparking.netbean.SearchExtendEntry;
import com.pritafen.carparking.ui.homecontent.videodetail.VideoPlayDetailActivity;
import com.ys.freecine.R;

import j0.a.a.b.a.b;
import j0.a.a.e.o_2;
import j0.a.a.e.s;
import j0.b.a.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.http.BaseResponse;

import app.video.core.data.AppRepository;
import app.video.core.data.source.remote.rx.RxTransformers;
import app.video.core.item.ItemSearchExtendViewModel;
import app.video.core.item.ItemSearchHotViewModel;
import app.video.core.util.CacheUtil;

public class SEARCHCONTENTVIDEOVIEWMODEL extends BaseViewModel<AppRepository> {


    /**
     * The button starts with the text_cannel string, and clearCommand compares its current text
     * against that same string to pick a branch.
     */
    public ObservableField<String> searchButtonText = new ObservableField<>(s.a().getResources().getString(R.string.text_cannel));

    public ObservableField<String> keyword = new ObservableField<>("");

    public ObservableBoolean showCancel = new ObservableBoolean(true);

    /**
     * loading is set to true in the constructor, and nothing else in this class changes it.
     */
    public ObservableBoolean loading = new ObservableBoolean();

    public ObservableBoolean showHotSearch = new ObservableBoolean(true);
    public ObservableBoolean showSearchResult = new ObservableBoolean(false);
    public ObservableField<Boolean> searchFocused = new ObservableField<>(false);

    public ObservableField<Boolean> noResults = new ObservableField<>(false);

    public ObservableField<String> lastSearchWord = new ObservableField<>("");

    public SingleLiveEvent<Void> hideKeyboardEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> searchEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> collapseEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> searchWordEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<Boolean> loadingEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> refreshEvent = new SingleLiveEvent<>();

    public ObservableField<Boolean> hasResult = new ObservableField<>(false);

    public SingleLiveEvent<Void> emptyEvent = new SingleLiveEvent<>();

    /**
     * Nothing in this class assigns selectedEntry; openVideoDetail reads it and does nothing while
     * it is null.
     */
    public HotNewSearchEntry selectedEntry;


    public SEARCHCONTENTVIDEOVIEWMODEL(@NonNull Application application, AppRepository model) {
        super(application, model);

        loading.set(true);


    }


    /**
     * These post true or false on loadingEvent; neither command touches showHotSearch.
     */
    public b showHotCommand = new b<>(() -> {
       showLoading();
    });
    public b hideHotCommand = new b<>(() -> {
        hideLoading();
    });

    /**
     * showLoadingCommand posts refreshEvent, and hideLoadingCommand opens the detail page for
     * selectedEntry.
     */
    public b showLoadingCommand = new b<>(() -> {
        refreshList();
    });
    public b hideLoadingCommand = new b<>(() -> {
        openVideoDetail();
    });



    public b refreshCommand = new b<>(() -> {
        d();
    });

    /**
     * The branch depends only on the button text: if it equals the cancel string, d() is called
     * and the keyword is ignored even when it reads "car"; otherwise this acts like searchCommand.
     */
    public b clearCommand = new b<>(() -> {

        if (searchButtonText.get().equals(s.a().getResources().getString(R.string.text_cannel))){
            d();
        }else {
            if (!o_2.b(keyword.get())){
                lastSearchWord.set(keyword.get());
                collapseEvent.call();
                // Both events use setValue, so these commands must run on the main thread, as
                // LiveData requires.
                searchEvent.setValue(keyword.get());
                searchWordEvent.setValue(keyword.get());
                hideKeyboardEvent.call();
            }
        }

    });

    public b searchCommand = new b<>(() -> {
        // A keyword that o_2.b rejects does nothing, so no event fires.
        if (!o_2.b(keyword.get())){

            lastSearchWord.set(keyword.get());
            collapseEvent.call();
            searchEvent.setValue(keyword.get());

            searchWordEvent.setValue(keyword.get());
            hideKeyboardEvent.call();
        }

    });


    /**
     * Only an empty word acts here, by hiding results, showing the hot list and clearing
     * lastSearchWord; a non-empty word changes nothing.
     */
    public b<String> searchWordCommand = new b<>((String word) -> {
        if (o_2.b(word)){
            showSearchResult.set(false);
            showHotSearch.set(true);

            lastSearchWord.set("");
        }
    });

    public b collapseCommand = new b<>(() -> {
        collapseEvent.call();
    });

    public ObservableList<ItemSearchHotViewModel> hotItems = new ObservableArrayList<>();
    public d<ItemSearchHotViewModel> hotItemBinding = d.c(7, R.layout.item_home_search_hot_search);


    public ObservableList<ItemSearchExtendViewModel> extendItems = new ObservableArrayList<>();
    public d<ItemSearchExtendViewModel> extendItemBinding = d.c(7, R.layout.item_search_extend_list);




    /**
     * Reads the cached list stored under "CACHE_HOT_SEARCH". If the cache is null or empty, the
     * method returns with hotItems unchanged and no event fired. Otherwise it rebuilds hotItems
     * with one item per entry and fires emptyEvent after the list is filled.
     */
    public void loadHotSearch(){
        List<HotNewSearchEntry> tempList = new ArrayList<>();
        List<HotNewSearchEntry> cacheList = CacheUtil.getList("CACHE_HOT_SEARCH", HotNewSearchEntry.class);
        if (cacheList != null && cacheList.size() > 0){
            hotItems.clear();

            for (HotNewSearchEntry entry : cacheList){

                // tempList collects only entries with a picture, while hotItems receives every
                // entry, with or without one.
                if (!o_2.b(entry.getPic())){
                    tempList.add(entry);
                }

                ItemSearchHotViewModel itemSearchHotViewModel = new ItemSearchHotViewModel(SEARCHCONTENTVIDEOVIEWMODEL.this,
                       entry
                );

                hotItems.add(itemSearchHotViewModel);
            }

            emptyEvent.call();
        }
    }


    /**
     * Sends the word under "kw" without the retry step that register uses. A non-null, non-empty
     * result rebuilds extendItems with one item per entry, built from its vod_name and the word,
     * so three results give three items and noResults is false; a null or empty result clears the
     * list and sets noResults.
     */
    public void loadSearchExtend(String word){
        Map<String,String> params = new HashMap<>();
        params.put("kw",word);

        a_4
                .getSearchExtend(params)
                .e(RxTransformers::applySchedulers)
                .e(RxTransformers::handleErrors)
                .a(new u_2<BaseResponse<List<SearchExtendEntry>>>() {
                    @Override
                    public void onSubscribe(a0.b.y.b d) {
                        SEARCHCONTENTVIDEOVIEWMODEL.this.b(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<SearchExtendEntry>> response) {

                        // isOk is not checked; only the result list decides the branch.
                        if (response.getResult() != null && response.getResult().size() > 0){

                            noResults.set(false);
                            extendItems.clear();
                            for (int i = 0; i < response.getResult().size(); i++) {
                                extendItems.add(new ItemSearchExtendViewModel(SEARCHCONTENTVIDEOVIEWMODEL.this,
                                        response.getResult().get(i).getVod_name(),word));
                            }
                        }else {
                            extendItems.clear();
                            noResults.set(true);
                        }

                    }

                    // On error, extendItems and noResults keep their previous contents.
                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }


    private void showLoading(){
        // postValue delivers on the main thread from any thread; several posts before delivery
        // leave observers only the last value.
        loadingEvent.postValue(true);
    }

    private void hideLoading(){
        loadingEvent.postValue(false);
    }

    private void refreshList(){
        refreshEvent.postValue(true);
    }

    private void openVideoDetail(){
        if (selectedEntry != null){
            Bundle bundle = new Bundle();
            // The detail page receives the entry's vod id under the key "id".
            bundle.putInt("id",selectedEntry.getVod_id());

            startActivity(VideoPlayDetailActivity.class,bundle);
        }
    }
}
