// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Server stand-in handlers: comments on a public archive, replies, their likes and deletion. */
class Comments {
    private final Store db;

    Comments(Store db) {
        this.db = db;
    }

    /** The path's archive, when it is public or the caller's own. */
    private Store.Archive archive(Server.Req q) {
        for (Store.Archive a : db.archives)
            if (a.id.equals(q.groups[0]) && (a.shared || q.me != null && a.authorId.equals(q.me.id))) return a;
        throw new Server.Fail("档案不存在");
    }

    private static Store.ArchiveComment find(Store.Archive a, String id) {
        for (Store.ArchiveComment c : a.comments) if (c.id.equals(id)) return c;
        return null;
    }

    /** The archive holding comment id (from the path). */
    private Store.Archive archiveOf(String id) {
        for (Store.Archive a : db.archives) if (find(a, id) != null) return a;
        throw new Server.Fail("评论不存在");
    }

    /** The name and id of a user, as a comment's reply_to. */
    private JsonObject who(String userId) {
        Store.User u = db.users.get(userId);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        o.addProperty("nickname", u.nickname);
        return o;
    }

    /** Comment.CommentListBean and widget.Comment: the comment, whom it answers, and a top comment's first replies. */
    JsonObject comment(Store.Archive a, Store.ArchiveComment c, Store.User me) {
        Store.User u = db.users.get(c.authorId);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("user_id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("img_url", db.fileUrl(u.img_url));
        o.addProperty("gender", u.gender);
        o.addProperty("constellation", u.constellation);
        o.addProperty("content", c.content);
        o.addProperty("create_at", c.create_at + "+08:00");
        o.addProperty("delete_flag", false);
        o.addProperty("fav_cnt", c.favs.size());
        o.addProperty("fav_flag", me != null && c.favs.contains(me.id));
        Store.ArchiveComment to = find(a, c.replyTo);
        if (to != null) {
            Store.User author = db.users.get(to.authorId);
            o.addProperty("reply_to_author", author.nickname);
            o.addProperty("reply_to_gender", author.gender);
            o.addProperty("reply_to_content", to.content);
            o.add("reply_to", who(author.id));
        } else if (!c.replyToUser.isEmpty()) o.add("reply_to", who(c.replyToUser));
        if (c.parent.isEmpty()) o.add("child_comments", replies(a, c, "", 3, me));
        return o;
    }

    /** The replies under top comment c after the one whose id is before, oldest first (at most max). */
    private JsonArray replies(Store.Archive a, Store.ArchiveComment c, String before, int max, Store.User me) {
        List<Store.ArchiveComment> all = new ArrayList<>();
        for (Store.ArchiveComment x : a.comments) if (x.parent.equals(c.id)) all.add(x);
        JsonArray arr = new JsonArray();
        for (Store.ArchiveComment x : Home.page(all, x -> x.id, before)) if (arr.size() < max) arr.add(comment(a, x, me));
        return arr;
    }

    /** The top comments (not under another) after the one whose id is before, newest first. */
    JsonArray top(Store.Archive a, String before, Store.User me) {
        List<Store.ArchiveComment> all = new ArrayList<>();
        for (Store.ArchiveComment c : a.comments) if (c.parent.isEmpty()) all.add(0, c);
        JsonArray arr = new JsonArray();
        for (Store.ArchiveComment c : Home.page(all, c -> c.id, before, Home.LIST_PAGE)) arr.add(comment(a, c, me));
        return arr;
    }

    /** getComments(id) ?before: CommentResult{comment_list}. */
    Object list(Server.Req q) {
        JsonObject o = new JsonObject();
        o.add("comment_list", top(archive(q), q.p("before"), q.me));
        return o;
    }

    /**
     * replyComment(id) {content[, reply_to]}: a comment, or an answer to comment reply_to; with parent, a reply
     * under that top comment to user reply_to.
     */
    Object create(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Archive a = archive(q);
        if (q.p("content").trim().isEmpty()) throw new Server.Fail("评论内容为空");
        Store.ArchiveComment c = new Store.ArchiveComment();
        if (!q.p("parent").isEmpty()) {
            if (find(a, q.p("parent")) == null) throw new Server.Fail("评论不存在");
            c.parent = q.p("parent");
            c.replyToUser = db.users.containsKey(q.p("reply_to")) ? q.p("reply_to") : "";
        } else if (!q.p("reply_to").isEmpty()) {
            if (find(a, q.p("reply_to")) == null) throw new Server.Fail("评论不存在");
            c.replyTo = q.p("reply_to");
        }
        c.id = db.nextId();
        c.authorId = me.id;
        c.content = q.p("content");
        c.create_at = Store.now(0);
        a.comments.add(c);
        return new Server.Reply("评论成功", null);
    }

    /** deleteComment(aid, cid) POST: the comment's author or the archive's owner removes it, with the replies under it. */
    Object delete(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Archive a = archive(q);
        Store.ArchiveComment c = find(a, q.groups[1]);
        if (c == null) throw new Server.Fail("评论不存在");
        if (!c.authorId.equals(me.id) && !a.authorId.equals(me.id)) throw new Server.Fail("只能删除自己的评论");
        a.comments.removeIf(x -> x == c || x.parent.equals(c.id));
        return new Server.Reply("删除成功", null);
    }

    /** likeArchiveComment(cid) / unlikeArchiveComment(cid) POST */
    Object fav(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.ArchiveComment c = find(archiveOf(q.groups[0]), q.groups[0]);
        if (q.groups[1].equals("fav")) c.favs.add(me.id);
        else c.favs.remove(me.id);
        return new Server.Reply(q.groups[1].equals("fav") ? "点赞成功" : "已取消点赞", null);
    }

    /** archiveChildComment(cid) ?before: CommentResult{comment_list}, the replies under a top comment, oldest first. */
    Object children(Server.Req q) {
        Store.Archive a = archiveOf(q.groups[0]);
        JsonObject o = new JsonObject();
        o.add("comment_list", replies(a, find(a, q.groups[0]), q.p("before"), Integer.MAX_VALUE, q.me));
        return o;
    }
}
