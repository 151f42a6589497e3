// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Server stand-in handlers: searching public archives and users, a label's archives, reading and liking a public archive. */
class Search {
    /** How many items an archive's page shows. */
    static final int ITEMS = 3;
    private final Store db;
    private final Items items;
    private final Comments comments;

    Search(Store db) {
        this.db = db;
        items = new Items(db);
        comments = new Comments(db);
    }

    /** newFeedSearch ?key: HomeSearchResult{search_list{archive_results, user_results}}, by name or story text. */
    Object search(Server.Req q) {
        String key = q.p("key").trim();
        if (key.isEmpty()) throw new Server.Fail("请输入搜索内容");
        JsonArray archives = new JsonArray(), users = new JsonArray();
        for (Store.Archive a : db.shared())
            if (a.name.contains(key) || a.stories.stream().anyMatch(s -> s.body.contains(key))) archives.add(db.archiveResult(a, q.me));
        for (Store.User u : db.users.values()) if (u.nickname.contains(key)) users.add(db.user(u));
        JsonObject list = new JsonObject();
        list.add("archive_results", archives);
        list.add("user_results", users);
        JsonObject o = new JsonObject();
        o.add("search_list", list);
        return o;
    }

    /** lableArchive(labelId) ?before: TagArchiveResult{name, archives}, newest first. */
    Object labelArchives(Server.Req q) {
        String id = q.groups[0];
        if (!db.labels.containsKey(id)) throw new Server.Fail("标签不存在");
        List<Store.Archive> all = new ArrayList<>();
        for (Store.Archive a : db.shared()) if (a.labels.contains(id)) all.add(a);
        all.sort((a, b) -> b.updt.compareTo(a.updt));
        JsonArray arr = new JsonArray();
        for (Store.Archive a : Home.page(all, a -> a.id, q.p("before"))) arr.add(db.archiveResult(a, q.me));
        JsonObject o = new JsonObject();
        o.addProperty("name", db.labels.get(id));
        o.add("archives", arr);
        return o;
    }

    /** A public archive, or the caller's own. */
    private Store.Archive shared(Server.Req q) {
        for (Store.Archive a : db.archives)
            if (a.id.equals(q.groups[0]) && (a.shared || q.me != null && a.authorId.equals(q.me.id))) return a;
        throw new Server.Fail("档案不存在");
    }

    /**
     * getAllArticle(id): FileDetail{archive, author, article_list, fav_flag, follow_user_flag, progress,
     * item_list (the newest shared items, more_item when there are more), bottom_link (the author's other
     * shared archives, and others under the same labels), comments (the count and the newest three)}.
     */
    Object detail(Server.Req q) {
        Store.Archive a = shared(q);
        JsonArray list = new JsonArray();
        for (Store.Story s : a.stories) list.add(db.story(s));
        JsonObject o = db.archiveResult(a, q.me);
        o.add("article_list", list);
        o.addProperty("follow_user_flag", q.me != null && db.following(q.me.id).contains(a.authorId));
        Integer read = q.me == null ? null : a.progress.get(q.me.id);
        o.addProperty("progress", read == null ? "0" : String.valueOf(read));
        JsonArray items = new JsonArray();
        if (a.item_shared || q.me != null && a.authorId.equals(q.me.id))
            for (int i = a.items.size() - 1; i >= 0 && items.size() < ITEMS; i--) items.add(this.items.item(a, a.items.get(i), q.me));
        o.add("item_list", items);
        o.addProperty("more_item", items.size() == ITEMS && a.items.size() > ITEMS);
        JsonArray self = new JsonArray(), linked = new JsonArray();
        for (Store.Archive b : db.shared()) {
            if (b == a) continue;
            if (b.authorId.equals(a.authorId)) self.add(db.archiveResult(b, q.me));
            else if (b.labels.stream().anyMatch(a.labels::contains)) linked.add(db.archiveResult(b, q.me));
        }
        JsonObject bottom = new JsonObject();
        bottom.addProperty("self_display_flag", self.size() > 0);
        bottom.add("self_archive_list", self);
        bottom.addProperty("link_tag_display_flag", linked.size() > 0);
        bottom.add("link_tag_archive_list", linked);
        o.add("bottom_link", bottom);
        JsonObject latest = new JsonObject();
        latest.addProperty("count", a.comments.size());
        JsonArray top = comments.top(a, "", q.me);
        while (top.size() > 3) top.remove(3);
        latest.add("comments", top);
        o.add("comments", latest);
        return o;
    }

