package com.obravia.exmuseum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obravia.exmuseum.controller.activity.AddAnswerActivity;
import com.obravia.exmuseum.controller.activity.CreateQuestionUploadActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.QaTagActivity;
import com.obravia.exmuseum.controller.activity.QuestionDetailActivity;
import com.obravia.exmuseum.controller.activity.SearchQuestionActivity;
import com.obravia.exmuseum.controller.activity.TopicDetailActivity;
import com.obravia.exmuseum.controller.activity.TopicMoreActivity;
import com.obravia.exmuseum.controller.fragment.QuestionFragment;
import com.obravia.exmuseum.util.UploadTimeUtils;
import com.obravia.exmuseum.widget.RecyclerView;
import com.obravia.exmuseum.widget.RefreshLayout;

import org.apmem.tools.layouts.FlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import server.Store;

/** Jobs E1, E3, E6 (and a question gone meanwhile), E9: the Q&A tab of a logged-in user, a question's detail, voting for an option. */
public class QuestionsTest extends AppTestBase {

    /** A question by another user (小满), newest of all, with the given vote options. */
    @org.junit.Before
    public void noQuestionsYet() throws Exception {
        server.store.questions.clear();
        Field last = UploadTimeUtils.class.getDeclaredField("lastTime"); // a new process: no recent upload
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    private Store.Question ask(String title, String content, String... options) {
        Store.Question x = new Store.Question();
        x.id = server.store.nextId();
        x.authorId = server.store.userByMobile("13900000001").id;
        x.title = title;
        x.content = content;
        x.create_at = Store.now(0);
        for (String o : options) x.vote_options.add(o);
        server.store.questions.add(x);
        return x;
    }

    /** 种子账号登录 → 首页 → 问答 tab，等问题列表显示出 title */
    private View openQaTab(String title) throws Exception {
        MainActivity main = loginToMain();
        click(main, R.id.llSquare);
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof QuestionFragment) {
                View tab = f.getView();
                waitFor("the question list", () -> shows(tab, title));
                return tab;
            }
        throw new AssertionError("no Q&A tab");
    }

    /** The first view under root with id that shows text. */
    private static View find(View root, int id, String text) {
        if (root.getId() == id && (id != View.NO_ID || root instanceof TextView) && root.isShown() && shows(root, text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id, text);
                if (v != null) return v;
            }
        return null;
    }

    /** 问答 tab → 点问题行 → 问题详情 */
    private QuestionDetailActivity openQuestion(String title) throws Exception {
        find(openQaTab(title), R.id.llParent, title).performClick();
        return open(QuestionDetailActivity.class);
    }

    @Test
    public void qaTabListsTheQuestionsWithTheirAuthors() throws Exception {
        ask("老照片该怎么保存？", "家里有一箱受潮的老照片。");
        ask("你还记得第一部手机吗？", "");
        View tab = openQaTab("你还记得第一部手机吗？");
        assertTrue(shows(tab, "老照片该怎么保存？"));
        assertTrue(shows(tab, "小满的提问"));
    }

    @Test
    public void scrollingToTheEndPagesInTheOlderQuestions() throws Exception {
        for (int i = 1; i <= 12; i++) ask(String.format("第%02d个问题", i), "").create_at = Store.now(i);
        RecyclerView list = openQaTab("第01个问题").findViewById(R.id.recyclerView);
        List<?> rows = ((RecyclerView.RecyclerAdapter<?>) list.getAdapter()).getDatas();
        assertEquals(10, rows.size());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the next page", () -> rows.size() > 10);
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
        type(search, R.id.etSearch, "钟");
        waitFor("the results", () -> shows(search, "老家的钟还能修吗？"));
        assertFalse(shows(search, "外婆的缝纫机放在哪里？"));
    }

