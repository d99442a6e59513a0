package com.ys.freecine.ui.mine.share;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.entity.ExtensionShareEntry;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.pridarix.utils.bus.event.SingleLiveEvent;
import com.ys.freecine.ui.toolbar.ToolbarViewModel;

import app.shared.common.http.ResponseTransformers;
import app.shared.common.util.ResultMapper;

import g.a.u;

import l.a.a.b.a.b;

/**
 * Drives the invite share page; its right toolbar text leads to the invitation record page.
 */
public class ExtensionShareViewModel extends ToolbarViewModel<AppRepository> {
    public SingleLiveEvent<ExtensionShareEntry> shareInfoEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> closeEvent = new SingleLiveEvent<>();
    public ObservableField<String> shareUrl = new ObservableField<>();
    public ObservableField<String> inviterText = new ObservableField<>();
    public ObservableField<String> inviteCountText = new ObservableField<>();
    public b closeCommand = new b<>(() -> {
        onCloseClick();
    });

    public ExtensionShareViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        // This field is created and discarded, so it has no effect on the view model.
        new ObservableField<>();
        titleText.set(f.g.b.b.a.a().getResources().getString(2131886582));
        rightTextVisible.set(true);
        rightText.set(f.g.b.b.a.a().getResources().getString(2131886542));
    }

    private void onCloseClick() {
        closeEvent.call();
    }

    /**
     * Calls the toolbar's own handling first, then opens the record list.
     */
    @Override
    public void openRecordPage() {
        super.openRecordPage();
        startActivity(ExtensionRecordActivity.class);
    }

    public void loadShareInfo() {
        j();
        a_4
                .getExtensionShareInfo()
                .k(new ResultMapper())
                .e(ResponseTransformers::applySchedulers)
                .e(ResponseTransformers::applyErrorHandling)
                .a(new u<BaseResponse<ExtensionShareEntry>>() {

                    @Override
                    public void onSubscribe(g.a.y.b disposable) {
                        b(disposable);

                    }

                    @Override
                    public void onSuccess(BaseResponse<ExtensionShareEntry> response) {
                        // A response that is not ok never reaches c(), unlike a null result or an
                        // error, which both call it.
                        if (response.isOk()) {
                            if (response.getResult() != null) {
                                c();
                                // The whole entry is posted before the text fields are set, so
                                // observers get the raw result too.
                                shareInfoEvent.setValue(response.getResult());
                                // The inviter label is the fixed string resource followed directly
                                // by the value, with no separator added.
                                inviterText.set(f.g.b.b.a.a().getResources().getString(2131886588) + response.getResult().getInvited_by());
                                // The count goes before its label with one space, e.g. 3 gives "3
                                // " plus the resource text.
                                inviteCountText.set(response.getResult().getInvited_count() + " " + f.g.b.b.a.a().getResources().getString(2131886629));
                            } else {
                                c();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        c();
                    }

                });
    }
}
