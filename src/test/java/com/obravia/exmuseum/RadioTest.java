/*
 * Drives the app's radio screens in Robolectric against data held by the test server's store.
 * Every test logs in, opens a screen, waits for shown text or a store change, and then asserts on
 * the screen, the store or both. Static helpers find a view by its text and click that view's
 * nearest clickable ancestor. The comment tests seed comments straight into the store and type
 * into the sheet's first text field. Tests that play audio call startAudioService before opening
 * any audio, and the after-hook closes the audio on the shared RadioManager singleton.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.ISession;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Binder;
import android.os.Looper;
import android.service.media.MediaBrowserService;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dravazo.feature.audio.media.AudioService;
import com.obravia.exmuseum.audio.RadioManager;

import com.obravia.exmuseum.controller.activity.ChannelRadioListActivity;
import com.obravia.exmuseum.controller.activity.MoreChannelActivity;
import com.obravia.exmuseum.controller.activity.RadioDetailActivity;
import com.obravia.exmuseum.controller.activity.RadioHomeActivity;
import com.obravia.exmuseum.controller.activity.ReportedActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivity2;
import com.obravia.exmuseum.model.result.RadioChannel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import server.Store;

/** Radio: more channels, a channel's audio and the rest of the radio screens. */
public class RadioTest extends AppTestBase {

    /** 登录后打开一条音频的详情 */
    static RadioDetailActivity openAudio(AppTestBase t, Store.Audio a) throws Exception {
        // Logging in comes first, so the detail request runs as a signed-in user; the waiter then
        // returns only after the audio's title is on screen.
        t.loginToMain();
        RadioDetailActivity.Companion.open(a.id, false, false, false);
        RadioDetailActivity detail = t.open(RadioDetailActivity.class);
        t.waitFor("the audio", () -> t.shows(detail, a.title));
        return detail;
    }

