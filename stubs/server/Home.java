// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Server stand-in handlers: the home tab's feeds and labels, and the version check. */
class Home {
    static final int PAGE = 10;
    /** The pages of the lists read through controller/list/RecyclerViewDelegate, which turns load-more on only after a first page of more than 10. */
    static final int LIST_PAGE = 20;
    private final Store db;
    private final Questions questions;
    private final Items items;

    Home(Store db) {
        this.db = db;
        questions = new Questions(db);
        items = new Items(db);
    }

    /** The page after the entry whose id is the "before" cursor (the first page without it). */
    static <T> List<T> page(List<T> sorted, Function<? super T, String> id, String before) {
        return page(sorted, id, before, PAGE);
    }

    /** The same, in pages of size. */
    static <T> List<T> page(List<T> sorted, Function<? super T, String> id, String before, int size) {
        int from = 0;
        if (!before.isEmpty()) {
            while (from < sorted.size() && !before.equals(id.apply(sorted.get(from)))) from++;
            if (from == sorted.size()) return new ArrayList<>();
            from++;
        }
        return new ArrayList<>(sorted.subList(from, Math.min(from + size, sorted.size())));
    }

    private static final Comparator<Store.Archive> NEWEST = (a, b) -> b.updt.compareTo(a.updt);
    private static final Comparator<Store.Archive> MOST_LIKED = Comparator.<Store.Archive>comparingInt(a -> -a.favs.size()).thenComparing(NEWEST);

    /** VERSION_INFO: VersionInfo */
    Object version(Server.Req q) {
        return db.version;
    }

    /** NEWEST_FEED ?before: NewArchiveResult{newsfeeds}, newest first. */
    Object latest(Server.Req q) {
        List<Store.Archive> all = db.shared();
        all.sort(NEWEST);
        JsonArray feeds = new JsonArray();
        for (Store.Archive a : page(all, a -> a.id, q.p("before"))) feeds.add(db.archiveResult(a, q.me));
        JsonObject o = new JsonObject();
        o.add("newsfeeds", feeds);
        return o;
    }

