// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Server stand-in handlers: the gift lists, sending a gift or tipping an audio from the giver's account, who gave what. */
class Gifts {
    private final Store db;

    Gifts(Store db) {
        this.db = db;
    }

    /** model.result.Gift */
    static JsonObject gift(Store.Gift g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("name", g.name);
        o.addProperty("img_url", g.img_url);
        o.addProperty("value", g.value);
        o.addProperty("gclass", g.gclass);
        o.addProperty("is_hot", false);
        o.addProperty("special", false);
        o.addProperty("create_at", "");
        return o;
    }

    /** model.result.GiftTipper: one gift given. */
    JsonObject given(Store.GiftGiven g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("create_at", g.create_at);
        o.addProperty("count", g.count);
        o.add("gift", gift(db.gift(g.giftId)));
        o.add("tipper", db.user(db.users.get(g.giverId)));
        o.add("author", db.author(db.users.get(g.receiverId)));
        o.addProperty("rb_cnt", value(g));
        Store.Audio a = g.kind.equals("audio") ? db.audio(g.targetId) : null;
        if (a != null) o.add("audio", Radio.audio(db, a, null));
        if (g.kind.endsWith("post")) {
            JsonObject post = new JsonObject();
            post.addProperty("id", g.targetId);
            o.add("post", post);
        }
        return o;
    }

    /** What a gift given is worth in 红豆 (free flowers are worth none). */
    private int value(Store.GiftGiven g) {
        return db.gift(g.giftId).value * g.count;
    }

    /** The gifts I received (or sent), newest first. */
    private List<Store.GiftGiven> mine(Server.Req q, boolean received) {
        String me = Accounts.auth(q).id;
        List<Store.GiftGiven> list = new ArrayList<>();
        for (Store.GiftGiven g : db.given) if (me.equals(received ? g.receiverId : g.giverId)) list.add(0, g);
        return list;
    }