    /** The first view under root that shows text. */
    static View find(View root, String text) {
        // This is a depth-first, pre-order search, so when several views match, the one nearest
        // the top of the tree and earliest among siblings wins; a ViewGroup itself is never
        // returned.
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
        // If no view shows the text, find returns null and the loop below throws a
        // NullPointerException, so callers must first wait until the text is shown.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // Idling the main looper after the click runs work the click posted, such as a dialog or
        // fragment transaction, before the caller looks at the screen.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 登录后打开“更多话题”，带着电台首页给它的前三个热门频道 */
    private MoreChannelActivity openMoreChannels() throws Exception {
        loginToMain();
        List<RadioChannel> hot = new ArrayList<>();
        // subList(0, 3) needs at least three channels in the store; the last two RadioChannel
        // arguments are passed as 0.
        for (Store.Channel c : server.store.channels.subList(0, 3)) hot.add(new RadioChannel(c.id, c.title, c.desc, c.img_url, 0, 0));
        MoreChannelActivity.Companion.open(hot);
        MoreChannelActivity more = open(MoreChannelActivity.class);
        waitFor("the channels", () -> shows(more, "城市声音"));
        return more;
    }

    @Test
    public void moreChannelsShowsThreeOnTopAndTheRestAsRows() throws Exception {
        MoreChannelActivity more = openMoreChannels();
        assertTrue(shows(more, "更多话题"));
        assertTrue(shows(more.findViewById(R.id.radioThreeTagView), "老城故事"));
        // This channel is expected only in the rows below the top three, not inside the three-tag
        // view.
        assertFalse(shows(more.findViewById(R.id.radioThreeTagView), "城市声音"));
        assertTrue(shows(more, "2个音频    "));
    }

    @Test
    public void moreChannelsWithOnlyTwoShowsBothOnTop() throws Exception {
        // Clearing the tail of the sublist removes every channel after the first two from the
        // store itself, so the server also serves only two.
        server.store.channels.subList(2, server.store.channels.size()).clear();
        loginToMain();
        List<RadioChannel> hot = new ArrayList<>();
        // All remaining channels, two of them, are handed over as hot channels, so the top view
        // must hold both with their audio counts.
        for (Store.Channel c : server.store.channels) hot.add(new RadioChannel(c.id, c.title, c.desc, c.img_url, 0, 0));
        MoreChannelActivity.Companion.open(hot);
        MoreChannelActivity more = open(MoreChannelActivity.class);
        waitFor("the two channels with their audio", () -> shows(more.findViewById(R.id.radioThreeTagView), "2个音频    "));
    }

    @Test
    public void aChannelListsItsOwnAudio() throws Exception {
        // Tapping a channel in the top three opens its list; the started activity is then picked
        // up by open.
        tap(openMoreChannels().findViewById(R.id.radioThreeTagView), "深夜电台");
        ChannelRadioListActivity channel = open(ChannelRadioListActivity.class);
        waitFor("the audio", () -> shows(channel, "外婆的收音机"));
        assertTrue(shows(channel, "一封没寄出的信"));
        assertFalse(shows(channel, "胡同里的叫卖声"));
        assertTrue(shows(channel, "2个音频"));
    }

    @Test
    public void anAudioShowsItsAuthorHisOtherAudioAndWhatOthersHear() throws Exception {
        Store.Audio a = server.store.audios.get(0);
        RadioDetailActivity detail = openAudio(this, a);
        waitFor("the lists", () -> shows(detail, "大家在听"));
        assertTrue(shows(detail, "小满"));
        assertTrue(shows(detail, a.desc));
        assertTrue(shows(detail, "作者其他作品"));
        assertTrue(shows(detail, "老火车站"));
        assertTrue(shows(detail, "外婆的收音机"));
    }

    @Test
    public void anAudioGoneSaysSo() throws Exception {
        loginToMain();
        RadioDetailActivity.Companion.open("999999", false, false, false);
        open(RadioDetailActivity.class);
        waitFor("the refusal", () -> ShadowToast.showedToast("音频不存在"));
    }

    @Test
    public void pausedPreviousAndNextWalkTheAuthorsQueue() throws Exception {
        // No audio service is started here, so previous and next are exercised while nothing is
        // playing.
        RadioDetailActivity detail = openAudio(this, server.store.audios.get(0));
        click(detail, R.id.ivSkinNext);
        waitFor("the end of the queue", () -> ShadowToast.showedToast("没有下个音频了"));
        click(detail, R.id.ivSkinPre);
        waitFor("the previous audio", () -> shows(detail.findViewById(R.id.tvRadioTitle), "老火车站"));
    }

    /**
     * The phone around the radio: its decoder knows each audio file the stand-in serves (8000
     * bytes a second), and, as Robolectric has no system media session service, the audio
     * service's session is joined to the app's controller the way the system joins them: the
     * controller's transport controls reach the session's callback, and the metadata the session
     * sets reaches the controller.
     */
    private void startAudioService() throws Exception {
        for (Store.Audio a : server.store.audios) {
            String url = server.base() + "files/" + a.file;
            try (InputStream in = new URL(url).openStream()) {
                // The duration given to the decoder is the body length after 44 bytes, divided by
                // 8. For example, a 16044-byte file gives (16044 − 44) / 8 = 2000 ms, which is 2
                // seconds at 8000 bytes a second.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo((in.readAllBytes().length - 44) / 8, 0));
            }
        }
        AudioService service = Robolectric.buildService(AudioService.class).create().get();
        Field f = AudioService.class.getDeclaredField("session");
        f.setAccessible(true);
        // The compat session is read out of the service's private field, and its framework
        // MediaSession is the object whose binders are replaced below.
        MediaSession session = (MediaSession) ((MediaSessionCompat) f.get(service)).getMediaSession();
        Binder binder = new Binder();
        // The controller side of the join: each call arriving on ISessionController is mapped to a
        // MediaSession dispatch method of the same arity. For example, play(pkg) becomes
        // dispatchPlay(RemoteUserInfo(pkg, 0, 0)).
        Object controls = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ISessionController.class}, (p, m, args) -> {
            String name = "dispatch" + Character.toUpperCase(m.getName().charAt(0)) + m.getName().substring(1);
            for (Method d : MediaSession.class.getDeclaredMethods())
                if (d.getName().equals(name) && args != null && d.getParameterCount() == args.length) {
                    Object[] a = args.clone();
                    // The first AIDL argument is taken as the caller's package name and is wrapped
                    // as the RemoteUserInfo the dispatch methods take.
                    a[0] = new MediaSessionManager.RemoteUserInfo((String) args[0], 0, 0);
                    d.setAccessible(true);
                    d.invoke(session, a);
                }
            // The proxy answers the caller with a default value whether or not it passed the call
            // on.
            return none(p, m, args, binder);
        });
        set(session.getSessionToken(), "mBinder", controls);
        set(session, "mBinder", Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ISession.class}, (p, m, args) -> {
            MediaControllerCompat c = RadioManager.INSTANCE.controller();
            // Only setMetadata is forwarded; other session calls, such as playback state updates,
            // get default answers.
            if (m.getName().equals("setMetadata") && c != null) {
                shadowOf((MediaController) c.getMediaController()).setMetadata((MediaMetadata) args[0]);
                // setMetadata makes getMetadata return the new value, and executeOnMetadataChanged
                // fires the registered callbacks so that listeners in the app see the change.
                shadowOf((MediaController) c.getMediaController()).executeOnMetadataChanged((MediaMetadata) args[0]);
            }
            return none(p, m, args, binder);
        }));
        // Binding to AudioService with any intent now yields the binder the service returns for a
        // media browser connection, so the app's browser connects to this instance.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), AudioService.class), service.onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
    }

    /** What an AIDL proxy answers to a call it does not pass on. */
    private static Object none(Object p, Method m, Object[] args, Binder binder) {
        switch (m.getName()) {
            // Both proxies share one Binder, so asBinder on either of them returns the same
            // object.
            case "asBinder": return binder;
            case "hashCode": return System.identityHashCode(p);
            // Equality is identity on the proxy, which matches the identity hash returned above.
            case "equals": return p == args[0];
            case "toString": return m.getDeclaringClass().getSimpleName();
        }
        // Any other call gets the zero value for its primitive return type, or null; a primitive
        // return type other than boolean, int or long would fail when the proxy unboxes null.
        Class<?> t = m.getReturnType();
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        return null;
    }

    private static void set(Object o, String field, Object value) throws Exception {
        // getDeclaredField only searches the runtime class itself, so a field declared on a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }

    @After
    public void stopTheRadio() {
        // RadioManager is a singleton that outlives each test, so playback is closed here to keep
        // one test's controller and playing state out of the next.
        RadioManager.INSTANCE.closeAudio();
    }

    @Test
    public void playSeekAndPreviousGoThroughTheAudioServiceAndThePlayedPositionIsReported() throws Exception {
        startAudioService();
        Store.Audio a = server.store.audios.get(0);
        RadioDetailActivity detail = openAudio(this, a);
        click(detail, R.id.ivPlayStatus);
        waitFor("playing", () -> RadioManager.INSTANCE.isPlaying() && a.id.equals(RadioManager.INSTANCE.curPlayingId()));
        // The played report is keyed by the listener's user id in the audio's played map.
        waitFor("the played report", () -> a.played.containsKey(server.store.userByMobile("13800000000").id));
        SeekBar seek = detail.findViewById(R.id.seekBar);
        seek.setProgress(500);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        // The check expects a position of at least seconds × 500 ms; for a 20-second audio, for
        // example, that is 10000 ms. It relies on the controller's playback state, which the
        // controller proxy does not itself supply.
        waitFor("the seek", () -> RadioManager.INSTANCE.controller().getPlaybackState().getPosition() >= a.seconds * 500);
        click(detail, R.id.ivSkinPre);
        // Both the screen's title and the controller's metadata title are checked; the metadata
        // can reach the controller only through the ISession proxy's setMetadata path.
        waitFor("the previous audio", () -> shows(detail.findViewById(R.id.tvRadioTitle), "老火车站") && "老火车站".equals(RadioManager.INSTANCE.controller().getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE)));
        click(detail, R.id.ivPlayStatus);
        waitFor("the pause", () -> !RadioManager.INSTANCE.isPlaying());
    }

    @Test
    public void playAfterAPausedPreviousPlaysTheAudioShown() throws Exception {
        startAudioService();
        RadioDetailActivity detail = openAudio(this, server.store.audios.get(0));
        click(detail, R.id.ivPlayStatus);
        waitFor("playing", () -> RadioManager.INSTANCE.isPlaying());
        click(detail, R.id.ivPlayStatus);
        waitFor("the pause", () -> !RadioManager.INSTANCE.isPlaying());
        // Previous is pressed while paused, so the next play must start the audio now shown, and
        // the controller's metadata title confirms that it does.
        click(detail, R.id.ivSkinPre);
        waitFor("the previous audio", () -> shows(detail.findViewById(R.id.tvRadioTitle), "老火车站"));
        click(detail, R.id.ivPlayStatus);
        waitFor("the previous audio playing", () -> RadioManager.INSTANCE.isPlaying() && "老火车站".equals(RadioManager.INSTANCE.controller().getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE)));
    }

    @Test
    public void theFloatingPlayerShowsOnOtherScreensAndPauses() throws Exception {
        startAudioService();
        Store.Audio a = server.store.audios.get(0);
        click(openAudio(this, a), R.id.ivPlayStatus);
        waitFor("playing", () -> RadioManager.INSTANCE.isPlaying());
        ChannelRadioListActivity.Companion.open(a.channelId);
        ChannelRadioListActivity channel = open(ChannelRadioListActivity.class);
        // The floating player's progress ring is checked on a screen other than the detail screen
        // while audio plays.
        assertTrue(visible(channel, R.id.circleProgressBar));
        click(channel, R.id.flPlayStatus);
        waitFor("the pause", () -> !RadioManager.INSTANCE.isPlaying());
    }

    @Test
    public void anAudioIsLikedAndUnliked() throws Exception {
        Store.Audio a = server.store.audios.get(1);
        String me = server.store.userByMobile("13800000000").id;
        RadioDetailActivity detail = openAudio(this, a);
        click(detail, R.id.ivLike);
        // The server's answer sets the flag on the activity's result; the store's fav set is
        // checked only after that, so the request has finished.
        waitFor("the like", () -> detail.getResult().getAudio().getFav_flag());
        assertTrue(a.favs.contains(me));
        click(detail, R.id.ivLike);
        waitFor("the unlike", () -> !detail.getResult().getAudio().getFav_flag());
        assertTrue(a.favs.isEmpty());
    }

    /** 音频详情 → 评论面板，等它列出 text */
    private View openComments(Store.Audio a, String text) throws Exception {
        RadioDetailActivity detail = openAudio(this, a);
        click(detail, R.id.ivComment);
        // The sheet is looked up by its fragment tag; the cast yields null, and then fails, if no
        // fragment with that tag was added by the click.
        View sheet = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("comment")).requireView();
        waitFor("the comments", () -> shows(sheet, text));
        return sheet;
    }

    private Store.AudioComment comment(Store.Audio a, String authorMobile, String content) {
        Store.AudioComment c = new Store.AudioComment();
        c.id = server.store.nextId();
        c.authorId = server.store.userByMobile(authorMobile).id;
        c.content = content;
        c.create_at = Store.now(5);
        // The comment is added to the store directly, without going through the app, so the sheet
        // must fetch it from the server.
        a.comments.add(c);
        return c;
    }

    private static void send(View sheet, String text) {
        EditText input = firstEditText(sheet);
        input.setText(text);
        // The click goes to the nearest clickable ancestor of the button's text.
        tap(sheet, "发送");
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    @Test
    public void myCommentIsAddedAndDeletedButNotAnEmptyOne() throws Exception {
        Store.Audio a = server.store.audios.get(2);
        comment(a, "13900000001", "这声音好亲切");
        View sheet = openComments(a, "这声音好亲切");
        // A blank text of spaces only must be refused with a toast and must not reach the store.
        send(sheet, "  ");
        assertTrue(ShadowToast.showedToast("评论内容不能为空"));
        send(sheet, "我小时候也听过");
        // The input being cleared shows that the send finished; together with the seeded comment,
        // the store then holds 2.
        waitFor("my comment", () -> firstEditText(sheet).length() == 0 && shows(sheet, "我小时候也听过"));
        assertEquals(2, a.comments.size());
        assertTrue(shows(sheet.findViewById(R.id.tvCommentNum), "2 条评论"));
        // Tapping one of my own comments opens a dialog whose delete item removes it from the
        // store.
        tap(sheet, "我小时候也听过");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        waitFor("the deletion", () -> !shows(sheet, "我小时候也听过"));
        assertEquals(1, a.comments.size());
    }

    @Test
    public void aCommentIsRepliedToAndLiked() throws Exception {
        Store.Audio a = server.store.audios.get(3);
        Store.AudioComment theirs = comment(a, "13900000001", "还记得老火车站吗");
        View sheet = openComments(a, "还记得老火车站吗");
        ((View) find(sheet, "还记得老火车站吗").getParent()).findViewById(R.id.ivLike).performClick();
        waitFor("the like", () -> theirs.favs.size() == 1);
        // Tapping someone else's comment makes it the reply target, so the next send is stored as
        // a reply.
        tap(sheet, "还记得老火车站吗");
        send(sheet, "当然记得");
        waitFor("the reply", () -> firstEditText(sheet).length() == 0 && shows(sheet, "当然记得"));
        // The reply is the second comment stored: its parentId is the comment's id and its
        // replyToId is that comment's author.
        Store.AudioComment reply = a.comments.get(1);
        assertEquals(theirs.id, reply.parentId);
        assertEquals(theirs.authorId, reply.replyToId);
    }

    @Test
    public void moreOfTheAuthorsAudioLoadsBelowHisFirstThree() throws Exception {
        String author = server.store.userByMobile("13900000002").id;
        // Three more audios are added for this author in the fifth channel, so one of his earlier
        // audios falls outside the first page.
        for (String title : new String[]{"老邮局", "旧书摊", "弄堂口"}) server.store.addAudio(author, server.store.channels.get(4).id, title, 20);
        RadioDetailActivity detail = openAudio(this, server.store.audios.get(1));
        waitFor("the author's audio", () -> shows(detail, "老邮局"));
        assertFalse(shows(detail, "一封没寄出的信"));
        tap(detail.getWindow().getDecorView(), "查看更多");
        waitFor("more of his audio", () -> shows(detail, "一封没寄出的信"));
        // After more is loaded, one of the added titles must appear in exactly one row, so the
        // appended page does not repeat the first one.
        assertEquals(1, detail.getAdapter().getDatas().stream().filter(r -> r.getRadioModel() != null && "弄堂口".equals(r.getRadioModel().getTitle())).count());
    }

    @Test
    public void theRadioHomeOpensAndTheThemePageListsTheHottestAudio() throws Exception {
        loginToMain();
        // setup() drives each activity through create, start and resume without going through a
        // companion open call.
        Activity radioHome = Robolectric.buildActivity(RadioHomeActivity.class).setup().get();
        assertTrue(shows(radioHome, "听说"));
        Activity them = Robolectric.buildActivity(ThemPageActivity2.class).setup().get();
        waitFor("the hottest audio", () -> shows(them, "胡同里的叫卖声"));
        assertTrue(shows(them, "故事"));
    }

    @Test
    public void theAuthorIsFollowedAndUnfollowedAndTheAudioReportedFromItsShareSheet() throws Exception {
        Store.Audio a = server.store.audios.get(0);
        String me = server.store.userByMobile("13800000000").id;
        RadioDetailActivity detail = openAudio(this, a);
        waitFor("the author", () -> shows(detail, "+关注"));
        tap(detail.getWindow().getDecorView(), "+关注");
        waitFor("the follow", () -> shows(detail, "已关注"));
        // Following is checked in the store by the audio's author id, and unfollowing must remove
        // that id again.
        assertTrue(server.store.following(me).contains(a.authorId));
        tap(detail.getWindow().getDecorView(), "已关注");
        waitFor("the unfollow", () -> shows(detail, "+关注"));
        assertFalse(server.store.following(me).contains(a.authorId));
        click(detail, R.id.ivShare);
        // The report item in the share dialog starts ReportedActivity with the audio's id as the
        // report extra.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        Intent report = shadowOf(app()).getNextStartedActivity();
        assertEquals(ReportedActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(a.id, report.getStringExtra(ReportedActivity.EXTRA_REPORT_ID));
    }
}
