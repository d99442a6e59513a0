/*
 * Shows one category of the user's collection as a page fragment. newInstance stores the category
 * in the arguments, initData copies it into the view model's typeId and loads it, and a bus
 * subscription lets a shared edit toggle reach the page. Several pages can be subscribed at once,
 * so each one checks isResumed and only the page on screen updates its edit entry.
 */
package com.ys.freecine.ui.mine.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.databinding.ActivityCollectionBinding;

import core.client.main.event.CollectionChangeEvent;
import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.bus.RxBus;

/**
 * A page of the user's collected videos of one category ("resourceType"); the edit toggle of the
 * page shown turns its selection and delete bar on and off.
 */
public class CollectionActivity extends BaseFragment<ActivityCollectionBinding, CollectionViewModel> {

    public static CollectionActivity newInstance(int type) {
        CollectionActivity fragment = new CollectionActivity();
        Bundle args = new Bundle();
        args.putInt("resourceType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.activity_collection;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public CollectionViewModel initViewModel() {
        return new CollectionViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }

    @Override
    public void initData() {
        super.initData();
        // requireArguments() throws if the fragment was given no arguments, and a missing key
        // reads as 0.
        viewModel.typeId = requireArguments().getInt("resourceType");
        viewModel.loadCollections(viewModel.typeId);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        addSubscribe(RxBus.getDefault().toObservable(CollectionChangeEvent.class).subscribe(event -> {
            if (isResumed()) {
                // The edit entry shows only when the toggle is on and there is something to edit,
                // e.g. selected with zero items leaves it hidden.
                viewModel.showEditEntry.set(event.selected.get() && !viewModel.collectionItems.isEmpty());
            }
        }));
    }
}
