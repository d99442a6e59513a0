/*
 * Drives the settings screen: the view model raises events and this activity carries them out,
 * since they need its context, views or files. The cache size is computed on start and again after
 * each clear by walking getCacheDir() recursively. The other events open screens, show or hide the
 * two dialog views, or log out on the device.
 */
package com.ys.freecine.ui.mine;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.databinding.ActivitySettingBinding;
import com.ys.freecine.majiaui.EditInfoMaJiaActivity;
import com.ys.freecine.ui.login.LoginActivity;
import com.ys.freecine.ui.mine.feedback.FeedbackActivity;
import com.ys.freecine.utils.AppConfig;

import java.io.File;

/**
 * Settings: the account, the cache (its size, clearing it), feedback, the agreements, the store
 * page, the version, and logging out.
 */
public class SettingActivity extends BaseActivity<ActivitySettingBinding, SettingViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public SettingViewModel initViewModel() {
        return new SettingViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }

    @Override
    public void initData() {
        super.initData();
        showCacheSize();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.clearCacheEvent.observe(this, v -> {
            // Clears first and then recomputes, so the shown size drops to whatever delete could
            // not remove.
            delete(getCacheDir());
            showCacheSize();
        });
        viewModel.accountEvent.observe(this, v -> startActivity(viewModel.isLoggedIn.get() ? EditInfoMaJiaActivity.class : LoginActivity.class));
        viewModel.feedbackEvent.observe(this, v -> {
            Bundle bundle = new Bundle();
            // Flag 2 is not 3, so FeedbackActivity titles itself with the plain feedback string
            // rather than help and feedback.
            bundle.putInt("flag", 2);
            startActivity(FeedbackActivity.class, bundle);
        });
        viewModel.logoutDialogEvent.observe(this, show -> binding.logoutDialog.setVisibility(show ? View.VISIBLE : View.GONE));
        viewModel.privacyDialogEvent.observe(this, show -> binding.privacyDialog.setVisibility(show ? View.VISIBLE : View.GONE));
        viewModel.logoutEvent.observe(this, v -> {
            // Logout only touches local state: login state 0 makes ClipboardUtils.isLoggedOut()
            // true, the token is emptied, and isLoggedIn is flipped so bindings on it update and
            // the account event then routes to LoginActivity.
            AppConfig.setLoginStatus(0);
            AppConfig.setToken("");
            viewModel.isLoggedIn.set(false);
            binding.logoutDialog.setVisibility(View.GONE);
        });
    }

    private void showCacheSize() {
        viewModel.cacheSizeText.set(Formatter.formatShortFileSize(this, size(getCacheDir())));
    }

    private static long size(File file) {
        // listFiles() returns null for a plain file or an unreadable directory, so that case
        // counts the file's own length. A directory sums its children, e.g. files of 10 and 20
        // bytes in a subfolder give 30.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    private static void delete(File dir) {
        // Removes everything below dir but keeps dir itself, so the cache directory survives. Each
        // child is emptied before its own delete(), because File.delete() fails on a non-empty
        // directory.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                child.delete();
            }
        }
    }
}
