package com.ys.freecine.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ys.freecine.R;

import java.util.regex.Pattern;

import core.common.lib.app.ServiceLocator;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Small helpers: the clipboard, the login state and input checks.
 */
public class ClipboardUtils {

    private static final Pattern ACCOUNT_FORMAT = Pattern.compile("[A-Za-z0-9]+");

    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) ServiceLocator.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.showShort(ServiceLocator.getContext().getString(R.string.copied));
    }

    /** True until the device has registered with the server, i.e. on a fresh install. */
    public static boolean isInstalled() {
        return AppConfig.getToken().isEmpty();
    }

    /** The app's mode; mode 18 sends its parameter with collection queries. */
    public static int getMode() {
        return AppConfig.prefs().getInt("mode", 0);
    }

    public static String getModeParam() {
        return AppConfig.prefs().getString("mode_param", "");
    }

    public static boolean isLoggedIn() {
        // isLoggedIn and isLoggedOut always give opposite answers. The unset state 0 counts as
        // logged out.
        return AppConfig.getLoginState() > 0;
    }

    public static boolean isLoggedOut() {
        return AppConfig.getLoginState() <= 0;
    }

    /** Accounts and passwords are letters and digits. */
    public static boolean isValidFormat(String text) {
        return text != null && ACCOUNT_FORMAT.matcher(text).matches();
    }
}
