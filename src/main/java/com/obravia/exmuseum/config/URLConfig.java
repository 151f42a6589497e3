/*
 * Builds the server URLs the app requests. Fixed endpoints are string constants, and per-object
 * endpoints are static methods that splice ids into a path. Three base strings read the system
 * property exmuseum.host once, when the class is initialised. Every constant and method here
 * appends a relative path to one of those bases, and all the methods use HOST, which adds a v2/
 * segment. Ids are concatenated as given, with no encoding or checks, and nothing here sends a
 * request or holds state that changes after initialisation.
 */
package com.obravia.exmuseum.config;

/**
 * Holds only static members, so callers reach every endpoint through the class name. All fields
 * are final and set during class initialisation, so every reader sees the same strings.
 */
public class URLConfig {

        /**
         * Evaluated once at class initialisation, so setting exmuseum.host after the class has
         * loaded changes none of the bases. With the property unset, this falls back to its own
         * default base, separate from HOST's. With it set, HOST_BUG, HOST and HOST_ all start from
         * the same value.
         */
        public static final String HOST_BUG = System.getProperty("exmuseum.host", "http://203.0.113.10:8082/");
        /**
         * Plain concatenation with no separator, so the base must end in '/'. A property value of
         * X/ gives X/bug/add, while X without the slash would give Xbug/add.
         */
        public static final String BUG_ADD = HOST_BUG + "bug/add";
        /**
         * Shares HOST_BUG with BUG_ADD and, unlike the HOST-based endpoints, gets no v2/ segment.
         */
        public static final String LAMB_ADD = HOST_BUG + "lamb/add";
        /**
         * Adds v2/ after the base. With exmuseum.host set to X/, this becomes X/v2/, and a path
         * such as api/labels/ resolves to X/v2/api/labels/.
         */
        public static final String HOST = System.getProperty("exmuseum.host", "https://api.sample-server.example/") + "v2/";//设置 exmuseum.host 指向别的服务器（如测试用的服务器替身）
        /**
         * Reads the same property as HOST but adds no v2/ suffix, and its default base differs
         * from HOST's default in scheme. PRIVATE_PROTOCOLS is the one endpoint here built on it.
         */
        public static final String HOST_ = System.getProperty("exmuseum.host", "http://api.sample-server.example/");

    /**
     * These constants must stay below HOST. Static fields initialise in textual order, and Java
     * rejects an initializer that names a later static field by its simple name.
     */
    public static final String PATTERN_CODE = HOST + "api/user/forgotgesturepassword/send_sms/";
    public static final String HOME_LABELS = HOST + "api/labels/";
    public static final String VERIFICATION_FORGOT = HOST + "api/user/forgotpassword/verification/";
    public static final String VERIFICATION_PATTERN = HOST + "api/user/forgotgesturepassword/verification/";
    public static final String SERVICE_CONDITION = HOST + "link/service_condition/";//服务条款（用户协议）
    /**
     * Built on HOST_, so it lacks the v2/ segment that every HOST-based endpoint carries.
     */
    public static final String PRIVATE_PROTOCOLS = HOST_ + "policy/private/";//隐私协议
    public static final String VERSION_INFO = HOST + "api/versioncontrol/";//版本信息
    //指导图片
    public static final String GUIDING_IMAGE = HOST + "api/guidingimage/";

    /**
     * Builds exactly the same string as SERVICE_CONDITION, so the two stay equal only while both
     * paths are edited together.
     */
    public static final String USER_PROTOCOLS = HOST + "link/service_condition/";
    public static final String REGISTER = HOST + "api/user/register/";
    public static final String SEND_BIND_SMS_CODE = HOST + "api/user/socialmedia/smscode/";//修改的社交账号绑定手机的时候获取验证码
    public static final String BIND_ACOUNT = HOST + "api/user/socialmedia/linkage/verification/";//修改的社交账号绑定档案之前校验验证码
    public static final String LOGIN = HOST + "api/user/auth/";
    public static final String OTHEN_LOGIN = HOST + "api/user/socialmedia/login/";
    /**
     * Like SMS_LOGIN below, this path ends without a trailing slash. Adding one changes the URL
     * requested.
     */
    public static final String SMS = HOST + "api/user/sms";
    public static final String SMS_LOGIN = HOST + "api/user/smslogin";
    /**
     * Equals the SMS_LOGIN path with /verification/ appended.
     */
    public static final String SMS_LOGIN_VERIFICATION = HOST + "api/user/smslogin/verification/";
    public static final String FORGOT_PASSWORD = HOST + "api/user/forgotpassword/send_sms/";

    public static final String QIN_NIU_TOKEN = HOST + "api/qiniu/token/";
    public static final String FILE_LIST = HOST + "api/archives/";
    public static final String MORE_TOPIC = HOST + "api/topics/";
    public static final String CREATE_FILE = HOST + "api/archive/create/";
    public static final String TOPIC_LABELS = HOST + "api/topiclabels/";
    public static final String COLOR_LIST = HOST + "api/color/";
    public static final String ALL_TAG = HOST + "api/tags/";

    /**
     * Ends without a trailing slash, unlike the other newsfeed endpoints below.
     */
    public static final String NEWEST_FEED = HOST + "api/newsfeed/latest";

