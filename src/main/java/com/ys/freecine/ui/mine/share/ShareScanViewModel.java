/*
 * Gives the QR code page a single command, back, which closes the page through the base view
 * model.
 */
package com.ys.freecine.ui.mine.share;

import android.app.Application;

import androidx.annotation.NonNull;

import com.pridarix.lib.network.http.AppRepository;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class ShareScanViewModel extends BaseViewModel<AppRepository> {
    /**
     * Exposed for data binding and runs onBackClick.
     */
    public BindingCommand backCommand = new BindingCommand<>(() -> {
        onBackClick();
    });

    public ShareScanViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    /**
     * finish() is the base view model call this page uses to leave.
     */
    private void onBackClick() {
        finish();
    }
}
