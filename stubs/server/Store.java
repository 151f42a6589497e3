// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The server stand-in's data, in memory: users and their sessions, issued SMS codes, uploaded
 * files, archives with their stories, labels and favourites, and the published app version.
 * The JSON views below give the field names the app's models read.
 */
public class Store {
    public static class User {
        public String id, mobile, password = "", nickname = "", gender = "", constellation = "", img_url = "", desc = "";
        public boolean new_flag = true;
        /** The profile page: background, city; user tags (model.UserTag), owned and worn medals, visits (not in the JSON views). */
        public String bg_img = "", location = "";
        public final transient List<JsonObject> tags = new ArrayList<>();
        public final transient Set<String> medals = new LinkedHashSet<>();
        public transient String medal = "";
        /** The gesture lock: pattern string and whether it is on (not in the JSON views). */
        public transient String gesture = "";
        public transient boolean locked;
        /** Medals (model.Medal) earned and not yet announced by getnewmedal. */
        public final transient List<JsonObject> newMedals = new ArrayList<>();
        /** Bound social accounts: channel (weibo, qq, wechat) → {platform uid, nickname}; when the account was made. */
        public final transient Map<String, String[]> social = new LinkedHashMap<>();
        public final transient long joined = System.currentTimeMillis();
    }

    public static class Archive {
        public String id, authorId, name, img_url = "", create_at, updt, start_dt = "", end_dt = "", skin = "", align = "", s_weather = "", e_weather = "";
        public boolean shared = true, item_shared;
        public final List<Story> stories = new ArrayList<>();
        public final List<Item> items = new ArrayList<>();
        public final List<Photo> photos = new ArrayList<>();
        public final List<Fragment> fragments = new ArrayList<>();
        /** Story drafts kept on the server. */
        public final List<Story> drafts = new ArrayList<>();
        /** Memory info (nickname, movie, music, book, habit, place, want_city, city, birthday). */
        public final JsonObject memory = new JsonObject();
        public final Set<String> labels = new LinkedHashSet<>();
        public final Set<String> favs = new LinkedHashSet<>();
        public final List<ArchiveComment> comments = new ArrayList<>();
        /** When each like was given (user id → time); seeded likes have none. */
        public final Map<String, String> favAt = new HashMap<>();
        /** Readers' positions (reader id → chapter, 0 the cover); a reader with one follows the archive. */
        public final Map<String, Integer> progress = new HashMap<>();
    }

    /** A story (article) of an archive; shared: published with the archive. */
    public static class Story {
        public String id, title = "", body, img_url = "", create_at, skin = "", align = "";
        public boolean shared;
    }

    /** An item (old good) of an archive, with who liked it. */
    public static class Item {
        public String id, body, img_url = "", create_at;
        public int align = 100;
        public final Set<String> favs = new LinkedHashSet<>();
    }

    /** A photo of an archive's album. */
    public static class Photo {
        public String id, img_url;
    }

    /** A memory fragment of an archive (60 characters at most). */
    public static class Fragment {
        public String id, title = "", content;
    }

    /** Q&A: a user question (model.Qa), its vote options and who voted for which (user id → option index). */
    public static class Question {
        public String id, authorId, title, content = "", create_at;
        public final List<String> vote_options = new ArrayList<>();
        public final Map<String, Integer> votes = new LinkedHashMap<>();
        /** Its image, topic label ids and answers (newest last). */
        public String img_url = "";
        public final List<String> labels = new ArrayList<>();
        public final List<Reply> replies = new ArrayList<>();
        /** An official topic: its issue number, for/against texts and who took which side (true: for). */
        public boolean official;
        public String volume = "", aff_text = "", neg_text = "";
        public final Map<String, Boolean> sides = new LinkedHashMap<>();
    }

    /** An answer to a question or topic (model.QaReply): the side its author took (or null), likes, comments. */
    public static class Reply {
        public String id, authorId, content, img_url = "", create_at;
        public Boolean side;
        public final Set<String> favs = new LinkedHashSet<>();
        public final List<ReplyComment> comments = new ArrayList<>();
    }

    /** A comment on an answer, maybe in reply to another comment of it. */
    public static class ReplyComment {
        public String id, authorId, content, create_at;
        public ReplyComment replyTo;
    }

    /**
     * A comment on an archive: replyTo, the comment it answers (the older screens); or parent, the top comment
     * it sits under, and replyToUser (the newer comment list).
     */
    public static class ArchiveComment {
        public String id, authorId, content, create_at, replyTo = "", parent = "", replyToUser = "";
        public final Set<String> favs = new LinkedHashSet<>();
    }

