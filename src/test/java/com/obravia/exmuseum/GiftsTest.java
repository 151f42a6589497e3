package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    /** 登录后打开一条音频的详情（它的作者是小满） */
    private RadioDetailActivity openAudio(Store.Audio a) throws Exception {
        loginToMain();
        RadioDetailActivity.Companion.open(a.id, false, false, false);
        RadioDetailActivity detail = open(RadioDetailActivity.class);
        waitFor("the audio", () -> shows(detail, a.title));
        return detail;
    }

    /** The first view under root that shows text. */
    static View find(View root, String text) {
        if (root instanceof TextView && shows(root, text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** Clicks the nearest view with a click listener around the text that root shows. */
    static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 送礼面板：点一下礼物选中，再点一下送出 */
    private void tapGiftTwice(FragmentActivity a, String name) throws Exception {
        click(a, R.id.ivGiveGift);
        View sheet = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("send_gift")).requireView();
        waitFor("the gifts", () -> shows(sheet, name));
        tap(sheet, name);
        tap(sheet, name);
    }

    @Test
    public void aGiftWithEnoughBalanceIsSentToTheAuthor() throws Exception {
        Store.Audio audio = server.store.audios.get(0);
        server.store.account(me.id).balance_pool = 12;
        RadioDetailActivity detail = openAudio(audio);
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
        RadioDetailActivity detail = openAudio(server.store.audios.get(0));
        tapGiftTwice(detail, "花束");
        waitFor("the wallet", () -> ShadowDialog.getLatestDialog() instanceof WalletDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.store.given.isEmpty());
        assertEquals(9, server.store.account(me.id).balance_pool);
    }
}
