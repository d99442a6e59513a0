/*
 * Loads a user's uploaded videos page by page into videoItems and drives the list screen's state.
 * loadVideos builds a request with pn and upload_user_id, passes it through the scheduler and
 * error-handling transformers, and handles the single result. On a result it updates the items and
 * three visibility flags: placeholder, empty and error. It then fires events that the activity
 * uses to stop its refresh and load-more indicators. pageNum is shared between calls: a refresh
 * resets it to 1, and each OK response adds one.
 */
package com.ys.freecine.ui.mine.upload;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.pridarix.lib.network.entity.RecommandVideosEntity;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.pridarix.lib.network.http.NetworkUtil;
import com.pridarix.utils.bus.event.SingleLiveEvent;

import core.common.lib.app.ServiceLocator;
import me.goldze.mvvmhabit.bus.RxBus;
import com.video.app.event.DeleteVideoEvent;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.rx.ResponseTransformers;
import com.video.app.ui.user.upload.UploadVideoItemViewModel;
import com.ys.freecine.utils.ClipboardUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.utils.ToastUtils;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class UploadVideoViewModel extends BaseViewModel<AppRepository> {
    public int uploadUserId;
    /**
     * The page to request next. It starts at 1 and is reset to 1 on every refresh.
     */
    public int pageNum = 1;

    // 数据绑定
    public ObservableField<String> nickName = new ObservableField<>();
    public ObservableField<String> headUrl = new ObservableField<>();
    /**
     * The placeholder shows until the first response sets one of the three visibility flags.
     */
    public ObservableField<Boolean> showPlaceholder = new ObservableField<>(true);
    public ObservableField<Boolean> showEmptyView = new ObservableField<>(false);
    public ObservableField<Boolean> showErrorView = new ObservableField<>(false);
    // 事件
    public SingleLiveEvent<Void> refreshFinishedEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> requestDoneEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> noMoreDataEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> loadMoreDisabledEvent = new SingleLiveEvent<>();
    // 列表
    public ObservableList<UploadVideoItemViewModel> videoItems = new ObservableArrayList<>();
    /**
     * Every item uses the item_upload_video layout, with its item view model bound as
     * BR.viewModel.
     */
    public ItemBinding<UploadVideoItemViewModel> itemBinding = ItemBinding.of(((itemBinding, position, item) -> itemBinding.set(BR.viewModel, R.layout.item_upload_video)));
    // 命令
    public BindingCommand refreshCommand = new BindingCommand(this::doRefresh);
    public BindingCommand loadMoreCommand = new BindingCommand(this::loadNextPage);

    public UploadVideoViewModel(@NonNull Application application, AppRepository repository){
        super(application, repository);
    }

    private void doRefresh(){
        this.finish();
    }

    /**
     * Posts the deleted position on the RxBus and then closes this screen.
     */
    public void onVideoDeleted(int position){
        RxBus.getDefault().post(new DeleteVideoEvent(position));
        this.finish();
    }

    /**
     * With no network, it shows a toast and stops. Otherwise it reloads from page 1 only when
     * ClipboardUtils.isLoggedIn() is false, after clearing the error view and showing the
     * placeholder.
     */
    private void loadNextPage(){
        if (!NetworkUtil.isNetworkAvailable(getApplication())){
            ToastUtils.showShort(ServiceLocator.getContext().getResources().getString(R.string.network_unavailable));
            return;
        }
        if (!ClipboardUtils.isLoggedIn()){
            showErrorView.set(false);
            showPlaceholder.set(true);
            this.loadVideos(true);
        }
    }

    /**
     * Each entity is wrapped in an item view model that holds this view model, and added to the
     * end in order. Nothing is cleared here, so callers that refresh must clear first.
     */
    public void addVideos(List<RecommandVideosEntity> searchForVideoBeans){
        for (int i = 0; i < searchForVideoBeans.size(); i++){
            UploadVideoItemViewModel uploadVideoItemViewModel = new UploadVideoItemViewModel(this, searchForVideoBeans.get(i));
            videoItems.add(uploadVideoItemViewModel);
        }
    }

    public void loadVideos(final boolean isRefresh){
        if (isRefresh){
            pageNum = 1;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pn", pageNum);
        paramsMap.put("upload_user_id", uploadUserId);
        // The response handler below runs once per request, on success or on error.
        model.getSearchVideoList(paramsMap)
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<List<RecommandVideosEntity>>>(){
                    @Override
                    public void onSuccess(BaseResponse<List<RecommandVideosEntity>> response){
                        if (response.isOk()){
                            if (isRefresh){
                                // The list is cleared only after an OK refresh response. On a
                                // failed refresh, the old items stay on screen.
                                videoItems.clear();
                                refreshFinishedEvent.call();
                            }
                            // The counter moves on for empty results as well. For example, an
                            // empty OK refresh leaves pageNum at 2.
                            pageNum++;
                            if (response.getResult() != null && response.getResult().size() > 0){
                                showPlaceholder.set(false);
                                showErrorView.set(false);
                                showEmptyView.set(false);
                                addVideos(response.getResult());
                            } else {
                                // pageNum is 2 here only when page 1 came back empty. For example,
                                // a refresh sets pageNum to 1, the result is empty, the counter
                                // becomes 2, and the empty view is shown. An empty page 3 leaves
                                // pageNum at 4, so the empty view stays hidden.
                                if (pageNum == 2){
                                    showPlaceholder.set(false);
                                    showErrorView.set(false);
                                    showEmptyView.set(true);
                                }
                                // pageNum starts at 1 and has just been incremented, so this is
                                // true for every empty OK result, and load-more is marked as
                                // ended.
                                if (pageNum >= 2){
                                    noMoreDataEvent.call();
                                }
                            }
                            // Sent on every response so the layout stops its loading indicator.
                            requestDoneEvent.call();
                        } else {
                            // A non-OK response stops the indicators but leaves pageNum, the items
                            // and the visibility flags unchanged.
                            if (isRefresh){
                                refreshFinishedEvent.call();
                            }
                            requestDoneEvent.call();
                        }
                    }

                    @Override
                    public void onError(Throwable e){
                        // A failed request leaves videoItems as it was and shows only the error
                        // view.
                        if (isRefresh){
                            refreshFinishedEvent.call();
                        }
                        requestDoneEvent.call();
                        showPlaceholder.set(false);
                        showErrorView.set(true);
                        showEmptyView.set(false);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable){
                        // The subscription is handed to the base view model's subscription
                        // tracking.
                        addSubscribe(disposable);
                    }
                });
    }
}