    /** A curated set (model.Recommend): set_type "300" archives, "301" items, "302" topics; its members' ids, in order. */
    public static class DataSet {
        public String id, name, set_type, img_url = "", create_at;
        public final List<String> members = new ArrayList<>();
    }

    /** An event (model.H5page): a web page with its name, kind (atype_str) and card colour. */
    public static class Event {
        public String id, name, link, img_url = "", atype_str, bg_color;
    }

    /** A recommend banner: kind "collection" (an archive), "topic" (a question), "dataset" or "h5page" (an event), and its id. */
    public static class Banner {
        public String kind, id;
    }

    // ---- circles: circle types, circles (official ones are the circle tags), their posts and post comments ----
    /** A circle: members in join order, admins (user id → since when), pending admin requests and group messages. */
    public static class Circle {
        public String id, name, desc = "", img_url = "", ctype = "", bg_color = "", create_at;
        public boolean official;
        public final List<String> members = new ArrayList<>();
        public final Map<String, String> admins = new LinkedHashMap<>();
        public final Map<String, String> adminRequests = new LinkedHashMap<>();
        public final List<JsonObject> groupMessages = new ArrayList<>();
    }

    /** A post in a circle, or a sign-in under a sign-in tag (labelId): image keys, likes (user id → when) and comments. */
    public static class Post {
        public String id, circleId = "", labelId = "", authorId, body = "", create_at;
        public final List<String> images = new ArrayList<>();
        public final Map<String, String> favs = new LinkedHashMap<>();
        public final List<PostComment> comments = new ArrayList<>();
    }

    /** A comment on a post; a reply names its top comment (parent) and the user it answers. */
    public static class PostComment {
        public String id, authorId, content, parent = "", replyTo = "", create_at;
        public boolean deleted;
        public final Set<String> favs = new LinkedHashSet<>();
    }

    /** A sign-in tag (打卡主题); a user-made one names its maker. */
    public static class SignInTag {
        public String id, name, creatorId = "", create_at;
    }

    public final Map<String, String> circleTypes = new LinkedHashMap<>();
    public final List<Circle> circles = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<SignInTag> signInTags = new ArrayList<>();

    public static final String APP_CODE = "APP_CODE_PLACEHOLDER";
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Set<String> uploadTokens = new LinkedHashSet<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final List<Archive> archives = new ArrayList<>();
    public final Map<String, String> labels = new LinkedHashMap<>();
    public final List<Question> questions = new ArrayList<>();
    /** Q&A labels (model.data.QaTag): id → name. */
    public final Map<String, String> topicLabels = new LinkedHashMap<>();
    /** The dynamics on my archives that each user has seen (user id → Dynamics keys). */
    public final Map<String, Set<String>> seenDynamics = new HashMap<>();
    /** The private space: who accepted the archive agreement. */
    public final Set<String> agreed = new LinkedHashSet<>();
    /** Login records (LAMB_ADD): the user ids, in order. */
    public final List<String> lambs = new ArrayList<>();
    /** The release the version check reports (VersionInfo). */
    public final JsonObject version = new JsonObject();
    /** Who follows whom: a user's id → the ids of the users they follow. */
    public final Map<String, Set<String>> follows = new HashMap<>();
    /** When each user last loaded the first page of their follow feed. */
    public final Map<String, String> followFeedSeen = new HashMap<>();
    public final List<DataSet> datasets = new ArrayList<>();
    public final List<Event> events = new ArrayList<>();
    public final List<Banner> banners = new ArrayList<>();
    /** Profiles: the medals there are (model.Medal, with their type), who visited whose page {visitor, visited, time}. */
    public final Map<String, JsonObject> medalCatalog = new LinkedHashMap<>();
    public final Map<String, String> medalTypes = new LinkedHashMap<>();
    /** The user tags the app recommends (USER_TAG_RECOMMEND): id → name. */
    public final Map<String, String> userLabels = new LinkedHashMap<>();
    public final List<String[]> visits = new ArrayList<>();
    /** Shares of mini-program cards (shareRecord): {user id, time}. */
    public final List<String[]> shareRecords = new ArrayList<>();
    /** Reports (ReportedActivity): {reporter, kind, target, type, content, create_at}. */
    public final List<JsonObject> reports = new ArrayList<>();
    /** Feedback (FeedbackActivity): {user_id, content, img_url, contact, create_at}. */
    public final List<JsonObject> feedback = new ArrayList<>();
    final Server server;
    private int seq = 100;

