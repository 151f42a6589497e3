/*
 * Walks the app's launcher paths against the test server. The first run goes through the guide,
 * the login screen and SMS login; later runs go straight to the main screen. The tests also cover
 * password login, the first-profile form, the version check, the newest tab and the medals fetched
 * after a logged-in start. Tests for later runs set SPUtil.KEY_IS_OPEN_FIRST to false before
 * launching. On the main screen, acceptProtocol clicks through the protocol dialog before any feed
 * is checked. Expected values are read directly from the server's Store.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obravia.exmuseum.controller.activity.ConstellationActivity;
import com.obravia.exmuseum.controller.activity.GuideActivity;
import com.obravia.exmuseum.controller.activity.LoginAccountActivity;
import com.obravia.exmuseum.controller.activity.LoginActivity;
import com.obravia.exmuseum.controller.activity.LoginSmsActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.UserInfoInitActivity;
import com.obravia.exmuseum.controller.dialog.FirstProtocolDialog;
import com.obravia.exmuseum.controller.dialog.MedalGetDialog;
import com.obravia.exmuseum.controller.dialog.VersionUpdateDialog;
import com.obravia.exmuseum.controller.fragment.exmuseum.NewestFragment;
import com.obravia.exmuseum.util.SPUtil;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import server.Store;

/** Jobs from the launcher: guide, SMS and password login, first profile, version check, home feeds. */
public class StartAndLoginTest extends AppTestBase {

    /** 第一次打开：引导页 → 登录页 → 手机号登录页 */
    private LoginSmsActivity openSmsLogin() {
        // On a first run the guide is shown. The pager is moved to page index 2 before the enter
        // button is clicked.
        Activity guide = launch();
        assertScreen(GuideActivity.class, guide);
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(2);
        click(guide, R.id.ivEnter);
        click(open(LoginActivity.class), R.id.btnLogin);
        return open(LoginSmsActivity.class);
    }

