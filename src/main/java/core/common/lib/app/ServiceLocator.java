package core.common.lib.app;

import android.content.Context;

import com.pridarix.lib.application.BaseApplication;

/**
 * The application context, for code that has none at hand.
 */
public class ServiceLocator {

    /**
     * The application context, which outlives any screen.
     */
    public static Context getContext() {
        return BaseApplication.getInstance();
    }
}