    Store(Server server) {
        this.server = server;
        seed();
        seedRadio();
    }

    public synchronized String nextId() {
        return String.valueOf(++seq);
    }

    public static String now(long minutesAgo) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutesAgo * 60000));
    }

    public User userByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    public User addUser(String mobile) {
        User u = new User();
        u.id = nextId();
        u.mobile = mobile;
        users.put(u.id, u);
        return u;
    }

    /** Starts a session for u and returns its token (sent back as "Authorization: Token ..."). */
    public String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    /** The ids of the users that uid follows (a live set). */
    public Set<String> following(String uid) {
        return follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** Where an uploaded file is served back; other values (full URLs) are kept as they are. */
    public String fileUrl(String key) {
        return files.containsKey(key) ? server.base() + "files/" + key : key;
    }

    public List<Archive> shared() {
        List<Archive> list = new ArrayList<>();
        for (Archive a : archives) if (a.shared) list.add(a);
        return list;
    }

    // ---- JSON views, named as the app's models name their fields ----

    public JsonObject user(User u) {
        JsonObject o = new Gson().toJsonTree(u).getAsJsonObject();
        o.remove("mobile");
        o.remove("password");
        o.addProperty("user_id", u.id);
        return o;
    }

    /** model.Author */
    public JsonObject author(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("gender", u.gender);
        o.addProperty("constellation", u.constellation);
        o.addProperty("img_url", u.img_url);
        return o;
    }

    /** model.Archive */
    public JsonObject archive(Archive a) {
        JsonObject o = new JsonObject();
        o.addProperty("archive_id", a.id);
        o.addProperty("name", a.name);
        o.addProperty("img_url", a.img_url);
        o.addProperty("create_at", a.create_at);
        o.addProperty("fav_cnt", a.favs.size());
        o.addProperty("comment_cnt", a.comments.size());
        int words = 0;
        for (Story s : a.stories) words += s.body.length();
        o.addProperty("word_cnt", words);
        o.addProperty("shared", a.shared);
        o.addProperty("item_shared", a.item_shared);
        return o;
    }

    /** model.ArchiveResult: one feed entry for archive a, seen by me (may be null). */
    public JsonObject archiveResult(Archive a, User me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.add("archive", archive(a));
        JsonObject last = new JsonObject();
        last.addProperty("body", a.stories.isEmpty() ? "" : a.stories.get(a.stories.size() - 1).body);
        o.add("l_article", last);
        o.add("author", author(users.get(a.authorId)));
        o.addProperty("fav_flag", me != null && a.favs.contains(me.id));
        o.addProperty("last_updt_dt", a.updt);
        JsonArray tags = new JsonArray();
        for (String id : a.labels) tags.add(label(id));
        o.add("tag_list", tags);
        return o;
    }

    /** model StoryList.ArticleListBean, StoryDetail.Detail, FileDetail.ArticleListBean */
    public JsonObject story(Story s) {
        JsonObject o = new JsonObject();
        o.addProperty("article_id", s.id);
        o.addProperty("title", s.title);
        o.addProperty("body", s.body);
        o.addProperty("img_url", s.img_url);
        o.addProperty("create_at", s.create_at);
        o.addProperty("shared", s.shared);
        return o;
    }

    /** Gives u the medal: owned from now on, and announced once by getnewmedal. */
    public void award(User u, String medalId) {
        if (u.medals.add(medalId)) u.newMedals.add(medalCatalog.get(medalId));
    }

    /** Adds a story to a, with a new id; the archive counts as updated. */
    public Story addStory(Archive a, String body) {
        Story s = new Story();
        s.id = nextId();
        s.body = body;
        s.create_at = a.updt = now(0);
        a.stories.add(s);
        return s;
    }

    /** model.UserTag */
    public JsonObject label(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", labels.get(id));
        return o;
    }

    // ---- seed: the accounts and public archives the stand-in starts with ----

    private void seed() {
        String[][] people = {
                {"13800000000", "123456", "旧事馆长", "男生", "天秤座"},
                {"13900000001", "", "小满", "女生", "双鱼座"},
                {"13900000002", "", "阿远", "男生", "摩羯座"}};
        for (String[] p : people) {
            User u = addUser(p[0]);
            u.password = p[1];
            u.nickname = p[2];
            u.gender = p[3];
            u.constellation = p[4];
            u.new_flag = false;
        }
        for (String name : new String[]{"童年", "旅行", "老物件"}) labels.put(nextId(), name);
        List<String> labelIds = new ArrayList<>(labels.keySet());
        List<String> userIds = new ArrayList<>(users.keySet());
        String[][] stories = {
                {"外婆的院子", "夏天的傍晚，外婆在院子里摇着蒲扇，给我讲她年轻时的事。"},
                {"第一次出远门", "绿皮火车开了三十个小时，窗外的麦田一直没有尽头。"},
                {"爷爷的收音机", "那台收音机现在还能响，只是再也没有人守着听评书了。"},
                {"毕业那年", "我们在操场上坐到天亮，约好十年后再见。"},
                {"老街的早餐铺", "油条和豆浆的味道，是我记忆里最早的清晨。"},
                {"一封旧信", "抽屉深处翻出一封信，信纸已经发黄，字迹却还清楚。"}};
        for (int i = 0; i < stories.length; i++) {
            Archive a = new Archive();
            a.id = nextId();
            a.authorId = userIds.get(i % userIds.size());
            a.name = stories[i][0];
            addStory(a, stories[i][1]);
            a.create_at = now(60L * 24 * (i + 1));
            a.updt = now(60L * (i + 1));
            a.labels.add(labelIds.get(i % labelIds.size()));
            for (int f = 0; f < i % userIds.size(); f++) a.favs.add(userIds.get(f));
            archives.add(a);
        }
        String[][] goods = {{"2", "红灯牌收音机，外壳掉了一块漆"}, {"2", "一盒翻录的评书磁带"}, {"4", "印着红双喜的搪瓷杯"}};
        for (int k = 0; k < goods.length; k++) {
            Archive a = archives.get(Integer.parseInt(goods[k][0]));
            Item item = new Item();
            item.id = nextId();
            item.body = goods[k][1];
            item.create_at = now(30L * (goods.length - k));
            a.items.add(item);
            a.item_shared = true;
        }
        DataSet set = new DataSet();
        set.id = nextId();
        set.name = "那些老物件的故事";
        set.set_type = "300";
        set.create_at = now(60);
        for (Archive a : archives) if (a.labels.contains(labelIds.get(2))) set.members.add(a.id);
        datasets.add(set);
        String[][] events = {{"旧事征集活动", "征集", "#C9A27E"}, {"老照片修复计划", "公益", "#7EA6C9"}};
        for (String[] e : events) {
            Event event = new Event();
            event.id = nextId();
            event.name = e[0];
            event.atype_str = e[1];
            event.bg_color = e[2];
            event.link = server.base() + "events/" + event.id + "/";
            this.events.add(event);
        }
        String[][] banners = {{"collection", archives.get(1).id}, {"dataset", set.id}, {"h5page", this.events.get(0).id}};
        for (String[] b : banners) {
            Banner banner = new Banner();
            banner.kind = b[0];
            banner.id = b[1];
            this.banners.add(banner);
        }
        for (String name : new String[]{"老物件", "家乡", "童年回忆", "旧时光"}) topicLabels.put(nextId(), name);
        String[][] asks = {{"你家还留着老式收音机吗？", "老物件"}, {"小时候最爱吃的零食是什么？", "童年回忆"}};
        for (int i = 0; i < asks.length; i++) {
            Question x = new Question();
            x.id = nextId();
            x.authorId = userIds.get(1 + i);
            x.title = asks[i][0];
            x.create_at = now(60L * (i + 1));
            for (Map.Entry<String, String> l : topicLabels.entrySet()) if (l.getValue().equals(asks[i][1])) x.labels.add(l.getKey());
            questions.add(x);
        }
        for (String name : new String[]{"怀旧", "摄影", "旅行", "读书", "音乐", "美食"}) userLabels.put(nextId(), name);
        String[][] medals = {{"资历", "初来乍到", "成为旧事馆的一员"}, {"资历", "老馆友", "在旧事馆待满一年"},
                {"创作", "故事家", "公开分享第一份档案"}, {"创作", "好奇宝宝", "提出第一个问题"}};
        for (String[] m : medals) {
            if (!medalTypes.containsValue(m[0])) medalTypes.put(nextId(), m[0]);
            JsonObject o = new JsonObject();
            o.addProperty("id", nextId());
            o.addProperty("name", m[1]);
            o.addProperty("desc", m[2]);
            o.addProperty("img_url", "");
            o.addProperty("small_img_url", "");
            for (Map.Entry<String, String> t : medalTypes.entrySet()) if (t.getValue().equals(m[0])) o.addProperty("type", t.getKey());
            medalCatalog.put(o.get("id").getAsString(), o);
        }
        version.addProperty("current_version", "1.0");
        version.addProperty("version_code", 1);
        version.addProperty("force_update", false);
        version.addProperty("notify_user", false);
        version.addProperty("android_url", "");
        version.addProperty("ios_url", "");
        server.log("seed account: 13800000000 / 123456");
    }

    // ---- radio, gifts and the wallet: the audio, who liked, played and gave what, each user's account ----

    /** An audio: its file is served from files (key file); who liked it and how far each listener got. */
    public static class Audio {
        public String id, authorId, channelId, title, desc = "", img_url = "", file, bg_color = "", create_at;
        public int seconds, plays;
        public final List<String> labels = new ArrayList<>();
        public final Set<String> favs = new LinkedHashSet<>();
        public final Map<String, Integer> played = new LinkedHashMap<>();
        public final List<AudioComment> comments = new ArrayList<>();
    }

    /** A comment on an audio; a reply has a parent (a top comment) and the user it answers. */
    public static class AudioComment {
        public String id, authorId, content, parentId, replyToId, create_at;
        public boolean deleted;
        public final Set<String> favs = new LinkedHashSet<>();
    }

    public static class Channel {
        public String id, title, desc = "", img_url = "";
    }

    /** A gift: tip gifts are for tipping an audio (value 0 is the free 小红花), the others are sent once. */
    public static class Gift {
        public String id, name, img_url = "", gclass;
        public int value;
        public boolean tip;
    }

    /** A gift given count times to a thing (kind "audio", "circlepost", "recordlabelpost" and its id). */
    public static class GiftGiven {
        public String id, giverId, receiverId, giftId, kind, targetId, create_at;
        public int count;
    }

    /** A user's wallet: 红豆 (balance), free 小红花 to give (out_rf), 小红花 and 红豆 received (in_rf, refund). */
    public static class Account {
        public int balance_pool, out_rf_pool, in_rf_pool, refund_pool;
    }

    /** A top-up on offer: pay amount (yuan) for value 红豆, plus extra as a bonus. */
    public static class Charge {
        public String id, amount, remark = "";
        public int value, extra;
    }

    /** A top-up order; paid_dt is set when WeChat Pay reports it paid. */
    public static class Order {
        public String id, userId, chargeId, create_at, paid_dt;
    }

    /** A task in the task centre: done follows from the data (see Wallet.done), its reward is value 小红花. */
    public static class Task {
        public String id, name, desc, kind;
        public int value, jump_type;
        public boolean daily;
    }

    public final List<Task> tasks = new ArrayList<>();
    /** The rewards collected: user id → task ids (a daily task's id with the day). */
    public final Map<String, Set<String>> collected = new HashMap<>();

    public final List<Charge> charges = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();

    public Charge charge(String id) {
        for (Charge c : charges) if (c.id.equals(id)) return c;
        return null;
    }

    /** WeChat Pay's notice that order o is paid (the app never sends it; only a test does): its 红豆 and bonus go to the balance. */
    public void paid(Order o) {
        Charge c = charge(o.chargeId);
        o.paid_dt = now(0);
        account(o.userId).balance_pool += c.value + c.extra;
    }

    public final List<Audio> audios = new ArrayList<>();
    public final List<Channel> channels = new ArrayList<>();
    public final List<Gift> gifts = new ArrayList<>();
    public final List<GiftGiven> given = new ArrayList<>();
    public final Map<String, Account> accounts = new HashMap<>();
    /** The tip counts the tip panel offers. */
    public final List<Integer> tipCounts = new ArrayList<>(List.of(1, 3, 10, 66));

    public Account account(String userId) {
        return accounts.computeIfAbsent(userId, k -> new Account());
    }

    public Audio audio(String id) {
        for (Audio a : audios) if (a.id.equals(id)) return a;
        return null;
    }

    public Gift gift(String id) {
        for (Gift g : gifts) if (g.id.equals(id)) return g;
        return null;
    }

    /** Who receives a gift given to this thing; null when there is no such thing. */
    public String ownerOf(String kind, String id) {
        Audio a = "audio".equals(kind) ? audio(id) : null;
        if (a != null) return a.authorId;
        for (Post p : posts) if (p.id.equals(id) && p.labelId.isEmpty() == "circlepost".equals(kind)) return p.authorId;
        return null;
    }

    public Audio addAudio(String authorId, String channelId, String title, int seconds) {
        Audio a = new Audio();
        a.id = nextId();
        a.authorId = authorId;
        a.channelId = channelId;
        a.title = title;
        a.seconds = seconds;
        a.create_at = now(0);
        a.file = "audio-" + a.id + ".wav";
        files.put(a.file, silence(seconds));
        audios.add(a);
        return a;
    }

    /** A WAV file of the given seconds of silence (8 kHz, 8 bit, mono). */
    static byte[] silence(int seconds) {
        int n = 8000 * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        while (b.hasRemaining()) b.put((byte) 0x80);
        return b.array();
    }

    private void seedRadio() {
        String[][] ch = {{"老城故事", "讲给你听的城市往事"}, {"深夜电台", "睡前听一段旧时光"}, {"乡音", "家乡话里的故事"},
                {"旧物件", "每件老东西都有来历"}, {"城市声音", "街头巷尾录下的声音"}};
        for (String[] c : ch) {
            Channel x = new Channel();
            x.id = nextId();
            x.title = c[0];
            x.desc = c[1];
            channels.add(x);
        }
        List<String> userIds = new ArrayList<>(users.keySet());
        String[] titles = {"胡同里的叫卖声", "外婆的收音机", "老火车站", "一封没寄出的信"};
        for (int i = 0; i < titles.length; i++) {
            Audio a = addAudio(userIds.get(1 + i % 2), channels.get(i % 2).id, titles[i], 30 + i * 10);
            a.desc = "关于" + titles[i] + "的回忆。";
            a.labels.add(i % 2 == 0 ? "怀旧" : "故事");
            a.plays = 10 * (titles.length - i);
        }
        String[][] cs = {{"6.00", "60", "0", ""}, {"30.00", "300", "30", "多送30红豆"}, {"98.00", "980", "120", "多送120红豆"}};
        for (String[] c : cs) {
            Charge x = new Charge();
            x.id = nextId();
            x.amount = c[0];
            x.value = Integer.parseInt(c[1]);
            x.extra = Integer.parseInt(c[2]);
            x.remark = c[3];
            charges.add(x);
        }
        String[][] ts = {{"创建一个档案", "在私密空间建一个档案", "archive", "20", "3", ""}, {"完善个人简介", "写一段自我介绍", "profile", "10", "2", ""},
                {"首次充值", "在钱包里充值一次", "charge", "50", "4", ""}, {"送出一份礼物", "给喜欢的内容送礼物", "gift", "5", "5", "daily"}};
        for (String[] t : ts) {
            Task x = new Task();
            x.id = nextId();
            x.name = t[0];
            x.desc = t[1];
            x.kind = t[2];
            x.value = Integer.parseInt(t[3]);
            x.jump_type = Integer.parseInt(t[4]);
            x.daily = !t[5].isEmpty();
            tasks.add(x);
        }
        String[][] gs = {{"小红花", "0", "N", "tip"}, {"棒棒糖", "1", "N", "tip"}, {"咖啡", "5", "R", "tip"},
                {"贴纸", "2", "N", ""}, {"花束", "10", "R", ""}, {"城堡", "50", "SR", ""}};
        for (String[] g : gs) {
            Gift x = new Gift();
            x.id = nextId();
            x.name = g[0];
            x.value = Integer.parseInt(g[1]);
            x.gclass = g[2];
            x.tip = !g[3].isEmpty();
            gifts.add(x);
        }
    }

    // ---- messages: private chats, who refuses whose messages, notices, push registrations ----
    /** A private message; hidden: the users who removed it from their side; read: seen by its receiver. */
    public static class Chat {
        public String id, from, to, content_type = "200", text = "", img_url = "", create_at;
        public boolean read;
        public final Set<String> hidden = new LinkedHashSet<>();
    }

    /** A notice to user "to": kind "system" (type = msg_type, body) or "topic" (type = dynamic_type, by whom, on question topicId, reply replyId, body = its text). */
    public static class Notice {
        public String id, to, kind, type = "", by, topicId, replyId, body = "", create_at;
        public boolean read;
    }

    public final List<Chat> chats = new ArrayList<>();
    /** A user's id → the ids of the users whose messages they refuse. */
    public final Map<String, Set<String>> blocks = new HashMap<>();
    public final List<Notice> notices = new ArrayList<>();
    /** A user's id → the JPush registration id of their device. */
    public final Map<String, String> pushIds = new HashMap<>();
    /** A user's id → the followers they have seen in their new-followers list. */
    public final Map<String, Set<String>> seenFans = new HashMap<>();
}
