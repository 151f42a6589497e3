// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Server stand-in handlers: user pages (mine and others'), the profile's edits, tags, visitors and medals. */
class Profiles {
    private final Store db;
    private final Questions questions;
    private final Circles circles;

    Profiles(Store db) {
        this.db = db;
        questions = new Questions(db);
        circles = new Circles(db);
    }

    /** model.User of u with the counts the pages show and the medal worn. */
    JsonObject profile(Store.User u) {
        JsonObject o = db.user(u);
        int other = 0;
        for (Store.Archive a : db.archives) if (a.authorId.equals(u.id)) other += a.favs.size() + a.comments.size();
        o.addProperty("other_cnt", other);
        o.addProperty("follow_cnt", db.following(u.id).size());
        o.addProperty("fans_cnt", fans(u).size());
        JsonObject medal = db.medalCatalog.get(u.medal);
        if (medal != null) o.add("current_medal", medal);
        o.addProperty("medal_img", medal == null ? "" : medal.get("small_img_url").getAsString());
        return o;
    }

    /** The ids of u's fans (who follow u), in the store's user order. */
    private List<String> fans(Store.User u) {
        List<String> ids = new ArrayList<>();
        for (String id : db.users.keySet()) if (db.following(id).contains(u.id)) ids.add(id);
        return ids;
    }

    /** UserInfoResult of u seen by me: profile, shared archives, questions asked and answered (newest first), tags, medals, visits. */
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
        List<JsonObject> qa = new ArrayList<>();
        for (Store.Question x : db.questions) {
            if (x.authorId.equals(u.id)) qa.add(questions.qa(x, me));
            for (Store.Reply r : x.replies)
                if (r.authorId.equals(u.id)) {
                    JsonObject a = questions.qa(x, me);
                    a.add("reply", questions.reply(x, r, me));
                    a.addProperty("create_at", r.create_at);
                    qa.add(a);
                }
        }
        Collections.reverse(qa);
        qa.sort((a, b) -> b.get("create_at").getAsString().compareTo(a.get("create_at").getAsString()));
        JsonArray asked = new JsonArray();
        for (JsonObject a : qa) asked.add(a);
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
        o.addProperty("follow_flag", me != null && db.following(me.id).contains(u.id));
        o.addProperty("mutual", me != null && db.following(me.id).contains(u.id) && db.following(u.id).contains(me.id));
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

    /** MY_COLLECTIONS / sharedList(uid) ?before: the user's shared archives, newest first, as ArchiveListResult{collections} and ShareList{collection_list}. */
    Object collections(Server.Req q) {
        Store.User u = q.groups.length == 0 ? Accounts.auth(q) : user(q.groups[0]);
        List<Store.Archive> list = new ArrayList<>();
        for (Store.Archive a : db.shared()) if (a.authorId.equals(u.id)) list.add(0, a);
        JsonArray arr = new JsonArray(), shared = new JsonArray();
        for (Store.Archive a : Home.page(list, a -> a.id, q.p("before"))) {
            arr.add(db.archiveResult(a, q.me));
            shared.add(collection(a));
        }
        JsonObject o = new JsonObject();
        o.add("collections", arr);
        o.add("collection_list", shared);
        o.addProperty("user_id", u.id);
        return o;
    }

    /** ShareList.Collection_list of a shared archive: its counts and its last story. */
    private JsonObject collection(Store.Archive a) {
        JsonObject o = db.archive(a);
        o.addProperty("id", a.id);
        o.addProperty("article_cnt", a.stories.size());
        o.addProperty("follow_cnt", 0);
        o.add("last_article", a.stories.isEmpty() ? new JsonObject() : db.story(a.stories.get(a.stories.size() - 1)));
        return o;
    }

    /** shareCollectionList(id): SharedArticleList{archive_id, user_id, article_list}, the stories of a shared archive. */
    Object sharedArticles(Server.Req q) {
        for (Store.Archive a : db.shared())
            if (a.id.equals(q.groups[0])) {
                JsonArray list = new JsonArray();
                for (Store.Story s : a.stories) list.add(db.story(s));
                JsonObject o = new JsonObject();
                o.addProperty("archive_id", a.id);
                o.addProperty("user_id", a.authorId);
                o.add("article_list", list);
                return o;
            }
        throw new Server.Fail("档案不存在");
    }

    /** model.UserTag: a recommended tag has its id; a tag of my own has none (the app sends it back by name). */
    private static JsonObject tag(String id, String name) {
        JsonObject o = new JsonObject();
        if (id != null) o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("sys_flag", id != null);
        return o;
    }

    /** USER_TAG_RECOMMEND: UserTagResult{labels}. */
    Object recommendedTags(Server.Req q) {
        JsonArray arr = new JsonArray();
        for (Map.Entry<String, String> e : db.userLabels.entrySet()) arr.add(tag(e.getKey(), e.getValue()));
        JsonObject o = new JsonObject();
        o.add("labels", arr);
        return o;
    }

