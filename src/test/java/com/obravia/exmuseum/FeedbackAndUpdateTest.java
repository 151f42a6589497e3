/*
 * Drives the feedback screen and the version-update offer through their screens, then checks what
 * the server's store recorded, the latest toast, and the intents or services that were started.
 * Each feedback test opens the screen through openFeedback, which logs in first. Each update test
 * goes through offer, which seeds a newer version record and a downloadable file, then launches
 * the app and waits for the update dialog. The After hook clears Robolectric's record of killed
 * processes. The forced-update test kills the current process, and a leftover record would let a
 * later wasKilled check pass.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.google.gson.JsonObject;
import com.obravia.exmuseum.controller.activity.FeedbackActivity;
import com.obravia.exmuseum.controller.dialog.VersionUpdateDialog;
import com.obravia.exmuseum.service.VersionUpdateService;
import com.obravia.exmuseum.util.FileUtil;
import com.obravia.exmuseum.util.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** Jobs K4, K5: feedback with an image (nothing in this version opens it: started by its intent); the update's download, its package check and the forced mode. */
public class FeedbackAndUpdateTest extends AppTestBase {
    @After
    public void noProcessKilled() {
        ShadowProcess.clearKilledProcesses();
    }

    private FeedbackActivity openFeedback() throws Exception {
        // Logging in first matters: the submitted feedback is checked against the logged-in user's
        // id.
        loginToMain();
        // setup() runs create, start and resume, so the views are ready for type and click.
        return Robolectric.buildActivity(FeedbackActivity.class, new Intent(app(), FeedbackActivity.class)).setup().get();
    }

    @Test
    public void feedbackWithAnImageIsSent() throws Exception {
        FeedbackActivity feedback = openFeedback();
        type(feedback, R.id.etContent, "档案的封面上传后变模糊了");
        type(feedback, R.id.etContact, "13800000000");
        // The image step needs storage access, so both permissions are granted before the
        // add-image tap.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(feedback, R.id.ivAddImage);
        pick(feedback, image("screen.png"));
        // Waits until the add-image view is no longer visible, which is taken here as the sign
        // that the picked image has been uploaded.
        waitFor("the image upload", () -> !visible(feedback, R.id.ifvAdd));
        click(feedback, R.id.btnSubmit);
        // The test waits for both the finishing screen and the thank-you toast, so that submission
        // and acceptance are each confirmed.
        waitFor("the feedback", () -> feedback.isFinishing() && "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        // The store keeps posted feedback in arrival order, so index 0 is this test's only post.
        JsonObject sent = server.store.feedback.get(0);
        assertEquals("档案的封面上传后变模糊了", sent.get("content").getAsString());
        assertEquals("13800000000", sent.get("contact").getAsString());
        assertEquals(MyApplication.getUserId_2(), sent.get("user_id").getAsString());
        // The image URL must point into the server's files path, which shows the picked image went
        // through the upload rather than being sent as a local path.
        assertTrue(sent.get("img_url").getAsString().startsWith(server.base() + "files/"));
    }

    @Test
    public void feedbackWithoutAnImageIsRefused() throws Exception {
        FeedbackActivity feedback = openFeedback();
        type(feedback, R.id.etContent, "档案的封面上传后变模糊了");
        click(feedback, R.id.btnSubmit);
        // Content alone is refused because an image is required: the screen stays open and nothing
        // reaches the store.
        assertEquals("请填写你的图片", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertTrue(server.store.feedback.isEmpty());
    }

    /** A newer release (forced or not) whose package the stand-in serves; the launcher then offers it. */
    private VersionUpdateDialog offer(boolean forced) throws Exception {
        // The served bytes are plain text, not an installable package, so the download test can
        // check that a package failing the check is discarded.
        server.store.files.put("update.apk", "这不是安装包".getBytes(StandardCharsets.UTF_8));
        // One above the installed version code, so the app treats this record as newer.
        server.store.version.addProperty("version_code", MyApplication.getInstance().getVersionCode() + 1);
        server.store.version.addProperty("current_version", "2.0");
        server.store.version.addProperty("force_update", forced);
        server.store.version.addProperty("android_url", server.base() + "files/update.apk");
        // Marks the app as already opened once, so launch does not take the first-open path.
        SPUtil.getEditor().putBoolean(SPUtil.KEY_IS_OPEN_FIRST, false).commit();
        launch();
        VersionUpdateDialog[] offer = new VersionUpdateDialog[1];
        waitFor("the update offer", () -> {
            // Scans every dialog shown so far and keeps the last VersionUpdateDialog that is
            // showing. A one-element array holds it because the lambda cannot assign a local
            // variable.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof VersionUpdateDialog && d.isShowing()) offer[0] = (VersionUpdateDialog) d;
            return offer[0] != null;
        });
        // The dialog must show the offered version name, which proves it read this record.
        assertTrue(shows(offer[0].getWindow().getDecorView(), "2.0"));
        return offer[0];
    }

    @Test
    public void downloadedPackageThatIsNotThisAppIsNotInstalled() throws Exception {
        VersionUpdateDialog offer = offer(false);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        offer.findViewById(R.id.btnUpdate).performClick();
        // Tapping update must start the download service with the package URL. The test reads that
        // intent and runs the service itself, because Robolectric only records started services.
        Intent download = shadowOf(app()).getNextStartedService();
        assertEquals(server.base() + "files/update.apk", download.getStringExtra(VersionUpdateService.EXTRA_DOWNLOAD_PATH));
        // create() then startCommand(0, 1) drives the service as one start request with flags 0
        // and start id 1.
        Robolectric.buildService(VersionUpdateService.class, download).create().startCommand(0, 1);
        waitFor("the package check", () -> "下载更新包失败".equals(ShadowToast.getTextOfLatestToast()));
        File apkDir = new File(FileUtil.getProjectDir(), "apk");
        // The apk directory exists but holds no files: the downloaded package was removed after
        // failing the check, and no install screen was started.
        assertTrue(apkDir.isDirectory());
        assertEquals(0, apkDir.list().length);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateDismissedExitsTheApp() throws Exception {
        VersionUpdateDialog offer = offer(true);
        // In forced mode the cancel button is hidden, so dismissing the dialog is the only way
        // out.
        assertFalse(offer.findViewById(R.id.btnCancel).isShown());
        offer.dismiss();
        // Idling the main looper runs the dialog's dismiss handling, which Android delivers
        // through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请更新后再使用", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
