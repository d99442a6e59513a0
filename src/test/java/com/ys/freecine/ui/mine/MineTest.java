/*
 * Robolectric tests for the Mine tab and the screens it opens: login gating, profile display,
 * settings, collections, topic collections, downloads and avatar choice. Tests click real views
 * and read started intents through shadowOf, or call view models directly with the shared
 * repository. State carries between steps through api.login(), sticky RxBus events and AppConfig,
 * so the order of steps inside each test matters. ShadowLooper.idleMainLooper() runs after actions
 * whose results are posted to the main looper, before asserting on them.
 */
package com.ys.freecine.ui.mine;

import static com.ys.freecine.Screens.host;
import static com.ys.freecine.Screens.laidOut;
import static com.ys.freecine.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.ApiServerRule;
import com.ys.freecine.R;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.event.HeadSelectedEvent;
import com.ys.freecine.majiaui.HistoryMaJiaActivity;
import com.ys.freecine.ui.homecontent.videodetail.VideoPlayDetailActivity;
import com.ys.freecine.ui.login.LoginActivity;
import com.ys.freecine.ui.mine.collection.CollectionListActivity;
import com.ys.freecine.ui.mine.collection.CollectionSpecialFragment;
import com.ys.freecine.ui.mine.collection.CollectionSpecialViewModel;
import com.ys.freecine.ui.mine.collection.CollectionViewModel;
import com.ys.freecine.ui.mine.upload.MyUploadVideoActivity;
import com.ys.freecine.ui.smallvideo.MineSmallVideoFragment;
import com.ys.freecine.utils.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import base.common.app.event.VipStateEvent;
import core.client.main.event.CollectionChangeEvent;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.bus.RxBus;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * Reads a TextView's current text as a String; throws ClassCastException if the id belongs to
     * another view type.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Class name of the next started activity. Each call drains one intent from the shadow queue,
     * so every launching click needs its own next() call or later asserts read a stale intent.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void minePageSendsLoggedOutUsersToLoginThenShowsTheUserAfterLoginEvent() {
        AppCompatActivity main = host(new MineSmallVideoFragment());
        // While logged out, the login prompt is visible, and the collection and upload rows both
        // route to LoginActivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
        main.findViewById(R.id.ll_collection).performClick();
        assertEquals(LoginActivity.class.getName(), next(main));
        main.findViewById(R.id.ll_upload).performClick();
        assertEquals(LoginActivity.class.getName(), next(main));

        api.login();
        // Idling after api.login() lets the delivered user info reach the header before the
        // nickname, ID and invite texts are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, main.findViewById(R.id.tv_login).getVisibility());
        assertEquals("测试一号", text(main, R.id.tv_nickname));
        assertEquals("ID:1", text(main, R.id.tv_user_id));
        assertEquals("已推广2人", text(main, R.id.tv_invited));
        // VIP state arrives as a sticky RxBus event; the badge turns visible once the looper runs.
        RxBus.getDefault().postSticky(new VipStateEvent(true));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_vip).getVisibility());

        // Once logged in, each menu row opens its own screen instead of the login page.
        main.findViewById(R.id.ll_collection).performClick();
        assertEquals(CollectionListActivity.class.getName(), next(main));
        main.findViewById(R.id.ll_upload).performClick();
        assertEquals(MyUploadVideoActivity.class.getName(), next(main));
        main.findViewById(R.id.ll_history).performClick();
        assertEquals(HistoryMaJiaActivity.class.getName(), next(main));
        main.findViewById(R.id.ll_setting).performClick();
        assertEquals(SettingActivity.class.getName(), next(main));
        // Clicking the ID copies only the number "1", not the "ID:" prefix shown in the label.
        main.findViewById(R.id.tv_user_id).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The sticky VIP event is reset to false so later subscribers on the shared default bus do
        // not receive a stale true.
        RxBus.getDefault().postSticky(new VipStateEvent(false));
    }

    @Test
    public void mineViewModelRegistersTheDeviceAndAppliesItsSettings() {
        // Starting from the default URL lets the later assert show that registerDevice replaced it
        // with the test server's URL.
        AppConfig.setApiUrl(AppConfig.DEFAULT_API_URL);
        MineViewModel mine = new MineViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
        // registerDevice fills the token and API URL in AppConfig; the invite text reads a count
        // of 0 until user info is loaded.
        mine.registerDevice("TST001");
        assertFalse(AppConfig.getToken().isEmpty());
        assertEquals(api.server.url(), AppConfig.getApiUrl());
        assertEquals("0 人已推广", mine.inviteCountText.get());
        api.login();
        mine.loadUserInfo();
        // the device registered above came with tester1's invite code
        assertEquals("3 人已推广", mine.inviteCountText.get());
    }

    @Test
    public void settingsShowVersionClearCacheLogOutAndOpenTheAgreementsAndStore() throws Exception {
        // Settings is opened after login so the logout row exists; the end of the test checks that
        // it hides.
        api.login();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", text(setting, R.id.toolbar_title));
        assertEquals("当前版本 1.0", text(setting, R.id.tv_version));
        // A 4096-byte file in the cache dir gives the clear action something to remove; the size
        // label must then read "0 B".
        Files.write(new File(setting.getCacheDir(), "junk").toPath(), new byte[4096]);
        setting.findViewById(R.id.ll_clear_cache).performClick();
        assertEquals("0 B", text(setting, R.id.tv_cache_size));

        setting.findViewById(R.id.ll_privacy).performClick();
        ShadowLooper.idleMainLooper();
        // The privacy row opens an in-page panel, not an activity; its user agreement link starts
        // an activity with flag 2.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_privacy_dialog).getVisibility());
        setting.findViewById(R.id.tv_user_agreement).performClick();
        assertEquals(2, shadowOf(setting).getNextStartedActivity().getIntExtra("flag", 0));
        setting.findViewById(R.id.ll_store).performClick();
        // The store intent is started through the application context, so it is read from the
        // application's shadow; it targets the Play Store package.
        Intent store = shadowOf(setting.getApplication()).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        // With checkActivities on, an intent that no activity resolves throws. A fake browser
        // registered for https VIEW lets the second store click go through, and that intent has no
        // package.
        shadowOf(setting.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(setting.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(setting.getPackageManager()).addIntentFilterForActivity(browser, web);
        setting.findViewById(R.id.ll_store).performClick();
        assertEquals(null, shadowOf(setting.getApplication()).getNextStartedActivity().getPackage());

        setting.findViewById(R.id.tv_logout).performClick();
        ShadowLooper.idleMainLooper();
        // Logout needs a confirm in a dialog; afterwards the login state is 0 and the logout row
        // is gone.
        setting.findViewById(R.id.tv_logout_confirm).performClick();
        assertEquals(0, AppConfig.getLoginState());
        assertEquals(View.GONE, setting.findViewById(R.id.tv_logout).getVisibility());
    }

    @Test
    public void collectionsListByTabEditSelectAllDeleteAndOpenAVideo() {
        api.login();
        CollectionListActivity collections = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
        // The list loads off the click path; idling first lets the first fragment's adapter hold
        // its single item before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("我的收藏", text(collections, R.id.toolbar_title));
        View page = collections.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = laidOut(page, R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        assertEquals(VideoPlayDetailActivity.class.getName(), next(collections));

        // The edit toggle switches its text to the "done" label and shows the page's edit bar.
        // Select all, then delete, empties both the list and the server's type 1, type_pid 2
        // collection.
        collections.findViewById(R.id.tv_edit_first).performClick();
        assertEquals("完成", text(collections, R.id.tv_edit_first));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_edit_bar).getVisibility());
        page.findViewById(R.id.tv_select_all).performClick();
        assertEquals("取消全选", ((TextView) page.findViewById(R.id.tv_select_all)).getText().toString());
        page.findViewById(R.id.tv_delete).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        HashMap<String, Object> query = new HashMap<>();
        query.put("type", 1);
        query.put("type_pid", 2);
        // blockingGet waits on the repository call, so the server's state is checked directly
        // rather than through the UI.
        assertTrue(DataRepository.provideRepository().getVideoCollection(query).blockingGet().getResult().isEmpty());

        // Drives the view model without views. With the edit entry shown, the first item is
        // clicked and deleteCommand runs, twice over; exactly one id stays in selectedIds.
        CollectionViewModel videos = new CollectionViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
        videos.loadCollections(1);
        videos.showEditEntry.set(true);
        videos.collectionItems.get(0).itemClick.execute();
        videos.deleteCommand.execute();
        videos.collectionItems.get(0).itemClick.execute();
        videos.deleteCommand.execute();
        assertEquals(1, videos.selectedIds.size());
    }

    @Test
    public void collectionPageShowsTheErrorAndRetries() {
        api.login();
        // The server is stopped before the activity is built, so the first load fails and the
        // error view shows. After restart and a fresh login, clicking the error view retries and
        // hides it.
        api.server.stop();
        CollectionListActivity collections = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View error = collections.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        api.restart();
        api.login();
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void collectedTopicsDeleteWhenTheirTabTogglesEditing() {
        api.login();
        // The argument 2 matches the type used in the repository query below, which has 2 topics
        // before the delete.
        CollectionSpecialFragment topics = CollectionSpecialFragment.newInstance(2);
        AppCompatActivity main = host(topics);
        RecyclerView list = laidOut(main.findViewById(android.R.id.content), R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Editing is switched on by a CollectionChangeEvent on the bus rather than by a toolbar
        // click. The values 4 and true make this page show its edit bar.
        RxBus.getDefault().post(new CollectionChangeEvent(4, new ObservableBoolean(true)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_edit_bar).getVisibility());
        // Selecting row 1 and deleting leaves one row in the list and one type 2 topic on the
        // server.
        row(list, 1).performClick();
        main.findViewById(R.id.tv_delete).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        HashMap<String, Object> query = new HashMap<>();
        query.put("type", 2);
        assertEquals(1, DataRepository.provideRepository().getMineCollectionSpecial(query).blockingGet().getResult().size());

        // With deleteEnabled set, one item is selected and deleteCommand runs twice; the selection
        // ends empty.
        CollectionSpecialViewModel left = new CollectionSpecialViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
        left.loadCollections();
        left.deleteEnabled.set(true);
        left.items.get(0).itemClick.execute();
        left.deleteCommand.execute();
        left.deleteCommand.execute();
        assertTrue(left.selectedIds.isEmpty());
    }

    @Test
    public void downloadsTestPageAndAvatarChoicesWork() {
        Activity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // The downloads screen's content root has the empty-message TextView as its first child.
        TextView empty = (TextView) ((ViewGroup) downloads.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("暂无下载内容", empty.getText().toString());

        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        RecyclerView images = laidOut(test.getWindow().getDecorView(), R.id.recycler_view);
        assertEquals(4, images.getAdapter().getItemCount());
        // The button click leaves the image count at 4.
        test.findViewById(R.id.button).performClick();
        assertEquals(4, images.getAdapter().getItemCount());

        List<HeadSelectedEvent> picked = new ArrayList<>();
        // The subscription starts before confirm so it captures the HeadSelectedEvent. It is
        // disposed at the end so it does not outlive the test.
        Disposable watch = RxBus.getDefault().toObservable(HeadSelectedEvent.class).subscribe(picked::add);
        UpdateHeadViewModel heads = new UpdateHeadViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
        // An empty argument still loads more than one head image. Item 1 is picked so its URL can
        // be compared with the posted event's.
        heads.loadHeadImages("");
        assertTrue(heads.headItems.size() > 1);
        heads.headItems.get(1).itemClick.execute();
        heads.confirmClick.execute();
        assertEquals(heads.headItems.get(1).imageUrl, picked.get(0).imageUrl);
        watch.dispose();
    }
}
