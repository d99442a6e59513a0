/*
 * Hides the keyboard for each given view's window and clears that view's focus.
 */
package base.core.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * Hides the soft keyboard.
 */
public class KeyboardUtils {

    public static void hideKeyboard(Activity activity, List<View> views) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View view : views) {
            // Flags 0 hide the keyboard however it was opened, not only when it was shown
            // implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }
}
