/*
 * Robolectric UI tests for the Q&A part of the app: the question list, search, question and topic
 * details, voting, answers, comments, labels, asking and editing questions, and the "my" lists.
 * Each test seeds questions, answers and comments straight into the in-process server's store,
 * drives the real activities by clicks and typing, and then checks both the screen and the store.
 * Helpers here build store records (ask, topic, answer, comment, myQuestion) and walk screens
 * (openQaTab, openQuestion, openTopic, openAsk, openAnswer). View lookups go through find and
 * rowOf. The base class supplies login, waiting, clicking and the server, and the keyboard shadow
 * is installed for every test by the class's Config.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obravia.exmuseum.controller.activity.AddAnswerActivity;
import com.obravia.exmuseum.controller.activity.CreateQuestionUploadActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.MyPublicationActivity;
import com.obravia.exmuseum.controller.activity.MyQuestionActivity;
import com.obravia.exmuseum.controller.activity.MyTopicActivity;
import com.obravia.exmuseum.controller.activity.OldGoodsCommentActivity;
import com.obravia.exmuseum.controller.activity.QaTagActivity;
import com.obravia.exmuseum.controller.activity.QuestionDetailActivity;
import com.obravia.exmuseum.controller.activity.QuestionEditActivity;
import com.obravia.exmuseum.controller.activity.SearchQuestionActivity;
import com.obravia.exmuseum.controller.activity.TagContentListActivity;
import com.obravia.exmuseum.controller.activity.TopicDetailActivity;
import com.obravia.exmuseum.controller.activity.TopicMoreActivity;
import com.obravia.exmuseum.controller.fragment.QuestionFragment;
import com.obravia.exmuseum.controller.fragment.UserInfoFragment;
import com.obravia.exmuseum.widget.RecyclerView;
import com.obravia.exmuseum.widget.RefreshLayout;

import org.apmem.tools.layouts.FlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.Store;

/** The Q&A tab of a logged-in user, a question's detail (and a question gone meanwhile), voting for an option. */
@Config(shadows = QuestionsTest.ShadowKeyboard.class)
public class QuestionsTest extends AppTestBase {

    /** A question by another user (小满), newest of all, with the given vote options. */
    @org.junit.Before
    public void noQuestionsYet() {
        // Empties the question list before each test, so every test sees only the questions it
        // adds itself; the rest of the store, such as users and labels, is left as it is.
        server.store.questions.clear();
    }

    /**
     * Builds a question, appends it to the store and returns it so callers can change its fields,
     * such as create_at, labels or votes, before any screen loads it.
     */
    private Store.Question ask(String title, String content, String... options) {
        Store.Question x = new Store.Question();
        x.id = server.store.nextId();
        // The author is the user with mobile 13900000001, whom the list captions as 小满. The
        // logged-in seed account is 13800000000, so these questions count as someone else's unless
        // a caller changes authorId.
        x.authorId = server.store.userByMobile("13900000001").id;
        x.title = title;
        x.content = content;
        // Every question gets the same offset 0; tests that depend on order overwrite create_at
        // afterwards, where a larger offset means further back, matching the comment helper's
        // minutesAgo argument.
        x.create_at = Store.now(0);
        // Options keep the order they are given, and with no options the question has no vote
        // block.
        for (String o : options) x.vote_options.add(o);
        // Appended last, which is why the asking test reads the newest question from the end of
        // this list.
        server.store.questions.add(x);
        return x;
    }

