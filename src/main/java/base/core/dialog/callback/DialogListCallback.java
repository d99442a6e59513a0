package base.core.dialog.callback;

import androidx.annotation.Nullable;

import com.pridarix.dialog.base.BaseDialog;

/**
 * Told which item of a list dialog was chosen, or that it was cancelled.
 */
public interface DialogListCallback<T> {

    /**
     * position is the chosen item's index in the list, and dialog may be null.
     */
    void onItemSelected(@Nullable BaseDialog dialog, int position, T item);

    void onCancel(@Nullable BaseDialog dialog);
}
