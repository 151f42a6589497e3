/*
 * Robolectric tests that drive the circle, post, comment, gift and sign-in screens against the
 * fake server's Store, checking both what the screens show and how the store changes. Each test
 * seeds server.store through the small builders (type, circle, post, comment, tag, signIn), then
 * opens a screen. It uses start, openCircle or openPost, which log the seed account in once and
 * keep that MainActivity in main. It then works the views through text, clickOn, clickable, row
 * and menu, and asserts on the UI and on the mutated store records. The @Before step empties only
 * circle types, circles, posts and sign-in tags, so users, follows and accounts carry over between
 * tests and need their own cleanup.
 */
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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.exmuseum.controller.activity.AllPostEditActivity;
import com.obravia.exmuseum.controller.activity.CircleDetailActivity;
import com.obravia.exmuseum.controller.activity.CircleGroupMessageEditActivity;
import com.obravia.exmuseum.controller.activity.CircleInitActivity;
import com.obravia.exmuseum.controller.activity.CircleMemberActivity;
import com.obravia.exmuseum.controller.activity.CircleOfficialActivity;
import com.obravia.exmuseum.controller.activity.CircleWordActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.MyCircleActivity;
import com.obravia.exmuseum.controller.activity.PostDetailActivity;
import com.obravia.exmuseum.controller.activity.PostEditActivity;
import com.obravia.exmuseum.controller.activity.RequestAdminActivity;
import com.obravia.exmuseum.controller.activity.SignInHomeActivity;
import com.obravia.exmuseum.controller.activity.SignInMineActivity;
import com.obravia.exmuseum.controller.activity.SignInPostDetailActivity;
import com.obravia.exmuseum.controller.activity.SignInPostEditActivity;
import com.obravia.exmuseum.controller.activity.SignInTagPostListActivity;
import com.obravia.exmuseum.controller.dialog.CommonDialog;
import com.obravia.exmuseum.controller.dialog.JoinCircleDialog;
import com.obravia.exmuseum.controller.fragment.ChildPageFragment;
import com.obravia.exmuseum.controller.fragment.CircleHomeFragment;
import com.obravia.exmuseum.model.Author;
import com.obravia.exmuseum.model.data.CirclePost;
import com.obravia.exmuseum.model.result.MemberModel;
import com.obravia.exmuseum.widget.ExRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Store;

/** Circles and posts: each screen is started as its callers start it, after the seed account's login. */
public class CirclesTest extends AppTestBase {
    /**
     * Lazily filled by start, openCircle and openPost through loginToMain; JUnit 4 builds a fresh
     * test instance per test, so each test logs in at most once and every later screen is launched
     * from this same activity.
     */
    private MainActivity main;

    @Before
    public void noCirclesYet() {
        // Only these four collections are emptied, so the users looked up by mobile stay available
        // while every circle, post and tag a test sees is one it seeded itself; this is also why
        // tests can read posts.get(0) or signInTags.get(0) as the record just created.
        server.store.circleTypes.clear();
        server.store.circles.clear();
        server.store.posts.clear();
        server.store.signInTags.clear();
    }

    /**
     * Registers a circle type under a fresh store id and returns that id for use as a circle's
     * ctype; tests that don't care about types pass an empty string instead.
     */
    private String type(String name) {
        String id = server.store.nextId();
        server.store.circleTypes.put(id, name);
        return id;
    }

    /**
     * Builds and registers a circle; desc is derived from the name, so "老相机" gets "老相机的圈子", and
     * openCircle waits for exactly that text, so each circle's name should make its desc unique on
     * the page.
     */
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

    /**
     * No null check here: a mobile with no stored user makes post, comment and signIn fail when
     * they read .id.
     */
    private Store.User user(String mobile) {
        return server.store.userByMobile(mobile);
    }

    /**
     * A circle post sets circleId and leaves labelId unset, which is what separates it from the
     * sign-ins built by signIn.
     */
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

    /**
     * Appends to the post's own comment list, so the order of calls fixes the indexes later tests
     * read, such as p.comments.get(2) being the third comment added.
     */
    private Store.PostComment comment(Store.Post p, String mobile, String content) {
        Store.PostComment x = new Store.PostComment();
        x.id = server.store.nextId();
        x.authorId = user(mobile).id;
        x.content = content;
        x.create_at = Store.now(0);
        p.comments.add(x);
        return x;
    }

