package com.ys.freecine.ui.mine;

import com.ys.freecine.viewmodel.items.ImageItemViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * The test page's picture list.
 */
public class DownloadingAdapter extends BindingRecyclerViewAdapter<ImageItemViewModel> {
}
