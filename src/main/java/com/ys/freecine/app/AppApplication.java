package com.ys.freecine.app;

import com.pridarix.lib.application.BaseApplication;

import java.util.List;

/**
 * The app's Application.
 */
public class AppApplication extends BaseApplication {

    /** The API domains the server last sent. */
    public static List<String> apiList;
}
