// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Server stand-in handlers: circles (by type, official ones, my circles, a circle's posts), joining
 * and quitting, admin requests, members, group messages, posts with their likes and comments.
 */
class Circles {
    private final Store db;

    Circles(Store db) {
        this.db = db;
    }

    private static final Comparator<Store.Post> NEWEST = Comparator.comparingInt((Store.Post p) -> -Integer.parseInt(p.id));
    private static final Comparator<Store.Post> HOT = Comparator.<Store.Post>comparingInt(p -> -(p.favs.size() + p.comments.size())).thenComparing(NEWEST);

    // ---- JSON views, named as the app's models name their fields ----

    /** model.data.Circle, seen by me (may be null). */
    private JsonObject circle(Store.Circle c, Store.User me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("sort_id", c.id);
        o.addProperty("name", c.name);
        o.addProperty("desc", c.desc);
        o.addProperty("img_url", db.fileUrl(c.img_url));
        o.addProperty("bg_color", c.bg_color);
        o.addProperty("create_at", c.create_at);
        o.addProperty("isOfficial", c.official);
        if (db.circleTypes.containsKey(c.ctype)) o.add("ctype", ctype(c.ctype));
        List<Store.Post> posts = posts(c);
        o.addProperty("total_member_cnt", c.members.size());
        o.addProperty("total_post_cnt", posts.size());
        o.addProperty("post_cnt", posts.size());
        o.addProperty("latest_post", posts.isEmpty() ? "" : posts.get(0).body);
        o.addProperty("join_flag", me != null && c.members.contains(me.id));
        if (me != null && c.admins.containsKey(me.id)) o.addProperty("admin_join_dt", c.admins.get(me.id));
        JsonArray admins = new JsonArray();
        for (String id : c.admins.keySet()) admins.add(db.author(db.users.get(id)));
        o.add("admin_users", admins);
        return o;
    }

    /** model.data.Ctype */
    private JsonObject ctype(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", db.circleTypes.get(id));
        int n = 0;
        for (Store.Circle c : db.circles) if (id.equals(c.ctype)) n++;
        o.addProperty("circle_cnt", n);
        return o;
    }

    /** model.data.CirclePost, seen by me (may be null). */
    private JsonObject post(Store.Post p, Store.User me) {
        JsonObject o = new JsonObject();
        Store.Circle c = circle(p.circleId);
        o.addProperty("id", p.id);
        o.add("author", db.author(db.users.get(p.authorId)));
        o.addProperty("body", p.body);
        o.add(c.official ? "circletag" : "circle", circle(c, me));
        int comments = 0;
        for (Store.PostComment x : p.comments) if (!x.deleted) comments++;
        o.addProperty("comment_cnt", comments);
        o.addProperty("create_at", p.create_at);
        o.addProperty("fav_cnt", p.favs.size());
        o.addProperty("fav_flag", me != null && p.favs.containsKey(me.id));
        JsonArray images = new JsonArray();
        for (String key : p.images) images.add(db.fileUrl(key));
        o.add("image_list", images);
        return o;
    }

