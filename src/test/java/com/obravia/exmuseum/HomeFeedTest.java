/*
 * Checks the home feed and the screens it leads to. These are tag and label lists, archive
 * details, search, banners, the follow and explore tabs, datasets, events, the new-items wall and
 * reporting. Each test seeds the server's store, drives the screens, and asserts on shown text,
 * started intents and the store's records. Most tests log in through loginToMain, and a few build
 * one screen directly with Robolectric. The helpers topic and dataset add records, and dataset
 * also adds a banner; the tests call them before logging in so the loaded feed includes them. The
 * banner pager counts two extra pages, so four banners show as an adapter count of 6.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.controller.activity.HomeDataSetActivity;
import com.obravia.exmuseum.controller.activity.ExMuseumActiveActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.MoreFileActivity;
import com.obravia.exmuseum.controller.activity.SearchHomeActivity;
import com.obravia.exmuseum.controller.activity.TagArchiveActivity;
import com.obravia.exmuseum.controller.activity.TagContentListActivity;
import com.obravia.exmuseum.controller.activity.TopicDetailActivity;
import com.obravia.exmuseum.controller.activity.WebActivity;
import com.obravia.exmuseum.controller.activity.LoginActivity;
import com.obravia.exmuseum.controller.activity.OldGoodDetailActivity;
import com.obravia.exmuseum.controller.activity.OldGoodWordActivity;
import com.obravia.exmuseum.controller.activity.ReportedActivity;
import com.obravia.exmuseum.controller.fragment.HomeArchiveViewPagerFragment;
import com.obravia.exmuseum.controller.fragment.exmuseum.FollowFragment;
import com.obravia.exmuseum.controller.fragment.exmuseum.OldGoodsFragment;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.widget.AutoScrollViewPager;
import com.obravia.exmuseum.widget.ExRecyclerView;
import com.obravia.exmuseum.widget.RecyclerView;
import com.obravia.exmuseum.widget.RefreshLayout;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import server.Store;

/** Home feed jobs: a tag's archives from a recommend card, opening a card (with its labels) and liking it, searching stories and users. */
public class HomeFeedTest extends AppTestBase {

