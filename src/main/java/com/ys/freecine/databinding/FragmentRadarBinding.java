/*
 * Binds the radar fragment: tv_scan_status shows and follows scanStatus, and a tap on the radar
 * image runs scanCommand. radarView is exposed as a field only.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.radar.RadarViewModel;

/**
 * Binding of fragment_radar.
 */
public class FragmentRadarBinding extends ViewDataBinding {

    public final ImageView radarImage;
    public final View radarView;

    public FragmentRadarBinding(View root) {
        super(root);
        radarImage = root.findViewById(R.id.radar_image);
        radarView = root.findViewById(R.id.radar_view);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        RadarViewModel viewModel = (RadarViewModel) value;
        // Looked up on each bind rather than kept in a field like the two views above.
        TextView status = getRoot().findViewById(R.id.tv_scan_status);
        BindingAdapters.text(status, viewModel.scanStatus);
        BindingAdapters.click(radarImage, viewModel.scanCommand);
        return true;
    }
}
