package com.ys.freecine;

/**
 * The data-binding variable ids, as the data binding compiler would generate them.
 */
public class BR {
    /**
     * Id 0 stands for every variable at once.
     */
    public static final int _all = 0;
    /**
     * Each binding's setVariable accepts only this id, and initVariableId must return it.
     */
    public static final int viewModel = 12;
}
