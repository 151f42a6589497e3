package com.obravia.exmuseum;

import static org.junit.Assert.assertFalse;

import com.obravia.exmuseum.controller.activity.FileDetailActivity;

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
}
