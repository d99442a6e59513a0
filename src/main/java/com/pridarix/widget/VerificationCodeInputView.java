/*
 * A six-digit code field built in code: a number-only EditText is capped at CODE_LENGTH characters
 * and fills the width of this frame. After every edit, a watcher reports the whole code as
 * complete at exactly six characters and as incomplete at any other length.
 */
package com.pridarix.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * The SMS code field: complete once all six digits are in.
 */
public class VerificationCodeInputView extends FrameLayout {

    public static final int CODE_LENGTH = 6;

    /** Told when the code is complete, or no longer is. */
    public interface OnInputListener {
        void onInputComplete(String code);

        void onInputIncomplete();
    }

    public EditText editText;
    private OnInputListener listener;

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Because of the length filter, the field can never hold more than six characters, so a
        // length equal to CODE_LENGTH is the only complete state.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // The letter spacing is given in ems, so one em of space separates the digits.
        editText.setLetterSpacing(1f);
        editText.setTextColor(0xFFFFFFFF);
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editText.addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // With no listener, edits are simply not reported; there is no replay once a
                // listener is set.
                if (listener == null) {
                    return;
                }
                // This fires on every edit, not just on a change of state: typing "12345" calls
                // onInputIncomplete five times, the sixth digit calls onInputComplete("123456"),
                // and deleting one digit calls onInputIncomplete again.
                if (s.length() == CODE_LENGTH) {
                    listener.onInputComplete(s.toString());
                } else {
                    listener.onInputIncomplete();
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }
}
