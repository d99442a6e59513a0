// Stand-in for MVVMHabit's ToastUtils: a short toast on the application context.
package me.goldze.mvvmhabit.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void showShort(CharSequence text) {
        // Not posted to the main thread, unlike the library.
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
