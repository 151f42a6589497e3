// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Server stand-in handlers: the private space (my archives), creating, editing, sharing and deleting archives, their stories, drafts and tags. */
class Privacy {
    private final Store db;

    Privacy(Store db) {
        this.db = db;
    }

    /** The caller's own archive from the path; someone else's is refused. */
    static Store.Archive mine(Store db, Server.Req q) {
        Store.User me = Accounts.auth(q);
        for (Store.Archive a : db.archives)
            if (a.id.equals(q.groups[0])) {
                if (!a.authorId.equals(me.id)) throw new Server.Fail("无权操作该档案");
                return a;
            }
        throw new Server.Fail("档案不存在");
    }

    private Store.Archive mine(Server.Req q) {
        return mine(db, q);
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
        o.addProperty("unread", Dynamics.unread(db, me));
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

    /** CREATE_FILE {name, start_dt, end_dt, img_url, skin} (the old wizard: s_weather, e_weather): a private archive; ArchiveCreateModel{archive_id}. */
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
        a.s_weather = q.p("s_weather");
        a.e_weather = q.p("e_weather");
        a.img_url = db.fileUrl(q.p("img_url"));
        a.shared = false;
        a.create_at = a.updt = Store.now(0);
        db.archives.add(a);
        JsonObject o = new JsonObject();
        o.addProperty("archive_id", a.id);
        return new Server.Reply("创建成功", o);
    }

    /** articleList(id) ?ascending, before/since: StoryList{archive, article_cnt, article_list}, newest first unless ascending. */
    Object stories(Server.Req q) {
        Store.Archive a = mine(q);
        List<Store.Story> rows = new ArrayList<>(a.stories);
        if (!"1".equals(q.p("ascending"))) Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (Store.Story s : Home.page(rows, s -> s.id, q.p("ascending").equals("1") ? q.p("since") : q.p("before"))) list.add(db.story(s));
        JsonObject o = new JsonObject();
        o.add("archive", archive(a));
        o.addProperty("article_cnt", a.stories.size());
        o.add("article_list", list);
        return o;
    }

    /** createArticle(id) {body, title?, img_url?, shared, align, skin} */
    Object createStory(Server.Req q) {
        Store.Archive a = mine(q);
        if (q.p("body").trim().isEmpty()) throw new Server.Fail("请输入文字内容");
        edit(db.addStory(a, q.p("body")), q);
        a.align = q.p("align");
        return new Server.Reply("发布成功", null);
    }

    private void edit(Store.Story s, Server.Req q) {
        for (String k : new String[]{"body", "title", "skin", "align"}) if (q.json.has(k)) {
            String v = q.p(k);
            if (k.equals("body")) s.body = v; else if (k.equals("title")) s.title = v; else if (k.equals("skin")) s.skin = v; else s.align = v;
        }
        if (q.json.has("img_url")) s.img_url = db.fileUrl(q.p("img_url"));
        if (q.json.has("shared")) s.shared = Boolean.parseBoolean(q.p("shared"));
    }

    /** The story of the path's archive (groups[1]). */
    private Store.Story story(Store.Archive a, Server.Req q) {
        for (Store.Story s : a.stories) if (s.id.equals(q.groups[1])) return s;
        throw new Server.Fail("故事不存在");
    }

    /** STORY_DETAIL(aid, artId): StoryDetail{archive_id, article_id, user_id, detail}. */
    Object storyDetail(Server.Req q) {
        Store.Archive a = mine(q);
        JsonObject o = new JsonObject();
        o.addProperty("archive_id", a.id);
        o.addProperty("article_id", story(a, q).id);
        o.addProperty("user_id", a.authorId);
        o.add("detail", db.story(story(a, q)));
        return o;
    }

    /** STORY_UPDATE(aid, artId) PUT: the fields sent replace the story's. */
    Object updateStory(Server.Req q) {
        Store.Archive a = mine(q);
        Store.Story s = story(a, q);
        if (q.json.has("body") && q.p("body").trim().isEmpty()) throw new Server.Fail("请输入文字内容");
        edit(s, q);
        a.updt = Store.now(0);
        return new Server.Reply("修改成功", null);
    }

    /** deleteStory(aid, artId) DELETE */
    Object deleteStory(Server.Req q) {
        Store.Archive a = mine(q);
        a.stories.remove(story(a, q));
        return new Server.Reply("删除成功", null);
    }