    /**
     * Shares the newsfeed/newtopics/ prefix with HOME_QUESTION, HOME_QUESTION_PART1 and
     * HOME_QUESTION_PART2, each of which appends its own final segment.
     */
    public static final String HOME_QUESTION_RECOMMEND = HOST + "api/newsfeed/newtopics/recommend/";
    /**
     * Bare newsfeed root. Constants such as HOTEST and methods such as getAllArticle spell this
     * same prefix out again rather than building on this constant.
     */
    public static final String NEW_FEED = HOST + "api/newsfeed/";//归档
    public static final String HOME_QUESTION = HOST + "api/newsfeed/newtopics/";//首页回答
    public static final String HOTEST = HOST + "api/newsfeed/hottest/";
    public static final String EXPLORE = HOST + "api/newsfeed/explore/";
    public static final String HOME_RECOMMEND = HOST + "api/newsfeed/recommend/";
    /**
     * Despite the lower-case name, this is a constant like the rest, built once at initialisation.
     */
    public static final String newFeedSearch = HOST + "api/newsfeed/search/";
    public static final String HOME_QUESTION_PART1 = HOST + "api/newsfeed/newtopics/part1/";
    public static final String HOME_QUESTION_PART2 = HOST + "api/newsfeed/newtopics/part2/";

    /**
     * Uses the singular newtopic segment, while HOME_QUESTION and its variants use newtopics, so
     * the two families are distinct paths.
     */
    public static final String HOME_QUESTION_NEW = HOST + "api/newsfeed/newtopic/newest/";
    public static final String HOME_QUESTION_SEARCH = HOST + "api/newsfeed/topics/search/";

    /**
     * Equals EXPLORE followed by items/, since both start from HOST + api/newsfeed/explore/.
     */
    public static final String OLD_GOOD_LIST = HOST + "api/newsfeed/explore/items/";

    public static final String USER_TAG_RECOMMEND = HOST + "api/user/systemrecommend/labels/";



    /**
     * The id is inserted verbatim: no URL encoding is applied, a '/' inside it adds path segments,
     * and a null id becomes the text null through string concatenation. For id 7 the result is
     * HOST + api/newsfeed/7/articles/.
     */
    public static final String getAllArticle(String id) {
        return HOST + "api/newsfeed/" + id + "/articles/";
    }

    /**
     * Returns the same string as updateUserUrl, so both name one user-info path.
     */
    public static final String getNicknameUrl(String userId) {
        return HOST + "api/user/userinfo/" + userId + "/";
    }

    /**
     * The id goes between reset/ and the closing slash. The other forgotpassword/ paths are the
     * fixed send_sms/ and verification/ constants above.
     */
    public static final String getForgotPassword(String id) {
        return HOST + "api/user/forgotpassword/reset/" + id + "/";
    }

    /**
     * The bare gesture-password path for a user. gesturePassword appends setstatus/ to this same
     * path, while getPutGesture places the id under register/ instead.
     */
    public static final String getGesturePassword(String userId) {
        return HOST + "api/user/gesturepassword/" + userId + "/";
    }

    public static final String getPutGesture(String userId) {
        return HOST + "api/user/register/gesturepassword/" + userId + "/";
    }

    public static final String getLogoutUrl(String userId) {
        return HOST + "api/user/logout/" + userId + "/";
    }

    public static final String updateUserUrl(String userId) {
        return HOST + "api/user/userinfo/" + userId + "/";
    }

    /**
     * For archive id 3 this yields HOST + api/archive/3/progress/.
     */
    public static final String putFileProgress(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/progress/";
    }

    /**
     * Nested under register/, so it differs from updateUserUrl, which uses userinfo/ directly
     * under api/user/.
     */
    public static final String getPutUserInfoUrl(String userId) {
        return HOST + "api/user/register/userinfo/" + userId + "/";
    }

    /**
     * The photo create and list paths share the api/archive/{id}/ prefix. DELETE_PHOTOT adds the
     * photo id after delete/.
     */
    public static final String getCreatPhotoUrl(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/photo/create/";
    }

    public static final String getAllPhotoUrl(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/photos/";
    }

    /**
     * clearDynamics below extends this exact path with clear/.
     */
    public static final String getDynamics(String userId) {
        return HOST + "api/user/" + userId + "/dynamics/";
    }

    public static final String clearDynamics(String userId) {
        return HOST + "api/user/" + userId + "/dynamics/clear/";
    }

    /**
     * Appends clear/ to the mailbox path that userMessageList builds for the same user.
     */
    public static final String clearSystemMessage(String userId) {
        return HOST + "api/user/mymessagebox/" + userId + "/clear/";
    }

    /**
     * The segment used is collections/ under the user id.
     */
    public static final String sharedList(String userId) {
        return HOST + "api/user/" + userId + "/collections/";
    }

    /**
     * Argument order matters: archiveId comes first in the path and commentId second. Swapped
     * strings still produce a well-formed but different URL.
     */
    public static final String deleteComment(String archiveId, String commentId) {
        return HOST + "api/archive/" + archiveId + "/comment/" + commentId + "/delete/";
    }

    /**
     * Produces the same string as addComment; both end in comment/create/.
     */
    public static final String replyComment(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/comment/create/";
    }

    public static final String createArticle(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/article/create/";
    }

    public static final String articleList(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/articles/";
    }

