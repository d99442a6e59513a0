/*
 * Lists the videos uploaded by one user, page by page. initData reads the user id, head URL and
 * nickname from the intent and copies them into the view model. It then sets up the refresh layout
 * and asks for the first page. Pull-to-refresh calls loadVideos(true) and load-more calls
 * loadVideos(false). The view model answers with events that stop the refresh indicator, stop the
 * load-more indicator, mark the list as ended, or turn load-more off.
 */
package com.ys.freecine.ui.mine.upload;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pridarix.lib.application.BaseApplication;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.databinding.ActivityUploadVideoBinding;

import com.ys.freecine.data.DataRepository;

import support.ui.bar.util.StatusBarUtils;

public class UploadVideoActivity extends BaseActivity<ActivityUploadVideoBinding, UploadVideoViewModel> {
    public int userId;
    public String headUrl;
    public String nickName;


    private void onRefreshDone(Void v){
        binding.refreshLayout.finishRefresh();
    }

    private void onRequestDone(Void v){
        binding.refreshLayout.finishLoadMore();
    }

    private void onNoMoreData(Void v){
        binding.refreshLayout.finishLoadMoreWithNoMoreData();
    }

    private void onLoadMoreDisabled(Void v){
        binding.refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData(){
        super.initData();
        // If the "id" extra is missing, userId is 0, and 0 is sent as upload_user_id.
        userId = getIntent().getIntExtra("id", 0);
        headUrl = getIntent().getStringExtra("uploadHeadUrl");
        nickName = getIntent().getStringExtra("uploadNickName");
        // The id must be set before loadVideos runs, because the request reads uploadUserId when
        // it builds its parameters.
        viewModel.uploadUserId = userId;
        viewModel.nickName.set(nickName);
        viewModel.headUrl.set(headUrl);
        initRefreshLayout();
        // The first load is a refresh, so it starts at page 1 and clears any existing items once
        // it succeeds.
        viewModel.loadVideos(true);
    }

    @Override
    public void initViewObservable(){
        super.initViewObservable();
        // These four observers are the only way the layout's indicators get stopped. Without them,
        // the spinners keep running after a request ends.
        viewModel.refreshFinishedEvent.observe(this, v -> onRefreshDone(v));
        viewModel.requestDoneEvent.observe(this, v -> onRequestDone(v));
        viewModel.noMoreDataEvent.observe(this, v-> onNoMoreData(v));
        viewModel.loadMoreDisabledEvent.observe(this, v -> onLoadMoreDisabled(v));
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        StatusBarUtils.applyStatusBar(this);
    }

    public final void initRefreshLayout(){
        binding.refreshLayout.setEnableRefresh(true);
        final ClassicsHeader classicsHeader = new ClassicsHeader(this);
        binding.refreshLayout.setEnableLoadMore(true);
        classicsHeader.setTextSizeTitle(12.0F);
        final ClassicsFooter classicsFooter = new ClassicsFooter(this);
        classicsFooter.setTextSizeTitle(12.0F);
        binding.refreshLayout.setRefreshFooter(classicsFooter);

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener(){
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout){
                // A refresh resets the view model's page counter to 1 before the request is made.
                viewModel.loadVideos(true);
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener(){
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout){
                // Load-more asks for the page the view model already holds in pageNum. Each OK
                // response moves that counter on by one.
                viewModel.loadVideos(false);
            }
        });
    }

    @Override
    public UploadVideoViewModel initViewModel(){
        UploadVideoViewModel uploadVideoViewModel = new UploadVideoViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
        return uploadVideoViewModel;
    }

    @Override
    public int initContentView(Bundle savedInstanceState){
        return R.layout.activity_upload_video;
    }

    @Override
    public int initVariableId(){
        return BR.viewModel;
    }
}
