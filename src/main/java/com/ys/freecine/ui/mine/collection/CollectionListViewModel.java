/*
 * Holds the toolbar title and five parallel sets of per-tab state for the collection screen: an
 * edit-button label, a selected flag, an edit-mode flag, a single-fire event and a bound command.
 * A command click flips that slot's flag and label, then fires its event. The activity observes
 * the event and broadcasts the flag over RxBus, and it also writes the selected flags when the
 * page changes.
 */
package com.ys.freecine.ui.mine.collection;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.utils.bus.event.SingleLiveEvent;
import com.ys.freecine.R;
import com.ys.freecine.ui.toolbar.ToolbarViewModel;

import core.common.lib.app.ServiceLocator;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class CollectionListViewModel extends ToolbarViewModel<AppRepository> {
    /**
     * Each label starts as the collection_edit string and switches to collection_done while its
     * slot is in edit mode.
     */
    public ObservableField<String> firstTitle=new ObservableField<>
            (ServiceLocator.getContext().getResources().getString(R.string.collection_edit));
    public ObservableField<String> secondTitle=new ObservableField<>
            (ServiceLocator.getContext().getResources().getString(R.string.collection_edit));
    public ObservableField<String> thirdTitle=new ObservableField<>
            (ServiceLocator.getContext().getResources().getString(R.string.collection_edit));
    public ObservableField<String> fourthTitle=new ObservableField<>
            (ServiceLocator.getContext().getResources().getString(R.string.collection_edit));
    public ObservableField<String> fifthTitle=new ObservableField<>
            (ServiceLocator.getContext().getResources().getString(R.string.collection_edit));
    /**
     * Only the first slot starts selected, matching the pager's initial page 0; the activity sets
     * one flag true per page change.
     */
    public ObservableField<Boolean> firstTabSelected=new ObservableField<>(true);
    public ObservableField<Boolean> secondTabSelected=new ObservableField<>(false);
    public ObservableField<Boolean> thirdTabSelected=new ObservableField<>(false);
    public ObservableField<Boolean> fourthTabSelected=new ObservableField<>(false);
    public ObservableField<Boolean> fifthTabSelected=new ObservableField<>(false);
    /**
     * True while the slot is in edit mode; the activity passes these objects, not their values,
     * inside each CollectionChangeEvent.
     */
    public ObservableBoolean firstToggled=new ObservableBoolean(false);
    public ObservableBoolean secondToggled=new ObservableBoolean(false);
    public ObservableBoolean thirdToggled=new ObservableBoolean(false);
    public ObservableBoolean fourthToggled=new ObservableBoolean(false);
    public ObservableBoolean fifthToggled=new ObservableBoolean(false);
    /**
     * These carry no payload; calling one only tells the activity's observer that its slot
     * toggled.
     */
    public SingleLiveEvent<Void> firstEvent=new SingleLiveEvent<>();
    public SingleLiveEvent<Void> secondEvent=new SingleLiveEvent<>();
    public SingleLiveEvent<Void> thirdEvent=new SingleLiveEvent<>();
    public SingleLiveEvent<Void> fourthEvent=new SingleLiveEvent<>();
    public SingleLiveEvent<Void> fifthEvent=new SingleLiveEvent<>();
    /**
     * Bound from the layout; each command runs the toggle method for its own slot.
     */
    public BindingCommand firstCommand=new BindingCommand(this::toggleFirstTitle);
    public BindingCommand secondCommand=new BindingCommand(this::toggleSecondTitle);
    public BindingCommand thirdCommand=new BindingCommand(this::toggleThirdTitle);
    public BindingCommand fourthCommand=new BindingCommand(this::toggleFourthTitle);
    public BindingCommand fifthCommand=new BindingCommand(this::toggleFifthTitle);
    public CollectionListViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        // Sets the toolbar title inherited from ToolbarViewModel to the my_collection string.
        titleText.set(
                ServiceLocator.getContext().getResources().getString(R.string.my_collection));
    }
    /**
     * Flips edit mode for the first slot: when off, it shows collection_done and sets the flag;
     * when on, it restores collection_edit and clears the flag. The event fires last, so observers
     * read the updated flag; a first click takes the flag from false to true.
     */
    private void toggleFirstTitle(){
        if(firstToggled.get()){
            firstTitle.set(
                    ServiceLocator.getContext().getResources().getString(R.string.collection_edit));
            firstToggled.set(false);
        }else{
            firstTitle.set(
                    ServiceLocator.getContext().getResources().getString(R.string.collection_done));
            firstToggled.set(true);
        }
        firstEvent.call();
    }
    /**
     * Same flip as toggleFirstTitle, using the second slot's label, flag and event; the next three
     * methods repeat it for slots three to five.
     */
    private void toggleSecondTitle(){
        if(secondToggled.get()){
            secondTitle.set(
                    ServiceLocator.getContext().getResources().getString(R.string.collection_edit));
            secondToggled.set(false);
        }else{
            secondTitle.set(
                    ServiceLocator.getContext().getResources().getString(R.string.collection_done));
            secondToggled.set(true);
        }
        secondEvent.call();
    }
    private void toggleThirdTitle(){
        if(thirdToggled.get()){
            thirdTitle.set(
                    ServiceLocator.getContext().getResources().getString(R.string.collection_edit));
            thirdToggled.set(false);
        }else{
            thirdTitle.set(
                    ServiceLocator.getContext().getResources().getString(R.string.collection_done));
            thirdToggled.set(true);
        }
        thirdEvent.call();
    }
    private void toggleFourthTitle(){
        if(fourthToggled.get()){
            fourthTitle.set(
                    ServiceLocator.getContext().getResources().getString(R.string.collection_edit));
            fourthToggled.set(false);
        }else{
            fourthTitle.set(
                    ServiceLocator.getContext().getResources().getString(R.string.collection_done));
            fourthToggled.set(true);
        }
        fourthEvent.call();
    }
    private void toggleFifthTitle(){
        if(fifthToggled.get()){
            fifthTitle.set(
                    ServiceLocator.getContext().getResources().getString(R.string.collection_edit));
            fifthToggled.set(false);
        }else{
            fifthTitle.set(
                    ServiceLocator.getContext().getResources().getString(R.string.collection_done));
            fifthToggled.set(true);
        }
        fifthEvent.call();
    }

}
