package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obravia.exmuseum.controller.activity.CommentActivity;
import com.obravia.exmuseum.controller.activity.CommentReplyActivity;
import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.controller.activity.OldGoodMoreActivity;
import com.obravia.exmuseum.model.Comment;
import com.obravia.exmuseum.widget.LoadMoreListView;

import org.junit.Test;
import org.robolectric.Robolectric;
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

    /** A comment by the user with this mobile on archive a. */
    private static Store.ArchiveComment comment(Store.Archive a, String mobile, String content) {
        Store.ArchiveComment c = new Store.ArchiveComment();
        c.id = server.store.nextId();
        c.authorId = server.store.userByMobile(mobile).id;
        c.content = content;
        c.create_at = Store.now(0);
        a.comments.add(c);
        return c;
    }

    @Test
    public void aCommentFromTheArchivesBarIsListedAndAnEmptyOneIsNotSent() throws Exception {
        Store.Archive radio = server.store.archives.get(2);
        try {
            FileDetailActivity detail = openArchive("爷爷的收音机");
            click(detail, R.id.tvComment);
            click(detail, R.id.tvSend);
            assertEquals("评论内容为空", ShadowToast.getTextOfLatestToast());
            type(detail, R.id.etComment, "我家也有一台一样的");
            click(detail, R.id.tvSend);
            waitFor("the comment sent", () -> isNext(CommentActivity.class) && shows(detail, "1条评论"));
            assertEquals(MyApplication.getUserId_2(), radio.comments.get(0).authorId);
            CommentActivity list = open(CommentActivity.class);
            waitFor("the comment listed", () -> shows(list, "我家也有一台一样的"));
        } finally {
            radio.comments.clear();
        }
    }

    @Test
    public void aReplyToACommentNamesIt() throws Exception {
        Store.Archive radio = server.store.archives.get(2);
        Store.ArchiveComment theirs = comment(radio, "13900000001", "评书是单田芳的吗");
        try {
            FileDetailActivity detail = openArchive("爷爷的收音机");
            click(detail, R.id.ivComment);
            CommentActivity list = open(CommentActivity.class);
            waitFor("their comment", () -> shows(list, "评书是单田芳的吗"));
            Intent intent = new Intent(app(), CommentReplyActivity.class).putExtra("archiveId", radio.id).putExtra("type", 2)
                    .putExtra("commentInfo", (Comment.CommentListBean) list.<LoadMoreListView>findViewById(R.id.lvComment).getAdapter().getItem(0));
            CommentReplyActivity reply = Robolectric.buildActivity(CommentReplyActivity.class, intent).setup().get();
            assertEquals("回复：小满", ((EditText) reply.findViewById(R.id.content_et)).getHint().toString());
            shadowOf(reply).setCurrentFocus(reply.findViewById(R.id.content_et)); // the user taps into the field
            type(reply, R.id.content_et, "是袁阔成的");
            click(reply, R.id.send_btn);
            waitFor("the reply", () -> reply.isFinishing() && radio.comments.size() == 2);
            assertEquals(theirs.id, radio.comments.get(1).replyTo);
        } finally {
            radio.comments.clear();
        }
    }
}
