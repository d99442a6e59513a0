/*
 * Tests login, registration and the agreement and feedback screens with the api rule's server.
 * Validation outcomes are read through ShadowToast after each button click, and a successful login
 * is checked both in AppConfig and as a single LoginEvent on the RxBus. Link tests read the next
 * started intent and its flag extra; the agreement and feedback tests then build those screens
 * with flags 1, 2 and 3 to confirm which title each flag selects.
 */
package com.ys.freecine.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ys.freecine.ApiServerRule;
import com.ys.freecine.R;
import com.ys.freecine.ui.mine.AgreementActivity;
import com.ys.freecine.ui.mine.feedback.FeedbackActivity;
import com.ys.freecine.utils.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.bus.RxBus;
import shared.app.core.event.LoginEvent;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * Sets the text of an EditText found by id in the given activity.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the latest toast text, which each validation step replaces.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginRemindsThenShowsTheServersRefusalThenLogsIn() {
        // Subscribes to LoginEvent before the screen starts so the event posted on success is
        // collected; the subscription is disposed at the end.
        List<Object> events = new ArrayList<>();
        Disposable watch = RxBus.getDefault().toObservable(LoginEvent.class).subscribe(events::add);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty account and then a missing password each get their own reminder toast.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号", toast());
        type(login, R.id.et_account, "tester1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", toast());

        // A wrong password is refused by the server with 账号或密码错误, and login state stays 0.
        type(login, R.id.et_password, "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("账号或密码错误", toast());
        assertEquals(0, AppConfig.getLoginState());

        // The right password stores user id 1, nickname 测试一号 and a non-empty token, posts exactly
        // one LoginEvent and finishes the screen.
        type(login, R.id.et_password, "pass123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(1, AppConfig.getLoginState());
        assertEquals(1, AppConfig.getUserId());
        assertEquals("测试一号", AppConfig.getNickname());
        assertTrue(!AppConfig.getToken().isEmpty());
        assertEquals(1, events.size());
        assertTrue(login.isFinishing());
        watch.dispose();
    }

    @Test
    public void loginLinksOpenRegisterFeedbackAndBothAgreements() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Register opens by class; feedback, user agreement and privacy policy open with flags 3,
        // 2 and 1.
        login.findViewById(R.id.tv_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tv_feedback).performClick();
        assertEquals(3, shadowOf(login).getNextStartedActivity().getIntExtra("flag", 0));
        login.findViewById(R.id.tv_user_agreement).performClick();
        assertEquals(2, shadowOf(login).getNextStartedActivity().getIntExtra("flag", 0));
        login.findViewById(R.id.tv_privacy_policy).performClick();
        assertEquals(1, shadowOf(login).getNextStartedActivity().getIntExtra("flag", 0));
    }

    @Test
    public void registerChecksEachRuleInOrderThenRegistersAndLogsIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row is account, password, confirmation and the expected toast; every row breaks one
        // rule, in the order the register screen checks them, so a later rule is only reached once
        // earlier ones pass. The last row passes the format checks but uses tester1, the account
        // the login test signs in with.
        String[][] steps = {
                {"", "", "", "请输入账号"},
                {"newuser", "", "x", "请输入密码"},
                {"short", "secret1", "secret1", "账号不能少于6位"},
                {"newuser", "abc", "abc", "密码不能少于6位"},
                {"new-user", "secret1", "secret1", "账号只能包含字母和数字"},
                {"newuser", "secret 1", "secret 1", "密码只能包含字母和数字"},
                {"newuser", "secret1", "secret2", "两次输入的密码不一致"},
                {"tester1", "secret1", "secret1", "账号已存在"},
        };
        for (String[] step : steps) {
            type(register, R.id.et_account, step[0]);
            type(register, R.id.et_password, step[1]);
            type(register, R.id.et_confirm_password, step[2]);
            register.findViewById(R.id.btn_register).performClick();
            assertEquals(step[3], toast());
        }
        // After the loop the fields still hold tester1, secret1 and secret1; changing only the
        // account to newuser makes the next click register and log in with the account as
        // nickname.
        assertEquals(0, AppConfig.getLoginState());
        type(register, R.id.et_account, "newuser");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals(1, AppConfig.getLoginState());
        assertEquals("newuser", AppConfig.getNickname());
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerLinksOpenTheAgreementsAndGoBackToLogin() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_user_agreement).performClick();
        assertEquals(2, shadowOf(register).getNextStartedActivity().getIntExtra("flag", 0));
        register.findViewById(R.id.tv_privacy_policy).performClick();
        assertEquals(1, shadowOf(register).getNextStartedActivity().getIntExtra("flag", 0));
        // The to-login link finishes the register screen.
        register.findViewById(R.id.tv_to_login).performClick();
        assertTrue(register.isFinishing());
    }

    /**
     * Builds the agreement screen with the given flag extra.
     */
    private static AgreementActivity agreement(int flag) {
        Intent intent = new Intent().putExtra("flag", flag);
        return Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
    }

    @Test
    public void agreementFlagTwoIsTheUserAgreementAndOneThePrivacyPolicy() {
        AgreementActivity user = agreement(2);
        assertEquals("用户协议", ((TextView) user.findViewById(R.id.toolbar_title)).getText().toString());
        // Flag 2 loads the user policy from the app's assets; for flag 1 only the URL's file-name
        // ending is checked.
        assertEquals("file:///android_asset/dadi_user_policy.html", shadowOf(user.webView).getLastLoadedUrl());
        AgreementActivity privacy = agreement(1);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(shadowOf(privacy.webView).getLastLoadedUrl().endsWith("privacy_policy.html"));
    }

    @Test
    public void feedbackTitleFollowsItsFlag() {
        // Flag 3 titles the feedback screen 帮助与反馈 and flag 2 titles it 意见反馈.
        FeedbackActivity help = Robolectric.buildActivity(FeedbackActivity.class, new Intent().putExtra("flag", 3)).setup().get();
        assertEquals("帮助与反馈", ((TextView) help.findViewById(R.id.toolbar_title)).getText().toString());
        FeedbackActivity mine = Robolectric.buildActivity(FeedbackActivity.class, new Intent().putExtra("flag", 2)).setup().get();
        assertEquals("意见反馈", ((TextView) mine.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
