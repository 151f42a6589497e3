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

    private static List<String> noticeIds(List<Store.Notice> list) {
        List<String> ids = new ArrayList<>();
        for (Store.Notice n : list) ids.add(n.id);
        return ids;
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
        List<String> ids = new ArrayList<>();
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
            ids.add(last.id);
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : Home.page(rows, ids, q.p("before"))) list.add(o);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", me.id);
        o.addProperty("f_unread_cnt", 0);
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
        o.addProperty("notification_count", unreadChats(me.id) + unread(notices(me.id, "topic")) + unread(notices(me.id, "system")));
        return o;
    }

    /** chatList(other) ?before=a message id: ChatData, newest first; what other sent me is read now. */
    Object history(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.User other = user(q.groups[0]);
        List<Store.Chat> list = between(me.id, other.id);
        List<String> ids = new ArrayList<>();
        for (Store.Chat c : list) {
            ids.add(c.id);
            if (c.to.equals(me.id)) c.read = true;
        }
        JsonArray arr = new JsonArray();
        for (Store.Chat c : Home.page(list, ids, q.p("before"))) arr.add(chat(c));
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
        for (Store.Notice n : Home.page(all, noticeIds(all), q.p("before"))) {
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
        for (Store.Notice n : Home.page(all, noticeIds(all), q.p("before"))) {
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
}
