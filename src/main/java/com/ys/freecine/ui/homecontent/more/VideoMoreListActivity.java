/*
 * Shows a paged list of videos for one home module, titled from the launching intent. initData
 * reads the title and module id, sets up a pull-to-refresh layout and starts a first-page load. A
 * refresh asks the view model for page one, and a load-more asks it for the next page. The view
 * model answers through four events. This activity turns them back into finishing the refresh,
 * finishing load-more, marking that no more data exists, or reloading from page one.
 */
package com.ys.freecine.ui.homecontent.more;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.pridarix.lib.application.BaseApplication;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.databinding.ActivityVideoMoreListBinding;

import support.ui.bar.util.StatusBarUtils;

public class VideoMoreListActivity extends BaseActivity<ActivityVideoMoreListBinding, VideoMoreListViewModel> {

    public String videoTitle;
    public int moduleId;

    @Override
    public int initVariableId() { return BR.viewModel; }

    @Override
    public VideoMoreListViewModel initViewModel() {
        return new VideoMoreListViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }

    @Override
    public int initContentView(Bundle savedInstanceState) { return R.layout.activity_video_more_list; }

    @Override
    public void initData() {
        super.initData();
        videoTitle = getIntent().getStringExtra("videoTitle");
        // A missing "videoModuleId" extra yields 0, and that 0 is still sent as the topic_id of
        // every request.
        moduleId = getIntent().getIntExtra("videoModuleId", 0);
        viewModel.titleText.set(videoTitle);
        // Both listeners read moduleId when they fire, so it must already be set from the intent
        // before any gesture can trigger a load.
        initRefreshLayout();
        Glide.with(this)
                .load(R.drawable.empty_bg)
                .into(binding.backgroundImage);
        viewModel.loadVideoList(true, moduleId);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Each event carries no data; only the fact that it fired matters, and each maps to
        // exactly one refresh-layout call.
        viewModel.refreshEvent.observe(this, this::finishRefresh);
        viewModel.dataLoadedEvent.observe(this, this::finishLoadMore);
        viewModel.noMoreDataEvent.observe(this, this::finishLoadMoreWithNoMoreData);
        viewModel.retryEvent.observe(this, this::retryLoad);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.applyStatusBar(this);
    }

    public final void initRefreshLayout() {
        binding.refreshLayout.setEnableRefresh(true);
        ClassicsHeader header = new ClassicsHeader(this);
        binding.refreshLayout.setEnableLoadMore(true);
        header.setTextSizeTitle(12);
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setTextSizeTitle(12);
        // finishLoadMoreWithNoMoreData later switches this footer to its no-more-data state once
        // the view model reports an empty page.
        binding.refreshLayout.setRefreshFooter(footer);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadVideoList(true, moduleId);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadVideoList(false, moduleId);
            }
        });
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
     * Fired by the view model's retry command after its network check passes. Reloading with
     * isRefresh true resets paging to page one and clears the list once an ok reply arrives.
     */
    private void retryLoad(Void aVoid) {
        viewModel.loadVideoList(true, moduleId);
    }
}
