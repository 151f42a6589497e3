// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in handlers: the Q&A square (question lists, official topics, labels), asking and
 * editing a question, a question's detail, option and for/against votes, answers with their likes
 * and comments, a label's questions, and my answers, questions and topic replies.
 */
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
        o.addProperty("img_url", db.fileUrl(x.img_url));
        o.addProperty("create_at", x.create_at);
        o.addProperty("is_official", x.official);
        o.addProperty("volume", x.volume);
        o.addProperty("aff_text", x.aff_text);
        o.addProperty("neg_text", x.neg_text);
        o.addProperty("is_votable", !x.vote_options.isEmpty() || !x.aff_text.isEmpty());
        JsonArray options = new JsonArray();
        for (String s : x.vote_options) options.add(s);
        o.add("vote_options", options);
        Integer mine = me == null ? null : x.votes.get(me.id);
        o.addProperty("vote_flag", mine != null || me != null && x.sides.containsKey(me.id));
        o.addProperty("new_vote_value", mine == null ? -1 : mine);
        o.addProperty("reply_cnt", x.replies.size());
        int favs = 0;
        for (Store.Reply r : x.replies) favs += r.favs.size();
        o.addProperty("total_fav_cnt", favs);
        o.add("author", db.author(db.users.get(x.authorId)));
        JsonArray labels = new JsonArray();
        for (String id : x.labels) labels.add(label(id));
        o.add("labels", labels);
        o.add("reply", x.replies.isEmpty() ? JsonNull.INSTANCE : reply(x, x.replies.get(x.replies.size() - 1), me));
        return o;
    }

    /** model.data.QaTag: a Q&A label and how many questions carry it. */
    private JsonObject label(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", db.topicLabels.get(id));
        o.addProperty("img_url", "");
        int n = 0;
        for (Store.Question x : db.questions) if (x.labels.contains(id)) n++;
        o.addProperty("topic_cnt", n);
        return o;
    }

    /** model.QaReply: answer r to question x, seen by me (may be null), with its first comments. */
    JsonObject reply(Store.Question x, Store.Reply r, Store.User me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("content", r.content);
        o.addProperty("img_url", db.fileUrl(r.img_url));
        o.addProperty("create_at", r.create_at);
        o.addProperty("fav_cnt", r.favs.size());
        o.addProperty("fav_flag", me != null && r.favs.contains(me.id));
        o.addProperty("comment_cnt", r.comments.size());
        o.addProperty("vote_flag", r.side != null);
        o.addProperty("new_vote_value_text", r.side == null ? "" : r.side ? x.aff_text : x.neg_text);
        o.add("author", db.author(db.users.get(r.authorId)));
        JsonObject topic = new JsonObject();
        topic.addProperty("id", x.id);
        topic.addProperty("topic_id", x.id);
        topic.addProperty("title", x.title);
        topic.addProperty("is_official", x.official);
        o.add("topic", topic);
        JsonArray comments = new JsonArray();
        for (int i = r.comments.size() - 1; i >= 0 && comments.size() < 2; i--) comments.add(comment(r.comments.get(i)));
        o.add("comments", comments);
        return o;
    }

    /** model.TopicComment.CommentListBean: a comment and the one it answers. */
    private JsonObject comment(Store.ReplyComment c) {
        Store.User u = db.users.get(c.authorId);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("user_id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("img_url", u.img_url);
        o.addProperty("gender", u.gender);
        o.addProperty("constellation", u.constellation);
        o.addProperty("content", c.content);
        o.addProperty("create_at", c.create_at);
        if (c.replyTo != null) {
            Store.User to = db.users.get(c.replyTo.authorId);
            o.addProperty("reply_to_author", to.nickname);
            o.addProperty("reply_to_gender", to.gender);
            o.addProperty("reply_to_content", c.replyTo.content);
        }
        return o;
    }

    /** One page ("before" cursor) of the questions in the given order. */
    private JsonArray list(Server.Req q, Comparator<Store.Question> order) {
        List<Store.Question> all = new ArrayList<>();
        for (Store.Question x : db.questions) if (!x.official) all.add(x);
        return page(q, all, order);
    }

    /** One page ("before" cursor) of the given questions in the given order. */
    private JsonArray page(Server.Req q, List<Store.Question> all, Comparator<Store.Question> order) {
        all.sort(order);
        JsonArray arr = new JsonArray();
        for (Store.Question x : Home.page(all, x -> x.id, q.p("before"))) arr.add(qa(x, q.me));
        return arr;
    }

    private List<Store.Question> officials() {
        List<Store.Question> all = new ArrayList<>();
        for (Store.Question x : db.questions) if (x.official) all.add(x);
        return all;
    }

    /** HOME_QUESTION_PART1: HomeQuestionResult head: the newest official topics and the labels (no invitations here). */
    Object part1(Server.Req q) {
        JsonObject o = new JsonObject();
        o.add("official_topics", page(q, officials(), NEWEST));
        o.add("personal_topics", new JsonArray());
        o.add("topiclabels", labels(q).get("labels"));
        return o;
    }

    /** MORE_TOPIC ?before: TopicMore{topic_list}, the official topics, newest first. */
    Object moreTopics(Server.Req q) {
        JsonObject o = new JsonObject();
        o.add("topic_list", page(q, officials(), NEWEST));
        return o;
    }

    /** TOPIC_LABELS: QaTagResult{labels}. */
    JsonObject labels(Server.Req q) {
        JsonArray arr = new JsonArray();
        for (String id : db.topicLabels.keySet()) arr.add(label(id));
        JsonObject o = new JsonObject();
        o.add("labels", arr);
        return o;
    }

    /** qaTagQuestionList(label) ?before: QaTagQuestionResult{topics}, newest first. */
    Object labelQuestions(Server.Req q) {
        if (!db.topicLabels.containsKey(q.groups[0])) throw new Server.Fail("标签不存在");
        List<Store.Question> all = new ArrayList<>();
        for (Store.Question x : db.questions) if (x.labels.contains(q.groups[0])) all.add(x);
        JsonObject o = new JsonObject();
        o.add("topics", page(q, all, NEWEST));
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

    /** topicsDetail(id) ?before: QaDetailResult, one page of its answers, newest first (no "hottest" section here). */
    Object detail(Server.Req q) {
        Store.Question x = question(q.groups[0]);
        List<Store.Reply> all = new ArrayList<>(x.replies);
        Collections.reverse(all);
        JsonArray replies = new JsonArray();
        for (Store.Reply r : Home.page(all, r -> r.id, q.p("before"))) replies.add(reply(x, r, q.me));
        JsonObject o = new JsonObject();
        o.addProperty("hottest_displayed", false);
        o.addProperty("topic_reply_cnt", x.replies.size());
        o.add("topic", qa(x, q.me));
        o.add("topic_reply_list", replies);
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

    /** The label ids of a JSON body's "labels" that exist (at most three). */
    private List<String> labelIds(Server.Req q) {
        List<String> ids = new ArrayList<>();
        if (q.json.has("labels") && q.json.get("labels").isJsonArray())
            for (JsonElement e : q.json.getAsJsonArray("labels")) {
                if (!db.topicLabels.containsKey(e.getAsString())) throw new Server.Fail("标签不存在");
                if (!ids.contains(e.getAsString())) ids.add(e.getAsString());
            }
        if (ids.size() > 3) throw new Server.Fail("最多只能选择3个标签");
        return ids;
    }

    /** addQuestion(uid) CreateModel{title, content, labels, is_votable, vote_options, img_url}: a new question of mine. */
    Object ask(Server.Req q) {
        Store.User me = mine(q);
        if (q.p("title").trim().isEmpty()) throw new Server.Fail("请输入标题");
        Store.Question x = new Store.Question();
        x.labels.addAll(labelIds(q));
        if (q.json.has("is_votable") && q.json.get("is_votable").getAsBoolean() && q.json.has("vote_options")) {
            for (JsonElement e : q.json.getAsJsonArray("vote_options"))
                if (!e.getAsString().trim().isEmpty()) x.vote_options.add(e.getAsString().trim());
            if (x.vote_options.size() < 2) throw new Server.Fail("最少要有2个选项");
        }
        x.id = db.nextId();
        x.authorId = me.id;
        x.title = q.p("title").trim();
        x.content = q.p("content");
        x.img_url = q.p("img_url");
        x.create_at = Store.now(0);
        db.questions.add(x);
        JsonObject o = new JsonObject();
        o.addProperty("id", x.id);
        return o;
    }

    /** editQuestion(uid, id) {content, labels, img_url}: my question's description, labels and image. */
    Object edit(Server.Req q) {
        Store.User me = mine(q);
        Store.Question x = question(q.groups[1]);
        if (!x.authorId.equals(me.id)) throw new Server.Fail("只能编辑自己的问题");
        x.content = q.p("content");
        List<String> labels = labelIds(q);
        x.labels.clear();
        x.labels.addAll(labels);
        if (q.json.has("img_url")) x.img_url = q.p("img_url");
        return new JsonObject();
    }

    /** The caller, who must be the user of the path's first group. */
    private static Store.User mine(Server.Req q) {
        Store.User me = Accounts.auth(q);
        if (!me.id.equals(q.groups[0])) throw new Server.Fail("无权操作");
        return me;
    }

    /** voteTopic(id) vote_value=true|false: one side per user on an official topic. */
    Object voteTopic(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Question x = question(q.groups[0]);
        if (x.aff_text.isEmpty()) throw new Server.Fail("该话题不能投票");
        if (x.sides.containsKey(me.id)) throw new Server.Fail("您已投票");
        x.sides.put(me.id, Boolean.parseBoolean(q.p("vote_value")));
        return new Server.Reply("投票成功", null);
    }

    /** addAnswer(id) {content, vote_value?}: my answer; a side given also counts as my vote. */
    Object answer(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Question x = question(q.groups[0]);
        if (q.p("content").trim().isEmpty()) throw new Server.Fail("回答内容不能为空");
        Store.Reply r = new Store.Reply();
        r.id = db.nextId();
        r.authorId = me.id;
        r.content = q.p("content");
        r.create_at = Store.now(0);
        if (!q.p("vote_value").isEmpty()) {
            r.side = Boolean.parseBoolean(q.p("vote_value"));
            x.sides.putIfAbsent(me.id, r.side);
        }
        x.replies.add(r);
        return new Server.Reply("回答成功", null);
    }

    private Store.Reply reply(Store.Question x, String id) {
        for (Store.Reply r : x.replies) if (r.id.equals(id)) return r;
        throw new Server.Fail("回答不存在");
    }

    /** likeTopic(tid, rid) (POST) / unlikeTopic (DELETE): my like of an answer. */
    Object like(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Reply r = reply(question(q.groups[0]), q.groups[1]);
        if (q.method.equals("POST")) {
            if (!r.favs.add(me.id)) throw new Server.Fail("已经点过赞了");
            return new Server.Reply("点赞成功", null);
        }
        if (!r.favs.remove(me.id)) throw new Server.Fail("还没有点赞");
        return new Server.Reply("取消点赞", null);
    }

    /** deleteReply(tid, rid): my answer is removed with its comments. */
    Object deleteReply(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Question x = question(q.groups[0]);
        Store.Reply r = reply(x, q.groups[1]);
        if (!r.authorId.equals(me.id)) throw new Server.Fail("只能删除自己的回答");
        x.replies.remove(r);
        return new Server.Reply("删除成功", null);
    }

    /** deleteTopicComment(tid, rid, cid): my comment on an answer is removed. */
    Object deleteComment(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Reply r = reply(question(q.groups[0]), q.groups[1]);
        Store.ReplyComment c = null;
        for (Store.ReplyComment x : r.comments) if (x.id.equals(q.groups[2])) c = x;
        if (c == null) throw new Server.Fail("评论不存在");
        if (!c.authorId.equals(me.id)) throw new Server.Fail("只能删除自己的评论");
        r.comments.remove(c);
        return new Server.Reply("删除成功", null);
    }

    /** loadTopicComment(tid, rid) ?before: TopicComment{comment_list}, oldest first. */
    Object comments(Server.Req q) {
        Store.Reply r = reply(question(q.groups[0]), q.groups[1]);
        JsonArray arr = new JsonArray();
        for (Store.ReplyComment c : Home.page(r.comments, c -> c.id, q.p("before"))) arr.add(comment(c));
        JsonObject o = new JsonObject();
        o.add("comment_list", arr);
        return o;
    }

    /** addTopicComment(tid, rid) {content, reply_to?}: my comment on an answer, maybe answering one of its comments. */
    Object addComment(Server.Req q) {
        Store.User me = Accounts.auth(q);
        Store.Reply r = reply(question(q.groups[0]), q.groups[1]);
        if (q.p("content").trim().isEmpty()) throw new Server.Fail("评论内容为空");
        Store.ReplyComment c = new Store.ReplyComment();
        if (!q.p("reply_to").isEmpty()) {
            for (Store.ReplyComment to : r.comments) if (to.id.equals(q.p("reply_to"))) c.replyTo = to;
            if (c.replyTo == null) throw new Server.Fail("评论不存在");
        }
        c.id = db.nextId();
        c.authorId = me.id;
        c.content = q.p("content");
        c.create_at = Store.now(0);
        r.comments.add(c);
        return new Server.Reply("评论成功", null);
    }

    /** uid's answers to the questions, newest first; of maps each to its question. */
    private static List<Store.Reply> answers(String uid, List<Store.Question> questions, Map<Store.Reply, Store.Question> of) {
        List<Store.Reply> mine = new ArrayList<>();
        for (Store.Question x : questions)
            for (Store.Reply r : x.replies)
                if (r.authorId.equals(uid)) {
                    mine.add(r);
                    of.put(r, x);
                }
        mine.sort((a, b) -> b.create_at.compareTo(a.create_at));
        return mine;
    }

    /** myAnswer(uid) ?before: MyQuestion{answer_list}, the questions I answered, my newest answer first. */
    Object myAnswers(Server.Req q) {
        Accounts.auth(q);
        Map<Store.Reply, Store.Question> of = new HashMap<>();
        List<Store.Reply> mine = answers(q.groups[0], db.questions, of);
        JsonArray arr = new JsonArray();
        for (Store.Reply r : Home.page(mine, r -> r.id, q.p("before"), Home.LIST_PAGE)) {
            JsonObject o = qa(of.get(r), q.me);
            o.addProperty("id", r.id);
            o.addProperty("content", r.content);
            o.addProperty("img_url", db.fileUrl(r.img_url));
            o.add("author", db.author(db.users.get(r.authorId)));
            o.add("reply", reply(of.get(r), r, q.me));
            arr.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("answer_list", arr);
        return o;
    }

    /** myAsk(uid) ?before: MyQuestion / MyQuationResult{ask_list}, the questions I asked, newest first. */
    Object myQuestions(Server.Req q) {
        Accounts.auth(q);
        List<Store.Question> mine = new ArrayList<>();
        for (Store.Question x : db.questions) if (x.authorId.equals(q.groups[0])) mine.add(x);
        mine.sort(NEWEST);
        JsonArray arr = new JsonArray();
        for (Store.Question x : Home.page(mine, x -> x.id, q.p("before"), Home.LIST_PAGE)) arr.add(qa(x, q.me));
        JsonObject o = new JsonObject();
        o.add("ask_list", arr);
        return o;
    }

    /** myTopic(uid) ?before: MineTopic{topic_reply_list}, my answers to official topics, newest first. */
    Object myTopicReplies(Server.Req q) {
        Accounts.auth(q);
        Map<Store.Reply, Store.Question> of = new HashMap<>();
        List<Store.Reply> mine = answers(q.groups[0], officials(), of);
        JsonArray arr = new JsonArray();
        for (Store.Reply r : Home.page(mine, r -> r.id, q.p("before"))) arr.add(reply(of.get(r), r, q.me));
        JsonObject o = new JsonObject();
        o.add("topic_reply_list", arr);
        return o;
    }
}
