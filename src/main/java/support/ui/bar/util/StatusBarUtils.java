package support.ui.bar.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.ys.freecine.R;

/**
 * Status bar styling for the screens: a colour, transparency under full-screen content, and
 * dark or light icons.
 */
public class StatusBarUtils {

    /** Colours the status bar; with lightMode its icons turn dark for a light colour. */
    public static void setStatusBarColor(Activity activity, boolean lightMode, int colorRes) {
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        setLightIcons(window, lightMode);
    }

    /** The screens' own status bar: the toolbar's colour, light icons. */
    public static void applyStatusBar(Activity activity) {
        // With false the dark-icon flag is cleared, so the icons are light.
        setStatusBarColor(activity, false, R.color.colorPrimaryDark);
    }

    /** Lets the content run under a transparent status bar. */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // ORs into the existing flags rather than replacing them, so a dark-icon setting survives.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Lets the content run under the status bar; with translucent false the bar is restored. */
    public static void setTranslucent(Activity activity, boolean translucent) {
        if (translucent) {
            setTransparent(activity);
        } else {
            // Restores the toolbar colour and light icons. The layout flags set by setTransparent
            // stay set.
            applyStatusBar(activity);
        }
    }

    /** Dark status bar icons, for a light page. */
    public static void setLightMode(Activity activity) {
        setLightIcons(activity.getWindow(), true);
    }

    private static void setLightIcons(Window window, boolean dark) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Sets or clears only the light-status-bar flag, which needs API 23, and leaves the other
        // flags alone.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
