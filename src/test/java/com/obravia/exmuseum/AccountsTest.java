/*
 * Drives the app's account screens end to end under Robolectric against the test server from
 * AppTestBase. Each test seeds or reads `server.store`, then walks screens by typing and clicking.
 * It waits for a toast or for the next started activity. Finally it checks both the stored user on
 * the server and the session held by MyApplication. Social logins depend on the platform account
 * that `UMShareAPI.setAccount` holds for each SHARE_MEDIA. The `@After` method clears those
 * accounts and every user's social bindings, so a later test starts with no platform signed in.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obravia.exmuseum.controller.activity.AccountManagerActivity;
import com.obravia.exmuseum.controller.activity.BindPhoneActivity;
import com.obravia.exmuseum.controller.activity.CircleInitActivity;
import com.obravia.exmuseum.controller.activity.ConstellationActivity;
import com.obravia.exmuseum.controller.activity.DestroyProtocolActivity;
import com.obravia.exmuseum.controller.activity.DestroyUserActivity;
import com.obravia.exmuseum.controller.activity.LoginAccountActivity;
import com.obravia.exmuseum.controller.activity.LoginActivity;
import com.obravia.exmuseum.controller.activity.LoginSmsActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.PhoneUnavailableActivity;
import com.obravia.exmuseum.controller.activity.RegisterActivity;
import com.obravia.exmuseum.controller.activity.SexChangeActivity;
import com.obravia.exmuseum.controller.activity.UserInfoActivity;
import com.obravia.exmuseum.controller.activity.UserInfoInitActivity;
import com.obravia.exmuseum.controller.activity.UserInitActivity;
import com.obravia.exmuseum.controller.activity.WebActivity;
import com.obravia.exmuseum.controller.dialog.CommonDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import server.Server;
import server.Store;

/** Account jobs: social login and binding, register, first profile, pattern reset, bound accounts, agreements, deletion, gender, QR, dark mode. */
public class AccountsTest extends AppTestBase {
    /**
     * Both numbers must already exist in the seed data: `registeringATakenNumberIsRefused` expects
     * PHONE to be taken, and `socialLoginOfBoundAccountOpensMain` dereferences the user found for
     * OTHER without a null check.
     */
    private static final String PHONE = "13800000000", OTHER = "13900000002";

    @After
    public void signOutPlatforms() {
        // Setting null for every platform matters to `socialLoginWithoutTheClientSaysSo`, which
        // sets no WeChat account and expects the "not installed" toast.
        for (SHARE_MEDIA m : SHARE_MEDIA.values()) UMShareAPI.setAccount(m, null);
        // Bindings are put straight into the user objects' social maps, so they are cleared here
        // rather than left for the next test to find.
        for (Store.User u : server.store.users.values()) u.social.clear();
    }

    /** Signs a platform account in on the UMeng stand-in, as its client app would hold it. */
    private Map<String, String> platformAccount(SHARE_MEDIA m, String uid, String name, String iconUrl) {
        // These keys are the ones the login screens read from a platform account: uid, name,
        // access_token, iconurl and gender.
        Map<String, String> p = new HashMap<>();
        p.put("uid", uid);
        p.put("name", name);
        // The token is derived from the uid, e.g. "qq-10001" gives "token-qq-10001".
        p.put("access_token", "token-" + uid);
        p.put("iconurl", iconUrl);
        p.put("gender", "女");
        UMShareAPI.setAccount(m, p);
        // The map is returned so a caller can also pass a copy of it as an intent extra, as the
        // bind-phone test does.
        return p;
    }

    /** 第一次打开：引导页 → 登录页 */
    private LoginActivity openLogin() {
        // The same first-run path as `openPasswordLogin`, stopping at the login screen.
        Activity guide = launch();
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The guide is moved to page index 2 first so the enter button is on the shown page when
        // tapped.
        click(guide, R.id.ivEnter);
        // `open` skips any other started intents until it reaches a LoginActivity.
        return open(LoginActivity.class);
    }

