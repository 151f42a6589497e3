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
        JsonObject author = db.author(db.users.get(a.authorId));
        author.addProperty("follow_flag", me != null && db.following(me.id).contains(a.authorId));
        o.add("author", author);
        o.addProperty("fav_cnt", a.favs.size());
        o.addProperty("fav_flag", me != null && a.favs.contains(me.id));
        o.addProperty("play_cnt", a.plays + a.played.size());
        int comments = 0;
        for (Store.AudioComment c : a.comments) if (!c.deleted) comments++;
        o.addProperty("comment_cnt", comments);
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
        o.add("audio_list", list(Home.page(all, a -> a.id, q.p("before")), q.me));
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
        JsonArray arr = new JsonArray();
        for (Store.Channel c : Home.page(db.channels, c -> c.id, q.p("before"), Home.LIST_PAGE)) arr.add(channel(c));
        JsonObject o = new JsonObject();
        o.add("channels", arr);
        return o;
    }

    /** api/newsfeed/audiohome/ ?before: HomeRadioResult{hot_channels, hottest_audios (most played), recommend_audios (newest)}. */
    Object home(Server.Req q) {
        List<Store.Audio> hottest = new ArrayList<>(db.audios), newest = new ArrayList<>(db.audios);
        hottest.sort(Comparator.comparingInt(x -> -(x.plays + x.played.size())));
        java.util.Collections.reverse(newest);
        List<Store.Channel> hot = new ArrayList<>(db.channels);
        hot.sort(Comparator.comparingInt(c -> -channel(c).get("play_cnt").getAsInt()));
        JsonArray channels = new JsonArray();
        for (Store.Channel c : hot.subList(0, Math.min(3, hot.size()))) channels.add(channel(c));
        JsonObject o = new JsonObject();
        o.add("hot_channels", channels);
        o.add("hottest_audios", list(Home.page(hottest, a -> a.id, q.p("before")), q.me));
        o.add("recommend_audios", list(newest.subList(0, Math.min(3, newest.size())), q.me));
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
        o.add("audio_list", list(Home.page(all, a -> a.id, q.p("before"), Home.LIST_PAGE), q.me));
        return o;
    }

    // ---- an audio's comments ----

    private static Store.AudioComment comment(Store.Audio a, String id) {
        for (Store.AudioComment c : a.comments) if (c.id.equals(id)) return c;
        throw new Server.Fail("评论不存在");
    }

    private static Store.AudioComment commentAnywhere(Store db, String id) {
        for (Store.Audio a : db.audios) for (Store.AudioComment c : a.comments) if (c.id.equals(id)) return c;
        throw new Server.Fail("评论不存在");
    }

    private List<Store.AudioComment> replies(Store.Audio a, String parentId) {
        List<Store.AudioComment> list = new ArrayList<>();
        for (Store.AudioComment c : a.comments) if (parentId.equals(c.parentId)) list.add(c);
        return list;
    }

    /** widget.Comment of c, seen by me; a top comment carries its first three replies. */
    private JsonObject comment(Store.Audio a, Store.AudioComment c, Store.User me) {
        Store.User u = db.users.get(c.authorId);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("user_id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("img_url", u.img_url);
        o.addProperty("gender", u.gender);
        o.addProperty("constellation", u.constellation);
        o.addProperty("content", c.content);
        o.addProperty("create_at", c.create_at);
        o.addProperty("delete_flag", c.deleted);
        o.addProperty("fav_cnt", c.favs.size());
        o.addProperty("fav_flag", me != null && c.favs.contains(me.id));
        if (c.replyToId != null) {
            Store.User r = db.users.get(c.replyToId);
            JsonObject reply = new JsonObject();
            reply.addProperty("user_id", r.id);
            reply.addProperty("nickname", r.nickname);
            o.add("reply_to", reply);
        }
        JsonArray children = new JsonArray();
        if (c.parentId == null) {
            List<Store.AudioComment> rs = replies(a, c.id);
            for (Store.AudioComment x : rs.subList(0, Math.min(3, rs.size()))) children.add(comment(a, x, me));
        }
        o.add("child_comments", children);
        return o;
    }

    private JsonObject comments(Store.Audio a, List<Store.AudioComment> all, Server.Req q) {
        JsonArray arr = new JsonArray();
        for (Store.AudioComment c : Home.page(all, c -> c.id, q.p("before"))) arr.add(comment(a, c, q.me));
        JsonObject o = new JsonObject();
        o.addProperty("audio_id", a.id);
        o.add("author", db.author(db.users.get(a.authorId)));
        o.add("comment_list", arr);
        return o;
    }

    /** getRadioComment ?before: CommentResult of the top comments, newest first. */
    Object comments(Server.Req q) {
        Store.Audio a = find(db, q.groups[0]);
        List<Store.AudioComment> all = new ArrayList<>();
        for (Store.AudioComment c : a.comments) if (c.parentId == null) all.add(0, c);
        return comments(a, all, q);
    }

    /** childComment ?before: CommentResult of a top comment's replies, oldest first. */
    Object replies(Server.Req q) {
        Store.Audio a = find(db, q.groups[0]);
        return comments(a, replies(a, comment(a, q.groups[1]).id), q);
    }

    /** addRadioComment {content[, parent, reply_to]} */
    Object addComment(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Audio a = find(db, q.groups[0]);
        if (q.p("content").trim().isEmpty()) throw new Server.Fail("评论内容不能为空");
        Store.AudioComment c = new Store.AudioComment();
        c.id = db.nextId();
        c.authorId = me.id;
        c.content = q.p("content");
        c.create_at = Store.now(0);
        if (!q.p("parent").isEmpty()) {
            c.parentId = comment(a, q.p("parent")).id;
            c.replyToId = db.users.containsKey(q.p("reply_to")) ? q.p("reply_to") : null;
        }
        a.comments.add(c);
        return new Server.Reply("评论成功", null);
    }

    /** deleteRadioComment: my comment goes; a top comment with replies stays, marked deleted. */
    Object deleteComment(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Audio a = find(db, q.groups[0]);
        Store.AudioComment c = comment(a, q.groups[1]);
        if (!c.authorId.equals(me.id)) throw new Server.Fail("只能删除自己的评论");
        if (c.parentId == null && !replies(a, c.id).isEmpty()) c.deleted = true; else a.comments.remove(c);
        return new Server.Reply("删除成功", null);
    }

    /** likeAudioComment / unlikeAudioComment */
    Object favComment(Server.Req q, boolean like) {
        Store.User me = Accounts.auth(q);
        Store.AudioComment c = commentAnywhere(db, q.groups[0]);
        if (like) c.favs.add(me.id); else c.favs.remove(me.id);
        return null;
    }
}
