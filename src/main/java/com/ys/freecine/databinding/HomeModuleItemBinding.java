/*
 * Binds one home module row to a ModuleItem. It sets the title, a "more" command, a "change"
 * command for hot and new rows only, and the videos in a horizontal list laid out with
 * item_home_video. The recycler view and change button are found once in the constructor, and
 * everything else is set on each bind.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ys.freecine.BR;
import com.ys.freecine.R;

import f.o.a.n.t.j1.HotVideoItem;
import f.o.a.n.t.j1.ModuleItem;
import f.o.a.n.t.j1.NewVideoItem;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binding of the home module rows (home_video_hot_item_layout, home_video_new_item_layout,
 * home_video_category_item_layout): the name, "more", "change" and the videos.
 */
public class HomeModuleItemBinding extends ViewDataBinding {

    private final RecyclerView videos;
    private final View change;

    public HomeModuleItemBinding(View root) {
        super(root);
        videos = root.findViewById(R.id.rv_module_videos);
        // Set before any bind, so BindingAdapters.items keeps this horizontal manager instead of
        // adding a vertical one.
        videos.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false));
        change = root.findViewById(R.id.tv_module_change);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        ModuleItem<Object> item = (ModuleItem<Object>) value;
        BindingAdapters.text((TextView) getRoot().findViewById(R.id.tv_module_title), item.title);
        BindingAdapters.click(getRoot().findViewById(R.id.tv_module_more), item.moreCommand);
        // Other ModuleItem kinds get no listener on the change button here.
        if (value instanceof HotVideoItem) {
            BindingAdapters.click(change, ((HotVideoItem) value).changeCommand);
        } else if (value instanceof NewVideoItem) {
            BindingAdapters.click(change, ((NewVideoItem) value).changeCommand);
        }
        // A new ItemBinding is made on each bind, and every video gets item_home_video with itself
        // as the viewModel variable.
        BindingAdapters.items(videos, item.videos, ItemBinding.of(BR.viewModel, R.layout.item_home_video));
        return true;
    }
}
