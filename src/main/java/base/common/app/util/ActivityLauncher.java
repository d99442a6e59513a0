package base.common.app.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen for a result, with a title and a url for it.
 */
public class ActivityLauncher {

    /**
     * The result comes back to the activity's onActivityResult with this requestCode. The extras
     * are "title" and "url".
     */
    public static void startForResult(Activity activity, Class<?> screen, String title, String url, int requestCode) {
        Intent intent = new Intent(activity, screen).putExtra("title", title).putExtra("url", url);
        activity.startActivityForResult(intent, requestCode);
    }
}
