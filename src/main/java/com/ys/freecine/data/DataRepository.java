/*
 * Lazily creates one AppRepository and hands the same instance to every caller.
 */
package com.ys.freecine.data;

import com.pridarix.lib.network.http.AppRepository;

/**
 * Provides the one AppRepository that the view models share.
 */
public class DataRepository {

    /**
     * The field is volatile, and the second null check is made under the class lock, so two
     * threads racing here still build only one repository.
     */
    private static volatile AppRepository instance;

    public static AppRepository provideRepository() {
        if (instance == null) {
            synchronized (DataRepository.class) {
                if (instance == null) {
                    instance = new AppRepository();
                }
            }
        }
        return instance;
    }
}
