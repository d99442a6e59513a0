/*
 * Binds the QR screen so that the back button runs the ShareScanViewModel's backCommand. The QR
 * image view is exposed as a field, and nothing is set on it here.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.mine.share.ShareScanViewModel;

/**
 * Binding of activity_share_scan.
 */
public class ActivityShareScanBinding extends ViewDataBinding {

    public final ImageView qrCodeImage;

    public ActivityShareScanBinding(View root) {
        super(root);
        qrCodeImage = root.findViewById(R.id.qr_code_image);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        // The cast is inline, so a wrong value type throws before the listener is set.
        BindingAdapters.click(getRoot().findViewById(R.id.tv_back), ((ShareScanViewModel) value).backCommand);
        return true;
    }
}
