/*
 * Backs the invitation record list page. loadRecords fetches the share record from the repository
 * and replaces recordItems, which the list binds through itemBinding. errorVisible and
 * emptyVisible choose which placeholder shows. refreshCommand reruns the same load, so every
 * refresh takes one path: it shows a loading dialog, registers the subscription with the view
 * model, and dismisses the dialog on success or error. An empty or missing list turns on the empty
 * flag. A failed request turns on the error flag and leaves the old items in place.
 */
package com.ys.freecine.ui.mine.share;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.entity.ExtensionRecordEntry;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.toolbar.ToolbarViewModel;

import com.ys.freecine.rx.ResponseTransformers;
import app.shared.common.ui.pages.items.ExtensionRecordItemViewModel;
import com.ys.freecine.utils.ResultMapper;

import io.reactivex.SingleObserver;

import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import io.reactivex.disposables.Disposable;

public class ExtensionRecordViewModel extends ToolbarViewModel<AppRepository> {
    public ObservableField<Boolean> errorVisible = new ObservableField<>(false);
    public ObservableField<Boolean> emptyVisible = new ObservableField<>(false);
    public ObservableArrayList<ExtensionRecordItemViewModel> recordItems = new ObservableArrayList<>();
    /**
     * Each row binds its item view model to the layout's viewModel variable.
     */
    public ItemBinding<ExtensionRecordItemViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.item_extension_record);
    /**
     * Runs through onRefresh, which calls loadRecords, so a refresh repeats the full first load,
     * dialog included.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(() -> {
        onRefresh();
    });

    public ExtensionRecordViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        titleText.set(core.common.lib.app.ServiceLocator.getContext().getResources().getString(R.string.extension_record_title));
    }

    private void onRefresh() {
        loadRecords();
    }

    /**
     * Appends one row per entry in list order and passes this view model to each row. It does not
     * clear first, which is why loadRecords clears before calling it. The list must not be null.
     */
    public void addRecords(List<ExtensionRecordEntry.InvitedList> recordList) {
        for (int i = 0; i < recordList.size(); i++) {
            recordItems.add(new ExtensionRecordItemViewModel(this, recordList.get(i)));
        }
    }

    /**
     * ResultMapper runs first, then the shared scheduler and error-handling transformers from
     * ResponseTransformers, in that order.
     */
    public void loadRecords() {
        showDialog();
        model
                .getExtensionShareRecord()
                .map(new ResultMapper())
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<ExtensionRecordEntry>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Hands the subscription to the base view model so it can be disposed
                        // along with it.
                        addSubscribe(disposable);

                    }

                    @Override
                    public void onSuccess(BaseResponse<ExtensionRecordEntry> response) {
                        dismissDialog();
                        // A response that is not ok changes neither flag, leaving whatever state
                        // the previous load set. An ok one replaces the records.
                        if (response.isOk()) {
                            // Clearing comes before the null checks, so an ok response with no
                            // result or no list still empties the rows before the empty flag is
                            // shown.
                            recordItems.clear();
                            if (response.getResult() != null) {
                                // For example, a list of three entries hides both placeholders and
                                // adds three rows, while a zero-size list takes the else branch
                                // and shows the empty placeholder.
                                if (response.getResult().getInvited_list() != null && response.getResult().getInvited_list().size() > 0) {
                                    emptyVisible.set(false);
                                    errorVisible.set(false);
                                    addRecords(response.getResult().getInvited_list());
                                } else {
                                    emptyVisible.set(true);
                                    errorVisible.set(false);
                                }
                            } else {
                                emptyVisible.set(true);
                                errorVisible.set(false);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error flag wins over the empty flag, and recordItems keeps whatever
                        // the last successful load put there.
                        dismissDialog();
                        emptyVisible.set(false);
                        errorVisible.set(true);
                    }

                });
    }
}
