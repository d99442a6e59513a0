/*
 * Holds the radar screen's status text and its scan trigger. scanCommand fires scanEvent. The
 * fragment observes that event, asks for permission and toggles the scan, writing its progress
 * back into scanStatus.
 */
package com.ys.freecine.ui.radar;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.utils.bus.event.SingleLiveEvent;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class RadarViewModel extends BaseViewModel<AppRepository> {
    /**
     * The fragment compares scanStatus with this exact idle text to tell whether a scan is
     * running, so any change to it must also be made there.
     */
    public ObservableField<String> scanStatus = new ObservableField<>("点击扫描");
    public SingleLiveEvent<Void> scanEvent = new SingleLiveEvent<Void>();
    public BindingCommand scanCommand = new BindingCommand(this::notifyScan);

    public RadarViewModel(@NonNull Application application, AppRepository repository){
        super(application, repository);
    }

    private void notifyScan(){
        scanEvent.call();
    }
}
