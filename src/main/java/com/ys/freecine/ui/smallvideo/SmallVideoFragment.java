/*
 * Shows short videos as full-screen pages that move vertically, and plays the page on screen
 * through a single looping ExoVideoView that moves from page to page. SmallVideoViewModel loads
 * pages of entries, and appendVideos adds each page to mVideoList, which the TikTokAdapter shares.
 * The pager layout manager reports when the first layout is done and when a page is selected or
 * released. Those callbacks drive startPlay, which records the playing position in mCurPos. The
 * next page is requested when scrolling stops on the last item. Hiding or pausing the fragment
 * pauses playback, and destroying it releases the player.
 */
package com.ys.freecine.ui.smallvideo;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pridarix.lib.application.BaseApplication;
import com.pridarix.lib.network.entity.ShortVideoListEntry;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.databinding.FragmentSmallVideoBinding;
import com.ys.freecine.exo.ExoVideoView;
import com.ys.freecine.player.TikTokAdapter;
import com.ys.freecine.player.controller.TikTokController;
import com.ys.freecine.ui.smallvideo.view.ShareDialog;
import com.ys.freecine.ui.smallvideo.viewpagerlayoutmanager.ViewPagerLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import base.common.app.widget.image.ImageLoader;
import base.common.app.widget.menu.MenuItemClickListener;
import app.common.base.ui.player.OnTikTokActionListener;
import common.app.core.event.ShareImageEvent;
import com.ys.freecine.data.DataRepository;
import app.main.core.helper.ActivityHelper;
import app.main.core.player.render.RenderViewFactories;
import app.main.core.player.util.VideoViewHelper;
import app.main.core.ui.video.pager.PageChangeListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.bus.RxBus;

public class SmallVideoFragment extends BaseFragment<FragmentSmallVideoBinding, SmallVideoViewModel> implements MenuItemClickListener, OnTikTokActionListener {