    @Test
    public void aQuestionOpensWithItsDescriptionAndNoAnswersYet() throws Exception {
        ask("小时候最爱的零食是什么？", "我最怀念的是大白兔奶糖。");
        QuestionDetailActivity detail = openQuestion("小时候最爱的零食是什么？");
        waitFor("the question", () -> shows(detail, "我最怀念的是大白兔奶糖。"));
        assertTrue(shows(detail, "小满"));
        assertTrue(shows(detail, "暂无回答"));
    }

    @Test
    public void aQuestionGoneMeanwhileSaysSo() throws Exception {
        Store.Question x = ask("这个问题会被删除吗？", "");
        View tab = openQaTab("这个问题会被删除吗？");
        server.store.questions.remove(x);
        find(tab, R.id.llParent, "这个问题会被删除吗？").performClick();
        QuestionDetailActivity detail = open(QuestionDetailActivity.class);
        waitFor("the refusal", () -> "问题不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shows(detail, "暂无回答"));
    }

    @Test
    public void votingForAnOptionIsStoredAndMarked() throws Exception {
        Store.Question x = ask("老物件值得修吗？", "", "值得", "不值得");
        QuestionDetailActivity detail = openQuestion("老物件值得修吗？");
        waitFor("the options", () -> shows(detail, "不值得"));
        View option = find(detail.getWindow().getDecorView(), View.NO_ID, "不值得");
        assertNotNull(option);
        option.performClick();
        waitFor("the vote", () -> shows(detail, "不值得  ✓"));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(1), x.votes.get(server.store.userByMobile("13800000000").id));
    }

    /** Whether the shown row of question a is above that of b (or b is not shown). */
    private static boolean above(View tab, String a, String b) {
        View x = find(tab, R.id.llParent, a), y = find(tab, R.id.llParent, b);
        return x != null && (y == null || x.getTop() < y.getTop());
    }

    @Test
    public void recommendIsMarkedOnOpeningAndTheToolbarSwitchesToNewest() throws Exception {
        for (int i = 0; i < 9; i++) ask("第" + i + "个问题", "");
        Store.Question voted = ask("老房子拆了你难过吗？", "");
        voted.create_at = Store.now(60);
        voted.votes.put("0", 0);
        View tab = openQaTab("老房子拆了你难过吗？");
        assertTrue(((ViewGroup) find(tab, R.id.llRecommendQuestion, "推荐")).getChildAt(1).isShown());
        assertTrue(above(tab, "老房子拆了你难过吗？", "第0个问题"));
        androidx.recyclerview.widget.RecyclerView list = tab.findViewById(R.id.recyclerView);
        list.scrollBy(0, 300);
        shadowOf(Looper.getMainLooper()).idle();
        View newest = find(tab, R.id.llNewQuestion, "最新");
        assertTrue(newest.getHeight() > 0);
        newest.performClick();
        assertTrue(((ViewGroup) newest).getChildAt(1).isShown());
        list.scrollToPosition(0);
        waitFor("the newest first", () -> above(tab, "第0个问题", "老房子拆了你难过吗？"));
    }

    /** Taps an image "add" cell of screen a and picks a new picture through the photo picker; returns the picked file. */
    private File pickImage(Activity a, View addCell) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addCell.performClick();
        File photo = new File(app().getCacheDir(), "question.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        Activity picker = openForResult(pick);
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        answer(a, pick, picker);
        return photo;
    }

    /** 问答 tab → 提问 */
    private CreateQuestionUploadActivity openAsk(View tab) {
        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(R.id.btnCreateQuestion).performClick();
        return open(CreateQuestionUploadActivity.class);
    }

