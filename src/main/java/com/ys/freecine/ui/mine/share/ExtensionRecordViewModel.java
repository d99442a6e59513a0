package com.ys.freecine.ui.mine.share;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.entity.ExtensionRecordEntry;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.ys.freecine.ui.toolbar.ToolbarViewModel;

import app.shared.common.http.ResponseTransformers;
import app.shared.common.ui.pages.items.ExtensionRecordItemViewModel;
import app.shared.common.util.ResultMapper;

import g.a.u;

import java.util.List;

import l.a.a.b.a.b;
import l.b.a.d_2;

/**
 * Backs the invitation record list; the empty and error flags are kept mutually exclusive by every
 * result path below.
 */
public class ExtensionRecordViewModel extends ToolbarViewModel<AppRepository> {
    public ObservableField<Boolean> errorVisible = new ObservableField<>(false);
    public ObservableField<Boolean> emptyVisible = new ObservableField<>(false);
    public ObservableArrayList<ExtensionRecordItemViewModel> recordItems = new ObservableArrayList<>();
    public d_2<ExtensionRecordItemViewModel> itemBinding = d_2.c(12, 2131493035);
    public b refreshCommand = new b<>(() -> {
        onRefresh();
    });

    public ExtensionRecordViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        titleText.set(f.g.b.b.a.a().getResources().getString(2131886543));
    }

    private void onRefresh() {
        loadRecords();
    }

    /**
     * Wraps each entry in its own item view model bound to this view model, keeping list order.
     */
    public void addRecords(List<ExtensionRecordEntry.InvitedList> recordList) {
        for (int i = 0; i < recordList.size(); i++) {
            recordItems.add(new ExtensionRecordItemViewModel(this, recordList.get(i)));
        }
    }

    public void loadRecords() {
        j();
        a_4
                .getExtensionShareRecord()
                .k(new ResultMapper())
                .e(ResponseTransformers::applySchedulers)
                .e(ResponseTransformers::applyErrorHandling)
                .a(new u<BaseResponse<ExtensionRecordEntry>>() {

                    @Override
                    public void onSubscribe(g.a.y.b disposable) {
                        b(disposable);

                    }

                    @Override
                    public void onSuccess(BaseResponse<ExtensionRecordEntry> response) {
                        // Runs before the result is inspected, so it is reached for every success,
                        // including a response that is not ok.
                        c();
                        // A response that is not ok changes neither flag, leaving whatever state
                        // the previous load set.
                        if (response.isOk()) {
                            if (response.getResult() != null) {
                                // A null or zero-length invited list is treated the same as a null
                                // result: the empty view shows, not the error view.
                                if (response.getResult().getInvited_list() != null && response.getResult().getInvited_list().size() > 0) {
                                    emptyVisible.set(false);
                                    errorVisible.set(false);
                                    // Items are appended, never cleared first, so calling
                                    // loadRecords again adds the same records a second time.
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
                        // A failed request shows the error view and hides the empty view, whatever
                        // was shown before.
                        c();
                        emptyVisible.set(false);
                        errorVisible.set(true);
                    }

                });
    }
}
