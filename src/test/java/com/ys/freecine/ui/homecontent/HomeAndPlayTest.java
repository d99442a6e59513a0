/*
 * Exercises the home module list, the per-module more list and two playback screens with the api
 * rule's server. Home pages are HomeMidNightMultipleListFragment instances marked user-visible and
 * hosted through Screens.host; lists are laid out with Screens.laidOut and rows read with
 * Screens.row. Refresh and load-more go through SmartRefreshLayout with the clock advanced two
 * seconds, and stopping the server checks that a failed pull still settles at RefreshState.None.
 * Playback tests register media info with ShadowMediaPlayer for the exact URLs the screens use, so
 * the video views can report playing.
 */
package com.ys.freecine.ui.homecontent;

import static com.ys.freecine.Screens.laidOut;
import static com.ys.freecine.Screens.pulled;
import static com.ys.freecine.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pridarix.lib.network.entity.table.VideoLookHistoryEntry;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ys.freecine.ApiServerRule;
import com.ys.freecine.R;
import com.ys.freecine.Screens;
import com.ys.freecine.db.VideoLookHistoryDao;
import com.ys.freecine.exo.ExoVideoView;
import com.ys.freecine.majiaui.MainSmallVideoActivity;
import com.ys.freecine.ui.homecontent.midnight.HomeMidNightMultipleListFragment;
import com.ys.freecine.ui.homecontent.more.VideoMoreListActivity;
import com.ys.freecine.ui.homecontent.videodetail.VideoPlayDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeAndPlayTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * setUserVisibleHint(true) is applied before Screens.host adds the page, so the fragment is
     * already marked visible when it attaches.
     */
    private AppCompatActivity host(int channel) {
        HomeMidNightMultipleListFragment page = HomeMidNightMultipleListFragment.newInstance(channel);
        page.setUserVisibleHint(true);
        return Screens.host(page);
    }

    @Test
    public void homeListLoadsModulesChangesABatchAndOpensAVideo() {
        AppCompatActivity main = host(0);
        // Five rows are expected; row 1 is the 热门推荐 module, whose nested list of six videos must
        // be laid out separately from the outer list.
        RecyclerView list = laidOut(main.findViewById(android.R.id.content), R.id.recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());
        View hot = row(list, 1);
        assertEquals("热门推荐", ((TextView) hot.findViewById(R.id.tv_module_title)).getText().toString());
        RecyclerView videos = laidOut(hot, R.id.rv_module_videos);
        assertEquals(6, videos.getAdapter().getItemCount());

        // The change button swaps the batch; after the looper drains, the nested list is laid out
        // again and holds two videos, the first named 宫墙春色.
        hot.findViewById(R.id.tv_module_change).performClick();
        ShadowLooper.idleMainLooper();
        videos = laidOut(hot, R.id.rv_module_videos);
        assertEquals(2, videos.getAdapter().getItemCount());
        View card = row(videos, 0);
        assertEquals("宫墙春色", ((TextView) card.findViewById(R.id.tv_video_name)).getText().toString());

        // The card opens the play screen with id 18, and the more link passes module id 1 and the
        // module title as extras.
        card.performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayDetailActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(18, play.getIntExtra("id", 0));

        hot.findViewById(R.id.tv_module_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(1, more.getIntExtra("videoModuleId", 0));
        assertEquals("热门推荐", more.getStringExtra("videoTitle"));

        // A pull-to-refresh with the clock moved two seconds reloads the same five rows.
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        refresh.autoRefresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(5, laidOut(main.findViewById(android.R.id.content), R.id.recycler_view).getAdapter().getItemCount());

        // With the server stopped, the refresh started by the helper still has to end in
        // RefreshState.None.
        api.server.stop();
        assertEquals(RefreshState.None, pulled(refresh, true));
    }

    @Test
    public void homeChannelWithoutModulesShowsEmptyAndRetries() {
        // Channel 9 gets no modules, so the empty view shows; after a second a tap on it retries,
        // the empty view stays and the loading view is hidden again.
        AppCompatActivity main = host(9);
        View empty = main.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        empty.performClick();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loading_view).getVisibility());
    }

    /**
     * Builds the more list for a module id, with the title extra it shows in its toolbar.
     */
    private static VideoMoreListActivity moreList(int topic) {
        Intent intent = new Intent().putExtra("videoTitle", "热门推荐").putExtra("videoModuleId", topic);
        return Robolectric.buildActivity(VideoMoreListActivity.class, intent).setup().get();
    }

    @Test
    public void moduleListPagesUntilNoMoreAndOpensAVideoWhenLoggedIn() {
        // Page one gives eight rows and load-more adds none, so paging has reached its end.
        VideoMoreListActivity more = moreList(1);
        assertEquals("热门推荐", ((TextView) more.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = laidOut(more.getWindow().getDecorView(), R.id.recycler_view);
        assertEquals(8, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) more.findViewById(R.id.refresh_layout)).autoLoadMore();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(8, list.getAdapter().getItemCount());

        // A row tap while logged out starts nothing; after api.login() the same tap starts the
        // play screen with id 1.
        row(list, 0).performClick();
        assertEquals(null, shadowOf(more).getNextStartedActivity());
        api.login();
        row(list, 0).performClick();
        assertEquals(1, shadowOf(more).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void moduleListShowsTheErrorAndRetriesFromPageOne() {
        // Logged in with the server down, the list shows its error view; after restart a tap hides
        // the error and reloads page one's eight rows.
        api.login();
        api.server.stop();
        VideoMoreListActivity more = moreList(1);
        View error = more.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        api.restart();
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(8, laidOut(more.getWindow().getDecorView(), R.id.recycler_view).getAdapter().getItemCount());

        // Both load-more and refresh against a stopped server settle at RefreshState.None.
        api.server.stop();
        SmartRefreshLayout refresh = more.findViewById(R.id.refresh_layout);
        assertEquals(RefreshState.None, pulled(refresh, false));
        assertEquals(RefreshState.None, pulled(refresh, true));
    }

    @Test
    public void playScreenPlaysTheVideoAndKeepsWhereTheUserStopped() {
        // Registers 90000 ms of media with no preparation delay for video 7's file URL before the
        // play screen opens, so the shadow player reports that duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(api.server.url() + "files/video7.mp4"),
                new ShadowMediaPlayer.MediaInfo(90000, 0));
        ActivityController<VideoPlayDetailActivity> controller =
                Robolectric.buildActivity(VideoPlayDetailActivity.class, new Intent().putExtra("id", 7)).setup();
        VideoPlayDetailActivity play = controller.get();
        assertEquals("雾港疑案", ((TextView) play.findViewById(R.id.tv_title)).getText().toString());
        // Five seconds of clock let the player prepare and start before isPlaying is checked.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(((ExoVideoView) play.findViewById(R.id.video_view)).isPlaying());
        // Pausing the activity must write a history row, read back as the first query result, with
        // id 7, the title, duration 90000 and a position past zero.
        controller.pause();
        VideoLookHistoryEntry row = VideoLookHistoryDao.getInstance().queryHistory().get(0);
        assertEquals(7, row.getId());
        assertEquals("雾港疑案", row.getName());
        assertEquals(90000, row.getDuration());
        assertTrue(row.getContentPosition() > 0);
    }

    @Test
    public void smallVideoScreenLoopsTheUrlAndReleasesOnClose() {
        String url = api.server.url() + "files/s1.mp4";
        // Fifteen seconds of media for the url extra the small-video screen plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(15000, 0));
        ActivityController<MainSmallVideoActivity> controller =
                Robolectric.buildActivity(MainSmallVideoActivity.class, new Intent().putExtra("url", url)).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ExoVideoView video = controller.get().findViewById(R.id.exo_main_video_view);
        assertTrue(video.isPlaying());
        controller.get().findViewById(R.id.img_back).performClick();
        assertTrue(controller.get().isFinishing());
        // Finishing alone does not destroy an activity under Robolectric, so destroy is driven
        // here before checking that the video no longer plays.
        controller.destroy();
        assertFalse(video.isPlaying());
    }
}