    /** GIFT_RANKING_BOARD: GiftListResult{ranking}: who gave me gifts, most 红豆 first. */
    Object rankingBoard(Server.Req q) {
        java.util.Map<String, int[]> byGiver = new java.util.LinkedHashMap<>();
        for (Store.GiftGiven g : mine(q, true)) {
            int[] sums = byGiver.computeIfAbsent(g.giverId, k -> new int[2]);
            sums[0] += g.count;
            sums[1] += value(g);
        }
        List<String> givers = new ArrayList<>(byGiver.keySet());
        givers.sort(java.util.Comparator.comparingInt(id -> -byGiver.get(id)[1]));
        JsonArray arr = new JsonArray();
        for (String id : givers) {
            Store.User u = db.users.get(id);
            JsonObject o = new JsonObject();
            o.addProperty("user_id", id);
            o.addProperty("nickname", u.nickname);
            o.addProperty("img_url", u.img_url);
            o.addProperty("gender", u.gender);
            o.addProperty("constellation", u.constellation);
            o.addProperty("gift_count", byGiver.get(id)[0]);
            o.addProperty("redbean_sum", byGiver.get(id)[1]);
            arr.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("ranking", arr);
        return o;
    }

    /** GIFT_RECEIVE_LIST / GIFT_SEND_LIST: GiftListResult{receive_list or send_list, sum_redbean}. */
    Object ranking(Server.Req q, boolean received) {
        JsonArray arr = new JsonArray();
        int sum = 0;
        for (Store.GiftGiven g : mine(q, received)) {
            arr.add(given(g));
            sum += value(g);
        }
        JsonObject o = new JsonObject();
        o.add(received ? "receive_list" : "send_list", arr);
        o.addProperty("sum_redbean", sum);
        return o;
    }

    /** RECEIVE_LIST ?before: GiftListResult{receive_list}: one page of the gifts I received. */
    Object received(Server.Req q) {
        List<Store.GiftGiven> all = mine(q, true);
        JsonArray arr = new JsonArray();
        for (Store.GiftGiven g : Home.page(all, g -> g.id, q.p("before"), Home.LIST_PAGE)) arr.add(given(g));
        JsonObject o = new JsonObject();
        o.add("receive_list", arr);
        return o;
    }

    /** myGift ?before (a gift id): GiftListResult{receive_list}: each gift I received, with how many. */
    Object myGifts(Server.Req q) {
        java.util.Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (Store.GiftGiven g : mine(q, true)) counts.merge(g.giftId, g.count, Integer::sum);
        List<String> ids = new ArrayList<>(counts.keySet());
        JsonArray arr = new JsonArray();
        for (String id : Home.page(ids, id -> id, q.p("before"), Home.LIST_PAGE)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.add("gift", gift(db.gift(id)));
            o.addProperty("count", counts.get(id));
            arr.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("receive_list", arr);
        return o;
    }

    private JsonObject giftList(boolean tip) {
        JsonArray arr = new JsonArray();
        for (Store.Gift g : db.gifts) if (g.tip == tip) arr.add(gift(g));
        JsonObject o = new JsonObject();
        o.add("gift_list", arr);
        return o;
    }

    /** fullListNew: GiftResult of the gifts sent once. */
    Object sendList(Server.Req q) {
        return giftList(false);
    }

    /** api/gift/list/: GiftResult of the gifts an audio is tipped with. */
    Object tipList(Server.Req q) {
        return giftList(true);
    }

    /** api/gift/tipsetting/: TipCountSetting{tip_count_setting}. */
    Object tipSetting(Server.Req q) {
        JsonObject o = new JsonObject();
        o.add("tip_count_setting", new com.google.gson.Gson().toJsonTree(db.tipCounts));
        return o;
    }

    private Store.Gift findGift(Server.Req q) {
        Store.Gift g = db.gift(q.p("gift_id"));
        if (g == null) throw new Server.Fail("礼物不存在");
        return g;
    }

    /** Moves count gifts g from me to the owner of kind/id, paid in 红豆 or, for a free gift, in 小红花. */
    private void give(Store.User me, Store.Gift g, int count, String kind, String id) {
        String owner = db.ownerOf(kind, id);
        if (owner == null) throw new Server.Fail("内容不存在");
        if (count < 1) throw new Server.Fail("数量不正确");
        Store.Account from = db.account(me.id), to = db.account(owner);
        if (g.value == 0) {
            if (from.out_rf_pool < count) throw new Server.Fail("小红花余额不足");
            from.out_rf_pool -= count;
            to.in_rf_pool += count;
        } else {
            if (from.balance_pool < g.value * count) throw new Server.Fail("红豆余额不足");
            from.balance_pool -= g.value * count;
            to.refund_pool += g.value * count;
        }
        Store.GiftGiven x = new Store.GiftGiven();
        x.id = db.nextId();
        x.giverId = me.id;
        x.receiverId = owner;
        x.giftId = g.id;
        x.kind = kind;
        x.targetId = id;
        x.count = count;
        x.create_at = Store.now(0);
        db.given.add(x);
    }

    /** sendAudioGift / sendCirclePostGift / sendSignInPostGift {gift_id}: one gift to that thing's owner. */
    Object send(Server.Req q, String kind) {
        give(Accounts.auth(q), findGift(q), 1, kind, q.groups[0]);
        return new Server.Reply("赠送成功", null);
    }

    /** audioReward {gift_id, reward_cnt, total_cnt}: tip an audio reward_cnt times. */
    Object reward(Server.Req q) {
        give(Accounts.auth(q), findGift(q), Integer.parseInt(q.p("reward_cnt")), "audio", q.groups[0]);
        return new Server.Reply("打赏成功", null);
    }

    /** gifts / recordlabelGifts ?before: GiftListResult{gifts (newest first), gift_cnt} given to that thing. */
    Object givers(Server.Req q, String kind) {
        List<Store.GiftGiven> all = new ArrayList<>();
        int count = 0;
        for (Store.GiftGiven g : db.given)
            if (g.kind.equals(kind) && g.targetId.equals(q.groups[0])) {
                all.add(0, g);
                count += g.count;
            }
        JsonArray arr = new JsonArray();
        for (Store.GiftGiven g : Home.page(all, g -> g.id, q.p("before"))) arr.add(given(g));
        JsonObject o = new JsonObject();
        o.add("gifts", arr);
        o.addProperty("gift_cnt", count);
        return o;
    }
}
