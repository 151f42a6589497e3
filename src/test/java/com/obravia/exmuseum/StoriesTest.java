/*
 * Covers the editor of one of my archives and the screens it leads to. These include story order,
 * public and private switching, editing, publishing after preview, deleting, reading as a book,
 * story-detail navigation and sharing, tags, server drafts and a removed archive. Most tests seed
 * the test server's Store with addArchive and addStory, then open the editor from the private tab
 * through openEditor. The Store objects are the ones the server changes in place, so a test can
 * wait on fields such as a.shared or a.stories and then check the views that follow them.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.obravia.exmuseum.controller.activity.ArchiveTagActivity;
import com.obravia.exmuseum.controller.activity.DraftListActivity;
import com.obravia.exmuseum.controller.activity.MyStoryListActivity;
import com.obravia.exmuseum.controller.activity.PreviewActivity;
import com.obravia.exmuseum.controller.activity.PrivateFileEditActivity;
import com.obravia.exmuseum.controller.activity.SetTitleActivity;
import com.obravia.exmuseum.controller.activity.StoryDetailActivity;
import com.obravia.exmuseum.controller.activity.WriteStoryActivity;
import com.obravia.exmuseum.model.StoryList;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The stories of one of my archives, from its editor. */
public class StoriesTest extends MyArchivesTestBase {

    /** 私人空间 → 档案卡片 → 档案编辑页（故事列表载入） */
    private PrivateFileEditActivity openEditor(Store.Archive a) throws Exception {
        View tab = openPrivateTab();
        waitFor("my archives", () -> shows(tab, a.name));
        card(tab, a.name).findViewById(R.id.cardView).performClick();
        PrivateFileEditActivity edit = open(PrivateFileEditActivity.class);
        // Waiting on the header's chapter count taken from the Store makes sure the list has
        // loaded before any row is read.
        waitFor("the story list", () -> shows(edit, "共" + a.stories.size() + "个章节"));
        return edit;
    }

    /** The story rows under the list's header. */
    private View row(PrivateFileEditActivity edit, int i) {
        ListView lv = edit.findViewById(R.id.lvArticle);
        // The child index is offset by the header count, so row 0 is the first story. A ListView
        // only has child views for rows that are laid out.
        return lv.getChildAt(lv.getHeaderViewsCount() + i);
    }

    private void confirm() {
        // Confirms whichever dialog was shown last. Callers use it right after an action that asks
        // for confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void storyOrderToggles() throws Exception {
        Store.Archive a = addArchive("两章", "第一章的故事。");
        server.store.addStory(a, "第二章的故事。");
        PrivateFileEditActivity edit = openEditor(a);
        // The list starts newest first, so the story added second is row 0. The order button flips
        // this.
        assertTrue(shows(row(edit, 0), "第二章的故事。"));
        click(edit, R.id.ivChapter);
        waitFor("the oldest first", () -> shows(row(edit, 0), "第一章的故事。"));
    }

