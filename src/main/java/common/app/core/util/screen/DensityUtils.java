/*
 * Scales dp by the screen density and rounds the result; at density 1.5, 10 dp gives 15 px.
 */
package common.app.core.util.screen;

import android.content.Context;

/**
 * Converts dp to pixels.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
