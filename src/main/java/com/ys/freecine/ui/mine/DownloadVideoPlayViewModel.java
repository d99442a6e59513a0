/*
 * Bare view model that hands its application and repository to BaseViewModel and adds no state or
 * behaviour of its own.
 */
package com.ys.freecine.ui.mine;

import android.app.Application;

import androidx.annotation.NonNull;

import com.pridarix.lib.network.http.AppRepository;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class DownloadVideoPlayViewModel extends BaseViewModel<AppRepository> {

    public DownloadVideoPlayViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }
}
