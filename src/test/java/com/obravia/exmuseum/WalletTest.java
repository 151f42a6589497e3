/*
 * Drives the wallet screens under Robolectric against the in-process test server's store, using
 * helpers inherited from AppTestBase (loginToMain, waitFor, shows, click, open, settle). Each test
 * logs in, builds or opens an activity, acts on its views, then checks both what the screen shows
 * and what the store recorded. A payment is simulated in two halves: the test marks the order paid
 * in the store, then weChatAnswers hands a PayResp to WXPayEntryActivity as the WeChat SDK would.
 * Because screen data arrives asynchronously, each check on loaded content is wrapped in waitFor
 * rather than asserted at once.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.BillActivity;
import com.obravia.exmuseum.controller.activity.LoveStoreActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.SettingActivity;
import com.obravia.exmuseum.controller.activity.TaskManagerActivity;
import com.obravia.exmuseum.controller.activity.WalletActivity;
import com.obravia.exmuseum.controller.activity.WebActivity;
import com.obravia.exmuseum.controller.dialog.ProtocolDialog;
import com.obravia.exmuseum.controller.dialog.WalletDialog;
import com.obravia.exmuseum.controller.fragment.QuestionFragment;
import com.obravia.exmuseum.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.Store;

/** The wallet: top up through WeChat Pay (or not when cancelled), withdraw, the recharge agreement, bills, the task centre (a done task counted in the wallet and collected, each undone task's jump), the love store. */
public class WalletTest extends AppTestBase {
    /**
     * The logged-in user's store record, re-read before every test so account checks go to the
     * same user the app signed in as.
     */
    private Store.User me;

    @Before
    public void freshWallet() {
        me = server.store.userByMobile("13800000000");
    }

    /** 登录后打开钱包，等充值档位和余额出来 */
    private WalletActivity openWallet() throws Exception {
        loginToMain();
        // setup() runs create, start and resume, so the wallet's requests are sent; the wait below
        // lets their answers be handled before any tap.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // Waits for both the tier list and the zero balance, so later taps and balance assertions
        // do not race the loading.
        waitFor("the top-ups", () -> shows(wallet, "立即支付6元") && shows(wallet, "300红豆") && shows(wallet.findViewById(R.id.tvBalancePool), "0"));
        return wallet;
    }

