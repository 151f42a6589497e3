/*
 * Exercises the seed user's private space through both screens that show it: the tab in the main
 * activity and the newer PrivateActivity. The tests cover unlocking with the right, a wrong or a
 * replaced gesture, setting a lock, and creating, editing, covering and deleting archives, along
 * with the editor's four tabs and the dynamics list. Each test seeds archives or user fields in
 * the server store, drives the screens, then checks the store and the visible text together. Tests
 * that set me.gesture or me.locked reset both in finally, because the base class's cleanup only
 * trims the archives list.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;


import com.obravia.exmuseum.controller.activity.CreateFileActivity;
import com.obravia.exmuseum.controller.activity.CreateFileEndTimeActivity;
import com.obravia.exmuseum.controller.activity.CreateFileNameActivity;
import com.obravia.exmuseum.controller.activity.ForgotPatternActivity;
import com.obravia.exmuseum.controller.activity.CreateFileStartTimeActivity;
import com.obravia.exmuseum.controller.activity.PrivateActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.PrivateFileEditActivity;
import com.obravia.exmuseum.controller.activity.VerifyPhoneActivity;
import com.obravia.exmuseum.controller.activity.WriteStoryActivity;
import com.obravia.exmuseum.controller.activity.DynamicsActivity;
import com.obravia.exmuseum.controller.fragment.MemoryFragment;
import com.obravia.exmuseum.controller.fragment.OldGoodsFragment;
import com.obravia.exmuseum.controller.fragment.PhotoListFragment;
import com.obravia.exmuseum.controller.fragment.PrivateEditDialog;
import com.obravia.exmuseum.controller.fragment.StoryListFragment;
import com.obravia.exmuseum.model.Archive;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import kotlin.Unit;
import server.Store;

/** The private space of a logged-in user (its pattern, a wrong or forgotten one, and setting its lock), its archives and their stories. */
public class PrivateSpaceTest extends MyArchivesTestBase {

