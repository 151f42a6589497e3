package com.obravia.exmuseum;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obravia.exmuseum.controller.activity.ChannelRadioListActivity;
import com.obravia.exmuseum.controller.activity.MoreChannelActivity;
import com.obravia.exmuseum.controller.activity.RadioDetailActivity;
import com.obravia.exmuseum.model.result.RadioChannel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Store;

/** Jobs G2 (more channels), G3 (a channel's audio), ... */
public class RadioTest extends AppTestBase {

    /** 登录后打开一条音频的详情 */
    static RadioDetailActivity openAudio(AppTestBase t, Store.Audio a) throws Exception {
        t.loginToMain();
        RadioDetailActivity.Companion.open(a.id, false, false, false);
        RadioDetailActivity detail = t.open(RadioDetailActivity.class);
        t.waitFor("the audio", () -> t.shows(detail, a.title));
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

    /** 登录后打开“更多话题”，带着电台首页给它的前三个热门频道 */
    private MoreChannelActivity openMoreChannels() throws Exception {
        loginToMain();
        List<RadioChannel> hot = new ArrayList<>();
        for (Store.Channel c : server.store.channels.subList(0, 3)) hot.add(new RadioChannel(c.id, c.title, c.desc, c.img_url, 0, 0));
        MoreChannelActivity.Companion.open(hot);
        MoreChannelActivity more = open(MoreChannelActivity.class);
        waitFor("the channels", () -> shows(more, "城市声音"));
        return more;
    }

    @Test
    public void moreChannelsShowsThreeOnTopAndTheRestAsRows() throws Exception {
        MoreChannelActivity more = openMoreChannels();
        assertTrue(shows(more.findViewById(R.id.radioThreeTagView), "老城故事"));
        assertFalse(shows(more.findViewById(R.id.radioThreeTagView), "城市声音"));
        assertTrue(shows(more, "2个音频    "));
    }

    @Test
    public void aChannelListsItsOwnAudio() throws Exception {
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
    public void pausedPreviousAndNextWalkTheAuthorsQueue() throws Exception {
        RadioDetailActivity detail = openAudio(this, server.store.audios.get(0));
        click(detail, R.id.ivSkinNext);
        waitFor("the end of the queue", () -> "没有下个音频了".equals(ShadowToast.getTextOfLatestToast()));
        click(detail, R.id.ivSkinPre);
        waitFor("the previous audio", () -> shows(detail.findViewById(R.id.tvRadioTitle), "老火车站"));
    }
}
