package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obravia.exmuseum.controller.activity.CreateFileActivity;
import com.obravia.exmuseum.controller.activity.ForgotPatternActivity;
import com.obravia.exmuseum.controller.activity.GuideActivity;
import com.obravia.exmuseum.controller.activity.LoginAccountActivity;
import com.obravia.exmuseum.controller.activity.LoginActivity;
import com.obravia.exmuseum.controller.activity.LoginSmsActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.PrivateFileEditActivity;
import com.obravia.exmuseum.controller.activity.VerifyPhoneActivity;
import com.obravia.exmuseum.controller.activity.WriteStoryActivity;
import com.obravia.exmuseum.controller.dialog.FirstProtocolDialog;
import com.obravia.exmuseum.controller.fragment.PrivateFragment;
import com.obravia.exmuseum.util.UploadTimeUtils;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.Store;

/** Jobs C1 (and its wrong pattern), A11 and A12 (a forgotten pattern), C2, C6, C7, C9: the private space of a logged-in user, its archives and their stories. */
public class PrivateSpaceTest extends AppTestBase {
    private Store.User me;

    @Before
    public void freshProcess() throws Exception {
        me = server.store.userByMobile("13800000000");
        Field last = UploadTimeUtils.class.getDeclaredField("lastTime"); // a new process: no recent upload
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** 密码登录（种子账号）→ 首页 → 私人空间 tab */
    private View openPrivateTab() throws Exception {
        MainActivity main = loginToMain();
        click(main, R.id.llDocument);
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof PrivateFragment) return f.getView();
        throw new AssertionError("no private tab");
    }

    private Store.Archive addArchive(String name, String story) {
        Store.Archive a = new Store.Archive();
        a.id = server.store.nextId();
        a.authorId = me.id;
        a.name = name;
        a.start_dt = "2015年01月01日";
        a.end_dt = "2015年01月10日";
        a.shared = false;
        a.create_at = a.updt = Store.now(0);
        a.stories.add(story);
        server.store.archives.add(a);
        return a;
    }

