package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.obravia.exmuseum.controller.activity.MainActivity;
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
}
