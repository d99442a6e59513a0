/*
 * Fetches short video pages for the full-screen pager without keeping items itself. A successful
 * refresh clears the caller's list, and each non-empty page is published through videoEntries for
 * the fragment to append. Retry does not load directly: it fires loadFirstPageEvent so the
 * fragment calls loadVideos again with its own list. refreshEvent, finishLoadEvent and
 * noMoreDataEvent tell the fragment when to end its animations. The visibility flags begin with
 * the empty view shown until a non-empty page arrives.
 */
package com.ys.freecine.ui.smallvideo;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.entity.ShortVideoListEntry;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.pridarix.lib.network.http.NetworkUtil;
import com.pridarix.utils.bus.event.SingleLiveEvent;

import core.common.lib.app.ServiceLocator;
import com.ys.freecine.R;
import com.ys.freecine.rx.ResponseTransformers;
import com.ys.freecine.util.ClickUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class SmallVideoViewModel extends BaseViewModel<AppRepository> {
    /**
     * Reset to 1 on refresh and incremented only on an OK response, so 1 means nothing has loaded
     * since the last refresh.
     */
    public int page = 1;
    public ObservableField<Boolean> footerVisible = new ObservableField<>(false);
    public ObservableField<Boolean> errorVisible = new ObservableField<>(false);
    public ObservableField<Boolean> emptyVisible = new ObservableField<>(true);
    public SingleLiveEvent<Void> refreshEvent = new SingleLiveEvent<>();  // 刷新状态
    public SingleLiveEvent<Void> noMoreDataEvent = new SingleLiveEvent<>();  // 加载数据后
    public SingleLiveEvent<Void> finishLoadEvent = new SingleLiveEvent<>();  // 加载数据后
    /**
     * Carries only the newest page, not the whole list. Observers must append it.
     */
    public SingleLiveEvent<List<ShortVideoListEntry>> videoEntries = new SingleLiveEvent<>();  // 视频集合
    public SingleLiveEvent<Void> loadFirstPageEvent = new SingleLiveEvent<>();  // 加载第一页
    public BindingCommand retryCommand = new BindingCommand<>(() -> retryLoad());


    public SmallVideoViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    /**
     * Resets the flags to their starting state and asks the fragment to reload page 1, after a
     * network check and a guard against fast repeat clicks.
     */
    private void retryLoad() {  // 重新加载
        if (!NetworkUtil.isNetworkAvailable(getApplication())) { // 如果无网络
            ToastUtils.showShort(ServiceLocator.getContext().getResources().getString(R.string.network_unavailable));
            return;
        }
        if (!ClickUtil.isFastClick()) {
            errorVisible.set(false);
            emptyVisible.set(true);
            page = 1;
            loadFirstPageEvent.call(); // 重新加载
        }
    }

    /**
     * list is the fragment's list. It is cleared here on a successful refresh so the page that
     * follows replaces the old videos instead of being added after them.
     */
    public void loadVideos(final boolean isRefresh, List<ShortVideoListEntry> list) {  // 刷新数据
        if (isRefresh)
            page = 1;
        HashMap<String, String> map = new HashMap<>();
        model.getNewSmallVideoList(map)
                .compose(ResponseTransformers::subscribeOnIo)
                .compose(ResponseTransformers::observeOnMain)
                .subscribe(new SingleObserver<BaseResponse<List<ShortVideoListEntry>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        addSubscribe(disposable);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse<List<ShortVideoListEntry>> response) {
                        if (response.isOk()) {  // 访问成功
                            if (isRefresh) {  // 刷新
                                // The clear comes before videoEntries is set, so the fragment
                                // appends the new page into an empty list.
                                list.clear();
                                refreshEvent.call();  // 刷新动画
                            }
                            page++;

                            if (response.getResult() != null && response.getResult().size() > 0) {  // 如果集合不为空
                                errorVisible.set(false);
                                footerVisible.set(false);  // 底部age旋转图不显示
                                emptyVisible.set(false);  // 空状态不显示
                                videoEntries.setValue(response.getResult());
                            } else {  // 如果集合为空
                                // Example: a refresh that returns no videos leaves page at 2. That
                                // hides the empty and error views and shows the footer instead.
                                if (page == 2) {
                                    emptyVisible.set(false);
                                    errorVisible.set(false);
                                    footerVisible.set(true);
                                }
                                // After the increment page is at least 2, so every empty OK
                                // response fires noMoreDataEvent.
                                if (page >= 2)
                                    noMoreDataEvent.call();
                            }
                            finishLoadEvent.call();
                        } else {
                            // A failed response still ends the refresh and load animations.
                            if (isRefresh)
                                refreshEvent.call();
                            finishLoadEvent.call();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failure with page still 1 shows the error view, and ends the pull
                        // animation only for a refresh. A failure on a later page keeps the shown
                        // videos, ends the load animation and shows a toast.
                        if (page == 1) {  // 如果页面等于1
                            if (isRefresh)
                                refreshEvent.call();
                            emptyVisible.set(false);
                            footerVisible.set(false);
                            errorVisible.set(true);
                        } else {  // 如果页面大于1
                            finishLoadEvent.call();
                            ToastUtils.showShort(ServiceLocator.getContext().getResources().getString(R.string.small_video_load_failed));
                        }
                    }
                });
    }

}
