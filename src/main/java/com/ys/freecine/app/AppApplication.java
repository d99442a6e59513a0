package com.ys.freecine.app;

import com.pridarix.lib.application.BaseApplication;

/**
 * The app's Application.
 */
public class AppApplication extends BaseApplication {
}
