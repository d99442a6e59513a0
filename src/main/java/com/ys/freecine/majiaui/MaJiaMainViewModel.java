/*
 * View model with a null repository argument and no added behaviour.
 */
package com.ys.freecine.majiaui;

import com.pridarix.lib.network.http.AppRepository;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class MaJiaMainViewModel extends BaseViewModel<AppRepository> {

    protected MaJiaMainViewModel() {
        super(null);
    }
}
