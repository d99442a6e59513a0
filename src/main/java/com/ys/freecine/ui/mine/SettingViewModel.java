/*
 * Backs the settings screen. The constructor sets the toolbar title, a version line made from the
 * mine_version string and the app's version name, and the login flag. Clearing the cache, account,
 * feedback and logout only fire SingleLiveEvents, and the dialog commands post true or false, so
 * the observing view does the actual work. The agreement links and the store link start activities
 * directly.
 */
package com.ys.freecine.ui.mine;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.utils.bus.event.SingleLiveEvent;
import com.ys.freecine.R;
import com.ys.freecine.ui.toolbar.ToolbarViewModel;

import core.common.lib.app.ServiceLocator;
import com.ys.freecine.utils.AppConfig;
import com.ys.freecine.utils.AppUtils;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class SettingViewModel extends ToolbarViewModel<AppRepository> {

    public ObservableField<String> versionText=new ObservableField<>();

    public SettingViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        titleText.set(ServiceLocator.getContext().getResources().getString(R.string.mine_setting));
        // With a version name of 1.2.0, this shows the mine_version text, a space, then 1.2.0.
        versionText.set(ServiceLocator.getContext().getResources().getString(R.string.mine_version)+" "+AppUtils.getVersionName(application));
        // isLoggedIn is declared below the constructor, but Java runs every field initializer
        // before the constructor body, so the field is already non-null here.
        if (AppConfig.getLoginState()>0){
            isLoggedIn.set(true);
        }else{
            isLoggedIn.set(false);
        }
    }

    public SingleLiveEvent<Void> clearCacheEvent=new SingleLiveEvent<>();
    public SingleLiveEvent<Void> logoutEvent=new SingleLiveEvent<>();
    public ObservableField<Boolean> isLoggedIn=new ObservableField<>(false);
    public ObservableField<String> cacheSizeText=new ObservableField<>();
    public SingleLiveEvent<Void> accountEvent=new SingleLiveEvent<>();
    public SingleLiveEvent<Void> feedbackEvent=new SingleLiveEvent<>();

    public BindingCommand clearCacheClick=new BindingCommand<>(() -> onClearCache());

    public BindingCommand accountClick=new BindingCommand<>(() -> onAccount());

    public BindingCommand feedbackClick=new BindingCommand<>(() -> onFeedback());

    public BindingCommand logoutClick=new BindingCommand<>(() -> onLogout());

    public BindingCommand userAgreementClick=new BindingCommand<>(() -> goUserAgreement());


    public BindingCommand privacyClick=new BindingCommand<>(() -> goPrivacy());

    public BindingCommand googlePlayClick=new BindingCommand<>(() -> openGooglePlay());

    /**
     * Each dialog event carries true to show and false to hide. postValue may be called from any
     * thread, and the value is delivered on the main thread.
     */
    public SingleLiveEvent<Boolean> logoutDialogEvent=new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> privacyDialogEvent=new SingleLiveEvent<>();

    public BindingCommand closeLogoutClick=new BindingCommand<>(() -> hideLogoutDialog());

    public BindingCommand showLogoutClick=new BindingCommand<>(() -> showLogoutDialog());

    public BindingCommand closePrivacyClick=new BindingCommand<>(() -> hidePrivacyDialog());

    public BindingCommand showPrivacyClick=new BindingCommand<>(() -> showPrivacyDialog());

    private void openGooglePlay(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Limited to the Play Store package; without that app installed, the page opens in a
        // browser instead.
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ys.freecine"));
        intent.setPackage("com.android.vending");
        // The intent is started from the Application context, not an Activity, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getApplication().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Clearing the package lets any app that handles the URL receive the intent. If no app
            // handles it, this second call throws and nothing catches it.
            intent.setPackage(null);
            getApplication().startActivity(intent);
        }
    }



    private void hideLogoutDialog(){
        logoutDialogEvent.postValue(false);
    }

    private void showLogoutDialog(){
        logoutDialogEvent.postValue(true);
    }

    private void hidePrivacyDialog(){
        privacyDialogEvent.postValue(false);
    }

    private void showPrivacyDialog(){
        privacyDialogEvent.postValue(true);
    }


    private void onClearCache(){
        clearCacheEvent.call();
    }

    private void onAccount(){
        accountEvent.call();
    }

    private void onFeedback(){
        feedbackEvent.call();
    }


    private void onLogout(){
        logoutEvent.call();
    }


    /**
     * AgreementActivity tells the two entry points apart only by the flag extra: 2 here, 1 in
     * goPrivacy.
     */
    private void goUserAgreement(){
        Bundle bundle=new Bundle();
        bundle.putInt("flag",2);
        startActivity(AgreementActivity.class,bundle);
    }

    private void goPrivacy(){
        Bundle bundle=new Bundle();
        bundle.putInt("flag",1);
        startActivity(AgreementActivity.class,bundle);
    }
}
