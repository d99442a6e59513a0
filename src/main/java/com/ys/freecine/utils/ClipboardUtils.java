package com.ys.freecine.utils;

import java.util.regex.Pattern;

/**
 * Small helpers: the clipboard, the login state and input checks.
 */
public class ClipboardUtils {

    private static final Pattern ACCOUNT_FORMAT = Pattern.compile("[A-Za-z0-9]+");

    public static boolean isLoggedOut() {
        return AppConfig.getLoginState() <= 0;
    }

    /** Accounts and passwords are letters and digits. */
    public static boolean isValidFormat(String text) {
        return text != null && ACCOUNT_FORMAT.matcher(text).matches();
    }
}
