// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Server stand-in handlers: the radio (channels, an audio's detail and its author's audios, likes, played positions). */
class Radio {
    private final Store db;

    Radio(Store db) {
        this.db = db;
    }

    static Store.Audio find(Store db, String id) {
        Store.Audio a = db.audio(id);
        if (a == null) throw new Server.Fail("音频不存在");
        return a;
    }

    /** model.result.RadioModel of audio a, seen by me (may be null). */
    static JsonObject audio(Store db, Store.Audio a, Store.User me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("audio_id", a.id);
        o.addProperty("title", a.title);
        o.addProperty("desc", a.desc);
        o.addProperty("img_url", a.img_url);
        o.addProperty("audio_url", db.fileUrl(a.file));
        o.addProperty("bg_color", a.bg_color);
        o.addProperty("create_at", a.create_at);
        o.add("author", db.author(db.users.get(a.authorId)));
        o.addProperty("fav_cnt", a.favs.size());
        o.addProperty("fav_flag", me != null && a.favs.contains(me.id));
        o.addProperty("play_cnt", a.plays + a.played.size());
        o.addProperty("comment_cnt", 0);
        o.addProperty("duration", String.format("%02d:%02d", a.seconds / 60, a.seconds % 60));
        o.addProperty("duration_seconds", a.seconds);
        JsonArray labels = new JsonArray();
        for (String l : a.labels) {
            JsonObject t = new JsonObject();
            t.addProperty("id", l);
            t.addProperty("name", l);
            labels.add(t);
        }
        o.add("labels", labels);
        int beans = 0, flowers = 0;
        List<String> givers = new ArrayList<>();
        for (Store.GiftGiven g : db.given) {
            if (!g.kind.equals("audio") || !g.targetId.equals(a.id)) continue;
            int value = db.gift(g.giftId).value;
            if (value == 0) flowers += g.count; else beans += value * g.count;
            if (!givers.contains(g.giverId)) givers.add(g.giverId);
        }
        JsonObject reward = new JsonObject();
        reward.addProperty("red_bean_cnt", beans);
        reward.addProperty("red_flower_cnt", flowers);
        o.add("reward_info", reward);
        o.addProperty("gift_cnt", givers.size());
        return o;
    }

    /** The audios of one author, newest first. */
    private List<Store.Audio> byAuthor(String authorId) {
        List<Store.Audio> list = new ArrayList<>();
        for (Store.Audio a : db.audios) if (a.authorId.equals(authorId)) list.add(0, a);
        return list;
    }

    private JsonArray list(List<Store.Audio> audios, Store.User me) {
        JsonArray arr = new JsonArray();
        for (Store.Audio a : audios) arr.add(audio(db, a, me));
        return arr;
    }

    private static List<String> ids(List<Store.Audio> list) {
        List<String> ids = new ArrayList<>();
        for (Store.Audio a : list) ids.add(a.id);
        return ids;
    }

    /** radioDetail: RadioDetailResult{audio, other_audios (3 of its author's), has_more, hot_audios (most played of the others)}. */
    Object detail(Server.Req q) {
        Store.Audio a = find(db, q.groups[0]);
        List<Store.Audio> others = byAuthor(a.authorId);
        others.remove(a);
        List<Store.Audio> hot = new ArrayList<>(db.audios);
        hot.removeIf(x -> x.authorId.equals(a.authorId));
        hot.sort(Comparator.comparingInt(x -> -(x.plays + x.played.size())));
        JsonObject o = new JsonObject();
        o.add("audio", audio(db, a, q.me));
        o.add("other_audios", list(others.subList(0, Math.min(3, others.size())), q.me));
        o.addProperty("others_show_flag", !others.isEmpty());
        o.addProperty("has_more", others.size() > 3);
        o.add("hot_audios", list(hot.subList(0, Math.min(3, hot.size())), q.me));
        return o;
    }

    /** allAudio: AuthorAllAudioResult{audio_list}: all audios of this audio's author (the play queue). */
    Object authorAudios(Server.Req q) {
        JsonObject o = new JsonObject();
        o.add("audio_list", list(byAuthor(find(db, q.groups[0]).authorId), q.me));
        return o;
    }

    /** audioDetailPage ?before: one page of a user's audios. */
    Object userAudios(Server.Req q) {
        List<Store.Audio> all = byAuthor(q.groups[0]);
        JsonObject o = new JsonObject();
        o.add("audio_list", list(Home.page(all, ids(all), q.p("before")), q.me));
        return o;
    }

    /** likeRadio / unlikeRadio */
    Object fav(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Audio a = find(db, q.groups[0]);
        if (q.method.equals("POST")) a.favs.add(me.id); else a.favs.remove(me.id);
        return new Server.Reply(q.method.equals("POST") ? "点赞成功" : "已取消点赞", null);
    }

    /** audioPlayled {start_pos}: where this listener has got to (each listener counts once as a play). */
    Object played(Server.Req q) {
        Store.User me = Accounts.auth(q);
        find(db, q.groups[0]).played.put(me.id, (int) Double.parseDouble(q.p("start_pos")));
        return null;
    }

    /** model.result.RadioChannel, with its audio and play counts. */
    private JsonObject channel(Store.Channel c) {
        int count = 0, plays = 0;
        for (Store.Audio a : db.audios)
            if (a.channelId.equals(c.id)) {
                count++;
                plays += a.plays + a.played.size();
            }
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("title", c.title);
        o.addProperty("desc", c.desc);
        o.addProperty("img_url", c.img_url);
        o.addProperty("audio_cnt", count);
        o.addProperty("play_cnt", plays);
        return o;
    }

    /** api/newsfeed/channels/ ?before: RadioMoreResult{channels}. */
    Object channels(Server.Req q) {
        List<String> ids = new ArrayList<>();
        for (Store.Channel c : db.channels) ids.add(c.id);
        JsonArray arr = new JsonArray();
        for (Store.Channel c : Home.page(db.channels, ids, q.p("before"))) arr.add(channel(c));
        JsonObject o = new JsonObject();
        o.add("channels", arr);
        return o;
    }

    /** channelAudioList ?before: ChannelRadioList{channel, audio_list (newest first)}. */
    Object channelAudios(Server.Req q) {
        Store.Channel c = null;
        for (Store.Channel x : db.channels) if (x.id.equals(q.groups[0])) c = x;
        if (c == null) throw new Server.Fail("频道不存在");
        List<Store.Audio> all = new ArrayList<>();
        for (Store.Audio a : db.audios) if (a.channelId.equals(c.id)) all.add(0, a);
        JsonObject o = new JsonObject();
        o.add("channel", channel(c));
        o.add("audio_list", list(Home.page(all, ids(all), q.p("before")), q.me));
        return o;
    }
}