    /**
     * The bare archive path. Most archive methods extend this prefix, while deleteArchive,
     * articleUpdate and shareFile put the action before the id.
     */
    public static final String articleDetail(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/";
    }

    /**
     * The action segment precedes the id here, unlike deleteComment or deleteStory, where the id
     * comes first. For id 5 this gives HOST + api/archive/delete/5/.
     */
    public static final String deleteArchive(String archiveId) {
        return HOST + "api/archive/delete/" + archiveId + "/";
    }

    public static final String deleteStory(String archiveId, String articleId) {
        return HOST + "api/archive/" + archiveId + "/article/delete/" + articleId + "/";
    }

    /**
     * Same string as updateFile further down.
     */
    public static final String articleUpdate(String archiveId) {
        return HOST + "api/archive/update/" + archiveId + "/";
    }

    /**
     * cancelShareFile returns this identical path, so the URL alone does not distinguish the two.
     */
    public static final String shareFile(String archiveId) {
        return HOST + "api/archive/share/" + archiveId + "/";
    }

    public static final String cancelShareFile(String archiveId) {
        return HOST + "api/archive/share/" + archiveId + "/";
    }

    /**
     * Sharing and making items private use different final segments, share/ versus private/,
     * unlike the archive-level pair above.
     */
    public static final String shareGoods(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/items/share/";
    }

    public static final String cancelShareGoods(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/items/private/";
    }

    /**
     * Yields the same string as archiveList, whose parameter is named archiveId but fills the same
     * article/ slot.
     */
    public static final String getArticle(String articleId) {
        return HOST + "api/newsfeed/article/" + articleId + "/";
    }


    public static final String getComments(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/comments/";
    }

    /**
     * fav/ and unfav/ are separate paths, one per action, on the same archive prefix.
     */
    public static final String createFav(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/fav/";
    }

    public static final String unfav(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/unfav/";
    }

    /**
     * Takes a collection id rather than a user id, and sits under the singular
     * api/user/collection/.
     */
    public static final String shareCollectionList(String collectionId) {
        return HOST + "api/user/collection/" + collectionId + "/articles/";
    }

    public static final String addComment(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/comment/create/";
    }

    /**
     * The user id follows the action segment here, as with followList, whereas most newer user
     * paths put the id first.
     */
    public static final String collectList(String userId) {
        return HOST + "api/user/myfav/" + userId + "/";
    }

    public static final String followList(String userId) {
        return HOST + "api/user/myfollow/" + userId + "/";
    }

    public static final String archiveList(String archiveId) {
        return HOST + "api/newsfeed/article/" + archiveId + "/";
    }

    public static final String userMessageList(String userId) {
        return HOST + "api/user/mymessagebox/" + userId + "/";
    }

    public static final String articleFollow(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/follow/";
    }

    public static final String articleUnfollow(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/unfollow/";
    }

    /**
     * Takes two ids in the order archive, then article. STORY_UPDATE and STORY_SHARED_DETAIL
     * insert update/ or private/ between them.
     */
    public static final String STORY_DETAIL(String archiveId, String articleId) {
        return HOST + "api/archive/" + archiveId + "/article/" + articleId + "/";
    }

    public static final String STORY_UPDATE(String archiveId, String articleId) {
        return HOST + "api/archive/" + archiveId + "/article/update/" + articleId + "/";
    }

    public static final String STORY_SHARED_DETAIL(String archiveId, String articleId) {
        return HOST + "api/archive/" + archiveId + "/article/private/" + articleId + "/";
    }

    /**
     * photoId follows delete/, so archive 2 and photo 9 give a path ending
     * api/archive/2/photo/delete/9/.
     */
    public static final String DELETE_PHOTOT(String archiveId, String photoId) {
        return HOST + "api/archive/" + archiveId + "/photo/delete/" + photoId + "/";
    }

    /**
     * Uses a share/ root instead of api/, as do sharedOldGoods and shareTopic, though still after
     * HOST and its v2/ segment.
     */
    public static final String shareArchie(String archiveId) {
        return HOST + "share/archive/" + archiveId + "/";
    }

    /**
     * bind and unbind use the same api/user/{id}/socialmedia/ prefix with their own final segment.
     */
    public static final String otherAcountState(String userId) {
        return HOST + "api/user/" + userId + "/socialmedia/status/";
    }

    public static final String unBlock(String userId) {
        return HOST + "api/user/" + userId + "/unblock/";
    }

    /**
     * Sits under api/newtopic/ and ends in detail with no trailing slash, unlike the topic paths
     * that use api/topic/.
     */
    public static final String topicsDetail(String topicId) {
        return HOST + "api/newtopic/" + topicId + "/detail";
    }

    /**
     * topicsList, favList, shareList and themPage share the api/otheruser/ prefix. myTopic builds
     * the parallel topics/ path under api/user/.
     */
    public static final String topicsList(String userId) {
        return HOST + "api/otheruser/" + userId + "/topics/";
    }

    public static final String favList(String userId) {
        return HOST + "api/otheruser/" + userId + "/favs/";
    }

    /**
     * Builds the topicreply/dynamics/ path, which clearTopicMessage extends with clear/.
     */
    public static final String topicList(String userId) {
        return HOST + "api/user/" + userId + "/topicreply/dynamics/";
    }