    /** The pager page of the archive card (or of the "+" card when name is null). */
    private View card(View tab, String name) {
        ViewGroup pager = tab.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (name == null ? page.findViewById(R.id.cardView) == null : shows(page, name)) return page;
        }
        throw new AssertionError("no card " + name);
    }

    private Dialog agreement() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.btnAgree) != null) return d;
        return null;
    }

    private void pickDate(int id, Activity a, int year, int month, int day) {
        click(a, id);
        DatePickerDialog d = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof DatePickerDialog && shown.isShowing()) d = (DatePickerDialog) shown;
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** 种子账号设了手势密码 0-1-2-4：私人空间 tab 先显示手势锁 */
    private View openLockedTab() throws Exception {
        addArchive("我们的十年", "第一次见面是在图书馆。");
        me.gesture = "0124";
        me.locked = true;
        View tab = openPrivateTab();
        waitFor("the pattern lock and my archives", () -> tab.findViewById(R.id.patternView).isShown()
                && tab.findViewById(R.id.patternView).getWidth() > 0
                && ((ViewPager) tab.findViewById(R.id.viewPager)).getAdapter() != null);
        assertFalse(tab.findViewById(R.id.rlParent).isShown());
        return tab;
    }

    @Test
    public void rightPatternOpensMyArchives() throws Exception {
        try {
            View tab = openLockedTab();
            drawPattern(tab.findViewById(R.id.patternView), 0, 1, 2, 4);
            assertTrue(tab.findViewById(R.id.rlParent).isShown());
            assertTrue(shows(card(tab, "我们的十年"), "两人在一起10天"));
        } finally {
            me.gesture = "";
            me.locked = false;
        }
    }

    @Test
    public void wrongPatternKeepsTheSpaceLocked() throws Exception {
        try {
            View tab = openLockedTab();
            drawPattern(tab.findViewById(R.id.patternView), 0, 3, 6);
            assertTrue(tab.findViewById(R.id.tvError).isShown());
            assertFalse(tab.findViewById(R.id.rlParent).isShown());
        } finally {
            me.gesture = "";
            me.locked = false;
        }
    }

    /** A11, A12: 忘记手势密码 → 短信验证手机号 → 画两次新手势 → 新手势打开私人空间 */
    @Test
    public void forgottenPatternIsReplacedAfterSmsCheck() throws Exception {
        try {
            View tab = openLockedTab();
            tab.findViewById(R.id.tvForget).performClick();
            VerifyPhoneActivity verify = open(VerifyPhoneActivity.class);
            type(verify, R.id.etPhoto, "13800000000");
            click(verify, R.id.tvCode);
            waitFor("the SMS code", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
            type(verify, R.id.etSmsCode, server.store.smsCodes.get("13800000000"));
            click(verify, R.id.ibNext);
            waitFor("the new pattern screen", () -> isNext(ForgotPatternActivity.class));
            ForgotPatternActivity forgot = open(ForgotPatternActivity.class);
            drawPattern(forgot.findViewById(R.id.patternView), 2, 4, 6, 7);
            drawPattern(forgot.findViewById(R.id.patternView), 2, 4, 6, 7);
            waitFor("the new pattern to be stored", () -> forgot.isFinishing() && verify.isFinishing());
            assertEquals("2467", me.gesture);
            drawPattern(tab.findViewById(R.id.patternView), 2, 4, 6, 7);
            assertTrue(tab.findViewById(R.id.rlParent).isShown());
        } finally {
            me.gesture = "";
            me.locked = false;
        }
    }

    @Test
    public void createArchiveOpensItsEditor() throws Exception {
        server.store.agreed.remove(me.id);
        View tab = openPrivateTab();
        waitFor("the create card", () -> tab.findViewById(R.id.rlParent).isShown());
        card(tab, null).performClick();
        CreateFileActivity create = open(CreateFileActivity.class);
        waitFor("the agreement", () -> agreement() != null);
        agreement().findViewById(R.id.btnAgree).performClick();
        waitFor("the agreement to be accepted", () -> server.store.agreed.contains(me.id));
        type(create, R.id.etName, "毕业旅行");
        pickDate(R.id.llStart, create, 2019, 6, 1);
        pickDate(R.id.llEnd, create, 2019, 6, 15);
        click(create, R.id.tvCreateFile);
        waitFor("the editor", () -> isNext(PrivateFileEditActivity.class));

        Store.Archive made = server.store.archives.get(server.store.archives.size() - 1);
        assertEquals("毕业旅行", made.name);
        assertEquals(me.id, made.authorId);
        assertEquals("2019年07月01日", made.start_dt);
        assertEquals("2019年07月15日", made.end_dt);
        assertFalse(made.shared);
        PrivateFileEditActivity edit = open(PrivateFileEditActivity.class);
        waitFor("the new archive's story list", () -> shows(edit, "毕业旅行") && shows(edit, "共0个章节"));
    }

    @Test
    public void writeStoryInMyArchive() throws Exception {
        Store.Archive a = addArchive("外公的菜园", "春天种下的豆角爬满了架子。");
        View tab = openPrivateTab();
        waitFor("my archives", () -> shows(tab, "外公的菜园"));
        card(tab, "外公的菜园").findViewById(R.id.cardView).performClick();
        PrivateFileEditActivity edit = open(PrivateFileEditActivity.class);
        waitFor("the story list", () -> shows(edit, "春天种下的豆角爬满了架子。") && shows(edit, "共1个章节"));

        click(edit, R.id.btnCreateStore);
        WriteStoryActivity write = open(WriteStoryActivity.class);
        type(write, R.id.etContent, "秋天收了两大筐南瓜。");
        click(write, R.id.tvRight);
        waitFor("the story to be saved", () -> a.stories.size() == 2);
        assertEquals("秋天收了两大筐南瓜。", a.stories.get(1));
        waitFor("the list to show it", () -> shows(edit, "秋天收了两大筐南瓜。") && shows(edit, "共2个章节"));
        assertTrue(write.isFinishing());
    }
}
