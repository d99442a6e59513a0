/*
 * Splash view model whose adVisible flag starts null and whose protected constructor passes null
 * to the base class.
 */
package com.ys.freecine.ui.login.splash;

import androidx.databinding.ObservableField;

import com.pridarix.lib.network.http.AppRepository;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class SplashCSJViewModel extends BaseViewModel<AppRepository> {

    public ObservableField<Boolean> adVisible;

    protected SplashCSJViewModel() {
        super(null);
    }
}
