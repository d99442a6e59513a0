/*
 * Backs the rank screen with a single binding command. When the layout fires searchCommand,
 * openSearch starts the video search activity through the base view model's startActivity.
 */
package com.ys.freecine.ui.ranklist;

import android.app.Application;

import androidx.annotation.NonNull;

import com.pridarix.lib.network.http.AppRepository;
import com.ys.freecine.ui.homecontent.videosearch.SearchContentVideoActivity;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class RankViewModel extends BaseViewModel<AppRepository> {
    // search
    public BindingCommand searchCommand = new BindingCommand<>(() -> openSearch());

    public RankViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    private void openSearch() {
        startActivity(SearchContentVideoActivity.class);
    }
}