    private ExoVideoView mVideoView;
    private TikTokController mController;
    private ViewPagerLayoutManager layoutManager;
    private TikTokAdapter adapter;
    /**
     * Owned by this fragment but shared with the adapter and passed into loadVideos, which clears
     * it after a successful refresh, so the adapter always reads this same list.
     */
    private List<ShortVideoListEntry> mVideoList = new ArrayList<>();
    /**
     * Position played when the layout manager first finishes laying out pages.
     */
    private int mIndex = 0;
    /**
     * Position whose holder currently hosts mVideoView; used to ignore reselecting that page and
     * to release only when that page leaves.
     */
    private int mCurPos;
    private ActivityHelper mHelper ;



    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_small_video;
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
     * Enables pull-to-refresh. Auto load-more is off, so new pages are requested by the scroll
     * listener in initPlayList rather than by the footer.
     */
    private void initRefresh() {
        binding.refreshLayout.setEnableRefresh(true);
        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        binding.refreshLayout.setEnableLoadMore(true);
        classicsHeader.setTextSizeTitle(12f);
        binding.refreshLayout.setEnableAutoLoadMore(false);
        ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        classicsFooter.setTextSizeTitle(12f);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Requests page 1. On success the view model clears mVideoList and fires
                // refreshEvent, which ends the pull animation.
                viewModel.loadVideos(true,mVideoList);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

        });

    }

    private void onNoMoreData(Void v) {
        binding.refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Receives each non-empty page from the view model's videoEntries event. It casts each element
     * to ShortVideoListEntry, appends it to mVideoList, and redraws the whole adapter.
     */
    private void appendVideos(List videos) {
        for (int i = 0; i < videos.size(); i++) {
            ShortVideoListEntry model = (ShortVideoListEntry) videos.get(i);
            mVideoList.add(model);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Runs when the view model's retry fires loadFirstPageEvent. The view model has no reference
     * to mVideoList, so the fragment passes it back in for the reload.
     */
    private void reloadVideos(Void v) {
        viewModel.loadVideos(true,mVideoList);
    }

    @Override
    public void initData() {
        super.initData();
        ImageLoader.load(getActivity(), R.drawable.small_video_bg, binding.imageView, true);
        initRefresh();
        // Creates the player once per fragment. setLooping makes each video repeat until the user
        // pages away.
        mVideoView = new ExoVideoView(getActivity());
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(RenderViewFactories.createRenderViewFactory());
        mController = new TikTokController(getActivity());
        mVideoView.setVideoController(mController);
        mHelper = ActivityHelper.get(this.getActivity());
        // The adapter must exist before the first load is requested, because appendVideos notifies
        // it when the page arrives.
        initPlayList();
        viewModel.loadVideos(true,mVideoList);
    }


    public void initPlayList() {
        adapter = new TikTokAdapter(mVideoList);
        layoutManager = new ViewPagerLayoutManager(getActivity(),
                OrientationHelper.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        layoutManager.setPageChangeListener(new PageChangeListener() {

                    @Override
                    public void onPageRelease(boolean isNext,int position) {
                        if (mCurPos == position) {
                            mVideoView.release();
                        }

                    }

                    @Override
                    public void onInitComplete() {
                        // Starts the first video once the first page has a laid-out child for
                        // startPlay to read.
                        startPlay(mIndex);
                    }

                    @Override
                    public void onPageSelected(int position, boolean isBottom) {
                        // Prevents a page that settles again from restarting its own video.
                        if (mCurPos == position) return;
                        startPlay(position);
                    }
                }
        );

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Example: with 10 items the last index is 9. A next-page request (isRefresh
                // false, list kept) is made only when scrolling stops with item 9 visible and at
                // least one child attached.
                LinearLayoutManager layoutManager=(LinearLayoutManager) recyclerView.getLayoutManager();
                int TotalItemCount=recyclerView.getAdapter().getItemCount() - 1;  //最后一项的下标
                int LastVisibiltePosition=layoutManager.findLastVisibleItemPosition();  //RecyclerView中最后一个可见数据下标
                int visibleItemCount= recyclerView.getChildCount();   // 可显示的数量

                if( newState == RecyclerView.SCROLL_STATE_IDLE&&LastVisibiltePosition==TotalItemCount&& visibleItemCount>0){
                    viewModel.loadVideos(false,mVideoList);

                }


            }
        });
    }

    private void startPlay(int position) {

        // Relies on one page filling the screen, so child 0 is taken as the selected page's
        // holder.
        TikTokAdapter.VideoHolder holder = (TikTokAdapter.VideoHolder)
                binding.recyclerView.getChildAt(0).getTag();
        // Releasing first stops the previous video before the same view gets a new url.
        mVideoView.release();
        mVideoView.setCacheEnabled(false);
        VideoViewHelper.setup(mVideoView);
        String url=mVideoList.get(position).getPlay_url();
        mVideoView.setUrl(url);
        // Attaches the holder's overlay to the controller, and makes this fragment its listener
        // for share, favorite and more clicks.
        mController.addControlComponent(holder.tikTokView, true);
        holder.tikTokView.setListener(this);
        // Inserted at index 0 so the video is drawn beneath the holder's other views.
        holder.playerContainer.addView(mVideoView,0);
        mVideoView.start();
        // Recorded only after start, so the page callbacks see the new position.
        mCurPos = position;
    }


    public void initAlbumUrl() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

            }
        });
        thread.start();

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.refreshEvent.observe(this, v -> onRefreshStarted(v));
        viewModel.finishLoadEvent.observe(this, v -> onLoadFinished(v));
        viewModel.noMoreDataEvent.observe(this, v -> onNoMoreData(v));
        // Each non-empty page from the view model is appended; refresh clearing already happened
        // inside loadVideos.
        viewModel.videoEntries.observe(this, videoEntries -> appendVideos(videoEntries));
        viewModel.loadFirstPageEvent.observe(this,v-> reloadVideos(v));
    }


    public void onMenuItemClick() {


    }

    /** The shown page's share: the sheet shares the picture its cover shows. */
    @Override
    public void onShareClick() {
        TikTokAdapter.VideoHolder holder = (TikTokAdapter.VideoHolder) binding.recyclerView.getChildAt(0).getTag();
        // The sheet takes the picture only once its view is made, so it is shown at once
        new ShareDialog().showNow(getChildFragmentManager(), "share");
        // The cover's drawable is cast to BitmapDrawable, so the cover must hold a bitmap image or
        // the cast throws.
        RxBus.getDefault().post(new ShareImageEvent(((BitmapDrawable) holder.tikTokView.coverImage.getDrawable()).getBitmap()));
    }

    /** Short videos can't be collected: nothing to do. */
    @Override
    public void onFavoriteClick() {
    }

    /** No menu is named for a short video: nothing to do. */
    @Override
    public void onMoreClick() {
    }

    @Override
    public SmallVideoViewModel initViewModel() {
        return new SmallVideoViewModel(BaseApplication.getInstance(),
                DataRepository.provideRepository());
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if(mVideoView!=null) {
                mVideoView.pause();
            }
        } else {
            if(mVideoView!=null) {
                mVideoView.start();
            }
        }
    }

    /**
     * Only pauses; resuming from onPause is not handled here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

}