    public static final String shareList(String userId) {
        return HOST + "api/otheruser/" + userId + "/shared/";
    }

    /**
     * Same final segment, consolidated/, as getUserInfo, but under otheruser/ instead of user/.
     */
    public static final String themPage(String userId) {
        return HOST + "api/otheruser/" + userId + "/consolidated/";
    }

    /**
     * Edits through tag/edit/, while loadTag reads tags with no trailing slash.
     */
    public static final String uploadTag(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/tag/edit/";
    }

    /**
     * Reply comments nest two ids, topic then reply. addTopicComment, deleteTopicComment,
     * likeTopic and unlikeTopic all build on this topic/{id}/reply/{id}/ prefix.
     */
    public static final String loadTopicComment(String topicId,String replyId) {
        return HOST + "api/topic/" + topicId + "/reply/" + replyId + "/comments/";
    }

    public static final String addTopicComment(String topicId,String replyId) {
        return HOST + "api/topic/" + topicId + "/reply/" + replyId + "/comment/create/";
    }

    /**
     * Takes three ids in the order topic, reply, comment. For example, 1, 2 and 3 give HOST +
     * api/topic/1/reply/2/comment/3/delete/.
     */
    public static final String deleteTopicComment(String topicId,String replyId,String commentId) {
        return HOST + "api/topic/" + topicId + "/reply/" + replyId + "/comment/" + commentId + "/delete/";
    }

    public static final String likeTopic(String topicId,String replyId) {
        return HOST + "api/topic/" + topicId + "/reply/" + replyId + "/fav/";
    }

    public static final String unlikeTopic(String topicId,String replyId) {
        return HOST + "api/topic/" + topicId + "/reply/" + replyId + "/unfav/";
    }

    /**
     * Votes under api/topic/, whereas optionVote uses api/newtopic/ with the same single topic id.
     */
    public static final String voteTopic(String topicId) {
        return HOST + "api/topic/" + topicId + "/vote/";
    }

    public static final String myOldGoodList(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/items/";
    }

    /**
     * Identical to deleteOldGoods below; both take archive and item ids in that order.
     */
    public static final String oldGoodsDelete(String archiveId,String itemId) {
        return HOST + "api/archive/" + archiveId + "/item/delete/" + itemId + "/";
    }

    public static final String getOldGoods(String archiveId, String itemId) {
        return HOST + "api/archive/" + archiveId + "/item/" + itemId + "/";
    }

    /**
     * The update path puts update/ before the item id, as articleUpdate does for archives.
     */
    public static final String upateOldGoods(String archiveId, String itemId) {
        return HOST + "api/archive/" + archiveId + "/item/update/" + itemId + "/";
    }

    public static final String createOldGoods(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/item/create/";
    }

    /**
     * No trailing slash after tags, unlike uploadTag's path on the same archive.
     */
    public static final String loadTag(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/tags";
    }

    public static final String myTopic(String userId) {
        return HOST + "api/user/" + userId + "/topics/";
    }

    /**
     * Item likes use the item id alone under api/item/, with no archive id, unlike the item paths
     * under api/archive/.
     */
    public static final String unLikeOldGoods(String itemId) {
        return HOST + "api/item/" + itemId + "/unfav/";
    }

    public static final String deleteOldGoods(String archiveId, String itemId) {
        return HOST + "api/archive/" + archiveId + "/item/delete/" + itemId + "/";
    }

    public static final String likeOldGoods(String itemId) {
        return HOST + "api/item/" + itemId + "/fav/";
    }

    /**
     * chat/add/, chat/history/, chat/list/ and the two removal paths below all hang off
     * api/user/{id}/.
     */
    public static final String addChat(String userId) {
        return HOST + "api/user/" + userId + "/chat/add/";
    }

    public static final String unFollowUser(String userId) {
        return HOST + "api/user/" + userId + "/unfollow/";
    }

    public static final String followUser(String userId) {
        return HOST + "api/user/" + userId + "/follow/";
    }

    public static final String bind(String userId) {
        return HOST + "api/user/" + userId + "/socialmedia/bind/";
    }

    public static final String unbind(String userId) {
        return HOST + "api/user/" + userId + "/socialmedia/unbind/";
    }

    public static final String chatList(String userId) {
        return HOST + "api/user/" + userId + "/chat/history/";
    }

    /**
     * Keyed by a category id under api/explore/, not by a user or archive id.
     */
    public static final String moreFile(String categoryId) {
        return HOST + "api/explore/category/" + categoryId + "/archives/";
    }

    public static final String sharedOldGoods(String itemId) {
        return HOST + "share/item/" + itemId + "/";
    }

    /**
     * editQuestion adds a topic id after edittopic/ on the same user prefix.
     */
    public static final String addQuestion(String userId) {
        return HOST + "api/user/" + userId + "/createnewtopic/";
    }

    public static final String editQuestion(String userId,String topicId) {
        return HOST + "api/user/" + userId + "/edittopic/" + topicId + "/";
    }

    public static final String messageCenter(String userId) {
        return HOST + "api/user/" + userId + "/chat/list/";
    }

    //划走task
    public static final String deleteChat(String userId) {
        // Differs from deleteChatOut only in its tail: history/remove/ versus record/delete/ under
        // the same chat/ prefix.
        return HOST + "api/user/" + userId + "/chat/history/remove/";
    }

