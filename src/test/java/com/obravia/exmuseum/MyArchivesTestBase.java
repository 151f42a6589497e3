package com.obravia.exmuseum;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.fragment.PrivateFragment;
import com.obravia.exmuseum.util.UploadTimeUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import server.Store;

/** The seed user's private space and archives, as the private-space, story, item, photo and memory tests use them. */
public abstract class MyArchivesTestBase extends AppTestBase {
    protected Store.User me;
    protected MainActivity main;

    private int archives;

    @Before
    public void freshProcess() throws Exception {
        me = server.store.userByMobile("13800000000");
        archives = server.store.archives.size();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The archives a test added leave the feeds the other tests read, and its screens stop listening. */
    @After
    public void dropMyArchives() throws Exception {
        server.store.archives.subList(Math.min(archives, server.store.archives.size()), server.store.archives.size()).clear();
    }

    /** The app's 10-second gap between submissions (UploadTimeUtils) has passed. */
    protected static void passTenSeconds() throws Exception {
        Field last = UploadTimeUtils.class.getDeclaredField("lastTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** 密码登录（种子账号）→ 首页 → 私人空间 tab */
    protected View openPrivateTab() throws Exception {
        main = loginToMain();
        click(main, R.id.llDocument);
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof PrivateFragment) return f.getView();
        throw new AssertionError("no private tab");
    }

    protected Store.Archive addArchive(String name, String story) {
        Store.Archive a = new Store.Archive();
        a.id = server.store.nextId();
        a.authorId = me.id;
        a.name = name;
        a.start_dt = "2015年01月01日";
        a.end_dt = "2015年01月10日";
        a.shared = false;
        a.create_at = a.updt = Store.now(0);
        server.store.addStory(a, story);
        server.store.archives.add(a);
        return a;
    }

    /** The pager page of the archive card (or of the "+" card when name is null). */
    protected View card(View tab, String name) {
        ViewGroup pager = tab.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (name == null ? page.findViewById(R.id.cardView) == null : shows(page, name)) return page;
        }
        throw new AssertionError("no card " + name);
    }

    /** Starts a screen with the intent its callers build. */
    protected <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i.setClass(app(), c)).setup().get();
    }

    /** The first view with this id under root whose texts hold text. */
    protected static View find(View root, int id, String text) {
        if (root.getId() == id && shows(root, text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id, text);
                if (v != null) return v;
            }
        return null;
    }

    /** The view of the editor's fragment of class c. */
    protected static View fragment(androidx.fragment.app.FragmentActivity a, Class<? extends Fragment> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return f.getView();
        throw new AssertionError("no " + c.getSimpleName());
    }

    /** Whether a screen still shows its loading dialog (a request or an upload in flight). */
    protected static boolean loading() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.getClass().getSimpleName().contains("Loading")) return true;
        return false;
    }

    /** Taps a view that no activity helper reaches (a popup's or a dialog's), letting the main thread run around it. */
    protected static void tap(View v) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
