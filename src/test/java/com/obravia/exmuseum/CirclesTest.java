package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.exmuseum.controller.activity.AllPostEditActivity;
import com.obravia.exmuseum.controller.activity.CircleDetailActivity;
import com.obravia.exmuseum.controller.activity.CircleMemberActivity;
import com.obravia.exmuseum.controller.activity.CircleOfficialActivity;
import com.obravia.exmuseum.controller.activity.CircleWordActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.MyCircleActivity;
import com.obravia.exmuseum.controller.activity.PostEditActivity;
import com.obravia.exmuseum.controller.activity.RequestAdminActivity;
import com.obravia.exmuseum.controller.dialog.JoinCircleDialog;
import com.obravia.exmuseum.controller.fragment.ChildPageFragment;
import com.obravia.exmuseum.model.data.CirclePost;
import com.obravia.exmuseum.model.result.MemberModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import server.Store;

/** Circles and posts (jobs F3–F17): each screen is started as its callers start it, after the seed account's login. */
public class CirclesTest extends AppTestBase {
    private MainActivity main;

    @Before
    public void noCirclesYet() {
        server.store.circleTypes.clear();
        server.store.circles.clear();
        server.store.posts.clear();
    }

    private String type(String name) {
        String id = server.store.nextId();
        server.store.circleTypes.put(id, name);
        return id;
    }

    private Store.Circle circle(String name, String type, boolean official) {
        Store.Circle c = new Store.Circle();
        c.id = server.store.nextId();
        c.name = name;
        c.desc = name + "的圈子";
        c.ctype = type;
        c.official = official;
        c.create_at = Store.now(0);
        server.store.circles.add(c);
        return c;
    }

    private Store.User user(String mobile) {
        return server.store.userByMobile(mobile);
    }

    private Store.Post post(Store.Circle c, String mobile, String body) {
        Store.Post p = new Store.Post();
        p.id = server.store.nextId();
        p.circleId = c.id;
        p.authorId = user(mobile).id;
        p.body = body;
        p.create_at = Store.now(0);
        server.store.posts.add(p);
        return p;
    }

    private static final String ME = "13800000000", XIAOMAN = "13900000001", AYUAN = "13900000002";

    /** Logs the seed account in, then starts the screen with the intent its callers build. */
    private <T extends Activity> T start(Class<T> screen, Intent extras) throws Exception {
        if (main == null) main = loginToMain();
        main.startActivity(new Intent(extras).setClass(main, screen));
        return open(screen);
    }

