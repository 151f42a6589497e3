package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivityV2;
import com.obravia.exmuseum.controller.activity.UserInfoInitActivity;
import com.obravia.exmuseum.controller.fragment.UserInfoFragment;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;

import server.Store;

/** Jobs J1–J7: my page, other users' pages, editing my profile and tags, following/fans lists, visitors. */
public class ProfileTest extends AppTestBase {
    private static final String PHONE = "13800000000", OTHER = "13900000001", THIRD = "13900000002";

    @After
    public void restoreSeedAccounts() {
        server.store.questions.removeIf(x -> x.title.startsWith("我的问题"));
        Store.User third = server.store.userByMobile(THIRD);
        third.password = "";
        third.constellation = "摩羯座";
    }

    private Store.User user(String mobile) {
        return server.store.userByMobile(mobile);
    }

    private void ask(Store.User author, String title) {
        Store.Question x = new Store.Question();
        x.id = server.store.nextId();
        x.authorId = author.id;
        x.title = title;
        x.create_at = Store.now(0);
        server.store.questions.add(x);
    }

    /** The me tab's view of a logged-in user, once the view is there. */
    private View meTab(MainActivity main) throws Exception {
        click(main, R.id.llSetting);
        View[] v = new View[1];
        waitFor("the me tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof UserInfoFragment) v[0] = f.getView();
            return v[0] != null;
        });
        return v[0];
    }

    /** Whether the list under root shows text on one of its rows, scrolled to as a user would. */
    private static boolean listShows(View root, String text) {
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (shows(root, text)) return true;
        }
        return false;
    }

    @Test
    public void myPageShowsProfileAndAtMostThreeQuestions() throws Exception {
        Store.User me = user(PHONE);
        for (int i = 1; i <= 4; i++) ask(me, "我的问题" + i);
        View tab = meTab(loginToMain());
        waitFor("my page", () -> shows(tab, "旧事馆长") && shows(tab, "外婆的院子"));
        assertTrue(shows(tab, "天秤座男生，位于银河系深处"));
        assertTrue(listShows(tab, "毕业那年") && listShows(tab, "我的问题4") && listShows(tab, "我的问题2"));
        assertFalse(listShows(tab, "我的问题1"));
    }

    @Test
    public void incompleteProfileOpensTheProfileForm() throws Exception {
        Store.User third = user(THIRD);
        third.password = "123456";
        third.constellation = "";
        passwordLogin(openPasswordLogin(), THIRD, "123456");
        MainActivity main = open(MainActivity.class);
        meTab(main);
        waitFor("the profile form", () -> isNext(UserInfoInitActivity.class));
        assertTrue(main.isFinishing());
    }

    /** Opens the archive of the recommend feed's card titled title, as a tap on the card does. */
    private FileDetailActivity openCard(String title) throws Exception {
        View root = loginToMain().getWindow().getDecorView();
        View[] card = new View[1];
        waitFor("the card", () -> (card[0] = find(root, title)) != null);
        while (card[0].getId() != R.id.llParent) card[0] = (View) card[0].getParent();
        card[0].performClick();
        return open(FileDetailActivity.class);
    }

    /** The shown TextView under root whose text is text. */
    private static View find(View root, String text) {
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
        FileDetailActivity detail = openCard("爷爷的收音机");
        waitFor("the archive", () -> shows(detail, "阿远"));
        click(detail, R.id.llHead);
        ThemPageActivity page = open(ThemPageActivity.class);
        waitFor("阿远's page", () -> shows(page, "阿远") && shows(page, "爷爷的收音机"));
        assertTrue(shows(page, "摩羯座男生"));
        assertTrue(listShows(page.getWindow().getDecorView(), "一封旧信"));
        assertFalse(listShows(page.getWindow().getDecorView(), "外婆的院子"));
        String[] visit = server.store.visits.get(server.store.visits.size() - 1);
        assertEquals(MyApplication.getUserId_2(), visit[0]);
        assertEquals(user(THIRD).id, visit[1]);
    }

    @Test
    public void newestUserPageListsMyStoriesAndAnothersStories() throws Exception {
        MainActivity main = loginToMain();
        ThemPageActivityV2.open(main, null);
        ThemPageActivityV2 mine = open(ThemPageActivityV2.class);
        waitFor("my page", () -> shows(mine, "旧事馆长") && shows(mine, "毕业那年"));
        assertTrue(shows(mine, "编辑资料") && listShows(mine.getWindow().getDecorView(), "外婆的院子"));
        ThemPageActivityV2.open(main, user(OTHER).id);
        ThemPageActivityV2 other = open(ThemPageActivityV2.class);
        waitFor("小满's page", () -> shows(other, "小满") && shows(other, "老街的早餐铺"));
        assertTrue(listShows(other.getWindow().getDecorView(), "第一次出远门"));
        assertFalse(shows(other, "编辑资料") || listShows(other.getWindow().getDecorView(), "外婆的院子"));
    }
}
