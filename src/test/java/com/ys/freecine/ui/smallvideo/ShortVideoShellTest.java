/*
 * Robolectric tests for the short-video shell: the vertical feed and its shared player, the
 * overlay controls, tab switching, the list tab's error handling, the main screen's bottom
 * navigation and the row adapter. A @Before step makes every ShadowMediaPlayer source report 30
 * seconds, so playback and seeking have a duration. Tab pages live in the nav host's child
 * FragmentManager, which pages() returns. player() finds the video view inside a page's container.
 * Timed looper idles let scrolling, paging and loading settle before the asserts.
 */
package com.ys.freecine.ui.smallvideo;

import static com.ys.freecine.Screens.laidOut;
import static com.ys.freecine.Screens.pulled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ys.freecine.ApiServerRule;
import com.ys.freecine.R;
import com.ys.freecine.exo.ExoVideoView;
import com.ys.freecine.majiaui.MJMainActivity;
import com.ys.freecine.player.TikTokAdapter;
import com.ys.freecine.ui.MainActivity;
import com.ys.freecine.ui.homecontent.midnight.HomeMidNightMultipleListFragment;
import com.ys.freecine.ui.ranklist.RankFragment;
import com.ys.freecine.ui.smallvideo.view.ShareDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import common.app.core.data.video.VideoItem;
import common.app.core.event.ShareImageEvent;
import me.goldze.mvvmhabit.bus.RxBus;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoShellTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Before
    public void videosPlay() {
        // MediaInfo(30000, 0) means a 30000 ms duration and no preparation delay, so a seek to 500
        // on the bar lands near 15000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    private static FragmentManager pages(MJMainActivity shell) {
        // Tab fragments are children of the nav host fragment, not of the activity's own manager.
        return shell.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
    }

    private static ExoVideoView player(View page) {
        ViewGroup container = page.findViewById(R.id.container);
        // Null when the container is empty. The feed test expects one ExoVideoView instance to
        // move from page to page.
        return container.getChildCount() > 0 ? (ExoVideoView) container.getChildAt(0) : null;
    }

    @Test
    public void feedPlaysThePageShownPagesOnLoadsMoreAndPausesWhenHidden() {
        ActivityController<MJMainActivity> controller = Robolectric.buildActivity(MJMainActivity.class).setup();
        MJMainActivity shell = controller.get();
        // One second of looper time lets the first page of 4 items load and start playing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView feed = shell.findViewById(R.id.recycler_view);
        assertEquals(4, feed.getAdapter().getItemCount());
        View first = feed.getChildAt(0);
        ExoVideoView video = player(first);
        assertTrue(video.isPlaying());
        TextView title = first.findViewById(R.id.title);
        assertEquals("球场高光时刻", title.getText().toString());

        // Scrolling one page and idling 3 s brings a different child to the top, yet the same
        // ExoVideoView sits in it and keeps playing.
        feed.smoothScrollToPosition(1);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        View second = feed.getChildAt(0);
        assertNotSame(first, second);
        assertSame(video, player(second));
        assertTrue(video.isPlaying());

        // Reaching the last of 4 items loads another page, so the count becomes 8; a refresh then
        // resets it to 4.
        feed.smoothScrollToPosition(3);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(8, feed.getAdapter().getItemCount());

        ((SmartRefreshLayout) shell.findViewById(R.id.refresh_layout)).autoRefresh();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(4, feed.getAdapter().getItemCount());

        // Switching to another tab pauses playback, and returning home resumes it.
        shell.findViewById(R.id.menu_mts).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(video.isPlaying());
        shell.findViewById(R.id.menu_home).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(video.isPlaying());

        // With the server stopped, pulled() on the refresh layout still ends at RefreshState.None
        // after the failed refresh.
        api.server.stop();
        SmartRefreshLayout refresh = shell.findViewById(R.id.refresh_layout);
        assertEquals(RefreshState.None, pulled(refresh, true));
    }

    @Test
    public void overlayTogglesPlaySeeksLikesAndSharesTheCover() {
        MJMainActivity shell = Robolectric.buildActivity(MJMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View page = ((RecyclerView) shell.findViewById(R.id.recycler_view)).getChildAt(0);
        // The page's tag holds its VideoHolder, which exposes the overlay view that also handles
        // the seek bar callbacks.
        TikTokAdapter.VideoHolder holder = (TikTokAdapter.VideoHolder) page.getTag();
        ExoVideoView video = player(page);
        // One tap on the overlay pauses playback and shows the pause icon; a second tap resumes
        // it.
        holder.tikTokView.performClick();
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, page.findViewById(R.id.pause_icon).getVisibility());
        holder.tikTokView.performClick();
        assertTrue(video.isPlaying());

        SeekBar seek = page.findViewById(R.id.seekBar);
        // Start and stop tracking wrap setProgress the way a drag would. A progress of 500 maps to
        // about 15000 ms of the 30000, with 500 ms tolerance.
        holder.tikTokView.onStartTrackingTouch(seek);
        seek.setProgress(500);
        holder.tikTokView.onStopTrackingTouch(seek);
        ShadowLooper.idleMainLooper();
        assertEquals(15000, video.getCurrentPosition(), 500);

        TextView likes = page.findViewById(R.id.like_count);
        // The first like shows a count of 1; liking again goes back to the zero-count "first like"
        // text.
        page.findViewById(R.id.like).performClick();
        assertEquals("1", likes.getText().toString());
        page.findViewById(R.id.like).performClick();
        assertEquals("抢首赞", likes.getText().toString());

        page.findViewById(R.id.share).performClick();
        // The sheet is found by tag "share" in the primary page's child manager. Its WeChat button
        // starts a chooser with a PNG stream.
        ShareDialog sheet = (ShareDialog) pages(shell).getPrimaryNavigationFragment().getChildFragmentManager().findFragmentByTag("share");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wechat).performClick();
        Intent chooser = shadowOf(shell.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", shared.getType());
        assertNotNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));
        ShadowLooper.idleMainLooper();
        // Posting a ShareImageEvent with null leaves the sheet's existing bitmap in place.
        RxBus.getDefault().post(new ShareImageEvent(null));
        assertNotNull(sheet.shareBitmap);
    }

    @Test
    public void shellSwitchesTabsByHidingPagesKeepsABackStackOfOneAndIgnoresLongPresses() {
        MJMainActivity shell = Robolectric.buildActivity(MJMainActivity.class).setup().get();
        // Three tab clicks end on the list tab. Each visited tab keeps one fragment, all but the
        // shown one are hidden, and neither manager has back stack entries.
        shell.findViewById(R.id.menu_mts).performClick();
        shell.findViewById(R.id.menu_mine).performClick();
        shell.findViewById(R.id.menu_mts).performClick();
        FragmentManager pages = pages(shell);
        assertEquals(3, pages.getFragments().size());
        Fragment shown = pages.getPrimaryNavigationFragment();
        assertTrue(shown instanceof SmallVideoListFragment);
        for (Fragment page : pages.getFragments()) {
            assertEquals(page != shown, page.isHidden());
        }
        assertEquals(0, shell.getSupportFragmentManager().getBackStackEntryCount() + pages.getBackStackEntryCount());
        // performLongClick returns true, so the long press is consumed; idling then lets the shown
        // list reach 8 items.
        assertTrue(shell.findViewById(R.id.menu_mine).performLongClick());
        ShadowLooper.idleMainLooper();

        RecyclerView list = laidOut(shown.getView(), R.id.recycler_view);
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void listFeedShowsTheErrorAndRetries() {
        // Built with the server down, the list tab shows its error. After restart, a click loads 8
        // items. With the server down again, pulls with both the false and true arguments end at
        // None.
        api.server.stop();
        MJMainActivity shell = Robolectric.buildActivity(MJMainActivity.class).setup().get();
        shell.findViewById(R.id.menu_mts).performClick();
        View list = pages(shell).getPrimaryNavigationFragment().getView();
        View error = list.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        api.restart();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(8, laidOut(list, R.id.recycler_view).getAdapter().getItemCount());

        api.server.stop();
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        assertEquals(RefreshState.None, pulled(refresh, false));
        assertEquals(RefreshState.None, pulled(refresh, true));
    }

    @Test
    public void mainScreenPagesSwitchUnderTheBottomNavigation() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager pages = main.getSupportFragmentManager().findFragmentById(R.id.main_nav_host).getChildFragmentManager();
        // Home is primary at start with 5 rows. After visiting rank, mine and home, only 3
        // fragments exist, so revisiting reuses the home page.
        assertTrue(pages.getPrimaryNavigationFragment() instanceof HomeMidNightMultipleListFragment);
        assertEquals(5, laidOut(pages.getPrimaryNavigationFragment().getView(), R.id.recycler_view).getAdapter().getItemCount());
        main.findViewById(R.id.main_rank).performClick();
        assertTrue(pages.getPrimaryNavigationFragment() instanceof RankFragment);
        main.findViewById(R.id.main_mine).performClick();
        assertTrue(pages.getPrimaryNavigationFragment() instanceof MineSmallVideoFragment);
        main.findViewById(R.id.main_home).performClick();
        assertTrue(pages.getPrimaryNavigationFragment() instanceof HomeMidNightMultipleListFragment);
        assertEquals(3, pages.getFragments().size());
    }

    @Test
    public void videoAdapterMakesARowPerItem() {
        // MainActivity supplies the context for a standalone RecyclerView. Two empty VideoItems
        // give two laid-out rows, each with a cover view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = new RecyclerView(main);
        rows.setLayoutManager(new LinearLayoutManager(main));
        VideoAdapter adapter = new VideoAdapter();
        rows.setAdapter(adapter);
        adapter.setItems(Arrays.asList(new VideoItem(), new VideoItem()));
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        assertEquals(2, rows.getChildCount());
        assertTrue(rows.getChildAt(0).findViewById(R.id.iv_video_cover) != null);
    }
}
