package com.pridarix.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher told only once the text has changed.
 */
public abstract class AfterTextWatcher implements TextWatcher {

    /**
     * Subclasses implement only afterTextChanged. This callback and onTextChanged do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
