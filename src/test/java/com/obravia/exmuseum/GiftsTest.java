/*
 * Covers giving gifts and tips from the audio detail screen, and the lists of gifts given and
 * received. Each test seeds the server's store, drives the screens, and checks both the balances
 * the store moved and the text the screens show. Before each test, me is read from the store as
 * the logged-in account. The given helper adds gifts received by me, with a chosen giver, gift
 * name, count and target. There are two ways into giving: tapGiftTwice uses the send sheet opened
 * from the detail screen, and openTipPanel builds a GiveGiftDialog directly against the open
 * detail screen. Balances are set before the screen opens. aGiftTheServerRefusesIsNotSent changes
 * one afterwards to show that the app pre-checks its own earlier copy.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.FragmentActivity;

import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.GiftRankingActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.MyGiftActivity;
import com.obravia.exmuseum.controller.activity.MyGiftListActivity;
import com.obravia.exmuseum.controller.activity.RadioDetailActivity;
import com.obravia.exmuseum.controller.activity.TaskManagerActivity;
import com.obravia.exmuseum.controller.activity.WalletActivity;
import com.obravia.exmuseum.controller.dialog.ActionTipDialog;
import com.obravia.exmuseum.controller.dialog.CommonDialog;
import com.obravia.exmuseum.controller.dialog.GiveGiftDialog;
import com.obravia.exmuseum.controller.dialog.WalletDialog;
import com.obravia.exmuseum.controller.fragment.GiftListDialogFragment;
import com.obravia.exmuseum.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kotlin.Unit;
import server.Store;

/** Gifts: send a gift with the balance pre-check (sent, or the wallet when too little), a post's givers, tip an audio N times (or be sent to the tasks or the wallet when short), gift ranking, gifts I received, my gifts. */
public class GiftsTest extends AppTestBase {
    /**
     * The account the tests act as. Its id keys the balance accounts and is the receiver of every
     * record made by given.
     */
    private Store.User me;

    @Before
    public void freshAccounts() {
        // Re-read in each @Before, so the field refers to the user record in the store of the
        // current test.
        me = server.store.userByMobile("13800000000");
    }