    public static final String deleteChatOut(String userId) {
        return HOST + "api/user/" + userId + "/chat/record/delete/";
    }

    public static final String block(String userId) {
        return HOST + "api/user/" + userId + "/block/";
    }

    public static final String shareTopic(String topicId) {
        return HOST + "share/topic/" + topicId + "/";
    }

    //历史消息
    public static final String clearTopicMessage(String userId) {
        // clearfollowDynamicsList returns this identical string.
        return HOST + "api/user/" + userId + "/topicreply/dynamics/clear/";
    }

    public static final String clearfollowDynamicsList(String userId) {
        return HOST + "api/user/" + userId + "/topicreply/dynamics/clear/";
    }

    /**
     * The path ends in followdynamics/clear/, while focusList builds the plain followdynamics/
     * path without clear/.
     */
    public static final String followDynamicsList(String userId) {
        return HOST + "api/user/" + userId + "/followdynamics/clear/";
    }

    public static final String focusList(String userId) {
        return HOST + "api/user/" + userId + "/followdynamics/";
    }

    /**
     * fanList and foucsList differ only in their final segment, fanslist/ versus followlist/.
     */
    public static final String fanList(String userId) {
        return HOST + "api/user/" + userId + "/fanslist/";
    }

    public static final String foucsList(String userId) {
        return HOST + "api/user/" + userId + "/followlist/";
    }

    //举报问题
    public static final String reportQuestion(String topicId) {
        // Topic reports sit under api/topic/. The report method at the end instead takes the
        // object type as a path segment.
        return HOST + "api/topic/" + topicId + "/report/";
    }

    //聊天页面举报
    public static final String reportChat(String userId) {
        return HOST + "api/user/" + userId + "/report/message/";
    }

    public static final String addAnswer(String topicId) {
        return HOST + "api/topic/" + topicId + "/reply/add/";
    }

    public static final String myAnswer(String userId) {
        return HOST + "api/user/" + userId + "/myanswer/";
    }

    //消息数
    public static final String notificationNum(String userId) {
        return HOST + "api/user/" + userId + "/notification/";
    }

    public static final String dataset(String datasetId) {
        return HOST + "api/dataset/" + datasetId + "/";
    }

    public static final String myAsk(String userId) {
        return HOST + "api/user/" + userId + "/myask/";
    }

    /**
     * Keyed by a label id under the singular api/topiclabel/, while TOPIC_LABELS uses the plural
     * topiclabels/ without an id.
     */
    public static final String qaTagQuestionList(String tagId){
        return HOST + "api/topiclabel/" + tagId + "/topics/";
    }

    /**
     * Under api/explore/archive/, separate from myOldGoodList, which uses api/archive/.
     */
    public static final String moreOldGoods(String archiveId) {
        return HOST + "api/explore/archive/" + archiveId + "/items/";
    }

    public static final String optionVote(String topicId) {
        return HOST + "api/newtopic/" + topicId + "/vote/";
    }

    /**
     * Takes two ids: the user goes first, then the medal after setmedal/.
     */
    public static final String updateMedal(String userId, String medalId) {
        return HOST + "api/user/" + userId + "/setmedal/" + medalId + "/";
    }

    public static final String myVisitlist(String userId) {
        return HOST + "api/user/" + userId + "/myvisitlist/";
    }

    /**
     * The segment is spelled collectons exactly as written; changing the spelling changes the path
     * sent.
     */
    public static final String lableArchive(String labelId) {
        return HOST + "api/label/" + labelId + "/collectons/";
    }

    public static final String followDynamics(String id) {
        return HOST + "api/newsfeed/followdynamics/" + id + "/";
    }

    public static final String isHaveFollow(String userId) {
        return HOST + "api/user/" + userId + "/newsfeeddynamics/newmessage/";
    }

    /**
     * Same string as articleUpdate.
     */
    public static final String updateFile(String archiveId) {
        return HOST + "api/archive/update/" + archiveId + "/";
    }

    public static final String medals(String userId) {
        return HOST + "api/user/" + userId + "/medals/";
    }

    public static final String getNewMedal(String userId) {
        return HOST + "api/user/" + userId + "/getnewmedal/";
    }

    /**
     * Targets labels/update/ rather than a medals segment.
     */
    public static final String updateMedals(String userId) {
        return HOST + "api/user/" + userId + "/labels/update/";
    }

    public static final String deleteReply(String topicId, String replyId) {
        return HOST + "api/topic/" + topicId + "/reply/" + replyId + "/delete/";
    }

    /**
     * Extends the getGesturePassword path with setstatus/.
     */
    public static final String gesturePassword(String userId) {
        return HOST + "api/user/gesturepassword/" + userId + "/setstatus/";
    }

    public static final String getUserInfo(String userId) {
        return HOST + "api/user/" + userId + "/consolidated/";
    }

    public static final String oldGoodComment(String itemId) {
        return HOST + "api/item/" + itemId + "/comments/";
    }

    public static final String agreementStatus(String id) {
        return HOST + "api/eulaagreement/" + id + "/";
    }

    /**
     * The report paths here put report/ and the object kind before the id, all under api/user/.
     */
    public static final String reportArticle(String archiveId) {
        return HOST + "api/user/report/archive/" + archiveId + "/";
    }