    /** updateMedals(uid) {sys_labels: [id], custom_labels: [name]}: my tags, replaced. */
    Object updateTags(Server.Req q) {
        Store.User me = Accounts.auth(q);
        if (!me.id.equals(q.groups[0])) throw new Server.Fail("无权修改该用户信息");
        List<JsonObject> tags = new ArrayList<>();
        for (JsonElement id : q.json.getAsJsonArray("sys_labels")) {
            String name = db.userLabels.get(id.getAsString());
            if (name == null) throw new Server.Fail("标签不存在");
            tags.add(tag(id.getAsString(), name));
        }
        for (JsonElement name : q.json.getAsJsonArray("custom_labels")) tags.add(tag(null, name.getAsString()));
        me.tags.clear();
        me.tags.addAll(tags);
        return new Server.Reply("保存成功", null);
    }

    /** model.Author of u with the counts the lists show. */
    private JsonObject person(Store.User u) {
        JsonObject o = db.author(u);
        JsonObject p = profile(u);
        for (String k : new String[]{"fans_cnt", "follow_cnt", "other_cnt", "desc"}) o.add(k, p.get(k));
        return o;
    }

    /** One page ("before": a user id) of Focus{id, user, mutual, follow_flag} rows for these users, seen by me. */
    private JsonArray focusPage(List<String> ids, Server.Req q) {
        Store.User me = Accounts.auth(q);
        JsonArray arr = new JsonArray();
        for (String id : Home.page(ids, id -> id, q.p("before"))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.add("user", person(db.users.get(id)));
            o.addProperty("mutual", db.following(id).contains(me.id) && db.following(me.id).contains(id));
            o.addProperty("follow_flag", db.following(me.id).contains(id));
            arr.add(o);
        }
        return arr;
    }

    /** foucsList(uid) ?before: FocusDate{follow_list}, whom the user follows, latest first. */
    Object followList(Server.Req q) {
        Store.User u = user(q.groups[0]);
        List<String> ids = new ArrayList<>(db.following(u.id));
        Collections.reverse(ids);
        JsonObject o = new JsonObject();
        o.add("follow_list", focusPage(ids, q));
        o.addProperty("user_id", u.id);
        return o;
    }

    /** fanList(uid) ?before: FocusDate{fans_list}, who follows the user. */
    Object fansList(Server.Req q) {
        Store.User u = user(q.groups[0]);
        JsonObject o = new JsonObject();
        o.add("fans_list", focusPage(fans(u), q));
        o.addProperty("user_id", u.id);
        return o;
    }