    /** 送礼面板：点一下礼物选中，再点一下送出 */
    private void tapGiftTwice(FragmentActivity a, String name) throws Exception {
        click(a, R.id.ivGiveGift);
        // The send sheet is a DialogFragment added under the tag send_gift. requireView throws if
        // the sheet's view has not been created yet.
        View sheet = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("send_gift")).requireView();
        waitFor("the gifts", () -> shows(sheet, name));
        RadioTest.tap(sheet, name);
        RadioTest.tap(sheet, name);
    }

    @Test
    public void aGiftWithEnoughBalanceIsSentToTheAuthor() throws Exception {
        Store.Audio audio = server.store.audios.get(0);
        // 12 covers one gift that costs 10 here. After sending, 12 − 10 leaves 2 in the giver's
        // balance_pool, and the author's refund_pool gains 10.
        server.store.account(me.id).balance_pool = 12;
        RadioDetailActivity detail = RadioTest.openAudio(this, audio);
        tapGiftTwice(detail, "花束");
        // Sending asks for confirmation in a CommonDialog before anything is posted.
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor("the gift", () -> ShadowToast.showedToast("赠送成功"));
        assertEquals(2, server.store.account(me.id).balance_pool);
        assertEquals(10, server.store.account(audio.authorId).refund_pool);
        // The giver count on the detail screen goes from 0 to 1 once the gift is recorded.
        waitFor("the giver count", () -> shows(detail, "1位馆友送出了贴纸"));
    }

    @Test
    public void aGiftTheServerRefusesIsNotSent() throws Exception {
        server.store.account(me.id).balance_pool = 12;
        RadioDetailActivity detail = RadioTest.openAudio(this, server.store.audios.get(0));
        tapGiftTwice(detail, "花束");
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        server.store.account(me.id).balance_pool = 3; // spent meanwhile: the app still holds 12
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        // The server's own check refuses the gift. Nothing is added to given, and the giver count
        // stays at 0.
        waitFor("the refusal", () -> ShadowToast.showedToast("红豆余额不足"));
        assertTrue(server.store.given.isEmpty());
        assertTrue(shows(detail, "0位馆友送出了贴纸"));
    }

    @Test
    public void tooLittleBalanceOpensTheWallet() throws Exception {
        // 9 is below the 10 this gift costs. The app's pre-check opens the wallet dialog without
        // posting, and the store's balance stays 9.
        server.store.account(me.id).balance_pool = 9;
        RadioDetailActivity detail = RadioTest.openAudio(this, server.store.audios.get(0));
        tapGiftTwice(detail, "花束");
        waitFor("the wallet", () -> ShadowDialog.getLatestDialog() instanceof WalletDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.store.given.isEmpty());
        assertEquals(9, server.store.account(me.id).balance_pool);
    }

    private Store.GiftGiven given(String giverMobile, String gift, int count, String kind, String id) {
        Store.GiftGiven g = new Store.GiftGiven();
        // Each record gets a fresh id from the store, so several gifts can coexist.
        g.id = server.store.nextId();
        g.giverId = server.store.userByMobile(giverMobile).id;
        g.receiverId = me.id;
        // Resolves the gift id by name. A name not found in the store's gifts leaves giftId at its
        // default.
        for (Store.Gift x : server.store.gifts) if (x.name.equals(gift)) g.giftId = x.id;
        g.count = count;
        g.kind = kind;
        g.targetId = id;
        g.create_at = Store.now(1);
        server.store.given.add(g);
        return g;
    }

    @Test
    public void aPostsGiftListShowsWhoGaveWhat() throws Exception {
        // Post 900 gets two records and post 901 gets one. The sheet for 900 must total 3 gifts (1
        // + 2) and leave out the gift given on 901.
        given("13900000001", "花束", 1, "circlepost", "900");
        given("13900000002", "贴纸", 2, "circlepost", "900");
        given("13900000002", "城堡", 1, "circlepost", "901");
        MainActivity main = loginToMain();
        // The gift list is shown directly for post 900. The last argument is a callback that only
        // returns Unit.INSTANCE.
        new GiftListDialogFragment(URLConfig.gifts("900"), 0, () -> Unit.INSTANCE).show(main.getSupportFragmentManager(), "gifts");
        // Idling the looper commits the fragment transaction, so the sheet's view exists before
        // requireView.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = main.getSupportFragmentManager().findFragmentByTag("gifts").requireView();
        waitFor("the givers", () -> shows(sheet, "3个礼物"));
        assertTrue(shows(sheet, "小满") && shows(sheet, "花束") && shows(sheet, "阿远") && shows(sheet, "贴纸"));
        assertFalse(shows(sheet, "城堡"));
    }

    /** The comment, gift list and send sheets, shown when the system re-creates their screen, close without a crash. */
    @Test
    public void sheetsOfARecreatedScreenClose() throws Exception {
        RadioDetailActivity detail = RadioTest.openAudio(this, server.store.audios.get(0));
        click(detail, R.id.ivComment);
        new GiftListDialogFragment(URLConfig.gifts("900"), 0, () -> Unit.INSTANCE).show(detail.getSupportFragmentManager(), "gifts");
        click(detail, R.id.ivGiveGift);
        detail.recreate();
        settle();
        // After recreate, the application's current activity must be a new RadioDetailActivity,
        // not the old instance.
        FragmentActivity again = MyApplication.getInstance().getCurActivity();
        assertTrue(again instanceof RadioDetailActivity && again != detail);
        // None of the three sheets shown on the old screen may be restored on the new one under
        // its tag.
        for (String sheet : new String[]{"comment", "gifts", "send_gift"}) assertNull(again.getSupportFragmentManager().findFragmentByTag(sheet));
    }

    /** 打赏面板（音频详情给它当前音频），等礼物列好 */
    private GiveGiftDialog openTipPanel(Store.Audio a) throws Exception {
        RadioDetailActivity detail = RadioTest.openAudio(this, a);
        // The dialog is given the audio id and the result the detail screen loaded.
        GiveGiftDialog tip = new GiveGiftDialog(detail, a.id, detail.getResult());
        tip.show();
        // Waits both for a gift name to appear and for the tip settings key to be written to
        // shared preferences. Together these are taken as the sign that the gifts and counts have
        // arrived.
        waitFor("the tip gifts and counts", () -> shows(tip.getWindow().getDecorView(), "棒棒糖") && SPUtil.getSP().contains("key_tip_setting"));
        return tip;
    }

    @Test
    public void anAudioIsTippedThreeFreeFlowers() throws Exception {
        Store.Audio a = server.store.audios.get(0);
        // Five free flowers are set in out_rf_pool. Tipping three leaves 5 − 3 = 2, and the
        // author's in_rf_pool receives 3.
        server.store.account(me.id).out_rf_pool = 5;
        GiveGiftDialog tip = openTipPanel(a);
        tip.findViewById(R.id.llSendGive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The count picker opens as a popup window. Tapping 3 sets the count, which the panel
        // shows as x3.
        RadioTest.tap(shadowOf(app()).getLatestPopupWindow().getContentView(), "3");
        assertTrue(shows(tip.findViewById(R.id.tvNum), "x3"));
        tip.findViewById(R.id.tvReward).performClick();
        waitFor("the tip", () -> !tip.isShowing());
        assertEquals(2, server.store.account(me.id).out_rf_pool);
        assertEquals(3, server.store.account(a.authorId).in_rf_pool);
        assertEquals(3, server.store.given.get(0).count);
        // A fresh dialog for the same audio loads the balance again, so it must now show the 2
        // flowers left.
        GiveGiftDialog next = new GiveGiftDialog(tip.getContext(), a.id, tip.getRadioDetail());
        next.show();
        waitFor("the flowers left", () -> shows(next.findViewById(R.id.tvFreeNum), "2"));
    }

    @Test
    public void tippingWithoutFlowersOrBeansSendsToTheTasksOrTheWallet() throws Exception {
        GiveGiftDialog tip = openTipPanel(server.store.audios.get(0));
        // With no flowers, tipping from the first page opens an ActionTipDialog whose action leads
        // to the task screen.
        tip.findViewById(R.id.tvReward).performClick();
        waitFor("the flower tip", () -> ShadowDialog.getLatestDialog() instanceof ActionTipDialog);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的小红花余额不足"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAction).performClick();
        assertTrue(isNext(TaskManagerActivity.class));
        // Takes the task-screen intent off the started-activity queue, so the next isNext looks at
        // what the bean tip starts.
        shadowOf(app()).getNextStartedActivity();
        ((ViewPager) tip.findViewById(R.id.viewPage)).setCurrentItem(1);
        // Page 1 of the pager is the bean tip. With no beans, its action leads to the wallet
        // screen instead.
        tip.findViewById(R.id.tvReward).performClick();
        waitFor("the bean tip", () -> ShadowDialog.getLatestDialog().isShowing() && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的红豆余额不足"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAction).performClick();
        assertTrue(isNext(WalletActivity.class));
        // Neither refused tip recorded a gift.
        assertTrue(server.store.given.isEmpty());
    }

    @Test
    public void theGiftRankingShowsMyGiversAndWhatIReceivedAndSent() throws Exception {
        given("13900000001", "花束", 2, "audio", server.store.audios.get(0).id);
        given("13900000002", "贴纸", 1, "circlepost", "900");
        Store.GiftGiven sent = given("13900000002", "城堡", 1, "audio", server.store.audios.get(1).id);
        // The third record is reversed so that me gave it to the second user, which puts one entry
        // in the sent list.
        sent.giverId = me.id;
        sent.receiverId = server.store.userByMobile("13900000002").id;
        loginToMain();
        GiftRankingActivity ranking = Robolectric.buildActivity(GiftRankingActivity.class).setup().get();
        // The three lists load separately, so the wait looks for text from each before the
        // remaining asserts run.
        waitFor("the three lists", () -> shows(ranking, "送出了2个礼物") && shows(ranking, "城堡") && shows(ranking, "22"));
        assertTrue(shows(ranking, "小满") && shows(ranking, "送出了1个礼物") && shows(ranking, "50"));
    }

    @Test
    public void theGiftsIReceivedShowWhereTheyWereGivenAndOpenIt() throws Exception {
        Store.Audio a = server.store.audios.get(0);
        given("13900000001", "花束", 1, "audio", a.id);
        loginToMain();
        MyGiftActivity gifts = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        waitFor("the gift", () -> shows(gifts, "在听说里送出了礼物"));
        assertTrue(shows(gifts, "小满") && shows(gifts, "花束"));
        // Tapping the row opens the audio where the gift was given, identified by the extra_id
        // extra.
        RadioTest.tap(gifts.getWindow().getDecorView(), "在听说里送出了礼物");
        assertEquals(a.id, open(RadioDetailActivity.class).getIntent().getStringExtra("extra_id"));
    }

    @Test
    public void myGiftsAreCountedByKind() throws Exception {
        given("13900000001", "花束", 1, "audio", server.store.audios.get(0).id);
        given("13900000002", "花束", 2, "circlepost", "900");
        given("13900000002", "贴纸", 1, "circlepost", "900");
        loginToMain();
        MyGiftListActivity gifts = Robolectric.buildActivity(MyGiftListActivity.class).setup().get();
        waitFor("my gifts", () -> shows(gifts, "10红豆") && shows(gifts, "2红豆"));
        // Gifts are grouped by gift, not by giver or target: two gift names give 2 rows, and the
        // flower row adds its records to 1 + 2 = 3.
        assertEquals(2, gifts.getAdapter().getDatas().size());
        assertEquals(3, gifts.getAdapter().getDatas().stream().filter(g -> g.getGift().getName().equals("花束")).findFirst().get().getCount());
    }
}
