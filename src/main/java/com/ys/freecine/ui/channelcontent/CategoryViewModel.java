/*
 * View model behind a category screen whose only behaviour is a data-bindable search command that
 * opens the video search activity.
 */
package com.ys.freecine.ui.channelcontent;

import android.app.Application;

import androidx.annotation.NonNull;

import com.pridarix.lib.network.http.AppRepository;
import com.ys.freecine.ui.homecontent.videosearch.SearchContentVideoActivity;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class CategoryViewModel extends BaseViewModel<AppRepository> {
    /**
     * The lambda defers to openSearch, so the command does nothing until the bound view triggers
     * it.
     */
    public BindingCommand searchCommand = new BindingCommand<>(() -> openSearch());

    public CategoryViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    private void openSearch() {
        startActivity(SearchContentVideoActivity.class);
    }
}