    /** WeChat hands its pay result to the app's pay entry, as WeChat does through its SDK. */
    private void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        // Serialises the response fields into the bundle under the SDK's own keys, so the pay
        // entry activity can rebuild the PayResp.
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = b;
        // send starts WXPayEntryActivity with this bundle; open then brings that started activity
        // up so it handles the response.
        MMessageActV2.send(app(), args);
        open(WXPayEntryActivity.class);
    }

    @Test
    public void aTopUpPaidThroughWeChatShowsTheNewBalance() throws Exception {
        WalletActivity wallet = openWallet();
        // Choosing the 300红豆 tier must change the pay button's price from the default 6元 to 30元.
        RadioTest.tap(wallet.getWindow().getDecorView(), "300红豆");
        assertTrue(shows(wallet, "立即支付30元"));
        click(wallet, R.id.tvStartPay);
        waitFor("the order", () -> server.store.orders.size() == 1);
        Store.Order order = server.store.orders.get(0);
        // Creating the order alone credits nothing: it stays unpaid and the balance stays 0 until
        // the store marks it paid.
        assertNull(order.paid_dt);
        assertEquals(0, server.store.account(me.id).balance_pool);
        // Marked paid in the store before WeChat answers, so the balance the app fetches after
        // ERR_OK already includes the top-up.
        server.store.paid(order);
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        // The store credits 330 for this tier, not the 300 shown on its label.
        waitFor("the new balance", () -> shows(wallet.findViewById(R.id.tvBalancePool), "330"));
        assertTrue(ShadowToast.showedToast("支付成功"));
    }

    @Test
    public void aCancelledPaymentLeavesTheBalance() throws Exception {
        WalletActivity wallet = openWallet();
        // Pays with the default tier, which openWallet checked is selected.
        click(wallet, R.id.tvStartPay);
        waitFor("the order", () -> server.store.orders.size() == 1);
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        waitFor("the refusal", () -> ShadowToast.showedToast("支付未成功"));
        // A cancelled answer leaves both the shown balance and the order's paid time untouched.
        assertTrue(shows(wallet.findViewById(R.id.tvBalancePool), "0"));
        assertNull(server.store.orders.get(0).paid_dt);
    }

    @Test
    public void payTappedBeforeTheTopUpsArriveDoesNothing() throws Exception {
        loginToMain();
        // create() runs no queued task, so the top-up list's answer has not been handled yet
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).create().get();
        // performClick is called directly, since the helper would wait for content that has not
        // loaded.
        wallet.findViewById(R.id.tvStartPay).performClick();
        settle();
        // Without a loaded tier the pay button must send no order to the server.
        assertTrue(server.store.orders.isEmpty());
    }

    @Test
    public void withdrawingOpensTheRefundPageAndTheAgreementShowsInADialog() throws Exception {
        WalletActivity wallet = openWallet();
        RadioTest.tap(wallet.getWindow().getDecorView(), "提现");
        WebActivity web = open(WebActivity.class);
        assertTrue(shows(web, "提现"));
        // Robolectric's WebView only records the URL it was asked to load, so the test checks that
        // URL rather than the page.
        assertEquals(URLConfig.HOST + "refund/", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        RadioTest.tap(wallet.getWindow().getDecorView(), "《充值协议》");
        // The agreement opens as a ProtocolDialog in the wallet, not as a new activity.
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertTrue(protocol instanceof ProtocolDialog);
        assertEquals(URLConfig.HOST + "policy/charge/", shadowOf((WebView) protocol.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The text of the page a WebView loaded. */
    private static String page(WebView view) throws Exception {
        // Fetches the recorded URL itself, because Robolectric's WebView renders nothing.
        try (InputStream in = new URL(shadowOf(view).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theWithdrawPageAndTheRechargeAgreementAreServed() throws Exception {
        WalletActivity wallet = openWallet();
        RadioTest.tap(wallet.getWindow().getDecorView(), "提现");
        assertTrue(page(open(WebActivity.class).findViewById(R.id.webView)).contains("<h1>提现</h1>"));
        RadioTest.tap(wallet.getWindow().getDecorView(), "《充值协议》");
        assertTrue(page(ShadowDialog.getLatestDialog().findViewById(R.id.webView)).contains("<h1>充值协议</h1>"));
    }

    @Test
    public void theBillsListMyTopUpsAndGiftIncome() throws Exception {
        Store.Order order = new Store.Order();
        order.id = server.store.nextId();
        order.userId = me.id;
        // Charge 1 is the tier the store credits as 330, which the bill line below must show.
        order.chargeId = server.store.charges.get(1).id;
        server.store.orders.add(order);
        // Paid directly in the store, bypassing the app, so only the bill list is under test.
        server.store.paid(order);
        Store.GiftGiven g = new Store.GiftGiven();
        g.id = server.store.nextId();
        g.giverId = server.store.userByMobile("13900000001").id;
        g.receiverId = me.id;
        g.giftId = server.store.gifts.get(4).id;
        // Two of gift 4 given to the user's first audio; the bill must show them as one income
        // line of 20.
        g.count = 2;
        g.kind = "audio";
        g.targetId = server.store.audios.get(0).id;
        g.create_at = Store.now(0);
        server.store.given.add(g);
        WalletActivity wallet = openWallet();
        RadioTest.tap(wallet.getWindow().getDecorView(), "账单明细");
        BillActivity bills = open(BillActivity.class);
        waitFor("the bills", () -> shows(bills, "钱包充值330红豆") && shows(bills, "礼物收入20红豆-来自小满"));
    }

    /** The button of the task row that shows name. */
    private static View taskButton(Activity tasks, String name) {
        View row = RadioTest.find(tasks.getWindow().getDecorView(), name);
        while (row.findViewById(R.id.tvGet) == null) row = (View) row.getParent();
        return row.findViewById(R.id.tvGet);
    }

    @Test
    public void aDoneTaskIsCountedInTheWalletAndItsFlowersCollected() throws Exception {
        WalletActivity wallet = openWallet();
        // The wallet offers 去领取 only once it has counted a finished, uncollected task.
        waitFor("the finished task count", () -> shows(wallet, "去领取"));
        RadioTest.tap(wallet.getWindow().getDecorView(), "去领取");
        TaskManagerActivity tasks = open(TaskManagerActivity.class);
        waitFor("the tasks", () -> shows(tasks, "创建一个档案") && shows(tasks, "送出一份礼物"));
        // The archive task is already done, so its button waits for collection rather than jumping
        // elsewhere.
        assertTrue(shows(taskButton(tasks, "创建一个档案"), "待领取"));
        taskButton(tasks, "创建一个档案").performClick();
        // Collecting must update both the flower count and the row's state before the store is
        // checked.
        waitFor("the reward", () -> shows(tasks.findViewById(R.id.ivFlowerNum), "20") && shows(taskButton(tasks, "创建一个档案"), "已完成"));
        // The collected reward lands in the account's out_rf_pool in the store.
        assertEquals(20, server.store.account(me.id).out_rf_pool);
        assertTrue(ShadowToast.showedToast("领取成功"));
    }

    @Test
    public void eachUndoneTasksButtonGoesWhereItIsDone() throws Exception {
        loginToMain();
        TaskManagerActivity tasks = Robolectric.buildActivity(TaskManagerActivity.class).setup().get();
        waitFor("the tasks", () -> shows(tasks, "完善个人简介") && shows(tasks, "送出一份礼物"));
        taskButton(tasks, "完善个人简介").performClick();
        // The profile task jumps to settings as a started activity.
        assertTrue(isNext(SettingActivity.class));
        taskButton(tasks, "首次充值").performClick();
        // The first top-up task opens the wallet as a dialog over the task list, not as
        // WalletActivity.
        waitFor("the wallet", () -> ShadowDialog.getLatestDialog() instanceof WalletDialog);
        taskButton(tasks, "送出一份礼物").performClick();
        // The gift task has no target screen and only shows a toast.
        assertTrue(ShadowToast.showedToast("这个无需跳转哦"));
    }

    @Test
    public void aTopUpInTheWalletDialogShowsItsNewBalance() throws Exception {
        loginToMain();
        TaskManagerActivity tasks = Robolectric.buildActivity(TaskManagerActivity.class).setup().get();
        waitFor("the tasks", () -> shows(tasks, "首次充值"));
        taskButton(tasks, "首次充值").performClick();
        // Waits for the dialog to be showing too, since it may exist before its window is up.
        waitFor("the wallet", () -> ShadowDialog.getLatestDialog() instanceof WalletDialog && ShadowDialog.getLatestDialog().isShowing());
        View wallet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor("the top-ups", () -> shows(wallet, "立即支付6元"));
        wallet.findViewById(R.id.tvStartPay).performClick();
        waitFor("the order", () -> server.store.orders.size() == 1);
        server.store.paid(server.store.orders.get(0));
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        // The default 6元 tier credits 60, found by text inside the dialog's balance view.
        waitFor("the new balance", () -> findText(wallet, R.id.tvBalancePool, "60") != null);
    }

    @Test
    public void aTaskDoneOnTheSquareClosesTheTasksOnTheSquareTab() throws Exception {
        Store.Task answer = new Store.Task();
        answer.id = server.store.nextId();
        answer.name = "回答一个问题";
        answer.desc = "在广场回答一个提问";
        answer.kind = "answer";
        // The button of a task with this jump type is expected to close the task list and show the
        // square on the main screen.
        answer.jump_type = 6;
        server.store.tasks.add(answer);
        MainActivity main = loginToMain();
        TaskManagerActivity tasks = Robolectric.buildActivity(TaskManagerActivity.class).setup().get();
        waitFor("the tasks", () -> shows(tasks, "回答一个问题"));
        taskButton(tasks, "回答一个问题").performClick();
        // The task list finishes at once; the square's fragment becomes visible on main
        // afterwards.
        assertTrue(tasks.isFinishing());
        waitFor("the square", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof QuestionFragment && f.isVisible()));
    }

    @Test
    public void theLoveStoreOpensWithItsList() throws Exception {
        loginToMain();
        LoveStoreActivity store = Robolectric.buildActivity(LoveStoreActivity.class).setup().get();
        // The list's item title appears only after the store list has loaded; the page title is
        // checked afterwards.
        waitFor("the list", () -> shows(store, "CCD胶片 相册 回忆录"));
        assertTrue(shows(store, "爱情士多"));
    }
}