    public static final String reportOldGood(String itemId) {
        return HOST + "api/user/report/item/" + itemId +"/";
    }

    public static final String deleteOldGoodsComment(String itemId,String commentId) {
        return HOST + "api/item/" + itemId + "/comment/" + commentId + "/delete/";
    }

    public static final String replyGoodComment(String itemId) {
        return HOST + "api/item/" + itemId + "/comment/create/";
    }

    /**
     * The parameter is named itemId but is placed under api/archive/, so all four fragment paths
     * take whatever id fills the archive slot.
     */
    public static final String addMomory(String itemId) {
        return HOST + "api/archive/" + itemId+"/fragment/add/";
    }

    public static final String getMomoryList(String itemId) {
        return HOST + "api/archive/" + itemId+"/fragments/";
    }

    /**
     * fragmentId goes after fragment/ and before the action. For example, 4 and 8 give HOST +
     * api/archive/4/fragment/8/edit/.
     */
    public static final String editMomoryList(String itemId,String fragmentId) {
        return HOST + "api/archive/" + itemId+"/fragment/"+fragmentId+"/edit/";
    }

    public static final String deleteMomoryList(String itemId,String fragmentId) {
        return HOST + "api/archive/" + itemId+"/fragment/"+fragmentId+"/delete/";
    }

    /**
     * The device token is spliced into the path as given; characters not allowed in a path segment
     * are not escaped here.
     */
    public static final String pushToken(String deviceToken) {
        return HOST + "api/push/device/link/" + deviceToken + "/";
    }

    /*
     * Endpoints of the newer (Kotlin) screens: circles, sign-in posts, radio, gifts, wallet and
     * tasks. Same conventions as above: ids spliced into the path, trailing slash included.
     */
    //账号、主页
    public static final String MY_COLLECTIONS = HOST + "api/user/collections/";
    /**
     * These fixed user lists carry no user id, unlike circlePostsList, which puts one before
     * circleposts/.
     */
    public static final String MY_CIRCLE_COLLECTIONS = HOST + "api/user/circleposts/";
    public static final String myFavCollections = HOST + "api/user/favcollections/";

    public static final String stat(String userId) {
        return HOST + "api/user/" + userId + "/stat/";
    }

    /**
     * The action delete/ follows the user id, the reverse of deleteArchive's order.
     */
    public static final String delete(String userId) {
        return HOST + "api/user/" + userId + "/delete/";
    }

    public static final String userPage(String userId) {
        return HOST + "api/user/" + userId + "/homepage/";
    }

    public static final String circlePostsList(String userId) {
        return HOST + "api/user/" + userId + "/circleposts/";
    }

    public static final String allFavLogs(String userId) {
        return HOST + "api/user/" + userId + "/favlogs/";
    }

    public static final String shareRecord(String userId) {
        return HOST + "api/user/" + userId + "/share/record/";
    }

    //钱包、任务
    public static final String monneyInfo(String userId) {
        // The wallet and task paths below all follow api/user/{id}/, except completeTask, which
        // takes no argument.
        return HOST + "api/user/" + userId + "/account/";
    }

    public static final String placeChargeOrder(String userId) {
        return HOST + "api/user/" + userId + "/charge/order/";
    }

    public static final String orderList(String userId) {
        return HOST + "api/user/" + userId + "/finlogs/";
    }

    public static final String tasklist(String userId) {
        return HOST + "api/user/" + userId + "/tasklist/";
    }

    /**
     * Takes two ids, user then task. For example, 1 and 2 give HOST + api/user/1/task/2/collect/.
     */
    public static final String getTaskCollect(String userId, String taskId) {
        return HOST + "api/user/" + userId + "/task/" + taskId + "/collect/";
    }

    /**
     * With no parameters, every call returns an equal string built anew by concatenation.
     */
    public static final String completeTask() {
        return HOST + "api/user/task/complete/";
    }

    //档案、评论
    public static final String articleListNoPaging(String archiveId) {
        // Same prefix as articleList, with nopaging/ appended.
        return HOST + "api/archive/" + archiveId + "/articles/nopaging/";
    }

    public static final String draftList(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/drafts/";
    }

    /**
     * Drafts are addressed by draft id alone under api/archive/draft/, unlike draftList, which
     * takes an archive id.
     */
    public static final String deleteDraft(String draftId) {
        return HOST + "api/archive/draft/" + draftId + "/delete/";
    }

    public static final String draftDetail(String draftId) {
        return HOST + "api/archive/draft/" + draftId + "/";
    }

    public static final String favFileLogs(String archiveId) {
        return HOST + "api/archive/" + archiveId + "/favlogs/";
    }

    /**
     * Archive comment likes take only the comment id, while comment creation and deletion also
     * need the archive id.
     */
    public static final String likeArchiveComment(String commentId) {
        return HOST + "api/archive/comment/" + commentId + "/fav/";
    }

    public static final String unlikeArchiveComment(String commentId) {
        return HOST + "api/archive/comment/" + commentId + "/unfav/";
    }

    public static final String archiveChildComment(String commentId) {
        return HOST + "api/archive/comment/" + commentId + "/comments/";
    }

    public static final String likeItemComment(String commentId) {
        return HOST + "api/item/comment/" + commentId + "/fav/";
    }

