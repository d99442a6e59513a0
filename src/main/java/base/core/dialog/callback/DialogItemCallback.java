package base.core.dialog.callback;

import androidx.annotation.Nullable;

import com.pridarix.dialog.base.BaseDialog;

/**
 * Told when a dialog's item is picked.
 */
public interface DialogItemCallback<T> {
    /**
     * dialog may be null, so check it before dismissing.
     */
    void onItemClick(@Nullable BaseDialog dialog);
}
