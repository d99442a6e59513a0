/*
 * Fills a search word row whose root view is itself the TextView: setVariable sets the word text
 * and attaches the item's click command to that same view.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.ui.homecontent.videosearch.ExtendWordItemViewModel;
import com.ys.freecine.ui.homecontent.videosearch.HotWordItemViewModel;

/**
 * Binding of a word row (item_video_search_hot_word, item_video_search_extend).
 */
public class WordItemBinding extends ViewDataBinding {

    public WordItemBinding(View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        // The layout's root must be a TextView. No child lookup is done.
        TextView word = (TextView) getRoot();
        if (value instanceof HotWordItemViewModel) {
            word.setText(((HotWordItemViewModel) value).word);
            BindingAdapters.click(word, ((HotWordItemViewModel) value).itemClick);
        } else {
            word.setText(((ExtendWordItemViewModel) value).word);
            BindingAdapters.click(word, ((ExtendWordItemViewModel) value).itemClick);
        }
        return true;
    }
}