    /** 种子账号登录 → 首页 → 问答 tab，等问题列表显示出 title */
    private View openQaTab(String title) throws Exception {
        // loginToMain comes from the base class and leaves the seed account on the home screen.
        MainActivity main = loginToMain();
        // llSquare is the bottom-bar entry that shows the QuestionFragment.
        click(main, R.id.llSquare);
        // The tab is looked up among the live fragments instead of by id, and the first
        // QuestionFragment found is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof QuestionFragment) {
                View tab = f.getView();
                // Waiting for the title means the first page has arrived from the server, so
                // callers can inspect rows straight away.
                waitFor("the question list", () -> shows(tab, title));
                return tab;
            }
        // Reached only when no QuestionFragment is attached after the click.
        throw new AssertionError("no Q&A tab");
    }

    /** The first view under root with id that shows text. */
    private static View find(View root, int id, String text) {
        // Depth-first, parent before children, so when a container carrying the id matches, it is
        // returned rather than the text inside it. With View.NO_ID only a TextView may match,
        // because otherwise the first unnamed layout holding the text anywhere below it would win.
        // Hidden views are skipped, so a row that is attached but not visible does not count.
        if (root.getId() == id && (id != View.NO_ID || root instanceof TextView) && root.isShown() && shows(root, text)) return root;
        // Children are searched in index order and the first hit wins; a view with no match
        // anywhere below gives null.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id, text);
                if (v != null) return v;
            }
        return null;
    }

    /** 问答 tab → 点问题行 → 问题详情 */
    private QuestionDetailActivity openQuestion(String title) throws Exception {
        // llParent is the clickable row of a question; the row is looked up by its title, and a
        // title not on the tab gives null here.
        find(openQaTab(title), R.id.llParent, title).performClick();
        return open(QuestionDetailActivity.class);
    }

    /**
     * Two questions by 小满; the second added is waited for, and the other must be on the same first
     * page.
     */
    @Test
    public void qaTabListsTheQuestionsWithTheirAuthors() throws Exception {
        ask("老照片该怎么保存？", "家里有一箱受潮的老照片。");
        ask("你还记得第一部手机吗？", "");
        View tab = openQaTab("你还记得第一部手机吗？");
        assertTrue(shows(tab, "老照片该怎么保存？"));
        assertTrue(shows(tab, "小满的提问"));
    }

    @Test
    public void aNewInstallListsTheSeededQuestionsUnderTheAskButton() throws Exception {
        // Restores the seeded store, undoing the clear done before each test, so the seeded
        // questions are what the tab shows.
        server.reset(); // the seed as a new install finds it, not this class's empty square
        View tab = openQaTab("你家还留着老式收音机吗？");
        assertTrue(tab.findViewById(R.id.btnCreateQuestion).isShown());
        // Also checks that the ask button opens the create screen.
        openAsk(tab);
    }

    /**
     * Twelve questions, i minutes back, so 第01 is newest and 第12 oldest; with pages of ten, 第11
     * and 第12 come only on the second page.
     */
    @Test
    public void scrollingToTheEndPagesInTheOlderQuestions() throws Exception {
        for (int i = 1; i <= 12; i++) ask(String.format("第%02d个问题", i), "").create_at = Store.now(i);
        RecyclerView list = openQaTab("第01个问题").findViewById(R.id.recyclerView);
        // The adapter's own data list is kept; the checks below read it again after more rows are
        // appended, so it must be the live list.
        List<?> rows = ((RecyclerView.RecyclerAdapter<?>) list.getAdapter()).getDatas();
        assertEquals(10, rows.size());
        // Scrolling to the last row is what makes the list ask for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the next page", () -> rows.size() > 10);
        // Scrolls again to the new last row so the appended items are laid out and shown.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the older questions", () -> shows(list, "第12个问题"));
        assertEquals(12, rows.size());
    }

    @Test
    public void searchFindsTheQuestionsWhoseTitleHoldsTheWord() throws Exception {
        ask("老家的钟还能修吗？", "");
        ask("外婆的缝纫机放在哪里？", "");
        openQaTab("老家的钟还能修吗？").findViewById(R.id.llSearch).performClick();
        SearchQuestionActivity search = open(SearchQuestionActivity.class);
        // Only the first title contains 钟, so the second question must not appear in the results.
        type(search, R.id.etSearch, "钟");
        waitFor("the results", () -> shows(search, "老家的钟还能修吗？"));
        assertFalse(shows(search, "外婆的缝纫机放在哪里？"));
    }

    @Test
    public void aQuestionOpensWithItsDescriptionAndNoAnswersYet() throws Exception {
        ask("小时候最爱的零食是什么？", "我最怀念的是大白兔奶糖。");
        QuestionDetailActivity detail = openQuestion("小时候最爱的零食是什么？");
        // The description comes from the question's detail fetch, so waiting for it means the page
        // has loaded.
        waitFor("the question", () -> shows(detail, "我最怀念的是大白兔奶糖。"));
        assertTrue(shows(detail, "小满"));
        assertTrue(shows(detail, "暂无回答"));
    }

    @Test
    public void aQuestionGoneMeanwhileSaysSo() throws Exception {
        Store.Question x = ask("这个问题会被删除吗？", "");
        View tab = openQaTab("这个问题会被删除吗？");
        // Removed from the store after the list has shown it, so the row is still on screen but
        // the detail request finds no question.
        server.store.questions.remove(x);
        find(tab, R.id.llParent, "这个问题会被删除吗？").performClick();
        QuestionDetailActivity detail = open(QuestionDetailActivity.class);
        waitFor("the refusal", () -> "问题不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The empty-answers text belongs to a loaded question, so its absence shows that no detail
        // was rendered.
        assertFalse(shows(detail, "暂无回答"));
    }

    @Test
    public void votingForAnOptionIsStoredAndMarked() throws Exception {
        Store.Question x = ask("老物件值得修吗？", "", "值得", "不值得");
        QuestionDetailActivity detail = openQuestion("老物件值得修吗？");
        waitFor("the options", () -> shows(detail, "不值得"));
        // Option labels have no id, so the search is by text among TextViews only, starting at the
        // window's root view.
        View option = find(detail.getWindow().getDecorView(), View.NO_ID, "不值得");
        assertNotNull(option);
        option.performClick();
        // A chosen option shows its text followed by two spaces and a check mark.
        waitFor("the vote", () -> shows(detail, "不值得  ✓"));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // The vote is kept under the logged-in account's id with the value 1, the zero-based
        // position of 不值得 in vote_options.
        assertEquals(Integer.valueOf(1), x.votes.get(server.store.userByMobile("13800000000").id));
    }

    /** Whether the shown row of question a is above that of b (or b is not shown). */
    private static boolean above(View tab, String a, String b) {
        View x = find(tab, R.id.llParent, a), y = find(tab, R.id.llParent, b);
        // getTop is compared directly, which works when both rows share one parent, as rows of one
        // list do. If b is not shown, a counts as above as long as a itself is shown.
        return x != null && (y == null || x.getTop() < y.getTop());
    }

    @Test
    public void recommendIsMarkedOnOpeningAndTheToolbarSwitchesToNewest() throws Exception {
        // Nine plain questions, all at offset 0.
        for (int i = 0; i < 9; i++) ask("第" + i + "个问题", "");
        Store.Question voted = ask("老房子拆了你难过吗？", "");
        // Sixty minutes back, so by time this one is the oldest of all ten.
        voted.create_at = Store.now(60);
        // One vote makes it count in recommended order, which must put it above the newer 第0 even
        // though it is older.
        voted.votes.put("0", 0);
        View tab = openQaTab("老房子拆了你难过吗？");
        // The recommend switch's second child is its selected-state marker, shown when the tab
        // opens.
        assertTrue(((ViewGroup) find(tab, R.id.llRecommendQuestion, "推荐")).getChildAt(1).isShown());
        assertTrue(above(tab, "老房子拆了你难过吗？", "第0个问题"));
        androidx.recyclerview.widget.RecyclerView list = tab.findViewById(R.id.recyclerView);
        // The switch bar is laid out only once the list has scrolled down, hence the scroll and
        // the height check below.
        list.scrollBy(0, 300);
        // Runs the layout and scroll work posted by scrollBy before any view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View newest = find(tab, R.id.llNewQuestion, "最新");
        assertTrue(newest.getHeight() > 0);
        newest.performClick();
        // After the click the marker moves to the newest switch.
        assertTrue(((ViewGroup) newest).getChildAt(1).isShown());
        list.scrollToPosition(0);
        // In newest order the voted question, the oldest, must now sit below 第0.
        waitFor("the newest first", () -> above(tab, "第0个问题", "老房子拆了你难过吗？"));
    }

    /** Taps an image "add" cell of screen a and picks a new picture through the photo picker; returns the picked file. */
    private File pickImage(Activity a, View addCell) throws Exception {
        // Granting storage access first means the tap goes straight to the picker instead of
        // asking for permission.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addCell.performClick();
        // image and pick come from the base class: the first gives a picture file, the second
        // hands it to activity a as the picker's result.
        File photo = image("question.png");
        pick(a, photo);
        return photo;
    }

    /** 问答 tab → 提问 */
    private CreateQuestionUploadActivity openAsk(View tab) {
        // Lets posted layout work finish so the ask button has been laid out and takes the click.
        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(R.id.btnCreateQuestion).performClick();
        return open(CreateQuestionUploadActivity.class);
    }

    @Test
    public void askingAQuestionWithALabelOptionsAndAnImageListsIt() throws Exception {
        ask("家里的老钟还在走吗？", "");
        View tab = openQaTab("家里的老钟还在走吗？");
        CreateQuestionUploadActivity create = openAsk(tab);
        // A partial title makes the screen search similar questions; the existing question must
        // appear in flQuestionSearch.
        type(create, R.id.etQuestionTitle, "老钟");
        waitFor("the similar questions", () -> shows(create.findViewById(R.id.flQuestionSearch), "家里的老钟还在走吗？"));
        // The title is then replaced with the real one before sending.
        type(create, R.id.etQuestionTitle, "奶奶的樟木箱该怎么保养？");
        type(create, R.id.etDescribe, "箱子有五十年了，漆面开始起皮。");

        FlowLayout tags = create.findViewById(R.id.flTag);
        // The last child of flTag is the add-label cell, the one that is always there after the
        // chosen labels.
        tags.getChildAt(tags.getChildCount() - 1).performClick();
        QaTagActivity picker = open(QaTagActivity.class);
        waitFor("the labels", () -> shows(picker, "# 老物件 #"));
        ((View) find(picker.getWindow().getDecorView(), R.id.tvName, "# 老物件 #").getParent()).performClick();
        click(picker, R.id.tvSubmit);
        assertTrue(shows(create, "老物件"));

        // ivAddVote adds two option rows, filled in by index below.
        click(create, R.id.ivAddVote);
        LinearLayout options = create.findViewById(R.id.llOptionParent);
        ((EditText) options.getChildAt(0).findViewById(R.id.etOptionContext)).setText("上蜡");
        ((EditText) options.getChildAt(1).findViewById(R.id.etOptionContext)).setText("放着别动");
        File photo = pickImage(create, ((ViewGroup) create.findViewById(R.id.llImage)).getChildAt(0));

        click(create, R.id.tvUpload);
        waitFor("the question to be created", () -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        // The question just created is the last in the store, since new questions are appended.
        Store.Question x = server.store.questions.get(server.store.questions.size() - 1);
        assertEquals("奶奶的樟木箱该怎么保养？", x.title);
        // labels hold label ids; topicLabels maps an id to its name.
        assertEquals("老物件", server.store.topicLabels.get(x.labels.get(0)));
        assertEquals(Arrays.asList("上蜡", "放着别动"), x.vote_options);
        // img_url is the key of the uploaded bytes in the server's files map, and they must equal
        // the picked file byte for byte.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.store.files.get(x.img_url));

        headersClosed(tab);
        ((RefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor("the new question in the list", () -> shows(tab, "奶奶的樟木箱该怎么保养？"));
    }

    @Test
    public void anImagePickedOnceFileAccessIsAllowedIsAddedToTheQuestion() throws Exception {
        ask("老街还在吗？", "");
        CreateQuestionUploadActivity create = openAsk(openQaTab("老街还在吗？"));
        ((ViewGroup) create.findViewById(R.id.llImage)).getChildAt(0).performClick();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Stands in for the system's answer to that request: permission granted, passed with
        // request code 1.
        create.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        pick(create, image("question.png"));
        // A delete button inside the first image cell shows that the cell now holds the picture.
        assertNotNull(((ViewGroup) create.findViewById(R.id.llImage)).getChildAt(0).findViewById(R.id.ivDelete));
    }

    @Test
    public void atMostThreeLabelsCanBePicked() throws Exception {
        ask("老街还在吗？", "");
        CreateQuestionUploadActivity create = openAsk(openQaTab("老街还在吗？"));
        FlowLayout tags = create.findViewById(R.id.flTag);
        // With no labels chosen yet, child 0 is the add-label cell.
        tap(tags.getChildAt(0));
        QaTagActivity picker = open(QaTagActivity.class);
        waitFor("the labels", () -> shows(picker, "# 旧时光 #"));
        // Four labels for a three-label limit; tap is used so each click is fully handled before
        // the next one.
        for (String name : new String[]{"老物件", "家乡", "童年回忆", "旧时光"})
            tap((View) find(picker.getWindow().getDecorView(), R.id.tvName, "# " + name + " #").getParent());
        assertEquals("最多只能选择3个标签", ShadowToast.getTextOfLatestToast());
        click(picker, R.id.tvSubmit);
        // Three labels and the add cell, so only the first three taps were taken.
        assertEquals(4, tags.getChildCount()); // 三个标签和「添加标签」
        assertFalse(shows(create, "旧时光"));
    }

    @Test
    public void aQuestionWithoutTitleIsRefused() throws Exception {
        ask("老街还在吗？", "");
        CreateQuestionUploadActivity create = openAsk(openQaTab("老街还在吗？"));
        type(create, R.id.etDescribe, "只有描述没有标题。");
        click(create, R.id.tvUpload);
        assertEquals("请输入 标题", ShadowToast.getTextOfLatestToast());
        // Still only the question added by ask, so nothing was sent to the server.
        assertEquals(1, server.store.questions.size());
    }

    @Test
    public void aDraftIsKeptWhenLeavingAndComesBack() throws Exception {
        ask("老街还在吗？", "");
        View tab = openQaTab("老街还在吗？");
        CreateQuestionUploadActivity create = openAsk(tab);
        type(create, R.id.etQuestionTitle, "爷爷的二八自行车");
        type(create, R.id.etDescribe, "还能骑吗？");
        click(create, R.id.ivCancel);
        // The dialog's save button keeps the draft and closes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        assertTrue(create.isFinishing());

        // A new create screen from the same tab must come back filled with the saved draft.
        CreateQuestionUploadActivity again = openAsk(tab);
        assertEquals("爷爷的二八自行车", ((EditText) again.findViewById(R.id.etQuestionTitle)).getText().toString());
        assertEquals("还能骑吗？", ((EditText) again.findViewById(R.id.etDescribe)).getText().toString());
    }

    /** An official topic (第 volume 期) with for/against texts, newest of the topics. */
    private Store.Question topic(String title, String content, String volume, String aff, String neg) {
        // Same author and time as ask gives; official marks it as a topic, with volume shown as
        // its issue number.
        Store.Question x = ask(title, content);
        x.official = true;
        x.volume = volume;
        x.aff_text = aff;
        x.neg_text = neg;
        return x;
    }

    /** An answer by the user with this mobile to question x. */
    private Store.Reply answer(Store.Question x, String mobile, String content) {
        Store.Reply r = new Store.Reply();
        r.id = server.store.nextId();
        // The author is looked up by mobile, so any seeded user can answer; 13800000000 is the
        // logged-in account.
        r.authorId = server.store.userByMobile(mobile).id;
        r.content = content;
        r.create_at = Store.now(0);
        // Appended last to the question's answers.
        x.replies.add(r);
        return r;
    }

    /** 问答 tab → 话题卡片 → 话题详情 */
    private TopicDetailActivity openTopic(String title) throws Exception {
        // A plain question gives openQaTab a title to wait for; the topic card is waited for on
        // its own below.
        ask("老街还在吗？", "");
        View tab = openQaTab("老街还在吗？");
        waitFor("the topic card", () -> shows(tab, title));
        // The topic card is a clickable llParent row, found by the topic's title.
        find(tab, R.id.llParent, title).performClick();
        return open(TopicDetailActivity.class);
    }

    @Test
    public void anOfficialTopicOpensWithItsIssueAndAnswers() throws Exception {
        Store.Question x = topic("你珍藏的第一张车票", "说说那张车票背后的故事。", "3", "值得珍藏", "不必留着");
        answer(x, "13900000002", "1998年去北京的硬座票，我一直夹在日记里。");
        TopicDetailActivity detail = openTopic("你珍藏的第一张车票");
        // The issue line joins the volume with the answer count, separated by two spaces, a bar
        // and two spaces.
        waitFor("the topic", () -> shows(detail, "第3期  |  1个回答"));
        assertTrue(shows(detail, "说说那张车票背后的故事。"));
        assertTrue(shows(detail, "1998年去北京的硬座票，我一直夹在日记里。"));
        // The answer's author, user 13900000002, is shown by name.
        assertTrue(shows(detail, "阿远"));
    }

    @Test
    public void votingForATopicSideCountsOnceAndIsNotRepeated() throws Exception {
        Store.Question x = topic("旧物该不该断舍离？", "", "4", "该留着", "该扔掉");
        TopicDetailActivity detail = openTopic("旧物该不该断舍离？");
        waitFor("the sides", () -> shows(detail, "该扔掉"));
        click(detail, R.id.tvDisagree);
        waitFor("the vote", () -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        // FALSE under the logged-in account's id records the against side.
        assertEquals(Boolean.FALSE, x.sides.get(server.store.userByMobile("13800000000").id));
        // The page reloads after a vote; tapping again only once the loading dialog is gone makes
        // the second tap reach the loaded page.
        waitFor("the reload", () -> !detail.getLoadingDialog().isShowing());
        click(detail, R.id.tvAgree);
        assertEquals("您已投票", ShadowToast.getTextOfLatestToast());
        // The refused second vote leaves exactly one entry in sides.
        assertEquals(1, x.sides.size());
    }

    @Test
    public void pastTopicsListTheOfficialTopicsAndOpenOne() throws Exception {
        // Two official topics and one plain question; only the topics belong on the past-topics
        // list.
        topic("老照片里的你", "", "1", "", "");
        topic("一首老歌", "", "2", "", "");
        ask("老街还在吗？", "");
        openQaTab("老街还在吗？").findViewById(R.id.tvMoreTopic).performClick();
        TopicMoreActivity more = open(TopicMoreActivity.class);
        waitFor("the past topics", () -> shows(more, "第2期"));
        ListView list = more.findViewById(R.id.listview);
        View row = rowOf(list, R.id.tvTitle, "老照片里的你");
        // The list's own item click is used, with the row's position, so the list's item listener
        // opens the topic.
        list.performItemClick(row, list.getPositionForView(row), 0);
        TopicDetailActivity detail = open(TopicDetailActivity.class);
        // Answer count 0, since this topic was given no answers.
        waitFor("the topic", () -> shows(detail, "第1期  |  0个回答"));
    }

    /** The row of list whose view id shows text. */
    private static View rowOf(ListView list, int id, String text) {
        // The matching view must be shown inside list; climbing parents stops at the direct child
        // of list, which is what getPositionForView and performItemClick expect.
        View row = find(list, id, text);
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    /** The row of a question's or topic's screen a that shows the answer with this content. */
    private static View replyRow(Activity a, String content) {
        // The answers of a question or topic screen sit in the ListView with id listview, each
        // found by its content text.
        return rowOf(a.findViewById(R.id.listview), R.id.tvContent, content);
    }

    /** Taps v as a user does: after the screen has settled, which lets the next tap through. */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        // Idling again afterwards means the work the click posts, such as toasts or started
        // screens, is done before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 问题详情 → 回答 (the shipped binding wires tvAdd to openAddAnswerActivity) */
    private AddAnswerActivity openAnswer(QuestionDetailActivity detail) {
        // tvAdd on the question screen starts the answer screen.
        click(detail, R.id.tvAdd);
        return open(AddAnswerActivity.class);
    }

    @Test
    public void anAnswerIsListedUnderTheQuestion() throws Exception {
        Store.Question x = ask("老式缝纫机还能用吗？", "");
        QuestionDetailActivity detail = openQuestion("老式缝纫机还能用吗？");
        waitFor("the question", () -> shows(detail, "暂无回答"));
        headersClosed(detail.getWindow().getDecorView());
        AddAnswerActivity answer = openAnswer(detail);
        // tvRight sends the answer, as the click after it shows.
        type(answer, R.id.etContent, "上点油就能用，我家那台还在踩。");
        click(answer, R.id.tvRight);
        waitFor("the answer", () -> shows(detail, "上点油就能用，我家那台还在踩。"));
        // A sent answer closes its screen, and the question screen lists it with the count 共1个回答.
        assertTrue(answer.isFinishing());
        assertTrue(shows(detail, "共1个回答"));
        assertEquals(server.store.userByMobile("13800000000").id, x.replies.get(0).authorId);
    }

    @Test
    public void anEmptyAnswerIsRefused() throws Exception {
        Store.Question x = ask("老式缝纫机还能用吗？", "");
        QuestionDetailActivity detail = openQuestion("老式缝纫机还能用吗？");
        waitFor("the question", () -> shows(detail, "暂无回答"));
        AddAnswerActivity answer = openAnswer(detail);
        // Spaces only must count as empty: the answer is refused, the screen stays open and
        // nothing is stored.
        type(answer, R.id.etContent, "   ");
        click(answer, R.id.tvRight);
        assertEquals("回答内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(answer.isFinishing());
        assertTrue(x.replies.isEmpty());
    }

    @Test
    public void likingAnAnswerCountsAndUnlikingTakesItBack() throws Exception {
        Store.Reply r = answer(ask("第一台电视是什么牌子？", ""), "13900000002", "熊猫牌黑白电视。");
        QuestionDetailActivity detail = openQuestion("第一台电视是什么牌子？");
        waitFor("the answer", () -> shows(detail, "熊猫牌黑白电视。"));
        // The row is looked up again before each use, as the list may rebuild its rows after each
        // reload.
        tap(replyRow(detail, "熊猫牌黑白电视。").findViewById(R.id.ivLike));
        waitFor("the like", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView likes = replyRow(detail, "熊猫牌黑白电视。").findViewById(R.id.tvHeardNum);
        assertEquals("1", likes.getText().toString());
        // favs holds the ids of users who liked the answer.
        assertTrue(r.favs.contains(server.store.userByMobile("13800000000").id));
        tap(replyRow(detail, "熊猫牌黑白电视。").findViewById(R.id.ivLike));
        waitFor("the unlike", () -> "取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", ((TextView) replyRow(detail, "熊猫牌黑白电视。").findViewById(R.id.tvHeardNum)).getText().toString());
        // Unliking removes the logged-in account's id again, leaving the set empty.
        assertTrue(r.favs.isEmpty());
    }

    @Test
    public void deletingMyAnswerRemovesIt() throws Exception {
        Store.Question x = ask("你家还有粮票吗？", "");
        answer(x, "13900000002", "我家有一整本。");
        answer(x, "13800000000", "只剩一张半斤的。");
        QuestionDetailActivity detail = openQuestion("你家还有粮票吗？");
        waitFor("the answers", () -> shows(detail, "只剩一张半斤的。"));
        // The more button is hidden on another user's answer and shown only on one's own.
        assertFalse(replyRow(detail, "我家有一整本。").findViewById(R.id.ivMore).isShown());
        headersClosed(detail.getWindow().getDecorView());
        tap(replyRow(detail, "只剩一张半斤的。").findViewById(R.id.ivMore));
        // The popup's delete button removes the answer, after which the page reloads.
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btnDelete));
        waitFor("the reload", () -> !shows(detail, "只剩一张半斤的。"));
        assertTrue(shows(detail, "共1个回答"));
        assertEquals(1, x.replies.size());
    }

    /** A comment on answer r by the user of mobile, minutesAgo back. */
    private Store.ReplyComment comment(Store.Reply r, String mobile, String content, int minutesAgo) {
        Store.ReplyComment c = new Store.ReplyComment();
        c.id = server.store.nextId();
        c.authorId = server.store.userByMobile(mobile).id;
        c.content = content;
        // minutesAgo is passed straight to Store.now, so a larger number dates the comment further
        // back.
        c.create_at = Store.now(minutesAgo);
        r.comments.add(c);
        return c;
    }

    @Test
    public void commentingOnAnAnswerAndReplyingToAComment() throws Exception {
        Store.Reply r = answer(ask("小时候玩过什么游戏？", ""), "13900000002", "跳房子和滚铁环。");
        // A comment by 小满 one minute back, which the reply below targets.
        Store.ReplyComment hers = comment(r, "13900000001", "还有丢沙包！", 1);
        QuestionDetailActivity detail = openQuestion("小时候玩过什么游戏？");
        // The answer row shows its comment count, 共1条回复.
        waitFor("the answer", () -> shows(detail, "共1条回复"));
        tap(replyRow(detail, "跳房子和滚铁环。").findViewById(R.id.tvCommentNum));
        OldGoodsCommentActivity comments = open(OldGoodsCommentActivity.class);
        waitFor("the comments", () -> shows(comments, "还有丢沙包！"));
        click(comments, R.id.btnSend);
        assertEquals("评论内容为空", ShadowToast.getTextOfLatestToast());

        // Stands in for tapping the field: the screen sees the input as focused before typing.
        shadowOf(comments).setCurrentFocus(comments.findViewById(R.id.content_et)); // 点输入框
        type(comments, R.id.content_et, "我最会跳房子。");
        click(comments, R.id.btnSend);
        EditText input = comments.findViewById(R.id.content_et);
        // A sent comment must show up and clear the input box.
        waitFor("my comment, and the box emptied", () -> shows(comments, "我最会跳房子。") && input.getText().length() == 0);
        ListView list = comments.findViewById(R.id.lvComment);
        // Tapping 小满's comment makes the next comment a reply to her, which the hint states.
        View row = rowOf(list, R.id.tvComment, "还有丢沙包！");
        list.performItemClick(row, list.getPositionForView(row), 0);
        assertEquals("回复：小满", ((EditText) comments.findViewById(R.id.content_et)).getHint().toString());
        type(comments, R.id.content_et, "沙包是外婆缝的。");
        click(comments, R.id.btnSend);
        waitFor("my reply", () -> {
            // Scrolls one screen height on each poll, since the new reply may be added below the
            // visible rows.
            list.scrollListBy(list.getHeight()); // 往下滑
            return shows(list, "沙包是外婆缝的。");
        });
        // Her comment, the plain comment and the reply, in that order.
        assertEquals(3, r.comments.size());
        assertNull(r.comments.get(1).replyTo);
        // replyTo holds the very comment object that was replied to, so assertSame is used.
        assertSame(hers, r.comments.get(2).replyTo);
    }

    @Test
    public void deletingMyCommentOnAnAnswerRemovesIt() throws Exception {
        Store.Reply r = answer(ask("你家还有粮票吗？", ""), "13900000002", "我家有一整本。");
        // The logged-in account's own comment, so the screen lets it be deleted.
        comment(r, "13800000000", "能借我看看吗？", 0);
        QuestionDetailActivity detail = openQuestion("你家还有粮票吗？");
        waitFor("the answer", () -> shows(detail, "共1条回复"));
        tap(replyRow(detail, "我家有一整本。").findViewById(R.id.tvCommentNum));
        OldGoodsCommentActivity comments = open(OldGoodsCommentActivity.class);
        waitFor("my comment", () -> shows(comments, "能借我看看吗？"));
        ListView list = comments.findViewById(R.id.lvComment);
        View row = rowOf(list, R.id.tvComment, "能借我看看吗？");
        list.performItemClick(row, list.getPositionForView(row), 0);
        // Tapping one's own comment starts a screen for result, which openForResult then builds.
        ShadowActivity.IntentForResult started = shadowOf(comments).getNextStartedActivityForResult();
        Activity delete = openForResult(started);
        click(delete, R.id.btnDelete);
        waitFor("it deleted", () -> delete.isFinishing());
        // This answer overload takes the comments screen, the start request and the finished
        // delete screen; the wait after it expects the list reloaded without the comment.
        answer(comments, started, delete);
        waitFor("the list without it", () -> !shows(comments, "能借我看看吗？"));
        assertTrue(r.comments.isEmpty());
    }

    /** The id of the Q&A label with this name. */
    private static String labelId(String name) {
        // Linear search by name; with duplicate names the first in the map's iteration order is
        // returned, and an unknown name fails the test.
        for (Map.Entry<String, String> e : server.store.topicLabels.entrySet()) if (e.getValue().equals(name)) return e.getKey();
        throw new AssertionError("no label " + name);
    }

    @Test
    public void editingMyQuestionChangesItsDescriptionLabelsAndImage() throws Exception {
        Store.Question x = ask("怎么修复老照片？", "照片发黄了。");
        // Owned by the logged-in account, so the question screen offers the more menu with
        // editing.
        x.authorId = server.store.userByMobile("13800000000").id;
        // One label to start with, which the edit removes.
        x.labels.add(labelId("家乡"));
        QuestionDetailActivity detail = openQuestion("怎么修复老照片？");
        waitFor("my question", () -> shows(detail, "家乡"));
        headersClosed(detail.getWindow().getDecorView());
        tap(detail.findViewById(R.id.ivMore));
        // In this popup the button with id btnDelete is the edit action.
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btnDelete)); // 编辑问题
        QuestionEditActivity edit = open(QuestionEditActivity.class);
        assertEquals("照片发黄了。", ((EditText) edit.findViewById(R.id.etDescribe)).getText().toString());
        // An empty description is refused with a toast and nothing is sent.
        type(edit, R.id.etDescribe, "");
        click(edit, R.id.tvUpload);
        assertEquals("请输入描述", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.etDescribe, "照片发黄了，边角也卷了。");
        FlowLayout tags = edit.findViewById(R.id.flTag);
        tap(tags.getChildAt(0)); // 去掉「家乡」
        // After removing 家乡, the last child is still the add-label cell.
        tap(tags.getChildAt(tags.getChildCount() - 1));
        QaTagActivity picker = open(QaTagActivity.class);
        waitFor("the labels", () -> shows(picker, "# 旧时光 #"));
        tap((View) find(picker.getWindow().getDecorView(), R.id.tvName, "# 旧时光 #").getParent());
        click(picker, R.id.tvSubmit);
        File photo = pickImage(edit, ((ViewGroup) edit.findViewById(R.id.llImage)).getChildAt(0));
        click(edit, R.id.tvUpload);
        waitFor("the edited question", () -> shows(detail, "照片发黄了，边角也卷了。"));
        assertTrue(shows(detail, "旧时光"));
        assertFalse(shows(detail, "家乡"));
        // The labels are replaced, not added to: only 旧时光 is left.
        assertEquals(Arrays.asList(labelId("旧时光")), x.labels);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.store.files.get(x.img_url));
    }

    @Test
    public void aLabelOfAQuestionListsTheQuestionsWithThatLabel() throws Exception {
        ask("老式收音机怎么调台？", "").labels.add(labelId("老物件"));
        ask("老钟的发条断了怎么办？", "").labels.add(labelId("老物件"));
        ask("老家的井还在吗？", "").labels.add(labelId("家乡"));
        QuestionDetailActivity detail = openQuestion("老式收音机怎么调台？");
        waitFor("its label", () -> shows(detail, "老物件"));
        // The label on the question screen has no id, so it is found by its text among TextViews.
        tap(find(detail.getWindow().getDecorView(), View.NO_ID, "老物件"));
        TagContentListActivity label = open(TagContentListActivity.class);
        waitFor("the label's questions", () -> shows(label, "老钟的发条断了怎么办？"));
        assertTrue(shows(label, "# 老物件"));
        assertTrue(shows(label, "老式收音机怎么调台？"));
        // Only questions with the same label are listed, so the 家乡 question is left out.
        assertFalse(shows(label, "老家的井还在吗？"));
    }

    /** My question (the seed account's) with this title. */
    private Store.Question myQuestion(String title) {
        Store.Question x = ask(title, "");
        // Owned by the logged-in account, so it counts among "my questions".
        x.authorId = server.store.userByMobile("13800000000").id;
        return x;
    }

    @Test
    public void myQaFromTheMeTabListsMyAnswersAndMyQuestions() throws Exception {
        answer(ask("你还留着小学的课本吗？", ""), "13800000000", "留着一本语文书。");
        // Three questions of mine, plus one answer of mine to another user's question.
        for (String t : new String[]{"老照相机去哪修？", "搪瓷杯还能买到吗？", "粮票值钱吗？"}) myQuestion(t);
        MainActivity main = loginToMain();
        click(main, R.id.llSetting);
        // One-slot array so the lambda below can store the view it finds.
        View[] me = new View[1];
        waitFor("my page", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof UserInfoFragment) me[0] = f.getView();
            // The profile name shows once the me tab has loaded its data.
            return me[0] != null && shows(me[0], "旧事馆长");
        });
        androidx.recyclerview.widget.RecyclerView list = me[0].findViewById(R.id.recyclerView);
        // Scrolls one position at a time, idling after each, until the 问答 entry is laid out;
        // findText and row come from the base class.
        for (int i = 0; findText(me[0], R.id.tvTitle, "问答") == null; i++) { // 滑到「问答」
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tap(row(me[0], R.id.tvTitle, "问答", R.id.llTitle));
        MyQuestionActivity qa = open(MyQuestionActivity.class);
        waitFor("my answers", () -> shows(qa, "留着一本语文书。"));
        assertTrue(shows(qa, "你还留着小学的课本吗？"));
        // The screen opens on my answers, so my questions are not shown until llQuestion is
        // clicked.
        assertFalse(shows(qa, "粮票值钱吗？"));
        click(qa, R.id.llQuestion);
        waitFor("my questions", () -> shows(qa, "粮票值钱吗？"));
        assertTrue(shows(qa, "老照相机去哪修？"));
        assertFalse(shows(qa, "留着一本语文书。"));
    }

    @Test
    public void myPublicationsListMyAnswersAndMyQuestions() throws Exception {
        answer(ask("你还留着小学的课本吗？", ""), "13800000000", "留着一本语文书。");
        myQuestion("搪瓷杯还能买到吗？");
        loginToMain();
        // MyPublicationActivity is started directly after login rather than through the menus.
        MyPublicationActivity mine = Robolectric.buildActivity(MyPublicationActivity.class, new Intent(app(), MyPublicationActivity.class)).setup().get();
        ViewGroup tabs = mine.findViewById(R.id.llTagParent);
        tap(tabs.getChildAt(1)); // 问答
        waitFor("my questions", () -> shows(mine, "搪瓷杯还能买到吗？"));
        tap(tabs.getChildAt(2)); // 回答
        waitFor("my answers", () -> shows(mine, "留着一本语文书。"));
    }

    @Test
    public void myTopicRepliesAreListed() throws Exception {
        // An answer by me to a topic, liked by one other user, so its row reads 1个赞.
        Store.Reply r = answer(topic("你珍藏的第一张车票", "", "3", "", ""), "13800000000", "去北京的硬座票。");
        r.favs.add(server.store.userByMobile("13900000001").id);
        // An answer to a plain question, which this list must leave out.
        answer(ask("你还留着小学的课本吗？", ""), "13800000000", "留着一本语文书。");
        loginToMain();
        // Started directly after login, like the publications screen.
        MyTopicActivity mine = Robolectric.buildActivity(MyTopicActivity.class, new Intent(app(), MyTopicActivity.class)).setup().get();
        waitFor("my topic replies", () -> shows(mine, "去北京的硬座票。"));
        assertTrue(shows(mine, "你珍藏的第一张车票"));
        assertTrue(shows(mine, "1个赞"));
        assertFalse(shows(mine, "留着一本语文书。"));
    }

    /** On a phone, hiding the keyboard tells whether it was up (Robolectric always says it was). */
    @Implements(InputMethodManager.class)
    public static class ShadowKeyboard extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags, ResultReceiver resultReceiver) {
            // Read before the parent call, because the parent hides the keyboard and the reading
            // afterwards would always be false.
            boolean shown = isSoftInputVisible();
            super.hideSoftInputFromWindow(windowToken, flags, resultReceiver);
            // Returns whether the keyboard was up before this call, not whether hiding succeeded.
            return shown;
        }
    }
}