    public static final String unlikeItemComment(String commentId) {
        return HOST + "api/item/comment/" + commentId + "/unfav/";
    }

    /**
     * Unlike archiveChildComment, the item variant needs both the item id and the comment id.
     */
    public static final String itemChildComment(String itemId, String commentId) {
        return HOST + "api/item/" + itemId + "/comment/" + commentId + "/comments/";
    }

    //电台
    public static final String radioDetail(String audioId) {
        // The bare audio path; the fav, played, reward, gift and comment methods below extend it
        // with their own segment.
        return HOST + "api/audio/" + audioId + "/";
    }

    public static final String allAudio(String audioId) {
        return HOST + "api/audio/" + audioId + "/authoraudios/";
    }

    /**
     * Keyed by a user id, not an audio id, despite sitting among the audio paths.
     */
    public static final String audioDetailPage(String userId) {
        return HOST + "api/user/" + userId + "/audios/";
    }

    public static final String channelAudioList(String channelId) {
        return HOST + "api/channel/" + channelId + "/audios/";
    }

    public static final String likeRadio(String audioId) {
        return HOST + "api/audio/" + audioId + "/fav/";
    }

    public static final String unlikeRadio(String audioId) {
        return HOST + "api/audio/" + audioId + "/unfav/";
    }

    public static final String audioPlayled(String audioId) {
        return HOST + "api/audio/" + audioId + "/played/";
    }

    /**
     * reward/ and gift/send/ are separate paths on the same audio prefix.
     */
    public static final String audioReward(String audioId) {
        return HOST + "api/audio/" + audioId + "/reward/";
    }

    public static final String sendAudioGift(String audioId) {
        return HOST + "api/audio/" + audioId + "/gift/send/";
    }

    public static final String getRadioComment(String audioId) {
        return HOST + "api/audio/" + audioId + "/comments/";
    }

    public static final String addRadioComment(String audioId) {
        return HOST + "api/audio/" + audioId + "/comment/create/";
    }

    /**
     * Takes two ids in the order audio, then comment, unlike likeAudioComment, which uses the
     * comment id alone.
     */
    public static final String deleteRadioComment(String audioId, String commentId) {
        return HOST + "api/audio/" + audioId + "/comment/" + commentId + "/delete/";
    }

    public static final String likeAudioComment(String commentId) {
        return HOST + "api/audio/comment/" + commentId + "/fav/";
    }

    public static final String unlikeAudioComment(String commentId) {
        return HOST + "api/audio/comment/" + commentId + "/unfav/";
    }

    public static final String childComment(String audioId, String commentId) {
        return HOST + "api/audio/" + audioId + "/comment/" + commentId + "/comments/";
    }

    //礼物
    public static final String fullListNew = HOST + "api/gift/list/new/";
    /**
     * Gift rankings and lists are fixed constants with no id in the path.
     */
    public static final String GIFT_RANKING_BOARD = HOST + "api/gift/rankingboard/";
    public static final String GIFT_RECEIVE_LIST = HOST + "api/gift/receive/ranking/";
    public static final String GIFT_SEND_LIST = HOST + "api/gift/send/ranking/";
    public static final String RECEIVE_LIST = HOST + "api/user/gift/receivelist/";
    public static final String myGift = HOST + "api/user/gift/mygifts/";

    /**
     * Circle posts and record-label posts use parallel prefixes, circlepost/ and recordlabelpost/,
     * with the same gifts/ and gift/send/ tails.
     */
    public static final String gifts(String postId) {
        return HOST + "api/circlepost/" + postId + "/gifts/";
    }

    public static final String recordlabelGifts(String postId) {
        return HOST + "api/recordlabelpost/" + postId + "/gifts/";
    }

    public static final String sendCirclePostGift(String postId) {
        return HOST + "api/circlepost/" + postId + "/gift/send/";
    }

    public static final String sendSignInPostGift(String postId) {
        return HOST + "api/recordlabelpost/" + postId + "/gift/send/";
    }

    //圈子、动态
    public static final String CIRCLE_RECOMMEND = HOST + "api/circles/recommend/";
    public static final String JOIN_BATCH_CIRCLE = HOST + "api/circles/batchjoin/";

    /**
     * Despite the name, this yields the posts/ listing. circleOfficialDetail inserts official/
     * before posts/.
     */
    public static final String circleDetail(String circleId) {
        return HOST + "api/circle/" + circleId + "/posts/";
    }

    public static final String circleOfficialDetail(String circleId) {
        return HOST + "api/circle/" + circleId + "/official/posts/";
    }

    public static final String circleJoin(String circleId) {
        return HOST + "api/circle/" + circleId + "/join/";
    }

    public static final String circleQuit(String circleId) {
        return HOST + "api/circle/" + circleId + "/quit/";
    }

    /**
     * Admin apply and quit nest admin/ under the same circle prefix as join and quit.
     */
    public static final String adminApply(String circleId) {
        return HOST + "api/circle/" + circleId + "/admin/apply/";
    }

    public static final String adminQuit(String circleId) {
        return HOST + "api/circle/" + circleId + "/admin/quit/";
    }

    public static final String circleMember(String circleId) {
        return HOST + "api/circle/" + circleId + "/members/";
    }

    public static final String createPost(String circleId) {
        return HOST + "api/circle/" + circleId + "/post/create/";
    }

