/*
 * Holds one picture's address for a row of the test page, tied to its TestViewModel through the
 * ItemViewModel base.
 */
package com.ys.freecine.viewmodel.items;

import com.ys.freecine.ui.mine.TestViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

/**
 * A picture row of the test page.
 */
public class ImageItemViewModel extends ItemViewModel<TestViewModel> {

    public String imageUrl;

    public ImageItemViewModel(TestViewModel viewModel, String imageUrl) {
        super(viewModel);
        this.imageUrl = imageUrl;
    }
}
