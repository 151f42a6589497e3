// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Server stand-in handlers: private chats (conversations, history, sending, refusing a user's
 * messages, removing), system and topic-reply notices, unread counts and push registration.
 */
class Messages {
    private final Store db;

    Messages(Store db) {
        this.db = db;
    }

    private static final Comparator<Store.Chat> NEWEST = Comparator.comparingInt((Store.Chat c) -> Integer.parseInt(c.id)).reversed();

    private Store.User user(String id) {
        Store.User u = db.users.get(id);
        if (u == null) throw new Server.Fail("用户不存在");
        return u;
    }

    Set<String> blocks(String uid) {
        return db.blocks.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** The messages between me and other that I have not removed, newest first. */
    private List<Store.Chat> between(String me, String other) {
        List<Store.Chat> list = new ArrayList<>();
        for (Store.Chat c : db.chats)
            if (!c.hidden.contains(me) && (c.from.equals(me) && c.to.equals(other) || c.from.equals(other) && c.to.equals(me))) list.add(c);
        list.sort(NEWEST);
        return list;
    }

    private int unreadChats(String me) {
        int n = 0;
        for (Store.Chat c : db.chats) if (c.to.equals(me) && !c.read && !c.hidden.contains(me)) n++;
        return n;
    }

    private List<Store.Notice> notices(String me, String kind) {
        List<Store.Notice> list = new ArrayList<>();
        for (Store.Notice n : db.notices) if (n.to.equals(me) && n.kind.equals(kind)) list.add(n);
        list.sort(Comparator.comparingInt((Store.Notice n) -> Integer.parseInt(n.id)).reversed());
        return list;
    }

    private static int unread(List<Store.Notice> list) {
        int n = 0;
        for (Store.Notice x : list) if (!x.read) n++;
        return n;
    }

    /** model.Chat */
    private JsonObject chat(Store.Chat c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("content_type", c.content_type);
        o.addProperty("text", c.text);
        o.addProperty("img_url", db.fileUrl(c.img_url));
        o.addProperty("create_at", c.create_at);
        o.add("author", db.author(user(c.from)));
        return o;
    }

    /** messageCenter(uid) ?before=session_id: CenterMessage, a row per person I have messages with, latest first (session_id: its last message's id). */
    Object conversations(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Map<String, List<Store.Chat>> byOther = new LinkedHashMap<>();
        List<Store.Chat> all = new ArrayList<>(db.chats);
        all.sort(NEWEST);
        for (Store.Chat c : all) {
            if (c.hidden.contains(me.id) || !c.from.equals(me.id) && !c.to.equals(me.id)) continue;
            byOther.computeIfAbsent(c.from.equals(me.id) ? c.to : c.from, k -> new ArrayList<>()).add(c);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<Store.Chat>> e : byOther.entrySet()) {
            Store.Chat last = e.getValue().get(0);
            int unread = 0;
            for (Store.Chat c : e.getValue()) if (c.to.equals(me.id) && !c.read) unread++;
            JsonObject o = new JsonObject();
            o.add("author", db.author(user(e.getKey())));
            o.addProperty("session_id", last.id);
            o.addProperty("ur_cnt", unread);
            o.addProperty("is_block", blocks(me.id).contains(e.getKey()));
            o.addProperty("last_img", last.img_url.isEmpty() ? "" : db.fileUrl(last.img_url));
            o.addProperty("last_text", last.text);
            o.addProperty("last_updt_dt", last.create_at);
            rows.add(o);
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : Home.page(rows, o -> o.get("session_id").getAsString(), q.p("before"))) list.add(o);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", me.id);
        o.addProperty("f_unread_cnt", newFans(me).size());
        o.addProperty("t_unread_cnt", unread(notices(me.id, "topic")));
        o.addProperty("a_unread_cnt", 0);
        o.add("chat_list", list);
        return o;
    }

    /** notificationNum(uid): NotificationCount, all that is unread (messages, notices). */
    Object unreadCount(Server.Req q) {
        Store.User me = Accounts.auth(q);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", me.id);
        o.addProperty("notification_count", unreadChats(me.id) + unread(notices(me.id, "topic")) + unread(notices(me.id, "system")) + newFans(me).size());
        return o;
    }

    /** chatList(other) ?before=a message id: ChatData, newest first; what other sent me is read now. */
    Object history(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.User other = user(q.groups[0]);
        List<Store.Chat> list = between(me.id, other.id);
        for (Store.Chat c : list) if (c.to.equals(me.id)) c.read = true;
        JsonArray arr = new JsonArray();
        for (Store.Chat c : Home.page(list, c -> c.id, q.p("before"))) arr.add(chat(c));
        JsonObject o = new JsonObject();
        o.addProperty("user_id", other.id);
        o.addProperty("block_flag", blocks(me.id).contains(other.id));
        o.add("chat_history", arr);
        return o;
    }

    /** addChat(other) form {content_type 200: text | 201: img_url}: refused while other refuses my messages. */
    Object send(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.User other = user(q.groups[0]);
        if (blocks(other.id).contains(me.id)) throw new Server.Fail("对方已拒收你的私信");
        Store.Chat c = new Store.Chat();
        c.content_type = q.p("content_type");
        c.text = q.p("text");
        c.img_url = q.p("img_url");
        if (c.content_type.equals("200") ? c.text.trim().isEmpty() : !c.content_type.equals("201") || c.img_url.isEmpty())
            throw new Server.Fail("消息内容不能为空");
        c.id = db.nextId();
        c.from = me.id;
        c.to = other.id;
        c.create_at = Store.now(0);
        db.chats.add(c);
        return new Server.Reply("发送成功", null);
    }

    /** deleteChatOut(other) / deleteChat(other): the messages with other are gone from my side (not from theirs). */
    Object remove(Server.Req q) {
        Store.User me = Accounts.auth(q);
        for (Store.Chat c : between(me.id, user(q.groups[0]).id)) c.hidden.add(me.id);
        return new Server.Reply("删除成功", null);
    }

    /** block(other) / unBlock(other): I refuse, or accept again, other's messages. */
    Object block(Server.Req q) {
        Store.User me = Accounts.auth(q);
        String other = user(q.groups[0]).id;
        if (q.groups[1].equals("block")) {
            blocks(me.id).add(other);
            return new Server.Reply("已拒收对方的私信", null);
        }
        blocks(me.id).remove(other);
        return new Server.Reply("已接收对方的私信", null);
    }

    /** userMessageList(uid) ?before=message_id: SystemMessage, newest first; unread: any not seen. */
    Object systemMessages(Server.Req q) {
        Store.User me = Accounts.auth(q);
        List<Store.Notice> all = notices(me.id, "system");
        JsonArray arr = new JsonArray();
        for (Store.Notice n : Home.page(all, n -> n.id, q.p("before"))) {
            JsonObject o = new JsonObject();
            o.addProperty("message_id", n.id);
            o.addProperty("msg_type", n.type);
            o.addProperty("body", n.body);
            o.addProperty("create_at", n.create_at);
            arr.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("unread", unread(all) > 0);
        o.add("msg_list", arr);
        return o;
    }

    /** topicList(uid) ?before: TopicMessage, what others did on my questions and answers, newest first. */
    Object topicMessages(Server.Req q) {
        Store.User me = Accounts.auth(q);
        List<Store.Notice> all = notices(me.id, "topic");
        JsonArray arr = new JsonArray();
        for (Store.Notice n : Home.page(all, n -> n.id, q.p("before"))) {
            Store.User by = user(n.by);
            JsonObject o = new JsonObject();
            o.addProperty("id", n.id);
            o.addProperty("dynamic_type", n.type);
            o.addProperty("user_id", by.id);
            o.addProperty("author_name", by.nickname);
            o.addProperty("img_url", by.img_url);
            o.addProperty("constellation", by.constellation);
            o.addProperty("comment", n.body);
            o.addProperty("create_at", n.create_at);
            JsonObject topic = new JsonObject();
            topic.addProperty("id", n.topicId);
            for (Store.Question x : db.questions) if (x.id.equals(n.topicId)) topic.addProperty("title", x.title);
            o.add("topic", topic);
            JsonObject reply = new JsonObject();
            reply.addProperty("id", n.replyId);
            reply.addProperty("content", n.body);
            o.add("reply", reply);
            arr.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("dynamics", arr);
        return o;
    }

    /** clearSystemMessage(uid) / clearTopicMessage(uid) PUT: my notices of that kind are seen. */
    Object clear(Server.Req q) {
        Store.User me = Accounts.auth(q);
        for (Store.Notice n : notices(me.id, q.groups[0].equals("mymessagebox") ? "system" : "topic")) n.read = true;
        return new JsonObject();
    }

    /** pushToken(uid) {regid}: where the user's notifications go. */
    Object pushToken(Server.Req q) {
        Store.User me = Accounts.auth(q);
        if (!me.id.equals(q.groups[0])) throw new Server.Fail("用户不一致");
        if (q.p("regid").isEmpty()) throw new Server.Fail("regid 不能为空");
        db.pushIds.put(me.id, q.p("regid"));
        return new JsonObject();
    }

    /** The users who follow u, in the store's user order. */
    private List<Store.User> fans(Store.User u) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User x : db.users.values()) if (db.following(x.id).contains(u.id)) list.add(x);
        return list;
    }

    private List<Store.User> newFans(Store.User u) {
        List<Store.User> list = fans(u);
        list.removeIf(x -> db.seenFans.getOrDefault(u.id, Collections.emptySet()).contains(x.id));
        return list;
    }

    /** focusList(uid) ?before: FocusDate{dynamics}, my followers (id: the follower's id), mutual when I follow them too. */
    Object followers(Server.Req q) {
        Store.User me = Accounts.auth(q);
        List<Store.User> all = fans(me);
        JsonArray arr = new JsonArray();
        for (Store.User u : Home.page(all, u -> u.id, q.p("before"))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", u.id);
            o.add("user", db.author(u));
            o.addProperty("mutual", db.following(me.id).contains(u.id));
            o.addProperty("follow_flag", db.following(me.id).contains(u.id));
            arr.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_id", me.id);
        o.add("dynamics", arr);
        return o;
    }

    /** followDynamicsList(uid) PUT: my followers so far are seen. */
    Object followersSeen(Server.Req q) {
        Store.User me = Accounts.auth(q);
        for (Store.User u : fans(me)) db.seenFans.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(u.id);
        return new JsonObject();
    }

    /**
     * allFavLogs(uid) ?before: the likes others gave the user's archives and circle posts, newest
     * first, as DynamicsResult{dynamics} (archives, type 11) and FavLogLikeResult{fav_list} (fav_type
     * 930 an archive, 931 a post; fav_log.author is who liked it).
     */
    Object likes(Server.Req q) {
        Accounts.auth(q);
        Store.User u = user(q.groups[0]);
        List<JsonObject> dynamics = new ArrayList<>(), favs = new ArrayList<>();
        for (Store.Archive a : db.archives) {
            if (!a.authorId.equals(u.id)) continue;
            for (String by : a.favs) {
                if (by.equals(u.id)) continue;
                Store.User liker = user(by);
                JsonObject d = new JsonObject();
                d.addProperty("id", "a" + a.id + "u" + by);
                d.addProperty("dynamic_type", "11");
                d.addProperty("user_id", by);
                d.addProperty("author_name", liker.nickname);
                d.addProperty("constellation", liker.constellation);
                d.addProperty("img_url", liker.img_url);
                d.addProperty("create_at", a.updt);
                d.add("archive", db.archive(a));
                dynamics.add(d);
                JsonObject log = new JsonObject();
                log.addProperty("id", a.id);
                log.add("author", db.author(liker));
                log.add("archive", db.archive(a));
                favs.add(fav(d.get("id").getAsString(), 930, a.updt, log));
            }
        }
        for (Store.Post p : db.posts) {
            if (!p.authorId.equals(u.id)) continue;
            for (Map.Entry<String, String> e : p.favs.entrySet()) {
                if (e.getKey().equals(u.id)) continue;
                JsonObject log = new JsonObject();
                log.addProperty("id", p.id);
                log.addProperty("body", p.body);
                JsonArray images = new JsonArray();
                for (String key : p.images) images.add(db.fileUrl(key));
                log.add("image_list", images);
                log.add("author", db.author(user(e.getKey())));
                favs.add(fav("p" + p.id + "u" + e.getKey(), 931, e.getValue(), log));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        o.add("dynamics", newestPage(dynamics, q.p("before")));
        o.add("fav_list", newestPage(favs, q.p("before")));
        return o;
    }

    private static JsonObject fav(String id, int type, String when, JsonObject log) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("fav_type", type);
        o.addProperty("create_at", when);
        o.add("fav_log", log);
        return o;
    }

    /** A page ("before" an id) of the objects, newest create_at first. */
    private static JsonArray newestPage(List<JsonObject> list, String before) {
        list.sort((a, b) -> b.get("create_at").getAsString().compareTo(a.get("create_at").getAsString()));
        JsonArray arr = new JsonArray();
        for (JsonObject o : Home.page(list, o -> o.get("id").getAsString(), before, Home.LIST_PAGE)) arr.add(o);
        return arr;
    }

    /** api/user/recv/commentlist/ ?before: CommentLogResult{comment_list}, others' comments on my circle posts, newest first. */
    Object commentsReceived(Server.Req q) {
        Store.User me = Accounts.auth(q);
        List<JsonObject> list = new ArrayList<>();
        for (Store.Post p : db.posts) {
            if (!p.authorId.equals(me.id)) continue;
            JsonObject post = new JsonObject();
            post.addProperty("id", p.id);
            post.addProperty("body", p.body);
            JsonArray images = new JsonArray();
            for (String key : p.images) images.add(db.fileUrl(key));
            post.add("image_list", images);
            for (Store.PostComment c : p.comments) {
                if (c.deleted || c.authorId.equals(me.id)) continue;
                Store.User by = user(c.authorId);
                JsonObject comment = new JsonObject();
                comment.addProperty("id", c.id);
                comment.addProperty("content", c.content);
                comment.addProperty("nickname", by.nickname);
                comment.addProperty("constellation", by.constellation);
                comment.addProperty("gender", by.gender);
                comment.addProperty("img_url", by.img_url);
                comment.addProperty("user_id", by.id);
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("create_at", c.create_at);
                o.add("comment", comment);
                o.add("circle_post", post);
                o.add("user", db.author(by));
                list.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("comment_list", newestPage(list, q.p("before")));
        return o;
    }
}