    /** widget.Comment, seen by me; a top comment carries its first three replies. */
    private JsonObject comment(Store.Post p, Store.PostComment x, Store.User me) {
        Store.User u = db.users.get(x.authorId);
        JsonObject o = new JsonObject();
        o.addProperty("id", x.id);
        o.addProperty("content", x.deleted ? "" : x.content);
        o.addProperty("create_at", x.create_at);
        o.addProperty("delete_flag", x.deleted);
        o.addProperty("user_id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("img_url", db.fileUrl(u.img_url));
        o.addProperty("constellation", u.constellation);
        o.addProperty("gender", u.gender);
        o.addProperty("fav_cnt", x.favs.size());
        o.addProperty("fav_flag", me != null && x.favs.contains(me.id));
        if (!x.replyTo.isEmpty()) {
            Store.User to = db.users.get(x.replyTo);
            JsonObject r = new JsonObject();
            r.addProperty("user_id", to.id);
            r.addProperty("nickname", to.nickname);
            o.add("reply_to", r);
        }
        if (x.parent.isEmpty()) o.add("child_comments", replies(p, x, "", 3, me));
        return o;
    }

    /** The replies to top comment x after the one whose id is before, oldest first. */
    private JsonArray replies(Store.Post p, Store.PostComment x, String before, int max, Store.User me) {
        List<Store.PostComment> all = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (Store.PostComment c : p.comments)
            if (x.id.equals(c.parent)) {
                all.add(c);
                ids.add(c.id);
            }
        JsonArray arr = new JsonArray();
        for (Store.PostComment c : Home.page(all, ids, before)) if (arr.size() < max) arr.add(comment(p, c, me));
        return arr;
    }

    // ---- lookups ----

    private Store.Circle circle(String id) {
        for (Store.Circle c : db.circles) if (c.id.equals(id)) return c;
        throw new Server.Fail("圈子不存在");
    }

    private Store.Post post(String id) {
        for (Store.Post p : db.posts) if (p.id.equals(id)) return p;
        throw new Server.Fail("该动态已被删除");
    }

    private Store.PostComment postComment(String id) {
        for (Store.Post p : db.posts) for (Store.PostComment x : p.comments) if (x.id.equals(id)) return x;
        throw new Server.Fail("该评论已被删除");
    }

    private Store.Post postOf(Store.PostComment x) {
        for (Store.Post p : db.posts) if (p.comments.contains(x)) return p;
        throw new Server.Fail("该动态已被删除");
    }

    /** A circle's posts, newest first. */
    private List<Store.Post> posts(Store.Circle c) {
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : db.posts) if (p.circleId.equals(c.id)) list.add(p);
        list.sort(NEWEST);
        return list;
    }

    /** One page ("before" cursor = circle id) of circles as a JSON array. */
    private JsonArray circlePage(List<Store.Circle> list, Server.Req q) {
        List<String> ids = new ArrayList<>();
        for (Store.Circle c : list) ids.add(c.id);
        JsonArray arr = new JsonArray();
        for (Store.Circle c : Home.page(list, ids, q.p("before"))) arr.add(circle(c, q.me));
        return arr;
    }

