package com.obravia.exmuseum;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obravia.exmuseum.controller.activity.ChannelRadioListActivity;
import com.obravia.exmuseum.controller.activity.MoreChannelActivity;
import com.obravia.exmuseum.model.result.RadioChannel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import server.Store;

/** Jobs G2 (more channels), G3 (a channel's audio), ... */
public class RadioTest extends AppTestBase {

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
        GiftsTest.tap(openMoreChannels().findViewById(R.id.radioThreeTagView), "深夜电台");
        ChannelRadioListActivity channel = open(ChannelRadioListActivity.class);
        waitFor("the audio", () -> shows(channel, "外婆的收音机"));
        assertTrue(shows(channel, "一封没寄出的信"));
        assertFalse(shows(channel, "胡同里的叫卖声"));
        assertTrue(shows(channel, "2个音频"));
    }
}