    /**
     * Returns the first showing dialog that holds an agree button, or null, so a test can wait for
     * the agreement to pop up and then press it.
     */
    private Dialog agreement() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.btnAgree) != null) return d;
        return null;
    }

    private void pickDate(int id, Activity a, int year, int month, int day) {
        click(a, id);
        DatePickerDialog d = null;
        // Keeps the last showing DatePickerDialog; if none is showing, d stays null and the test
        // fails at updateDate.
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof DatePickerDialog && shown.isShowing()) d = (DatePickerDialog) shown;
        // Months are zero-based here: pickDate(..., 2019, 6, 1) becomes "2019年07月01日", as
        // createArchiveOpensItsEditor asserts.
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** 种子账号设了手势密码 0-1-2-4：私人空间 tab 先显示手势锁 */
    private View openLockedTab() throws Exception {
        addArchive("我们的十年", "第一次见面是在图书馆。");
        me.gesture = "0124";
        me.locked = true;
        View tab = openPrivateTab();
        // The wait needs the pattern view laid out with a nonzero width, not merely shown, and the
        // pager adapter set, so the cards exist before any pattern is drawn.
        waitFor("the pattern lock and my archives", () -> tab.findViewById(R.id.patternView).isShown()
                && tab.findViewById(R.id.patternView).getWidth() > 0
                && ((ViewPager) tab.findViewById(R.id.viewPager)).getAdapter() != null);
        // Until the space is unlocked, the archive area stays hidden.
        assertFalse(tab.findViewById(R.id.rlParent).isShown());
        return tab;
    }

    @Test
    public void rightPatternOpensMyArchives() throws Exception {
        try {
            View tab = openLockedTab();
            // Drawing the stored points 0,1,2,4 reveals the archives; the card counts ten days
            // from the seeded 2015年01月01日 to 2015年01月10日.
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
            // Three points that differ from the stored gesture show the error text and leave the
            // archives hidden.
            drawPattern(tab.findViewById(R.id.patternView), 0, 3, 6);
            assertTrue(tab.findViewById(R.id.tvError).isShown());
            assertFalse(tab.findViewById(R.id.rlParent).isShown());
        } finally {
            me.gesture = "";
            me.locked = false;
        }
    }

    /** 忘记手势密码 → 短信验证手机号 → 画两次新手势 → 新手势打开私人空间 */
    @Test
    public void forgottenPatternIsReplacedAfterSmsCheck() throws Exception {
        try {
            View tab = openLockedTab();
            tab.findViewById(R.id.tvForget).performClick();
            VerifyPhoneActivity verify = open(VerifyPhoneActivity.class);
            type(verify, R.id.etPhoto, "13800000000");
            click(verify, R.id.tvCode);
            waitFor("the SMS code", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
            // The SMS code is read back from what the server store recorded for that mobile.
            type(verify, R.id.etSmsCode, server.store.smsCodes.get("13800000000"));
            click(verify, R.id.ibNext);
            waitFor("the new pattern screen", () -> isNext(ForgotPatternActivity.class));
            ForgotPatternActivity forgot = open(ForgotPatternActivity.class);
            drawPattern(forgot.findViewById(R.id.patternView), 2, 4, 6, 7);
            // The new pattern is drawn twice, once to set it and once to confirm it; only then do
            // both screens finish and the store hold 2467.
            drawPattern(forgot.findViewById(R.id.patternView), 2, 4, 6, 7);
            waitFor("the new pattern to be stored", () -> forgot.isFinishing() && verify.isFinishing());
            assertEquals("2467", me.gesture);
            // The tab that was locked now accepts the new gesture.
            drawPattern(tab.findViewById(R.id.patternView), 2, 4, 6, 7);
            assertTrue(tab.findViewById(R.id.rlParent).isShown());
        } finally {
            me.gesture = "";
            me.locked = false;
        }
    }

    @Test
    public void createArchiveOpensItsEditor() throws Exception {
        // Dropping me from agreed makes the agreement dialog appear, and accepting it adds me back
        // on the server.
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

        // The new archive is the last one in the store's list, and the base class's cleanup
        // removes it after the test.
        Store.Archive made = server.store.archives.get(server.store.archives.size() - 1);
        assertEquals("毕业旅行", made.name);
        assertEquals(me.id, made.authorId);
        assertEquals("2019年07月01日", made.start_dt);
        assertEquals("2019年07月15日", made.end_dt);
        assertFalse(made.shared);
        PrivateFileEditActivity edit = open(PrivateFileEditActivity.class);
        // A fresh archive has no stories, hence "共0个章节".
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
        // addArchive already stored one story, so the new one makes two and sits at index 1.
        waitFor("the story to be saved", () -> a.stories.size() == 2);
        assertEquals("秋天收了两大筐南瓜。", a.stories.get(1).body);
        waitFor("the list to show it", () -> shows(edit, "秋天收了两大筐南瓜。") && shows(edit, "共2个章节"));
        assertTrue(write.isFinishing());
    }

    @Test
    public void newerPrivateScreenGuidesThenUnlocksWithThePattern() throws Exception {
        addArchive("老房子", "院子里的枣树还在。");
        me.gesture = "0124";
        me.locked = true;
        try {
            loginToMain();
            // start fills in the class on the empty intent. The newer screen shows its guide
            // first, and llOpenPrivateFile reveals the archives behind it.
            PrivateActivity p = start(PrivateActivity.class, new Intent());
            assertTrue(visible(p, R.id.llGuide));
            click(p, R.id.llOpenPrivateFile);
            assertTrue(visible(p, R.id.clParent));
            View pattern = p.findViewById(R.id.patternView);
            waitFor("the pattern lock and my archives", () -> pattern.isShown() && pattern.getWidth() > 0 && shows(p, "老房子"));
            drawPattern(pattern, 0, 3, 6);
            // A wrong pattern here answers with a toast and keeps the mask; the right one drawn
            // afterwards removes it.
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
            assertTrue(visible(p, R.id.maskView));
            drawPattern(pattern, 0, 1, 2, 4);
            assertFalse(visible(p, R.id.maskView));
            assertTrue(shows(p, "私密"));
        } finally {
            me.gesture = "";
            me.locked = false;
        }
    }

    /** Drags a date wheel to its first item, then up by index rows (a row is a fifth of its height), as a finger turns it. */
    private static void turnWheel(Activity a, int id, int index) {
        View wheel = a.findViewById(id);
        // The first drag, 10000 pixels down, pushes the wheel to its first item. The second drags
        // up by index fifths of the height: e.g. index 6 on a 500-pixel wheel is -600 pixels, six
        // rows.
        for (float dy : new float[]{10000, -index * wheel.getHeight() / 5f}) {
            // Each drag is a down event at mid-height and an up event offset by dy, with no move
            // events in between.
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, wheel.getHeight() / 2f, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, wheel.getHeight() / 2f + dy, 0));
        }
    }

    @Test
    public void oldWizardCreatesAnArchiveWithWeather() throws Exception {
        // Marks the agreement as already accepted, the opposite of what
        // createArchiveOpensItsEditor does.
        server.store.agreed.add(me.id);
        loginToMain();
        CreateFileNameActivity name = start(CreateFileNameActivity.class, new Intent());
        click(name, R.id.ibNext);
        // An empty name is refused before the next step opens.
        assertEquals("档案名不能为空", ShadowToast.getTextOfLatestToast());
        type(name, R.id.etPhoto, "搬家那年");
        click(name, R.id.ibNext);
        CreateFileStartTimeActivity start = open(CreateFileStartTimeActivity.class);
        // Year index 99, month index 6 and day index 0 give 1999年07月01日, as the final asserts
        // show; day index 14 on the end screen gives the 15th.
        turnWheel(start, R.id.year, 99);
        turnWheel(start, R.id.month, 6);
        turnWheel(start, R.id.day, 0);
        click(start, R.id.ibNext);
        // Next is refused until a weather icon is picked; ivRain and ivShine are stored as 雨 and
        // 晴.
        assertEquals("请选择开始天气", ShadowToast.getTextOfLatestToast());
        click(start, R.id.ivRain);
        click(start, R.id.ibNext);
        CreateFileEndTimeActivity end = open(CreateFileEndTimeActivity.class);
        turnWheel(end, R.id.year, 99);
        turnWheel(end, R.id.month, 6);
        turnWheel(end, R.id.day, 14);
        click(end, R.id.ivShine);
        click(end, R.id.ibNext);
        waitFor("the editor", () -> isNext(PrivateFileEditActivity.class));
        Store.Archive made = server.store.archives.get(server.store.archives.size() - 1);
        assertEquals("搬家那年", made.name);
        assertEquals("雨", made.s_weather);
        assertEquals("晴", made.e_weather);
        assertEquals("1999年07月01日", made.start_dt);
        assertEquals("1999年07月15日", made.end_dt);
        // All three wizard screens finish once the editor opens.
        assertTrue(end.isFinishing() && start.isFinishing() && name.isFinishing());
    }

    @Test
    public void oldWizardOffersNoDayPastTheEndOfTheMonth() throws Exception {
        // No login is needed, because only the wheels and the shown date are checked.
        CreateFileStartTimeActivity start = start(CreateFileStartTimeActivity.class, new Intent());
        turnWheel(start, R.id.year, 99);
        turnWheel(start, R.id.month, 1);
        // Day index 30 in February 1999, a non-leap year, shows the 28th, the last day offered.
        turnWheel(start, R.id.day, 30);
        assertTrue(shows(start, "1999年02月28日"));
    }

    @Test
    public void editArchiveFromItsCard() throws Exception {
        Store.Archive a = addArchive("旧名字", "故事。");
        View tab = openPrivateTab();
        waitFor("my archives", () -> shows(tab, "旧名字"));
        card(tab, "旧名字").findViewById(R.id.ivCover).performClick();
        CreateFileActivity edit = open(CreateFileActivity.class);
        assertTrue(shows(edit, "旧名字") && shows(edit, "保存修改"));
        // An empty name is refused before any request is sent. The first valid save is then
        // refused by the 10-second gap, and passTenSeconds clears that gap before the third press.
        type(edit, R.id.etName, "");
        click(edit, R.id.tvCreateFile);
        assertEquals("档案名不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.etName, "新名字");
        click(edit, R.id.cvSkin3);
        click(edit, R.id.tvCreateFile);
        assertEquals("提交信息过于频繁， 请稍后再试", ShadowToast.getTextOfLatestToast());
        passTenSeconds();
        click(edit, R.id.tvCreateFile);
        waitFor("the change to be saved", () -> "新名字".equals(a.name));
        settle(); // the stand-in sets the name before the skin: its answer tells that it is done
        // cvSkin3 is stored as skin 212, while the start date keeps its seeded value.
        assertEquals("212", a.skin);
        assertEquals("2015年01月01日", a.start_dt);
        waitFor("the card to follow", () -> shows(tab, "新名字") && !shows(tab, "旧名字"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void replaceCoverFromThePrivateSpace() throws Exception {
        Store.Archive a = addArchive("封面档案", "故事。");
        View tab = openPrivateTab();
        waitFor("my archives", () -> shows(tab, "封面档案"));
        // Hands the activity a granted read permission directly, as the system would answer, so
        // the following pick goes on to upload the cover.
        main.onRequestPermissionsResult(MainActivity.PHONE_PERMISSIONS, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        pick(main, image("cover.png"));
        waitFor("the new cover", () -> a.img_url.startsWith(server.base() + "files/"));
    }

    @Test
    public void deleteArchiveFromItsCard() throws Exception {
        Store.Archive a = addArchive("要删的档案", "故事。");
        View tab = openPrivateTab();
        waitFor("my archives", () -> shows(tab, "要删的档案"));
        card(tab, "要删的档案").findViewById(R.id.ivDelete).performClick();
        // The confirm dialog's agree button sends the delete; the card goes away once the store no
        // longer holds the archive.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();
        waitFor("the archive to go", () -> !server.store.archives.contains(a) && !shows(tab, "要删的档案"));
    }

    @Test
    public void deleteArchiveFromTheNewerScreensEditDialog() throws Exception {
        Store.Archive a = addArchive("另一个档案", "故事。");
        loginToMain();
        PrivateActivity p = start(PrivateActivity.class, new Intent());
        click(p, R.id.ivCloseGuide);
        waitFor("my archives", () -> shows(p, "另一个档案"));
        // The dialog gets a model Archive that carries only the id, which is enough for its
        // delete. The callback returns Unit.INSTANCE because it is a Kotlin function type called
        // from Java.
        Archive shown = new Archive();
        shown.setArchive_id(a.id);
        new PrivateEditDialog(p, shown, () -> Unit.INSTANCE).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.llDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();
        waitFor("the archive to go", () -> !server.store.archives.contains(a) && !shows(p, "另一个档案"));
    }

    @Test
    public void archiveEditorsFourTabsEachLoad() throws Exception {
        Store.Archive a = addArchive("四个标签页", "故事一。");
        Store.Item item = new Store.Item();
        item.id = server.store.nextId();
        item.body = "一只旧怀表。";
        item.create_at = Store.now(0);
        a.items.add(item);
        Store.Photo photo = new Store.Photo();
        photo.id = server.store.nextId();
        // This photo is only counted, so the album shows 1张照片.
        photo.img_url = "";
        a.photos.add(photo);
        Store.Fragment fragment = new Store.Fragment();
        fragment.id = server.store.nextId();
        fragment.content = "那天下着雨。";
        a.fragments.add(fragment);
        View tab = openPrivateTab();
        waitFor("my archives", () -> shows(tab, "四个标签页"));
        card(tab, "四个标签页").findViewById(R.id.cardView).performClick();
        PrivateFileEditActivity edit = open(PrivateFileEditActivity.class);
        waitFor("the stories", () -> shows(fragment(edit, StoryListFragment.class), "故事一。"));
        click(edit, R.id.llOldGoods);
        waitFor("the items", () -> shows(fragment(edit, OldGoodsFragment.class), "一只旧怀表。"));
        click(edit, R.id.llPhoto);
        waitFor("the photos", () -> shows(fragment(edit, PhotoListFragment.class), "1张照片"));
        click(edit, R.id.llMemory);
        waitFor("the memory fragments", () -> shows(fragment(edit, MemoryFragment.class), "那天下着雨。"));
    }

    @Test
    public void dynamicsBadgeClearsOnceRead() throws Exception {
        Store.Archive a = addArchive("被喜欢的档案", "故事。");
        a.shared = true;
        // A like from another seed user on a shared archive gives the private tab its unread
        // badge, the alert drawable, until the dynamics list is opened.
        a.favs.add(server.store.userByMobile("13900000001").id);
        View tab = openPrivateTab();
        ImageView badge = tab.findViewById(R.id.ivEdit);
        waitFor("the unread badge", () -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.space_share_go_message_alert);
        click(main, R.id.ivEdit);
        DynamicsActivity dynamics = open(DynamicsActivity.class);
        waitFor("who liked my archive", () -> shows(dynamics, "小满") && shows(dynamics, "被喜欢的档案"));
        waitFor("the badge to clear", () -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.space_share_go_message);
    }

    @Test
    public void dynamicsShowTheArchiveNameAsWritten() throws Exception {
        // The name's angle brackets must appear as typed in the dynamics list, not be taken as
        // markup.
        Store.Archive a = addArchive("读<小王子>的夏天", "故事。");
        a.shared = true;
        a.favs.add(server.store.userByMobile("13900000001").id);
        openPrivateTab();
        click(main, R.id.ivEdit);
        DynamicsActivity dynamics = open(DynamicsActivity.class);
        waitFor("the archive's name as written", () -> shows(dynamics, "小满") && shows(dynamics, "读<小王子>的夏天"));
    }

    /** The newer private screen, its lock switched on: the pattern view that sets a new gesture. */
    private View openNewPattern() throws Exception {
        loginToMain();
        PrivateActivity p = start(PrivateActivity.class, new Intent());
        click(p, R.id.ivCloseGuide);
        waitFor("my archives", () -> ((ViewPager) p.findViewById(R.id.viewPager)).getAdapter() != null);
        click(p, R.id.icLock);
        ((CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.switchButton)).setChecked(true);
        View pattern = p.findViewById(R.id.patternView);
        waitFor("the pattern to set", () -> pattern.isShown() && pattern.getWidth() > 0);
        return pattern;
    }

    /** A kept gesture with the lock off: a new pattern the server refuses turns no lock on. */
    @Test
    public void aRefusedPatternTurnsNoLockOn() throws Exception {
        try {
            me.gesture = "0124";
            View pattern = openNewPattern();
            // Three points are drawn twice and refused for having fewer than four. settle lets the
            // rest run, and after that neither the user nor the app's lock flag may be on.
            drawPattern(pattern, 2, 4, 6);
            drawPattern(pattern, 2, 4, 6);
            waitFor("the refusal", () -> "手势密码至少连接4个点".equals(ShadowToast.getTextOfLatestToast()));
            settle();
            assertFalse(me.locked || MyApplication.isLockFile());
        } finally {
            me.gesture = "";
            me.locked = false;
        }
    }

    @Test
    public void newerPrivateScreenSetsTheLock() throws Exception {
        try {
            View pattern = openNewPattern();
            drawPattern(pattern, 2, 4, 6, 7);
            // A second pattern that differs from the first gives 密码错误. Drawing the first pattern
            // again confirms it, so the store ends locked with 2467.
            drawPattern(pattern, 0, 1, 2, 5);
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
            drawPattern(pattern, 2, 4, 6, 7);
            waitFor("the lock to be on", () -> me.locked && "2467".equals(me.gesture));
        } finally {
            me.gesture = "";
            me.locked = false;
        }
    }
}
