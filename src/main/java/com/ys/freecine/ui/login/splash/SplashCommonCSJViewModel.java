/*
 * Binding state for a splash screen: a single observable adVisible flag that starts true, with the
 * application and repository passed straight to BaseViewModel.
 */
package com.ys.freecine.ui.login.splash;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.http.AppRepository;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class SplashCommonCSJViewModel extends BaseViewModel<AppRepository> {

    public ObservableField<Boolean> adVisible = new ObservableField<>(true);

    public SplashCommonCSJViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

}
