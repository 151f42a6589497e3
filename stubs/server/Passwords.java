// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonObject;

/** Server stand-in handlers: logout, forgotten and changed passwords, the gesture (pattern) lock. */
class Passwords {
    private final Store db;

    Passwords(Store db) {
        this.db = db;
    }

    /** The caller, who may only act on his own account (the uid in the path). */
    private static Store.User owner(Server.Req q) {
        Store.User me = Accounts.auth(q);
        if (!me.id.equals(q.groups[0])) throw new Server.Fail("无权操作该用户");
        return me;
    }

    /** getLogoutUrl(uid): ends every session of the caller. */
    Object logout(Server.Req q) {
        Store.User me = owner(q);
        db.tokens.values().removeIf(me.id::equals);
        return new Server.Reply("退出成功", null);
    }

    /** VERIFICATION_FORGOT {mobile, sms_code}: a session for an existing account (User with token). */
    Object verifyForgot(Server.Req q) {
        String mobile = q.p("mobile");
        String code = db.smsCodes.get(mobile);
        if (code == null || !code.equals(q.p("sms_code"))) throw new Server.Fail("验证码错误");
        Store.User u = db.userByMobile(mobile);
        if (u == null) throw new Server.Fail("该手机号未注册");
        db.smsCodes.remove(mobile);
        JsonObject o = db.user(u);
        o.addProperty("token", db.login(u));
        return new Server.Reply("验证成功", o);
    }

    /** getForgotPassword(uid) {new_password}: sets the password (forgotten or changed). */
    Object resetPassword(Server.Req q) {
        Store.User me = owner(q);
        if (q.p("new_password").length() < 6) throw new Server.Fail("密码长度必须6位以上");
        me.password = q.p("new_password");
        return new Server.Reply("密码修改成功", db.user(me));
    }

    /** getGesturePassword(uid): User{passwords, status}. */
    Object gesture(Server.Req q) {
        return gestureView(owner(q));
    }

    /** getPutGesture(uid) {gesture}: stores the pattern string. */
    Object putGesture(Server.Req q) {
        Store.User me = owner(q);
        if (q.p("gesture").length() < 4) throw new Server.Fail("手势密码至少连接4个点");
        me.gesture = q.p("gesture");
        return gestureView(me);
    }

    /** gesturePassword(uid) {status: "1" | "0"}: turns the lock on (only with a pattern stored) or off. */
    Object setGestureStatus(Server.Req q) {
        Store.User me = owner(q);
        boolean on = "1".equals(q.p("status"));
        if (on && me.gesture.isEmpty()) throw new Server.Fail("请先设置手势密码");
        me.locked = on;
        return new Server.Reply(on ? "手势密码已开启" : "手势密码已关闭", gestureView(me));
    }

    private JsonObject gestureView(Store.User u) {
        JsonObject o = db.user(u);
        o.addProperty("passwords", u.gesture);
        o.addProperty("status", u.locked);
        return o;
    }
}