    @Test
    public void tagOnRecommendCardListsThatTagsArchives() throws Exception {
        MainActivity main = loginToMain();
        // The tag label on a recommend card is found by its view id and its text.
        waitFor("a tagged card", () -> findText(main.getWindow().getDecorView(), R.id.tvTag, "老物件") != null);
        findText(main.getWindow().getDecorView(), R.id.tvTag, "老物件").performClick();
        TagArchiveActivity tag = open(TagArchiveActivity.class);
        waitFor("the tag's archives", () -> shows(tag, "爷爷的收音机") && shows(tag, "一封旧信"));
        // An archive without that tag must not be listed.
        assertFalse(shows(tag, "外婆的院子"));
        // The toolbar title shows the tag with a # prefix.
        assertEquals("#老物件", ((TextView) tag.findViewById(R.id.toolBar).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void cardOpensArchiveWhoseHeartTogglesMyLike() throws Exception {
        feedCard("爷爷的收音机").performClick();
        FileDetailActivity detail = open(FileDetailActivity.class);
        // The like count starts at 2, including the logged-in user's like. The first heart tap
        // removes it and shows 1, and the second tap restores 2, each checked in the store's favs
        // set as well.
        waitFor("the archive with my like", () -> shows(detail, "爷爷的收音机") && shows(detail.findViewById(R.id.tvHeardNum), "2"));
        Store.Archive radio = server.store.archives.get(2);
        String me = MyApplication.getUserId_2();
        click(detail, R.id.ivHear);
        waitFor("my like removed", () -> !radio.favs.contains(me) && shows(detail.findViewById(R.id.tvHeardNum), "1"));
        click(detail, R.id.ivHear);
        waitFor("my like back", () -> radio.favs.contains(me) && shows(detail.findViewById(R.id.tvHeardNum), "2"));
        ListView list = detail.findViewById(R.id.listView);
        // Scrolling to the last row lets the list bind its final rows, where the author's labels
        // appear.
        list.setSelection(list.getCount() - 1);
        waitFor("its author's labels at the end", () -> shows(detail, "老物件"));
    }

    @Test
    public void archiveMadePrivateSinceTheFeedLoadedIsNotOpened() throws Exception {
        View card = feedCard("爷爷的收音机");
        Store.Archive radio = server.store.archives.get(2);
        // The archive is made private after the feed has loaded but before the tap. The card still
        // shows, yet the detail request is refused and the screen finishes.
        radio.shared = false;
        card.performClick();
        FileDetailActivity detail = open(FileDetailActivity.class);
        waitFor("the refusal", () -> "档案不存在".equals(ShadowToast.getTextOfLatestToast()) && detail.isFinishing());
    }

    @Test
    public void searchFindsStoriesAndUsers() throws Exception {
        MainActivity main = loginToMain();
        click(main, R.id.ivSearch);
        SearchHomeActivity search = open(SearchHomeActivity.class);
        // The search term appears in a story's text, so a match on story text finds that story.
        type(search, R.id.etSearch, "火车");
        waitFor("the story found by its text", () -> shows(search, "第一次出远门"));
        assertFalse(shows(search, "外婆的院子"));
        type(search, R.id.etSearch, "小满");
        // After typing a nickname, the test switches to the user tab and looks for the result
        // under tvUserName.
        click(search, R.id.flUser);
        waitFor("the user found by nickname", () -> findText(search.getWindow().getDecorView(), R.id.tvUserName, "小满") != null);
    }

    @Test
    public void aFoundStoryKeepsItsLineBreaks() throws Exception {
        // The added story contains a line break, and the search result must show both lines with
        // the break intact.
        server.store.addStory(server.store.archives.get(1), "火车到站了。\n天刚亮，站台上很冷。");
        MainActivity main = loginToMain();
        click(main, R.id.ivSearch);
        SearchHomeActivity search = open(SearchHomeActivity.class);
        type(search, R.id.etSearch, "火车");
        waitFor("the story's text line by line", () -> shows(search, "火车到站了。\n天刚亮，站台上很冷。"));
    }

    @Test
    public void searchWorksAfterTheScreenIsRecreated() throws Exception {
        click(loginToMain(), R.id.ivSearch);
        // The search intent started from the main screen is taken from the queue and built into a
        // controller, so the test can recreate the screen.
        ActivityController<SearchHomeActivity> screen = Robolectric.buildActivity(SearchHomeActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        // recreate() destroys and rebuilds the activity, and get() then returns the new instance,
        // on which typing must still search.
        screen.recreate();
        SearchHomeActivity search = screen.get();
        type(search, R.id.etSearch, "火车");
        waitFor("the story found by its text", () -> shows(search, "第一次出远门"));
    }

    /** Clicks the banner at index (0-based) of the recommend header's pager. */
    private void clickBanner(AutoScrollViewPager pager, int index) {
        pager.setCurrentItem(index + 1, false); // page 0 is a copy of the last banner
        shadowOf(Looper.getMainLooper()).idle();
        // Only the child whose left edge is at (index + 1) page widths is the page shown. For
        // example, with index 2 and a width of 1080 that is left 3240; other loaded pages are
        // skipped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == (index + 1) * page.getWidth()) page.performClick();
        }
        // Idles again so work posted by the click runs before the caller checks the started
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachKindOfBannerOpensItsScreen() throws Exception {
        // A topic banner is appended to the seeded banners before login, which makes four banners.
        Store.Question topic = topic("你还留着小时候的玩具吗");
        Store.Banner banner = new Store.Banner();
        banner.kind = "topic";
        banner.id = topic.id;
        server.store.banners.add(banner);
        MainActivity main = loginToMain();
        AutoScrollViewPager pager = main.findViewById(R.id.vpBanner);
        // Six pages for four banners: the pager holds a copy at each end, as the offset of one in
        // clickBanner assumes.
        waitFor("four banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
        // Banners 0 to 3 are an archive, a dataset, an event page and the added topic, and each is
        // checked by the screen it opens.
        clickBanner(pager, 0);
        FileDetailActivity archive = open(FileDetailActivity.class);
        waitFor("the banner's archive", () -> shows(archive, "第一次出远门"));
        clickBanner(pager, 1);
        HomeDataSetActivity dataset = open(HomeDataSetActivity.class);
        waitFor("the dataset's archives", () -> shows(dataset, "文章推荐") && shows(dataset, "爷爷的收音机") && shows(dataset, "一封旧信"));
        assertFalse(shows(dataset, "外婆的院子"));
        clickBanner(pager, 2);
        WebActivity web = open(WebActivity.class);
        assertTrue(shows(web, "旧事征集活动"));
        // The web view must load the event's link.
        assertEquals(server.store.events.get(0).link, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        clickBanner(pager, 3);
        TopicDetailActivity detail = open(TopicDetailActivity.class);
        waitFor("the banner's topic", () -> shows(detail, "你还留着小时候的玩具吗"));
    }

    /** The home tab's page of class c (its view). */
    private static View homePage(MainActivity main, Class<? extends Fragment> c) {
        // Searches the child fragments of each added top-level fragment, because the tab pages are
        // nested one level down.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.isAdded()) for (Fragment x : f.getChildFragmentManager().getFragments()) if (c.isInstance(x)) return x.getView();
        // Fails the test outright when no page of that class is attached.
        throw new AssertionError("no " + c.getSimpleName());
    }

    @Test
    public void followTabListsTheArchivesOfThePeopleIFollow() throws Exception {
        // following returns the store's set for that user. Adding to it changes whom the user
        // follows, as the later refresh shows.
        Set<String> mine = server.store.following(server.store.userByMobile("13800000000").id);
        mine.add(server.store.userByMobile("13900000002").id);
        MainActivity main = loginToMain();
        click(main, R.id.llFollowTab);
        View page = homePage(main, FollowFragment.class);
        waitFor("阿远's archives", () -> shows(page, "爷爷的收音机") && shows(page, "一封旧信"));
        // Archives by users who are not followed stay out of the list.
        assertFalse(shows(page, "第一次出远门"));
        mine.add(server.store.userByMobile("13900000001").id);
        headersClosed(page);
        ((RefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        // After a second person is followed and the list is refreshed, that person's archive joins
        // the list, making 4 rows in all.
        waitFor("小满's archive too", () -> shows(page, "第一次出远门"));
        assertEquals(4, ((RecyclerView.RecyclerAdapter<?>) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter()).getDatas().size());
    }

    @Test
    public void followTabAsksAGuestToLogIn() {
        // No login here: the app is launched as a guest, past the first-open path.
        SPUtil.getEditor().putBoolean(SPUtil.KEY_IS_OPEN_FIRST, false).commit();
        MainActivity main = (MainActivity) launch();
        click(main, R.id.llFollowTab);
        View login = homePage(main, FollowFragment.class).findViewById(R.id.btnGoLogin);
        // A guest sees a login button on the tab, and tapping it starts the login screen.
        assertTrue(login.isShown());
        login.performClick();
        assertTrue(isNext(LoginActivity.class));
    }

    @Test
    public void exploreTabListsSharedItemsAndOpensOne() throws Exception {
        MainActivity main = loginToMain();
        click(main, R.id.llOldGoodsTab);
        View page = homePage(main, OldGoodsFragment.class);
        waitFor("the shared items", () -> findText(page, R.id.tvContent, "一盒翻录的评书磁带") != null && shows(page, "印着红双喜的搪瓷杯"));
        // Clicks the item's llOldGoods container that holds the text, not the text view itself.
        row(page, R.id.tvContent, "一盒翻录的评书磁带", R.id.llOldGoods).performClick();
        OldGoodDetailActivity detail = open(OldGoodDetailActivity.class);
        // The detail is started in MODE_DIFFERENT. The default of -1 makes a missing extra fail
        // the check.
        assertEquals(OldGoodDetailActivity.MODE_DIFFERENT, detail.getIntent().getIntExtra(OldGoodDetailActivity.EXTRA_LOAD_MODEL, -1));
        waitFor("the item", () -> shows(detail, "一盒翻录的评书磁带"));
    }

    /** A question by 小满 with this title. */
    private Store.Question topic(String title) {
        Store.Question topic = new Store.Question();
        topic.id = server.store.nextId();
        topic.authorId = server.store.userByMobile("13900000001").id;
        topic.title = title;
        topic.create_at = Store.now(0);
        server.store.questions.add(topic);
        return topic;
    }

    /** A dataset of the given type with these members, shown as the last banner. */
    private Store.DataSet dataset(String type, String... members) {
        Store.DataSet set = new Store.DataSet();
        set.id = server.store.nextId();
        set.name = "专题" + type;
        // In this file, type 301 is used with item ids and type 302 with a topic id.
        set.set_type = type;
        set.create_at = Store.now(0);
        set.members.addAll(Arrays.asList(members));
        server.store.datasets.add(set);
        Store.Banner banner = new Store.Banner();
        banner.kind = "dataset";
        banner.id = set.id;
        server.store.banners.add(banner);
        return set;
    }

    @Test
    public void datasetsOfItemsAndOfTopicsListTheirMembers() throws Exception {
        Store.Question topic = topic("你还留着小时候的玩具吗");
        List<Store.Item> radio = server.store.archives.get(2).items;
        // The members are two items of the radio archive, given in reverse order.
        dataset("301", radio.get(1).id, radio.get(0).id);
        dataset("302", topic.id);
        MainActivity main = loginToMain();
        AutoScrollViewPager pager = main.findViewById(R.id.vpBanner);
        // The two datasets add banners 3 and 4 to the seeded three, giving five banners and seven
        // pages.
        waitFor("five banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 7);
        clickBanner(pager, 3);
        HomeDataSetActivity items = open(HomeDataSetActivity.class);
        waitFor("the set's items", () -> shows(items, "旧物推荐") && shows(items, "一盒翻录的评书磁带") && shows(items, "红灯牌收音机，外壳掉了一块漆"));
        // An item outside the set must not be listed.
        assertFalse(shows(items, "印着红双喜的搪瓷杯"));
        row(items.getWindow().getDecorView(), R.id.tvContent, "一盒翻录的评书磁带", R.id.llOldGoods).performClick();
        OldGoodDetailActivity item = open(OldGoodDetailActivity.class);
        waitFor("the item", () -> shows(item, "一盒翻录的评书磁带"));
        clickBanner(pager, 4);
        HomeDataSetActivity topics = open(HomeDataSetActivity.class);
        waitFor("the set's topic", () -> shows(topics, "话题推荐") && shows(topics, "你还留着小时候的玩具吗"));
    }

    @Test
    public void aLabelOfTheRecommendHeaderListsItsArchives() throws Exception {
        View root = loginToMain().getWindow().getDecorView();
        waitFor("the label row", () -> findText(root, R.id.tvName, "老物件") != null);
        // The label's image is the click target, inside its clParent row.
        row(root, R.id.tvName, "老物件", R.id.clParent).findViewById(R.id.imageView).performClick();
        TagContentListActivity tag = open(TagContentListActivity.class);
        waitFor("the label's archives", () -> shows(tag, "# 老物件") && shows(tag, "爷爷的收音机") && shows(tag, "一封旧信"));
        assertFalse(shows(tag, "外婆的院子"));
    }

    @Test
    public void anExploreCategoryListsItsArchives() throws Exception {
        // The first dataset in the store is passed as the category id.
        Intent intent = new Intent(app(), MoreFileActivity.class).putExtra(MoreFileActivity.EXTRA_CATEGORY, server.store.datasets.get(0).id);
        MoreFileActivity more = Robolectric.buildActivity(MoreFileActivity.class, intent).setup().get();
        waitFor("the category's archives", () -> shows(more, "爷爷的收音机") && shows(more, "作者 阿远") && shows(more, "一封旧信"));
        assertFalse(shows(more, "外婆的院子"));
    }

    @Test
    public void theEventListOpensAnEventsPage() throws Exception {
        ExMuseumActiveActivity events = Robolectric.buildActivity(ExMuseumActiveActivity.class, new Intent(app(), ExMuseumActiveActivity.class)).setup().get();
        View root = events.getWindow().getDecorView();
        // Waits for both seeded events to be listed before opening the row of the first one in the
        // store.
        waitFor("the events, newest first", () -> findText(root, R.id.tvName, "老照片修复计划") != null && shows(root, "旧事征集活动"));
        row(root, R.id.tvName, "旧事征集活动", R.id.llParent).performClick();
        WebActivity web = open(WebActivity.class);
        assertTrue(shows(web, "旧事征集活动"));
        assertEquals(server.store.events.get(0).link, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theEventListPagesPastItsFirstPage() throws Exception {
        // 25 added events plus the two seeded ones make 27. The first page is checked by the last
        // added name, and reaching the last row must load the rest.
        for (int i = 1; i <= 25; i++) {
            Store.Event e = new Store.Event();
            e.id = server.store.nextId();
            e.name = "第" + i + "期征集";
            e.link = server.base() + "events/" + e.id + "/";
            server.store.events.add(e);
        }
        ExMuseumActiveActivity events = Robolectric.buildActivity(ExMuseumActiveActivity.class, new Intent(app(), ExMuseumActiveActivity.class)).setup().get();
        ExRecyclerView list = events.findViewById(R.id.exRecyclerView);
        // rows is the adapter's data list, read again by the wait below as older events are
        // appended.
        List<?> rows = ((ExRecyclerView.ExRecyclerAdapter<?>) list.getAdapter()).getDatas();
        waitFor("the first page", () -> shows(list, "第25期征集"));
        // Scrolling to the last row is what triggers loading the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the older events", () -> rows.size() == 27);
    }

    @Test
    public void theNewItemsWallShowsTheNewestItems() throws Exception {
        OldGoodWordActivity wall = Robolectric.buildActivity(OldGoodWordActivity.class, new Intent(app(), OldGoodWordActivity.class)).setup().get();
        waitFor("the newest items", () -> shows(wall, "印着红双喜的搪瓷杯") && shows(wall, "阿远"));
    }

    @Test
    public void reportingAFeedCardOpensTheReportForItsArchive() throws Exception {
        // The report icon opens a popup, and its report button starts the report screen for the
        // card's archive.
        feedCard("爷爷的收音机").findViewById(R.id.ivReported).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btnRepored).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReportedActivity report = open(ReportedActivity.class);
        assertEquals(server.store.archives.get(2).id, report.getIntent().getStringExtra("extra_article_id"));
    }

    @Test
    public void theFollowTabsDotShowsNewArchivesOfThePeopleIFollowUntilSeen() throws Exception {
        MainActivity main = loginToMain();
        // Waits until the main screen has recorded when the user last saw the follow feed, so the
        // value set below is not replaced by that first record.
        waitFor("the follow feed seen", () -> server.store.followFeedSeen.containsKey(MyApplication.getUserId_2()));
        server.store.following(MyApplication.getUserId_2()).add(server.store.userByMobile("13900000002").id);
        server.store.archives.get(5).updt = Store.now(0); // 阿远 updates 一封旧信 now
        server.store.followFeedSeen.put(MyApplication.getUserId_2(), Store.now(1)); // I looked a minute ago
        HomeArchiveViewPagerFragment home = new HomeArchiveViewPagerFragment(); // the older home page, which nothing hosts
        // commitNow adds the fragment to the activity's content view at once, so getView is not
        // null on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ViewGroup tabs = home.getView().findViewById(R.id.llHomeTop);
        // Child 2 of the top tab row is the follow tab, and its point view is the dot.
        waitFor("the dot on the follow tab", () -> tabs.getChildAt(2).findViewById(R.id.point).isShown());
        tabs.getChildAt(2).performClick();
        // Opening the tab marks the feed as seen, so the dot goes away.
        waitFor("the dot gone once the tab is seen", () -> !tabs.getChildAt(2).findViewById(R.id.point).isShown());
    }
}
