/*
 * Robolectric tests drive the app's profile screens and check them against the test server's
 * Store. Each test seeds Store records (users looked up by mobile, posts, questions, visits,
 * follows), then logs in or opens an activity. It then waits for text to show, and checks both the
 * rendered views and what the app wrote back into the Store. Helpers create records with fresh ids
 * from nextId and reach the me tab through MainActivity. They also search view trees depth-first
 * for shown lists and texts; listShows scrolls a list one row at a time so each row gets bound
 * before it is checked. The main field carries the MainActivity opened by openProfileEditor or
 * openTagEditor to tests that later reopen the me tab on it.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.obravia.exmuseum.controller.activity.BaseActivity;
import com.obravia.exmuseum.controller.activity.ChangeIntroActivity;
import com.obravia.exmuseum.controller.activity.ChangeNicknameActivity;
import com.obravia.exmuseum.controller.activity.CityActivity;
import com.obravia.exmuseum.controller.activity.ConstellationActivity;
import com.obravia.exmuseum.controller.activity.FansActivity;
import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.controller.activity.FocusActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.MyFavActivity;
import com.obravia.exmuseum.controller.activity.MyPublicationActivity;
import com.obravia.exmuseum.controller.activity.ShareStoryActivity;
import com.obravia.exmuseum.controller.activity.SharedArchiveActivity;
import com.obravia.exmuseum.controller.activity.SharedArticleActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivityV2;
import com.obravia.exmuseum.controller.activity.UserInfoActivity;
import com.obravia.exmuseum.controller.activity.UserInfoInitActivity;
import com.obravia.exmuseum.controller.activity.UserInitActivity;
import com.obravia.exmuseum.controller.activity.UserTagActivity;
import com.obravia.exmuseum.controller.activity.VisitorActivity;
import com.obravia.exmuseum.controller.fragment.UserInfoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store;

/** Jobs J1–J7, J10–J12: my page, other users' pages, editing my profile and tags, following/fans lists, visitors, my shared stories, likes and publications. */
public class ProfileTest extends AppTestBase {
    /**
     * PHONE is the account the tests log in as: edits made in the app land on user(PHONE). OTHER
     * and THIRD are further seeded accounts, which the page texts show as 小满 and 阿远.
     */
    private static final String PHONE = "13800000000", OTHER = "13900000001", THIRD = "13900000002";

    /** A post by author in a circle of its own. */
    private Store.Post post(Store.User author, String body) {
        // Each post gets a circle of its own, so no other post shares it. Circle and post both
        // draw ids from nextId, so they never collide with each other or with seed records.
        Store.Circle c = new Store.Circle();
        c.id = server.store.nextId();
        c.name = "老物件圈";
        c.create_at = Store.now(0);
        server.store.circles.add(c);
        Store.Post p = new Store.Post();
        p.id = server.store.nextId();
        p.circleId = c.id;
        p.authorId = author.id;
        p.body = body;
        p.create_at = Store.now(0);
        server.store.posts.add(p);
        return p;
    }

    private Store.User user(String mobile) {
        // Returns the Store's own record, so tests can change it in place (blank a constellation,
        // set a password) and later read back what the app saved.
        return server.store.userByMobile(mobile);
    }

    private Store.Question ask(Store.User author, String title) {
        // The question is added with no replies; answer appends Reply records to its replies list.
        Store.Question x = new Store.Question();
        x.id = server.store.nextId();
        x.authorId = author.id;
        x.title = title;
        x.create_at = Store.now(0);
        server.store.questions.add(x);
        return x;
    }

    private void answer(Store.Question x, Store.User author, String content) {
        Store.Reply r = new Store.Reply();
        r.id = server.store.nextId();
        r.authorId = author.id;
        r.content = content;
        r.create_at = Store.now(0);
        x.replies.add(r);
    }

