package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import java.io.FileOutputStream;
import java.io.File;
import android.net.Uri;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.content.ClipData;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.controller.activity.LoginAccountActivity;
import com.obravia.exmuseum.controller.activity.LoginActivity;
import com.obravia.exmuseum.controller.activity.LoginSmsActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.SettingActivity;
import com.obravia.exmuseum.controller.activity.SplashActivity;
import com.obravia.exmuseum.controller.dialog.FirstProtocolDialog;
import com.obravia.exmuseum.controller.fragment.UserInfoFragment;
import com.obravia.exmuseum.http.HttpDataManager;
import com.obravia.exmuseum.util.AccountHelper;
import com.obravia.exmuseum.util.UploadTimeUtils;
import com.obravia.exmuseum.widget.RefreshLayout;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import server.Server;

/**
 * Boots the app under Robolectric against the server stand-in (one per test JVM sandbox, started
 * before any app class reads URLConfig), and walks screens as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Server server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new Server(Integer.getInteger("exmuseum.port", 0));
            System.setProperty("exmuseum.host", server.base());
        }
        server.reset(); // each test starts from the seed data
        HttpDataManager.getInstance().token = null; // the session of an earlier test
        // A new process: no screen of an earlier test still listens on the EventBus, no recent submission.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field last = UploadTimeUtils.class.getDeclaredField("lastTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        AccountHelper.INSTANCE.clearAccount(); // the wallet account an earlier test cached
    }

    /** Lets the HTTP calls this test started finish and their callbacks run, so none reaches the next test. */
    @After
    public void drainRequests() throws Exception {
        settle();
        // The screens' windows close, so a late post (a banner's timer, an image) lays none out in the next test.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) windows.removeView(windows.getRootView(name), true);
    }

    /** Runs the main looper until the app's HTTP calls and image loads have finished and their callbacks have run. */
    protected void settle() throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (calls() == 0) {
                shadowOf(Looper.getMainLooper()).idle(); // the last answers, which may start more calls
                if (calls() == 0) return;
            }
            Thread.sleep(20);
        }
    }

    /** Running and queued calls of the app's OkHttp client and of the Fresco stand-in's own. */
    private static int calls() throws Exception {
        int n = 0;
        for (Class<?> c : new Class<?>[]{HttpDataManager.class, SimpleDraweeView.class}) {
            Field f = c.getDeclaredField("client");
            f.setAccessible(true);
            OkHttpClient client = (OkHttpClient) f.get(null);
            if (client != null) n += client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
        }
        return n;
    }

    /** Taps the view id of the shown tab's fragment of class c, once it is there. */
    protected void tap(MainActivity main, Class<? extends Fragment> c, int id) throws Exception {
        View[] v = new View[1];
        waitFor("the tab's view", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (c.isInstance(f) && f.getView() != null) v[0] = f.getView().findViewById(id);
            return v[0] != null;
        });
        assertTrue("shown", v[0].isShown());
        v[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 我的 tab → 设置, once its bound accounts have loaded. */
    protected SettingActivity openSettings(MainActivity main) throws Exception {
        click(main, R.id.llSetting);
        tap(main, UserInfoFragment.class, R.id.ivSetting);
        SettingActivity settings = open(SettingActivity.class);
        // the bound accounts load first: a logout before then gets their answer refused and ends the session there
        waitFor("the bound accounts", () -> !settings.getLoadingDialog().isShowing());
        return settings;
    }

    /** A small image file, as a gallery holds one. */
    protected File image(String name, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    protected File image(String name) throws Exception {
        return image(name, Color.RED);
    }

    /** The user chooses files in the system picker that the photo picker stand-in opened for caller. */
    protected void pick(Activity caller, File... files) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        Activity picker = openForResult(started);
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent chosen = new Intent();
        chosen.setClipData(clip);
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, chosen);
        answer(caller, started, picker);
    }

    /** The crop screen (uCrop stand-in) that caller started does its work and answers. */
    protected void crop(Activity caller) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        answer(caller, started, openForResult(started));
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher and returns the screen it opens. */
    protected Activity launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return open(null);
    }

    /** Creates the screen the app started last (or the last one of class expected), with its intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Class<T> expected) {
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            String name = i.getComponent().getClassName();
            if (expected != null && !expected.getName().equals(name)) continue;
            try {
                return Robolectric.buildActivity((Class<T>) Class.forName(name), i).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        fail("not started: " + (expected == null ? "any screen" : expected.getSimpleName()));
        return null;
    }

    /** Creates the screen started for a result. */
    protected Activity openForResult(ShadowActivity.IntentForResult started) {
        try {
            return Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result the callee set back to the caller that started it. */
    protected void answer(Activity caller, ShadowActivity.IntentForResult started, Activity callee) {
        shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the screen the app started last is of class c. */
    protected boolean isNext(Class<?> c) {
        Intent i = shadowOf(app()).peekNextStartedActivity();
        return i != null && c.getName().equals(i.getComponent().getClassName());
    }

    /** Runs the main looper (and its clock) until the condition holds; HTTP runs meanwhile. */
    protected void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** First run: guide → login → SMS login → "password" → the password login screen. */
    protected LoginAccountActivity openPasswordLogin() {
        Activity guide = launch();
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(2);
        click(guide, R.id.ivEnter);
        click(open(LoginActivity.class), R.id.btnLogin);
        click(open(LoginSmsActivity.class), R.id.tvLoginForPwd);
        return open(LoginAccountActivity.class);
    }

    protected void passwordLogin(LoginAccountActivity login, String mobile, String password) throws Exception {
        type(login, R.id.etPhoto, mobile);
        type(login, R.id.etPassword, password);
        click(login, R.id.ibNext);
        waitFor("the login", () -> "登陆成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 种子账号密码登录后的首页（先同意首次打开的协议） */
    protected MainActivity loginToMain() throws Exception {
        passwordLogin(openPasswordLogin(), "13800000000", "123456");
        MainActivity main = open(MainActivity.class);
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof FirstProtocolDialog) d.findViewById(R.id.tvGet).performClick();
        return main;
    }

    /** Draws a pattern through the cells (row * 3 + column) of a pattern view with one finger. */
    protected static void drawPattern(View v, int... cells) {
        float w = (v.getWidth() - v.getPaddingLeft() - v.getPaddingRight()) / 3f, h = (v.getHeight() - v.getPaddingTop() - v.getPaddingBottom()) / 3f;
        for (int i = 0; i <= cells.length; i++) {
            int c = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.getPaddingLeft() + (c % 3 + 0.5f) * w, v.getPaddingTop() + (c / 3 + 0.5f) * h, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every pull header under root has closed after its load: the app drops an autoRefresh before. */
    protected void headersClosed(View root) throws InterruptedException {
        waitFor("the pull headers to close", () -> headersOpen(root) == 0);
    }

    private static int headersOpen(View v) {
        int n = v instanceof RefreshLayout && (((RefreshLayout) v).isRefreshing() || ((RefreshLayout) v).getContentView().getTop() != 0) ? 1 : 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += headersOpen(((ViewGroup) v).getChildAt(i));
        return n;
    }

    protected void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected boolean visible(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }

    /** Whether a shown TextView under root holds text. */
    protected static boolean shows(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    protected boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    protected static void assertScreen(Class<?> expected, Activity actual) {
        assertEquals(expected, actual.getClass());
    }

    /** The shown view with id under root whose text is text. */
    protected static TextView findText(View root, int id, String text) {
        if (root.getId() == id && root.isShown() && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), id, text);
                if (t != null) return t;
            }
        return null;
    }

    /** The row (view with id rowId) around the shown text view with id textId that holds text. */
    protected static View row(View root, int textId, String text, int rowId) {
        View row = findText(root, textId, text);
        while (row.getId() != rowId) row = (View) row.getParent();
        return row;
    }

    /** After logging in, the recommend feed's card of the archive named title. */
    protected View feedCard(String title) throws Exception {
        View root = loginToMain().getWindow().getDecorView();
        waitFor("the recommend feed", () -> findText(root, R.id.tvTitle, title) != null);
        return row(root, R.id.tvTitle, title, R.id.llParent);
    }
}
