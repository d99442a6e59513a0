/*
 * Drives three account screens under Robolectric with the api rule's server: phone login with
 * region, SMS code and back step, then profile editing with nickname, avatar and sex picker, then
 * the watch-history list. Each test builds its activity, acts through clicks and text input, and
 * advances the main looper so queued work and server replies land before asserting on views,
 * AppConfig and started intents. The edit test hosts MineSmallVideoFragment first, so a saved
 * nickname can also be checked on a second, already running screen.
 */
package com.ys.freecine.majiaui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pridarix.lib.network.entity.table.VideoLookHistoryEntry;
import com.pridarix.widget.VerificationCodeInputView;
import com.ys.freecine.ApiServerRule;
import com.ys.freecine.R;
import com.ys.freecine.Screens;
import com.ys.freecine.db.VideoLookHistoryDao;
import com.ys.freecine.ui.homecontent.videodetail.VideoPlayDetailActivity;
import com.ys.freecine.ui.smallvideo.MineSmallVideoFragment;
import com.ys.freecine.utils.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

@RunWith(RobolectricTestRunner.class)
public class MaJiaAccountTest {

    /**
     * A fresh rule per test; its server supplies the SMS code the login test reads back and the
     * base URL the uploaded avatar is checked against.
     */
    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * The same nine-digit number leaves login disabled under the region selected at start and
     * becomes valid once AU +61 is picked, so the length rule follows the chosen region.
     */
    @Test
    public void phoneLoginWithRegionLengthRuleSmsCodeAndBackStep() {
        LoginMaJiaActivity login = Robolectric.buildActivity(LoginMaJiaActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_clearable_input);
        View button = login.findViewById(R.id.btn_login);
        phone.setText("412345678");
        assertFalse(button.isEnabled());

        login.findViewById(R.id.tv_country_code).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        LinearLayout items = menu.findViewById(R.id.ll_menu_items);
        // Child 1 of the menu's rows is expected to be the AU +61 entry, as the next assertion
        // confirms.
        items.getChildAt(1).performClick();
        assertEquals("AU +61", ((TextView) login.findViewById(R.id.tv_country_code)).getText().toString());
        assertTrue(button.isEnabled());

        button.performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.code_step_layout).getVisibility());
        assertEquals("验证码已发送至 61 412345678", ((TextView) login.findViewById(R.id.tv_code_label_text)).getText().toString());
        // One second of clock lets the countdown run, so the button has turned into a Resend
        // countdown; only the prefix is asserted, not the exact seconds.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(((TextView) login.findViewById(R.id.tv_btn_login)).getText().toString().startsWith("Resend "));

        // Back on the code step returns to the phone step instead of finishing the activity.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, login.findViewById(R.id.phone_step_layout).getVisibility());
        assertFalse(login.isFinishing());

        // Sending again and draining the looper without advancing time shows Resend 59S, so a new
        // send restarts the countdown.
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Resend 59S", ((TextView) login.findViewById(R.id.tv_btn_login)).getText().toString());
        VerificationCodeInputView code = login.findViewById(R.id.cdv_code_input_view);
        // Reads the code the server issued for this number; the ternary picks a six-digit string
        // that differs from it, so the first entry always fails with the wrong-code toast.
        String sent = api.server.smsCode("412345678");
        code.editText.setText(sent.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The correct six digits log in without a further button press: login state becomes 1 and
        // the activity finishes.
        code.editText.setText(sent);
        assertEquals(1, AppConfig.getLoginState());
        assertTrue(login.isFinishing());
    }

    /**
     * The nickname saved from the toolbar must reach AppConfig at once and, after the looper
     * drains, the hosted fragment's nickname view.
     */
    @Test
    public void editSavesNicknameUploadsAPickedAvatarAndAsksForTheSex() throws Exception {
        api.login();
        // Hosted before the edit screen so its nickname view already exists when the save happens.
        AppCompatActivity mine = Screens.host(new MineSmallVideoFragment());
        EditInfoMaJiaActivity edit = Robolectric.buildActivity(EditInfoMaJiaActivity.class).setup().get();
        EditText nickname = edit.findViewById(R.id.et_main_nick_name);
        assertEquals("测试一号", nickname.getText().toString());
        nickname.setText("夜行客");
        edit.findViewById(R.id.toolbar_right).performClick();
        assertEquals("夜行客", AppConfig.getNickname());
        ShadowLooper.idleMainLooper();
        assertEquals("夜行客", ((TextView) mine.findViewById(R.id.tv_nickname)).getText().toString());

        edit.findViewById(R.id.cons_main_avatar).performClick();
        // The avatar row opens a popup window; choosing the album entry starts the picture picker
        // activity.
        View popup = shadowOf(edit.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_album).performClick();
        assertNotNull(shadowOf(edit).getNextStartedActivity());
        // The picker's result is delivered by calling its static listener directly with a temp PNG
        // path, so no picker activity has to run; the avatar must then point under the server's
        // files/ path, which shows the file was uploaded.
        File picked = File.createTempFile("avatar", ".png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        media.setRealPath(picked.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        assertTrue(AppConfig.getUserAvatar().startsWith(api.server.url() + "files/"));

        // The save row opens a wheel-picker dialog for sex, and its cancel button dismisses it.
        edit.findViewById(R.id.save_layout).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        assertNotNull(sex.findViewById(R.id.tv_pop_wheel_picker_ensure));
        sex.findViewById(R.id.tv_pop_wheel_picker_cancel).performClick();
        assertFalse(sex.isShowing());
    }

    /**
     * Second is inserted last and must be row 0, so the list is ordered newest first.
     */
    @Test
    public void historyListsNewestFirstAndPlaysARow() {
        VideoLookHistoryDao.getInstance().insertHistory(new VideoLookHistoryEntry(3, "First", "", 60000, 1000));
        VideoLookHistoryDao.getInstance().insertHistory(new VideoLookHistoryEntry(5, "Second", "", 60000, 2000));
        HistoryMaJiaActivity history = Robolectric.buildActivity(HistoryMaJiaActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_history);
        // measure(0, 0) is UNSPECIFIED in both directions; the fixed layout that follows creates
        // view holders, so findViewHolderForAdapterPosition can return rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Second", ((TextView) first.findViewById(R.id.tv_history_name)).getText().toString());
        // Tapping a row opens the play detail screen.
        first.performClick();
        assertEquals(VideoPlayDetailActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }
}
