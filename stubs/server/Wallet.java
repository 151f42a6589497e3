// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Server stand-in handlers: a user's account (wallet), the top-ups on offer, top-up orders for
 * WeChat Pay (paid only when WeChat Pay reports it: see Store.paid), the bills, the withdraw page and the recharge agreement.
 */
class Wallet {
    private final Store db;

    Wallet(Store db) {
        this.db = db;
    }

    private List<Store.Order> paidOrders(String userId) {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : db.orders) if (o.userId.equals(userId) && o.paid_dt != null) list.add(o);
        return list;
    }

    /** monneyInfo: AccountResult{account_info} of me. */
    Object account(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Account a = db.account(me.id);
        double charged = 0;
        for (Store.Order o : paidOrders(me.id)) charged += Double.parseDouble(db.charge(o.chargeId).amount);
        JsonObject o = new JsonObject();
        o.addProperty("balance_pool", a.balance_pool);
        o.addProperty("out_rf_pool", a.out_rf_pool);
        o.addProperty("in_rf_pool", a.in_rf_pool);
        o.addProperty("refund_pool", a.refund_pool);
        o.addProperty("accum_charge_amount", String.format("%.2f", charged));
        o.addProperty("accum_refund_amount", "0.00");
        JsonObject r = new JsonObject();
        r.add("account_info", o);
        return r;
    }

    /** api/charge/list/: WalletResult{setting_list}. */
    Object charges(Server.Req q) {
        JsonArray arr = new JsonArray();
        for (Store.Charge c : db.charges) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("amount", c.amount);
            o.addProperty("value", c.value);
            o.addProperty("extra", c.extra);
            o.addProperty("remark", c.remark);
            o.addProperty("create_at", "");
            arr.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("setting_list", arr);
        return o;
    }

    /** placeChargeOrder {charge_id}: ChangeOrderResult{order_data, pay_data}: an unpaid order and what WeChat Pay needs for it. */
    Object placeOrder(Server.Req q) throws Exception {
        Store.User me = Accounts.auth(q);
        Store.Charge c = db.charge(q.p("charge_id"));
        if (c == null) throw new Server.Fail("请选择充值金额");
        Store.Order order = new Store.Order();
        order.id = db.nextId();
        order.userId = me.id;
        order.chargeId = c.id;
        order.create_at = Store.now(0);
        db.orders.add(order);
        JsonObject data = new JsonObject();
        data.addProperty("id", order.id);
        data.addProperty("order_num", "EX" + order.id);
        data.addProperty("amount", Double.parseDouble(c.amount));
        data.addProperty("value", c.value + c.extra);
        data.addProperty("status", 0);
        data.addProperty("status_str", "待支付");
        data.addProperty("create_at", order.create_at);
        data.addProperty("paid_dt", "");
        data.addProperty("wx_pay_num", "");
        data.add("user", db.author(me));
        JsonObject pay = new JsonObject();
        pay.addProperty("appid", "YOUR_WX_APP_ID");
        pay.addProperty("partnerid", "stand-in");
        // The prepay id is made here from the order id, whereas WeChat Pay issues a real prepay id
        // from its own order request, so no actual payment can be made against this order.
        pay.addProperty("prepayid", "wx" + order.id);
        pay.addProperty("package", "Sign=WXPay");
        pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is an MD5 of this object's JSON text, whereas WeChat Pay expects a signature
        // over the sorted key=value fields together with the merchant key.
        pay.addProperty("sign", Accounts.md5(pay.toString()));
        JsonObject o = new JsonObject();
        o.add("order_data", data);
        o.add("pay_data", pay);
        return new Server.Reply("下单成功", o);
    }

    /** orderList ?before: BillResult{fin_logs}, newest first: my paid top-ups (500) and the 红豆 gifts I received (502). */
    Object bills(Server.Req q) {
        Store.User me = Accounts.auth(q);
        List<JsonObject> all = new ArrayList<>();
        for (Store.Order o : paidOrders(me.id)) {
            Store.Charge c = db.charge(o.chargeId);
            JsonObject b = new JsonObject();
            b.addProperty("id", o.id);
            b.addProperty("action_type", 500);
            b.addProperty("amount", "¥" + c.amount);
            b.addProperty("change_value", c.value + c.extra);
            b.addProperty("create_at", o.paid_dt);
            all.add(b);
        }
        for (Store.GiftGiven g : db.given) {
            Store.Gift gift = db.gift(g.giftId);
            if (!g.receiverId.equals(me.id) || gift.value == 0) continue;
            JsonObject b = new JsonObject();
            b.addProperty("id", g.id);
            b.addProperty("action_type", 502);
            b.addProperty("amount", "+" + gift.value * g.count);
            b.addProperty("change_value", gift.value * g.count);
            b.addProperty("create_at", g.create_at);
            b.add("from_user", db.user(db.users.get(g.giverId)));
            b.add("gift", Gifts.gift(gift));
            b.addProperty("gift_cnt", g.count);
            all.add(b);
        }
        all.sort((a, b) -> Integer.compare(Integer.parseInt(b.get("id").getAsString()), Integer.parseInt(a.get("id").getAsString())));
        JsonArray arr = new JsonArray();
        for (JsonObject b : Home.page(all, b -> b.get("id").getAsString(), q.p("before"), Home.LIST_PAGE)) arr.add(b);
        JsonObject o = new JsonObject();
        o.add("fin_logs", arr);
        return o;
    }

    /** refund/ and policy/charge/: the withdraw page and the recharge agreement, as HTML. */
    Object page(Server.Req q) {
        boolean refund = q.groups[0].equals("refund");
        String title = refund ? "提现" : "充值协议";
        String body = refund ? "收到的红豆可以提现：每月1日至5日提交申请，7个工作日内到账。"
                : "红豆只用于在本应用内赠送礼物，充值后不能退回或兑换成现金；未成年人请在监护人同意后充值。";
        return Members.html(title, body);
    }

    // ---- the task centre ----

    /** Whether u has done task t (today, for a daily one). */
    private boolean done(Store.User u, Store.Task t) {
        switch (t.kind) {
            case "archive":
                for (Store.Archive a : db.archives) if (a.authorId.equals(u.id)) return true;
                return false;
            case "profile":
                return !u.desc.isEmpty();
            case "charge":
                return !paidOrders(u.id).isEmpty();
            default:
                for (Store.GiftGiven g : db.given) if (g.giverId.equals(u.id) && g.create_at.startsWith(Store.now(0).substring(0, 10))) return true;
                return false;
        }
    }

    private String collectKey(Store.Task t) {
        return t.daily ? t.id + "@" + Store.now(0).substring(0, 10) : t.id;
    }

    /** 0 to do, 1 done and the reward waiting, 2 collected. */
    private int status(Store.User u, Store.Task t) {
        if (db.collected.computeIfAbsent(u.id, k -> new java.util.HashSet<>()).contains(collectKey(t))) return 2;
        return done(u, t) ? 1 : 0;
    }

    /** tasklist(uid) / api/user/tasklist/new/: TaskResult{task_list, daily_task_list, potfolio}. */
    Object tasks(Server.Req q) {
        Store.User me = Accounts.auth(q);
        JsonArray tasks = new JsonArray(), daily = new JsonArray();
        for (Store.Task t : db.tasks) {
            int status = status(me, t);
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("name", t.name);
            o.addProperty("desc", t.desc);
            o.addProperty("value", t.value);
            o.addProperty("daily", t.daily);
            o.addProperty("jump_type", t.jump_type);
            o.addProperty("status", status);
            o.addProperty("status_str", status == 0 ? "去完成" : status == 1 ? "待领取" : "已完成");
            o.addProperty("create_at", "");
            (t.daily ? daily : tasks).add(o);
        }
        JsonObject o = new JsonObject();
        o.add("task_list", tasks);
        o.add("daily_task_list", daily);
        o.addProperty("potfolio", db.account(me.id).out_rf_pool);
        return o;
    }

    /** getTaskCollect: a done task's reward (小红花) goes to my account, once. */
    Object collect(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Task task = null;
        for (Store.Task t : db.tasks) if (t.id.equals(q.groups[1])) task = t;
        if (task == null) throw new Server.Fail("任务不存在");
        int status = status(me, task);
        if (status == 0) throw new Server.Fail("任务还没有完成");
        if (status == 2) throw new Server.Fail("奖励已经领取过了");
        db.collected.get(me.id).add(collectKey(task));
        db.account(me.id).out_rf_pool += task.value;
        return new Server.Reply("领取成功", null);
    }
}
