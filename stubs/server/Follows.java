// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Server stand-in handlers: following and unfollowing a user, the archives of the people one follows. */
class Follows {
    private final Store db;

    Follows(Store db) {
        this.db = db;
    }

    /** followUser(id) / unFollowUser(id) POST: the caller starts or stops following user id. */
    Object follow(Server.Req q) {
        Store.User me = Accounts.auth(q);
        String id = q.groups[0];
        if (!db.users.containsKey(id)) throw new Server.Fail("用户不存在");
        if (id.equals(me.id)) throw new Server.Fail("不能关注自己哦");
        if (q.groups[1].equals("follow")) {
            db.following(me.id).add(id);
            return new Server.Reply("关注成功", null);
        }
        db.following(me.id).remove(id);
        return new Server.Reply("已取消关注", null);
    }

    /** followDynamics(uid) ?before: HomeFollowResult{dynamics}, the shared archives of the people uid follows, newest first. */
    Object dynamics(Server.Req q) {
        Accounts.auth(q);
        String uid = q.groups[0];
        if (q.p("before").isEmpty()) db.followFeedSeen.put(uid, Store.now(0));
        List<Store.Archive> all = new ArrayList<>();
        for (Store.Archive a : db.shared()) if (db.following(uid).contains(a.authorId) && !a.stories.isEmpty()) all.add(a);
        all.sort((a, b) -> b.updt.compareTo(a.updt));
        JsonArray arr = new JsonArray();
        for (Store.Archive a : Home.page(all, a -> a.id, q.p("before"))) {
            JsonObject d = new JsonObject();
            d.addProperty("id", a.id);
            d.addProperty("dynamic_type", "310");
            d.add("author", db.author(db.users.get(a.authorId)));
            d.add("archive", db.archive(a));
            d.addProperty("latest", a.stories.size());
            Integer read = a.progress.get(uid);
            d.addProperty("read_progress", read == null ? "" : String.valueOf(read));
            d.addProperty("create_at", a.updt);
            arr.add(d);
        }
        JsonObject o = new JsonObject();
        o.add("dynamics", arr);
        return o;
    }

    /** isHaveFollow(uid): NewFollowResult{new_message, user_id}, whether the people uid follows updated an archive since uid last looked. */
    Object newContent(Server.Req q) {
        Accounts.auth(q);
        String uid = q.groups[0], seen = db.followFeedSeen.getOrDefault(uid, "");
        boolean fresh = false;
        for (Store.Archive a : db.shared()) fresh |= db.following(uid).contains(a.authorId) && a.updt.compareTo(seen) > 0;
        JsonObject o = new JsonObject();
        o.addProperty("new_message", fresh);
        o.addProperty("user_id", uid);
        return o;
    }
}
