/*
 * Drives the items tab of a seeded archive through the running app against the in-process test
 * server, checking both the screens and what the server's store records. Helpers write items
 * straight into Store archives; openItemsTab then walks from the private tab to the archive's
 * editor and its items fragment, and openDetail goes on to one item's detail screen. Each test
 * changes the store before opening any screen, because the screens read the store when they load.
 * confirm presses the confirm button of the latest dialog, so it has to follow the click that
 * shows that dialog.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obravia.exmuseum.controller.activity.CreateOldGoodActivity;
import com.obravia.exmuseum.controller.activity.OldGoodDetailActivity;
import com.obravia.exmuseum.controller.activity.PrivateFileEditActivity;
import com.obravia.exmuseum.controller.activity.UploadImageDetailActivity;
import com.obravia.exmuseum.controller.fragment.OldGoodsFragment;
import com.obravia.exmuseum.model.OldGoodIds;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.Store;

/** The items (old goods) of one of my archives, from its editor's items tab. */
public class ItemsTest extends MyArchivesTestBase {

    /**
     * Seeds an item directly into the archive with a fresh store id and a creation time from
     * Store.now(0). No request is made, so it must be called before the screens that list items
     * are opened.
     */
    private Store.Item addItem(Store.Archive a, String body) {
        Store.Item i = new Store.Item();
        i.id = server.store.nextId();
        i.body = body;
        i.create_at = Store.now(0);
        a.items.add(i);
        return i;
    }

    /** 私人空间 → 档案卡片 → 档案编辑页 → 旧物 tab */
    private View openItemsTab(PrivateFileEditActivity[] editor, Store.Archive a) throws Exception {
        // The editor goes back to the caller through the one-slot array while the method returns
        // the items fragment's view. The wait on the 共有N件前任旧物 count ties the check to
        // a.items.size(), so it passes only once the fragment has loaded the archive's current
        // items.
        View tab = openPrivateTab();
        waitFor("my archives", () -> shows(tab, a.name));
        card(tab, a.name).findViewById(R.id.cardView).performClick();
        PrivateFileEditActivity edit = editor[0] = open(PrivateFileEditActivity.class);
        click(edit, R.id.llOldGoods);
        View items = fragment(edit, OldGoodsFragment.class);
        waitFor("the items", () -> shows(items, "共有" + a.items.size() + "件前任旧物"));
        return items;
    }

    /** The items tab of my archive → an item's detail. */
    private OldGoodDetailActivity openDetail(Store.Archive a, String body) throws Exception {
        // A throwaway array is passed because only the detail screen is needed here.
        View items = openItemsTab(new PrivateFileEditActivity[1], a);
        // Clicking the view under llOldGoods that shows the body is what starts the detail screen
        // taken on the next line.
        find(items, R.id.llOldGoods, body).performClick();
        OldGoodDetailActivity detail = open(OldGoodDetailActivity.class);
        waitFor("the item", () -> shows(detail, body));
        return detail;
    }

