// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Server stand-in handlers: an archive's memory info and memory fragments. */
class Memories {
    /** The memory info fields that articleUpdate stores (see Privacy.update). */
    static final String[] INFO = {"nickname", "movie", "music", "book", "habit", "place", "want_city", "city", "birthday"};
    private final Store db;

    Memories(Store db) {
        this.db = db;
    }

    /** articleDetail(id): Memory{archive_id, user_id, detail (the archive's dates and memory info), article_seq}. */
    Object detail(Server.Req q) {
        Store.Archive a = Privacy.mine(db, q);
        JsonObject d = a.memory.deepCopy();
        d.addProperty("archive_id", a.id);
        d.addProperty("name", a.name);
        d.addProperty("img_url", a.img_url);
        d.addProperty("start_dt", a.start_dt);
        d.addProperty("end_dt", a.end_dt);
        d.addProperty("create_at", a.create_at);
        JsonArray seq = new JsonArray();
        for (Store.Story s : a.stories) seq.add(s.id);
        JsonObject o = new JsonObject();
        o.addProperty("archive_id", a.id);
        o.addProperty("user_id", a.authorId);
        o.add("detail", d);
        o.add("article_seq", seq);
        return o;
    }

    /** getMomoryList(id) ?before: MemoryList{fragment_list}, newest first. */
    Object list(Server.Req q) {
        Store.Archive a = Privacy.mine(db, q);
        List<Store.Fragment> rows = new ArrayList<>(a.fragments);
        Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (Store.Fragment f : Home.page(rows, f -> f.id, q.p("before"))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", f.id);
            o.addProperty("title", f.title);
            o.addProperty("content", f.content);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("fragment_list", list);
        return o;
    }

    private static String content(Server.Req q) {
        String c = q.p("content").trim();
        if (c.isEmpty()) throw new Server.Fail("碎片内容不能为空哦");
        if (c.length() > 60) throw new Server.Fail("碎片内容不能超过60字");
        return c;
    }

    /** addMomory(id) {content} */
    Object add(Server.Req q) {
        Store.Archive a = Privacy.mine(db, q);
        Store.Fragment f = new Store.Fragment();
        f.content = content(q);
        f.id = db.nextId();
        a.fragments.add(f);
        return new Server.Reply("添加成功", null);
    }

    /** editMomoryList(aid, fid) PUT {content} */
    Object edit(Server.Req q) {
        Store.Archive a = Privacy.mine(db, q);
        for (Store.Fragment f : a.fragments)
            if (f.id.equals(q.groups[1])) {
                f.content = content(q);
                return new Server.Reply("修改成功", null);
            }
        throw new Server.Fail("碎片不存在");
    }
}
