// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Server stand-in handlers: user pages (mine and others'), the profile's edits, tags, visitors and medals. */
class Profiles {
    private final Store db;
    private final Questions questions;

    Profiles(Store db) {
        this.db = db;
        questions = new Questions(db);
    }

    /** model.User of u with the counts the pages show and the medal worn. */
    JsonObject profile(Store.User u) {
        JsonObject o = db.user(u);
        int other = 0;
        for (Store.Archive a : db.archives) if (a.authorId.equals(u.id)) other += a.favs.size() + a.comments.size();
        o.addProperty("other_cnt", other);
        JsonObject medal = db.medalCatalog.get(u.medal);
        if (medal != null) o.add("current_medal", medal);
        o.addProperty("medal_img", medal == null ? "" : medal.get("small_img_url").getAsString());
        return o;
    }

    /** UserInfoResult of u seen by me: profile, shared archives, questions, tags, medals, visits. */
    private JsonObject consolidated(Store.User u, Store.User me) {
        JsonObject o = new JsonObject();
        o.add("user_info", profile(u));
        JsonArray shared = new JsonArray();
        int favs = 0;
        for (Store.Archive a : db.shared()) {
            if (!a.authorId.equals(u.id)) continue;
            shared.add(db.archiveResult(a, me));
            favs += a.favs.size();
        }
        o.add("shared_list", shared);
        o.addProperty("total_fav_cnt", favs);
        o.addProperty("recv_fav_cnt", favs);
        o.addProperty("medal_cnt", u.medals.size());
        JsonArray asked = new JsonArray();
        List<Store.Question> mine = new ArrayList<>();
        for (Store.Question x : db.questions) if (x.authorId.equals(u.id)) mine.add(0, x);
        for (Store.Question x : mine) asked.add(questions.qa(x, me));
        o.add("topic_reply_list", asked);
        o.addProperty("topic_reply_cnt", asked.size());
        JsonArray tags = new JsonArray();
        for (JsonObject t : u.tags) tags.add(t);
        o.add("label_list", tags);
        JsonArray medals = new JsonArray();
        for (String id : u.medals) {
            JsonObject m = new JsonObject();
            m.addProperty("possess", true);
            m.add("medal", db.medalCatalog.get(id));
            medals.add(m);
        }
        o.add("medal_list", medals);
        int visits = 0;
        for (String[] v : db.visits) if (v[1].equals(u.id)) visits++;
        o.addProperty("visit_cnt", visits);
        o.addProperty("follow_flag", false);
        return o;
    }

    private Store.User user(String id) {
        Store.User u = db.users.get(id);
        if (u == null) throw new Server.Fail("用户不存在");
        return u;
    }

    /** getUserInfo(uid): UserInfoResult (my page). */
    Object userInfo(Server.Req q) {
        return consolidated(user(q.groups[0]), Accounts.auth(q));
    }

    /** themPage(uid), userPage(uid) or the caller's own homepage: UserInfoResult; a logged-in caller's look at another user counts as a visit. */
    Object themPage(Server.Req q) {
        Store.User u = q.groups.length == 0 ? Accounts.auth(q) : user(q.groups[0]);
        if (q.me != null && !q.me.id.equals(u.id)) db.visits.add(new String[]{q.me.id, u.id, Store.now(0)});
        return consolidated(u, q.me);
    }

    /** MY_COLLECTIONS / sharedList(uid) ?before: ArchiveListResult{collections}, the user's shared archives, newest first. */
    Object collections(Server.Req q) {
        Store.User u = q.groups.length == 0 ? Accounts.auth(q) : user(q.groups[0]);
        List<Store.Archive> list = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (Store.Archive a : db.shared())
            if (a.authorId.equals(u.id)) {
                list.add(0, a);
                ids.add(0, a.id);
            }
        JsonArray arr = new JsonArray();
        for (Store.Archive a : Home.page(list, ids, q.p("before"))) arr.add(db.archiveResult(a, q.me));
        JsonObject o = new JsonObject();
        o.add("collections", arr);
        return o;
    }
}
