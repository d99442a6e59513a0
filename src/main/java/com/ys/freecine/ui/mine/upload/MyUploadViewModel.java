/*
 * Holds the user's nickname and avatar for the upload screen, and exposes two commands to the
 * layout. refreshCommand closes the screen. showPopupCommand fires showPopupEvent, which the
 * activity observes and answers by opening the upload menu.
 */
package com.ys.freecine.ui.mine.upload;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.utils.bus.event.SingleLiveEvent;

import com.ys.freecine.utils.AppConfig;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class MyUploadViewModel extends BaseViewModel<AppRepository> {
    // 数据绑定
    public ObservableField<String> userName = new ObservableField<>();
    public ObservableField<String> avatarUrl = new ObservableField<>();
    // 事件
    public SingleLiveEvent<Void> showPopupEvent = new SingleLiveEvent<>();
    // 命令
    public BindingCommand refreshCommand = new BindingCommand(this::doRefresh);
    public BindingCommand showPopupCommand = new BindingCommand(this::showPopup);

    public MyUploadViewModel(@NonNull Application application, AppRepository repository){
        super(application, repository);
        // Both values are read from AppConfig once, when the view model is built. Later changes in
        // AppConfig do not reach this screen until it is built again.
        userName.set(AppConfig.getNickname());
        avatarUrl.set(AppConfig.getUserAvatar());
    }

    private void doRefresh(){
        // The refresh command closes the screen instead of reloading data.
        this.finish();
    }

    private void showPopup(){
        showPopupEvent.call();
    }
}
