/*
 * Binds a short video row: setVariable reads the item view model's entry, sets the title text and
 * the cover image, and sends taps on the whole row to the item's click command.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.R;

import app.main.core.ui.video.VideoItemViewModel;

/**
 * Binding of item_small_video: the short video's cover and title.
 */
public class ShortVideoItemBinding extends ViewDataBinding {

    public ShortVideoItemBinding(View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        // The value must be this VideoItemViewModel. Views are looked up again on every bind.
        VideoItemViewModel item = (VideoItemViewModel) value;
        ((TextView) getRoot().findViewById(R.id.tv_video_name)).setText(item.entry.getTitle());
        BindingAdapters.image((ImageView) getRoot().findViewById(R.id.iv_video_cover), item.entry.getCover());
        // The click goes on the root, so a tap anywhere in the row runs itemClick.
        BindingAdapters.click(getRoot(), item.itemClick);
        return true;
    }
}
