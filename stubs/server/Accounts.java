// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.util.Random;
import java.util.UUID;

/** Server stand-in handlers: SMS and password login, the user's profile, uploads (Qiniu). */
class Accounts {
    private final Store db;
    private final Random random = new Random();

    Accounts(Store db) {
        this.db = db;
    }

    /** The caller's account; a missing or unknown token is answered with 401. */
    static Store.User auth(Server.Req q) {
        if (q.me == null) throw new Server.Fail(401, "登录身份过期");
        return q.me;
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** SMS_LOGIN ?mobile&key: key = md5(mobile + APP_CODE); the code goes to the server's output. */
    Object sendSmsCode(Server.Req q) throws Exception {
        String mobile = q.p("mobile");
        if (!mobile.matches("1\\d{10}")) throw new Server.Fail("手机号格式不正确");
        if (!md5(mobile + Store.APP_CODE).equals(q.p("key"))) throw new Server.Fail("非法请求");
        String code = String.format("%04d", random.nextInt(10000));
        db.smsCodes.put(mobile, code);
        db.server.log("短信验证码 " + mobile + ": " + code);
        return new Server.Reply("发送成功", null);
    }

    /** SMS_LOGIN_VERIFICATION {mobile, sms_code}: logs in, making the account on first use. */
    Object smsLogin(Server.Req q) {
        String mobile = q.p("mobile");
        String code = db.smsCodes.get(mobile);
        if (code == null || !code.equals(q.p("sms_code"))) throw new Server.Fail("验证码错误");
        db.smsCodes.remove(mobile);
        Store.User u = db.userByMobile(mobile);
        if (u == null) u = db.addUser(mobile);
        return session(u);
    }

    /** LOGIN {username, password} */
    Object passwordLogin(Server.Req q) {
        Store.User u = db.userByMobile(q.p("username"));
        if (u == null || u.password.isEmpty() || !u.password.equals(q.p("password")))
            throw new Server.Fail("用户名或密码错误");
        return session(u);
    }

    private Object session(Store.User u) {
        JsonObject o = db.user(u);
        o.addProperty("token", db.login(u));
        return new Server.Reply("登录成功", o);
    }

    /** getPutUserInfoUrl(uid) {nickname, constellation, gender, img_url?}: the first profile. */
    Object putUserInfo(Server.Req q) {
        Store.User me = auth(q);
        if (!me.id.equals(q.groups[0])) throw new Server.Fail("无权修改该用户信息");
        if (q.p("nickname").trim().isEmpty() || q.p("gender").isEmpty() || q.p("constellation").isEmpty())
            throw new Server.Fail("请填写完整的个人信息");
        me.nickname = q.p("nickname").trim();
        me.gender = q.p("gender");
        me.constellation = q.p("constellation");
        if (!q.p("img_url").isEmpty()) me.img_url = db.fileUrl(q.p("img_url"));
        me.new_flag = false;
        return new Server.Reply("保存成功", null);
    }

    /** QIN_NIU_TOKEN: a token the upload below accepts. */
    Object uploadToken(Server.Req q) {
        auth(q);
        String token = UUID.randomUUID().toString();
        db.uploadTokens.add(token);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        return o;
    }

    /** The Qiniu stand-in's upload: POST qiniu/upload?key=..., "Authorization: UpToken ...", file bytes. */
    Object upload(Server.Req q) throws Exception {
        String auth = q.headers.containsKey("Authorization") ? q.headers.get("Authorization").get(0) : "";
        if (!auth.startsWith("UpToken ") || !db.uploadTokens.contains(auth.substring(8))) throw new Server.Fail(401, "invalid upload token");
        String key = q.p("key").isEmpty() ? UUID.randomUUID().toString() : q.p("key");
        db.files.put(key, q.body);
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", md5(new String(q.body, "ISO-8859-1")));
        return new Server.Reply(o.toString().getBytes("UTF-8"), "application/json");
    }

    /** Serves an uploaded file back. */
    Object file(Server.Req q) throws Exception {
        byte[] data = db.files.get(q.groups[0]);
        if (data == null) throw new Server.Fail(404, "no such file");
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(data));
        return new Server.Reply(data, type == null ? "application/octet-stream" : type);
    }

    /** LAMB_ADD {user_id}: a login record (uploadLamb after login and binding). */
    Object lamb(Server.Req q) {
        if (!db.users.containsKey(q.p("user_id"))) throw new Server.Fail("用户不存在");
        db.lambs.add(q.p("user_id"));
        return null;
    }

    /** getNewMedal(uid): NewMedalResult{new_medals}, the medals earned since the last ask (then cleared). */
    Object newMedals(Server.Req q) {
        Store.User me = auth(q);
        if (!me.id.equals(q.groups[0])) throw new Server.Fail("无权操作");
        JsonArray list = new JsonArray();
        for (JsonObject m : me.newMedals) list.add(m);
        me.newMedals.clear();
        JsonObject o = new JsonObject();
        o.add("new_medals", list);
        return o;
    }
}
