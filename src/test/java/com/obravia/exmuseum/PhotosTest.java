/*
 * Drives an archive's photo album end to end. Each test seeds an archive in the server store and
 * opens it from the private space into its editor's photos tab. It then acts on the screen and
 * checks both the store's photo list and the album's "N张照片" count. openPhotosTab must run first,
 * because it sets the edit field that the picking steps use. The tests cover several uploads at
 * once, a partly failing upload, and viewing, saving and deleting one photo.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.obravia.exmuseum.controller.activity.PhotoViewActivity;
import com.obravia.exmuseum.controller.activity.PrivateFileEditActivity;
import com.obravia.exmuseum.controller.fragment.PhotoListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.Store;

/** The photo album of one of my archives, from its editor's photos tab. */
public class PhotosTest extends MyArchivesTestBase {

    /**
     * Set by openPhotosTab and passed to pick by the tests, so it is null until that helper has
     * run.
     */
    private PrivateFileEditActivity edit;

    /** 私人空间 → 档案卡片 → 档案编辑页 → 相册 tab */
    private View openPhotosTab(Store.Archive a) throws Exception {
        View tab = openPrivateTab();
        waitFor("my archives", () -> shows(tab, a.name));
        card(tab, a.name).findViewById(R.id.cardView).performClick();
        edit = open(PrivateFileEditActivity.class);
        click(edit, R.id.llPhoto);
        View photos = fragment(edit, PhotoListFragment.class);
        // The count text must match the store, e.g. "0张照片" for a fresh archive or "1张照片" after one
        // seeded photo.
        waitFor("the album", () -> shows(photos, a.photos.size() + "张照片"));
        return photos;
    }

    private PopupWindow menu(PhotoViewActivity view) {
        click(view, R.id.ivMenu);
        return shadowOf(app()).getLatestPopupWindow();
    }

    @Test
    public void uploadSeveralPhotosAtOnce() throws Exception {
        Store.Archive a = addArchive("相册档案", "故事。");
        View photos = openPhotosTab(a);
        photos.findViewById(R.id.ivUpload).performClick();
        pick(edit, image("a.png"), image("b.png"), image("c.png"));
        waitFor("the photos to be added", () -> a.photos.size() == 3 && shows(photos, "3张照片"));
        assertTrue(a.photos.get(0).img_url.startsWith(server.base() + "files/"));
    }

    @Test
    public void aPhotoThatFailsToUploadIsNotAdded() throws Exception {
        Store.Archive a = addArchive("传一半", "故事。");
        View photos = openPhotosTab(a);
        photos.findViewById(R.id.ivUpload).performClick();
        // The second file is only named under the cache dir and never written, so just kept.png
        // reaches the store and the album reloads showing 1.
        pick(edit, image("kept.png"), new File(app().getCacheDir(), "gone.png"));
        waitFor("the album to reload", () -> !a.photos.isEmpty() && shows(photos, a.photos.size() + "张照片"));
        assertEquals(1, a.photos.size());
    }

    @Test
    public void viewSaveAndDeleteAPhoto() throws Exception {
        Store.Archive a = addArchive("看照片", "故事。");
        // Seeds the image bytes under a key and points the photo at that key's URL, so the viewer
        // has an image to save.
        server.store.files.put("old-photo", Files.readAllBytes(image("old.png").toPath()));
        Store.Photo p = new Store.Photo();
        p.id = server.store.nextId();
        p.img_url = server.store.fileUrl("old-photo");
        a.photos.add(p);
        View photos = openPhotosTab(a);
        photos.findViewById(R.id.img).performClick();
        PhotoViewActivity view = open(PhotoViewActivity.class);

        tap(menu(view).getContentView().findViewById(R.id.btnSave));
        waitFor("the photo to be saved", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存到"));

        // The menu is opened afresh before each action, so each button is taken from the latest
        // popup.
        tap(menu(view).getContentView().findViewById(R.id.btnDelete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        waitFor("the photo to go", () -> a.photos.isEmpty() && view.isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        waitFor("the album to follow", () -> shows(photos, "0张照片"));
    }
}
