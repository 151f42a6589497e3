// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend server (and the Qiniu upload service), which cannot be had here.
 * Plain Java, in memory, listening on 127.0.0.1. It answers the paths that URLConfig and the
 * callers build, in the envelope http/Response reads: {"state", "desc", "content", "error"}.
 * The app reaches it when the system property "exmuseum.host" is set to {@link #base()}.
 * Run alone: java server.Server [port]
 */
public class Server {
    /** A request as the handlers see it: path groups, query/form params, JSON body, the caller. */
    public static class Req {
        public String method;
        public String[] groups;
        public final Map<String, String> params = new HashMap<>();
        public JsonObject json = new JsonObject();
        public byte[] body;
        public Map<String, List<String>> headers;
        public Store.User me;

        public String p(String name) {
            String v = params.get(name);
            if (v == null && json.has(name) && !json.get(name).isJsonNull()) v = json.get(name).getAsString();
            return v == null ? "" : v;
        }
    }

    /** Returns the envelope's content (a JsonElement, or a Reply for a custom desc or raw bytes). */
    public interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** A refused request: state=false with this desc, or an HTTP status such as 401. */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(String desc) { this(200, desc); }

        public Fail(int status, String desc) { super(desc); this.status = status; }
    }

    /** A success with its own desc, or a non-envelope body (files, the Qiniu reply). */
    public static class Reply {
        final String desc; final Object content; final byte[] raw; final String type;

        public Reply(String desc, Object content) { this.desc = desc; this.content = content; raw = null; type = null; }

        public Reply(byte[] raw, String type) { desc = null; content = null; this.raw = raw; this.type = type; }
    }

    private static class Route {
        final String method; final Pattern path; final Handler handler;

        Route(String method, String path, Handler handler) { this.method = method; this.path = Pattern.compile(path); this.handler = handler; }
    }

    public Store store;
    private final HttpServer http;
    private final List<Route> routes = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The route table: method, path below the host (regex, groups become Req.groups), handler. */
    private void routes(Accounts a, Home h, Passwords p, Privacy v, Questions qa, Search s, Follows f, Items it, Profiles pr, Circles ci, Photos ph, Memories m, Dynamics d, Comments cm) {
        route("GET", "v2/api/user/smslogin", a::sendSmsCode);
        route("POST", "v2/api/user/smslogin/verification/", a::smsLogin);
        route("POST", "v2/api/user/auth/", a::passwordLogin);
        route("GET", "v2/api/user/(\\w+)/consolidated/", pr::userInfo);
        route("PUT", "v2/api/user/register/userinfo/(\\w+)/", a::putUserInfo);
        route("GET", "v2/api/qiniu/token/", a::uploadToken);
        route("POST", "qiniu/upload", a::upload);
        route("GET", "files/(.+)", a::file);
        route("POST", "lamb/add", a::lamb);
        route("GET", "v2/api/user/(\\w+)/getnewmedal/", a::newMedals);
        route("GET", "v2/api/versioncontrol/", h::version);
        route("GET", "v2/api/labels/", h::labels);
        route("GET", "v2/api/newsfeed/recommend/", h::recommend);
        route("GET", "v2/api/newsfeed/latest", h::latest);
        route("POST", "v2/api/user/logout/(\\w+)/", p::logout);
        route("GET", "v2/api/user/forgotpassword/send_sms/", a::sendSmsCode);
        route("PUT", "v2/api/user/forgotpassword/verification/", p::verifyForgot);
        route("PUT", "v2/api/user/forgotpassword/reset/(\\w+)/", p::resetPassword);
        route("GET", "v2/api/user/gesturepassword/(\\w+)/", p::gesture);
        route("POST", "v2/api/user/register/gesturepassword/(\\w+)/", p::putGesture);
        route("POST", "v2/api/user/gesturepassword/(\\w+)/setstatus/", p::setGestureStatus);
        route("GET", "v2/api/archives/", v::myArchives);
        route("GET", "v2/api/eulaagreement/(\\w+)/", v::agreement);
        route("PUT", "v2/api/eulaagreement/(\\w+)/", v::agreement);
        route("POST", "v2/api/archive/create/", v::create);
        route("GET", "v2/api/archive/(\\w+)/articles/", v::stories);
        route("POST", "v2/api/archive/(\\w+)/article/create/", v::createStory);
        route("GET", "v2/api/archive/(\\w+)/tags", v::tags);
        route("PUT", "v2/api/archive/update/(\\w+)/", v::update);
        route("DELETE", "v2/api/archive/delete/(\\w+)/", v::delete);
        route("GET", "v2/api/archive/(\\w+)/article/(\\w+)/", v::storyDetail);
        route("PUT", "v2/api/archive/(\\w+)/article/update/(\\w+)/", v::updateStory);
        route("DELETE", "v2/api/archive/(\\w+)/article/delete/(\\w+)/", v::deleteStory);
        route("POST", "v2/api/archive/share/(\\w+)/", v::share);
        route("DELETE", "v2/api/archive/share/(\\w+)/", v::share);
        route("GET", "v2/api/tags/", v::allTags);
        route("POST", "v2/api/archive/(\\w+)/tag/edit/", v::editTags);
        route("GET", "v2/api/archive/(\\w+)/items/", it::list);
        route("GET", "v2/api/archive/(\\w+)/item/(\\w+)/", it::detail);
        route("POST", "v2/api/archive/(\\w+)/item/create/", it::save);
        route("PUT", "v2/api/archive/(\\w+)/item/update/(\\w+)/", it::save);
        route("DELETE", "v2/api/archive/(\\w+)/item/delete/(\\w+)/", it::delete);
        route("POST", "v2/api/archive/(\\w+)/items/share/", it::share);
        route("DELETE", "v2/api/archive/(\\w+)/items/private/", it::share);
        route("POST", "v2/api/item/(\\w+)/fav/", it::fav);
        route("DELETE", "v2/api/item/(\\w+)/unfav/", it::fav);
        route("GET", "v2/api/archive/(\\w+)/photos/", ph::list);
        route("POST", "v2/api/archive/(\\w+)/photo/create/", ph::create);
        route("DELETE", "v2/api/archive/(\\w+)/photo/delete/(\\w+)/", ph::delete);
        route("GET", "v2/api/archive/(\\w+)/", m::detail);
        route("GET", "v2/api/archive/(\\w+)/fragments/", m::list);
        route("POST", "v2/api/archive/(\\w+)/fragment/add/", m::add);
        route("PUT", "v2/api/archive/(\\w+)/fragment/(\\w+)/edit/", m::edit);
        route("GET", "v2/api/archive/(\\w+)/drafts/", v::drafts);
        route("POST", "v2/api/archive/draft/(\\w+)/delete/", v::deleteDraft);
        route("GET", "v2/api/archive/draft/(\\w+)/", v::draftDetail);
        route("GET", "v2/api/user/(\\w+)/dynamics/", d::list);
        route("PUT", "v2/api/user/(\\w+)/dynamics/clear/", d::clear);
        route("GET", "v2/api/newsfeed/newtopics/part1/", qa::part1);
        route("GET", "v2/api/newsfeed/newtopics/part2/", qa::part2);
        route("GET", "v2/api/newsfeed/newtopics/recommend/", qa::recommend);
        route("GET", "v2/api/newsfeed/newtopic/newest/", qa::newest);
        route("GET", "v2/api/newsfeed/topics/search/", qa::search);
        route("GET", "v2/api/newtopic/(\\w+)/detail", qa::detail);
        route("POST", "v2/api/newtopic/(\\w+)/vote/", qa::vote);
        route("GET", "v2/api/topiclabels/", qa::labels);
        route("GET", "v2/api/topics/", qa::moreTopics);
        route("GET", "v2/api/topiclabel/(\\w+)/topics/", qa::labelQuestions);
        route("POST", "v2/api/user/(\\w+)/createnewtopic/", qa::ask);
        route("POST", "v2/api/user/(\\w+)/edittopic/(\\w+)/", qa::edit);
        route("POST", "v2/api/topic/(\\w+)/vote/", qa::voteTopic);
        route("POST", "v2/api/topic/(\\w+)/reply/add/", qa::answer);
        route("POST", "v2/api/topic/(\\w+)/reply/(\\w+)/fav/", qa::like);
        route("DELETE", "v2/api/topic/(\\w+)/reply/(\\w+)/unfav/", qa::like);
        route("DELETE", "v2/api/topic/(\\w+)/reply/(\\w+)/delete/", qa::deleteReply);
        route("GET", "v2/api/topic/(\\w+)/reply/(\\w+)/comments/", qa::comments);
        route("POST", "v2/api/topic/(\\w+)/reply/(\\w+)/comment/create/", qa::addComment);
        route("DELETE", "v2/api/topic/(\\w+)/reply/(\\w+)/comment/(\\w+)/delete/", qa::deleteComment);
        route("GET", "v2/api/user/(\\w+)/myanswer/", qa::myAnswers);
        route("GET", "v2/api/user/(\\w+)/myask/", qa::myQuestions);
        route("GET", "v2/api/user/(\\w+)/topics/", qa::myTopicReplies);
        route("GET", "v2/api/newsfeed/search/", s::search);
        route("GET", "v2/api/label/(\\w+)/collectons/", s::labelArchives);
        route("GET", "v2/api/newsfeed/(\\w+)/articles/", s::detail);
        route("POST", "v2/api/archive/(\\w+)/fav/", s::fav);
        route("DELETE", "v2/api/archive/(\\w+)/unfav/", s::fav);
        route("POST", "v2/api/user/(\\w+)/(follow|unfollow)/", f::follow);
        route("GET", "v2/api/dataset/(\\w+)/", h::dataset);
        route("GET", "v2/api/newsfeed/followdynamics/(\\w+)/", f::dynamics);
        route("GET", "v2/api/user/(\\w+)/newsfeeddynamics/newmessage/", f::newContent);
        route("GET", "v2/api/newsfeed/explore/items/", h::exploreItems);
        route("GET", "v2/api/newsfeed/explore/items/new/", h::exploreItems);
        route("GET", "v2/api/explore/archive/(\\w+)/items/", it::list);
        route("GET", "v2/api/activitylist/", h::events);
        route("GET", "v2/api/explore/category/(\\w+)/archives/", h::moreFile);
        route("POST", "v2/api/archive/(\\w+)/progress/", s::progress);
        route("GET", "v2/api/archive/(\\w+)/favlogs/", s::favLogs);
        route("GET", "v2/api/user/myfav/(\\w+)/", s::likes);
        route("GET", "v2/api/user/myfollow/(\\w+)/", s::following);
        route("DELETE", "v2/api/archive/(\\w+)/unfollow/", s::unfollow);
        route("GET", "v2/api/archive/(\\w+)/comments/", cm::list);
        route("POST", "v2/api/archive/(\\w+)/comment/create/", cm::create);
        route("POST", "v2/api/archive/(\\w+)/comment/(\\w+)/delete/", cm::delete);
        route("POST", "v2/api/archive/comment/(\\w+)/(fav|unfav)/", cm::fav);
        route("GET", "v2/api/archive/comment/(\\w+)/comments/", cm::children);
        route("GET", "events/(\\w+)/", h::eventPage);
        route("GET", "v2/api/otheruser/(\\w+)/consolidated/", pr::themPage);
        route("GET", "v2/api/user/(\\w+)/homepage/", pr::themPage);
        route("GET", "v2/api/user/homepage/", pr::themPage);
        route("GET", "v2/api/user/(\\w+)/collections/", pr::collections);
        route("GET", "v2/api/user/collections/", pr::collections);
        route("GET", "v2/api/user/systemrecommend/labels/", pr::recommendedTags);
        route("POST", "v2/api/user/(\\w+)/labels/update/", pr::updateTags);
        route("GET", "v2/api/user/(\\w+)/followlist/", pr::followList);
        route("GET", "v2/api/user/(\\w+)/fanslist/", pr::fansList);
        route("GET", "v2/api/user/(\\w+)/myvisitlist/", pr::visitors);
        route("GET", "v2/api/user/(\\w+)/medals/", pr::medals);
        route("POST", "v2/api/user/(\\w+)/setmedal/(\\w+)/", pr::wearMedal);
        route("GET", "v2/api/user/collection/(\\w+)/articles/", pr::sharedArticles);
        route("GET", "v2/api/user/(\\w+)/circleposts/", pr::posts);
        route("GET", "v2/api/user/circleposts/", pr::posts);
        route("GET", "v2/api/user/favcollections/", pr::favs);
        route("POST", "v2/api/user/(\\w+)/share/record/", pr::shareRecord);
        route("POST", "v2/api/user/report/archive/(\\w+)/", q -> pr.report(q, "archive"));
        route("POST", "v2/api/user/report/item/(\\w+)/", q -> pr.report(q, "item"));
        route("POST", "v2/api/topic/(\\w+)/report/", q -> pr.report(q, "question"));
        route("POST", "v2/api/user/(\\w+)/report/message/", q -> pr.report(q, "user"));
        route("POST", "v2/api/report/(\\w+)/(\\w+)/", q -> pr.report(q, null));
        route("POST", "v2/api/others/feedback/add/", pr::feedback);
        route("GET", "v2/api/circletypes/", ci::types);
        route("GET", "v2/api/circles/", ci::byType);
        route("GET", "v2/api/cicletag/nopaging/", ci::official);
        route("GET", "v2/api/circle/(\\w+)/posts/", ci::detail);
        route("GET", "v2/api/circle/(\\w+)/official/posts/", ci::detail);
        route("POST", "v2/api/circle/(\\w+)/join/", ci::join);
        route("POST", "v2/api/circle/(\\w+)/quit/", ci::quit);
        route("POST", "v2/api/circle/(\\w+)/admin/apply/", ci::adminApply);
        route("POST", "v2/api/circle/(\\w+)/admin/quit/", ci::adminQuit);
        route("GET", "v2/api/circle/(\\w+)/members/", ci::members);
        route("GET", "v2/api/mycircles/(admin/)?", ci::mine);
        route("GET", "v2/api/findsearch/circles/", ci::recommended);
        route("GET", "v2/api/findsearch/circletags/", ci::official);
        route("GET", "v2/api/(findsearch/circleposts|mycircles/postlist)/", ci::feed);
        route("GET", "v2/api/user/recommend/(circles|circletags)/", ci::recommend);
        route("POST", "v2/api/circle/(\\w+)/post/create/", ci::createPost);
        route("POST", "v2/api/circletag/(\\w+)/post/create/", ci::createPost);
        route("POST", "v2/api/circle/(\\w+)/groupmessage/", ci::groupMessage);
        route("GET", "v2/api/circlepost/(\\w+)/", ci::postDetail);
        route("POST", "v2/api/circlepost/(\\w+)/fav/toggle/", ci::toggleFav);
        route("GET", "v2/api/circlepost/(\\w+)/favlogs/", ci::favLogs);
        route("POST", "v2/api/circlepost/(\\w+)/delete/", ci::deletePost);
        route("GET", "v2/api/circlepost/(\\w+)/comments/", ci::comments);
        route("POST", "v2/api/circlepost/(\\w+)/comment/create/", ci::addComment);
        route("GET", "v2/api/circlepost/comment/(\\w+)/comments/", ci::replies);
        route("POST", "v2/api/circlepost/comment/(\\w+)/delete/", ci::deleteComment);
        route("POST", "v2/api/circlepost/comment/(\\w+)/(fav|unfav)/", ci::favComment);
        route("GET", "v2/api/circles/recommend/", ci::forNewcomer);
        route("POST", "v2/api/circles/batchjoin/", ci::joinBatch);
        route("GET", "v2/api/recordlabels/", ci::tags);
        route("GET", "v2/api/user/recordlabels/", ci::myTags);
        route("GET", "v2/api/user/recommend/recordlabels/", ci::recommendTags);
        route("GET", "v2/api/recordlabelposts/", ci::signInFeed);
        route("GET", "v2/api/recordlabel/(\\w+)/posts/", ci::tagPosts);
        route("GET", "v2/api/user/recordlabelposts/", ci::mySignIns);
        route("POST", "v2/api/recordlabel/(\\w+)/post/create/", ci::signIn);
        route("POST", "v2/api/recordlabel/post/create/", ci::signInNewTag);
        route("GET", "v2/api/recordlabelpost/(\\w+)/", ci::signInDetail);
        route("POST", "v2/api/recordlabelpost/(\\w+)/(fav|unfav)/", ci::fav);
        route("GET", "v2/api/recordlabelpost/(\\w+)/favlogs/", ci::favLogs);
        route("GET", "v2/api/recordlabelpost/(\\w+)/comments/", ci::comments);
        route("POST", "v2/api/recordlabelpost/(\\w+)/comment/create/", ci::addComment);
        route("GET", "v2/api/recordlabelpost/comment/(\\w+)/comments/", ci::replies);
        route("POST", "v2/api/recordlabelpost/comment/(\\w+)/delete/", ci::deleteComment);
        route("POST", "v2/api/recordlabelpost/comment/(\\w+)/(fav|unfav)/", ci::favComment);
        routes(new Members(store), a, p);
    }

    /** Account routes: social sign-in and bound accounts, register, pattern reset, profile, deletion, agreements. */
    private void routes(Members m, Accounts a, Passwords p) {
        route("POST", "v2/api/user/socialmedia/login/", m::socialLogin);
        route("GET", "v2/api/user/socialmedia/smscode/", a::sendSmsCode);
        route("POST", "v2/api/user/socialmedia/linkage/verification/", m::link);
        route("GET", "v2/api/user/sms", a::sendSmsCode);
        route("POST", "v2/api/user/register/", m::register);
        route("GET", "v2/api/user/forgotgesturepassword/send_sms/", a::sendSmsCode);
        route("PUT", "v2/api/user/forgotgesturepassword/verification/", p::verifyForgot);
        route("PUT", "v2/api/user/userinfo/(\\w+)/", m::updateUser);
        route("GET", "v2/api/user/(\\w+)/socialmedia/status/", m::socialStatus);
        route("POST", "v2/api/user/(\\w+)/socialmedia/bind/", m::bind);
        route("DELETE", "v2/api/user/(\\w+)/socialmedia/unbind/", m::unbind);
        route("GET", "v2/api/user/(\\w+)/stat/", m::stat);
        route("POST", "v2/api/user/(\\w+)/delete/", m::delete);
        route("GET", "(v2/link/service_condition|policy/private)/", m::page);
    }

    /** The radio's, the gifts' and the wallet's routes. */
    private void radioRoutes(Radio r, Gifts g, Wallet w) {
        route("GET", "v2/api/audio/(\\w+)/", r::detail);
        route("GET", "v2/api/audio/(\\w+)/authoraudios/", r::authorAudios);
        route("GET", "v2/api/user/(\\w+)/audios/", r::userAudios);
        route("POST", "v2/api/audio/(\\w+)/fav/", r::fav);
        route("DELETE", "v2/api/audio/(\\w+)/unfav/", r::fav);
        route("POST", "v2/api/audio/(\\w+)/played/", r::played);
        route("GET", "v2/api/audio/(\\w+)/comments/", r::comments);
        route("GET", "v2/api/audio/(\\w+)/comment/(\\w+)/comments/", r::replies);
        route("POST", "v2/api/audio/(\\w+)/comment/create/", r::addComment);
        route("POST", "v2/api/audio/(\\w+)/comment/(\\w+)/delete/", r::deleteComment);
        route("POST", "v2/api/audio/comment/(\\w+)/fav/", q -> r.favComment(q, true));
        route("POST", "v2/api/audio/comment/(\\w+)/unfav/", q -> r.favComment(q, false));
        route("GET", "v2/api/newsfeed/audiohome/", r::home);
        route("GET", "v2/api/newsfeed/channels/", r::channels);
        route("GET", "v2/api/channel/(\\w+)/audios/", r::channelAudios);
        route("GET", "v2/api/gift/list/new/", g::sendList);
        route("GET", "v2/api/gift/list/", g::tipList);
        route("GET", "v2/api/gift/tipsetting/", g::tipSetting);
        route("POST", "v2/api/audio/(\\w+)/gift/send/", q -> g.send(q, "audio"));
        route("POST", "v2/api/circlepost/(\\w+)/gift/send/", q -> g.send(q, "circlepost"));
        route("POST", "v2/api/recordlabelpost/(\\w+)/gift/send/", q -> g.send(q, "recordlabelpost"));
        route("POST", "v2/api/audio/(\\w+)/reward/", g::reward);
        route("GET", "v2/api/circlepost/(\\w+)/gifts/", q -> g.givers(q, "circlepost"));
        route("GET", "v2/api/recordlabelpost/(\\w+)/gifts/", q -> g.givers(q, "recordlabelpost"));
        route("GET", "v2/api/gift/rankingboard/", g::rankingBoard);
        route("GET", "v2/api/gift/receive/ranking/", q -> g.ranking(q, true));
        route("GET", "v2/api/gift/send/ranking/", q -> g.ranking(q, false));
        route("GET", "v2/api/user/gift/receivelist/", g::received);
        route("GET", "v2/api/user/gift/mygifts/", g::myGifts);
        route("GET", "v2/api/user/(\\w+)/account/", w::account);
        route("GET", "v2/api/charge/list/", w::charges);
        route("POST", "v2/api/user/(\\w+)/charge/order/", w::placeOrder);
        route("GET", "v2/api/user/(\\w+)/finlogs/", w::bills);
        route("GET", "v2/api/user/(\\w+)/tasklist/", w::tasks);
        route("GET", "v2/api/user/tasklist/new/", w::tasks);
        route("POST", "v2/api/user/(\\w+)/task/(\\w+)/collect/", w::collect);
        route("GET", "v2/(refund|policy/charge)/", w::page);
    }

    /** Message routes: chats, notices, unread counts, push registration. */
    private void messageRoutes(Messages m) {
        route("GET", "v2/api/user/(\\w+)/chat/list/", m::conversations);
        route("GET", "v2/api/user/(\\w+)/notification/", m::unreadCount);
        route("GET", "v2/api/user/(\\w+)/chat/history/", m::history);
        route("POST", "v2/api/user/(\\w+)/chat/add/", m::send);
        route("DELETE", "v2/api/user/(\\w+)/chat/(history/remove|record/delete)/", m::remove);
        route("POST", "v2/api/user/(\\w+)/(block|unblock)/", m::block);
        route("GET", "v2/api/user/mymessagebox/(\\w+)/", m::systemMessages);
        route("GET", "v2/api/user/(\\w+)/topicreply/dynamics/", m::topicMessages);
        route("PUT", "v2/api/user/(mymessagebox)/\\w+/clear/", m::clear);
        route("PUT", "v2/api/user/\\w+/(topicreply)/dynamics/clear/", m::clear);
        route("POST", "v2/api/push/device/link/(\\w+)/", m::pushToken);
        route("GET", "v2/api/user/(\\w+)/followdynamics/", m::followers);
        route("PUT", "v2/api/user/(\\w+)/followdynamics/clear/", m::followersSeen);
        route("GET", "v2/api/user/(\\w+)/favlogs/", m::likes);
        route("GET", "v2/api/user/recv/commentlist/", m::commentsReceived);
    }

    public Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        reset();
        http.createContext("/", this::serve);
        http.start();
        log("listening on " + base());
    }

    /** Starts over from the seed data: a new store and its handlers (the tests call it before each test). */
    public void reset() {
        Store fresh = new Store(this);
        routes.clear();
        store = fresh;
        routes(new Accounts(store), new Home(store), new Passwords(store), new Privacy(store), new Questions(store), new Search(store), new Follows(store), new Items(store), new Profiles(store), new Circles(store), new Photos(store), new Memories(store), new Dynamics(store), new Comments(store));
        radioRoutes(new Radio(store), new Gifts(store), new Wallet(store));
        messageRoutes(new Messages(store));
    }

    public void route(String method, String path, Handler h) {
        routes.add(new Route(method, path, h));
    }

    /** Root URL of this server, e.g. http://127.0.0.1:8080/ (URLConfig.HOST is base() + "v2/"). */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The server's own output: what a person running it reads (e.g. the SMS codes it issues). */
    public void log(String line) {
        System.out.println("[server] " + line);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req q = new Req();
            q.method = ex.getRequestMethod();
            q.headers = ex.getRequestHeaders();
            q.body = readAll(ex.getRequestBody());
            parse(ex.getRequestURI().getRawQuery(), q.params);
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(q.body, StandardCharsets.UTF_8).trim();
            if (ct.contains("json") && text.startsWith("{")) q.json = JsonParser.parseString(text).getAsJsonObject();
            else if (ct.contains("x-www-form-urlencoded")) parse(text, q.params);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Token ")) q.me = store.userByToken(auth.substring(6).trim());
            Object result = dispatch(path, q);
            Reply r = result instanceof Reply ? (Reply) result : new Reply("成功", result);
            if (r.raw != null) {
                out = r.raw;
                type = r.type;
            } else {
                out = envelope(true, r.desc, r.content);
            }
        } catch (Fail f) {
            status = f.status;
            out = envelope(false, f.getMessage(), null);
        } catch (Exception e) {
            status = 500;
            out = envelope(false, String.valueOf(e), null);
            e.printStackTrace();
        }
        log(ex.getRequestMethod() + " /" + path + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(String path, Req q) throws Exception {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.path.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(q.method)) continue;
            q.groups = new String[m.groupCount()];
            for (int i = 0; i < q.groups.length; i++) q.groups[i] = m.group(i + 1);
            return r.handler.handle(q);
        }
        throw new Fail(pathKnown ? 405 : 404, "not found: " + q.method + " /" + path);
    }

    private static byte[] envelope(boolean state, String desc, Object content) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("desc", desc);
        if (content instanceof JsonElement) o.add("content", (JsonElement) content);
        else o.addProperty("content", content == null ? "" : String.valueOf(content));
        o.addProperty("error", state ? "" : desc);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }
}
