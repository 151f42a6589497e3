// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


/** Server stand-in handlers: an archive's photo album. */
class Photos {
    private final Store db;

    Photos(Store db) {
        this.db = db;
    }

    /** getAllPhotoUrl(id) ?since: PhotoList{photo_cnt, photo_list}, oldest first, after the since photo. */
    Object list(Server.Req q) {
        Store.Archive a = Privacy.mine(db, q);
        JsonArray list = new JsonArray();
        for (Store.Photo p : Home.page(a.photos, p -> p.id, q.p("since"))) {
            JsonObject o = new JsonObject();
            o.addProperty("photo_id", p.id);
            o.addProperty("img_url", p.img_url);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("photo_cnt", a.photos.size());
        o.add("photo_list", list);
        return o;
    }

    /** getCreatPhotoUrl(id) {photo_list: [{img_url}]}: up to six uploaded pictures join the album. */
    Object create(Server.Req q) {
        Store.Archive a = Privacy.mine(db, q);
        JsonArray list = q.json.has("photo_list") ? q.json.getAsJsonArray("photo_list") : new JsonArray();
        if (list.size() == 0) throw new Server.Fail("请选择图片");
        if (list.size() > 6) throw new Server.Fail("一次最多上传6张照片");
        for (JsonElement e : list) {
            Store.Photo p = new Store.Photo();
            p.id = db.nextId();
            p.img_url = db.fileUrl(e.getAsJsonObject().get("img_url").getAsString());
            a.photos.add(p);
        }
        return new Server.Reply("上传成功", null);
    }

    /** DELETE_PHOTOT(aid, pid) DELETE */
    Object delete(Server.Req q) {
        Store.Archive a = Privacy.mine(db, q);
        if (!a.photos.removeIf(p -> p.id.equals(q.groups[1]))) throw new Server.Fail("照片不存在");
        return new Server.Reply("删除成功", null);
    }
}
