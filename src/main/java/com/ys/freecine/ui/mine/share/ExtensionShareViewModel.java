/*
 * Backs the extension share page. The constructor sets the toolbar title and turns on a right-side
 * text labelled for the record page. loadShareInfo fetches the share info and exposes it both as a
 * one-shot event and as two formatted texts. openRecordPage overrides the toolbar base: after the
 * base call it opens ExtensionRecordActivity. closeCommand only raises closeEvent, leaving the
 * actual closing to the page.
 */
package com.ys.freecine.ui.mine.share;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.entity.ExtensionShareEntry;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.pridarix.utils.bus.event.SingleLiveEvent;
import com.ys.freecine.R;
import com.ys.freecine.ui.toolbar.ToolbarViewModel;

import com.ys.freecine.rx.ResponseTransformers;
import com.ys.freecine.utils.ResultMapper;

import io.reactivex.SingleObserver;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.disposables.Disposable;

public class ExtensionShareViewModel extends ToolbarViewModel<AppRepository> {
    /**
     * Carries the whole entry once. In the same callback it is set before the two texts below, so
     * an observer that reacts at once may run before those texts change.
     */
    public SingleLiveEvent<ExtensionShareEntry> shareInfoEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> closeEvent = new SingleLiveEvent<>();
    public ObservableField<String> shareUrl = new ObservableField<>();
    public ObservableField<String> inviterText = new ObservableField<>();
    public ObservableField<String> inviteCountText = new ObservableField<>();
    /**
     * Only raises closeEvent; whoever observes that event closes the page.
     */
    public BindingCommand closeCommand = new BindingCommand<>(() -> {
        onCloseClick();
    });

    public ExtensionShareViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        titleText.set(core.common.lib.app.ServiceLocator.getContext().getResources().getString(R.string.extension_share_title));
        rightTextVisible.set(true);
        rightText.set(core.common.lib.app.ServiceLocator.getContext().getResources().getString(R.string.extension_record));
    }

    private void onCloseClick() {
        closeEvent.call();
    }

    @Override
    public void openRecordPage() {
        // The base handling runs first, then the record page is started.
        super.openRecordPage();
        startActivity(ExtensionRecordActivity.class);
    }

    /**
     * Shows the loading dialog. Every outcome below dismisses it: an ok response with a result, a
     * response that is not ok, one with no result, or an error.
     */
    public void loadShareInfo() {
        showDialog();
        model
                .getExtensionShareInfo()
                .map(new ResultMapper())
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<ExtensionShareEntry>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscribe(disposable);

                    }

                    @Override
                    public void onSuccess(BaseResponse<ExtensionShareEntry> response) {
                        if (response.isOk() && response.getResult() != null) {
                            dismissDialog();
                            shareInfoEvent.setValue(response.getResult());
                            // The inviter text is the localized prefix followed directly by the
                            // inviter value, with no separator added here.
                            inviterText.set(core.common.lib.app.ServiceLocator.getContext().getResources().getString(R.string.inviter_prefix) + response.getResult().getInvited_by());
                            // The count comes first, then a space and the localized suffix; a
                            // count of 5 gives "5 " followed by the suffix.
                            inviteCountText.set(response.getResult().getInvited_count() + " " + core.common.lib.app.ServiceLocator.getContext().getResources().getString(R.string.invited_suffix));
                        } else {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only closes the dialog, and texts set by an earlier load stay
                        // as they were.
                        dismissDialog();
                    }

                });
    }
}
