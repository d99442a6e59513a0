/*
 * Shows short videos in a RecyclerView with pull-to-refresh and pull-up load-more. Both gestures
 * call SmallVideoListViewModel.loadVideos, with true for refresh and false for the next page. The
 * view model answers with single-fire events that end the header or footer animation, or mark that
 * there is no more data. initData configures the list and starts the first load.
 * initViewObservable connects the events to the refresh layout. The lifecycle overrides mostly
 * log, except onHiddenChanged, which reapplies the status bar.
 */
package com.ys.freecine.ui.smallvideo;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.pridarix.lib.application.BaseApplication;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.databinding.FragmentSmallVideoListBinding;
import com.ys.freecine.widgets.rv.HorizontalItemDecoration;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import base.common.app.widget.menu.MenuItemClickListener;
import com.ys.freecine.data.DataRepository;

import support.ui.bar.util.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class SmallVideoListFragment extends BaseFragment<FragmentSmallVideoListBinding, SmallVideoListViewModel> implements MenuItemClickListener{


    private BindingRecyclerViewAdapter adapter;
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_small_video_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    private void onRefreshStarted(Void v) {
        binding.refreshLayout.finishRefresh();
    }

    private void onLoadFinished(Void v) {
        binding.refreshLayout.finishLoadMore();
    }

    /**
     * Unlike the pager screen, this list sets the classic footer on the layout and loads the next
     * page from the footer's load-more gesture.
     */
    private void initRefresh() {
        binding.refreshLayout.setEnableRefresh(true);
        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        binding.refreshLayout.setEnableLoadMore(true);
        classicsHeader.setTextSizeTitle(12f);
        ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        classicsFooter.setTextSizeTitle(12f);
        binding.refreshLayout.setRefreshFooter(classicsFooter);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                viewModel.loadVideos(true);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                viewModel.loadVideos(false);
            }
        });

    }

    /**
     * Leaves the footer in its no-more-data state, so further pull-up gestures stop loading.
     */
    private void onNoMoreData(Void v) {
        binding.refreshLayout.finishLoadMoreWithNoMoreData();
    }
    @Override
    public void initData() {
        super.initData();
        initRefresh();
        // A dedicated pool keeps up to 10 recycled views for view type 0.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 10);
        binding.recyclerView.setRecycledViewPool(pool);
        // Turning off change animations makes an updated item redraw in place instead of
        // cross-fading.
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerView.addItemDecoration(new HorizontalItemDecoration(1, getActivity()));
        // The adapter is created with no items in this code and attached before the first load is
        // requested.
        adapter = new BindingRecyclerViewAdapter();
        binding.recyclerView.setAdapter(adapter);
        Glide.with(this.getActivity())
                .load(R.drawable.small_video_bg)
                .into(binding.imageView);
        // First load, with isRefresh true, so page starts at 1 and any old items are cleared on
        // success.
        viewModel.loadVideos(true);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.refreshEvent.observe(this, v -> onRefreshStarted(v));
        viewModel.finishLoadEvent.observe(this, v -> onLoadFinished(v));
        viewModel.noMoreDataEvent.observe(this, v -> onNoMoreData(v));
    }

    public void onMenuItemClick() {

    }

    @Override
    public SmallVideoListViewModel initViewModel() {
        return new SmallVideoListViewModel(BaseApplication.getInstance(),DataRepository.provideRepository());
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * Reapplies the status bar style each time the fragment becomes visible again. Hiding it does
     * nothing besides logging.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i( "jdoe","onHiddenChanged:"+hidden);

       if (!hidden)
       {
           StatusBarUtils.applyStatusBar(getActivity());
       }


    }

    @Override
    public void onPause() {
        super.onPause();
       Log.i( "jdoe","onPause()");

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i( "jdoe","onResume()");

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i( "jdoe","onStop()");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i( "jdoe","isVisibleToUser:"+isVisibleToUser);
    }
}
