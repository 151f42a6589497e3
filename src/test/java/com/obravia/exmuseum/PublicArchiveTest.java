package com.obravia.exmuseum;

import static org.junit.Assert.assertFalse;

import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.controller.activity.OldGoodMoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import server.Store;

/** Reading a public archive: following its author, commenting, favourites, the reading position. */
public class PublicArchiveTest extends AppTestBase {

    /** Logs in and opens the seed archive named title from its recommend card. */
    private FileDetailActivity openArchive(String title) throws Exception {
        feedCard(title).performClick();
        FileDetailActivity detail = open(FileDetailActivity.class);
        waitFor("the archive", () -> shows(detail, title));
        return detail;
    }

    @Test
    public void followAndUnfollowTheAuthor() throws Exception {
        FileDetailActivity detail = openArchive("爷爷的收音机");
        String author = server.store.archives.get(2).authorId;
        Set<String> mine = server.store.following(MyApplication.getUserId_2());
        click(detail, R.id.ivFollow);
        waitFor("following the author", () -> mine.contains(author) && "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        click(detail, R.id.ivFollow);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor("no longer following", () -> !mine.contains(author) && "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void iCannotFollowMyself() throws Exception {
        FileDetailActivity detail = openArchive("外婆的院子");
        click(detail, R.id.ivFollow);
        waitFor("the refusal", () -> "不能关注自己哦".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.store.following(MyApplication.getUserId_2()).contains(MyApplication.getUserId_2()));
    }

    @Test
    public void anArchiveShowsItsStoriesItemsTagsAndLinkedArchives() throws Exception {
        Store.Archive train = server.store.archives.get(1);
        String oldThings = server.store.archives.get(2).labels.iterator().next();
        train.labels.add(oldThings);
        try {
            FileDetailActivity detail = openArchive("爷爷的收音机");
            waitFor("the whole archive", () -> shows(detail, "再也没有人守着听评书了") && shows(detail, "红灯牌收音机，外壳掉了一块漆")
                    && shows(detail, "一盒翻录的评书磁带") && shows(detail, "老物件") && shows(detail, "一封旧信") && shows(detail, "第一次出远门"));
            assertFalse(shows(detail, "更多"));
        } finally {
            train.labels.remove(oldThings);
        }
    }

    @Test
    public void moreItemsOfAnArchiveListThemAll() throws Exception {
        Store.Archive radio = server.store.archives.get(2);
        for (String body : new String[]{"一副旧耳机", "收音机的说明书"}) {
            Store.Item item = new Store.Item();
            item.id = server.store.nextId();
            item.body = body;
            item.create_at = Store.now(0);
            radio.items.add(item);
        }
        try {
            FileDetailActivity detail = openArchive("爷爷的收音机");
            waitFor("the newest three items", () -> shows(detail, "收音机的说明书") && shows(detail, "一盒翻录的评书磁带"));
            assertFalse(shows(detail, "红灯牌收音机，外壳掉了一块漆"));
            click(detail, R.id.tvMoreOldGoods);
            OldGoodMoreActivity more = open(OldGoodMoreActivity.class);
            waitFor("all four items", () -> shows(more, "红灯牌收音机，外壳掉了一块漆") && shows(more, "一副旧耳机"));
        } finally {
            radio.items.subList(2, 4).clear();
        }
    }
}
