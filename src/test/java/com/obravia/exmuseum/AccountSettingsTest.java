/*
 * Drives the account screens under Robolectric and checks both sides: the UI through toasts, shown
 * text and started activities, and the records in server.store. Tests change the seed users'
 * passwords, patterns, lock state and social bindings, and the @After method resets them, so the
 * tests do not depend on run order. Patterns are drawn by cell index, and a stored gesture is
 * those indices as a string.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;


import com.obravia.exmuseum.controller.activity.ChangePasswordActivity;
import com.obravia.exmuseum.controller.activity.ForgotPasswordActivity;
import com.obravia.exmuseum.controller.activity.InputPasswordActivity;
import com.obravia.exmuseum.controller.activity.LoginAccountActivity;
import com.obravia.exmuseum.controller.activity.LoginActivity;
import com.obravia.exmuseum.controller.activity.LoginSmsActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.ResetPatternLockActivity;
import com.obravia.exmuseum.controller.activity.SetPatternLockActivity;
import com.obravia.exmuseum.controller.activity.SettingActivity;
import com.obravia.exmuseum.controller.activity.SexChangeActivity;
import com.obravia.exmuseum.controller.activity.SkinSettingActivity;
import com.obravia.exmuseum.controller.activity.VerifyPhoneActivity;
import com.obravia.exmuseum.controller.dialog.GesturePasswordDialog;
import com.obravia.exmuseum.controller.fragment.PrivateFragment;
import com.obravia.exmuseum.controller.fragment.UserInfoFragment;
import com.obravia.exmuseum.http.HttpDataManager;
import com.obravia.exmuseum.widget.SwitchButton;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.Store;

/** Account settings: forgotten and changed password, the gesture lock on, changed and off, logout, bound social accounts, dark mode. */
public class AccountSettingsTest extends AppTestBase {
    private static final String PHONE = "13800000000", OTHER = "13900000001";

