// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Server stand-in handlers: the private space (my archives), creating archives, their stories and tags. */
class Privacy {
    private final Store db;

    Privacy(Store db) {
        this.db = db;
    }

    /** The caller's own archive from the path; someone else's is refused. */
    private Store.Archive mine(Server.Req q) {
        Store.User me = Accounts.auth(q);
        for (Store.Archive a : db.archives)
            if (a.id.equals(q.groups[0])) {
                if (!a.authorId.equals(me.id)) throw new Server.Fail("无权操作该档案");
                return a;
            }
        throw new Server.Fail("档案不存在");
    }

    /** model.Archive with the private space's fields. */
    private JsonObject archive(Store.Archive a) {
        JsonObject o = db.archive(a);
        o.addProperty("start_dt", a.start_dt);
        o.addProperty("end_dt", a.end_dt);
        o.addProperty("skin", a.skin);
        o.addProperty("align", a.align);
        return o;
    }

    /** FILE_LIST: PrivateSpaces{user_id, archive_list (newest first), unread, plat_total_archives}. */
    Object myArchives(Server.Req q) {
        Store.User me = Accounts.auth(q);
        List<Store.Archive> list = new ArrayList<>();
        for (Store.Archive a : db.archives) if (a.authorId.equals(me.id)) list.add(a);
        Collections.reverse(list);
        JsonArray arr = new JsonArray();
        for (Store.Archive a : list) arr.add(archive(a));
        JsonObject o = new JsonObject();
        o.addProperty("user_id", me.id);
        o.add("archive_list", arr);
        o.addProperty("unread", false);
        o.addProperty("plat_total_archives", db.archives.size());
        return o;
    }

    /** agreementStatus(uid): AgreementStatus{agree}; PUT accepts the agreement. */
    Object agreement(Server.Req q) {
        Store.User me = Accounts.auth(q);
        if ("PUT".equals(q.method)) db.agreed.add(me.id);
        JsonObject o = new JsonObject();
        o.addProperty("agree", db.agreed.contains(me.id));
        return o;
    }

    /** CREATE_FILE {name, start_dt, end_dt, img_url, skin}: a private archive; ArchiveCreateModel{archive_id}. */
    Object create(Server.Req q) {
        Store.User me = Accounts.auth(q);
        if (!db.agreed.contains(me.id)) throw new Server.Fail("请先同意用户协议");
        if (q.p("name").trim().isEmpty()) throw new Server.Fail("档案名不能为空");
        Store.Archive a = new Store.Archive();
        a.id = db.nextId();
        a.authorId = me.id;
        a.name = q.p("name").trim();
        a.start_dt = q.p("start_dt");
        a.end_dt = q.p("end_dt");
        a.skin = q.p("skin");
        a.img_url = db.fileUrl(q.p("img_url"));
        a.shared = false;
        a.create_at = a.updt = Store.now(0);
        db.archives.add(a);
        JsonObject o = new JsonObject();
        o.addProperty("archive_id", a.id);
        return new Server.Reply("创建成功", o);
    }

    /** articleList(id) ?ascending: StoryList{archive, article_cnt, article_list}, newest first unless ascending. */
    Object stories(Server.Req q) {
        Store.Archive a = mine(q);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < a.stories.size(); i++) {
            JsonObject s = new JsonObject();
            s.addProperty("article_id", String.valueOf(i + 1));
            s.addProperty("body", a.stories.get(i));
            s.addProperty("img_url", "");
            s.addProperty("create_at", a.updt);
            rows.add(s);
        }
        if (!"1".equals(q.p("ascending"))) Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (JsonObject s : rows) list.add(s);
        JsonObject o = new JsonObject();
        o.add("archive", archive(a));
        o.addProperty("article_cnt", a.stories.size());
        o.add("article_list", list);
        return o;
    }

    /** createArticle(id) {body, img_url?, shared, align, skin} */
    Object createStory(Server.Req q) {
        Store.Archive a = mine(q);
        if (q.p("body").trim().isEmpty()) throw new Server.Fail("请输入文字内容");
        a.stories.add(q.p("body"));
        a.align = q.p("align");
        a.updt = Store.now(0);
        return new Server.Reply("发布成功", null);
    }

    /** loadTag(id): TagModel{user_id, archive_id, tag_list}; a shared archive's tags are public. */
    Object tags(Server.Req q) {
        Store.Archive a = null;
        for (Store.Archive x : db.archives) if (x.id.equals(q.groups[0]) && x.shared) a = x;
        if (a == null) a = mine(q);
        JsonArray tags = new JsonArray();
        for (String id : a.labels) tags.add(db.label(id));
        JsonObject o = new JsonObject();
        o.addProperty("user_id", a.authorId);
        o.addProperty("archive_id", a.id);
        o.add("tag_list", tags);
        return o;
    }
}
