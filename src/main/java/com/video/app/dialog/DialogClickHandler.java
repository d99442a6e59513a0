package com.video.app.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog button's click listener that lets go of its action once its dialog is dismissed, so
 * that the dialog does not keep the screen behind the action.
 */
public class DialogClickHandler implements DialogInterface.OnClickListener {

    private DialogInterface.OnClickListener action;

    private DialogClickHandler(DialogInterface.OnClickListener action) {
        this.action = action;
    }

    public static DialogClickHandler create(DialogInterface.OnClickListener action) {
        return new DialogClickHandler(action);
    }

    /**
     * This replaces any dismiss listener already set on the dialog. Call it once the dialog is
     * built, with the same dialog whose button uses this handler.
     */
    public void bindDialog(AlertDialog dialog) {
        dialog.setOnDismissListener(d -> action = null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clicks that come after the dismissal do nothing.
        if (action != null) {
            action.onClick(dialog, which);
        }
    }
}