    /** createFav(id) POST / unfav(id) DELETE: the caller likes or stops liking the archive. */
    Object fav(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Archive a = shared(q);
        a.favs.remove(me.id);
        if (!"DELETE".equals(q.method)) a.favs.add(me.id);
        a.favAt.put(me.id, Store.now(0));
        return new Server.Reply("DELETE".equals(q.method) ? "已取消喜欢" : "已喜欢", null);
    }

    /** favFileLogs(id) ?before: FavLogResult{fav_logs: [{id (the user's), user, create_at}]}, newest first. */
    Object favLogs(Server.Req q) {
        Store.Archive a = shared(q);
        List<String> ids = new ArrayList<>(a.favs);
        Collections.reverse(ids);
        JsonArray arr = new JsonArray();
        for (String id : Home.page(ids, id -> id, q.p("before"), Home.LIST_PAGE)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.add("user", db.author(db.users.get(id)));
            o.addProperty("create_at", a.favAt.getOrDefault(id, a.updt));
            arr.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("fav_logs", arr);
        return o;
    }

    /** The shared archives that match, newest first, one page after the "before" archive. */
    private List<Store.Archive> page(Server.Req q, java.util.function.Predicate<Store.Archive> match) {
        List<Store.Archive> all = new ArrayList<>();
        for (Store.Archive a : db.shared()) if (match.test(a)) all.add(a);
        all.sort((a, b) -> b.updt.compareTo(a.updt));
        return Home.page(all, a -> a.id, q.p("before"));
    }

    /** collectList(uid) ?before: MyLikeResult{fav_list: ArchiveResult[]}, the public archives uid likes. */
    Object likes(Server.Req q) {
        Accounts.auth(q);
        JsonArray arr = new JsonArray();
        for (Store.Archive a : page(q, a -> a.favs.contains(q.groups[0]))) arr.add(db.archiveResult(a, q.me));
        JsonObject o = new JsonObject();
        o.add("fav_list", arr);
        return o;
    }

    /** followList(uid) ?before: Follow{follow_list: [{id, archive_id, name, author, l_article}]}, the archives uid reads along. */
    Object following(Server.Req q) {
        Accounts.auth(q);
        JsonArray arr = new JsonArray();
        for (Store.Archive a : page(q, a -> a.progress.containsKey(q.groups[0]))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("archive_id", a.id);
            o.addProperty("name", a.name);
            o.add("author", db.author(db.users.get(a.authorId)));
            o.add("l_article", a.stories.isEmpty() ? new JsonObject() : db.story(a.stories.get(a.stories.size() - 1)));
            arr.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("follow_list", arr);
        return o;
    }

    /** articleUnfollow(id) DELETE: the caller stops reading along (their position is forgotten). */
    Object unfollow(Server.Req q) {
        Store.User me = Accounts.auth(q);
        if (shared(q).progress.remove(me.id) == null) throw new Server.Fail("没有跟读这个故事");
        return new Server.Reply("已取消跟读", null);
    }

    /** putFileProgress(id) {progress}: where the caller stopped reading (0 the cover, k the k-th story). */
    Object progress(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Archive a = shared(q);
        int k;
        try {
            k = Integer.parseInt(q.p("progress"));
        } catch (NumberFormatException e) {
            throw new Server.Fail("阅读进度不正确");
        }
        if (k < 0 || k > a.stories.size()) throw new Server.Fail("阅读进度不正确");
        a.progress.put(me.id, k);
        return new Server.Reply("已保存", null);
    }
}