    private static JsonObject of(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    // ---- circles ----

    /** api/circletypes/: CtypeListResult */
    Object types(Server.Req q) {
        JsonArray arr = new JsonArray();
        for (String id : db.circleTypes.keySet()) arr.add(ctype(id));
        return of("circle_type_list", arr);
    }

    /** api/circles/ ?ctype ?before: CircleListResult, the user circles of that type. */
    Object byType(Server.Req q) {
        List<Store.Circle> list = new ArrayList<>();
        for (Store.Circle c : db.circles) if (!c.official && c.ctype.equals(q.p("ctype"))) list.add(c);
        return of("circle_list", circlePage(list, q));
    }

    /** api/cicletag/nopaging/: CircleOfficialTagResult, all official circles. */
    Object official(Server.Req q) {
        JsonArray arr = new JsonArray();
        for (Store.Circle c : db.circles) if (c.official) arr.add(circle(c, q.me));
        return of("circletag_list", arr);
    }

    /** circleDetail(id) / circleOfficialDetail(id) ?before ?heat=1: CircleDetailResult. */
    Object detail(Server.Req q) {
        Store.Circle c = circle(q.groups[0]);
        List<Store.Post> all = posts(c);
        if ("1".equals(q.p("heat"))) all.sort(HOT);
        List<String> ids = new ArrayList<>();
        for (Store.Post p : all) ids.add(p.id);
        JsonArray arr = new JsonArray();
        for (Store.Post p : Home.page(all, ids, q.p("before"))) arr.add(post(p, q.me));
        JsonObject o = of("post_list", arr);
        o.add(c.official ? "circletag" : "circle", circle(c, q.me));
        return o;
    }

    /** circleJoin(id) */
    Object join(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Circle c = circle(q.groups[0]);
        if (c.members.contains(me.id)) throw new Server.Fail("你已经加入该圈子");
        c.members.add(me.id);
        return new Server.Reply("加入成功", "");
    }

    /** circleQuit(id): an admin who quits is no longer one. */
    Object quit(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Circle c = circle(q.groups[0]);
        if (!c.members.remove(me.id)) throw new Server.Fail("你还没有加入该圈子");
        c.admins.remove(me.id);
        return new Server.Reply("已退出圈子", "");
    }

    /** adminApply(id) {desc}: a member asks to become an admin; the request waits for review. */
    Object adminApply(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Circle c = circle(q.groups[0]);
        if (!c.members.contains(me.id)) throw new Server.Fail("请先加入圈子");
        if (c.admins.containsKey(me.id)) throw new Server.Fail("你已经是管理员了");
        if (q.p("desc").trim().isEmpty()) throw new Server.Fail("请填写申请理由");
        c.adminRequests.put(me.id, q.p("desc").trim());
        return new Server.Reply("申请已提交，请等待审核", "");
    }

    /** adminQuit(id) */
    Object adminQuit(Server.Req q) {
        Store.User me = Accounts.auth(q);
        if (circle(q.groups[0]).admins.remove(me.id) == null) throw new Server.Fail("你还不是管理员");
        return new Server.Reply("已卸任管理员", "");
    }

    /** circleMember(id) ?before=sort_id: MemberListResult, the admins first, then in join order. */
    Object members(Server.Req q) {
        Store.Circle c = circle(q.groups[0]);
        List<String> ids = new ArrayList<>(c.admins.keySet());
        for (String id : c.members) if (!ids.contains(id)) ids.add(id);
        JsonArray arr = new JsonArray();
        for (String id : Home.page(ids, ids, q.p("before"))) {
            JsonObject o = db.author(db.users.get(id));
            o.addProperty("sort_id", id);
            o.addProperty("is_admin", c.admins.containsKey(id));
            o.addProperty("follow_flag", false);
            arr.add(o);
        }
        JsonObject o = of("members", arr);
        o.addProperty("member_cnt", c.members.size());
        return o;
    }

    /** api/mycircles/ and api/mycircles/admin/ ?before=sort_id: CircleListResult. */
    Object mine(Server.Req q) {
        Store.User me = Accounts.auth(q);
        boolean admin = q.groups[0] != null;
        List<Store.Circle> list = new ArrayList<>();
        for (Store.Circle c : db.circles) if (admin ? c.admins.containsKey(me.id) : c.members.contains(me.id)) list.add(c);
        return of("circle_list", circlePage(list, q));
    }

    /** api/user/recommend/circles/ and …/circletags/: AllCircleListResult, the user or the official circles. */
    Object recommend(Server.Req q) {
        boolean official = "circletags".equals(q.groups[0]);
        JsonArray arr = new JsonArray();
        for (Store.Circle c : db.circles) if (c.official == official) arr.add(circle(c, q.me));
        return of(official ? "recommend_circletags" : "recommend_circles", arr);
    }

    // ---- posts ----

    /** createPost(id) / circleTagCreate(id) {body, img_list}: a member's post (anyone's in an official circle). */
    Object createPost(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Circle c = circle(q.groups[0]);
        if (!c.official && !c.members.contains(me.id)) throw new Server.Fail("请先加入圈子");
        Store.Post p = new Store.Post();
        p.body = q.p("body").trim();
        if (q.json.has("img_list")) for (JsonElement e : q.json.getAsJsonArray("img_list")) p.images.add(e.getAsString());
        if (p.body.isEmpty() && p.images.isEmpty()) throw new Server.Fail("请填写发布内容");
        if (p.images.size() > 9) throw new Server.Fail("最多只能发布9张图片");
        p.id = db.nextId();
        p.circleId = c.id;
        p.authorId = me.id;
        p.create_at = Store.now(0);
        db.posts.add(p);
        return new Server.Reply("发布成功", "");
    }
}