    private Store.SignInTag tag(String name) {
        Store.SignInTag t = new Store.SignInTag();
        t.id = server.store.nextId();
        t.name = name;
        t.create_at = Store.now(0);
        server.store.signInTags.add(t);
        return t;
    }

    /**
     * A sign-in is a post with labelId set and no circleId; the age offset grows by 1440 per day,
     * so daysAgo 2 gives Store.now(2880), and the long literal keeps the product in long
     * arithmetic.
     */
    private Store.Post signIn(Store.SignInTag t, String mobile, String body, int daysAgo) {
        Store.Post p = new Store.Post();
        p.id = server.store.nextId();
        p.labelId = t.id;
        p.authorId = user(mobile).id;
        p.body = body;
        p.create_at = Store.now(60L * 24 * daysAgo);
        server.store.posts.add(p);
        return p;
    }

    /**
     * ME is the account the tests treat as logged in: every membership, like and follow the UI
     * makes is checked against user(ME). XIAOMAN and AYUAN are the other two authors, whose
     * nicknames the assertions expect as 小满 and 阿远.
     */
    private static final String ME = "13800000000", XIAOMAN = "13900000001", AYUAN = "13900000002";

    /** Logs the seed account in, then starts the screen with the intent its callers build. */
    private <T extends Activity> T start(Class<T> screen, Intent extras) throws Exception {
        // The Intent copy keeps the caller's extras but lets setClass target the wanted screen
        // without touching the caller's object; the screen is launched from main, as in-app
        // callers do.
        if (main == null) main = loginToMain();
        main.startActivity(new Intent(extras).setClass(main, screen));
        return open(screen);
    }

    /** The first shown TextView under root whose text is text. */
    private static View text(View root, String text) {
        // Depth-first, pre-order search: the root is tested before its children, and only a shown
        // TextView whose whole text equals the target matches. A partial match or a hidden view is
        // skipped, and null comes back when nothing matches.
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
        // The label doubles as the assertion message, so a missing text names itself. Idling the
        // main looper afterwards runs whatever the click posted before the test goes on.
        View v = text(root, label);
        assertNotNull(label, v);
        clickable(v).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Climbs from a label to the first ancestor with a click listener, because list rows and
     * buttons usually attach the listener to a container rather than to the TextView. There is no
     * stopping point, so some ancestor must have a listener.
     */
    private static View clickable(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /** Opens a circle (as its list rows and the post page do) and waits for its head. */
    private CircleDetailActivity openCircle(Store.Circle c) throws Exception {
        // Uses the screen's own static open with the circle's id and official flag. The wait
        // covers the head text and both tab fragments, so later tab() reads see loaded lists.
        if (main == null) main = loginToMain();
        CircleDetailActivity.open(main, c.id, c.official);
        CircleDetailActivity detail = open(CircleDetailActivity.class);
        waitFor("the circle and both its tabs", () -> shows(detail, c.desc) && tabLoaded(detail, 0) && tabLoaded(detail, 1));
        return detail;
    }

    /** Opens a post (as its list rows, likes and gifts do) and waits for its text. */
    private PostDetailActivity openPost(Store.Post p) throws Exception {
        if (main == null) main = loginToMain();
        // PostDetailActivity's open lives on its Kotlin companion object, hence the Companion
        // accessor from Java.
        PostDetailActivity.Companion.open(main, p.id);
        PostDetailActivity detail = open(PostDetailActivity.class);
        waitFor("the post", () -> shows(detail, p.body));
        return detail;
    }

    /** Types text into the comment dialog that view opens, and sends it. */
    private void writeComment(Activity a, View opener, String text) {
        // The opener's clickable ancestor opens the comment dialog, and the idle lets it appear
        // before getLatestDialog reads it. Saving is not idled here, so callers wait for the
        // comment or toast themselves.
        clickable(opener).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etComment)).setText(text);
        d.findViewById(R.id.tvSave).performClick();
    }

