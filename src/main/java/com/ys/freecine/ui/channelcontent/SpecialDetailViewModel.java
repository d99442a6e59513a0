package com.ys.freecine.ui.channelcontent;

import android.app.Application;

import androidx.annotation.NonNull;

import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.utils.bus.event.SingleLiveEvent;
import com.ys.freecine.R;
import com.ys.freecine.ui.homecontent.more.VideoMoreListViewModel;

/**
 * A topic's page: the topic's videos, as a module's list; retrying asks the screen to reload.
 */
public class SpecialDetailViewModel extends VideoMoreListViewModel {

    /**
     * The same event as retryEvent, under the name the topic screen observes.
     */
    public SingleLiveEvent<Void> reloadEvent = retryEvent;

    public SpecialDetailViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
        titleText.set(application.getString(R.string.special_title));
    }

    public void loadSpecialDetail(int id) {
        // The topic id is passed where the module list takes its list id.
        loadVideoList(true, id);
    }
}
