package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.QuestionDetailActivity;
import com.obravia.exmuseum.controller.activity.SearchQuestionActivity;
import com.obravia.exmuseum.controller.fragment.QuestionFragment;
import com.obravia.exmuseum.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Store;

/** Jobs E1, E3, E6 (and a question gone meanwhile), E9: the Q&A tab of a logged-in user, a question's detail, voting for an option. */
public class QuestionsTest extends AppTestBase {

    /** A question by another user (小满), newest of all, with the given vote options. */
    @org.junit.Before
    public void noQuestionsYet() {
        server.store.questions.clear();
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
        if (root.getId() == id && (id != View.NO_ID || root instanceof TextView) && shows(root, text)) return root;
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
}
