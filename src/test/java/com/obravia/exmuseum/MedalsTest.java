package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.obravia.exmuseum.controller.dialog.MedalGetDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.Store;

/** Jobs J8, J9: the new-medal popup after login, the medals screen and wearing a medal. */
public class MedalsTest extends AppTestBase {

    @After
    public void noMedals() {
        Store.User me = server.store.userByMobile("13800000000");
        me.medals.clear();
        me.newMedals.clear();
        me.medal = "";
    }

    /** The medal of the catalogue named name. */
    private String medal(String name) {
        for (String id : server.store.medalCatalog.keySet())
            if (server.store.medalCatalog.get(id).get("name").getAsString().equals(name)) return id;
        throw new AssertionError(name);
    }

    private MedalGetDialog shownMedalDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof MedalGetDialog && d.isShowing()) return (MedalGetDialog) d;
        return null;
    }

    @Test
    public void newMedalsPopUpOneAfterAnotherAfterLogin() throws Exception {
        Store.User me = server.store.userByMobile("13800000000");
        server.store.award(me, medal("故事家"));
        server.store.award(me, medal("好奇宝宝"));
        loginToMain();
        waitFor("the first medal", () -> shownMedalDialog() != null);
        List<String> shown = new ArrayList<>();
        for (MedalGetDialog d; (d = shownMedalDialog()) != null; ) {
            shown.add(((TextView) d.findViewById(R.id.tvName)).getText().toString());
            assertTrue(shows(d.getWindow().getDecorView(), shown.size() == 1 ? "公开分享第一份档案" : "提出第一个问题"));
            d.findViewById(R.id.tvGet).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("故事家", "好奇宝宝"), shown);
        assertTrue(me.newMedals.isEmpty());
    }
}
