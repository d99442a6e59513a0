/*
 * Covers the search screen, the rank tabs, the radar scan, a topic detail page and the channel
 * filter view model, each with the api rule's server. Screens are built as activities or hosted as
 * fragments through Screens.host, and lists are measured and laid out with Screens.laidOut before
 * counts or rows are read. Looper control sets the timing: idleMainLooper drains queued work,
 * while the timed overload moves the clock through the radar's three-second scan. The channel test
 * calls its view model directly, with no view at all.
 */
package com.ys.freecine.ui.channelcontent;

import static com.ys.freecine.Screens.host;
import static com.ys.freecine.Screens.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.common.tools.DiskCache;
import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.ApiServerRule;
import com.ys.freecine.R;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.ui.channelcontent.lookcategory.LookChannelViewModel;
import com.ys.freecine.ui.homecontent.videosearch.SearchContentVideoActivity;
import com.ys.freecine.ui.radar.RadarFragment;
import com.ys.freecine.ui.ranklist.RankFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SearchRankRadarTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * Casts and reads a view's text so assertions compare plain strings.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void searchShowsCachedHotWordsSuggestsSearchesClearsAndCancels() {
        // Seeds the hot-word cache under CACHE_HOT_SEARCH before the activity starts, so these two
        // entries are what the hot-word list shows; the second entry carries no pic.
        DiskCache.get(BaseApplication.getInstance()).put("CACHE_HOT_SEARCH",
                Arrays.asList(Map.of("vod_id", 21, "vod_name", "夜班医生", "pic", "files/cover21.png"), Map.of("vod_id", 1, "vod_name", "长夜行者")));
        SearchContentVideoActivity search = Robolectric.buildActivity(SearchContentVideoActivity.class).setup().get();
        // With an empty box the action reads 取消 and both cached hot words are listed.
        assertEquals(2, laidOut(search.getWindow().getDecorView(), R.id.rv_hot_words).getAdapter().getItemCount());
        assertEquals("取消", text(search.findViewById(R.id.tv_search_action)));

        // Each read re-runs laidOut so the holders match the current adapter; tapping hot word 1
        // fills the box and switches the action to 搜索.
        laidOut(search.getWindow().getDecorView(), R.id.rv_hot_words).findViewHolderForAdapterPosition(1).itemView.performClick();
        EditText box = search.findViewById(R.id.et_search);
        assertEquals("长夜行者", box.getText().toString());
        assertEquals("搜索", text(search.findViewById(R.id.tv_search_action)));
        // Drains the looper so the search started by the filled box returns; the hot words hide
        // and one result is listed.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, search.findViewById(R.id.ll_hot_words).getVisibility());
        assertEquals(1, laidOut(search.getWindow().getDecorView(), R.id.rv_search_results).getAdapter().getItemCount());

        // Typing a single character and pressing the action searches explicitly and gives two
        // results.
        box.setText("夜");
        search.findViewById(R.id.tv_search_action).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, laidOut(search.getWindow().getDecorView(), R.id.rv_search_results).getAdapter().getItemCount());

        // Clearing the box brings back the hot words and hides the results, and the action then
        // finishes the activity, acting as cancel again.
        box.setText("");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_hot_words).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.rv_search_results).getVisibility());
        search.findViewById(R.id.tv_search_action).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void rankTabsSwitchPagesHighlightAndSearchOpens() {
        // The month tab moves the pager to page 2 and colors its label with rank_tab_selected_text
        // while the top label falls back to text_gray; top returns to page 0 and the search icon
        // opens the search screen.
        AppCompatActivity main = host(new RankFragment());
        ViewPager pager = main.findViewById(R.id.view_pager);
        main.findViewById(R.id.month_rank).performClick();
        assertEquals(2, pager.getCurrentItem());
        TextView month = main.findViewById(R.id.tv_month_rank);
        assertEquals(main.getColor(R.color.rank_tab_selected_text), month.getCurrentTextColor());
        assertEquals(main.getColor(R.color.text_gray), ((TextView) main.findViewById(R.id.tv_top)).getCurrentTextColor());
        main.findViewById(R.id.top).performClick();
        assertEquals(0, pager.getCurrentItem());
        main.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchContentVideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void radarAsksForLocationThenScansThreeSecondsAndStopsOnTapOrHide() {
        RadarFragment radar = new RadarFragment();
        AppCompatActivity main = host(radar);
        TextView status = main.findViewById(R.id.tv_scan_status);
        main.findViewById(R.id.radar_image).performClick();
        // The permission request runs in a fragment tagged RxPermissions, and its result is
        // delivered by hand as a denial of fine location.
        Fragment asker = main.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        asker.onRequestPermissionsResult(42, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        // After the denial an AlertDialog shows, and its positive button leads to the system
        // location settings.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains the looper so work queued by the click runs before the started intent is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // Once the permission is granted, a tap starts the scan at once, and three seconds of
        // clock bring the status back to 点击扫描.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.findViewById(R.id.radar_image).performClick();
        assertEquals("正在扫描附近的资源...", text(status));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("点击扫描", text(status));

        // Two taps in a row: the second stops the scan begun by the first, so the idle status
        // returns without waiting.
        main.findViewById(R.id.radar_image).performClick();
        main.findViewById(R.id.radar_image).performClick();
        assertEquals("点击扫描", text(status));
        // This tap starts a scan that must end when the fragment is hidden through a committed
        // hide transaction.
        main.findViewById(R.id.radar_image).performClick();
        main.getSupportFragmentManager().beginTransaction().hide(radar).commitNow();
        assertEquals("点击扫描", text(status));
    }

    @Test
    public void topicDetailLoadsItsVideosAndReloadsOnRetry() {
        // Logs in, then stops the server before the topic screen opens, so its first load fails
        // and shows the error view; after restart a tap on that view reloads five videos.
        api.login();
        api.server.stop();
        // Topic id 2 goes in the id extra; the toolbar title is set even though the load fails.
        SpecialDetailActivity topic = Robolectric.buildActivity(SpecialDetailActivity.class, new Intent().putExtra("id", 2)).setup().get();
        assertEquals("专题", text(topic.findViewById(R.id.toolbar_title)));
        assertEquals(View.VISIBLE, topic.findViewById(R.id.error_view).getVisibility());
        api.restart();
        topic.findViewById(R.id.error_view).performClick();
        assertEquals(5, laidOut(topic.getWindow().getDecorView(), R.id.recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void channelFiltersBuildCategoriesAndEachSelectionReloadsPageOne() {
        // Built directly with the application and repository, and no looper is idled between calls
        // and assertions here.
        LookChannelViewModel channel = new LookChannelViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
        channel.loadFilters();
        // loadFilters builds four categories with the first selected, a non-empty area list and a
        // first page of seven videos; the title is that category's label, 电影.
        assertEquals(4, channel.categoryItems.size());
        assertFalse(channel.areaItems.isEmpty());
        assertTrue(channel.categoryItems.get(0).isSelected.get());
        assertEquals(7, channel.videoItems.size());
        assertEquals("电影", channel.buildTitle());

        // Selecting category 1 marks it selected, reloads page one with six videos and fills four
        // type items.
        channel.categoryItems.get(1).itemClick.execute();
        assertTrue(channel.categoryItems.get(1).isSelected.get());
        assertEquals(6, channel.videoItems.size());
        assertEquals(4, channel.typeItems.size());

        // Type 1 narrows the list and appends its label to the title after a space; type 0
        // restores the category-only title and all six videos.
        channel.typeItems.get(1).itemClick.execute();
        assertEquals("电视剧 " + channel.typeItems.get(1).label, channel.buildTitle());
        assertTrue(channel.videoItems.size() < 6);
        channel.typeItems.get(0).itemClick.execute();
        assertEquals("电视剧", channel.buildTitle());
        assertEquals(6, channel.videoItems.size());

        // loadVideos(false) at this point leaves the count at six.
        channel.loadVideos(false);
        assertEquals(6, channel.videoItems.size());
    }
}
