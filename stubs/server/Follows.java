// Stand-in for the app's backend server (not available here): see server.Server.
package server;

/** Server stand-in handlers: following and unfollowing a user. */
class Follows {
    private final Store db;

    Follows(Store db) {
        this.db = db;
    }

    /** followUser(id) / unFollowUser(id) POST: the caller starts or stops following user id. */
    Object follow(Server.Req q) {
        Store.User me = Accounts.auth(q);
        String id = q.groups[0];
        if (!db.users.containsKey(id)) throw new Server.Fail("用户不存在");
        if (id.equals(me.id)) throw new Server.Fail("不能关注自己哦");
        if (q.groups[1].equals("follow")) {
            db.following(me.id).add(id);
            return new Server.Reply("关注成功", null);
        }
        db.following(me.id).remove(id);
        return new Server.Reply("已取消关注", null);
    }
}