    @Test
    public void archiveGoesPublicAndPrivateAgain() throws Exception {
        Store.Archive a = addArchive("要公开的档案", "故事。");
        PrivateFileEditActivity edit = openEditor(a);
        // The same button toggles. After a confirm, the archive becomes public and appears in
        // server.store.shared(); a second press and confirm make it private again.
        click(edit, R.id.ivPrivate);
        confirm();
        waitFor("the archive to be public", () -> a.shared && "已公开到旧事展馆".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.shared().contains(a));
        click(edit, R.id.ivPrivate);
        confirm();
        waitFor("the archive to be private", () -> !a.shared && "已设为私密".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editStoryFromItsSwipeMenu() throws Exception {
        Store.Archive a = addArchive("改故事", "原来的故事。");
        PrivateFileEditActivity edit = openEditor(a);
        row(edit, 0).findViewById(R.id.ivEdit).performClick();
        WriteStoryActivity write = open(WriteStoryActivity.class);
        assertTrue(shows(write, "原来的故事。"));
        type(write, R.id.etContent, "改过的故事。");
        click(write, R.id.tvRight);
        waitFor("the story to change", () -> "改过的故事。".equals(a.stories.get(0).body));
        waitFor("the list to follow", () -> shows(row(edit, 0), "改过的故事。"));
    }

    @Test
    public void publishStoryOfASharedArchiveAfterPreview() throws Exception {
        Store.Archive a = addArchive("公开的档案", "第一篇。");
        // The archive is marked shared before the editor opens, and the new story is expected to
        // come out shared after preview.
        a.shared = true;
        PrivateFileEditActivity edit = openEditor(a);
        click(edit, R.id.btnCreateStore);
        WriteStoryActivity write = open(WriteStoryActivity.class);
        // Saving before any text is typed is refused with a toast.
        click(write, R.id.tvRight);
        assertEquals("请输入文字内容", ShadowToast.getTextOfLatestToast());
        type(write, R.id.etContent, "给大家看的故事。");
        click(write, R.id.tvRight);
        PreviewActivity preview = open(PreviewActivity.class);
        assertTrue(shows(preview, "给大家看的故事。"));
        click(preview, R.id.tvRight);
        waitFor("the story to be published", () -> a.stories.size() == 2);
        assertTrue(a.stories.get(1).shared);
        // The new story is second in the Store but row 0 in the list, which shows newest first.
        waitFor("the list to show it", () -> shows(row(edit, 0), "给大家看的故事。"));
    }

    @Test
    public void deleteStoryBySwiping() throws Exception {
        Store.Archive a = addArchive("删故事", "要删的故事。");
        server.store.addStory(a, "留下的故事。");
        PrivateFileEditActivity edit = openEditor(a);
        // Row 1 is the older story, 要删的故事。, because the list shows newest first. After the
        // confirm, the header count must drop to 1.
        row(edit, 1).findViewById(R.id.ivDelete).performClick();
        confirm();
        waitFor("the story to go", () -> a.stories.size() == 1 && shows(edit, "共1个章节"));
        assertEquals("留下的故事。", a.stories.get(0).body);
        assertFalse(shows(edit, "要删的故事。"));
    }

    @Test
    public void readMyArchiveAsABook() throws Exception {
        Store.Archive a = addArchive("一本书", "第一页。");
        server.store.addStory(a, "第二页。");
        PrivateFileEditActivity edit = openEditor(a);
        ListView lv = edit.findViewById(R.id.lvArticle);
        // The click passes the position including the header. The book opens at that story, shown
        // as 2/2 because the newest story is the second of two.
        lv.performItemClick(row(edit, 0), lv.getHeaderViewsCount(), 0);
        MyStoryListActivity book = open(MyStoryListActivity.class);
        waitFor("the book at the chosen story", () -> shows(book, "2/2") && shows(book, "第二页。"));
    }

    @Test
    public void storyDetailStepsThroughAndUnshares() throws Exception {
        Store.Archive a = addArchive("单篇", "第一篇正文。");
        Store.Story second = server.store.addStory(a, "第二篇正文。");
        second.shared = true;
        second.title = "第二篇";
        loginToMain();
        // The list is built by hand with Gson, which reads the unquoted JSON leniently. It holds
        // the archive id and both stories in order, the second with its title, and the screen
        // starts at position 0.
        StoryList list = new Gson().fromJson("{archive:{archive_id:" + a.id + "},article_list:[{article_id:'" + a.stories.get(0).id
                + "',create_at:'2020-01-01 10:00:00'},{article_id:'" + second.id + "',create_at:'2020-01-02 10:00:00',title:'第二篇'}]}", StoryList.class);
        StoryDetailActivity detail = start(StoryDetailActivity.class, new Intent()
                .putExtra(StoryDetailActivity.EXTRA_STORY_LIST, list).putExtra(StoryDetailActivity.EXTRA_CUR_POSITION, 0));
        waitFor("the first story", () -> shows(detail, "第一篇正文。"));
        click(detail, R.id.ivPrevious);
        // Previous at the first story and next at the last story are both refused with a toast.
        assertEquals("已经是第一篇", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.ivNext);
        waitFor("the second story", () -> shows(detail, "第二篇正文。") && shows(detail, "已分享"));
        click(detail, R.id.ivNext);
        assertEquals("已经是后一篇", ShadowToast.getTextOfLatestToast());
        // On a shared story this button unshares it at once. On an unshared story it opens the
        // title screen, where a custom title is set before sharing again.
        click(detail, R.id.llShared);
        waitFor("the story to be unshared", () -> !second.shared && shows(detail, "分享到旧事展馆"));

        click(detail, R.id.llShared);
        SetTitleActivity title = open(SetTitleActivity.class);
        click(title, R.id.ivCustomTitle);
        type(title, R.id.etTitle, "重新分享");
        click(title, R.id.btnSure);
        waitFor("the story to be shared with its title", () -> second.shared && "重新分享".equals(second.title));
        // Resharing with a new title must leave the body unchanged.
        assertEquals("第二篇正文。", second.body);

        // This button opens the writer with the current body, and saving there changes the Store
        // story.
        click(detail, R.id.btnConfirm);
        WriteStoryActivity write = open(WriteStoryActivity.class);
        assertTrue(shows(write, "第二篇正文。"));
        type(write, R.id.etContent, "第二篇改过了。");
        click(write, R.id.tvRight);
        waitFor("the story to change", () -> "第二篇改过了。".equals(second.body));
    }

    @Test
    public void editArchiveTags() throws Exception {
        Store.Archive a = addArchive("有标签的档案", "故事。");
        PrivateFileEditActivity edit = openEditor(a);
        click(edit, R.id.tvTag);
        ArchiveTagActivity tags = open(ArchiveTagActivity.class);
        waitFor("all tags", () -> shows(tags.findViewById(R.id.flALl), "旅行"));
        ViewGroup all = tags.findViewById(R.id.flALl);
        // Clicks every child of the all-tags group that shows 旅行, then saves. The archive's labels
        // must then hold one id that server.store.labels maps to that name.
        for (int i = 0; i < all.getChildCount(); i++) if (shows(all.getChildAt(i), "旅行")) all.getChildAt(i).performClick();
        click(tags, R.id.tvRight);
        waitFor("the tag to be saved", () -> a.labels.size() == 1 && "旅行".equals(server.store.labels.get(a.labels.iterator().next())));
        waitFor("the header to count it", () -> shows(edit, "1个标签"));
    }

    @Test
    public void serverDraftsListedAndDeleted() throws Exception {
        Store.Archive a = addArchive("有草稿的档案", "故事。");
        // Drafts go straight into the archive's draft list, each with a fresh id from nextId and a
        // create time from Store.now(0).
        for (String body : new String[]{"没写完的第一篇。", "没写完的第二篇。"}) {
            Store.Story d = new Store.Story();
            d.id = server.store.nextId();
            d.body = body;
            d.create_at = Store.now(0);
            a.drafts.add(d);
        }
        loginToMain();
        DraftListActivity.start(a.id);
        DraftListActivity drafts = open(DraftListActivity.class);
        waitFor("my drafts", () -> shows(drafts, "没写完的第一篇。") && shows(drafts, "没写完的第二篇。"));
        View row = find(drafts.getWindow().getDecorView(), R.id.tvContent, "没写完的第一篇。");
        while (row.findViewById(R.id.ivDelete) == null) row = (View) row.getParent();
        row.findViewById(R.id.ivDelete).performClick();
        waitFor("the draft to go", () -> a.drafts.size() == 1 && !shows(drafts, "没写完的第一篇。"));
        assertTrue(shows(drafts, "没写完的第二篇。"));
    }

    @Test
    public void serverDraftEditedAndPublished() throws Exception {
        Store.Archive a = addArchive("有草稿的档案", "故事。");
        Store.Story d = new Store.Story();
        d.id = server.store.nextId();
        d.body = "没写完的故事。";
        d.create_at = Store.now(0);
        // The draft's picture is stored as a server file and its URL is set on the draft, so
        // publishing can be checked to reuse that URL.
        server.store.files.put("draft.png", Files.readAllBytes(image("draft.png").toPath()));
        d.img_url = server.store.fileUrl("draft.png");
        a.drafts.add(d);
        PrivateFileEditActivity edit = openEditor(a);
        DraftListActivity.start(a.id);
        DraftListActivity drafts = open(DraftListActivity.class);
        waitFor("my draft", () -> shows(drafts, "没写完的故事。"));
        find(drafts.getWindow().getDecorView(), R.id.llContent, "没写完的故事。").performClick();
        WriteStoryActivity write = open(WriteStoryActivity.class);
        waitFor("the draft in the editor", () -> shows(write, "没写完的故事。"));
        type(write, R.id.etContent, "写完了的故事。");
        click(write, R.id.tvRight);
        waitFor("the story to be published", () -> a.stories.size() == 2);
        assertEquals(d.img_url, a.stories.get(1).img_url); // the draft's picture, not uploaded again
        waitFor("the list to show it", () -> shows(row(edit, 0), "写完了的故事。"));
    }

    @Test
    public void editingAStoryLeavesTheArchivesDraftAlone() throws Exception {
        Store.Archive a = addArchive("有草稿的档案", "原来的故事。");
        PrivateFileEditActivity edit = openEditor(a);
        click(edit, R.id.btnCreateStore);
        // An unfinished new story is typed and then left. Editing an existing story in between
        // must not replace it, so reopening the new-story writer must still show that text.
        type(open(WriteStoryActivity.class), R.id.etContent, "没写完的新故事。");
        row(edit, 0).findViewById(R.id.ivEdit).performClick();
        WriteStoryActivity write = open(WriteStoryActivity.class);
        type(write, R.id.etContent, "改过的故事。");
        click(write, R.id.tvRight);
        waitFor("the story to change", () -> "改过的故事。".equals(a.stories.get(0).body));
        click(edit, R.id.btnCreateStore);
        assertTrue(shows(open(WriteStoryActivity.class), "没写完的新故事。"));
    }

    @Test
    public void archiveDeletedElsewhereIsRefusedInItsEditor() throws Exception {
        Store.Archive a = addArchive("别处删掉的档案", "故事。");
        View tab = openPrivateTab();
        waitFor("my archives", () -> shows(tab, a.name));
        // The archive is removed from the Store only after its card is listed, so it is the
        // editor's own load that meets the missing archive.
        server.store.archives.remove(a);
        card(tab, a.name).findViewById(R.id.cardView).performClick();
        PrivateFileEditActivity edit = open(PrivateFileEditActivity.class);
        // As well as showing the toast, the editor must not show the story list.
        waitFor("the refusal and no story list", () -> "档案不存在".equals(ShadowToast.getTextOfLatestToast()) && !edit.findViewById(R.id.lvArticle).isShown());
    }
}