    /**
     * Checks the size before get(i) because tab fragments may not be attached yet; a tab counts as
     * loaded once its ChildPageFragment holds a result. Index i follows the manager's fragment
     * order.
     */
    private static boolean tabLoaded(CircleDetailActivity detail, int i) {
        List<Fragment> tabs = detail.getSupportFragmentManager().getFragments();
        return tabs.size() > i && ((ChildPageFragment<?, ?>) tabs.get(i)).getResult() != null;
    }

    /** The posts the circle page's tab (0 latest, 1 hot) lists. */
    private static List<CirclePost> tab(CircleDetailActivity detail, int i) {
        // Unchecked cast to the page fragment; the list returned is the adapter's live data, so
        // repeated calls inside waitFor see updates.
        return ((ChildPageFragment<CirclePost, ?>) detail.getSupportFragmentManager().getFragments().get(i)).getAdapter().datas;
    }

    /** The list row (a RecyclerView's child) that shows text. */
    private static View row(Activity a, String text) {
        // Climbs from the matched text to the view whose parent is the RecyclerView, so
        // findViewById on the result searches only that one row and cannot hit a same-id view in
        // another row.
        View v = text(a.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Picks a new photo through the screen's picker, as a user does; the screen uploads it. */
    private void attachPhoto(Activity editor, int addButton) throws Exception {
        // Both storage permissions are granted first so the add button goes straight to the
        // picker, which then receives photo.png.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(editor, addButton);
        pick(editor, image("photo.png"));
    }

    /**
     * Returns whichever dialog was shown last, so the click on id must be the one that shows it.
     */
    private Dialog menu(Activity a, int id) {
        click(a, id);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theCircleHomeShowsRecommendedAndOfficialCirclesAndAllOrMyCirclesPosts() throws Exception {
        String life = type("生活");
        Store.Circle street = circle("老街坊", life, false), radios = circle("收音机迷", life, false);
        circle("童年的味道", "", true);
        radios.members.add(user(ME).id);
        post(street, XIAOMAN, "巷口的修车铺关门了");
        post(radios, AYUAN, "修好了一台红灯牌");
        main = loginToMain();
        // commitNow attaches the fragment synchronously, so its head view exists when getHeadView
        // is called.
        CircleHomeFragment home = new CircleHomeFragment(); // nothing in this version hosts it
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        CircleHomeFragment.CircleHomeHeadView head = home.getHeadView();
        // Expected counts: the two non-official circles as recommended, the single official one,
        // and both seeded posts in the all-posts feed.
        waitFor("the circles and all posts", () -> head.getCircleRecommendAdapter().getData().size() == 2
                && head.getCircleOfficialRecommendAdapter().getData().size() == 1 && home.getAdapter().getDatas().size() == 2);
        assertEquals("童年的味道", head.getCircleOfficialRecommendAdapter().getData().get(0).getName());
        // Switching to my circles' feed keeps only the post from 收音机迷, the one circle ME belongs
        // to.
        head.getContainerView().findViewById(R.id.tvMyFocus).performClick();
        waitFor("the posts of my circles", () -> home.getAdapter().getDatas().size() == 1);
        assertEquals("修好了一台红灯牌", home.getAdapter().getDatas().get(0).getBody());
    }

    @Test
    public void circleSquareListsTheCirclesOfTheChosenType() throws Exception {
        String culture = type("文化"), life = type("生活");
        circle("老相机", culture, false);
        circle("老菜谱", life, false);
        // The culture type is registered first, so its circle is expected on the first page and
        // the life type's circle only after its tab is tapped.
        CircleWordActivity square = start(CircleWordActivity.class, new Intent());
        waitFor("the first type's circles", () -> shows(square, "老相机"));
        assertFalse(shows(square, "老菜谱"));
        // The type tab's TextView is clicked directly, without clickable(), so the listener must
        // sit on that TextView itself.
        text(square.getWindow().getDecorView(), "生活").performClick();
        waitFor("the other type's circles", () -> shows(square, "老菜谱"));
        assertFalse(shows(square, "老相机"));
    }

    @Test
    public void officialCirclesListTheirDiscussionsAndOpenOne() throws Exception {
        Store.Circle c = circle("童年的味道", "", true);
        post(c, XIAOMAN, "小时候的橘子汽水");
        CircleOfficialActivity list = start(CircleOfficialActivity.class, new Intent());
        // One post from one author is expected to show as 1人讨论 on the official circle's row.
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
        // Only this post carries a like, which is what should put it first in the hot tab.
        Store.Post liked = post(c, XIAOMAN, "海鸥相机还能用");
        liked.favs.put(user(AYUAN).id, Store.now(0));
        post(c, XIAOMAN, "新买的胶卷");
        // One member gives 1位馆友. The later-added post is expected first in the latest tab, and the
        // liked one first in the hot tab.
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
        // For a non-member the edit button is expected to open the join dialog rather than the
        // post editor.
        click(detail, R.id.flEdit);
        Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(join instanceof JoinCircleDialog);
        join.findViewById(R.id.tvJoin).performClick();
        waitFor("the join", () -> !join.isShowing());
        assertTrue(c.members.contains(user(ME).id));
        assertTrue(shows(detail, "已加入"));
        clickOn(menu(detail, R.id.ivMore).getWindow().getDecorView(), "退出圈子");
        // Both conditions are checked because the quit is done only when 加入 shows and 已加入 is gone.
        waitFor("the quit", () -> shows(detail, "加入") && !shows(detail, "已加入"));
        assertFalse(c.members.contains(user(ME).id));
    }

    @Test
    public void aJoinRefusedKeepsTheDialogOpen() throws Exception {
        Store.Circle c = circle("老相机", "", false);
        CircleDetailActivity detail = openCircle(c);
        // Removing the circle after its page has loaded makes the join request name a circle the
        // server no longer has. The server refuses with 圈子不存在, and the dialog and its join button
        // must stay up.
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
        // An empty reason is refused with a toast and the screen stays open; the reason typed
        // afterwards is stored in adminRequests under ME's id.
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
        // ME shows among the admins by its nickname, 旧事馆长. After stepping down, the admins map is
        // empty and the head count reads 0位管理员.
        assertTrue(shows(detail, "旧事馆长"));
        clickOn(menu(detail, R.id.ivMore).getWindow().getDecorView(), "卸任管理员");
        waitFor("the step-down", () -> "已卸任管理员".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(c.admins.isEmpty());
        waitFor("the head without me", () -> shows(detail, "0位管理员"));
    }

    @Test
    public void membersListTheAdminsFirstAndOneIsFollowed() throws Exception {
        Store.Circle c = circle("老相机", "", false);
        c.members.add(user(AYUAN).id);
        c.members.add(user(XIAOMAN).id);
        c.admins.put(user(XIAOMAN).id, Store.now(0));
        click(openCircle(c), R.id.llMemberParent);
        CircleMemberActivity members = open(CircleMemberActivity.class);
        waitFor("the members", () -> shows(members, "阿远"));
        // The asserted indexes expect the adapter list to carry an entry before each group,
        // putting the admin 小满 at 1 and the plain member 阿远 at 3, with 成员 2 counting the two
        // members.
        assertTrue(shows(members, "圈子管理员"));
        assertTrue(shows(members, "成员 2"));
        List<MemberModel> rows = members.getAdapter().datas;
        assertEquals("小满", rows.get(1).getNickname());
        assertEquals("阿远", rows.get(3).getNickname());
        row(members, "阿远").findViewById(R.id.llFocus).performClick();
        // The finally removes the new follow even if an assertion fails, since @Before does not
        // clear follow lists.
        try {
            waitFor("the follow", () -> shows(row(members, "阿远"), "已关注"));
            assertTrue(server.store.following(user(ME).id).contains(user(AYUAN).id));
        } finally {
            server.store.following(user(ME).id).remove(user(AYUAN).id); // other areas' tests start from no follows
        }
    }

    @Test
    public void myCirclesListTheJoinedOnesAndTheAdministeredOnes() throws Exception {
        Store.Circle joined = circle("老相机", "", false), mine = circle("黑胶唱片", "", false);
        circle("老菜谱", "", false);
        joined.members.add(user(ME).id);
        mine.members.add(user(ME).id);
        // The admin time set here is expected rendered as a year/month/day date followed by 成为管理员
        // in the administered tab.
        mine.admins.put(user(ME).id, "2024-03-01 10:00:00");
        MyCircleActivity list = start(MyCircleActivity.class, new Intent());
        waitFor("my circles", () -> shows(list, "老相机") && shows(list, "黑胶唱片"));
        assertFalse(shows(list, "老菜谱"));
        click(list, R.id.tvMyAdmin);
        waitFor("the circles I administer", () -> shows(list, "2024年03月01日 成为管理员"));
        assertFalse(shows(list, "老相机"));
        click(list, R.id.tvAll);
        waitFor("my circles", () -> shows(list, "老相机"));
        // The row's more icon opens a dialog whose quit item leaves that circle; the other joined
        // circle must stay listed.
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
        // Two children in the image grid are expected once the picked photo has been added.
        waitFor("the photo", () -> ((ViewGroup) edit.findViewById(R.id.glImageParent)).getChildCount() == 2);
        click(edit, R.id.tvPublisher);
        waitFor("the post", edit::isFinishing);
        // The published post's first image id must be a key in the store's files, which shows the
        // upload reached the server before publishing.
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
        // The official-circle switch lists official circles; tapping a row picks it, and the
        // published post's circleId must be that circle's id.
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
        // Both refusals are toasts shown at once on the click, so they are asserted without
        // waiting. The two editors use different wording, and nothing reaches the store.
        PostEditActivity edit = start(PostEditActivity.class, new Intent().putExtra("extra_circle_id", c.id));
        click(edit, R.id.tvPublisher);
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        AllPostEditActivity all = start(AllPostEditActivity.class, new Intent());
        click(all, R.id.tvPublisher);
        assertEquals("请填写发布内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.posts.isEmpty());
    }

    @Test
    public void anAdminSendsAGroupMessageToTheMembers() throws Exception {
        Store.Circle c = circle("老相机", "", false);
        c.members.add(user(ME).id);
        c.admins.put(user(ME).id, Store.now(0));
        CircleDetailActivity detail = openCircle(c);
        click(detail, R.id.llSendMessage);
        CircleGroupMessageEditActivity edit = open(CircleGroupMessageEditActivity.class);
        // The editor's header is expected to read as the circle name followed by 全体成员.
        assertTrue(shows(edit, "老相机 全体成员"));
        click(edit, R.id.tvPublisher);
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.editText, "周六下午一起去旧货市场");
        click(edit, R.id.tvPublisher);
        waitFor("the message", edit::isFinishing);
        // The group message is stored as a Gson JSON object, and its text field holds what was
        // typed.
        assertEquals("周六下午一起去旧货市场", c.groupMessages.get(0).get("text").getAsString());
    }

    @Test
    public void aGroupMessageOfOneNoLongerAdminIsRefused() throws Exception {
        Store.Circle c = circle("老相机", "", false);
        c.members.add(user(ME).id);
        // ME is a member but not an admin. Opening the editor directly with the circle id leads
        // the server to refuse, the editor stays open, and no message is stored.
        CircleGroupMessageEditActivity edit = start(CircleGroupMessageEditActivity.class, new Intent().putExtra("extra_circle_id", c.id));
        type(edit, R.id.editText, "周六下午一起去旧货市场");
        click(edit, R.id.tvPublisher);
        waitFor("the refusal", () -> "只有管理员可以群发消息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertTrue(c.groupMessages.isEmpty());
    }

    @Test
    public void aPostOpensFromItsCircleWithItsCommentsAndLikers() throws Exception {
        Store.Circle c = circle("老相机", "", false);
        Store.Post p = post(c, XIAOMAN, "海鸥相机还能用");
        p.favs.put(user(AYUAN).id, Store.now(0));
        comment(p, AYUAN, "我家也有一台");
        CircleDetailActivity circle = openCircle(c);
        waitFor("the post row", () -> shows(circle, "海鸥相机还能用"));
        clickOn(circle.getWindow().getDecorView(), "海鸥相机还能用");
        PostDetailActivity detail = open(PostDetailActivity.class);
        // The post page is expected to show the comment, the author's nickname and both counts, 评论
        // 1 and 点赞 1; tapping the like count then lists the liker 阿远.
        waitFor("its comments", () -> shows(detail, "我家也有一台") && shows(detail, "小满") && shows(detail, "评论 1") && shows(detail, "点赞 1"));
        click(detail, R.id.tvLikeNum);
        waitFor("its likers", () -> shows(detail, "阿远"));
    }

    @Test
    public void likingAPostCountsAndTakingItBackUncounts() throws Exception {
        Store.Post p = post(circle("老相机", "", false), XIAOMAN, "海鸥相机还能用");
        PostDetailActivity detail = openPost(p);
        assertTrue(shows(detail, "点赞 0"));
        // The same fav button toggles: the first tap adds ME to favs, the second empties favs and
        // the count returns to 0.
        click(detail, R.id.flFav);
        waitFor("the like", () -> shows(detail, "点赞 1"));
        assertTrue(p.favs.containsKey(user(ME).id));
        click(detail, R.id.flFav);
        waitFor("the like taken back", () -> shows(detail, "点赞 0"));
        assertTrue(p.favs.isEmpty());
    }

    @Test
    public void commentingOnAPostAndReplyingToAComment() throws Exception {
        Store.Post p = post(circle("老相机", "", false), XIAOMAN, "海鸥相机还能用");
        Store.PostComment first = comment(p, XIAOMAN, "欢迎来聊");
        PostDetailActivity detail = openPost(p);
        waitFor("the comments", () -> shows(detail, "欢迎来聊"));
        writeComment(detail, detail.findViewById(R.id.tvComment), "我家也有一台");
        waitFor("my comment", () -> shows(detail, "我家也有一台") && shows(detail, "评论 2"));
        // Clicking an existing comment's text opens the same dialog as a reply. The reply is the
        // third comment, at index 2, with parent set to that comment and replyTo set to its
        // author.
        writeComment(detail, text(detail.getWindow().getDecorView(), "欢迎来聊"), "在哪里修的？");
        waitFor("my reply", () -> shows(detail, "在哪里修的？"));
        Store.PostComment reply = p.comments.get(2);
        assertEquals(first.id, reply.parent);
        assertEquals(user(XIAOMAN).id, reply.replyTo);
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        Store.Post p = post(circle("老相机", "", false), XIAOMAN, "海鸥相机还能用");
        PostDetailActivity detail = openPost(p);
        // An empty comment is refused by toast and the post's comments stay empty.
        writeComment(detail, detail.findViewById(R.id.tvComment), "");
        waitFor("the refusal", () -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(p.comments.isEmpty());
    }

    @Test
    public void aCommentIsLikedAndMyOwnDeleted() throws Exception {
        Store.Post p = post(circle("老相机", "", false), XIAOMAN, "海鸥相机还能用");
        Store.PostComment theirs = comment(p, XIAOMAN, "欢迎来聊"), mine = comment(p, ME, "先占个座");
        PostDetailActivity detail = openPost(p);
        waitFor("the comments", () -> shows(detail, "先占个座"));
        // The like icon is looked up inside the row of the other author's comment, so it likes
        // that comment, not ME's.
        row(detail, "欢迎来聊").findViewById(R.id.ivLike).performClick();
        waitFor("the like", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(theirs.favs.contains(user(ME).id));
        // Tapping ME's own comment opens a dialog with a delete action, which removes the comment
        // from the page and the store.
        clickOn(detail.getWindow().getDecorView(), "先占个座");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        waitFor("the deletion", () -> !shows(detail, "先占个座"));
        assertFalse(p.comments.contains(mine));
    }

    @Test
    public void onlyItsAuthorDeletesAPost() throws Exception {
        Store.Circle c = circle("老相机", "", false);
        Store.Post theirs = post(c, XIAOMAN, "别人的动态"), mine = post(c, ME, "要删掉的动态");
        // On another author's post the more button only shows a refusal toast.
        click(openPost(theirs), R.id.tvMore);
        assertEquals("只能删除自己的动态", ShadowToast.getTextOfLatestToast());
        PostDetailActivity detail = openPost(mine);
        click(detail, R.id.tvMore);
        // On ME's post, deleting goes through a popup window and then a confirm dialog; the idle
        // lets the dialog appear, the page finishes, and only that post leaves the store.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btnDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor("the deletion", detail::isFinishing);
        assertFalse(server.store.posts.contains(mine));
        assertTrue(server.store.posts.contains(theirs));
    }

    @Test
    public void afterSignupThePickedCirclesAreJoinedAndTheHomeOpens() throws Exception {
        Store.Circle camera = circle("老相机", "", false), records = circle("黑胶唱片", "", false);
        CircleInitActivity init = start(CircleInitActivity.class, new Intent());
        waitFor("the circles", () -> shows(init, "黑胶唱片"));
        // Picking one circle turns the commit text into 选好了，进入博物馆. Committing opens MainActivity
        // and joins only the picked circle.
        row(init, "老相机").findViewById(R.id.tvSelect).performClick();
        assertTrue(shows(init, "选好了，进入博物馆"));
        click(init, R.id.tvCommit);
        waitFor("the home", () -> isNext(MainActivity.class));
        assertTrue(camera.members.contains(user(ME).id));
        assertFalse(records.members.contains(user(ME).id));
    }

    @Test
    public void signInHomeShowsTheTagsAndEveryonesSignIns() throws Exception {
        // daysAgo 0 makes the sign-in current, so the home feed is expected to show it next to its
        // tag.
        signIn(tag("晨跑"), XIAOMAN, "今天跑了五公里", 0);
        SignInHomeActivity home = start(SignInHomeActivity.class, new Intent());
        waitFor("the sign-ins and tags", () -> shows(home, "今天跑了五公里") && shows(home, "晨跑"));
    }

    @Test
    public void mySignInCalendarCountsMyDaysAndTags() throws Exception {
        Store.SignInTag run = tag("晨跑");
        signIn(run, ME, "跑了三公里", 0);
        signIn(tag("读书"), ME, "读了十页书", 0);
        signIn(run, XIAOMAN, "别人的打卡", 0);
        click(start(SignInHomeActivity.class, new Intent()), R.id.tvMine);
        SignInMineActivity mine = open(SignInMineActivity.class);
        // ME's two sign-ins fall on one day under two tags, so the expected counts are 2 posts, 1
        // day and 2 tags; XIAOMAN's sign-in must not be counted.
        waitFor("my sign-ins and their counts", () -> mine.getAdapter().datas.size() == 2 && shows(mine, "读了十页书")
                && "2".equals(((TextView) mine.findViewById(R.id.tvPostNum)).getText().toString())
                && "1".equals(((TextView) mine.findViewById(R.id.tvDays)).getText().toString())
                && "2".equals(((TextView) mine.findViewById(R.id.tvTagNum)).getText().toString()));
    }

    @Test
    public void signingInUnderAGivenTagShowsInTheFeed() throws Exception {
        Store.SignInTag run = tag("晨跑");
        SignInHomeActivity home = start(SignInHomeActivity.class, new Intent());
        click(home, R.id.flEdit);
        SignInPostEditActivity edit = open(SignInPostEditActivity.class);
        waitFor("my tags", () -> shows(edit, "晨跑"));
        // Choosing the existing tag sets the new sign-in's labelId to it, and the home feed then
        // shows the new text.
        clickOn(edit.getWindow().getDecorView(), "晨跑");
        type(edit, R.id.editText, "跑了三公里");
        click(edit, R.id.tvPublisher);
        waitFor("the sign-in", edit::isFinishing);
        assertEquals(run.id, server.store.posts.get(0).labelId);
        waitFor("the feed", () -> shows(home, "跑了三公里"));
    }

    @Test
    public void signingInUnderANewTagMakesItAndNoTagIsRefused() throws Exception {
        SignInPostEditActivity edit = start(SignInPostEditActivity.class, new Intent());
        click(edit, R.id.tvPublisher);
        // Publishing without a chosen tag is refused by toast. A tag typed into the create dialog
        // is shown at once, and publishing stores it with ME as creator and links the sign-in to
        // it.
        assertEquals("请先选择打卡主题噢", ShadowToast.getTextOfLatestToast());
        click(edit, R.id.llTagCreate);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etTag)).setText("练字");
        d.findViewById(R.id.tvSave).performClick();
        assertTrue(shows(edit, "练字"));
        type(edit, R.id.editText, "写了一页楷书");
        click(edit, R.id.tvPublisher);
        waitFor("the sign-in", edit::isFinishing);
        Store.SignInTag made = server.store.signInTags.get(0);
        assertEquals("练字", made.name);
        assertEquals(user(ME).id, made.creatorId);
        assertEquals(made.id, server.store.posts.get(0).labelId);
    }

    @Test
    public void aTagListsItsSignInsAndRanksItsPeople() throws Exception {
        Store.SignInTag run = tag("晨跑");
        // XIAOMAN signs in twice and AYUAN once, so the ranking is expected to show 打卡2次 and put
        // 小满 first.
        signIn(run, AYUAN, "阿远的晨跑", 1);
        signIn(run, XIAOMAN, "小满第一天", 2);
        signIn(run, XIAOMAN, "小满第二天", 1);
        SignInHomeActivity home = start(SignInHomeActivity.class, new Intent());
        waitFor("the tags", () -> shows(home, "晨跑"));
        clickOn(home.getWindow().getDecorView(), "晨跑");
        SignInTagPostListActivity list = open(SignInTagPostListActivity.class);
        waitFor("its sign-ins", () -> shows(list, "小满第二天"));
        click(list, R.id.tvRanking);
        waitFor("the ranking", () -> shows(list, "打卡2次"));
        List<?> ranking = ((ExRecyclerView.ExRecyclerAdapter<?>) ((RecyclerView) list.findViewById(R.id.rvRanking)).getAdapter()).datas;
        assertEquals("小满", ((Author) ranking.get(0)).getNickname());
    }

    @Test
    public void aSignInOpensFromTheFeedAndIsLikedAndCommented() throws Exception {
        Store.Post p = signIn(tag("晨跑"), XIAOMAN, "今天跑了五公里", 0);
        p.favs.put(user(AYUAN).id, Store.now(0));
        SignInHomeActivity home = start(SignInHomeActivity.class, new Intent());
        waitFor("the feed", () -> shows(home, "今天跑了五公里"));
        // The feed row is expected to show its day number and body together as one text, 打卡的第1天
        // followed by the body.
        clickOn(home.getWindow().getDecorView(), "打卡的第1天 今天跑了五公里");
        SignInPostDetailActivity detail = open(SignInPostDetailActivity.class);
        waitFor("the sign-in and its likers", () -> shows(detail, "今天跑了五公里") && shows(detail, "晨跑") && shows(detail, "阿远"));
        headersClosed(detail.getWindow().getDecorView());
        settle(); // the likers' load-more, which would turn away the reload after the like
        click(detail, R.id.flFav);
        // ME's nickname appears among the likers once the like is stored; the comment sent
        // afterwards becomes the post's only comment.
        waitFor("my like among its likers", () -> shows(detail, "旧事馆长"));
        assertTrue(p.favs.containsKey(user(ME).id));
        writeComment(detail, detail.findViewById(R.id.tvComment), "加油");
        waitFor("my comment", () -> shows(detail, "加油"));
        assertEquals("加油", p.comments.get(0).content);
    }

    @Test
    public void aGiftOnAPostIsPaidToItsAuthor() throws Exception {
        // Accounts and gift records are cleared because other tests may leave them, so only the
        // balance set here counts.
        server.store.accounts.clear();
        server.store.given.clear();
        server.store.account(user(ME).id).balance_pool = 12;
        Store.Post p = post(circle("老相机", "", false), XIAOMAN, "海鸥相机还能用");
        PostDetailActivity detail = openPost(p);
        click(detail, R.id.llGift);
        View sheet = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("gift")).requireView();
        waitFor("the gifts", () -> shows(sheet, "花束"));
        // Two taps on 花束 come before the confirmation dialog. With ME starting at 12, the asserted
        // numbers imply a price of 10: 12 − 10 leaves 2 in ME's balance_pool, and 10 lands in
        // XIAOMAN's refund_pool.
        clickOn(sheet, "花束");
        clickOn(sheet, "花束");
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor("the gift", () -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.store.account(user(ME).id).balance_pool);
        assertEquals(10, server.store.account(user(XIAOMAN).id).refund_pool);
        // The post page then counts one giver as 1位馆友送出了礼物.
        waitFor("the gift count", () -> shows(detail, "1位馆友送出了礼物"));
    }
}