    @Test
    public void askingAQuestionWithALabelOptionsAndAnImageListsIt() throws Exception {
        ask("家里的老钟还在走吗？", "");
        View tab = openQaTab("家里的老钟还在走吗？");
        CreateQuestionUploadActivity create = openAsk(tab);
        type(create, R.id.etQuestionTitle, "老钟");
        waitFor("the similar questions", () -> shows(create.findViewById(R.id.flQuestionSearch), "家里的老钟还在走吗？"));
        type(create, R.id.etQuestionTitle, "奶奶的樟木箱该怎么保养？");
        type(create, R.id.etDescribe, "箱子有五十年了，漆面开始起皮。");

        FlowLayout tags = create.findViewById(R.id.flTag);
        tags.getChildAt(tags.getChildCount() - 1).performClick();
        QaTagActivity picker = open(QaTagActivity.class);
        waitFor("the labels", () -> shows(picker, "# 老物件 #"));
        ((View) find(picker.getWindow().getDecorView(), R.id.tvName, "# 老物件 #").getParent()).performClick();
        click(picker, R.id.tvSubmit);
        assertTrue(shows(create, "老物件"));

        click(create, R.id.ivAddVote);
        LinearLayout options = create.findViewById(R.id.llOptionParent);
        ((EditText) options.getChildAt(0).findViewById(R.id.etOptionContext)).setText("上蜡");
        ((EditText) options.getChildAt(1).findViewById(R.id.etOptionContext)).setText("放着别动");
        File photo = pickImage(create, ((ViewGroup) create.findViewById(R.id.llImage)).getChildAt(0));

        click(create, R.id.tvUpload);
        waitFor("the question to be created", () -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        Store.Question x = server.store.questions.get(server.store.questions.size() - 1);
        assertEquals("奶奶的樟木箱该怎么保养？", x.title);
        assertEquals("老物件", server.store.topicLabels.get(x.labels.get(0)));
        assertEquals(Arrays.asList("上蜡", "放着别动"), x.vote_options);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.store.files.get(x.img_url));

        ((RefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor("the new question in the list", () -> shows(tab, "奶奶的樟木箱该怎么保养？"));
    }

    @Test
    public void aQuestionWithoutTitleIsRefused() throws Exception {
        ask("老街还在吗？", "");
        CreateQuestionUploadActivity create = openAsk(openQaTab("老街还在吗？"));
        type(create, R.id.etDescribe, "只有描述没有标题。");
        click(create, R.id.tvUpload);
        assertEquals("请输入 标题", ShadowToast.getTextOfLatestToast());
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
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        assertTrue(create.isFinishing());

        CreateQuestionUploadActivity again = openAsk(tab);
        assertEquals("爷爷的二八自行车", ((EditText) again.findViewById(R.id.etQuestionTitle)).getText().toString());
        assertEquals("还能骑吗？", ((EditText) again.findViewById(R.id.etDescribe)).getText().toString());
    }

    /** An official topic (第 volume 期) with for/against texts, newest of the topics. */
    private Store.Question topic(String title, String content, String volume, String aff, String neg) {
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
        r.authorId = server.store.userByMobile(mobile).id;
        r.content = content;
        r.create_at = Store.now(0);
        x.replies.add(r);
        return r;
    }

    /** 问答 tab → 话题卡片 → 话题详情 */
    private TopicDetailActivity openTopic(String title) throws Exception {
        ask("老街还在吗？", "");
        View tab = openQaTab("老街还在吗？");
        waitFor("the topic card", () -> shows(tab, title));
        find(tab, R.id.llParent, title).performClick();
        return open(TopicDetailActivity.class);
    }

    @Test
    public void anOfficialTopicOpensWithItsIssueAndAnswers() throws Exception {
        Store.Question x = topic("你珍藏的第一张车票", "说说那张车票背后的故事。", "3", "值得珍藏", "不必留着");
        answer(x, "13900000002", "1998年去北京的硬座票，我一直夹在日记里。");
        TopicDetailActivity detail = openTopic("你珍藏的第一张车票");
        waitFor("the topic", () -> shows(detail, "第3期  |  1个回答"));
        assertTrue(shows(detail, "说说那张车票背后的故事。"));
        assertTrue(shows(detail, "1998年去北京的硬座票，我一直夹在日记里。"));
        assertTrue(shows(detail, "阿远"));
    }

    @Test
    public void votingForATopicSideCountsOnceAndIsNotRepeated() throws Exception {
        Store.Question x = topic("旧物该不该断舍离？", "", "4", "该留着", "该扔掉");
        TopicDetailActivity detail = openTopic("旧物该不该断舍离？");
        waitFor("the sides", () -> shows(detail, "该扔掉"));
        click(detail, R.id.tvDisagree);
        waitFor("the vote", () -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Boolean.FALSE, x.sides.get(server.store.userByMobile("13800000000").id));
        waitFor("the reload", () -> !detail.getLoadingDialog().isShowing());
        click(detail, R.id.tvAgree);
        assertEquals("您已投票", ShadowToast.getTextOfLatestToast());
        assertEquals(1, x.sides.size());
    }

    @Test
    public void pastTopicsListTheOfficialTopicsAndOpenOne() throws Exception {
        topic("老照片里的你", "", "1", "", "");
        topic("一首老歌", "", "2", "", "");
        ask("老街还在吗？", "");
        openQaTab("老街还在吗？").findViewById(R.id.tvMoreTopic).performClick();
        TopicMoreActivity more = open(TopicMoreActivity.class);
        waitFor("the past topics", () -> shows(more, "第2期"));
        ListView list = more.findViewById(R.id.listview);
        View row = find(list, R.id.tvTitle, "老照片里的你");
        while (row.getParent() != list) row = (View) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        TopicDetailActivity detail = open(TopicDetailActivity.class);
        waitFor("the topic", () -> shows(detail, "第1期  |  0个回答"));
    }

    /** The list row of screen a that shows the answer with this content. */
    private static View replyRow(Activity a, String content) {
        View row = find(a.getWindow().getDecorView(), R.id.tvContent, content);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        return row;
    }

    /** Taps v as a user does: after the screen has settled, which lets the next tap through. */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 问题详情 → 回答 (the shipped binding wires tvAdd to openAddAnswerActivity) */
    private AddAnswerActivity openAnswer(QuestionDetailActivity detail) {
        click(detail, R.id.tvAdd);
        return open(AddAnswerActivity.class);
    }

    @Test
    public void anAnswerIsListedUnderTheQuestion() throws Exception {
        Store.Question x = ask("老式缝纫机还能用吗？", "");
        QuestionDetailActivity detail = openQuestion("老式缝纫机还能用吗？");
        waitFor("the question", () -> shows(detail, "暂无回答"));
        AddAnswerActivity answer = openAnswer(detail);
        type(answer, R.id.etContent, "上点油就能用，我家那台还在踩。");
        click(answer, R.id.tvRight);
        waitFor("the answer", () -> shows(detail, "上点油就能用，我家那台还在踩。"));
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
        tap(replyRow(detail, "熊猫牌黑白电视。").findViewById(R.id.ivLike));
        waitFor("the like", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView likes = replyRow(detail, "熊猫牌黑白电视。").findViewById(R.id.tvHeardNum);
        assertEquals("1", likes.getText().toString());
        assertTrue(r.favs.contains(server.store.userByMobile("13800000000").id));
        tap(replyRow(detail, "熊猫牌黑白电视。").findViewById(R.id.ivLike));
        waitFor("the unlike", () -> "取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", ((TextView) replyRow(detail, "熊猫牌黑白电视。").findViewById(R.id.tvHeardNum)).getText().toString());
        assertTrue(r.favs.isEmpty());
    }

    @Test
    public void deletingMyAnswerRemovesIt() throws Exception {
        Store.Question x = ask("你家还有粮票吗？", "");
        answer(x, "13900000002", "我家有一整本。");
        answer(x, "13800000000", "只剩一张半斤的。");
        QuestionDetailActivity detail = openQuestion("你家还有粮票吗？");
        waitFor("the answers", () -> shows(detail, "只剩一张半斤的。"));
        assertFalse(replyRow(detail, "我家有一整本。").findViewById(R.id.ivMore).isShown());
        tap(replyRow(detail, "只剩一张半斤的。").findViewById(R.id.ivMore));
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btnDelete));
        waitFor("the reload", () -> !shows(detail, "只剩一张半斤的。"));
        assertTrue(shows(detail, "共1个回答"));
        assertEquals(1, x.replies.size());
    }
}
