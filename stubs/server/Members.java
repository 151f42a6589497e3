// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Server stand-in handlers: social-media sign-in and the accounts bound to a user, registration
 * with a password, profile updates, account deletion, and the agreement pages.
 */
class Members {
    private static final String[][] CHANNELS = {{"weibo", "sina"}, {"qq", "qq"}, {"wechat", "wechat"}};
    private final Store db;

    Members(Store db) {
        this.db = db;
    }

    /** The caller, who may only act on his own account (the uid in the path). */
    private static Store.User owner(Server.Req q) {
        Store.User me = Accounts.auth(q);
        if (!me.id.equals(q.groups[0])) throw new Server.Fail("无权操作该用户");
        return me;
    }

    /** The user a platform account (channel + uid) is bound to, or null. */
    private Store.User boundTo(String channel, String uid) {
        for (Store.User u : db.users.values()) {
            String[] s = u.social.get(channel);
            if (s != null && s[0].equals(uid)) return u;
        }
        return null;
    }

    private void checkSmsCode(Server.Req q) {
        String code = db.smsCodes.get(q.p("mobile"));
        if (code == null || !code.equals(q.p("sms_code"))) throw new Server.Fail("验证码错误");
        db.smsCodes.remove(q.p("mobile"));
    }

    private static boolean complete(Store.User u) {
        return !u.nickname.isEmpty() && !u.gender.isEmpty() && !u.constellation.isEmpty() && !u.new_flag;
    }

    /** OTHEN_LOGIN {channel, uid, nickname, access_token}: {bind_flag, token, user_id}. */
    Object socialLogin(Server.Req q) {
        if (q.p("channel").isEmpty() || q.p("uid").isEmpty()) throw new Server.Fail("授权信息不完整");
        Store.User u = boundTo(q.p("channel"), q.p("uid"));
        JsonObject o = new JsonObject();
        o.addProperty("bind_flag", u != null);
        if (u == null) return new Server.Reply("请绑定手机号", o);
        o.addProperty("token", db.login(u));
        o.addProperty("user_id", u.id);
        return new Server.Reply("登录成功", o);
    }

    /** BIND_ACOUNT (form) {channel, uid, access_token, nickname, gender, img_url, mobile, sms_code}. */
    Object link(Server.Req q) {
        if (q.p("channel").isEmpty() || q.p("uid").isEmpty()) throw new Server.Fail("授权信息不完整");
        checkSmsCode(q);
        Store.User other = boundTo(q.p("channel"), q.p("uid"));
        Store.User u = db.userByMobile(q.p("mobile"));
        if (u == null) u = db.addUser(q.p("mobile"));
        if (other != null && other != u) throw new Server.Fail("该账号已绑定其他手机号");
        u.social.put(q.p("channel"), new String[]{q.p("uid"), q.p("nickname")});
        JsonObject o = new JsonObject();
        o.addProperty("verified", true);
        o.addProperty("info_complete", complete(u));
        o.addProperty("token", db.login(u));
        o.addProperty("user_id", u.id);
        return new Server.Reply("绑定成功", o);
    }

    /** REGISTER (form) {mobile, sms_code, password}: a new account and its session (User). */
    Object register(Server.Req q) {
        if (db.userByMobile(q.p("mobile")) != null) throw new Server.Fail("该手机号已注册");
        if (q.p("password").length() < 6) throw new Server.Fail("密码长度必须6位以上");
        checkSmsCode(q);
        Store.User u = db.addUser(q.p("mobile"));
        u.password = q.p("password");
        JsonObject o = db.user(u);
        o.addProperty("token", db.login(u));
        return new Server.Reply("注册成功", o);
    }

