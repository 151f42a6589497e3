// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Server stand-in handlers: the home tab's feeds and labels, and the version check. */
class Home {
    static final int PAGE = 10;
    private final Store db;

    Home(Store db) {
        this.db = db;
    }

    /** The page after the entry whose id is the "before" cursor (the first page without it). */
    static <T> List<T> page(List<T> sorted, List<String> ids, String before) {
        int from = before.isEmpty() ? 0 : ids.indexOf(before) + 1;
        if (from == 0 && !before.isEmpty()) return new ArrayList<>();
        return new ArrayList<>(sorted.subList(Math.min(from, sorted.size()), Math.min(from + PAGE, sorted.size())));
    }

    private static List<String> ids(List<Store.Archive> list) {
        List<String> ids = new ArrayList<>();
        for (Store.Archive a : list) ids.add(a.id);
        return ids;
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
        for (Store.Archive a : page(all, ids(all), q.p("before"))) feeds.add(db.archiveResult(a, q.me));
        JsonObject o = new JsonObject();
        o.add("newsfeeds", feeds);
        return o;
    }

    /** HOME_RECOMMEND ?before: ExmuseumData{newsfeeds, banners, recommend}, most liked first. */
    Object recommend(Server.Req q) {
        List<Store.Archive> all = db.shared();
        all.sort(MOST_LIKED);
        JsonArray feeds = new JsonArray();
        for (Store.Archive a : page(all, ids(all), q.p("before"))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", a.id);
            item.addProperty("record_type", 400);
            item.add("collection", db.archiveResult(a, q.me));
            String body = a.stories.isEmpty() ? "" : a.stories.get(0).body;
            item.addProperty("article_digest", body.length() > 40 ? body.substring(0, 40) : body);
            feeds.add(item);
        }
        // Banners: the most liked archives that have a cover; the two tiles: the newest ones.
        List<Store.Archive> covered = new ArrayList<>();
        for (Store.Archive a : all) if (!a.img_url.isEmpty()) covered.add(a);
        JsonObject o = new JsonObject();
        o.add("newsfeeds", feeds);
        o.add("banners", banners(covered.subList(0, Math.min(3, covered.size())), q));
        covered.sort(NEWEST);
        JsonObject tiles = new JsonObject();
        tiles.addProperty("recommend_flag", covered.size() >= 2);
        tiles.add("records", banners(covered.subList(0, Math.min(2, covered.size())), q));
        o.add("recommend", tiles);
        return o;
    }

    /** model.BannerResult */
    private JsonObject banners(List<Store.Archive> list, Server.Req q) {
        JsonArray records = new JsonArray();
        for (Store.Archive a : list) {
            JsonObject b = new JsonObject();
            b.add("collection", db.archiveResult(a, q.me));
            records.add(b);
        }
        JsonObject o = new JsonObject();
        o.addProperty("banner_flag", records.size() > 0);
        o.add("banner_records", records);
        return o;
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
