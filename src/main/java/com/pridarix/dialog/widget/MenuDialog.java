/*
 * Builds a menu dialog that slides up from the bottom. setItems inflates one row per string into
 * the items container. Tapping a row dismisses the dialog and reports the row's index and text to
 * the listener. The cancel view dismisses the dialog and reports onCancel. The listener is read at
 * click time, so setListener and setItems can be called in either order.
 */
package com.pridarix.dialog.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridarix.dialog.base.BaseDialog;
import com.ys.freecine.R;

import java.util.List;

import base.core.dialog.callback.DialogListCallback;
import frame.common.base.action.AnimAction;

/**
 * A bottom menu of text items and a cancel button.
 */
public class MenuDialog {

    public static class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Container that holds the rows. setItems clears it first, so a second call replaces the
         * rows instead of adding to them.
         */
        private final LinearLayout itemsView;
        private DialogListCallback<String> listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_dialog);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            itemsView = findViewById(R.id.ll_menu_items);
            // onClick below is the only click handler this builder overrides, and it treats every
            // click it gets as a cancel.
            setOnClickListener(findViewById(R.id.tv_menu_cancel));
        }

        public Builder setItems(List<String> items) {
            itemsView.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.menu_item, itemsView, false);
                item.setText(items.get(i));
                int position = i;
                // Tapping the second row of ["A", "B"] dismisses the dialog, then calls
                // onItemSelected with position 1 and "B". The text is read from the list at tap
                // time.
                item.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        listener.onItemSelected(getDialog(), position, items.get(position));
                    }
                });
                itemsView.addView(item);
            }
            return this;
        }

        public Builder setListener(DialogListCallback<String> listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            dismiss();
            if (listener != null) {
                listener.onCancel(getDialog());
            }
        }
    }
}