    /** The first shown TextView under root whose text is text. */
    private static View text(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = text(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** Clicks the nearest clickable view around the TextView that shows label. */
    private static void clickOn(View root, String label) {
        View v = text(root, label);
        assertNotNull(label, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a circle (as its list rows and the post page do) and waits for its head. */
    private CircleDetailActivity openCircle(Store.Circle c) throws Exception {
        if (main == null) main = loginToMain();
        CircleDetailActivity.open(main, c.id, c.official);
        CircleDetailActivity detail = open(CircleDetailActivity.class);
        waitFor("the circle", () -> shows(detail, c.desc));
        return detail;
    }

    /** The posts the circle page's tab (0 latest, 1 hot) lists. */
    private static List<CirclePost> tab(CircleDetailActivity detail, int i) {
        return ((ChildPageFragment<CirclePost, ?>) detail.getSupportFragmentManager().getFragments().get(i)).getAdapter().datas;
    }

    /** The list row (a RecyclerView's child) that shows text. */
    private static View row(Activity a, String text) {
        View v = text(a.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Picks a new photo through the screen's picker, as a user does; the screen uploads it. */
    private void attachPhoto(Activity editor, int addButton) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(editor, addButton);
        File photo = File.createTempFile("photo", ".png", app().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        Activity picker = openForResult(pick);
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        answer(editor, pick, picker);
    }

    private Dialog menu(Activity a, int id) {
        click(a, id);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void circleSquareListsTheCirclesOfTheChosenType() throws Exception {
        String culture = type("文化"), life = type("生活");
        circle("老相机", culture, false);
        circle("老菜谱", life, false);
        CircleWordActivity square = start(CircleWordActivity.class, new Intent());
        waitFor("the first type's circles", () -> shows(square, "老相机"));
        assertFalse(shows(square, "老菜谱"));
        text(square.getWindow().getDecorView(), "生活").performClick();
        waitFor("the other type's circles", () -> shows(square, "老菜谱"));
        assertFalse(shows(square, "老相机"));
    }

    @Test
    public void officialCirclesListTheirDiscussionsAndOpenOne() throws Exception {
        Store.Circle c = circle("童年的味道", "", true);
        post(c, XIAOMAN, "小时候的橘子汽水");
        CircleOfficialActivity list = start(CircleOfficialActivity.class, new Intent());
        waitFor("the official circles", () -> shows(list, "童年的味道"));
        assertTrue(shows(list, "1人讨论"));
        clickOn(list.getWindow().getDecorView(), "童年的味道");
        CircleDetailActivity detail = open(CircleDetailActivity.class);
        waitFor("its posts", () -> shows(detail, "小时候的橘子汽水"));
    }

    @Test
    public void aCircleListsItsLatestPostsAndItsHotOnes() throws Exception {
        Store.Circle c = circle("老相机", "", false);
        c.members.add(user(XIAOMAN).id);
        Store.Post liked = post(c, XIAOMAN, "海鸥相机还能用");
        liked.favs.put(user(AYUAN).id, Store.now(0));
        post(c, XIAOMAN, "新买的胶卷");
        CircleDetailActivity detail = openCircle(c);
        assertTrue(shows(detail, "1位馆友"));
        waitFor("both tabs", () -> tab(detail, 0).size() == 2 && tab(detail, 1).size() == 2);
        assertEquals("新买的胶卷", tab(detail, 0).get(0).getBody());
        assertEquals("海鸥相机还能用", tab(detail, 1).get(0).getBody());
    }

    @Test
    public void joiningFromTheEditButtonAndQuittingFromTheMenu() throws Exception {
        Store.Circle c = circle("老相机", "", false);
        CircleDetailActivity detail = openCircle(c);
        click(detail, R.id.flEdit);
        Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(join instanceof JoinCircleDialog);
        join.findViewById(R.id.tvJoin).performClick();
        waitFor("the join", () -> !join.isShowing());
        assertTrue(c.members.contains(user(ME).id));
        assertTrue(shows(detail, "已加入"));
        clickOn(menu(detail, R.id.ivMore).getWindow().getDecorView(), "退出圈子");
        waitFor("the quit", () -> shows(detail, "加入") && !shows(detail, "已加入"));
        assertFalse(c.members.contains(user(ME).id));
    }

    @Test
    public void aJoinRefusedKeepsTheDialogOpen() throws Exception {
        Store.Circle c = circle("老相机", "", false);
        CircleDetailActivity detail = openCircle(c);
        server.store.circles.remove(c);
        click(detail, R.id.flEdit);
        Dialog join = ShadowDialog.getLatestDialog();
        join.findViewById(R.id.tvJoin).performClick();
        waitFor("the refusal", () -> "圈子不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(join.isShowing());
        assertTrue(join.findViewById(R.id.tvJoin).isShown());
    }

    @Test
    public void aMemberAppliesForAdminWithAReason() throws Exception {
        Store.Circle c = circle("老相机", "", false);
        c.members.add(user(ME).id);
        CircleDetailActivity detail = openCircle(c);
        clickOn(menu(detail, R.id.ivMore).getWindow().getDecorView(), "管理员申请");
        RequestAdminActivity apply = open(RequestAdminActivity.class);
        click(apply, R.id.tvSubmit);
        waitFor("the refusal", () -> "请填写申请理由".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());
        type(apply, R.id.editText, "我想帮忙整理帖子");
        click(apply, R.id.tvSubmit);
        waitFor("the request", apply::isFinishing);
        assertEquals("我想帮忙整理帖子", c.adminRequests.get(user(ME).id));
    }

    @Test
    public void anAdminStepsDownFromTheCircleMenu() throws Exception {
        Store.Circle c = circle("老相机", "", false);
        c.members.add(user(ME).id);
        c.admins.put(user(ME).id, Store.now(0));
        CircleDetailActivity detail = openCircle(c);
        assertTrue(shows(detail, "旧事馆长"));
        clickOn(menu(detail, R.id.ivMore).getWindow().getDecorView(), "卸任管理员");
        waitFor("the step-down", () -> "已卸任管理员".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(c.admins.isEmpty());
        waitFor("the head without me", () -> shows(detail, "0位管理员"));
    }

    @Test
    public void membersListTheAdminsFirst() throws Exception {
        Store.Circle c = circle("老相机", "", false);
        c.members.add(user(AYUAN).id);
        c.members.add(user(XIAOMAN).id);
        c.admins.put(user(XIAOMAN).id, Store.now(0));
        click(openCircle(c), R.id.llMemberParent);
        CircleMemberActivity members = open(CircleMemberActivity.class);
        waitFor("the members", () -> shows(members, "阿远"));
        assertTrue(shows(members, "圈子管理员"));
        assertTrue(shows(members, "成员 2"));
        List<MemberModel> rows = members.getAdapter().datas;
        assertEquals("小满", rows.get(1).getNickname());
        assertEquals("阿远", rows.get(3).getNickname());
    }

    @Test
    public void myCirclesListTheJoinedOnesAndTheAdministeredOnes() throws Exception {
        Store.Circle joined = circle("老相机", "", false), mine = circle("黑胶唱片", "", false);
        circle("老菜谱", "", false);
        joined.members.add(user(ME).id);
        mine.members.add(user(ME).id);
        mine.admins.put(user(ME).id, "2024-03-01 10:00:00");
        MyCircleActivity list = start(MyCircleActivity.class, new Intent());
        waitFor("my circles", () -> shows(list, "老相机") && shows(list, "黑胶唱片"));
        assertFalse(shows(list, "老菜谱"));
        click(list, R.id.tvMyAdmin);
        waitFor("the circles I administer", () -> shows(list, "2024年03月01日 成为管理员"));
        assertFalse(shows(list, "老相机"));
        click(list, R.id.tvAll);
        waitFor("my circles", () -> shows(list, "老相机"));
        row(list, "老相机").findViewById(R.id.icMore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llQuit).performClick();
        waitFor("the list without it", () -> !shows(list, "老相机") && shows(list, "黑胶唱片"));
        assertFalse(joined.members.contains(user(ME).id));
    }

    @Test
    public void aMemberPostsTextAndAPhotoInTheCircle() throws Exception {
        Store.Circle c = circle("老相机", "", false);
        c.members.add(user(ME).id);
        CircleDetailActivity detail = openCircle(c);
        click(detail, R.id.flEdit);
        PostEditActivity edit = open(PostEditActivity.class);
        type(edit, R.id.editText, "今天修好了海鸥相机");
        attachPhoto(edit, R.id.flAddImage);
        waitFor("the photo", () -> ((ViewGroup) edit.findViewById(R.id.glImageParent)).getChildCount() == 2);
        click(edit, R.id.tvPublisher);
        waitFor("the post", edit::isFinishing);
        Store.Post p = server.store.posts.get(0);
        assertEquals("今天修好了海鸥相机", p.body);
        assertTrue(server.store.files.containsKey(p.images.get(0)));
        waitFor("the circle's new post", () -> tab(detail, 0).size() == 1);
    }

    @Test
    public void thePostEditorPostsToAnOfficialCircleChosenFromItsList() throws Exception {
        Store.Circle c = circle("童年的味道", "", true);
        circle("老相机", "", false);
        AllPostEditActivity edit = start(AllPostEditActivity.class, new Intent());
        waitFor("the circles", () -> shows(edit, "老相机"));
        click(edit, R.id.llSelectOffice);
        waitFor("the official circles", () -> shows(edit, "童年的味道"));
        row(edit, "童年的味道").performClick();
        assertTrue(shows(edit, "童年的味道"));
        type(edit, R.id.editText, "外婆做的桂花糕");
        click(edit, R.id.tvPublisher);
        waitFor("the post", edit::isFinishing);
        assertEquals(c.id, server.store.posts.get(0).circleId);
    }

    @Test
    public void anEmptyPostIsRefused() throws Exception {
        Store.Circle c = circle("老相机", "", false);
        c.members.add(user(ME).id);
        PostEditActivity edit = start(PostEditActivity.class, new Intent().putExtra("extra_circle_id", c.id));
        click(edit, R.id.tvPublisher);
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        AllPostEditActivity all = start(AllPostEditActivity.class, new Intent());
        click(all, R.id.tvPublisher);
        assertEquals("请填写发布内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.posts.isEmpty());
    }
}