    /** HOME_RECOMMEND ?before: ExmuseumData{newsfeeds, banners, recommend}, most liked first. */
    Object recommend(Server.Req q) {
        List<Store.Archive> all = db.shared();
        all.sort(MOST_LIKED);
        JsonArray feeds = new JsonArray();
        for (Store.Archive a : page(all, a -> a.id, q.p("before"))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", a.id);
            item.addProperty("record_type", 400);
            item.add("collection", db.archiveResult(a, q.me));
            String body = a.stories.isEmpty() ? "" : a.stories.get(0).body;
            item.addProperty("article_digest", body.length() > 40 ? body.substring(0, 40) : body);
            feeds.add(item);
        }
        JsonArray records = new JsonArray();
        for (Store.Banner b : db.banners) {
            JsonObject r = banner(b, q.me);
            if (r != null) records.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("newsfeeds", feeds);
        o.add("banners", bannerResult(records));
        // The two tiles: the newest archives that have a cover.
        all.removeIf(a -> a.img_url.isEmpty());
        all.sort(NEWEST);
        JsonArray tiles = new JsonArray();
        for (Store.Archive a : all.subList(0, Math.min(2, all.size()))) {
            JsonObject b = new JsonObject();
            b.add("collection", db.archiveResult(a, q.me));
            tiles.add(b);
        }
        JsonObject recommend = new JsonObject();
        recommend.addProperty("recommend_flag", tiles.size() >= 2);
        recommend.add("records", bannerResult(tiles));
        o.add("recommend", recommend);
        return o;
    }

    /** model.BannerResult (no records when there are none, as the pager can't take an empty list). */
    private static JsonObject bannerResult(JsonArray records) {
        JsonObject o = new JsonObject();
        o.addProperty("banner_flag", records.size() > 0);
        if (records.size() > 0) o.add("banner_records", records);
        return o;
    }

    /** model.Banner: the archive, question, dataset or event that b names, with its own image (null once it is gone or private). */
    private JsonObject banner(Store.Banner b, Store.User me) {
        JsonObject o = new JsonObject();
        JsonObject target = null;
        if (b.kind.equals("collection")) {
            for (Store.Archive a : db.shared()) if (a.id.equals(b.id)) target = db.archiveResult(a, me);
        } else if (b.kind.equals("topic")) {
            for (Store.Question x : db.questions) if (x.id.equals(b.id)) target = questions.qa(x, me);
        } else if (b.kind.equals("dataset")) {
            for (Store.DataSet d : db.datasets) if (d.id.equals(b.id)) target = dataset(d);
        } else {
            for (Store.Event e : db.events) if (e.id.equals(b.id)) target = event(e);
        }
        if (target == null) return null;
        o.add(b.kind, target);
        return o;
    }

    /** model.Recommend */
    private static JsonObject dataset(Store.DataSet d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("name", d.name);
        o.addProperty("set_type", d.set_type);
        o.addProperty("img_url", d.img_url);
        o.addProperty("create_at", d.create_at);
        return o;
    }

    /** model.H5page: an event as the event list and a banner read it. */
    private static JsonObject event(Store.Event e) {
        JsonObject o = new Gson().toJsonTree(e).getAsJsonObject();
        o.addProperty("title", e.name);
        o.addProperty("link_url", e.link);
        return o;
    }

    /** OLD_GOOD_LIST ?before (and the new items wall): OldGoodResult{item_list}, the items of all archives whose items are shared, newest first. */
    Object exploreItems(Server.Req q) {
        List<Store.Item> all = new ArrayList<>();
        Map<Store.Item, Store.Archive> archiveOf = new HashMap<>();
        for (Store.Archive a : db.archives)
            if (a.item_shared) for (Store.Item i : a.items) {
                all.add(i);
                archiveOf.put(i, a);
            }
        all.sort(Comparator.comparing((Store.Item i) -> i.create_at).thenComparing(i -> Integer.parseInt(i.id)).reversed());
        JsonArray arr = new JsonArray();
        for (Store.Item i : page(all, i -> i.id, q.p("before"))) arr.add(items.item(archiveOf.get(i), i, q.me));
        JsonObject o = new JsonObject();
        o.add("item_list", arr);
        return o;
    }

    /** dataset(id) ?before: DataSetResult{dataset: HomeDataSet[]}, the set's archives, items or topics in order (gone ones left out). */
    Object dataset(Server.Req q) {
        Store.DataSet d = null;
        for (Store.DataSet x : db.datasets) if (x.id.equals(q.groups[0])) d = x;
        if (d == null) throw new Server.Fail("专题不存在");
        List<JsonObject> entries = new ArrayList<>();
        for (String id : d.members) {
            JsonObject e = new JsonObject();
            e.addProperty("id", id);
            if (d.set_type.equals("300")) {
                for (Store.Archive a : db.shared()) if (a.id.equals(id)) e.add("collection", db.archiveResult(a, q.me));
            } else if (d.set_type.equals("301")) {
                for (Store.Archive a : db.archives)
                    for (Store.Item i : a.items) if (i.id.equals(id) && a.item_shared) e.add("item", items.item(a, i, q.me));
            } else {
                for (Store.Question x : db.questions) if (x.id.equals(id)) e.add("topic", questions.qa(x, q.me));
            }
            if (e.size() == 1) continue;
            entries.add(e);
        }
        JsonArray arr = new JsonArray();
        for (JsonObject e : page(entries, e -> e.get("id").getAsString(), q.p("before"))) arr.add(e);
        JsonObject o = new JsonObject();
        o.add("dataset", arr);
        return o;
    }

    /** moreFile(category) ?before: MoreFile{collection: [{id, archive (with a remark), author}]}, a curated set of archives. */
    Object moreFile(Server.Req q) {
        Store.DataSet d = null;
        for (Store.DataSet x : db.datasets) if (x.id.equals(q.groups[0]) && x.set_type.equals("300")) d = x;
        if (d == null) throw new Server.Fail("分类不存在");
        List<Store.Archive> all = new ArrayList<>();
        for (String id : d.members) for (Store.Archive a : db.shared()) if (a.id.equals(id)) all.add(a);
        JsonArray arr = new JsonArray();
        for (Store.Archive a : page(all, a -> a.id, q.p("before"))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            JsonObject archive = db.archive(a);
            archive.addProperty("remark", a.stories.isEmpty() ? "" : a.stories.get(0).body);
            o.add("archive", archive);
            o.add("author", db.author(db.users.get(a.authorId)));
            arr.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("collection", arr);
        return o;
    }

    /** api/activitylist/ ?before: ExMuseumActiveResult{activities: H5page[]}, newest first. */
    Object events(Server.Req q) {
        List<Store.Event> all = new ArrayList<>(db.events);
        Collections.reverse(all);
        JsonArray arr = new JsonArray();
        for (Store.Event e : page(all, e -> e.id, q.p("before"), LIST_PAGE)) arr.add(event(e));
        JsonObject o = new JsonObject();
        o.add("activities", arr);
        return o;
    }

    /** An event's web page. */
    Object eventPage(Server.Req q) throws Exception {
        for (Store.Event e : db.events)
            if (e.id.equals(q.groups[0])) return new Server.Reply(("<html><body><h1>" + e.name + "</h1></body></html>").getBytes("UTF-8"), "text/html; charset=utf-8");
        throw new Server.Fail(404, "no such event");
    }

    /** HOME_LABELS: HomeTapResult{labels: HomeTapModel[]}, most recently updated first. */
    Object labels(Server.Req q) {
        List<JsonObject> labels = new ArrayList<>();
        List<Store.Archive> all = db.shared();
        all.sort(NEWEST);
        for (String id : db.labels.keySet()) {
            JsonObject o = db.label(id);
            int count = 0;
            for (Store.Archive a : all) {
                if (!a.labels.contains(id)) continue;
                if (count++ == 0) {
                    o.addProperty("img_url", a.img_url);
                    o.addProperty("display_dt", a.updt);
                    o.add("last_user", db.author(db.users.get(a.authorId)));
                }
            }
            o.addProperty("total_cnt", count);
            if (count > 0) labels.add(o);
        }
        labels.sort(Comparator.comparing((JsonObject o) -> o.get("display_dt").getAsString()).reversed());
        JsonArray arr = new JsonArray();
        for (JsonObject o : labels) arr.add(o);
        JsonObject o = new JsonObject();
        o.add("labels", arr);
        return o;
    }
}
