/*
 * Robolectric tests for poster sharing, invite sharing and its records, the share sheet on the
 * main screen, and the upload screens. Share actions start a chooser through the application
 * context; shared() unwraps the inner intent and clipboard() reads copied text. Steps that wait on
 * background work sleep in short bounded loops. Error paths stop the test server, then call
 * api.restart() before retrying.
 */
package com.ys.freecine.ui.mine.share;

import static com.ys.freecine.Screens.laidOut;
import static com.ys.freecine.Screens.pulled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.pridarix.lib.network.entity.ExtensionShareEntry;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ys.freecine.ApiServerRule;
import com.ys.freecine.R;
import com.ys.freecine.ui.MainActivity;
import com.ys.freecine.ui.mine.upload.MyUploadVideoActivity;
import com.ys.freecine.ui.mine.upload.UploadVideoActivity;
import com.ys.freecine.ui.smallvideo.view.ShareDialog;
import com.ys.freecine.widgets.dialog.ExtensionShareDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import common.app.core.event.ShareImageEvent;
import me.goldze.mvvmhabit.bus.RxBus;

@RunWith(RobolectricTestRunner.class)
public class ShareUploadTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String clipboard(Context context) {
        // getPrimaryClip() returns null when nothing was copied, so this throws in that case
        // instead of returning an empty string.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static Intent shared(Activity activity) {
        // Asserts that the started intent is a chooser, then returns the wrapped EXTRA_INTENT,
        // which carries the real share type and stream.
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharePosterDownloadsThenSharesSavesCopiesAndOpensTheQrPage() throws Exception {
        api.login();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // Polls up to 50 times at 100 ms, at most about 5 s, until the poster bitmap is set; on
        // timeout the loop just ends.
        for (int i = 0; i < 50 && share.bitmap == null; i++) {
            Thread.sleep(100);
        }
        // btn_save starts the PNG share chooser, while btn_send_pic saves the image and shows a
        // "saved to" toast.
        share.findViewById(R.id.btn_save).performClick();
        Intent chat = shared(share);
        assertEquals("image/png", chat.getType());
        assertNotNull(chat.getParcelableExtra(Intent.EXTRA_STREAM));
        share.findViewById(R.id.btn_send_pic).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已保存到"));
        share.findViewById(R.id.btn_copy).performClick();
        assertTrue(!clipboard(share).isEmpty());
        share.findViewById(R.id.btn_scan).performClick();
        Intent scan = shadowOf(share).getNextStartedActivity();
        // The scan page gets a QR URL built on the test server's base URL; its back button
        // finishes it.
        assertTrue(scan.getStringExtra("qrCodeUrl").startsWith(api.server.url()));
        ShareScanActivity qr = Robolectric.buildActivity(ShareScanActivity.class, scan).setup().get();
        qr.findViewById(R.id.tv_back).performClick();
        assertTrue(qr.isFinishing());
    }

    @Test
    public void inviteShareShowsTheCountsOpensRecordsAndTheShareSheet() {
        api.login();
        ExtensionShareActivity invite = Robolectric.buildActivity(ExtensionShareActivity.class).setup().get();
        assertEquals("推广分享", text(invite, R.id.toolbar_title));
        // The invite count and the two records both come from the logged-in user's data on the
        // test server.
        assertEquals("2 人已受邀", text(invite, R.id.tv_invite_count));
        invite.findViewById(R.id.toolbar_right).performClick();
        Intent records = shadowOf(invite).getNextStartedActivity();
        ExtensionRecordActivity record = Robolectric.buildActivity(ExtensionRecordActivity.class, records).setup().get();
        assertEquals(2, laidOut(record.getWindow().getDecorView(), R.id.recycler_view).getAdapter().getItemCount());

        invite.findViewById(R.id.btn_share).performClick();
        ExtensionShareDialog sheet = (ExtensionShareDialog) ShadowDialog.getLatestDialog();
        // qrReady is already true when the sheet opens. While no share image is ready, WeChat only
        // shows the loading popup. Setting shareBitmap and imageReady by hand lets moments share a
        // PNG at once.
        assertTrue(sheet.qrReady);
        sheet.findViewById(R.id.btn_wechat).performClick();
        assertTrue(sheet.loadingPopup.isShowing());
        sheet.shareBitmap = Bitmap.createBitmap(800, 1800, Bitmap.Config.ARGB_8888);
        sheet.imageReady = true;
        sheet.findViewById(R.id.btn_moments).performClick();
        assertEquals("image/png", shared(invite).getType());
        sheet.findViewById(R.id.btn_copy).performClick();
        // The copied link is the server URL followed by share?code=.
        assertTrue(clipboard(invite).startsWith(api.server.url() + "share?code="));
    }

