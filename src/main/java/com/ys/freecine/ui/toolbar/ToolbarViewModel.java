package com.ys.freecine.ui.toolbar;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * A view model whose screen has the toolbar: a back button, the title and a right-hand text.
 */
public class ToolbarViewModel<M extends BaseModel> extends BaseViewModel<M> {

    public ObservableField<String> titleText = new ObservableField<>("");
    public ObservableField<String> rightText = new ObservableField<>("");
    public ObservableField<Boolean> rightTextVisible = new ObservableField<>(false);

    public ToolbarViewModel(@NonNull Application application, M model) {
        super(application, model);
    }

    /**
     * Field initialisers run after the constructor's super call, so both commands exist before any
     * binding reads them.
     */
    public BindingCommand backOnClick = new BindingCommand(this::finish);

    /**
     * The method reference dispatches virtually, so a subclass's override of openRecordPage is the
     * one that runs.
     */
    public BindingCommand rightTextOnClick = new BindingCommand(this::openRecordPage);

    /** What the right-hand text does; a screen that shows it says. */
    public void openRecordPage() {
    }
}
