// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Server stand-in handlers: an archive's items (old goods), their sharing and their likes. */
class Items {
    private final Store db;

    Items(Store db) {
        this.db = db;
    }

    private Store.Archive archive(String id) {
        for (Store.Archive a : db.archives) if (a.id.equals(id)) return a;
        throw new Server.Fail("档案不存在");
    }

    private Store.Archive mine(Server.Req q) {
        return Privacy.mine(db, q);
    }

    /** The path's archive, when its items are shared or the caller owns it. */
    private Store.Archive readable(Server.Req q) {
        Store.Archive a = archive(q.groups[0]);
        if (!a.item_shared && (q.me == null || !a.authorId.equals(q.me.id))) throw new Server.Fail("旧物未公开");
        return a;
    }

    private Store.Item item(Store.Archive a, String id) {
        for (Store.Item i : a.items) if (i.id.equals(id)) return i;
        throw new Server.Fail("旧物不存在");
    }

    /** model.OldGood / OldGoodDetails.ItemBean */
    JsonObject item(Store.Archive a, Store.Item i, Store.User me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i.id);
        o.addProperty("body", i.body);
        o.addProperty("img_url", i.img_url);
        o.addProperty("align", i.align);
        o.addProperty("create_at", i.create_at);
        o.addProperty("fav_cnt", i.favs.size());
        o.addProperty("comment_cnt", 0);
        o.addProperty("fav_flag", me != null && i.favs.contains(me.id));
        o.add("author", db.author(db.users.get(a.authorId)));
        o.add("archive", db.archive(a));
        return o;
    }

    /** myOldGoodList(id) ?before: OldGoodResult{archive, item_list (newest first), item_cnt}. */
    Object list(Server.Req q) {
        Store.Archive a = readable(q);
        List<Store.Item> rows = new ArrayList<>(a.items);
        Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (Store.Item i : Home.page(rows, i -> i.id, q.p("before"))) list.add(item(a, i, q.me));
        JsonObject o = new JsonObject();
        o.add("archive", db.archive(a));
        o.add("item_list", list);
        o.addProperty("item_cnt", a.items.size());
        return o;
    }

    /** getOldGoods(aid, itemId): OldGoodDetails{item, archive, user}. */
    Object detail(Server.Req q) {
        Store.Archive a = readable(q);
        JsonObject o = new JsonObject();
        o.add("item", item(a, item(a, q.groups[1]), q.me));
        o.add("archive", db.archive(a));
        o.add("user", db.author(db.users.get(a.authorId)));
        return o;
    }

    /** createOldGoods(id) POST / upateOldGoods(aid, itemId) PUT {body, img_url, align}: an item needs a picture and words. */
    Object save(Server.Req q) {
        Store.Archive a = mine(q);
        boolean create = q.groups.length == 1;
        Store.Item i = create ? new Store.Item() : item(a, q.groups[1]);
        if (q.p("body").trim().isEmpty()) throw new Server.Fail("故事内容不能为空");
        if (create && q.p("img_url").isEmpty()) throw new Server.Fail("请选择图片");
        i.body = q.p("body");
        if (!q.p("img_url").isEmpty()) i.img_url = db.fileUrl(q.p("img_url"));
        if (!q.p("align").isEmpty()) i.align = Integer.parseInt(q.p("align"));
        if (create) {
            i.id = db.nextId();
            i.create_at = Store.now(0);
            a.items.add(i);
        }
        return new Server.Reply(create ? "添加成功" : "修改成功", null);
    }

    /** deleteOldGoods(aid, itemId) DELETE */
    Object delete(Server.Req q) {
        Store.Archive a = mine(q);
        a.items.remove(item(a, q.groups[1]));
        return new Server.Reply("删除成功", null);
    }

    /** shareGoods(id) POST / cancelShareGoods(id) DELETE: the archive's items go public or private. */
    Object share(Server.Req q) {
        Store.Archive a = mine(q);
        a.item_shared = "POST".equals(q.method);
        return new Server.Reply(a.item_shared ? "旧物已公开" : "旧物已设为私密", null);
    }

    /** likeOldGoods(itemId) POST / unLikeOldGoods(itemId) DELETE: only a shared item takes likes. */
    Object fav(Server.Req q) {
        Store.User me = Accounts.auth(q);
        for (Store.Archive a : db.archives)
            for (Store.Item i : a.items)
                if (i.id.equals(q.groups[0])) {
                    if (!a.item_shared) throw new Server.Fail("分享后才能点赞哦");
                    if ("DELETE".equals(q.method)) i.favs.remove(me.id);
                    else i.favs.add(me.id);
                    return new Server.Reply("DELETE".equals(q.method) ? "已取消喜欢" : "已喜欢", null);
                }
        throw new Server.Fail("旧物不存在");
    }
}
