/*
 * A view model with no state of its own; its one constructor passes null to the base class.
 */
package com.ys.freecine.ui.smallvideo;

import com.pridarix.lib.network.http.AppRepository;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class MainSmallVideoViewModel extends BaseViewModel<AppRepository> {

    protected MainSmallVideoViewModel() {
        super(null);
    }
}
