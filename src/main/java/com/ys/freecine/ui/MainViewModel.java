/*
 * Backs the main screen: on creation it reads the watch history and decides whether to show a
 * resume banner, and it issues three repository requests. Each request applies the shared
 * scheduler and error-handling transformers and registers its Disposable through addSubscribe.
 * Results come back through a SingleLiveEvent or through app-wide state such as the cache or the
 * load state. tipText and historyVisible drive the banner, and the two BindingCommands hide it or
 * open the entry it names.
 */
package com.ys.freecine.ui;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.entity.RecommandVideosEntity;
import com.pridarix.lib.network.entity.UrgeMoreEntry;
import com.pridarix.lib.network.entity.VideoFreeEntry;
import com.pridarix.lib.network.entity.table.VideoLookHistoryEntry;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.pridarix.utils.bus.event.SingleLiveEvent;
import com.ys.freecine.R;
import com.ys.freecine.db.VideoLookHistoryDao;
import com.ys.freecine.ui.homecontent.videodetail.VideoPlayDetailActivity;

import com.ys.freecine.rx.ResponseTransformers;
import com.ys.freecine.utils.AppConfig;
import com.ys.freecine.utils.CacheUtils;
import app.common.base.util.LoadStateUtils;
import support.mvvm.core.utils.TimeUtils;
import core.common.lib.app.ServiceLocator;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class MainViewModel extends BaseViewModel<AppRepository> {

    public ObservableField<String> tipText = new ObservableField<>("");
    public ObservableField<Boolean> historyVisible = new ObservableField<>(false);
    public ObservableField<Boolean> resumeVisible = new ObservableField<>(false);

    public SingleLiveEvent<RecommandVideosEntity> recommendEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<VideoFreeEntry> freeVideoEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<Void> refreshEvent = new SingleLiveEvent<>();

    public BindingCommand hideHistoryCommand = new BindingCommand(this::hideHistory);

    public BindingCommand playHistoryCommand = new BindingCommand(this::openLastHistory);

    public ArrayList<VideoLookHistoryEntry> historyList;

    /**
     * First entry of historyList, and stays null when there is no history.
     */
    public VideoLookHistoryEntry lastHistory;

    /**
     * The banner shows only if history exists and the first entry's duration exceeds its content
     * position by more than 1000. Duration 600000 with position 599500 leaves 500 and hides it;
     * position 300000 leaves 300000 and shows it.
     */
    public MainViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
        historyList = VideoLookHistoryDao.getInstance().queryHistory();
        if(historyList.size() > 0) {
            historyVisible.set(true);
            lastHistory = historyList.get(0);
            if(lastHistory.getDuration() - lastHistory.getContentPosition() > 1000) {
                // The tip is the history_tip string, a space, the title, two spaces and the
                // formatted resume position.
                tipText.set(ServiceLocator.getContext().getResources().getString(R.string.history_tip)
                        +" "+lastHistory.getName() + "  " + TimeUtils.formatTime(lastHistory.getContentPosition()));
            } else {
                historyVisible.set(false);
            }
        } else {
            historyVisible.set(false);
        }
    }

    private void hideHistory() {
        historyVisible.set(false);
    }

    /**
     * Passes the remembered entry's id under the key id to the detail activity. It needs
     * lastHistory to have been set in the constructor.
     */
    private void openLastHistory() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", lastHistory.getId());
        startActivity(VideoPlayDetailActivity.class, bundle);
    }

    /**
     * Only an ok response has any effect: it refreshes the cache, and the server message is shown
     * as a toast only when type is 12. onError does nothing.
     */
    public void activateVip(int type) {
        model.getActiveVip()
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<UrgeMoreEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<UrgeMoreEntry> response) {
                        if(response.isOk()) {
                            if(type == 12) {
                                ToastUtils.showShort(response.getResult().getMsg());
                            }
                            CacheUtils.refreshCache();
                        }
                    }

                    @Override
                    public void onError(Throwable e) { }
                });
    }

    /**
     * Posts to freeVideoEvent only for an ok response with a non-null result. Failures and empty
     * results post nothing.
     */
    public void requestFreeVideo() {
        model.getLookVideoFree()
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<VideoFreeEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<VideoFreeEntry> response) {
                        if(response.isOk()) {
                            if(response.getResult() != null) {
                                freeVideoEvent.setValue(response.getResult());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) { }
                });
    }

    /**
     * Sends vod_id and sign, and sends cur_path under the key cur_time. An ok response with a
     * result clears LoadStateUtils and posts the entity to recommendEvent. A failed response, a
     * null result or an error sets the AppConfig load state to 1.
     */
    public void loadVideoDetail(String vod_id, String cur_path, String sign) {
        Map map = new HashMap<>();
        map.put("vod_id", vod_id);
        map.put("cur_time", cur_path);
        map.put("sign", sign);
        model.getHomeVideoDetailListNew(map)
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<RecommandVideosEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<RecommandVideosEntity> response) {
                        if (response.isOk() && response.getResult() != null) {
                            LoadStateUtils.clear();
                            recommendEvent.setValue(response.getResult());
                        }else{
                            AppConfig.setLoadState(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppConfig.setLoadState(1);
                    }
                });
    }
}