    /** The me tab's view of a logged-in user, once the view is there. */
    private View meTab(MainActivity main) throws Exception {
        // llSetting switches MainActivity to the me tab. The fragment and its view may appear only
        // after the click is handled, so the lookup is retried inside waitFor. The one-element
        // array lets the lambda hand the view out.
        click(main, R.id.llSetting);
        View[] v = new View[1];
        waitFor("the me tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof UserInfoFragment) v[0] = f.getView();
            return v[0] != null;
        });
        return v[0];
    }

    /** The first shown list under root. */
    private static RecyclerView list(View root) {
        // Only a RecyclerView that isShown counts, so lists on hidden pages or tabs are skipped.
        // The search is depth-first and returns the first match in child order, or null if the
        // tree has none.
        if (root instanceof RecyclerView && root.isShown()) return (RecyclerView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView v = list(((ViewGroup) root).getChildAt(i));
                if (v != null) return v;
            }
        return null;
    }

    /** Whether the list under root shows text on one of its rows, scrolled to as a user would. */
    private static boolean listShows(View root, String text) {
        RecyclerView list = list(root);
        // Scrolls to each adapter position in turn and idles the main looper for 50 ms so the row
        // is laid out and bound. It then checks the whole root. For a list of 5 items where the
        // text sits in row 4, it returns true on the fifth pass; false means every position 0 to
        // count-1 was tried.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (shows(root, text)) return true;
        }
        return false;
    }

    @Test
    public void myPageShowsProfileAndAtMostThreeOfMyQuestionsAndAnswers() throws Exception {
        Store.User me = user(PHONE);
        // Four entries of mine are created in order: 我的问题1, 2 and 3, then the answer on 小满's
        // question. The page keeps the three created last (2, 3 and the answer), so 我的问题1, created
        // first, must not be listed.
        for (int i = 1; i <= 3; i++) ask(me, "我的问题" + i);
        answer(ask(user(OTHER), "我的问题：小满问的"), me, "我也记得那家店");
        View tab = meTab(loginToMain());
        // The nickname 旧事馆长 and the seeded 外婆的院子 are waited for as a sign that the profile and its
        // lists have loaded.
        waitFor("my page", () -> shows(tab, "旧事馆长") && shows(tab, "外婆的院子"));
        // The line joins constellation, gender and "，位于" plus location, the same shape checked
        // after an edit in editedProfileIsSavedAndShownOnMyPage.
        assertTrue(shows(tab, "天秤座男生，位于银河系深处"));
        assertTrue(listShows(tab, "毕业那年") && listShows(tab, "我也记得那家店") && listShows(tab, "我的问题3") && listShows(tab, "我的问题2"));
        assertFalse(listShows(tab, "我的问题1"));
    }

    @Test
    public void incompleteProfileOpensTheProfileForm() throws Exception {
        Store.User third = user(THIRD);
        // A known password lets passwordLogin sign in as THIRD. A blank constellation is what
        // makes this profile incomplete.
        third.password = "123456";
        third.constellation = "";
        passwordLogin(openPasswordLogin(), THIRD, "123456");
        MainActivity main = open(MainActivity.class);
        meTab(main);
        waitFor("the profile form", () -> isNext(UserInfoInitActivity.class));
        // The profile form replaces the main screen rather than stacking on it.
        assertTrue(main.isFinishing());
    }

    /** The shown TextView under root whose text is text. */
    private static View find(View root, String text) {
        // The text must match exactly and the view must be shown. Callers usually click its
        // parent, which is the row that handles the tap.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    @Test
    public void authorOfAnArchiveHasAPageAndSeesMyVisit() throws Exception {
        feedCard("爷爷的收音机").performClick();
        FileDetailActivity detail = open(FileDetailActivity.class);
        waitFor("the archive", () -> shows(detail, "阿远"));
        // llHead is the author block of the archive, here showing 阿远.
        click(detail, R.id.llHead);
        ThemPageActivity page = open(ThemPageActivity.class);
        waitFor("阿远's page", () -> shows(page, "阿远") && shows(page, "爷爷的收音机"));
        assertTrue(shows(page, "摩羯座男生"));
        // The author's page lists the author's own archives, such as 一封旧信, and none of the
        // logged-in user's, such as 外婆的院子.
        assertTrue(listShows(page.getWindow().getDecorView(), "一封旧信"));
        assertFalse(listShows(page.getWindow().getDecorView(), "外婆的院子"));
        // Each visit is a String array of visitor id, visited user id and, as the visitors test
        // shows, a time. The last entry must be me visiting THIRD (阿远).
        String[] visit = server.store.visits.get(server.store.visits.size() - 1);
        assertEquals(MyApplication.getUserId_2(), visit[0]);
        assertEquals(user(THIRD).id, visit[1]);
    }

    @Test
    public void newestUserPageListsMyStoriesAndAnothersStoriesAndPosts() throws Exception {
        post(user(OTHER), "今天去了老街，早餐铺还在。");
        MainActivity main = loginToMain();
        // A null user id opens my own page; that page alone shows the 编辑资料 button.
        ThemPageActivityV2.open(main, null);
        ThemPageActivityV2 mine = open(ThemPageActivityV2.class);
        waitFor("my page", () -> shows(mine, "旧事馆长") && shows(mine, "毕业那年")
                && shows(mine, "编辑资料") && listShows(mine.getWindow().getDecorView(), "外婆的院子"));
        ThemPageActivityV2.open(main, user(OTHER).id);
        ThemPageActivityV2 other = open(ThemPageActivityV2.class);
        waitFor("小满's page", () -> shows(other, "小满") && shows(other, "老街的早餐铺")
                && listShows(other.getWindow().getDecorView(), "第一次出远门"));
        ((ViewPager) other.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor("小满's posts", () -> shows(other, "今天去了老街，早餐铺还在。"));
        // Another user's page must show neither the edit button nor my stories.
        assertFalse(shows(other, "编辑资料") || listShows(other.getWindow().getDecorView(), "外婆的院子"));
    }

    @Test
    public void anotherUsersIncompleteProfileStillOpensTheirPage() throws Exception {
        // Blanking the constellation makes 小满's profile incomplete, the same condition that sends
        // me to the profile form when it is my own.
        user(OTHER).constellation = "";
        ThemPageActivityV2.open(loginToMain(), user(OTHER).id);
        ThemPageActivityV2 other = open(ThemPageActivityV2.class);
        // Stops on either outcome, so the assertion below reports whether the page closed or
        // redirected, instead of a timeout.
        waitFor("小满's page", () -> shows(other, "小满") || other.isFinishing());
        assertFalse(other.isFinishing() || isNext(UserInitActivity.class));
    }

    /** Picks a new photo for the image control id of a, through the picker and the crop, and waits for its upload. */
    private void pickImage(Activity a, int id) throws Exception {
        // The number of files before the pick lets the wait tell when the new upload has landed.
        int uploaded = server.store.files.size();
        // Storage permissions are granted before the click, because the picker and the crop follow
        // straight after it.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, id);
        pick(a, image("photo.png"));
        crop(a);
        // Waits for both the stored file and the loading dialog to close. The cast means a has to
        // be a BaseActivity.
        waitFor("the upload", () -> server.store.files.size() > uploaded && !((BaseActivity) a).getLoadingDialog().isShowing());
    }

    /**
     * Set by openProfileEditor and openTagEditor, so the tests can return to the me tab of the
     * same MainActivity once an editor closes.
     */
    private MainActivity main;

    /** My page's edit button → the profile editor. */
    private UserInfoActivity openProfileEditor() throws Exception {
        // Assigns main as a side effect of logging in.
        View tab = meTab(main = loginToMain());
        waitFor("my page", () -> shows(tab, "旧事馆长"));
        tab.findViewById(R.id.ivEdit).performClick();
        return open(UserInfoActivity.class);
    }

    @Test
    public void editedProfileIsSavedAndShownOnMyPage() throws Exception {
        UserInfoActivity edit = openProfileEditor();
        pickImage(edit, R.id.ivHead);
        pickImage(edit, R.id.tvBg);
        click(edit, R.id.tvNickname);
        ChangeNicknameActivity nickname = open(ChangeNicknameActivity.class);
        type(nickname, R.id.etNickname, "馆长老林");
        click(nickname, R.id.tvSubmit);
        click(edit, R.id.tvIntro);
        ChangeIntroActivity intro = open(ChangeIntroActivity.class);
        type(intro, R.id.etContent, "收藏旧时光");
        click(intro, R.id.tvSubmit);
        click(edit, R.id.tvCity);
        CityActivity city = open(CityActivity.class);
        waitFor("the city list", () -> listShows(city.getWindow().getDecorView(), "浙江省 杭州市"));
        ((View) find(city.getWindow().getDecorView(), "浙江省 杭州市").getParent()).performClick();
        click(city, R.id.tvRight);
        click(edit, R.id.tvConstellation);
        ListView signs = open(ConstellationActivity.class).findViewById(R.id.listView);
        // Position 3, the fourth sign in the list, is expected to save as 巨蟹座.
        signs.performItemClick(signs.getAdapter().getView(3, null, signs), 3, 3);
        // ivGirl is expected to save the gender as 女生.
        click(edit, R.id.ivGirl);
        click(edit, R.id.btnConfirm);
        waitFor("the profile to be saved", edit::isFinishing);

        Store.User me = user(PHONE);
        assertEquals("馆长老林", me.nickname);
        assertEquals("收藏旧时光", me.desc);
        assertEquals("浙江省 杭州市", me.location);
        assertEquals("巨蟹座", me.constellation);
        assertEquals("女生", me.gender);
        // Both pickImage calls uploaded a file, so avatar and background URLs must point under the
        // server's files/ path.
        assertTrue(me.img_url.startsWith(server.base() + "files/") && me.bg_img.startsWith(server.base() + "files/"));
        View tab = meTab(main);
        // The edited values must show on the me tab of the same MainActivity, in the
        // constellation, gender and location line format.
        waitFor("my page with the new profile", () -> shows(tab, "馆长老林") && shows(tab, "巨蟹座女生，位于浙江省 杭州市") && shows(tab, "收藏旧时光"));
    }

    @Test
    public void uploadedAvatarShowsOnMyPage() throws Exception {
        UserInfoActivity edit = openProfileEditor();
        pickImage(edit, R.id.ivHead); // a red photo
        click(edit, R.id.btnConfirm);
        waitFor("the profile to be saved", edit::isFinishing);
        ImageView head = meTab(main).findViewById(R.id.ivHead);
        // Only the loaded photo passes this test: a missing bitmap gives 0, whose red part is 0,
        // so the wait keeps going until the red image is drawn.
        waitFor("my avatar to show the photo", () -> Color.red(shownColor(head)) > 200 && Color.green(shownColor(head)) < 50);
    }

    /** The colour in the middle of the image an image view shows (the image fading in over its placeholder). */
    private static int shownColor(ImageView v) {
        Drawable d = v.getDrawable();
        // Layer 1 of a TransitionDrawable is the image fading in; layer 0 is the placeholder.
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        if (!(d instanceof BitmapDrawable)) return 0;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // Samples the centre pixel, for example (50, 50) in a 100×100 bitmap.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        UserInfoActivity edit = openProfileEditor();
        click(edit, R.id.tvNickname);
        ChangeNicknameActivity nickname = open(ChangeNicknameActivity.class);
        // Submitting an empty nickname must be refused when the profile is confirmed.
        type(nickname, R.id.etNickname, "");
        click(nickname, R.id.tvSubmit);
        click(edit, R.id.btnConfirm);
        // Lets any pending save run before checking that nothing happened: the editor stays open
        // and the Store keeps 旧事馆长.
        settle();
        assertFalse(edit.isFinishing());
        assertEquals("旧事馆长", user(PHONE).nickname);
    }

    /** My page's tag row → the tag editor, with the recommended tags loaded. */
    private UserTagActivity openTagEditor() throws Exception {
        View tab = meTab(main = loginToMain());
        waitFor("my page", () -> shows(tab, "旧事馆长"));
        tab.findViewById(R.id.llAddTag).performClick();
        UserTagActivity tags = open(UserTagActivity.class);
        // 美食 is one of the recommended tags, so its appearance means the list has loaded.
        waitFor("the recommended tags", () -> shows(tags, "美食"));
        return tags;
    }

    private void tapTag(Activity a, String name) {
        ((View) find(a.findViewById(R.id.flALl), name).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myTagsAreSavedAndShownOnMyPage() throws Exception {
        UserTagActivity tags = openTagEditor();
        tapTag(tags, "摄影");
        tapTag(tags, "读书");
        ViewGroup selected = tags.findViewById(R.id.flSelect);
        // Clicks the last child of the selected row before typing. The saved list still holds 读书,
        // so this click does not remove it; the typed tag follows after the two picked ones.
        selected.getChildAt(selected.getChildCount() - 1).performClick();
        type(tags, R.id.editText, "老唱片");
        click(tags, R.id.tvRight);
        waitFor("the tags to be saved", tags::isFinishing);
        List<String> names = new ArrayList<>();
        // Tags are stored as JSON objects, and the test compares only their name fields, in saved
        // order.
        for (JsonObject t : user(PHONE).tags) names.add(t.get("name").getAsString());
        assertEquals(Arrays.asList("摄影", "读书", "老唱片"), names);
        View tab = meTab(main);
        waitFor("my page with my tags", () -> shows(tab.findViewById(R.id.flTags), "老唱片") && shows(tab.findViewById(R.id.flTags), "摄影"));
    }

    @Test
    public void aSixthTagIsRefused() throws Exception {
        UserTagActivity tags = openTagEditor();
        // The sixth tap, on 美食, goes past the limit of five. It must raise the toast and leave 美食
        // unselected, while the fifth, 音乐, stays.
        for (String name : new String[]{"怀旧", "摄影", "旅行", "读书", "音乐", "美食"}) tapTag(tags, name);
        assertEquals("最多5个标签哦", ShadowToast.getTextOfLatestToast());
        assertFalse(shows(tags.findViewById(R.id.flSelect), "美食"));
        assertTrue(shows(tags.findViewById(R.id.flSelect), "音乐"));
    }

    @Test
    public void followingAndFansListsShowWhomIFollowAndWhoFollowsMe() throws Exception {
        Store.User me = user(PHONE), other = user(OTHER), third = user(THIRD);
        server.store.following(me.id).add(other.id);
        server.store.following(me.id).add(third.id);
        server.store.following(other.id).add(me.id);
        View tab = meTab(loginToMain());
        waitFor("my counts", () -> shows(tab.findViewById(R.id.tvFocuseNum), "2") && shows(tab.findViewById(R.id.tvFansNum), "1"));
        tab.findViewById(R.id.llFocus).performClick();
        FocusActivity following = open(FocusActivity.class);
        waitFor("whom I follow", () -> shows(following, "我的关注") && shows(following, "小满") && shows(following, "阿远"));
        tab.findViewById(R.id.llFans).performClick();
        FansActivity fans = open(FansActivity.class);
        waitFor("my fans", () -> shows(fans, "我的粉丝") && shows(fans, "小满"));
        // 阿远 is followed by me but does not follow me, so he must not appear among my fans.
        assertFalse(shows(fans, "阿远"));
    }

    @Test
    public void visitorsOfMyPageAreListedByDay() throws Exception {
        Store.User me = user(PHONE);
        // THIRD's visit is stamped Store.now(60 * 24), a different day from OTHER's Store.now(0).
        // So the total is 2 and today's count is 1.
        server.store.visits.add(new String[]{user(THIRD).id, me.id, Store.now(60 * 24)});
        server.store.visits.add(new String[]{user(OTHER).id, me.id, Store.now(0)});
        View tab = meTab(loginToMain());
        waitFor("my visitor count", () -> shows(tab.findViewById(R.id.tvVisitor), "2"));
        tab.findViewById(R.id.llVisitor).performClick();
        VisitorActivity visitors = open(VisitorActivity.class);
        // The first ten characters of the timestamp are expected as the day header for today's
        // group.
        waitFor("my visitors", () -> shows(visitors, "小满  来看过你") && shows(visitors, Store.now(0).substring(0, 10)));
        assertTrue(listShows(visitors.getWindow().getDecorView(), "阿远  来看过你"));
        assertTrue(shows(visitors.findViewById(R.id.tvTodayCount), "1") && shows(visitors.findViewById(R.id.tvAllVisitorCount), "2"));
    }

    @Test
    public void myStoriesTitleListsAllMySharedStories() throws Exception {
        Store.Archive well = new Store.Archive();
        well.id = server.store.nextId();
        well.authorId = user(PHONE).id;
        well.name = "老家的井";
        well.create_at = Store.now(0);
        // The story is added to the archive before the archive joins the Store's list.
        server.store.addStory(well, "井水冬暖夏凉。");
        server.store.archives.add(well);
        View tab = meTab(loginToMain());
        waitFor("my stories title", () -> shows(tab, "故事") && shows(tab, "外婆的院子"));
        ((View) find(tab, "故事").getParent()).findViewById(R.id.llTitle).performClick();
        ShareStoryActivity stories = open(ShareStoryActivity.class);
        waitFor("my stories", () -> shows(stories, "外婆的院子"));
        // The full list must include both the seeded story 毕业那年 and the new archive's story.
        assertTrue(listShows(stories.getWindow().getDecorView(), "毕业那年") && listShows(stories.getWindow().getDecorView(), "井水冬暖夏凉。"));
    }

    @Test
    public void mySharedArchiveOpensItsStories() throws Exception {
        MainActivity main = loginToMain();
        // Started directly through Robolectric with an intent from main, not reached through the
        // UI.
        SharedArchiveActivity shared = Robolectric.buildActivity(SharedArchiveActivity.class, new Intent(main, SharedArchiveActivity.class)).setup().get();
        waitFor("my shared archives", () -> shows(shared, "外婆的院子") && shows(shared, "毕业那年") && shows(shared, "1篇文章"));
        ListView list = shared.findViewById(R.id.lvShared);
        // Taps the first shared archive row; its stories open in SharedArticleActivity.
        list.performItemClick(list.getChildAt(0), 0, 0);
        SharedArticleActivity articles = open(SharedArticleActivity.class);
        waitFor("its stories", () -> shows(articles, "毕业那年") && shows(articles, "我们在操场上坐到天亮，约好十年后再见。"));
    }

    @Test
    public void myLikesListArchivesAndPostsILike() throws Exception {
        post(user(OTHER), "收音机修好了").favs.put(user(PHONE).id, Store.now(0));
        MainActivity main = loginToMain();
        ThemPageActivityV2.open(main, null);
        ThemPageActivityV2 mine = open(ThemPageActivityV2.class);
        waitFor("my page", () -> shows(mine, "旧事馆长"));
        click(mine, R.id.llProfileLike);
        MyFavActivity likes = open(MyFavActivity.class);
        waitFor("what I like", () -> shows(likes, "我的喜欢") && shows(likes, "一封旧信"));
        View root = likes.getWindow().getDecorView();
        assertTrue(listShows(root, "爷爷的收音机") && listShows(root, "收音机修好了"));
        assertFalse(listShows(root, "外婆的院子"));
    }

    @Test
    public void myPublicationsFirstListMyStories() throws Exception {
        MainActivity main = loginToMain();
        MyPublicationActivity mine = Robolectric.buildActivity(MyPublicationActivity.class, new Intent(main, MyPublicationActivity.class)).setup().get();
        waitFor("my stories", () -> shows(mine, "外婆的院子") && shows(mine, "毕业那年"));
        // The first page lists only my stories, so an archive by another author must be absent.
        assertFalse(shows(mine, "爷爷的收音机"));
    }
}