    /**
     * Only the most recent dialog is used, and it must have a btnConfirm in its layout.
     */
    private void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void itemsTabListsThemAndTheyGoPublicAndPrivate() throws Exception {
        Store.Archive a = addArchive("有旧物的档案", "故事。");
        addItem(a, "一只旧搪瓷杯。");
        View items = openItemsTab(new PrivateFileEditActivity[1], a);
        assertTrue(shows(items, "一只旧搪瓷杯。"));
        // Each tap on ivPrivate flips the archive's item_shared flag and needs a dialog
        // confirmation. Each wait checks both the store flag and the matching toast, so the second
        // toggle starts from the public state the first one set.
        items.findViewById(R.id.ivPrivate).performClick();
        confirm();
        waitFor("the items to be public", () -> a.item_shared && "旧物已公开".equals(ShadowToast.getTextOfLatestToast()));
        items.findViewById(R.id.ivPrivate).performClick();
        confirm();
        waitFor("the items to be private", () -> !a.item_shared && "旧物已设为私密".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addItemWithTextAndImage() throws Exception {
        Store.Archive a = addArchive("添旧物", "故事。");
        PrivateFileEditActivity[] edit = new PrivateFileEditActivity[1];
        View items = openItemsTab(edit, a);
        items.findViewById(R.id.btnCreateOldGood).performClick();
        CreateOldGoodActivity create = open(CreateOldGoodActivity.class);
        type(create, R.id.etContent, "奶奶的顶针。");
        click(create, R.id.btnConfirm);
        // With text but no image the screen refuses before any request, so the toast can be read
        // at once without waiting.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // Counts the stored files so each upload shows up as growth past this baseline: the first
        // upload makes it files + 1 and the second files + 2, hence the > files + 1 in the later
        // wait.
        int files = server.store.files.size();
        click(create, R.id.ivChangeImage);
        pick(create, image("thimble.png"));
        crop(create);
        waitFor("the picture to be uploaded", () -> server.store.files.size() > files && !loading());
        click(create, R.id.ivChangeImage);
        // Deleting from the image detail screen clears the picked picture, and ivEmpty is shown
        // again. The file already uploaded stays in the store, which is why the count keeps
        // growing.
        click(open(UploadImageDetailActivity.class), R.id.tvDelete);
        assertTrue(visible(create, R.id.ivEmpty));
        click(create, R.id.ivChangeImage);
        pick(create, image("thimble.png"));
        crop(create);
        waitFor("the picture to be uploaded again", () -> server.store.files.size() > files + 1 && !loading());
        // Now that an image is set, emptying the text checks the other validation.
        type(create, R.id.etContent, "");
        click(create, R.id.btnConfirm);
        assertEquals("故事内容不能为空", ShadowToast.getTextOfLatestToast());
        type(create, R.id.etContent, "奶奶的顶针。");
        // ivMiddle is chosen before confirming, and the store is then checked to hold align 101
        // for the new item.
        click(create, R.id.ivMiddle);
        click(create, R.id.btnConfirm);
        waitFor("the item to be added", () -> a.items.size() == 1);
        assertEquals("奶奶的顶针。", a.items.get(0).body);
        assertEquals(101, a.items.get(0).align);
        // The image URL must point under the test server's files path, so the item uses the
        // uploaded file.
        assertTrue(a.items.get(0).img_url.startsWith(server.base() + "files/"));
        waitFor("the tab to list it", () -> shows(items, "奶奶的顶针。") && shows(items, "共有1件前任旧物"));
    }

    @Test
    public void editItemFromItsDetail() throws Exception {
        Store.Archive a = addArchive("改旧物", "故事。");
        Store.Item i = addItem(a, "一把旧钥匙。");
        OldGoodDetailActivity detail = openDetail(a, "一把旧钥匙。");
        click(detail, R.id.tvEdit);
        CreateOldGoodActivity edit = open(CreateOldGoodActivity.class);
        assertTrue(shows(edit, "一把旧钥匙。"));
        type(edit, R.id.etContent, "一把开老屋的钥匙。");
        click(edit, R.id.btnConfirm);
        // i is the same object that was seeded, so its body changing shows the server updated it
        // in place. The editor finishing shows the screen closed itself after saving.
        waitFor("the item to change and its editor to close", () -> "一把开老屋的钥匙。".equals(i.body) && edit.isFinishing());
    }

    @Test
    public void pageThroughItemDetails() throws Exception {
        Store.Archive a = addArchive("翻旧物", "故事。");
        addItem(a, "第一件旧物。");
        addItem(a, "第二件旧物。");
        OldGoodDetailActivity detail = openDetail(a, "第二件旧物。");
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor("the next item and the end of the list", () -> shows(detail, "第一件旧物。")
                && "已经到达最后一页了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void likeAndUnlikeASharedItemOnly() throws Exception {
        Store.Archive a = addArchive("喜欢旧物", "故事。");
        Store.Item i = addItem(a, "一台缝纫机。");
        // Set before the detail screen opens, so that screen sees the items as shared.
        a.item_shared = true;
        OldGoodDetailActivity detail = openDetail(a, "一台缝纫机。");
        click(detail, R.id.ivHear);
        // favs holds liker ids. The counter text is checked alongside it: 1 after the like and 0
        // after the like is taken back.
        waitFor("the like", () -> i.favs.contains(me.id) && shows(detail.findViewById(R.id.tvHeardNum), "1"));
        click(detail, R.id.ivHear);
        waitFor("the like taken back", () -> i.favs.isEmpty() && shows(detail.findViewById(R.id.tvHeardNum), "0"));

        // Reopens the same item through OldGoodDetailActivity.open with an explicit id list, index
        // 0, MODE_MY_LIST and the flags false, true. item_shared is still true, yet this screen
        // answers the like with the share-first toast, so the refusal comes from how the screen
        // was opened.
        ArrayList<OldGoodIds> ids = new ArrayList<>();
        ids.add(new OldGoodIds(a.id, i.id));
        OldGoodDetailActivity.open(detail, false, true, ids, 0, OldGoodDetailActivity.MODE_MY_LIST);
        OldGoodDetailActivity unshared = open(OldGoodDetailActivity.class);
        click(unshared, R.id.ivHear);
        assertEquals("分享后才能点赞哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestsMeetTheLoginGateOnItemLikes() throws Exception {
        Store.Archive a = addArchive("别人看的旧物", "故事。");
        Store.Item i = addItem(a, "一盏煤油灯。");
        a.item_shared = true;
        // launch() starts the app without logging in, so the detail screen is seen as a guest.
        Activity guide = launch();
        ArrayList<OldGoodIds> ids = new ArrayList<>();
        ids.add(new OldGoodIds(a.id, i.id));
        // Opened from that first activity with the flags true, false and MODE_DIFFERENT.
        OldGoodDetailActivity.open(guide, true, false, ids, 0, OldGoodDetailActivity.MODE_DIFFERENT);
        OldGoodDetailActivity detail = open(OldGoodDetailActivity.class);
        waitFor("the item", () -> shows(detail, "一盏煤油灯。"));
        click(detail, R.id.ivHear);
        // No state change is expected, so instead of waiting on a condition the test spends eleven
        // polls (the lambda turns true once the counter passes 10). This gives any request time to
        // reach the store, and the one-slot array lets the lambda keep the count.
        int[] idles = {0};
        waitFor("a moment for a request", () -> ++idles[0] > 10);
        // The like must not reach the store, and the session-expired toast must not appear either:
        // the tap has to stop at the login gate.
        assertTrue(i.favs.isEmpty());
        assertFalse("登录身份过期".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deleteItemFromItsDetail() throws Exception {
        Store.Archive a = addArchive("删旧物", "故事。");
        addItem(a, "一双布鞋。");
        OldGoodDetailActivity detail = openDetail(a, "一双布鞋。");
        click(detail, R.id.tvDelete);
        confirm();
        // Waits until the store's item list is empty and the detail screen is finishing.
        waitFor("the item to go", () -> a.items.isEmpty() && detail.isFinishing());
    }
}
