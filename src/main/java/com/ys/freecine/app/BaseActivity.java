/*
 * A base screen for data-binding activities. In onCreate, a subclass supplies the layout, the
 * binding variable id and the view model. The base sets the content view, binds the view model as
 * that variable and observes the view model's UI events for a progress dialog, starting a screen
 * and finishing. It then calls initData and initViewObservable in that order. One ProgressDialog
 * is reused for all loading messages and is dismissed on destroy.
 */
package com.ys.freecine.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Base of the data-binding screens: sets the layout's binding, hands it the view model and
 * carries out the view model's UI events (loading dialog, starting a screen, finishing).
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {

    /**
     * Both fields are set in onCreate and are null before it runs.
     */
    protected V binding;
    protected VM viewModel;
    /**
     * Created on the first showDialog and reused afterwards.
     */
    private ProgressDialog dialog;

    /**
     * Returns the layout resource id passed to DataBindingUtil.setContentView.
     */
    public abstract int initContentView(Bundle savedInstanceState);

    /**
     * Must be the id the binding's setVariable accepts, such as BR.viewModel, or the view model is
     * not bound.
     */
    public abstract int initVariableId();

    public abstract VM initViewModel();

    public void initData() {
    }

    public void initViewObservable() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the view model is handed to it on the following lines.
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = initViewModel();
        // The boolean that setVariable returns is ignored, so a wrong variable id fails silently.
        binding.setVariable(initVariableId(), viewModel);
        // This lets bound LiveData follow this activity's lifecycle.
        binding.setLifecycleOwner(this);
        // The observers are tied to this activity, so events are delivered only while it is
        // active, and the observers are removed when it is destroyed.
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        uc.showDialogEvent.observe(this, this::showDialog);
        uc.dismissDialogEvent.observe(this, v -> dismissDialog());
        // start[0] must be a Class and start[1] a Bundle or null; other contents fail the casts.
        uc.startActivityEvent.observe(this, start -> startActivity((Class<?>) start[0], (Bundle) start[1]));
        uc.finishEvent.observe(this, v -> finish());
        // These hooks run after binding and observing are in place, with initData before
        // initViewObservable.
        initData();
        initViewObservable();
    }

    /**
     * Repeated calls reuse the same dialog and just replace its message.
     */
    public void showDialog(String title) {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        dialog.setMessage(title);
        dialog.show();
    }

    public void dismissDialog() {
        // The check makes repeated calls, or a call before any dialog exists, do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        // A null bundle gives an intent with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        dismissDialog();
    }
}
