/*
 * Robolectric tests for reading a public archive in FileDetailActivity and the screens it leads
 * to, checked against the test server's Store. They cover following authors and fans, comments and
 * replies, likes, and the saved reading position. Most tests seed comments, items, stories or
 * progress straight into Store records. They then drive taps and wait for both the UI text and the
 * Store change. Several tests take archives.get(2) as the archive titled 爷爷的收音机, and 13800000000
 * as the mobile of the logged-in user.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;

import com.obravia.exmuseum.controller.activity.CommentActivity;
import com.obravia.exmuseum.controller.activity.CommentReplyActivity;
import com.obravia.exmuseum.controller.activity.FileCommentActivity;
import com.obravia.exmuseum.controller.activity.FansActivity;
import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.controller.activity.FileFavActivity;
import com.obravia.exmuseum.controller.activity.FocusDynamicActivity;
import com.obravia.exmuseum.controller.activity.FollowActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.MyLikeActivity;
import com.obravia.exmuseum.controller.activity.OldGoodMoreActivity;
import com.obravia.exmuseum.model.Comment;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.widget.LoadMoreListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Set;

import server.Store;

/** Reading a public archive: following its author, commenting, favourites, the reading position. */
public class PublicArchiveTest extends AppTestBase {

    /** Logs in and opens the seed archive named title from its recommend card. */
    private FileDetailActivity openArchive(String title) throws Exception {
        feedCard(title).performClick();
        FileDetailActivity detail = open(FileDetailActivity.class);
        // Waiting for the title means callers get a loaded page.
        waitFor("the archive", () -> shows(detail, title));
        return detail;
    }

