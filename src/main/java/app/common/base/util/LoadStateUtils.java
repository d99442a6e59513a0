package app.common.base.util;

import com.ys.freecine.utils.AppConfig;

/**
 * Clears the load-failed flag that AppConfig.setLoadState(1) sets.
 */
public class LoadStateUtils {

    public static void clear() {
        // 0 is the cleared state, and 1 marks a failed load.
        AppConfig.setLoadState(0);
    }
}
