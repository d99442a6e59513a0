package base.core.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for the screens without data binding.
 */
public class ToastUtils {

    /**
     * Always a short toast. Call it on a thread with a Looper, usually the main one.
     */
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