    @Test
    public void inviteShareWithoutQrSharesThePictureAndALoggedOutPageStopsLoading() throws Exception {
        ExtensionShareActivity invite = Robolectric.buildActivity(ExtensionShareActivity.class).setup().get();
        // Logged out, the latest dialog is not showing, so the page's loading indicator has
        // stopped.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Tries a host under the reserved .example domain and a file on the test server; each
        // attempt must end with the loading popup hidden. After the loop, a chooser for a PNG is
        // expected.
        for (String picture : new String[]{"http://pictures.example/none.png", api.server.url() + "files/cover1.png"}) {
            ExtensionShareEntry entry = new Gson().fromJson("{\"share_pic_url\": \"" + picture + "\"}", ExtensionShareEntry.class);
            ExtensionShareDialog sheet = new ExtensionShareDialog(invite, entry);
            sheet.show();
            sheet.findViewById(R.id.btn_wechat).performClick();
            // Each round sleeps 100 ms and idles the main looper so results posted back from the
            // download can hide the popup; at most 50 rounds.
            for (int i = 0; i < 50 && sheet.loadingPopup.isShowing(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertFalse(sheet.loadingPopup.isShowing());
        }
        assertEquals("image/png", shared(invite).getType());
    }

    @Test
    public void inviteRecordsShowTheErrorAndRefresh() {
        // With the server stopped, the first load fails and shows the error view. After restart
        // and login, one click loads two records, and a second click on the now-hidden error view
        // keeps the count at two.
        api.server.stop();
        ExtensionRecordActivity record = Robolectric.buildActivity(ExtensionRecordActivity.class).setup().get();
        View error = record.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        api.restart();
        api.login();
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(2, laidOut(record.getWindow().getDecorView(), R.id.recycler_view).getAdapter().getItemCount());
        error.performClick();
        assertEquals(2, laidOut(record.getWindow().getDecorView(), R.id.recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void shareSheetSharesThePostedPicture() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShareDialog sheet = new ShareDialog();
        sheet.show(((FragmentActivity) main).getSupportFragmentManager(), "share");
        ShadowLooper.idleMainLooper();
        sheet.wechatButton.performClick();
        // Before any picture is posted, sharing shows the "empty image address" toast. A
        // ShareImageEvent with a 10x10 bitmap then lets moments start a PNG share.
        assertEquals("分享图片地址为空", ShadowToast.getTextOfLatestToast());
        RxBus.getDefault().post(new ShareImageEvent(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        sheet.momentsButton.performClick();
        assertEquals("image/png", shared(main).getType());
    }

    @Test
    public void uploadsOpenFromTheMenuAndListAnUploadersVideos() {
        api.login();
        MyUploadVideoActivity mine = Robolectric.buildActivity(MyUploadVideoActivity.class).setup().get();
        assertEquals("测试一号", text(mine, R.id.tv_user_name));
        mine.findViewById(R.id.tv_menu).performClick();
        // The menu is a PopupWindow, read from the application shadow's latest popup; its uploads
        // entry starts a screen with id 1.
        View menu = shadowOf(mine.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.tv_my_uploads).performClick();
        Intent uploads = shadowOf(mine).getNextStartedActivity();
        assertEquals(1, uploads.getIntExtra("id", 0));

        UploadVideoActivity list = Robolectric.buildActivity(UploadVideoActivity.class, uploads).setup().get();
        assertEquals("测试一号", text(list, R.id.tv_user_name));
        assertEquals(3, laidOut(list.getWindow().getDecorView(), R.id.recycler_view).getAdapter().getItemCount());
        // Id 99 has no uploads on the test server, so the empty view shows.
        UploadVideoActivity none = Robolectric.buildActivity(UploadVideoActivity.class, new Intent().putExtra("id", 99)).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void uploadsShowTheErrorAndRetry() {
        api.server.stop();
        // Id 4 fails with the server down and lists three videos after restart. With the server
        // stopped again, a pull through pulled() ends at RefreshState.None.
        UploadVideoActivity list = Robolectric.buildActivity(UploadVideoActivity.class, new Intent().putExtra("id", 4)).setup().get();
        View error = list.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        api.restart();
        error.performClick();
        assertEquals(3, laidOut(list.getWindow().getDecorView(), R.id.recycler_view).getAdapter().getItemCount());
        api.server.stop();
        assertEquals(RefreshState.None, pulled(list.findViewById(R.id.refresh_layout), true));
    }
}
