package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.SearchHomeActivity;
import com.obravia.exmuseum.controller.activity.TagArchiveActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Home feed jobs: a tag's archives from a recommend card, opening a card (with its labels) and liking it, searching stories and users. */
public class HomeFeedTest extends AppTestBase {

    /** The shown view with id under root whose text is text. */
    private static TextView find(View root, int id, String text) {
        if (root.getId() == id && root.isShown() && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), id, text);
                if (t != null) return t;
            }
        return null;
    }

    /** The recommend feed's card of the seed archive "爷爷的收音机" (the most liked one, mine among its likes). */
    private View radioCard() throws Exception {
        View root = loginToMain().getWindow().getDecorView();
        waitFor("the recommend feed", () -> find(root, R.id.tvTitle, "爷爷的收音机") != null);
        View card = find(root, R.id.tvTitle, "爷爷的收音机");
        while (card.getId() != R.id.llParent) card = (View) card.getParent();
        return card;
    }

    @Test
    public void tagOnRecommendCardListsThatTagsArchives() throws Exception {
        MainActivity main = loginToMain();
        waitFor("a tagged card", () -> find(main.getWindow().getDecorView(), R.id.tvTag, "老物件") != null);
        find(main.getWindow().getDecorView(), R.id.tvTag, "老物件").performClick();
        TagArchiveActivity tag = open(TagArchiveActivity.class);
        waitFor("the tag's archives", () -> shows(tag, "爷爷的收音机") && shows(tag, "一封旧信"));
        assertFalse(shows(tag, "外婆的院子"));
        assertEquals("#老物件", ((TextView) tag.findViewById(R.id.toolBar).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void cardOpensArchiveWhoseHeartTogglesMyLike() throws Exception {
        radioCard().performClick();
        FileDetailActivity detail = open(FileDetailActivity.class);
        waitFor("the archive with my like", () -> shows(detail, "爷爷的收音机") && shows(detail.findViewById(R.id.tvHeardNum), "2"));
        Store.Archive radio = server.store.archives.get(2);
        String me = MyApplication.getUserId_2();
        click(detail, R.id.ivHear);
        waitFor("my like removed", () -> !radio.favs.contains(me) && shows(detail.findViewById(R.id.tvHeardNum), "1"));
        click(detail, R.id.ivHear);
        waitFor("my like back", () -> radio.favs.contains(me) && shows(detail.findViewById(R.id.tvHeardNum), "2"));
        ListView list = detail.findViewById(R.id.listView);
        list.setSelection(list.getCount() - 1);
        waitFor("its author's labels at the end", () -> shows(detail, "老物件"));
    }

    @Test
    public void archiveMadePrivateSinceTheFeedLoadedIsNotOpened() throws Exception {
        View card = radioCard();
        Store.Archive radio = server.store.archives.get(2);
        radio.shared = false;
        try {
            card.performClick();
            FileDetailActivity detail = open(FileDetailActivity.class);
            waitFor("the refusal", () -> "档案不存在".equals(ShadowToast.getTextOfLatestToast()) && detail.isFinishing());
        } finally {
            radio.shared = true;
        }
    }

    @Test
    public void searchFindsStoriesAndUsers() throws Exception {
        MainActivity main = loginToMain();
        click(main, R.id.ivSearch);
        SearchHomeActivity search = open(SearchHomeActivity.class);
        type(search, R.id.etSearch, "火车");
        waitFor("the story found by its text", () -> shows(search, "第一次出远门"));
        assertFalse(shows(search, "外婆的院子"));
        type(search, R.id.etSearch, "小满");
        click(search, R.id.flUser);
        waitFor("the user found by nickname", () -> find(search.getWindow().getDecorView(), R.id.tvUserName, "小满") != null);
    }
}
