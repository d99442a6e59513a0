// Stand-in for MVVMHabit's Utils: the application context, handed in by the app's Application.
package me.goldze.mvvmhabit.utils;

import android.content.Context;

public class Utils {

    private static Context context;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("call Utils.init(context) first");
        }
        return context;
    }
}
