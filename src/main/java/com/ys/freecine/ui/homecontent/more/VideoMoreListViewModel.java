/*
 * Loads one module's video list page by page and exposes it, with empty, error and loading flags,
 * to a data-bound screen. loadVideoList builds a request from pageIndex and the module id and runs
 * it off the main thread. It handles the reply on the main thread, appending item view models and
 * advancing pageIndex. Instead of touching views it fires single-shot events, which the owning
 * activity turns into finishing the refresh or load-more. retryCommand checks connectivity first
 * and then fires retryEvent so the activity reloads. Each item calls back into openVideoDetail to
 * open the detail screen.
 */
package com.ys.freecine.ui.homecontent.more;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.entity.RecommandVideosEntity;
import com.pridarix.lib.network.entity.VideoMoreEntry;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.pridarix.lib.network.http.NetworkUtil;
import com.pridarix.utils.bus.event.SingleLiveEvent;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.rx.ResponseTransformers;
import com.ys.freecine.ui.homecontent.videodetail.VideoPlayDetailActivity;
import com.ys.freecine.ui.toolbar.ToolbarViewModel;
import com.ys.freecine.utils.ClipboardUtils;
import com.ys.freecine.utils.ResultMapper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class VideoMoreListViewModel extends ToolbarViewModel<AppRepository> {

    public ObservableField<Boolean> isEmpty = new ObservableField<>(false);
    public ObservableField<Boolean> isError = new ObservableField<>(false);
    /**
     * Starts true so the screen shows loading until the first reply or error changes it.
     */
    public ObservableField<Boolean> isLoading = new ObservableField<>(true);
    public BindingCommand retryCommand;
    public SingleLiveEvent<Void> retryEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> refreshEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> noMoreDataEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> dataLoadedEvent = new SingleLiveEvent<>();

    public ObservableArrayList<RecommandVideoItemViewModel> videoItems = new ObservableArrayList<>();
    public ItemBinding<RecommandVideoItemViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.item_video_more);

    /**
     * The page sent as "pn"; it always names the next page to request and only grows after an ok
     * reply.
     */
    public int pageIndex = 1;

    public VideoMoreListViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
        retryCommand = new BindingCommand<>(() -> retryAfterNetworkCheck());
    }

    private void retryAfterNetworkCheck() {
        // With no network it only shows a toast and leaves every flag unchanged.
        if (!NetworkUtil.isNetworkAvailable(getApplication())) {
            ToastUtils.showShort(core.common.lib.app.ServiceLocator.getContext().getResources().getString(R.string.network_unavailable));
            return;
        }
        // When ClipboardUtils.isLoggedOut returns true the retry does nothing, not even a toast.
        if (!ClipboardUtils.isLoggedOut()) {
            isError.set(false);
            isLoading.set(true);
            retryEvent.call();
        }
    }

    public void loadVideoList(final boolean isRefresh, int moduleId){
        // isRefresh true restarts at page one; false requests pageIndex as it currently stands.
        if (isRefresh){
            pageIndex = 1;
        }
        Map<String, Object> videoSort = new HashMap<>();
        videoSort.put("pn", pageIndex);
        videoSort.put("topic_id", moduleId);

        model.requestHomeModuleMoreVideoList(videoSort)
                .map(new ResultMapper())
                .compose(ResponseTransformers::subscribeOnIo)
                .compose(ResponseTransformers::observeOnMain)
                .subscribe(new SingleObserver<BaseResponse<VideoMoreEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<VideoMoreEntry> baseResponse) {
                        // A non-ok reply keeps the page index, items and state flags, and only
                        // ends the refresh or load-more.
                        if (baseResponse.isOk()){
                            if (isRefresh){
                                // The old list is cleared only once a refresh reply is ok, so a
                                // failed refresh keeps the items already shown.
                                videoItems.clear();
                                refreshEvent.call();
                            }
                            // Example: a refresh sends pn=1 and leaves pageIndex at 2; the next
                            // load-more sends pn=2 and leaves it at 3. The increment also happens
                            // when the result is null.
                            pageIndex++;
                            if (baseResponse.getResult() != null){
                                if (baseResponse.getResult().getVod_list() != null && baseResponse.getResult().getVod_list().size() > 0){
                                    isLoading.set(false);
                                    isError.set(false);
                                    isEmpty.set(false);
                                    for (RecommandVideosEntity videosEntity : baseResponse.getResult().getVod_list()){
                                        RecommandVideoItemViewModel itemViewModel =
                                                new RecommandVideoItemViewModel(VideoMoreListViewModel.this, videosEntity);
                                        videoItems.add(itemViewModel);
                                    }
                                } else {
                                    // pageIndex is 2 here only when the request was for pn=1,
                                    // meaning the module returned no videos at all, so only then
                                    // is the empty state shown. An empty later page leaves the
                                    // existing items and flags untouched.
                                    if (pageIndex == 2){
                                        isLoading.set(false);
                                        isError.set(false);
                                        isEmpty.set(true);
                                    }
                                    // After the increment pageIndex is always at least 2, so every
                                    // empty page, first or later, marks the footer as having no
                                    // more data.
                                    if (pageIndex >= 2){
                                        noMoreDataEvent.call();
                                    }
                                }
                            }
                            // This fires even after noMoreDataEvent, so the footer's load-more
                            // is finished in both cases, and also when the result is null.
                            dataLoadedEvent.call();
                        } else {
                            // A non-ok reply still ends the refresh animation, so the header does
                            // not stay spinning.
                            if (isRefresh){
                                refreshEvent.call();
                            }
                            dataLoadedEvent.call();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error state is set whether the call was a refresh or a load-more.
                        // pageIndex is left unchanged, so the next load-more asks for the same
                        // page again.
                        isEmpty.set(false);
                        isError.set(true);
                        isLoading.set(false);
                        if (isRefresh){
                            refreshEvent.call();
                        }
                        dataLoadedEvent.call();
                    }
                });
    }

    public void openVideoDetail(RecommandVideosEntity videosEntity){
        // The detail screen receives only the video id, under "id"; nothing opens when isLoggedOut
        // returns true.
        if (!ClipboardUtils.isLoggedOut()){
            Bundle bundle = new Bundle();
            bundle.putInt("id", videosEntity.getId());
            startActivity(VideoPlayDetailActivity.class, bundle);
        }
    }
}
