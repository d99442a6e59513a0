package base.core.stats.analytics.event;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt: an event is only logged.
 */
public class AnalyticsUtils {

    /**
     * Writes the event name at info level under the "Analytics" tag.
     */
    public static void trackEvent(String event) {
        Log.i("Analytics", event);
    }
}
