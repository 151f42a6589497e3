/*
 * Checks medals against the test server's store. Medals awarded in the store before login must pop
 * up as MedalGetDialogs one at a time, in award order. The medals screen must count medals by type
 * and let a held one be worn. medal maps a catalogue name to its id, find walks a view tree for a
 * medal tile, and shownMedalDialog picks the visible popup out of Robolectric's list of dialogs.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.MedalActivity;
import com.obravia.exmuseum.controller.dialog.CommonDialog;
import com.obravia.exmuseum.controller.dialog.MedalGetDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Store;

/** Jobs J8, J9: the new-medal popup after login, the medals screen and wearing a medal. */
public class MedalsTest extends AppTestBase {

    /** The medal of the catalogue named name. */
    private String medal(String name) {
        // Linear scan of the catalogue keys, comparing each entry's name field. An unknown name
        // fails the test with that name as the message instead of returning null.
        for (String id : server.store.medalCatalog.keySet())
            if (server.store.medalCatalog.get(id).get("name").getAsString().equals(name)) return id;
        throw new AssertionError(name);
    }

    /** The medal tile under root named name. */
    private static View find(View root, String name) {
        // Depth-first search: a tvName TextView whose text equals name yields its parent, the
        // whole tile, so a click reaches the tile's handler. Returns null when nothing below root
        // matches.
        if (root.getId() == R.id.tvName && ((TextView) root).getText().toString().equals(name)) return (View) root.getParent();
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), name);
                if (v != null) return v;
            }
        return null;
    }

    private MedalGetDialog shownMedalDialog() {
        // getShownDialogs also keeps dialogs shown earlier, so isShowing narrows the result to the
        // one on screen now. Returns the first match, or null.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof MedalGetDialog && d.isShowing()) return (MedalGetDialog) d;
        return null;
    }

    @Test
    public void newMedalsPopUpOneAfterAnotherAfterLogin() throws Exception {
        Store.User me = server.store.userByMobile("13800000000");
        // Awarding in the store before login is what the app must pick up after login as new
        // medals.
        server.store.award(me, medal("故事家"));
        server.store.award(me, medal("好奇宝宝"));
        loginToMain();
        waitFor("the first medal", () -> shownMedalDialog() != null);
        List<String> shown = new ArrayList<>();
        // Loops while a medal popup is showing. It records the popup's name, checks its
        // description for the first or second medal in turn, taps tvGet, and idles the main looper
        // so the next popup can appear before the loop looks again.
        for (MedalGetDialog d; (d = shownMedalDialog()) != null; ) {
            shown.add(((TextView) d.findViewById(R.id.tvName)).getText().toString());
            assertTrue(shows(d.getWindow().getDecorView(), shown.size() == 1 ? "公开分享第一份档案" : "提出第一个问题"));
            d.findViewById(R.id.tvGet).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The order must match the award order, and claiming both popups must empty the user's
        // new-medal list in the store.
        assertEquals(List.of("故事家", "好奇宝宝"), shown);
        assertTrue(me.newMedals.isEmpty());
    }

    @Test
    public void medalsScreenListsMedalsByTypeAndWearsOneOfMine() throws Exception {
        Store.User me = server.store.userByMobile("13800000000");
        server.store.award(me, medal("故事家"));
        // Cleared so that no popup covers the main screen after login.
        me.newMedals.clear();
        MainActivity main = loginToMain();
        click(main, R.id.llSetting);
        waitFor("my page", () -> shows(main, "旧事馆长"));
        click(main, R.id.clBadge);
        MedalActivity medals = open(MedalActivity.class);
        // Counts per type read held/total, here 创作 1/2 and 资历 0/2, with an unheld medal still
        // listed.
        waitFor("my medals", () -> shows(medals, "已获得1枚徽章") && shows(medals, "创作 1/2") && shows(medals, "资历 0/2") && shows(medals, "老馆友"));
        find(medals.getWindow().getDecorView(), "故事家").performClick();
        // Tapping a held medal shows a CommonDialog; the loop keeps the last one that is showing.
        CommonDialog wear = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CommonDialog && d.isShowing()) wear = (CommonDialog) d;
        wear.findViewById(R.id.btnConfirm).performClick();
        waitFor("the medal worn", () -> medal("故事家").equals(me.medal) && "佩戴成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
