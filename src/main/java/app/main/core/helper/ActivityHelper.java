package app.main.core.helper;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The video feed's hold on its activity: the screen stays on while the feed is shown.
 */
public class ActivityHelper {

    private ActivityHelper() {
    }

    /**
     * Every call adds the keep-screen-on flag to the window, and nothing here ever clears it.
     */
    public static ActivityHelper get(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return new ActivityHelper();
    }
}
