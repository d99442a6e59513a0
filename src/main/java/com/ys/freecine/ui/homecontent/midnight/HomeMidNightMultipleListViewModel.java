/*
 * Loads the module list for one channel and turns it into the typed item view models the midnight
 * page shows. requestVideos fetches up to 100 entries in one page, buildItems places them between
 * a leading image row and a trailing bottom row, and itemBinding maps each item's type string to
 * its row layout. Loading and empty flags plus single-shot events tell the fragment when to stop
 * its refresh animations, and entityClickEvent carries a chosen video to it. Two further methods
 * fetch a replacement batch of six videos for one module, excluding ids passed in.
 */
package com.ys.freecine.ui.homecontent.midnight;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import com.pridarix.lib.network.entity.HomeMultipleEntry;
import com.pridarix.lib.network.entity.RecommandVideosEntity;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.pridarix.lib.network.http.NetworkUtil;
import com.pridarix.utils.bus.event.SingleLiveEvent;
import com.ys.freecine.BR;
import com.ys.freecine.R;

import core.common.lib.app.ServiceLocator;
import com.ys.freecine.rx.ResponseTransformers;
import f.o.a.n.t.j1.CategoryItem;
import f.o.a.n.t.j1.ChangeBannerItem;
import f.o.a.n.t.j1.ChangeSlideVideoItem;
import f.o.a.n.t.j1.ImageItem;
import f.o.a.n.t.j1.HotVideoItem;
import f.o.a.n.t.j1.NewVideoItem;
import f.o.a.n.t.j1.NightBottomItem;
import com.ys.freecine.util.ClickUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class HomeMidNightMultipleListViewModel extends BaseViewModel<AppRepository> {
    /**
     * Sent as "channel_id" in every requestVideos call; stays 0 until setChannelId is called.
     */
    public int channelId = 0;
    /**
     * Rows of the page in display order; cleared on refresh and filled by buildItems.
     */
    public ObservableList<ItemViewModel> items = new ObservableArrayList<>();
    public ItemBinding<ItemViewModel> itemBinding = ItemBinding.of(new OnItemBind<ItemViewModel>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, ItemViewModel item) {
            // String.valueOf turns a null type into the text "null", which matches no branch, as
            // does any unlisted type; then no variable or layout is set for that item. Every
            // listed type binds the item to BR.viewModel and differs only in layout.
            String type = String.valueOf(item.getItemType());
            if (type.equals("TYPE_HOME_VIDEO_SLIDE")) {
                itemBinding.set(BR.viewModel, R.layout.home_video_slide_item_layout);
            } else if (type.equals("TYPE_HOME_VIDEO_IMAGE")) {
                itemBinding.set(BR.viewModel, R.layout.home_video_image_item_layout);
            } else if (type.equals("TYPE_HOME_VIDEO_HOT")) {
                itemBinding.set(BR.viewModel, R.layout.home_video_hot_item_layout);
            } else if (type.equals("TYPE_HOME_VIDEO_NEW")) {
                itemBinding.set(BR.viewModel, R.layout.home_video_new_item_layout);
            } else if (type.equals("TYPE_HOME_VIDEO_CATEGORY")) {
                itemBinding.set(BR.viewModel, R.layout.home_video_category_item_layout);
            } else if (type.equals("TYPE_HOME_VIDEO_NIGHT_BOTTOM")) {
                itemBinding.set(BR.viewModel, R.layout.home_video_night_bottom_item_layout);
            } else if (type.equals("TYPE_HOME_VIDEO_NIGHT_EXPECT")) {
                itemBinding.set(BR.viewModel, R.layout.home_video_expect_item_layout);
            }
        }
    });
    /**
     * Observed by the fragment, which opens the detail screen for the posted video.
     */
    public SingleLiveEvent<RecommandVideosEntity> entityClickEvent = new SingleLiveEvent<>();

    /** The video a banner tap chose; onItemClick opens it. */
    public MutableLiveData<RecommandVideosEntity> selectedVideo = new MutableLiveData<>();

    /**
     * Posts the current selectedVideo, which is null if nothing has been selected yet.
     */
    public void onItemClick() {
        entityClickEvent.setValue(selectedVideo.getValue());
    }
    /**
     * Turned into refresh-layout calls by the fragment: refreshFinishEvent ends pull-to-refresh,
     * finishLoadEvent ends load-more, loadMoreFinishEvent marks that there is no more data.
     */
    public SingleLiveEvent<Void> refreshFinishEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> loadMoreFinishEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> finishLoadEvent = new SingleLiveEvent<>();
    /**
     * Runs reloadData when the bound view triggers the command.
     */
    public BindingCommand refreshCommand = new BindingCommand<Void>(() -> {
        reloadData();
    });
    /**
     * Start as loading and not empty, so the first screen shows the loading state until a response
     * or error arrives.
     */
    public ObservableField<Boolean> isLoading = new ObservableField<>(true);
    public ObservableField<Boolean> isEmpty = new ObservableField<>(false);

    public HomeMidNightMultipleListViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }


    private void reloadData() {
        // Without a network only the toast is shown; the current items are left as they are.
        if (!NetworkUtil.isNetworkAvailable(getApplication())) {
            ToastUtils.showShort(ServiceLocator.getContext().getResources().getString(R.string.request_error_net_error));
            return;
        }
        // A fast repeat tap is ignored; otherwise the list is emptied and the loading state shown
        // before the request, so old rows do not stay on screen during it.
        if (!ClickUtil.isFastClick()) {
            items.clear();
            isEmpty.set(false);
            isLoading.set(true);
            requestVideos(true);
        }
    }

    /**
     * Fetches six videos for one module by topic id, skipping the comma-separated ids in
     * notVodIds, then replaces the contents of observableList with them and stores their ids in
     * entity.notVodIds.
     */
    public void loadSlideChangeVideos(HotVideoItem entity,int topicId, ObservableList<ChangeSlideVideoItem> observableList, String notVodIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("topic_id", topicId);
        params.put("psize", 6);
        params.put("not_vod_ids", notVodIds);
        model.requestHomeModuleChangeVideoList(params)
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<List<RecommandVideosEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<RecommandVideosEntity>> listBaseResponse) {
                        // An unsuccessful, null or empty result returns early, leaving both the
                        // list and entity.notVodIds as they were; errors in onError leave them
                        // unchanged the same way.
                        if (!listBaseResponse.isOk() ||
                                listBaseResponse.getResult() ==null ||
                                listBaseResponse.getResult().size() <= 0) {
                            return;
                        }
                        observableList.clear();
                        entity.notVodIds = "";
                        // Builds the id string with commas between ids and none after the last:
                        // ids 11, 12 and 13 give "11,12,13".
                        for (int i = 0; i < listBaseResponse.getResult().size(); i++) {
                            if (i == listBaseResponse.getResult().size() - 1) {
                                entity.notVodIds += listBaseResponse.getResult().get(i).getId();
                            } else {
                                entity.notVodIds += listBaseResponse.getResult().get(i).getId() + ",";
                            }
                            observableList.add(new ChangeSlideVideoItem(HomeMidNightMultipleListViewModel.this,
                                    listBaseResponse.getResult().get(i)));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Same request and result handling as loadSlideChangeVideos, but fills the list with
     * ChangeBannerItem rows and stores the ids on a NewVideoItem.
     */
    public void loadBannerChangeVideos(NewVideoItem entity,int topicId, ObservableList<ChangeBannerItem> observableList, String notVodIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("topic_id", topicId);
        params.put("psize", 6);
        params.put("not_vod_ids", notVodIds);
        model.requestHomeModuleChangeVideoList(params)
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<List<RecommandVideosEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<RecommandVideosEntity>> listBaseResponse) {
                        if (!listBaseResponse.isOk() ||
                                listBaseResponse.getResult() ==null ||
                                listBaseResponse.getResult().size() <= 0) {
                            return;
                        }
                        observableList.clear();
                        entity.notVodIds = "";
                        for (int i = 0; i < listBaseResponse.getResult().size(); i++) {
                            if (i == listBaseResponse.getResult().size() - 1) {
                                entity.notVodIds += listBaseResponse.getResult().get(i).getId();
                            } else {
                                entity.notVodIds += listBaseResponse.getResult().get(i).getId() + ",";
                            }
                            observableList.add(new ChangeBannerItem(HomeMidNightMultipleListViewModel.this,
                                    listBaseResponse.getResult().get(i)));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * Appends rather than replaces, so items must be cleared first when the list is to be rebuilt;
     * requestVideos does that on refresh.
     */
    public void buildItems(List<HomeMultipleEntry> data) {
        List<ItemViewModel> baseViewModels = new ArrayList<>();
        // The image row always comes first and the bottom row last, even when no entry matches.
        baseViewModels.add(new ImageItem(HomeMidNightMultipleListViewModel.this, "TYPE_HOME_VIDEO_IMAGE"));
        // Entries keep their response order; type 6 becomes a hot row, 7 a new row, 9 a category
        // row, and any other type is dropped. Example: types 6, 3, 9 give image, hot, category,
        // bottom.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType() == 6) {//热门榜
                baseViewModels.add(new HotVideoItem(HomeMidNightMultipleListViewModel.this, data.get(i), "TYPE_HOME_VIDEO_HOT"));
            } else if (data.get(i).getType() == 7) {//新视界
                baseViewModels.add(new NewVideoItem(HomeMidNightMultipleListViewModel.this, data.get(i), "TYPE_HOME_VIDEO_NEW"));
            } else if (data.get(i).getType() == 9) {//一行标签
                baseViewModels.add(new CategoryItem(HomeMidNightMultipleListViewModel.this, data.get(i), "TYPE_HOME_VIDEO_CATEGORY"));
            }
        }
        baseViewModels.add(new NightBottomItem(HomeMidNightMultipleListViewModel.this, "TYPE_HOME_VIDEO_NIGHT_BOTTOM"));


        // All rows are added in one addAll call, so the observable list reports a single range
        // insertion rather than one per row.
        items.addAll(baseViewModels);
    }


    /**
     * Always asks for page 1 with a page size of 100, so refresh only decides whether the current
     * rows are cleared and whether refreshFinishEvent fires.
     */
    public void requestVideos(boolean refresh) {
        Map<String, Object> map = new HashMap<>();
        map.put("channel_id", channelId);
        map.put("psize", 100);
        map.put("pn", 1);
        model.requestHomRecommendeMultipleVideoList(map)
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<List<HomeMultipleEntry>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<HomeMultipleEntry>> response) {
                        // A response that is not ok keeps the items and only ends the loading and
                        // refresh states.
                        if (response.isOk()) {
                            // On a refresh the old rows go just before the new ones are built;
                            // without refresh the built rows are appended after the existing ones.
                            if (refresh) {
                                items.clear();
                                refreshFinishEvent.call();
                            }
                            isLoading.set(false);
                            isEmpty.set(false);
                            // With a null or empty result no rows are built, so after a refresh
                            // the list stays empty and isEmpty is set.
                            if (response.getResult() != null &&
                                    response.getResult().size() > 0) {
                                buildItems(response.getResult());
                            } else {
                                isEmpty.set(true);
                                isLoading.set(false);
                            }
                            // Fires for every ok response, with or without rows, so the fragment's
                            // load-more animation ends each time.
                            finishLoadEvent.call();
                        } else {
                            isLoading.set(false);
                            if (refresh) {
                                refreshFinishEvent.call();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a request error the page shows the empty state and ends the refresh.
                        isLoading.set(false);
                        isEmpty.set(true);
                        if (refresh) {
                            refreshFinishEvent.call();
                        }
                    }
                });
    }


}
