/*
 * A single static helper that sends the user to the system screen for location sources.
 */
package com.video.app.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's location settings.
 */
public class LocationSettingsUtil {

    public static void openLocationSettings(Activity activity) {
        // The intent carries no flags or extras, so the settings screen is started from the given
        // activity.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
