/*
 * Drives the share sheet of the archive 爷爷的收音机, and the report screen reached from that sheet,
 * against the test server's Store. A platform counts as installed only once UMShareAPI.setAccount
 * has given it an account. Only then does a click reach ShareAction.SENT; without an account the
 * sheet stays open and nothing is sent. Reports are checked by reading the JSON objects the server
 * stored.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.ReportedActivity;
import com.obravia.exmuseum.controller.dialog.ShareConfig;
import com.obravia.exmuseum.controller.dialog.ShareExDialog;
import com.obravia.exmuseum.controller.dialog.SharedDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMMin;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Store;

/** Jobs K1–K3: sharing an archive's link to a platform's app (only when that app is installed), a mini-program card; reporting an archive. */
public class ShareAndReportTest extends AppTestBase {

    /**
     * Runs after each test. The accounts and ShareAction.SENT are reached through static calls and
     * fields, so clearing them here stops one test's installs or shares from carrying into the
     * next.
     */
    @After
    public void noAppsInstalled() {
        for (SHARE_MEDIA p : SHARE_MEDIA.values()) UMShareAPI.setAccount(p, null);
        ShareAction.SENT.clear();
    }

    /** A platform's app with an account signed in: the share stand-in then takes shares to it. */
    private static void install(SHARE_MEDIA platform) {
        UMShareAPI.setAccount(platform, Map.of("uid", "u1", "name", "旧事馆长"));
    }

    /** The archive 爷爷的收音机 from its feed card, with its share sheet open. */
    private SharedDialog openShareSheet(FileDetailActivity[] detail) throws Exception {
        feedCard("爷爷的收音机").performClick();
        detail[0] = open(FileDetailActivity.class);
        FileDetailActivity d = detail[0];
        // Waits until the favourites count matches the Store's favs, so the archive has loaded
        // before the share button is pressed.
        waitFor("the archive", () -> shows(d.findViewById(R.id.tvHeardNum), String.valueOf(radio().favs.size())));
        click(d, R.id.reported_llay);
        // Returns the first SharedDialog that is still showing. If none is showing, the helper
        // fails instead of returning null.
        for (Dialog x : ShadowDialog.getShownDialogs()) if (x instanceof SharedDialog && x.isShowing()) return (SharedDialog) x;
        throw new AssertionError("no share sheet");
    }

    private Store.Archive radio() {
        for (Store.Archive a : server.store.archives) if (a.name.equals("爷爷的收音机")) return a;
        throw new AssertionError();
    }

    @Test
    public void archiveLinkIsSharedOnlyToAnInstalledApp() throws Exception {
        FileDetailActivity[] detail = new FileDetailActivity[1];
        SharedDialog sheet = openShareSheet(detail);
        // With no account for WEIXIN, this click must send nothing, keep the sheet open and leave
        // no loading dialog showing.
        sheet.findViewById(R.id.wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShareAction.SENT.isEmpty() && sheet.isShowing());
        assertFalse(detail[0].getLoadingDialog().isShowing());
        // One installed account serves the circle button too, which shares to WEIXIN_CIRCLE. The
        // card's title is the archive name and its description is the first story's body.
        install(SHARE_MEDIA.WEIXIN);
        sheet.findViewById(R.id.wechatCircle).performClick();
        assertFalse(sheet.isShowing());
        ShareAction sent = ShareAction.SENT.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, sent.getPlatform());
        BaseMediaObject card = sent.getMedia();
        assertEquals("爷爷的收音机", card.getTitle());
        assertEquals(radio().stories.get(0).body, card.getDescription());
    }

    @Test
    public void weiboGetsTheLinkAsText() throws Exception {
        install(SHARE_MEDIA.SINA);
        openShareSheet(new FileDetailActivity[1]).findViewById(R.id.weibo).performClick();
        ShareAction sent = ShareAction.SENT.get(0);
        assertEquals(SHARE_MEDIA.SINA, sent.getPlatform());
        // The expected text is a fixed lead-in, the archive name and the app tag, followed by
        // URLConfig.shareArchie of the archive id.
        assertEquals("我分享了一个故事 爷爷的收音机   @前任博物馆APP  " + URLConfig.shareArchie(radio().id), sent.getText());
    }

    @Test
    public void miniProgramCardIsRecordedOnceShared() throws Exception {
        MainActivity main = loginToMain();
        // The sheet is built by hand over the main screen with a default ShareConfig. The first
        // click, with nothing installed, must toast the failure and store no share record.
        ShareExDialog sheet = new ShareExDialog(main, new ShareConfig());
        sheet.show();
        sheet.findViewById(R.id.wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing() && server.store.shareRecords.isEmpty());
        install(SHARE_MEDIA.WEIXIN);
        sheet.findViewById(R.id.wechat).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(ShareAction.SENT.get(0).getMedia() instanceof UMMin);
        waitFor("the share record", () -> server.store.shareRecords.size() == 1);
        // The stored record's first field must be the logged-in user's id.
        assertEquals(MyApplication.getUserId_2(), server.store.shareRecords.get(0)[0]);
    }

    /** The archive's share sheet → report. */
    private ReportedActivity openReport() throws Exception {
        openShareSheet(new FileDetailActivity[1]).findViewById(R.id.ivReport).performClick();
        return open(ReportedActivity.class);
    }

    @Test
    public void archiveReportOfAChosenTypeIsStored() throws Exception {
        ReportedActivity report = openReport();
        // After choosing a type and submitting, the test waits until the screen is finishing and
        // shows the success toast, then reads the stored report.
        click(report, R.id.llAbuse);
        click(report, R.id.btnReported);
        waitFor("the report", () -> report.isFinishing() && "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = server.store.reports.get(0);
        assertEquals(radio().id, stored.get("target").getAsString());
        assertEquals("archive", stored.get("kind").getAsString());
        assertEquals("辱骂攻击", stored.get("type").getAsString());
    }

    @Test
    public void reasonOfMyOwnIsReportedAsAnotherReason() throws Exception {
        ReportedActivity report = openReport();
        click(report, R.id.llAbuse);
        // A reason typed after choosing a type replaces that type with the other-reason label, and
        // the typed text is sent as content.
        type(report, R.id.etCause, "盗用了我的照片");
        click(report, R.id.btnReported);
        waitFor("the report", report::isFinishing);
        JsonObject stored = server.store.reports.get(0);
        assertEquals("其他原因", stored.get("type").getAsString());
        assertEquals("盗用了我的照片", stored.get("content").getAsString());
    }
}