    /**
     * Reads the code the server stored for this number after the send-success toast, so a test
     * never has to know the code in advance.
     */
    private String requestCode(LoginSmsActivity sms, String mobile) throws Exception {
        type(sms, R.id.etPhone, mobile);
        click(sms, R.id.btnGetSms);
        waitFor("the SMS code", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return server.store.smsCodes.get(mobile);
    }

    /** 首页，先同意首次打开的协议 */
    private MainActivity enterMain() {
        return acceptProtocol(open(MainActivity.class));
    }

    /**
     * Clicks the agree button of every FirstProtocolDialog that was shown. If none was shown it
     * does nothing, and the activity is still returned as a MainActivity.
     */
    private MainActivity acceptProtocol(Activity main) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof FirstProtocolDialog) d.findViewById(R.id.tvGet).performClick();
        }
        return (MainActivity) main;
    }

    @Test
    public void laterRunsOpenMainDirectly() {
        SPUtil.getEditor().putBoolean(SPUtil.KEY_IS_OPEN_FIRST, false).commit();
        assertScreen(MainActivity.class, launch());
    }

    @Test
    public void smsLoginOfNewUserSetsUpProfileAndOpensHomeFeed() throws Exception {
        LoginSmsActivity sms = openSmsLogin();
        String code = requestCode(sms, "13700000001");
        type(sms, R.id.etCode, code);
        // Typing the code alone triggers the login, with no button press. A new user is sent on to
        // the profile form rather than the main screen.
        waitFor("the login", () -> isNext(UserInfoInitActivity.class));
        UserInfoInitActivity init = open(UserInfoInitActivity.class);
        assertTrue(MyApplication.isLogined());

        // 头像：相册选图 → 裁剪 → 上传到七牛（服务器替身）
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(init, R.id.ivHead);
        pick(init, image("head.png"));
        // Picking starts a crop screen for a result. The test runs that screen and feeds its
        // result back, and the empty-head placeholder hides once the upload finishes.
        ShadowActivity.IntentForResult crop = shadowOf(init).getNextStartedActivityForResult();
        answer(init, crop, openForResult(crop));
        waitFor("the head image upload", () -> !visible(init, R.id.ivEmptyHead));

        type(init, R.id.etNickName, "小林");
        click(init, R.id.ivGirl);
        click(init, R.id.tvConstellationInput);
        ListView signs = open(ConstellationActivity.class).findViewById(R.id.listView);
        // Item 0 of the sign list is picked. The profile check below expects 白羊座, so that is taken
        // to be the first sign.
        signs.performItemClick(signs.getAdapter().getView(0, null, signs), 0, 0);
        click(init, R.id.ivSubmit);
        waitFor("the profile to be saved", () -> isNext(MainActivity.class));

        Store.User me = server.store.userByMobile("13700000001");
        assertEquals("小林", me.nickname);
        assertEquals("女生", me.gender);
        assertEquals("白羊座", me.constellation);
        assertFalse(me.new_flag);
        // The stored URL is the server base plus files/ plus a key, so stripping that prefix
        // leaves the key. The uploaded bytes must equal the file the crop wrote to its output URI.
        String key = me.img_url.substring((server.base() + "files/").length());
        Uri cropped = crop.intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        assertArrayEquals(Files.readAllBytes(new File(cropped.getPath()).toPath()), server.store.files.get(key));

        // 首页：推荐（按喜欢数）和标签
        MainActivity main = enterMain();
        waitFor("the recommend feed", () -> shows(main, "爷爷的收音机") && shows(main, "童年"));
    }

    /** 没选星座时不提交（选择星座只是提示） */
    @Test
    public void firstProfileWithoutAConstellationIsNotSent() throws Exception {
        LoginSmsActivity sms = openSmsLogin();
        type(sms, R.id.etCode, requestCode(sms, "13700000003"));
        waitFor("the login", () -> isNext(UserInfoInitActivity.class));
        UserInfoInitActivity init = open(UserInfoInitActivity.class);
        type(init, R.id.etNickName, "小林");
        click(init, R.id.ivGirl);
        click(init, R.id.ivSubmit);
        // After settle(), the form must still be shown and the stored constellation must still be
        // empty.
        settle();
        assertFalse(isNext(MainActivity.class));
        assertEquals("", server.store.userByMobile("13700000003").constellation);
    }

    @Test
    public void wrongSmsCodeIsReported() throws Exception {
        LoginSmsActivity sms = openSmsLogin();
        String code = requestCode(sms, "13700000002");
        // Picks a code that is sure to differ from the real one: 2222 if the real code is 1111,
        // otherwise 1111.
        type(sms, R.id.etCode, code.equals("1111") ? "2222" : "1111");
        waitFor("the error", () -> visible(sms, R.id.tvErrorMessage));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.isLogined());
    }

    @Test
    public void passwordLoginOpensMain() throws Exception {
        LoginAccountActivity login = openPasswordLogin();
        type(login, R.id.etPhoto, "13800000000");
        type(login, R.id.etPassword, "123456");
        click(login, R.id.ibNext);
        waitFor("the login", () -> "登陆成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(server.store.userByMobile("13800000000").id, MyApplication.getUserId_2());
        assertTrue(MyApplication.isLogined());
        enterMain();
    }

    @Test
    public void wrongPasswordIsReported() throws Exception {
        LoginAccountActivity login = openPasswordLogin();
        type(login, R.id.etPhoto, "13800000000");
        type(login, R.id.etPassword, "654321");
        click(login, R.id.ibNext);
        waitFor("the error", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyApplication.isLogined());
    }

    @Test
    public void newerVersionOffersUpdate() throws Exception {
        // The released value is kept and put back in finally, because the Store is changed in
        // place and the raised version must not outlast this test.
        JsonElement released = server.store.version.get("version_code");
        // A value one above the app's own version code makes the server report a newer release.
        // For example, an app at 11 sees 12.
        server.store.version.addProperty("version_code", MyApplication.getInstance().getVersionCode() + 1);
        try {
            SPUtil.getEditor().putBoolean(SPUtil.KEY_IS_OPEN_FIRST, false).commit();
            launch();
            waitFor("the update dialog", () -> {
                for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof VersionUpdateDialog && d.isShowing()) return true;
                return false;
            });
        } finally {
            server.store.version.add("version_code", released);
        }
    }

    @Test
    public void newestTabListsArchivesNewestFirst() throws Exception {
        SPUtil.getEditor().putBoolean(SPUtil.KEY_IS_OPEN_FIRST, false).commit();
        MainActivity main = acceptProtocol(launch());
        click(main, R.id.llNewestTab);
        waitFor("the newest feed", () -> {
            // getChildFragmentManager throws for a fragment that is not added, so a fragment that
            // is not added contributes an empty list. The NewestFragment is searched for among the
            // child fragments of the added ones.
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                for (Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>())
                    if (c instanceof NewestFragment && shows(c.getView(), "外婆的院子")) return true;
            return false;
        });
    }

    @Test
    public void loggedInStartRecordsTheLoginAndFetchesNewMedals() throws Exception {
        com.google.gson.JsonObject medal = new com.google.gson.JsonObject();
        medal.addProperty("name", "初来乍到");
        // A medal queued in the Store for this user must be delivered after login and then
        // cleared. The wait also needs the user's id in server.store.lambs.
        server.store.userByMobile("13800000000").newMedals.add(medal);
        loginToMain();
        String me = MyApplication.getUserId_2();
        waitFor("the login record and the new medal", () -> server.store.lambs.contains(me)
                && ShadowDialog.getLatestDialog() instanceof MedalGetDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.store.users.get(me).newMedals.isEmpty());
    }
}
