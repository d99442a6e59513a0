/*
 * Shows one page of special collections. initData asks the view model to load the list, and
 * initViewObservable subscribes to CollectionChangeEvent broadcasts, which turn the view model's
 * delete button on or off.
 */
package com.ys.freecine.ui.mine.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.databinding.ActivityCollectionBinding;

import me.goldze.mvvmhabit.bus.RxBus;
import com.ys.freecine.data.DataRepository;
import core.client.main.event.CollectionChangeEvent;

import me.goldze.mvvmhabit.base.BaseFragment;

public class CollectionSpecialFragment extends BaseFragment<ActivityCollectionBinding, CollectionSpecialViewModel> {
    /**
     * Stores the type in the fragment's arguments under the resourceType key, so the value
     * survives the system recreating the fragment.
     */
    public static CollectionSpecialFragment newInstance(int type) {
        CollectionSpecialFragment fragment = new CollectionSpecialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("resourceType", type);
        fragment.setArguments(bundle);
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
    public void initData() {
        super.initData();
        viewModel.loadCollections();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        addSubscribe(RxBus.getDefault().toObservable(CollectionChangeEvent.class)
                .subscribe(event -> onCollectionChanged(event))
        );
    }

    private void onCollectionChanged(CollectionChangeEvent event) throws Exception {
        // Only events whose type is 4 act. Delete is enabled when the list has at least one item
        // and the event's flag reads true, and disabled otherwise; an edit toggle turned on over
        // three items enables delete, while over an empty list it stays off.
        if (event.type == 4) {
            if (viewModel.items.size() > 0 && event.selected.get()) {
                viewModel.deleteEnabled.set(true);

            } else {
                viewModel.deleteEnabled.set(false);
            }
        }
    }

    @Override
    public CollectionSpecialViewModel initViewModel() {
        return new CollectionSpecialViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }

}
