/*
 * Hosts one channel of the midnight home list: the channel id comes from the "resourceType"
 * argument, and the view model's items are shown in a pull-to-refresh list over a background
 * image. The first request waits until the view exists and the page has been reported visible, and
 * it runs at most once; later reloads come from pulling to refresh. Events from the view model end
 * the refresh and load-more animations, and a click event opens the video detail screen with the
 * video's id.
 */
package com.ys.freecine.ui.homecontent.midnight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.pridarix.lib.application.BaseApplication;
import com.pridarix.lib.network.entity.RecommandVideosEntity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.databinding.FragmentHomeMidnightMultipleListBinding;
import com.ys.freecine.ui.homecontent.videodetail.VideoPlayDetailActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.util.ClickUtil;

import me.goldze.mvvmhabit.base.BaseFragment;

public class HomeMidNightMultipleListFragment extends BaseFragment<FragmentHomeMidnightMultipleListBinding, HomeMidNightMultipleListViewModel> {


    /**
     * Created only in loadData, so it stays null until the first lazy load runs.
     */
    private HomeMidNightMultipleListAdapter adapter;


    public HomeMidNightMultipleListFragment() {

    }

    /**
     * Lazy-load flags: mIsPrepare is set once the view is created, mIsVisible follows the
     * visibility hint, and mIsFirstLoad turns false after the first load so later lazyLoad calls
     * do nothing.
     */
    public boolean mIsPrepare = false;
    public boolean mIsVisible = false;
    public boolean mIsFirstLoad = true;

    /**
     * Stores the value under "resourceType", which initData reads back and passes on as the
     * channel id.
     */
    public static HomeMidNightMultipleListFragment newInstance(int resourceType) {
        HomeMidNightMultipleListFragment fragment = new HomeMidNightMultipleListFragment();
        Bundle args = new Bundle();
        args.putInt("resourceType", resourceType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
        // Without arguments an empty bundle is used, so getInt falls back to 0 and channel 0 is
        // requested.
        if (arguments == null) {
            arguments = new Bundle();
        }
        int resourceType = arguments.getInt("resourceType", 0);
        viewModel.setChannelId(resourceType);
        initRefresh();
        Glide.with(this)
                .load(R.drawable.home_midnight_bg)
                .into(binding.backgroundImage);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_home_midnight_multiple_list;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Each handler only drives the refresh layout or navigation; the Void payloads are
        // ignored.
        viewModel.refreshFinishEvent.observe(this, aVoid -> finishRefresh(aVoid));
        viewModel.finishLoadEvent.observe(this, aVoid -> finishLoadMore(aVoid));
        viewModel.loadMoreFinishEvent.observe(this, aVoid -> finishLoadMoreWithNoMoreData(aVoid));
        viewModel.entityClickEvent.observe(this, entity -> openVideoDetail(entity));
    }


    private void finishRefresh(Void aVoid) {
        binding.refreshLayout.finishRefresh();
    }

    private void finishLoadMore(Void aVoid) {
        binding.refreshLayout.finishLoadMore();
    }

    private void finishLoadMoreWithNoMoreData(Void aVoid) {
        binding.refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * A pull always calls requestVideos(true), which clears the current rows once a successful
     * response arrives and then rebuilds them.
     */
    private void initRefresh() {
        binding.refreshLayout.setEnableRefresh(true);
        ClassicsHeader header = new ClassicsHeader(getActivity());
        binding.refreshLayout.setEnableLoadMore(true);
        header.setTextSizeTitle(12.0F);
        header.setAccentColor(getResources().getColor(R.color.color_cc00bb));
        binding.refreshLayout.setRefreshHeader(header);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.requestVideos(true);
            }
        });
    }

    private void loadData() {
        adapter = new HomeMidNightMultipleListAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        viewModel.requestVideos(true);
    }

    private void openVideoDetail(RecommandVideosEntity entity) {
        // Taps that ClickUtil.isFastClick reports as too quick are dropped, so a double tap opens
        // the detail screen once; the video id travels under the key "id".
        if (!ClickUtil.isFastClick()) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", entity.getId());
            startActivity(VideoPlayDetailActivity.class, bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter = null;
        }
    }

    /**
     * If the visibility hint arrived first, the load it skipped for lack of a view runs here now
     * that mIsPrepare is true.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsPrepare = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mIsVisible = true;
            lazyLoad();
        } else {
            mIsVisible = false;
        }
    }

    /**
     * Loads only when all three flags agree. Example: visible first (mIsVisible true, mIsPrepare
     * false) does nothing; then view created (both true) runs loadData and sets mIsFirstLoad to
     * false.
     */
    private void lazyLoad() {
        if (mIsPrepare && mIsVisible && mIsFirstLoad) {
            loadData();
            mIsFirstLoad = false;
        }
    }

    /**
     * Builds the view model directly from the application instance and the repository returned by
     * DataRepository.provideRepository.
     */
    @Override
    public HomeMidNightMultipleListViewModel initViewModel() {
        return new HomeMidNightMultipleListViewModel(BaseApplication.getInstance(),
                DataRepository.provideRepository());
    }
}
