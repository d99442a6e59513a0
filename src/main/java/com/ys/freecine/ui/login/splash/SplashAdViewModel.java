/*
 * Holds the splash ad screen's state for data binding: one observable adVisible flag that starts
 * true, while the application and repository go to BaseViewModel.
 */
package com.ys.freecine.ui.login.splash;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.http.AppRepository;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class SplashAdViewModel extends BaseViewModel<AppRepository> {

    public ObservableField<Boolean> adVisible = new ObservableField<>(true);

    public SplashAdViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

}