    @Test
    public void followAndUnfollowTheAuthor() throws Exception {
        FileDetailActivity detail = openArchive("爷爷的收音机");
        // The author of archive 2, the one just opened.
        String author = server.store.archives.get(2).authorId;
        // This is the Store's live set, so the later waits see follows and unfollows as the app
        // makes them.
        Set<String> mine = server.store.following(MyApplication.getUserId_2());
        click(detail, R.id.ivFollow);
        waitFor("following the author", () -> mine.contains(author) && "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        click(detail, R.id.ivFollow);
        // Unfollowing asks for confirmation, while following from the archive page does not.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor("no longer following", () -> !mine.contains(author) && "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Follows back the user shown as nickname in a list of users (confirming), then stops following her. */
    private void followBackAndStop(View list, Store.User her) throws Exception {
        waitFor("her row", () -> findText(list, R.id.tvNickname, her.nickname) != null);
        // The nickname's parent is the user's row. Its ivFocusType button is kept so the same view
        // can be tapped to follow and then to unfollow.
        View follow = ((View) findText(list, R.id.tvNickname, her.nickname).getParent()).findViewById(R.id.ivFocusType);
        Set<String> mine = server.store.following(MyApplication.getUserId_2());
        follow.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // a click's debounce ends on the next frame
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor("following her back", () -> mine.contains(her.id) && "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        follow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor("no longer following her", () -> !mine.contains(her.id) && "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void followingAFanBackFromMyFansListAndStopping() throws Exception {
        Store.User xiaoman = server.store.userByMobile("13900000001");
        // 小满 following me makes her my fan, so her row shows a follow-back button.
        server.store.following(xiaoman.id).add(server.store.userByMobile("13800000000").id);
        MainActivity main = loginToMain();
        click(main, R.id.llSetting);
        click(main, R.id.llFans);
        // The fans list is reached from the me tab; the test below reaches the same row type
        // through the messages tab.
        followBackAndStop(open(FansActivity.class).getWindow().getDecorView(), xiaoman);
    }

    @Test
    public void followingANewFollowerBackFromTheMessagesTab() throws Exception {
        Store.User xiaoman = server.store.userByMobile("13900000001");
        server.store.following(xiaoman.id).add(server.store.userByMobile("13800000000").id);
        MainActivity main = loginToMain();
        click(main, R.id.llMessage);
        click(main, R.id.llFollow);
        followBackAndStop(open(FocusDynamicActivity.class).getWindow().getDecorView(), xiaoman);
    }

    @Test
    public void iCannotFollowMyself() throws Exception {
        // 外婆的院子 is my own archive, so its author is me.
        FileDetailActivity detail = openArchive("外婆的院子");
        click(detail, R.id.ivFollow);
        waitFor("the refusal", () -> "不能关注自己哦".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves my following set without my own id.
        assertFalse(server.store.following(MyApplication.getUserId_2()).contains(MyApplication.getUserId_2()));
    }

    @Test
    public void anArchiveShowsItsStoriesItemsTagsAndLinkedArchives() throws Exception {
        Store.Archive train = server.store.archives.get(1);
        // Giving archive 1 one of archive 2's labels makes it expected among 爷爷的收音机's linked
        // archives, next to 一封旧信.
        String oldThings = server.store.archives.get(2).labels.iterator().next();
        train.labels.add(oldThings);
        FileDetailActivity detail = openArchive("爷爷的收音机");
        waitFor("the whole archive", () -> shows(detail, "再也没有人守着听评书了") && shows(detail, "红灯牌收音机，外壳掉了一块漆")
                && shows(detail, "一盒翻录的评书磁带") && shows(detail, "老物件") && shows(detail, "一封旧信") && shows(detail, "第一次出远门"));
        // With only the two seeded items, no 更多 link is shown.
        assertFalse(shows(detail, "更多"));
    }

    @Test
    public void moreItemsOfAnArchiveListThemAll() throws Exception {
        Store.Archive radio = server.store.archives.get(2);
        // Two more items make four, added after the seeded two. The detail page keeps the newest
        // three (收音机的说明书, 一副旧耳机, 一盒翻录的评书磁带) and drops the oldest, 红灯牌收音机.
        for (String body : new String[]{"一副旧耳机", "收音机的说明书"}) {
            Store.Item item = new Store.Item();
            item.id = server.store.nextId();
            item.body = body;
            item.create_at = Store.now(0);
            radio.items.add(item);
        }
        FileDetailActivity detail = openArchive("爷爷的收音机");
        waitFor("the newest three items", () -> shows(detail, "收音机的说明书") && shows(detail, "一盒翻录的评书磁带"));
        assertFalse(shows(detail, "红灯牌收音机，外壳掉了一块漆"));
        click(detail, R.id.tvMoreOldGoods);
        OldGoodMoreActivity more = open(OldGoodMoreActivity.class);
        waitFor("all four items", () -> shows(more, "红灯牌收音机，外壳掉了一块漆") && shows(more, "一副旧耳机"));
    }

    /** A comment by the user with this mobile on archive a. */
    private static Store.ArchiveComment comment(Store.Archive a, String mobile, String content) {
        // Adds a top-level comment. Callers set parent afterwards to make it a reply.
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
        FileDetailActivity detail = openArchive("爷爷的收音机");
        click(detail, R.id.tvComment);
        // Sending before typing must be refused with a toast, and nothing is sent.
        click(detail, R.id.tvSend);
        assertEquals("评论内容为空", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.etComment, "我家也有一台一样的");
        click(detail, R.id.tvSend);
        // A sent comment opens CommentActivity and updates the count on the detail page to 1条评论.
        waitFor("the comment sent", () -> isNext(CommentActivity.class) && shows(detail, "1条评论"));
        assertEquals(MyApplication.getUserId_2(), radio.comments.get(0).authorId);
        CommentActivity list = open(CommentActivity.class);
        waitFor("the comment listed", () -> shows(list, "我家也有一台一样的"));
    }

    @Test
    public void aReplyToACommentNamesIt() throws Exception {
        Store.Archive radio = server.store.archives.get(2);
        Store.ArchiveComment theirs = comment(radio, "13900000001", "评书是单田芳的吗");
        FileDetailActivity detail = openArchive("爷爷的收音机");
        click(detail, R.id.ivComment);
        CommentActivity list = open(CommentActivity.class);
        waitFor("their comment", () -> shows(list, "评书是单田芳的吗"));
        // The reply screen is built directly with the extras it reads: archive id, type 2 and the
        // first comment bean from the list adapter.
        Intent intent = new Intent(app(), CommentReplyActivity.class).putExtra("archiveId", radio.id).putExtra("type", 2)
                .putExtra("commentInfo", (Comment.CommentListBean) list.<LoadMoreListView>findViewById(R.id.lvComment).getAdapter().getItem(0));
        CommentReplyActivity reply = Robolectric.buildActivity(CommentReplyActivity.class, intent).setup().get();
        assertEquals("回复：小满", ((EditText) reply.findViewById(R.id.content_et)).getHint().toString());
        // Gives the field focus before typing.
        shadowOf(reply).setCurrentFocus(reply.findViewById(R.id.content_et)); // the user taps into the field
        type(reply, R.id.content_et, "是袁阔成的");
        click(reply, R.id.send_btn);
        waitFor("the reply", () -> reply.isFinishing() && radio.comments.size() == 2);
        // The new comment must point back to 小满's comment through replyTo.
        assertEquals(theirs.id, radio.comments.get(1).replyTo);
    }

    @Test
    public void theNewerCommentListExpandsRepliesLikesDeletesMineAndReplies() throws Exception {
        Store.Archive radio = server.store.archives.get(2);
        Store.ArchiveComment theirs = comment(radio, "13900000001", "评书是单田芳的吗");
        // Four replies under 小满's comment, to test that only three show until the list is
        // expanded.
        for (String text : new String[]{"第一条回复", "第二条回复", "第三条回复", "第四条回复"})
            comment(radio, "13900000002", text).parent = theirs.id;
        Store.ArchiveComment mine = comment(radio, "13800000000", "我也听过");
        loginToMain();
        FileCommentActivity.open(radio.id);
        View root = open(FileCommentActivity.class).getWindow().getDecorView();
        waitFor("the comments with three replies", () -> shows(root, "我也听过") && shows(root, "第三条回复"));
        assertFalse(shows(root, "第四条回复"));
        ((View) row(root, R.id.tvMoreText, "展开更多回复", R.id.llMoreParent).getParent()).performClick();
        waitFor("the fourth reply", () -> shows(root, "第四条回复"));
        View theirRow = row(root, R.id.tvCommentContent, "评书是单田芳的吗", R.id.clParent);
        theirRow.findViewById(R.id.ivLike).performClick();
        waitFor("my like", () -> theirs.favs.contains(MyApplication.getUserId_2()));
        settle(); // the replies' preload and the like answer, which refresh rows by the positions they had before my delete
        row(root, R.id.tvCommentContent, "我也听过", R.id.clParent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        waitFor("my comment deleted", () -> !radio.comments.contains(mine) && !shows(root, "我也听过"));
        // Tapping 小满's row opens a dialog with a comment field. Saving it must create a reply
        // whose parent is her comment and whose replyToUser is her.
        theirRow.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etComment)).setText("是袁阔成的");
        dialog.findViewById(R.id.tvSave).performClick();
        waitFor("my reply to 小满", () -> radio.comments.stream().anyMatch(c -> c.content.equals("是袁阔成的") && c.parent.equals(theirs.id) && c.replyToUser.equals(theirs.authorId)));
    }

    /** Opens the archive from its card, picks its second story from the contents, and leaves it. */
    private void readTheSecondStoryAndLeave(View card) throws Exception {
        Store.Archive radio = server.store.archives.get(2);
        // Adding two stories makes three in all, so the toolbar counts n/3.
        server.store.addStory(radio, "第二章：换了新电池");
        server.store.addStory(radio, "第三章：送去修理");
        card.performClick();
        // Built from the next started intent, with the controller kept so the test can pause and
        // stop the screen.
        ActivityController<FileDetailActivity> reading = Robolectric.buildActivity(FileDetailActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        FileDetailActivity detail = reading.get();
        waitFor("the cover", () -> shows(detail.findViewById(R.id.toolBar), "封面"));
        click(detail, R.id.llCover);
        ((ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.listView)).performItemClick(null, 2, 2);
        assertTrue(shows(detail.findViewById(R.id.toolBar), "2/3"));
        // Pausing and stopping stands for leaving the archive, the point at which the position is
        // saved.
        reading.pause().stop();
    }

    @Test
    public void theReadingPositionIsSavedOnLeavingAndUsedWhenTheArchiveOpensAgain() throws Exception {
        View card = feedCard("爷爷的收音机");
        readTheSecondStoryAndLeave(card);
        Map<String, Integer> read = server.store.archives.get(2).progress;
        // progress maps a user id to the story number, here 2.
        waitFor("the position stored", () -> Integer.valueOf(2).equals(read.get(MyApplication.getUserId_2())));
        // The same card reopens the archive, which must start at the stored second story.
        card.performClick();
        FileDetailActivity again = open(FileDetailActivity.class);
        waitFor("the second story again", () -> shows(again.findViewById(R.id.toolBar), "2/3"));
    }

    @Test
    public void theReadingPositionOnTheServerIsUsedOnAPhoneWithoutOne() throws Exception {
        Store.Archive radio = server.store.archives.get(2);
        server.store.addStory(radio, "第二章：换了新电池");
        server.store.addStory(radio, "第三章：送去修理");
        View card = feedCard("爷爷的收音机");
        // The position is put on the server after feedCard, so it exists only there. On opening,
        // the app must take the server's value.
        radio.progress.put(MyApplication.getUserId_2(), 2);
        card.performClick();
        FileDetailActivity detail = open(FileDetailActivity.class);
        waitFor("the second story", () -> shows(detail.findViewById(R.id.toolBar), "2/3"));
    }

    @Test
    public void aGuestsReadingPositionStaysOnThePhone() throws Exception {
        // Marks the app as opened before, then launches without logging in.
        SPUtil.getEditor().putBoolean(SPUtil.KEY_IS_OPEN_FIRST, false).commit();
        View root = launch().getWindow().getDecorView();
        waitFor("the recommend feed", () -> findText(root, R.id.tvTitle, "爷爷的收音机") != null);
        View card = row(root, R.id.tvTitle, "爷爷的收音机", R.id.llParent);
        readTheSecondStoryAndLeave(card);
        card.performClick();
        FileDetailActivity again = open(FileDetailActivity.class);
        waitFor("the second story again", () -> shows(again.findViewById(R.id.toolBar), "2/3"));
        // A guest's position is kept on the phone only; the server's progress map stays empty.
        assertTrue(server.store.archives.get(2).progress.isEmpty());
    }

    @Test
    public void whoLikedAnArchiveIsListed() throws Exception {
        loginToMain();
        FileFavActivity.open(server.store.archives.get(2).id);
        FileFavActivity likers = open(FileFavActivity.class);
        waitFor("its likers", () -> shows(likers, "旧事馆长") && shows(likers, "小满"));
        // 阿远 has not liked his own archive, so he is not listed.
        assertFalse(shows(likers, "阿远"));
    }

    @Test
    public void myLikesFromTheMeTabListTheArchivesILike() throws Exception {
        MainActivity main = loginToMain();
        click(main, R.id.llSetting);
        click(main, R.id.clLike);
        MyLikeActivity likes = open(MyLikeActivity.class);
        waitFor("the archives I like", () -> shows(likes, "第一次出远门") && shows(likes, "爷爷的收音机"));
        assertFalse(shows(likes, "外婆的院子"));
    }

    @Test
    public void anArchiveIReadAlongIsListedUntilIStop() throws Exception {
        Store.Archive radio = server.store.archives.get(2);
        loginToMain();
        radio.progress.put(MyApplication.getUserId_2(), 1);
        FollowActivity following = Robolectric.buildActivity(FollowActivity.class, new Intent(app(), FollowActivity.class)).setup().get();
        View root = following.getWindow().getDecorView();
        waitFor("the archive I read", () -> findText(root, R.id.name_tv, "爷爷的收音机") != null && shows(root, "作者：阿远"));
        row(root, R.id.name_tv, "爷爷的收音机", R.id.item_lly).findViewById(R.id.delete_tv).performClick();
        waitFor("no longer read along", () -> radio.progress.isEmpty() && !shows(root, "爷爷的收音机"));
    }
}