    /** updateUserUrl(uid) {nickname?, gender?, constellation?, img_url?, desc?, location?, bg_img?}: changes the fields sent. */
    Object updateUser(Server.Req q) {
        Store.User me = owner(q);
        if (q.json.has("nickname") && q.p("nickname").trim().isEmpty()) throw new Server.Fail("昵称不能为空");
        if (!q.p("nickname").trim().isEmpty()) me.nickname = q.p("nickname").trim();
        if (!q.p("gender").isEmpty()) me.gender = q.p("gender");
        if (!q.p("constellation").isEmpty()) me.constellation = q.p("constellation");
        if (!q.p("img_url").isEmpty()) me.img_url = db.fileUrl(q.p("img_url"));
        if (q.json.has("desc")) me.desc = q.p("desc");
        if (q.json.has("location")) me.location = q.p("location");
        if (!q.p("bg_img").isEmpty()) me.bg_img = db.fileUrl(q.p("bg_img"));
        if (!me.nickname.isEmpty() && !me.gender.isEmpty() && !me.constellation.isEmpty()) me.new_flag = false;
        return new Server.Reply("保存成功", db.user(me));
    }

    /** otherAcountState(uid): {weibo, qq, wechat, sina_nickname, qq_nickname, wechat_nickname}. */
    Object socialStatus(Server.Req q) {
        Store.User me = owner(q);
        JsonObject o = new JsonObject();
        for (String[] c : CHANNELS) {
            String[] s = me.social.get(c[0]);
            o.addProperty(c[0], s != null);
            o.addProperty(c[1] + "_nickname", s == null ? "" : s[1]);
        }
        return o;
    }

    /** bind(uid) {channel, uid, nickname}: binds a platform account that no one else has. */
    Object bind(Server.Req q) {
        Store.User me = owner(q);
        if (q.p("channel").isEmpty() || q.p("uid").isEmpty()) throw new Server.Fail("授权信息不完整");
        Store.User other = boundTo(q.p("channel"), q.p("uid"));
        if (other != null && other != me) throw new Server.Fail("该账号已绑定其他用户");
        me.social.put(q.p("channel"), new String[]{q.p("uid"), q.p("nickname")});
        return new Server.Reply("绑定成功", null);
    }

    /** unbind(uid)?channel&uid: removes that binding. */
    Object unbind(Server.Req q) {
        Store.User me = owner(q);
        String[] s = me.social.get(q.p("channel"));
        if (s == null || !s[0].equals(q.p("uid"))) throw new Server.Fail("未绑定该账号");
        me.social.remove(q.p("channel"));
        return new Server.Reply("解绑成功", null);
    }

    /** stat(uid): DestroyInfo, what the account holds and how many days it has been kept. */
    Object stat(Server.Req q) {
        Store.User me = owner(q);
        int archives = 0, articles = 0;
        for (Store.Archive a : db.archives) {
            if (!a.authorId.equals(me.id)) continue;
            archives++;
            articles += a.stories.size();
        }
        JsonObject o = new JsonObject();
        o.addProperty("nickname", me.nickname);
        o.addProperty("archive_cnt", archives);
        o.addProperty("article_cnt", articles);
        o.addProperty("duration", (System.currentTimeMillis() - me.joined) / 86400000L + 1);
        return o;
    }

    /** delete(uid): removes the account, its sessions and what it wrote. */
    Object delete(Server.Req q) {
        Store.User me = owner(q);
        db.users.remove(me.id);
        db.tokens.values().removeIf(me.id::equals);
        db.archives.removeIf(a -> a.authorId.equals(me.id));
        db.questions.removeIf(x -> x.authorId.equals(me.id));
        for (Store.Archive a : db.archives) a.favs.remove(me.id);
        return new Server.Reply("注销成功", null);
    }

    /** SERVICE_CONDITION and PRIVATE_PROTOCOLS: the agreement pages, as HTML. */
    Object page(Server.Req q) {
        boolean privacy = q.groups[0].startsWith("policy");
        String title = privacy ? "隐私协议" : "用户协议";
        String body = privacy ? "我们只为提供服务而收集你的手机号和你上传的内容，不会向第三方出售你的个人信息。"
                : "你在本应用中创建的档案、故事和图片归你所有；请勿发布违法或侵犯他人权益的内容。";
        return html(title, body);
    }

    /** A plain HTML page with a heading and one paragraph. */
    static Server.Reply html(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + body + "</p></body></html>";
        return new Server.Reply(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