    /**
     * Runs after each test and resets every field the tests here change on both seed users, plus
     * the QQ account handed to UMShareAPI.
     */
    @After
    public void restoreSeedAccounts() {
        Store.User u = server.store.userByMobile(PHONE);
        u.password = "123456";
        u.gesture = "";
        u.locked = false;
        server.store.userByMobile(OTHER).password = "";
        u.social.clear();
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, null);
    }

    /** 私密空间 → 锁图标 → 手势密码弹框里的一项 */
    private SetPatternLockActivity openPatternLock(MainActivity main, int choice) throws Exception {
        click(main, R.id.llDocument);
        tap(main, PrivateFragment.class, R.id.ivUnlock);
        // Clicks choice only in a GesturePasswordDialog still showing; the tests pass tvLeft to
        // set a lock and tvRight to turn one off.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof GesturePasswordDialog && d.isShowing()) d.findViewById(choice).performClick();
        return open(SetPatternLockActivity.class);
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        SettingActivity settings = openSettings(loginToMain());
        // Read before logout so the test can check the server dropped this token, not only that
        // the client forgot it.
        String token = HttpDataManager.getInstance().getToken();
        click(settings, R.id.llQuit);
        waitFor("the login screen", () -> isNext(LoginActivity.class));
        assertFalse(MyApplication.isLogined());
        assertTrue(settings.isFinishing());
        assertFalse(server.store.tokens.containsKey(token));
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        click(openSettings(loginToMain()), R.id.llChangePassword);
        // The old password is asked first; ChangePasswordActivity opens only once it is accepted.
        InputPasswordActivity old = open(InputPasswordActivity.class);
        type(old, R.id.etPassword, "123456");
        click(old, R.id.ibNext);
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        type(change, R.id.etPassword, "654321");
        click(change, R.id.ibNext);
        // A change sends the user to password login, and logging in there with the new password
        // shows server and app agree.
        waitFor("the login screen", () -> isNext(LoginAccountActivity.class));
        assertEquals("654321", server.store.userByMobile(PHONE).password);
        passwordLogin(open(LoginAccountActivity.class), PHONE, "654321");
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        click(openSettings(loginToMain()), R.id.llChangePassword);
        InputPasswordActivity old = open(InputPasswordActivity.class);
        // A longer variant of the real password must be refused with a toast and start no screen.
        type(old, R.id.etPassword, "1234567");
        click(old, R.id.ibNext);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** 退出登录后，下一个用短信登录的用户修改密码时，不再按上一个用户的密码核对 */
    @Test
    public void theNextUserIsNotCheckedAgainstTheLastUsersPassword() throws Exception {
        click(openSettings(loginToMain()), R.id.llQuit);
        waitFor("the login screen", () -> isNext(LoginActivity.class));
        // btnLogin on the login page leads to SMS login here.
        click(open(LoginActivity.class), R.id.btnLogin);
        LoginSmsActivity sms = open(LoginSmsActivity.class);
        type(sms, R.id.etPhone, OTHER);
        click(sms, R.id.btnGetSms);
        waitFor("the SMS code", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read straight from the store's SMS table.
        type(sms, R.id.etCode, server.store.smsCodes.get(OTHER));
        waitFor("the main screen", () -> isNext(MainActivity.class));
        click(openSettings(open(MainActivity.class)), R.id.llChangePassword);
        InputPasswordActivity old = open(InputPasswordActivity.class);
        // The first user's password must fail for OTHER; passing would mean the check used the
        // logged-out user's data.
        type(old, R.id.etPassword, "123456");
        click(old, R.id.ibNext);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsSetAfterSmsCheck() throws Exception {
        LoginAccountActivity login = openPasswordLogin();
        // The forgot-password link, tvRight, must show on the password login page.
        assertTrue(visible(login, R.id.tvRight));
        click(login, R.id.tvRight);
        VerifyPhoneActivity verify = open(VerifyPhoneActivity.class);
        // etPhoto takes the phone number on this page.
        type(verify, R.id.etPhoto, OTHER);
        click(verify, R.id.tvCode);
        waitFor("the SMS code", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(verify, R.id.etSmsCode, server.store.smsCodes.get(OTHER));
        click(verify, R.id.ibNext);
        waitFor("the phone check", () -> isNext(ForgotPasswordActivity.class));
        ForgotPasswordActivity reset = open(ForgotPasswordActivity.class);
        type(reset, R.id.etPassword, "abc12345");
        click(reset, R.id.ibNext);
        // Saving closes both the reset page and the verify page.
        waitFor("the new password", () -> reset.isFinishing() && verify.isFinishing());
        assertEquals("abc12345", server.store.userByMobile(OTHER).password);
        passwordLogin(login, OTHER, "abc12345");
    }

    @Test
    public void gestureLockIsTurnedOnByDrawingTwice() throws Exception {
        // tvLeft starts setting a new lock.
        SetPatternLockActivity lock = openPatternLock(loginToMain(), R.id.tvLeft);
        drawPattern(lock.findViewById(R.id.patternView), 0, 3, 6, 7, 8);
        // The first drawing only asks for confirmation; nothing is saved until a matching second
        // one.
        assertTrue(shows(lock, "确认手势密码"));
        drawPattern(lock.findViewById(R.id.patternView), 0, 3, 6, 7, 8);
        waitFor("the lock to be set", lock::isFinishing);
        Store.User me = server.store.userByMobile(PHONE);
        // Cells 0, 3, 6, 7, 8 are saved as the string of their indices, on the server and in
        // MyApplication alike.
        assertEquals("03678", me.gesture);
        assertTrue(me.locked);
        assertEquals("03678", MyApplication.getInstance().getPatternPwd());
    }

    @Test
    public void gestureLockIsTurnedOffWithTheOldPattern() throws Exception {
        // The lock is put in the store before login, and waitFor holds until the app has loaded
        // the pattern.
        Store.User me = server.store.userByMobile(PHONE);
        me.gesture = "03678";
        me.locked = true;
        MainActivity main = loginToMain();
        waitFor("the stored pattern", () -> "03678".equals(MyApplication.getInstance().getPatternPwd()));
        SetPatternLockActivity lock = openPatternLock(main, R.id.tvRight);
        // With a lock present, tvRight opens the page in turn-off mode, which takes the old
        // pattern once.
        assertTrue(shows(lock, "确认关闭手势密码"));
        drawPattern(lock.findViewById(R.id.patternView), 0, 3, 6, 7, 8);
        waitFor("the lock to be off", lock::isFinishing);
        assertFalse(me.locked);
    }

    /** 设置 → 手势密码：先画原手势，再画两次新手势（有手势密码时才能进入） */
    private ResetPatternLockActivity openResetPattern() throws Exception {
        Store.User me = server.store.userByMobile(PHONE);
        me.gesture = "03678";
        me.locked = true;
        SettingActivity settings = openSettings(loginToMain());
        waitFor("the stored pattern", () -> "03678".equals(MyApplication.getInstance().getPatternPwd()));
        click(settings, R.id.llPatternLock);
        return open(ResetPatternLockActivity.class);
    }

    @Test
    public void patternIsChangedFromSettings() throws Exception {
        ResetPatternLockActivity reset = openResetPattern();
        // The old pattern moves the page on to the new-pattern step.
        drawPattern(reset.findViewById(R.id.patternView), 0, 3, 6, 7, 8);
        assertTrue(shows(reset, "设置新的手势密码"));
        // The new pattern is drawn twice before it is saved.
        drawPattern(reset.findViewById(R.id.patternView), 2, 1, 0, 4);
        drawPattern(reset.findViewById(R.id.patternView), 2, 1, 0, 4);
        waitFor("the new pattern", reset::isFinishing);
        assertEquals("2104", server.store.userByMobile(PHONE).gesture);
        assertEquals("2104", MyApplication.getInstance().getPatternPwd());
    }

    @Test
    public void wrongOldPatternIsRefused() throws Exception {
        ResetPatternLockActivity reset = openResetPattern();
        // A wrong old pattern keeps the page on its first step and the stored pattern unchanged.
        drawPattern(reset.findViewById(R.id.patternView), 2, 1, 0, 4);
        assertEquals("输入错误 请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(reset, "输入原有手势密码"));
        assertEquals("03678", server.store.userByMobile(PHONE).gesture);
    }

    /** 设置里的三方账号：显示已绑定的微博，绑定 QQ（QQ 客户端里登录着一个账号），再解绑 */
    @Test
    public void socialAccountsAreShownBoundAndUnbound() throws Exception {
        Store.User me = server.store.userByMobile(PHONE);
        // Weibo is bound only in the store; QQ is only offered by UMShareAPI, so QQ must read
        // unbound until tapped.
        me.social.put("weibo", new String[]{"wb-1", "馆长的微博"});
        Map<String, String> qq = new HashMap<>();
        qq.put("uid", "qq-2");
        qq.put("name", "馆长的QQ");
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, qq);
        SettingActivity settings = openSettings(loginToMain());
        waitFor("the bound accounts", () -> shows(settings, "微博绑定(馆长的微博)"));
        assertEquals("未绑定", ((TextView) settings.findViewById(R.id.tvQQ)).getText().toString());

        // The first tap binds the account UMShareAPI returns; the second unbinds it, and Weibo
        // must stay bound.
        click(settings, R.id.tvQQ);
        waitFor("the QQ binding", () -> shows(settings, "QQ绑定(馆长的QQ)"));
        assertArrayEquals(new String[]{"qq-2", "馆长的QQ"}, me.social.get("qq"));
        click(settings, R.id.tvQQ);
        waitFor("the QQ unbinding", () -> "未绑定".equals(((TextView) settings.findViewById(R.id.tvQQ)).getText().toString()));
        assertNull(me.social.get("qq"));
        assertTrue(me.social.containsKey("weibo"));
    }

    /** A screen opened now (the gender page): the colour of the chosen gender's label, the skin's main text colour. */
    private int laterScreenTextColour() {
        // Built fresh on each call so it takes the skin in force now; the label is llBoy's second
        // child.
        SexChangeActivity later = Robolectric.buildActivity(SexChangeActivity.class).setup().get();
        return ((TextView) ((ViewGroup) later.findViewById(R.id.llBoy)).getChildAt(1)).getCurrentTextColor();
    }

    @Test
    public void darkModeSwitchOnTheMePageColoursLaterScreens() throws Exception {
        MainActivity main = loginToMain();
        click(main, R.id.llSetting);
        // The skin icon on the Me page turns night skin on by hand.
        tap(main, UserInfoFragment.class, R.id.ivSkinChange);
        assertTrue(MyApplication.getInstance().isNightSkin());
        assertEquals(app().getColor(R.color.main_text_night), laterScreenTextColour());
    }

    @Test
    public void darkModeFollowsTheSystemUntilSetByHand() throws Exception {
        click(loginToMain(), R.id.llSetting);
        // The system goes dark before the skin page is built, so switching on follow-system turns
        // night on at once.
        RuntimeEnvironment.setQualifiers("+night");
        SkinSettingActivity skin = Robolectric.buildActivity(SkinSettingActivity.class).setup().get();
        click(skin, R.id.sbDartSystem);
        assertTrue(MyApplication.getInstance().isNightSkin());
        assertEquals(app().getColor(R.color.main_text_night), laterScreenTextColour());

        skin = Robolectric.buildActivity(SkinSettingActivity.class).setup().get();
        // A new skin page shows the dark switch on; tapping it chooses day by hand and stops
        // following the system.
        assertTrue(((SwitchButton) skin.findViewById(R.id.sbDartModel)).isChecked());
        click(skin, R.id.sbDartModel);
        assertFalse(MyApplication.getInstance().isNightSkin());
        assertFalse(MyApplication.getInstance().isSystemSkin());
        assertEquals(app().getColor(R.color.main_text), laterScreenTextColour());
    }

    /** 跟随系统打开时，系统在运行中切到深色，应用跟着换 */
    @Test
    public void darkModeFollowsTheSystemWhileTheAppRuns() throws Exception {
        loginToMain();
        click(Robolectric.buildActivity(SkinSettingActivity.class).setup().get(), R.id.sbDartSystem);
        // Follow-system is on but the qualifiers are not yet night, so the skin stays day.
        assertFalse(MyApplication.getInstance().isNightSkin());
        // Qualifiers change first, so the configuration handed to the app next already reports
        // night.
        RuntimeEnvironment.setQualifiers("+night");
        app().onConfigurationChanged(app().getResources().getConfiguration()); // as the system tells the running app
        assertTrue(MyApplication.getInstance().isNightSkin());
        assertEquals(app().getColor(R.color.main_text_night), laterScreenTextColour());
    }
}
