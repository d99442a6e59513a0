/*
 * Loads pages of short videos from AppRepository for a list screen. Each entry is kept in
 * videoEntries and wrapped as a VideoItemViewModel in itemsObservable, and itemBinding lays every
 * item out with item_small_video. The page counter, the three visibility flags and the single-fire
 * events make up the load state. The fragment observes the events to end its animations. The
 * layout reads the flags to choose between the loading footer, error view and empty view.
 * retryCommand restarts from page 1 after checking the network and ignoring fast repeat clicks.
 */
package com.ys.freecine.ui.smallvideo;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.pridarix.lib.network.entity.ShortVideoListEntry;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.pridarix.lib.network.http.NetworkUtil;
import com.pridarix.utils.bus.event.SingleLiveEvent;

import core.common.lib.app.ServiceLocator;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.rx.ResponseTransformers;
import app.main.core.ui.video.VideoItemViewModel;
import com.ys.freecine.util.ClickUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class SmallVideoListViewModel extends BaseViewModel<AppRepository> {
    /**
     * Number of successful loads since the last refresh, plus one. It is reset to 1 by a refresh
     * and raised only on an OK response.
     */
    public int page = 1;
    /**
     * Starts true so the loading footer shows until the first result arrives.
     */
    public ObservableField<Boolean> footerVisible = new ObservableField<>(true);
    public ObservableField<Boolean> errorVisible = new ObservableField<>(false);
    public ObservableField<Boolean> emptyVisible = new ObservableField<>(false);
    public SingleLiveEvent<Void> refreshEvent = new SingleLiveEvent<>();  // 刷新状态
    public SingleLiveEvent<Void> noMoreDataEvent = new SingleLiveEvent<>();  // 加载数据后
    public SingleLiveEvent<Void> finishLoadEvent = new SingleLiveEvent<>();  // 加载数据后
    /**
     * Raw entries kept in step with itemsObservable.
     */
    public List<ShortVideoListEntry> videoEntries = new ArrayList<>();

    public ObservableList<VideoItemViewModel> itemsObservable = new ObservableArrayList<>();  // 视频集合
    /**
     * Every position uses the same layout, with the item view model set as its viewModel variable.
     */
    public ItemBinding<VideoItemViewModel> itemBinding = ItemBinding.of((itemBinding, position, itemsObservable) -> itemBinding.set(BR.viewModel, R.layout.item_small_video));  // 视频项UI绑定

    public BindingCommand retryCommand = new BindingCommand<>(() -> retryLoad());


    public SmallVideoListViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    /**
     * With no network it only shows a toast. Otherwise it hides the error view, shows the footer
     * and reloads page 1, unless the click comes too soon after the previous one.
     */
    private void retryLoad() {  // 重新加载
        if (!NetworkUtil.isNetworkAvailable(getApplication())) { // 如果无网络
            ToastUtils.showShort(ServiceLocator.getContext().getResources().getString(R.string.network_unavailable));
            return;
        }
        if (!ClickUtil.isFastClick()) {
            errorVisible.set(false);
            footerVisible.set(true);
            page = 1;
            loadVideos(true);  // 重新加载
        }
    }

    /**
     * isRefresh replaces the current items. false appends the next page.
     */
    public void loadVideos(final boolean isRefresh) {  // 刷新数据
        if (isRefresh)
            page = 1;
        HashMap<String, String> map = new HashMap<>();
        model.getSmallVideoList(map)
                .compose(ResponseTransformers::subscribeOnIo)
                .compose(ResponseTransformers::observeOnMain)
                .subscribe(new SingleObserver<BaseResponse<List<ShortVideoListEntry>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Hands the disposable to the base view model so the request is tied to
                        // its subscriptions.
                        addSubscribe(disposable);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse<List<ShortVideoListEntry>> response) {
                        if (response.isOk()) {  // 访问成功
                            if (isRefresh) {  // 刷新
                                // Old items are cleared only after an OK response, so a failed
                                // refresh keeps the current list.
                                videoEntries.clear();  // 刷新干掉之前的数据
                                itemsObservable.clear();  // 刷新干掉之前的数据
                                refreshEvent.call();  // 刷新动画
                            }
                            // page is incremented before the empty check. Example: a refresh sets
                            // page to 1, and this makes it 2. page equal to 2 therefore means the
                            // first page just loaded.
                            page++;

                            if (response.getResult() != null && response.getResult().size() > 0) {  // 如果集合不为空
                                footerVisible.set(false);  // 底部age旋转图不显示
                                errorVisible.set(false);  // 错误状态不显示
                                emptyVisible.set(false);  // 空状态不显示
                                videoEntries.addAll(response.getResult());
                                for (ShortVideoListEntry info : response.getResult()) {
                                    VideoItemViewModel itemViewModel = new VideoItemViewModel(SmallVideoListViewModel.this, info);
                                    itemsObservable.add(itemViewModel);
                                }
                            } else {  // 如果集合为空
                                // An empty first page shows the empty view. An empty later page,
                                // such as page 3, keeps the list as it is.
                                if (page == 2) {
                                    footerVisible.set(false);  // 底部age旋转图不显示
                                    errorVisible.set(false);
                                    emptyVisible.set(true);  // 空状态显示
                                }
                                // page is at least 2 after the increment, so every empty OK
                                // response marks that there is no more data.
                                if (page >= 2)
                                    noMoreDataEvent.call();
                            }
                            finishLoadEvent.call();

                        } else {
                            // A response that is not OK still ends the loading animations, but
                            // keeps the current page number and visibility state.
                            if (isRefresh)
                                refreshEvent.call();
                            finishLoadEvent.call();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Every failure ends the loading animations; only a failure on the first
                        // page shows the error view.
                        if (isRefresh)
                            refreshEvent.call();
                        finishLoadEvent.call();
                        // page is still 1 only if nothing has loaded since the last refresh. The
                        // error view replaces the list only then, and a failed next-page load just
                        // ends the footer animation.
                        if (page == 1) {  // 如果页面等于1
                            footerVisible.set(false);
                            errorVisible.set(true);
                            emptyVisible.set(false);
                        }
                    }
                });
    }

    public void openVideoDetail(ShortVideoListEntry videoBean) {
        if (!ClickUtil.isFastClick()) {
            Bundle bundle = new Bundle();
            bundle.putInt("curPage", this.page);
            bundle.putSerializable("videoBean", videoBean);
            bundle.putSerializable("videoList", (Serializable) videoEntries);

        }
    }
}