    /** myVisitlist(uid): VistorResult{today_cnt, visit_cnt, visit_list: [{date_str, visitors: [{visitor, create_at}]}]}, newest day first, each visitor once a day. */
    Object visitors(Server.Req q) {
        Store.User me = Accounts.auth(q);
        if (!me.id.equals(q.groups[0])) throw new Server.Fail("无权查看");
        String today = Store.now(0).substring(0, 10);
        Map<String, JsonObject> days = new LinkedHashMap<>();
        Set<String> seen = new HashSet<>();
        int total = 0, todays = 0;
        for (int i = db.visits.size() - 1; i >= 0; i--) {
            String[] v = db.visits.get(i);
            if (!v[1].equals(me.id)) continue;
            total++;
            String day = v[2].substring(0, 10);
            if (day.equals(today)) todays++;
            if (!seen.add(day + v[0])) continue;
            JsonObject d = days.computeIfAbsent(day, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("date_str", k);
                o.add("visitors", new JsonArray());
                return o;
            });
            JsonObject row = new JsonObject();
            row.add("visitor", db.user(db.users.get(v[0])));
            row.addProperty("create_at", v[2]);
            d.getAsJsonArray("visitors").add(row);
        }
        JsonArray list = new JsonArray();
        for (JsonObject d : days.values()) list.add(d);
        JsonObject o = new JsonObject();
        o.addProperty("today_cnt", todays);
        o.addProperty("visit_cnt", total);
        o.add("visit_list", list);
        return o;
    }

    /** medals(uid): MedalResult{medals_by_type: [{medal_type, possess_cnt, medal_list: [{medal, possess, is_cur}]}], my_medals_cnt, my_medals_list}. */
    Object medals(Server.Req q) {
        Store.User u = user(q.groups[0]);
        JsonArray byType = new JsonArray(), owned = new JsonArray();
        for (Map.Entry<String, String> t : db.medalTypes.entrySet()) {
            JsonArray list = new JsonArray();
            int possessed = 0;
            for (JsonObject m : db.medalCatalog.values()) {
                if (!m.get("type").getAsString().equals(t.getKey())) continue;
                String id = m.get("id").getAsString();
                JsonObject d = new JsonObject();
                d.add("medal", m);
                d.addProperty("possess", u.medals.contains(id));
                d.addProperty("is_cur", id.equals(u.medal));
                list.add(d);
                if (u.medals.contains(id)) {
                    possessed++;
                    owned.add(d);
                }
            }
            JsonObject type = new JsonObject();
            type.addProperty("id", t.getKey());
            type.addProperty("name", t.getValue());
            JsonObject o = new JsonObject();
            o.add("medal_type", type);
            o.addProperty("possess_cnt", possessed);
            o.add("medal_list", list);
            byType.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("medals_by_type", byType);
        o.addProperty("my_medals_cnt", owned.size());
        o.add("my_medals_list", owned);
        return o;
    }

    /** updateMedal(uid, medalId): I wear one of my medals. */
    Object wearMedal(Server.Req q) {
        Store.User me = Accounts.auth(q);
        if (!me.id.equals(q.groups[0])) throw new Server.Fail("无权操作");
        if (!me.medals.contains(q.groups[1])) throw new Server.Fail("还没有获得这枚徽章");
        me.medal = q.groups[1];
        return new Server.Reply("佩戴成功", null);
    }

    /** MY_CIRCLE_COLLECTIONS / circlePostsList(uid) ?before: UserCirclePostListResult{posts}, the user's circle posts, newest first. */
    Object posts(Server.Req q) {
        Store.User u = q.groups.length == 0 ? Accounts.auth(q) : user(q.groups[0]);
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : db.posts) if (p.authorId.equals(u.id)) list.add(0, p);
        JsonArray arr = new JsonArray();
        for (Store.Post p : Home.page(list, p -> p.id, q.p("before"))) arr.add(circles.post(p, q.me));
        JsonObject o = new JsonObject();
        o.add("posts", arr);
        return o;
    }

    /** myFavCollections ?before: {fav_list: [{id, fav_type, fav_log}]}, what I like: archives (930), then circle posts (931). */
    Object favs(Server.Req q) {
        Store.User me = Accounts.auth(q);
        List<JsonObject> all = new ArrayList<>();
        for (Store.Archive a : db.shared())
            if (a.favs.contains(me.id)) all.add(0, fav(a.id, 930, db.archiveResult(a, me)));
        for (Store.Post p : db.posts) if (p.favs.containsKey(me.id)) all.add(fav(p.id, 931, circles.post(p, me)));
        JsonArray arr = new JsonArray();
        for (JsonObject o : Home.page(all, f -> f.get("id").getAsString(), q.p("before"), Home.LIST_PAGE)) arr.add(o);
        JsonObject o = new JsonObject();
        o.add("fav_list", arr);
        return o;
    }

    private static JsonObject fav(String id, int type, JsonObject log) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("fav_type", type);
        o.add("fav_log", log);
        return o;
    }

    /** shareRecord(uid) POST: I shared a mini-program card. */
    Object shareRecord(Server.Req q) {
        Store.User me = Accounts.auth(q);
        if (!me.id.equals(q.groups[0])) throw new Server.Fail("无权操作");
        db.shareRecords.add(new String[]{me.id, Store.now(0)});
        return new Server.Reply("记录成功", null);
    }

    /** reportArticle / reportOldGood / reportQuestion / reportChat / report(type, id) {type, content}: my report on what the path names. */
    Object report(Server.Req q, String kind) {
        Store.User me = Accounts.auth(q);
        String target = q.groups[q.groups.length - 1];
        if (kind == null) kind = q.groups[0];
        if (q.p("type").isEmpty() && q.p("content").trim().isEmpty()) throw new Server.Fail("请选择举报类型");
        if (kind.equals("archive") && db.archives.stream().noneMatch(a -> a.id.equals(target))
                || kind.equals("question") && db.questions.stream().noneMatch(x -> x.id.equals(target))
                || kind.equals("user") && !db.users.containsKey(target)) throw new Server.Fail("举报对象不存在");
        JsonObject r = new JsonObject();
        r.addProperty("reporter", me.id);
        r.addProperty("kind", kind);
        r.addProperty("target", target);
        r.addProperty("type", q.p("type"));
        r.addProperty("content", q.p("content"));
        r.addProperty("create_at", Store.now(0));
        db.reports.add(r);
        return new Server.Reply("举报成功", null);
    }

    /** api/others/feedback/add/ {content, img_url, contact}: feedback with an uploaded image. */
    Object feedback(Server.Req q) {
        if (q.p("content").trim().isEmpty()) throw new Server.Fail("请描述您的问题或意见");
        if (!db.files.containsKey(q.p("img_url"))) throw new Server.Fail("请上传图片");
        JsonObject o = new JsonObject();
        o.addProperty("user_id", q.me == null ? "" : q.me.id);
        o.addProperty("content", q.p("content").trim());
        o.addProperty("img_url", db.fileUrl(q.p("img_url")));
        o.addProperty("contact", q.p("contact"));
        o.addProperty("create_at", Store.now(0));
        db.feedback.add(o);
        return new Server.Reply("感谢您的反馈", null);
    }
}
