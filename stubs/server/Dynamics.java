// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Server stand-in handlers: the dynamics on my archives (DynamicsResult), made from the stored
 * data: others' likes of my archives (type 11) and of my items (type 14); what I have seen is kept.
 */
class Dynamics {
    private final Store db;

    Dynamics(Store db) {
        this.db = db;
    }

    /** The user's dynamics by key, newest archive first. */
    private static Map<String, JsonObject> of(Store db, Store.User me) {
        Map<String, JsonObject> all = new LinkedHashMap<>();
        for (int n = db.archives.size() - 1; n >= 0; n--) {
            Store.Archive a = db.archives.get(n);
            if (!a.authorId.equals(me.id)) continue;
            for (String uid : a.favs) if (!uid.equals(me.id)) all.put("a" + a.id + "u" + uid, dynamic(db, "11", a, null, uid));
            for (Store.Item i : a.items)
                for (String uid : i.favs) if (!uid.equals(me.id)) all.put("i" + i.id + "u" + uid, dynamic(db, "14", a, i, uid));
        }
        return all;
    }

    private static JsonObject dynamic(Store db, String type, Store.Archive a, Store.Item i, String uid) {
        Store.User u = db.users.get(uid);
        JsonObject o = new JsonObject();
        o.addProperty("dynamic_type", type);
        o.addProperty("user_id", u.id);
        o.addProperty("author_name", u.nickname);
        o.addProperty("constellation", u.constellation);
        o.addProperty("img_url", u.img_url);
        o.addProperty("create_at", a.updt);
        o.add("archive", db.archive(a));
        if (i != null) {
            JsonObject item = new JsonObject();
            item.addProperty("id", i.id);
            item.addProperty("body", i.body);
            item.addProperty("img_url", i.img_url);
            item.add("archive", db.archive(a));
            o.add("item", item);
        }
        return o;
    }

    /** Whether the user has dynamics not yet seen (PrivateSpaces.unread). */
    static boolean unread(Store db, Store.User me) {
        return !db.seenDynamics.getOrDefault(me.id, new HashSet<>()).containsAll(of(db, me).keySet());
    }

    /** getDynamics(uid) ?before: DynamicsResult{user_id, dynamics}. */
    Object list(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Map<String, JsonObject> all = of(db, me);
        List<String> ids = new ArrayList<>(all.keySet());
        JsonArray list = new JsonArray();
        for (String id : Home.page(ids, id -> id, q.p("before"))) {
            JsonObject o = all.get(id);
            o.addProperty("id", id);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_id", me.id);
        o.add("dynamics", list);
        return o;
    }

    /** clearDynamics(uid) PUT: all current dynamics count as seen. */
    Object clear(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Set<String> seen = db.seenDynamics.computeIfAbsent(me.id, k -> new HashSet<>());
        seen.addAll(of(db, me).keySet());
        return new Server.Reply("已读", null);
    }
}