    private String smsCode(String mobile) throws Exception {
        // The code is read only after the success toast, so the map is consulted once the send
        // request has been answered; it yields null if the server holds no code for the number.
        waitFor("the SMS code", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return server.store.smsCodes.get(mobile);
    }

    @Test
    public void socialLoginOfBoundAccountOpensMain() throws Exception {
        // The user is bound to the same uid that the platform account reports, so the QQ login
        // resolves to this existing user.
        Store.User u = server.store.userByMobile(OTHER);
        u.social.put("qq", new String[]{"qq-10001", "阿远的QQ"});
        platformAccount(SHARE_MEDIA.QQ, "qq-10001", "阿远的QQ", "");
        click(openLogin(), R.id.iv_qq);
        waitFor("the main screen", () -> isNext(MainActivity.class));
        assertEquals(u.id, MyApplication.getUserId_2());
        assertTrue(MyApplication.isLogined());
    }

    @Test
    public void socialLoginWithoutTheClientSaysSo() {
        // No WeChat account is set, so the app refuses and stays put instead of opening the phone
        // step.
        click(openLogin(), R.id.iv_weichat);
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(isNext(LoginSmsActivity.class));
    }

    @Test
    public void unboundSocialAccountLinksAPhoneAndSetsUpProfile() throws Exception {
        // A real 40×40 PNG is served at `files/wx-avatar.png`, and the account's iconurl points at
        // it so the avatar can be fetched over HTTP.
        Bitmap avatar = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.store.files.put("wx-avatar.png", png.toByteArray());
        platformAccount(SHARE_MEDIA.WEIXIN, "wx-20001", "微信小林", server.base() + "files/wx-avatar.png");
        // Storage permissions are granted before the tap, so the flow runs with storage access
        // already given.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(openLogin(), R.id.iv_weichat);
        waitFor("the phone screen", () -> isNext(LoginSmsActivity.class));
        LoginSmsActivity sms = open(LoginSmsActivity.class);

        type(sms, R.id.etPhone, "13700000031");
        click(sms, R.id.btnGetSms);
        String code = smsCode("13700000031");
        // Chooses a code that cannot match: if the sent code is "1111" it types "2222", otherwise
        // "1111" (e.g. "4821" → "1111").
        type(sms, R.id.etCode, code.equals("1111") ? "2222" : "1111");
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must not create the account.
        assertNull(server.store.userByMobile("13700000031"));

        // No button is pressed here or above; filling the code field is enough to submit it.
        type(sms, R.id.etCode, code);
        waitFor("the profile setup", () -> isNext(UserInfoInitActivity.class));
        // `isNext` only peeked, so this consumes the started intent to read its extras.
        Intent init = shadowOf(app()).getNextStartedActivity();
        Store.User me = server.store.userByMobile("13700000031");
        // The WEIXIN platform is stored under the channel key "wechat".
        assertEquals("wx-20001", me.social.get("wechat")[0]);
        assertEquals(me.id, MyApplication.getUserId_2());
        // The image key handed to the profile setup must name a file the server holds.
        assertTrue(server.store.files.containsKey(init.getStringExtra("extra_image_key")));
    }

    /** BindPhoneActivity, opened as the social login's phone step (nothing in this version starts it). */
    @Test
    public void bindPhoneScreenLinksASocialAccountToACompleteProfile() throws Exception {
        // A copy of the account goes in as a HashMap extra, together with the channel name the
        // binding is stored under.
        Map<String, String> weibo = platformAccount(SHARE_MEDIA.SINA, "wb-30001", "旧事馆长的微博", "");
        Intent intent = new Intent(app(), BindPhoneActivity.class)
                .putExtra(BindPhoneActivity.EXTRA_PARAMS, new HashMap<>(weibo)).putExtra(BindPhoneActivity.EXTRA_CHANNEL, "weibo");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        type(bind, R.id.etPhoto, PHONE);
        click(bind, R.id.btnNext);
        // Pressing Next with no code is refused locally with a toast.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        // Requests the SMS code; `smsCode` then waits for the send to succeed.
        click(bind, R.id.tvCode);
        type(bind, R.id.etSmsCode, smsCode(PHONE));
        click(bind, R.id.btnNext);
        waitFor("the main screen", () -> isNext(MainActivity.class));
        Store.User me = server.store.userByMobile(PHONE);
        // The binding is stored as `{uid, name}` under the "weibo" channel on the phone's existing
        // user.
        assertArrayEquals(new String[]{"wb-30001", "旧事馆长的微博"}, me.social.get("weibo"));
        assertEquals(me.id, MyApplication.getUserId_2());
    }

    /** RegisterActivity (nothing in this version starts it) → the profile; the account then logs in with its password. */
    @Test
    public void registeredAccountLogsInWithItsPassword() throws Exception {
        // Built directly, without an intent.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.etPhoto, "13700000041");
        click(register, R.id.tvCode);
        type(register, R.id.etSmsCode, smsCode("13700000041"));
        type(register, R.id.etPassword, "pass1234");
        click(register, R.id.bt);
        waitFor("the profile screen", () -> isNext(UserInfoActivity.class));
        // The password is stored exactly as typed.
        assertEquals("pass1234", server.store.userByMobile("13700000041").password);
        // Logging in through the password screen proves the new account works.
        passwordLogin(openPasswordLogin(), "13700000041", "pass1234");
    }

    @Test
    public void registeringATakenNumberIsRefused() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.etPhoto, PHONE);
        // No code is requested; the refusal comes from the number already being registered,
        // whatever code is typed.
        type(register, R.id.etSmsCode, "1234");
        type(register, R.id.etPassword, "pass1234");
        click(register, R.id.bt);
        waitFor("the refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The newer two-step profile setup, opened as the (unhosted) me page opens it for a new account. */
    @Test
    public void twoStepProfileSetupIsSavedAndOpensCircles() throws Exception {
        // The new user must be logged in first, because the profile setup saves to the session's
        // user.
        server.store.addUser("13700000051").password = "pass1234";
        passwordLogin(openPasswordLogin(), "13700000051", "pass1234");
        UserInitActivity init = Robolectric.buildActivity(UserInitActivity.class, new Intent(app(), UserInitActivity.class)).setup().get();
        // Next with an empty nickname keeps part one shown.
        click(init, R.id.tvNext);
        assertTrue(visible(init, R.id.llPartOne));
        type(init, R.id.etNickname, "小周");
        click(init, R.id.tvNext);
        assertTrue(visible(init, R.id.llPartTwo));
        click(init, R.id.llBoy);
        click(init, R.id.tvConstellation);
        ListView signs = open(ConstellationActivity.class).findViewById(R.id.listView);
        // Picks the sign at adapter position 4 (id 4), which the assertion below expects to be
        // saved as "狮子座".
        signs.performItemClick(signs.getAdapter().getView(4, null, signs), 4, 4);
        click(init, R.id.tvNext);
        waitFor("the circles screen", () -> isNext(CircleInitActivity.class));
        Store.User me = server.store.userByMobile("13700000051");
        assertEquals("小周", me.nickname);
        assertEquals("男生", me.gender);
        assertEquals("狮子座", me.constellation);
        // Finishing the setup clears the user's new flag.
        assertFalse(me.new_flag);
    }

    /** Step two's 下一步 before a gender and a sign are picked saves nothing and stays. */
    @Test
    public void twoStepProfileSetupWaitsForGenderAndSign() throws Exception {
        server.store.addUser("13700000052").password = "pass1234";
        passwordLogin(openPasswordLogin(), "13700000052", "pass1234");
        UserInitActivity init = Robolectric.buildActivity(UserInitActivity.class, new Intent(app(), UserInitActivity.class)).setup().get();
        type(init, R.id.etNickname, "小周");
        click(init, R.id.tvNext);
        // The second Next is pressed with no gender or sign chosen.
        click(init, R.id.tvNext);
        // `settle()` lets any request that press may have started finish before the checks below.
        settle();
        assertFalse(isNext(CircleInitActivity.class));
        assertTrue(visible(init, R.id.llPartTwo));
    }

    /** The login screen's two links open the agreement pages that the server serves. */
    @Test
    public void agreementPagesOpenFromTheLoginScreen() throws Exception {
        TextView links = openLogin().findViewById(R.id.tvWeb);
        Spanned text = (Spanned) links.getText();
        // The spans are taken in text order: the first opens the user agreement, the second the
        // privacy agreement.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] titles = {"用户协议", "隐私协议"};
        for (int i = 0; i < titles.length; i++) {
            spans[i].onClick(links);
            // Each span click starts a WebActivity, which `open` consumes before the next loop
            // round.
            WebActivity web = open(WebActivity.class);
            assertTrue(shows(web, titles[i]));
            String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
            // The URL the WebView loaded is fetched over a real connection to the server, so the
            // page must come from it.
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + titles[i] + "</h1>"));
            }
        }
    }

    /** 账号中心（只有任务页打开它）→ 注销账户：先看账号里有什么和注销须知，确认后退出登录，账号再也登不上 */
    @Test
    public void deletedAccountIsLoggedOutAndCannotLogIn() throws Exception {
        Store.User u = server.store.addUser("13700000061");
        u.password = "pass1234";
        Store.Archive a = new Store.Archive();
        // The archive gets a fresh id from the store and the new user as author, so deletion has
        // content to remove.
        a.id = server.store.nextId();
        a.authorId = u.id;
        a.name = "搬家";
        a.create_at = a.updt = Store.now(0);
        server.store.addStory(a, "旧房子的钥匙交出去了。");
        server.store.addStory(a, "新家的窗外有一棵树。");
        server.store.archives.add(a);
        passwordLogin(openPasswordLogin(), "13700000061", "pass1234");
        AccountManagerActivity accounts = Robolectric.buildActivity(AccountManagerActivity.class, new Intent(app(), AccountManagerActivity.class)).setup().get();
        click(accounts, R.id.llDestroy);
        DestroyUserActivity destroy = open(DestroyUserActivity.class);
        // The article count must show "2", from the two stories added above; the archive count is
        // checked as "1".
        waitFor("the account's contents", () -> shows(destroy.findViewById(R.id.tvArticleCnt), "2"));
        assertEquals("1", ((TextView) destroy.findViewById(R.id.tvArchiveCnt)).getText().toString());
        click(destroy, R.id.tvProtocol);
        DestroyProtocolActivity notice = open(DestroyProtocolActivity.class);
        // Confirming the notice only closes that page; the deletion itself is confirmed on the
        // destroy screen.
        click(notice, R.id.tvConfirm);
        assertTrue(notice.isFinishing());

        click(destroy, R.id.tvConfirm);
        // The deletion goes through only after the CommonDialog's confirm button is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CommonDialog);
        confirm.findViewById(R.id.btnConfirm).performClick();
        waitFor("the login screen", () -> isNext(LoginActivity.class));
        assertFalse(MyApplication.isLogined());
        assertNull(server.store.userByMobile("13700000061"));
        // Deleting the account also removes its archive from the store.
        assertFalse(server.store.archives.contains(a));
        click(open(LoginActivity.class), R.id.btnLogin);
        click(open(LoginSmsActivity.class), R.id.tvLoginForPwd);
        LoginAccountActivity login = open(LoginAccountActivity.class);
        type(login, R.id.etPhoto, "13700000061");
        type(login, R.id.etPassword, "pass1234");
        click(login, R.id.ibNext);
        // The old password is refused, because the user no longer exists.
        waitFor("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 注销时连不上服务器：提示失败，账号仍在、仍登录着 */
    @Test
    public void aFailedDeletionKeepsTheAccount() throws Exception {
        server.store.addUser("13700000062").password = "pass1234";
        passwordLogin(openPasswordLogin(), "13700000062", "pass1234");
        DestroyUserActivity destroy = Robolectric.buildActivity(DestroyUserActivity.class).setup().get();
        click(destroy, R.id.tvConfirm);
        // The port is read before stopping, because the app's host property holds `server.base()`
        // with that port.
        int port = URI.create(server.base()).getPort();
        server.stop();
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
            waitFor("the failure", () -> "网络不给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            // A failed request must leave the session logged in and the screen open.
            assertTrue(MyApplication.isLogined() && !destroy.isFinishing());
        } finally {
            // The static server is replaced on the same port in `finally`, so later tests in this
            // JVM still reach it.
            server = new Server(port);
        }
    }

    /** 修改性别（这一版里没有入口，按它自己的样子打开）：选女生，保存 */
    @Test
    public void genderIsChanged() throws Exception {
        Store.User u = server.store.addUser("13700000071");
        u.password = "pass1234";
        u.nickname = "阿哲";
        u.gender = "男生";
        passwordLogin(openPasswordLogin(), "13700000071", "pass1234");
        SexChangeActivity change = Robolectric.buildActivity(SexChangeActivity.class, new Intent(app(), SexChangeActivity.class)).setup().get();
        click(change, R.id.llGirl);
        click(change, R.id.tvRight);
        waitFor("the change to be saved", change::isFinishing);
        assertEquals("女生", u.gender);
        // Changing the gender must leave the nickname as it was.
        assertEquals("阿哲", u.nickname);
        // The cached session user is updated as well as the server.
        assertEquals("女生", MyApplication.getInstance().getUser_2().getGender());
    }

    /** 手机号不可用（这一版里没有入口，用它自己的 open）：把客服二维码存进相册 */
    @Test
    public void supportQrIsSavedToTheGallery() throws Exception {
        // Starting the app first gives `PhoneUnavailableActivity.open` a running app from which to
        // start its screen.
        launch();
        PhoneUnavailableActivity.open(false);
        PhoneUnavailableActivity page = open(PhoneUnavailableActivity.class);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The stream catches the bytes written to the image row that the save inserts.
        shadowOf(app().getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved); // the first row's address
        click(page, R.id.tvSave);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The first insert made through the content resolver is the saved image's row.
        ContentValues row = shadowOf(app().getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/exmuseum", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // Some image bytes must have been written.
        assertTrue(saved.size() > 0);
    }
}
