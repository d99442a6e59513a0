/*
 * Declares an empty view model whose protected constructor passes null to its superclass.
 */
package com.pritafen.carparking.model;

import me.goldze.mvvmhabit.base.BaseViewModel;

import app.video.core.data.AppRepository;

public class SMALLVIDEOVIEWMODEL extends BaseViewModel<AppRepository> {
    protected SMALLVIDEOVIEWMODEL() {
        super(null);
    }
}
