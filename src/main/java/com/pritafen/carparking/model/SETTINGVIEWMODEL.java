/*
 * Backs a settings screen that shows a toolbar title, a version line and a switch state, and turns
 * each tap into either a one-shot event for the view or a direct navigation. Account, cache, about
 * and privacy taps only fire Void events. rateCommand opens WebActivity with the privacy URL, and
 * feedbackCommand opens a store listing. Four commands post Boolean values on logoutEvent and
 * nightModeEvent, so observers must tell the cases apart by value.
 */
package com.pritafen.carparking.model;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pritafen.carparking.ui.toolbar.ToolbarViewModel;
import com.pritafen.carparking.ui.web.WebActivity;
import com.ys.freecine.R;

import j0.a.a.b.a.b;
import j0.a.a.e.s;

import me.goldze.mvvmhabit.base.bus.event.SingleLiveEvent;

import app.video.core.data.AppRepository;
import app.video.core.util.AppPreferences;
import app.video.core.util.AppVersionUtil;

public class SETTINGVIEWMODEL extends ToolbarViewModel<AppRepository> {


    public ObservableField<String> version = new ObservableField<>();


    public SingleLiveEvent<Void> accountEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<Void> privacyEvent = new SingleLiveEvent<>();

    public ObservableField<String> cacheSize = new ObservableField<>();

    public SingleLiveEvent<Void> cacheEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<Void> aboutEvent= new SingleLiveEvent<>();



    /**
     * Set once in the constructor from the login status and not updated afterwards by this class.
     */
    public ObservableField<Boolean> nightModeEnabled = new ObservableField<>(false);

    public SETTINGVIEWMODEL(@NonNull Application application, AppRepository model) {
        super(application, model);

        titleText.set(s.a().getResources().getString(R.string.text_mine_setting));
        // The version line is the str_now_version text, a single space, then the version name read
        // from the application.
        version.set(s.a().getResources().getString(R.string.str_now_version)+" "+ AppVersionUtil.getVersionName(application));

        // A login status above zero turns the switch on; zero or a negative value turns it off.
        if (AppPreferences.getLoginStatus() > 0){
            nightModeEnabled.set(true);
        }else {
            nightModeEnabled.set(false);
        }

    }

    public b accountCommand = new b<>(() -> {
        onAccountClick();
    });

    private void onAccountClick(){
         accountEvent.call();
    }

    public b cacheCommand = new b<>(() -> {
       onCacheClick();
    });


    private void onCacheClick(){
        cacheEvent.call();
    }

    public b aboutCommand = new b<>(() -> {
       onAboutClick();
    });

    private void onAboutClick(){
        aboutEvent.call();
    }

    public b privacyCommand = new b<>(() -> {
        onPrivacyClick();
    });

    private void onPrivacyClick(){
        privacyEvent.call();
    }

    /**
     * rateCommand opens the privacy page, not a rating flow.
     */
    public b rateCommand = new b<>(() -> {
        openPrivacyPage();
    });

    private void openPrivacyPage(){

        Bundle bundle = new Bundle();
        // The title and URL go under the keys web_title and web_url; the URL is passed exactly as
        // stored, without any check that it is empty.
        bundle.putString("web_title", s.a().getResources().getString(R.string.text_mine_privacy));
        bundle.putString("web_url", AppPreferences.getPrivacyUrl());
        startActivity(WebActivity.class, bundle);
    }

    public b feedbackCommand = new b<>(() -> {
        rateApp();
    });

    /**
     * Builds an ACTION_VIEW intent for the store listing and limits it to one app package.
     * NEW_TASK is required because the activity starts from the application context rather than an
     * Activity. If that package is absent, startActivity throws ActivityNotFoundException, which
     * nothing here catches.
     */
    private void rateApp(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ys.freecine"));
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().startActivity(intent);
    }


    /**
     * logoutCommand posts false on logoutEvent, while nightModeCommand posts true on the same
     * event.
     */
    public b logoutCommand = new b<>(() -> {
       postLogoutFalse();
    });

    public SingleLiveEvent<Boolean> logoutEvent = new SingleLiveEvent<>();

    private void postLogoutFalse(){
        logoutEvent.postValue(false);
    }

    public b nightModeCommand = new b<>(() -> {
        postLogoutTrue();
    });

    public SingleLiveEvent<Boolean> nightModeEvent = new SingleLiveEvent<>();

    /**
     * nightModeOffCommand posts false and nightModeOnCommand posts true on nightModeEvent.
     */
    public b nightModeOffCommand = new b<>(() -> {
        postNightModeFalse();
    });

    public b nightModeOnCommand = new b<>(() -> {
        postNightModeTrue();
    });

    private void postNightModeFalse(){
        nightModeEvent.postValue(false);
    }


    private void postNightModeTrue(){
        nightModeEvent.postValue(true);
    }


    private void postLogoutTrue(){
        logoutEvent.postValue(true);
    }

}
