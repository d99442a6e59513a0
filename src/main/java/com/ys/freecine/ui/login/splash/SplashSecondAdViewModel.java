/*
 * Binding state for SplashSecondAdActivity, which builds it with the application and the shared
 * repository; adVisible starts true and the activity never changes it.
 */
package com.ys.freecine.ui.login.splash;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.http.AppRepository;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class SplashSecondAdViewModel extends BaseViewModel<AppRepository> {

    public ObservableField<Boolean> adVisible = new ObservableField<>(true);

    public SplashSecondAdViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }
}
