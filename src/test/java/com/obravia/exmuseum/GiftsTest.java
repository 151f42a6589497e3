package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obravia.exmuseum.controller.activity.RadioDetailActivity;
import com.obravia.exmuseum.controller.dialog.CommonDialog;
import com.obravia.exmuseum.controller.dialog.WalletDialog;
import com.obravia.exmuseum.util.AccountHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Jobs H1 (send a gift with the balance pre-check: sent, or the wallet when too little), ... */
public class GiftsTest extends AppTestBase {
    private Store.User me;

    @Before
    public void freshAccounts() {
        server.store.accounts.clear();
        server.store.given.clear();
        AccountHelper.INSTANCE.clearAccount(); // the account an earlier test cached
        me = server.store.userByMobile("13800000000");
    }

    /** 送礼面板：点一下礼物选中，再点一下送出 */
    private void tapGiftTwice(FragmentActivity a, String name) throws Exception {
        click(a, R.id.ivGiveGift);
        View sheet = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("send_gift")).requireView();
        waitFor("the gifts", () -> shows(sheet, name));
        RadioTest.tap(sheet, name);
        RadioTest.tap(sheet, name);
    }

    @Test
    public void aGiftWithEnoughBalanceIsSentToTheAuthor() throws Exception {
        Store.Audio audio = server.store.audios.get(0);
        server.store.account(me.id).balance_pool = 12;
        RadioDetailActivity detail = RadioTest.openAudio(this, audio);
        tapGiftTwice(detail, "花束");
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor("the gift", () -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.store.account(me.id).balance_pool);
        assertEquals(10, server.store.account(audio.authorId).refund_pool);
        waitFor("the giver count", () -> shows(detail, "1位馆友送出了贴纸"));
    }

    @Test
    public void tooLittleBalanceOpensTheWallet() throws Exception {
        server.store.account(me.id).balance_pool = 9;
        RadioDetailActivity detail = RadioTest.openAudio(this, server.store.audios.get(0));
        tapGiftTwice(detail, "花束");
        waitFor("the wallet", () -> ShadowDialog.getLatestDialog() instanceof WalletDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.store.given.isEmpty());
        assertEquals(9, server.store.account(me.id).balance_pool);
    }
}
