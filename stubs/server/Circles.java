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
    JsonObject post(Store.Post p, Store.User me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.add("author", db.author(db.users.get(p.authorId)));
        o.addProperty("body", p.body);
        if (p.labelId.isEmpty()) {
            Store.Circle c = circle(p.circleId);
            o.add(c.official ? "circletag" : "circle", circle(c, me));
        } else {
            o.add("label", tag(tag(p.labelId)));
            o.addProperty("record_days", signInDays(p.authorId, p.labelId).size());
        }
        int comments = 0;
        for (Store.PostComment x : p.comments) if (!x.deleted) comments++;
        o.addProperty("comment_cnt", comments);
        o.addProperty("create_at", p.create_at);
        o.addProperty("fav_cnt", p.favs.size());
        o.addProperty("fav_flag", me != null && p.favs.containsKey(me.id));
        int gifts = 0;
        for (Store.GiftGiven g : db.given) if (g.targetId.equals(p.id) && db.ownerOf(g.kind, p.id) != null) gifts += g.count;
        o.addProperty("gift_cnt", gifts);
        JsonArray images = new JsonArray();
        for (String key : p.images) images.add(db.fileUrl(key));
        o.add("image_list", images);
        return o;
    }

    /** model.data.CircleTag: a sign-in tag with its number of sign-ins. */
    private JsonObject tag(Store.SignInTag t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("name", t.name);
        o.addProperty("create_at", t.create_at);
        int n = signIns(t.id, null).size();
        o.addProperty("record_cnt", n);
        o.addProperty("post_cnt", n);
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
        for (Store.PostComment c : p.comments) if (x.id.equals(c.parent)) all.add(c);
        JsonArray arr = new JsonArray();
        for (Store.PostComment c : Home.page(all, c -> c.id, before)) if (arr.size() < max) arr.add(comment(p, c, me));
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

    private Store.SignInTag tag(String id) {
        for (Store.SignInTag t : db.signInTags) if (t.id.equals(id)) return t;
        throw new Server.Fail("打卡主题不存在");
    }

    /** The sign-ins under tag id (any tag if null) by user (anyone's if null), newest first. */
    private List<Store.Post> signIns(String id, String userId) {
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : db.posts)
            if (!p.labelId.isEmpty() && (id == null || id.equals(p.labelId)) && (userId == null || userId.equals(p.authorId))) list.add(p);
        list.sort(NEWEST);
        return list;
    }

    /** The days (yyyy-MM-dd) on which the user signed in under tag id (any tag if null). */
    private java.util.Set<String> signInDays(String userId, String id) {
        java.util.Set<String> days = new java.util.TreeSet<>();
        for (Store.Post p : signIns(id, userId)) days.add(p.create_at.substring(0, 10));
        return days;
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
        JsonArray arr = new JsonArray();
        for (Store.Circle c : Home.page(list, c -> c.id, q.p("before"), Home.LIST_PAGE)) arr.add(circle(c, q.me));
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
        JsonArray arr = new JsonArray();
        for (Store.Post p : Home.page(all, p -> p.id, q.p("before"), Home.LIST_PAGE)) arr.add(post(p, q.me));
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
        for (String id : Home.page(ids, id -> id, q.p("before"), Home.LIST_PAGE)) {
            JsonObject o = db.author(db.users.get(id));
            o.addProperty("sort_id", id);
            o.addProperty("is_admin", c.admins.containsKey(id));
            o.addProperty("follow_flag", q.me != null && db.following(q.me.id).contains(id));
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

    /** api/findsearch/circles/: CircleListResult, the user circles the circle home recommends. */
    Object recommended(Server.Req q) {
        JsonArray arr = new JsonArray();
        for (Store.Circle c : db.circles) if (!c.official) arr.add(circle(c, q.me));
        return of("circle_list", arr);
    }

    /** api/findsearch/circleposts/ and api/mycircles/postlist/ ?before: CircleHomeResult{post_list}, the posts of all circles or of those I joined, newest first. */
    Object feed(Server.Req q) {
        Store.User me = q.groups[0].equals("mycircles/postlist") ? Accounts.auth(q) : null;
        List<Store.Post> all = new ArrayList<>();
        for (Store.Post p : db.posts) if (p.labelId.isEmpty() && (me == null || circle(p.circleId).members.contains(me.id))) all.add(p);
        all.sort(NEWEST);
        JsonArray arr = new JsonArray();
        for (Store.Post p : Home.page(all, p -> p.id, q.p("before"), Home.LIST_PAGE)) arr.add(post(p, q.me));
        return of("post_list", arr);
    }

    /** api/user/recommend/circles/ and …/circletags/: AllCircleListResult, the user or the official circles. */
    Object recommend(Server.Req q) {
        boolean official = "circletags".equals(q.groups[0]);
        JsonArray arr = new JsonArray();
        for (Store.Circle c : db.circles) if (c.official == official) arr.add(circle(c, q.me));
        return of(official ? "recommend_circletags" : "recommend_circles", arr);
    }

    /** CIRCLE_RECOMMEND: CircleInitResult, the user circles I have not joined. */
    Object forNewcomer(Server.Req q) {
        Store.User me = Accounts.auth(q);
        JsonArray arr = new JsonArray();
        for (Store.Circle c : db.circles) if (!c.official && !c.members.contains(me.id)) arr.add(circle(c, me));
        return of("recommend_circle_list", arr);
    }

    /** JOIN_BATCH_CIRCLE {circle_ids}: joins each of the picked circles. */
    Object joinBatch(Server.Req q) {
        Store.User me = Accounts.auth(q);
        List<Store.Circle> picked = new ArrayList<>();
        if (q.json.has("circle_ids")) for (JsonElement e : q.json.getAsJsonArray("circle_ids")) picked.add(circle(e.getAsString()));
        if (picked.isEmpty()) throw new Server.Fail("请选择圈子");
        for (Store.Circle c : picked) if (!c.members.contains(me.id)) c.members.add(me.id);
        return new Server.Reply("加入成功", "");
    }

    // ---- posts ----

    /** createPost(id) / circleTagCreate(id) {body, img_list}: a member's post (anyone's in an official circle). */
    Object createPost(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Circle c = circle(q.groups[0]);
        if (!c.official && !c.members.contains(me.id)) throw new Server.Fail("请先加入圈子");
        Store.Post p = draft(q);
        if (p.body.isEmpty() && p.images.isEmpty()) throw new Server.Fail("请填写发布内容");
        return publish(me, p, c.id, "");
    }

    /** A new post's text and image keys from the request. */
    private static Store.Post draft(Server.Req q) {
        Store.Post p = new Store.Post();
        p.body = q.p("body").trim();
        if (q.json.has("img_list")) for (JsonElement e : q.json.getAsJsonArray("img_list")) p.images.add(e.getAsString());
        return p;
    }

    /** Stores post p of me in circle circleId or under sign-in tag labelId. */
    private Object publish(Store.User me, Store.Post p, String circleId, String labelId) {
        if (p.images.size() > 9) throw new Server.Fail("最多只能发布9张图片");
        p.id = db.nextId();
        p.circleId = circleId;
        p.labelId = labelId;
        p.authorId = me.id;
        p.create_at = Store.now(0);
        db.posts.add(p);
        return new Server.Reply("发布成功", "");
    }

    /** sendGroupMessage(id) {text, img_url}: an admin's message to all members, kept with the circle. */
    Object groupMessage(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Circle c = circle(q.groups[0]);
        if (!c.admins.containsKey(me.id)) throw new Server.Fail("只有管理员可以群发消息");
        if (q.p("text").trim().isEmpty()) throw new Server.Fail("请输入动态内容");
        JsonObject m = new JsonObject();
        m.addProperty("from", me.id);
        m.addProperty("text", q.p("text").trim());
        m.addProperty("img_url", q.p("img_url"));
        m.addProperty("create_at", Store.now(0));
        c.groupMessages.add(m);
        return new Server.Reply("发送成功", "");
    }

    /** postDetail(id): PostDetailResult{detail}. */
    Object postDetail(Server.Req q) {
        return of("detail", post(post(q.groups[0]), q.me));
    }

    /** actionPost(id): likes the post, or takes the like back. */
    Object toggleFav(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Post p = post(q.groups[0]);
        if (p.favs.remove(me.id) != null) return new Server.Reply("取消点赞", "");
        p.favs.put(me.id, Store.now(0));
        return new Server.Reply("点赞成功", "");
    }

    /** favLogs(id) ?before: FavLogResult, the newest likes first (a log's id is its user's id). */
    Object favLogs(Server.Req q) {
        Store.Post p = post(q.groups[0]);
        List<String> ids = new ArrayList<>(p.favs.keySet());
        java.util.Collections.reverse(ids);
        List<String> page = Home.page(ids, id -> id, q.p("before"));
        JsonArray arr = new JsonArray();
        for (String id : page) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.add("user", db.author(db.users.get(id)));
            o.addProperty("create_at", p.favs.get(id));
            arr.add(o);
        }
        JsonObject o = of("fav_logs", arr);
        o.addProperty("has_more", !page.isEmpty() && !page.get(page.size() - 1).equals(ids.get(ids.size() - 1)));
        return o;
    }

    /** deletePost(id): only its author deletes a post. */
    Object deletePost(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Post p = post(q.groups[0]);
        if (!p.authorId.equals(me.id)) throw new Server.Fail("只能删除自己的动态");
        db.posts.remove(p);
        return new Server.Reply("删除成功", "");
    }

    // ---- post comments ----

    /** circleComment(id) ?before: CommentResult, the top comments, newest first, each with its first replies. */
    Object comments(Server.Req q) {
        Store.Post p = post(q.groups[0]);
        List<Store.PostComment> top = new ArrayList<>();
        for (Store.PostComment x : p.comments) if (x.parent.isEmpty()) top.add(0, x);
        JsonArray arr = new JsonArray();
        for (Store.PostComment x : Home.page(top, x -> x.id, q.p("before"))) arr.add(comment(p, x, q.me));
        return of("comment_list", arr);
    }

    /** circleSonComment(comment id) ?before: CommentResult, the next replies to that comment. */
    Object replies(Server.Req q) {
        Store.PostComment x = postComment(q.groups[0]);
        return of("comment_list", replies(postOf(x), x, q.p("before"), Home.PAGE, q.me));
    }

    /** circleAddComment(id) {content[, parent, reply_to]}: a comment, or a reply under a top comment. */
    Object addComment(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Post p = post(q.groups[0]);
        Store.PostComment x = new Store.PostComment();
        x.content = q.p("content").trim();
        if (x.content.isEmpty()) throw new Server.Fail("评论内容不能为空");
        if (!q.p("parent").isEmpty()) {
            Store.PostComment parent = postComment(q.p("parent"));
            x.parent = parent.parent.isEmpty() ? parent.id : parent.parent;
            x.replyTo = db.users.containsKey(q.p("reply_to")) ? q.p("reply_to") : parent.authorId;
        }
        x.id = db.nextId();
        x.authorId = me.id;
        x.create_at = Store.now(0);
        p.comments.add(x);
        return new Server.Reply("评论成功", "");
    }

    /** circleDeleteComment(comment id): its author's; a top comment that has replies stays, marked deleted. */
    Object deleteComment(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.PostComment x = postComment(q.groups[0]);
        if (!x.authorId.equals(me.id)) throw new Server.Fail("只能删除自己的评论");
        Store.Post p = postOf(x);
        boolean replied = false;
        for (Store.PostComment c : p.comments) replied |= x.id.equals(c.parent);
        if (replied) x.deleted = true;
        else p.comments.remove(x);
        return new Server.Reply("删除成功", "");
    }

    /** circleFavComment / circleUnFavComment (comment id) */
    Object favComment(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.PostComment x = postComment(q.groups[0]);
        if (q.groups[1].equals("fav") ? !x.favs.add(me.id) : !x.favs.remove(me.id)) throw new Server.Fail(x.favs.contains(me.id) ? "已经点过赞了" : "还没有点赞");
        return new Server.Reply("成功", "");
    }

    // ---- sign-in (打卡): tags and the sign-ins under them ----

    /** LABEL_TAG_LIST: CircleTagResult{records}, every tag, the most signed-in first. */
    Object tags(Server.Req q) {
        List<Store.SignInTag> all = new ArrayList<>(db.signInTags);
        all.sort(Comparator.comparingInt(t -> -signIns(t.id, null).size()));
        JsonArray arr = new JsonArray();
        for (Store.SignInTag t : all) arr.add(tag(t));
        return of("records", arr);
    }

    /** MY_LIST: CircleTagResult{records}, the tags I signed in under or made first, then the given ones. */
    Object myTags(Server.Req q) {
        Store.User me = Accounts.auth(q);
        List<Store.SignInTag> mine = new ArrayList<>(), given = new ArrayList<>();
        for (Store.SignInTag t : db.signInTags)
            if (me.id.equals(t.creatorId) || !signIns(t.id, me.id).isEmpty()) mine.add(t);
            else if (t.creatorId.isEmpty()) given.add(t);
        mine.addAll(given);
        JsonArray arr = new JsonArray();
        for (Store.SignInTag t : mine) arr.add(tag(t));
        return of("records", arr);
    }

    /** api/user/recommend/recordlabels/: AllCircleListResult{recommend_recordlabels}. */
    Object recommendTags(Server.Req q) {
        JsonArray arr = new JsonArray();
        for (Store.SignInTag t : db.signInTags) arr.add(tag(t));
        return of("recommend_recordlabels", arr);
    }

    /** One page ("before" cursor) of sign-ins. */
    private JsonArray postPage(List<Store.Post> all, Server.Req q) {
        JsonArray arr = new JsonArray();
        for (Store.Post p : Home.page(all, p -> p.id, q.p("before"), Home.LIST_PAGE)) arr.add(post(p, q.me));
        return arr;
    }

    /** LABEL_POST_LIST ?before: CircleHomeResult{post_list}, everyone's sign-ins, newest first. */
    Object signInFeed(Server.Req q) {
        return of("post_list", postPage(signIns(null, null), q));
    }

    /** recordLabelPostList(tag) ?before: CirclePostListResult{label, ranking_list (most sign-ins first), post_list}. */
    Object tagPosts(Server.Req q) {
        Store.SignInTag t = tag(q.groups[0]);
        List<Store.Post> all = signIns(t.id, null);
        List<String> people = new ArrayList<>();
        for (Store.Post p : all) if (!people.contains(p.authorId)) people.add(p.authorId);
        people.sort(Comparator.comparingInt(id -> -signIns(t.id, id).size()));
        JsonArray ranking = new JsonArray();
        for (String id : people) {
            JsonObject a = db.author(db.users.get(id));
            a.addProperty("count", signIns(t.id, id).size());
            ranking.add(a);
        }
        JsonObject o = of("label", tag(t));
        o.add("ranking_list", ranking);
        o.add("post_list", postPage(all, q));
        return o;
    }

    /** MY_POST_LIST ?date=yyyyMM: MineSignInResult, my sign-ins and days of that month, and my totals. */
    Object mySignIns(Server.Req q) {
        Store.User me = Accounts.auth(q);
        String month = q.p("date").length() == 6 ? q.p("date").substring(0, 4) + "-" + q.p("date").substring(4) : "";
        JsonArray posts = new JsonArray(), days = new JsonArray();
        java.util.Set<String> tags = new java.util.HashSet<>();
        List<Store.Post> all = signIns(null, me.id);
        for (Store.Post p : all) {
            tags.add(p.labelId);
            if (p.create_at.startsWith(month)) posts.add(post(p, me));
        }
        for (String day : signInDays(me.id, null)) if (day.startsWith(month)) days.add(day);
        JsonObject o = of("posts", posts);
        o.add("dt_list", days);
        o.addProperty("days", signInDays(me.id, null).size());
        o.addProperty("label_cnt", tags.size());
        o.addProperty("post_cnt", all.size());
        return o;
    }

    /** createSignInPost(tag) {body, img_list}: a sign-in under that tag (its text may be empty). */
    Object signIn(Server.Req q) {
        Store.User me = Accounts.auth(q);
        return publish(me, draft(q), "", tag(q.groups[0]).id);
    }

    /** createSignInPostAndTag() {body, img_list, label_name}: a sign-in under my own tag of that name, made if new. */
    Object signInNewTag(Server.Req q) {
        Store.User me = Accounts.auth(q);
        String name = q.p("label_name").trim();
        if (name.isEmpty()) throw new Server.Fail("请先选择打卡主题噢");
        Store.SignInTag t = null;
        for (Store.SignInTag x : db.signInTags) if (x.name.equals(name)) t = x;
        if (t == null) {
            t = new Store.SignInTag();
            t.id = db.nextId();
            t.name = name;
            t.creatorId = me.id;
            t.create_at = Store.now(0);
            db.signInTags.add(t);
        }
        return publish(me, draft(q), "", t.id);
    }

    /** postSignInDetail(id): PostDetailResult{post}. */
    Object signInDetail(Server.Req q) {
        return of("post", post(post(q.groups[0]), q.me));
    }

    /** tagFavPost(id) / tagUnFavPost(id) */
    Object fav(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Post p = post(q.groups[0]);
        if (q.groups[1].equals("fav")) {
            if (p.favs.containsKey(me.id)) throw new Server.Fail("已经点过赞了");
            p.favs.put(me.id, Store.now(0));
            return new Server.Reply("点赞成功", "");
        }
        if (p.favs.remove(me.id) == null) throw new Server.Fail("还没有点赞");
        return new Server.Reply("取消点赞", "");
    }
}
