package support.mvvm.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and play positions as text.
 */
public class TimeUtils {

    /** A date such as 2026-12-31. */
    public static String formatDate(long millis) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /** The millis of a server time such as 2026-12-31 08:30:00. */
    public static long parseDate(String dateText) throws ParseException {
        // Read in the device's time zone. Text that doesn't start with this pattern throws
        // ParseException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateText).getTime();
    }

    /** A play position as mm:ss, or h:mm:ss from an hour on. */
    public static String formatTime(long positionMs) {
        // Truncates to whole seconds: 3,725,400 ms shows as 1:02:05 and 59,999 ms as 00:59.
        long seconds = positionMs / 1000;
        long hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