    /**
     * Uses api/circletag/ rather than api/circle/, though the parameter is named circleId.
     */
    public static final String circleTagCreate(String circleId) {
        return HOST + "api/circletag/" + circleId + "/post/create/";
    }

    public static final String sendGroupMessage(String circleId) {
        return HOST + "api/circle/" + circleId + "/groupmessage/";
    }

    public static final String postDetail(String postId) {
        return HOST + "api/circlepost/" + postId + "/";
    }

    /**
     * A single fav/toggle/ path, alongside the separate fav/ and unfav/ paths that favPost and
     * unFavPost build for the same post.
     */
    public static final String actionPost(String postId) {
        return HOST + "api/circlepost/" + postId + "/fav/toggle/";
    }

    public static final String favPost(String postId) {
        return HOST + "api/circlepost/" + postId + "/fav/";
    }

    public static final String unFavPost(String postId) {
        return HOST + "api/circlepost/" + postId + "/unfav/";
    }

    /**
     * deleteCirclePostDetail returns this identical string.
     */
    public static final String deletePost(String postId) {
        return HOST + "api/circlepost/" + postId + "/delete/";
    }

    public static final String deleteCirclePostDetail(String postId) {
        return HOST + "api/circlepost/" + postId + "/delete/";
    }

    /**
     * The path ends in violation/delete/, unlike deletePost's plain delete/.
     */
    public static final String circlePostDetail(String postId) {
        return HOST + "api/circlepost/" + postId + "/violation/delete/";
    }

    public static final String favLogs(String postId) {
        return HOST + "api/circlepost/" + postId + "/favlogs/";
    }

    public static final String circleComment(String postId) {
        return HOST + "api/circlepost/" + postId + "/comments/";
    }

    public static final String circleAddComment(String postId) {
        return HOST + "api/circlepost/" + postId + "/comment/create/";
    }

    /**
     * Circle comment actions address the comment by its id alone under api/circlepost/comment/.
     */
    public static final String circleDeleteComment(String commentId) {
        return HOST + "api/circlepost/comment/" + commentId + "/delete/";
    }

    public static final String circleFavComment(String commentId) {
        return HOST + "api/circlepost/comment/" + commentId + "/fav/";
    }

    public static final String circleUnFavComment(String commentId) {
        return HOST + "api/circlepost/comment/" + commentId + "/unfav/";
    }

    public static final String circleSonComment(String commentId) {
        return HOST + "api/circlepost/comment/" + commentId + "/comments/";
    }

    //打卡
    public static final String LABEL_TAG_LIST = HOST + "api/recordlabels/";
    /**
     * Listing constants with no id; recordLabelPostList narrows to one label through a label id.
     */
    public static final String LABEL_POST_LIST = HOST + "api/recordlabelposts/";
    public static final String MY_LIST = HOST + "api/user/recordlabels/";
    public static final String MY_POST_LIST = HOST + "api/user/recordlabelposts/";

    public static final String recordLabelPostList(String labelId) {
        return HOST + "api/recordlabel/" + labelId + "/posts/";
    }

    public static final String createSignInPost(String labelId) {
        return HOST + "api/recordlabel/" + labelId + "/post/create/";
    }

    /**
     * Takes no label id, unlike createSignInPost, and returns an equal string on every call.
     */
    public static final String createSignInPostAndTag() {
        return HOST + "api/recordlabel/post/create/";
    }

    /**
     * The record-label post paths mirror the circle post ones with the recordlabelpost/ prefix.
     */
    public static final String postSignInDetail(String postId) {
        return HOST + "api/recordlabelpost/" + postId + "/";
    }

    public static final String tagFavPost(String postId) {
        return HOST + "api/recordlabelpost/" + postId + "/fav/";
    }

    public static final String tagUnFavPost(String postId) {
        return HOST + "api/recordlabelpost/" + postId + "/unfav/";
    }

    public static final String tagFavLogs(String postId) {
        return HOST + "api/recordlabelpost/" + postId + "/favlogs/";
    }

    public static final String tagCircleComment(String postId) {
        return HOST + "api/recordlabelpost/" + postId + "/comments/";
    }

    public static final String tagCircleAddComment(String postId) {
        return HOST + "api/recordlabelpost/" + postId + "/comment/create/";
    }

    /**
     * Comment actions here use the comment id alone, matching the circlepost/comment/ forms.
     */
    public static final String tagCircleDeleteComment(String commentId) {
        return HOST + "api/recordlabelpost/comment/" + commentId + "/delete/";
    }

    public static final String tagCircleFavComment(String commentId) {
        return HOST + "api/recordlabelpost/comment/" + commentId + "/fav/";
    }

    public static final String tagCircleUnFavComment(String commentId) {
        return HOST + "api/recordlabelpost/comment/" + commentId + "/unfav/";
    }

    public static final String tagCircleSonComment(String commentId) {
        return HOST + "api/recordlabelpost/comment/" + commentId + "/comments/";
    }

    //举报（新版：type 为对象类型，"0" 动态/音频，"3" 用户）
    public static final String report(String type, String id) {
        // Both arguments become path segments in the order type, then id. For example, type 3 and
        // id 15 yield HOST + api/report/3/15/.
        return HOST + "api/report/" + type + "/" + id + "/";
    }

}
