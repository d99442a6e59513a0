/*
 * A phone-number input with a clear control. The constructor inflates view_clearable_edit_text
 * into this layout, finds the field and the clear view, and attaches a text watcher that keeps the
 * clear view in step with the text and forwards each new text to the listener. getInputText reads
 * the trimmed value. The type value is only stored and returned here and is not read by this
 * class.
 */
package com.pridarix.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.freecine.R;

/**
 * A phone number field with a button that clears it; its type is the region's dialling code.
 */
public class ClearableEditTextWithIcon extends LinearLayout {

    /** Told of each change of the text. */
    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    private final EditText editText;
    private final TextView clear;
    private TextChangeListener listener;
    private int type;

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated before the lookups below, so it must contain et_clearable_input
        // and tv_clearable_clear; otherwise findViewById returns null and the next calls throw.
        inflate(context, R.layout.view_clearable_edit_text, this);
        editText = findViewById(R.id.et_clearable_input);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        clear = findViewById(R.id.tv_clearable_clear);
        // Setting empty text fires the watcher below, which hides the clear view and reports "" to
        // the listener.
        clear.setOnClickListener(v -> editText.setText(""));
        editText.addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear view is GONE while the field is empty and VISIBLE otherwise; until the
                // first edit, its visibility is whatever the layout declares.
                clear.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                // A listener set later hears only later changes, and with no listener the change
                // is just not forwarded; it receives the untrimmed text.
                if (listener != null) {
                    listener.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Leading and trailing spaces are removed, so " 138 " gives "138", unlike the text sent to the
     * listener.
     */
    public String getInputText() {
        return editText.getText().toString().trim();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }
}
