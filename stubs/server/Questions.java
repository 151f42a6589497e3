// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Server stand-in handlers: the Q&A square (question lists), a question's detail and option votes. */
class Questions {
    private final Store db;

    Questions(Store db) {
        this.db = db;
    }

    private static final Comparator<Store.Question> NEWEST = (a, b) -> b.create_at.compareTo(a.create_at);
    private static final Comparator<Store.Question> MOST_VOTED = Comparator.<Store.Question>comparingInt(x -> -x.votes.size()).thenComparing(NEWEST);

    /** model.Qa of question x, seen by me (may be null). */
    JsonObject qa(Store.Question x, Store.User me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", x.id);
        o.addProperty("topic_id", x.id);
        o.addProperty("title", x.title);
        o.addProperty("content", x.content);
        o.addProperty("img_url", "");
        o.addProperty("create_at", x.create_at);
        o.addProperty("is_votable", !x.vote_options.isEmpty());
        JsonArray options = new JsonArray();
        for (String s : x.vote_options) options.add(s);
        o.add("vote_options", options);
        Integer mine = me == null ? null : x.votes.get(me.id);
        o.addProperty("vote_flag", mine != null);
        o.addProperty("new_vote_value", mine == null ? -1 : mine);
        o.addProperty("reply_cnt", 0);
        o.add("author", db.author(db.users.get(x.authorId)));
        o.add("labels", new JsonArray());
        o.add("reply", JsonNull.INSTANCE);
        return o;
    }

    /** One page ("before" cursor) of the questions in the given order. */
    private JsonArray list(Server.Req q, Comparator<Store.Question> order) {
        List<Store.Question> all = new ArrayList<>(db.questions);
        all.sort(order);
        List<String> ids = new ArrayList<>();
        for (Store.Question x : all) ids.add(x.id);
        JsonArray arr = new JsonArray();
        for (Store.Question x : Home.page(all, ids, q.p("before"))) arr.add(qa(x, q.me));
        return arr;
    }

    /** HOME_QUESTION_PART1: HomeQuestionResult head (official topics, invitations, labels): none here. */
    Object part1(Server.Req q) {
        JsonObject o = new JsonObject();
        o.add("official_topics", new JsonArray());
        o.add("personal_topics", new JsonArray());
        o.add("topiclabels", new JsonArray());
        return o;
    }

    /** HOME_QUESTION_PART2: HomeQuestionResult{recommend_topics (most voted), newest_topics}. */
    Object part2(Server.Req q) {
        JsonObject o = new JsonObject();
        o.add("recommend_topics", list(q, MOST_VOTED));
        o.add("newest_topics", list(q, NEWEST));
        return o;
    }

    /** HOME_QUESTION_RECOMMEND ?before */
    Object recommend(Server.Req q) {
        JsonObject o = new JsonObject();
        o.add("recommend_topics", list(q, MOST_VOTED));
        return o;
    }

    /** HOME_QUESTION_NEW ?before */
    Object newest(Server.Req q) {
        JsonObject o = new JsonObject();
        o.add("newest_topics", list(q, NEWEST));
        return o;
    }

    /** HOME_QUESTION_SEARCH ?key: SearchData{search_list: SearchQuestion[]}, the newest questions whose title holds key. */
    Object search(Server.Req q) {
        List<Store.Question> all = new ArrayList<>(db.questions);
        all.sort(NEWEST);
        JsonArray arr = new JsonArray();
        String key = q.p("key").trim();
        for (Store.Question x : all) if (!key.isEmpty() && x.title.contains(key)) arr.add(qa(x, q.me));
        JsonObject o = new JsonObject();
        o.add("search_list", arr);
        return o;
    }

    private Store.Question question(String id) {
        for (Store.Question x : db.questions) if (x.id.equals(id)) return x;
        throw new Server.Fail("问题不存在");
    }

    /** topicsDetail(id) ?before: QaDetailResult; no replies are stored here. */
    Object detail(Server.Req q) {
        Store.Question x = question(q.groups[0]);
        JsonObject o = new JsonObject();
        o.addProperty("hottest_displayed", false);
        o.addProperty("topic_reply_cnt", 0);
        o.add("topic", qa(x, q.me));
        o.add("topic_reply_list", new JsonArray());
        o.add("hottest_list", new JsonArray());
        return o;
    }

    /** optionVote(id) {vote_value}: one vote per user, for an existing option. */
    Object vote(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Question x = question(q.groups[0]);
        int i;
        try {
            i = Integer.parseInt(q.p("vote_value"));
        } catch (NumberFormatException e) {
            throw new Server.Fail("投票选项不存在");
        }
        if (i < 0 || i >= x.vote_options.size()) throw new Server.Fail("投票选项不存在");
        if (x.votes.containsKey(me.id)) throw new Server.Fail("您已经投过票了");
        x.votes.put(me.id, i);
        return new JsonObject();
    }
}