    /** shareFile(id) POST / cancelShareFile(id) DELETE: the archive goes public (into the feeds) or private. */
    Object share(Server.Req q) {
        Store.Archive a = mine(q);
        a.shared = !"DELETE".equals(q.method);
        a.updt = Store.now(0);
        return new Server.Reply(a.shared ? "已公开到旧事展馆" : "已设为私密", null);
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

    /** updateFile / articleUpdate(id) PUT: the fields sent (archive or memory info) replace the stored ones; an empty cover keeps the old one. */
    Object update(Server.Req q) {
        Store.Archive a = mine(q);
        if (q.json.has("name")) {
            if (q.p("name").trim().isEmpty()) throw new Server.Fail("档案名不能为空");
            a.name = q.p("name").trim();
        }
        if (q.json.has("start_dt")) a.start_dt = q.p("start_dt");
        if (q.json.has("end_dt")) a.end_dt = q.p("end_dt");
        if (q.json.has("skin")) a.skin = q.p("skin");
        if (!q.p("img_url").isEmpty()) a.img_url = db.fileUrl(q.p("img_url"));
        for (String k : Memories.INFO) if (q.json.has(k)) a.memory.addProperty(k, q.p(k));
        a.updt = Store.now(0);
        JsonObject o = new JsonObject();
        o.addProperty("archive_id", a.id);
        return new Server.Reply("修改成功", o);
    }

    /** deleteArchive(id) DELETE: the archive and all it holds are gone. */
    Object delete(Server.Req q) {
        db.archives.remove(mine(q));
        return new Server.Reply("删除成功", null);
    }

    /** ALL_TAG: UserTagResult{labels}, every label there is. */
    Object allTags(Server.Req q) {
        JsonArray tags = new JsonArray();
        for (String id : db.labels.keySet()) tags.add(db.label(id));
        JsonObject o = new JsonObject();
        o.add("labels", tags);
        return o;
    }

    /** uploadTag(id) {tag_list: [names]}: the archive's labels become these (a new name becomes a label). */
    Object editTags(Server.Req q) {
        Store.Archive a = mine(q);
        a.labels.clear();
        for (com.google.gson.JsonElement e : q.json.getAsJsonArray("tag_list")) {
            String id = null;
            for (java.util.Map.Entry<String, String> l : db.labels.entrySet()) if (l.getValue().equals(e.getAsString())) id = l.getKey();
            if (id == null) db.labels.put(id = db.nextId(), e.getAsString());
            a.labels.add(id);
        }
        return new Server.Reply("保存成功", null);
    }

    /** draftList(id) ?before: DraftResult{article_draft_list}, newest first. */
    Object drafts(Server.Req q) {
        Store.Archive a = mine(q);
        List<Store.Story> rows = new ArrayList<>(a.drafts);
        Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (Store.Story d : Home.page(rows, d -> d.id, q.p("before"), Home.LIST_PAGE)) list.add(draft(d));
        JsonObject o = new JsonObject();
        o.add("article_draft_list", list);
        return o;
    }

    /** model.result.Draft, with the upload key of its picture (img_url_key) where the picture is an uploaded file. */
    private JsonObject draft(Store.Story d) {
        String files = db.server.base() + "files/";
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("body", d.body);
        o.addProperty("img_url", d.img_url);
        o.addProperty("img_url_key", d.img_url.startsWith(files) ? d.img_url.substring(files.length()) : "");
        o.addProperty("create_at", d.create_at);
        return o;
    }

    /** draftDetail(draftId): DraftDetail{detail}; a draft of another user's archive is refused. */
    Object draftDetail(Server.Req q) {
        Store.User me = Accounts.auth(q);
        for (Store.Archive a : db.archives)
            for (Store.Story d : a.drafts)
                if (d.id.equals(q.groups[0])) {
                    if (!a.authorId.equals(me.id)) throw new Server.Fail("无权操作该档案");
                    JsonObject o = new JsonObject();
                    o.add("detail", draft(d));
                    return o;
                }
        throw new Server.Fail("草稿不存在");
    }

    /** deleteDraft(draftId) POST: one of the caller's drafts is gone. */
    Object deleteDraft(Server.Req q) {
        Store.User me = Accounts.auth(q);
        for (Store.Archive a : db.archives)
            if (a.authorId.equals(me.id) && a.drafts.removeIf(d -> d.id.equals(q.groups[0]))) return new Server.Reply("删除成功", null);
        throw new Server.Fail("草稿不存在");
    }
}
