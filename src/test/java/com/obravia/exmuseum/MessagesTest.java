/*
 * Exercises the messaging side of the app end to end against the test server. It covers the
 * conversation list with paging and unread counts; chats with sending, refusing and clearing;
 * notices; follower, like and comment lists; and JPush registration and notification handling.
 * seedUsers looks up three fixture users before each test, and helpers such as says, notice and
 * myPost write straight into the store. Each test therefore seeds its data first and only then
 * logs in and opens the screens that load it. Notification tests skip the push service: they
 * broadcast the intents its receiver gets and then idle the main looper.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.obravia.exmuseum.controller.activity.ChatActivity;
import com.obravia.exmuseum.controller.activity.ChatSettingActivity;
import com.obravia.exmuseum.controller.activity.CommentActivity;
import com.obravia.exmuseum.controller.activity.DynamicsActivity;
import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.controller.activity.FavLogLikeActivity;
import com.obravia.exmuseum.controller.activity.FocusDynamicActivity;
import com.obravia.exmuseum.controller.activity.LikeMineActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.MessageCenterActivity;
import com.obravia.exmuseum.controller.activity.OldGoodsCommentActivity;
import com.obravia.exmuseum.controller.activity.QuestionDetailActivity;
import com.obravia.exmuseum.controller.activity.RecCommentActivity;
import com.obravia.exmuseum.controller.activity.SystemMessageActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivityV2;
import com.obravia.exmuseum.controller.activity.TopicDetailActivity;
import com.obravia.exmuseum.controller.dialog.CommonDialog;
import com.obravia.exmuseum.controller.fragment.MessageCenterFragment;
import com.obravia.exmuseum.controller.fragment.UserInfoFragment2;
import com.obravia.exmuseum.widget.SwitchButton;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Jobs I1–I13, K6, K7: the messages tab, chats, notices, push registration and opening a notification. */
public class MessagesTest extends AppTestBase {
    /**
     * The signed-in user and two others, looked up again in seedUsers before each test.
     */
    private Store.User me, xiaoman, ayuan;

    @Before
    public void seedUsers() {
        me = server.store.userByMobile("13800000000");
        xiaoman = server.store.userByMobile("13900000001");
        ayuan = server.store.userByMobile("13900000002");
    }

    /**
     * Finds a seeded archive by name and fails the test if there is none.
     */
    private Store.Archive archive(String name) {
        for (Store.Archive a : server.store.archives) if (a.name.equals(name)) return a;
        throw new AssertionError("no archive " + name);
    }

    /** A circle post of mine (in no circle) with the given likers. */
    private Store.Post myPost(String body, Store.User... likers) {
        // Each liker id maps to a like time in favs, and the empty circleId puts the post in no
        // circle.
        Store.Post p = new Store.Post();
        p.id = server.store.nextId();
        p.circleId = "";
        p.authorId = me.id;
        p.body = body;
        p.create_at = Store.now(60);
        for (Store.User u : likers) p.favs.put(u.id, Store.now(1));
        server.store.posts.add(p);
        return p;
    }

    /**
     * Appends a chat message stamped Store.now(0). The order of calls is the order of the store's
     * chats list, which tests read by index.
     */
    private Store.Chat says(Store.User from, Store.User to, String text) {
        Store.Chat c = new Store.Chat();
        c.id = server.store.nextId();
        c.from = from.id;
        c.to = to.id;
        c.text = text;
        c.create_at = Store.now(0);
        server.store.chats.add(c);
        return c;
    }

    /** 登录 → 消息 tab，等会话列表显示出 text */
    private View openMessagesTab(MainActivity main, String text) throws Exception {
        // After switching tabs, searches the fragment manager for the MessageCenterFragment. The
        // wait for text makes sure its list has loaded before the view is returned.
        click(main, R.id.llMessage);
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MessageCenterFragment) {
                View tab = f.getView();
                waitFor("the conversations", () -> shows(tab, text));
                return tab;
            }
        throw new AssertionError("no messages tab");
    }

    /** The list row (a direct child of list) that shows text. */
    private static View row(ListView list, String text) {
        // Only rows attached to the ListView are its children, so a row scrolled out of view is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        throw new AssertionError("no row shows " + text);
    }

    /** 消息 tab → 点 nickname 的会话 → 私信页，等聊天记录显示出 text */
    private ChatActivity openChat(String nickname, String text) throws Exception {
        ListView list = openMessagesTab(loginToMain(), nickname).findViewById(R.id.listview);
        View r = row(list, nickname);
        // Clicks the row through the list with its position, so the list's item click handler
        // runs.
        list.performItemClick(r, list.getPositionForView(r), 0);
        ChatActivity chat = open(ChatActivity.class);
        waitFor("the chat", () -> shows(chat, text));
        return chat;
    }

    /** 私信页右上角 → 私信设置 */
    private ChatSettingActivity openChatSettings(ChatActivity chat) {
        // The chat's top-right btnConfirm is the entry to the chat settings.
        click(chat, R.id.btnConfirm);
        return open(ChatSettingActivity.class);
    }

    /**
     * Adds a notice addressed to me, with the given kind, type and body and a fresh id.
     */
    private Store.Notice notice(String kind, String type, String body) {
        Store.Notice n = new Store.Notice();
        n.id = server.store.nextId();
        n.to = me.id;
        n.kind = kind;
        n.type = type;
        n.body = body;
        n.create_at = Store.now(0);
        server.store.notices.add(n);
        return n;
    }

    private Store.Chat lastChat() {
        // The latest chat in insertion order, where a sent message is appended.
        return server.store.chats.get(server.store.chats.size() - 1);
    }

    @Test
    public void messagesTabListsConversationsPageByPageWithUnreadCounts() throws Exception {
        says(xiaoman, me, "在吗？");
        says(xiaoman, me, "想看看你的老照片");
        says(me, ayuan, "周末见");
        // Ten more users send one message each. With xiaoman's and ayuan's conversations that
        // makes twelve, more than one page.
        for (int i = 0; i < 10; i++) {
            Store.User u = server.store.addUser("1360000000" + i);
            u.nickname = "旧友" + i;
            says(u, me, "好久不见" + i);
        }
        MainActivity main = loginToMain();
        View tab = openMessagesTab(main, "好久不见9");
        TextView badge = main.findViewById(R.id.tvUnRead);
        // The unread total is 12: two from xiaoman plus one from each of the ten. The message sent
        // to ayuan is not counted.
        waitFor("the tab's unread badge", () -> "12".equals(badge.getText().toString()));
        settle(); // the tab's own reload answers first: it would drop a next page loaded before it
        ListView list = tab.findViewById(R.id.listview);
        // xiaoman's conversation is on a later page, so its text is not shown yet.
        assertFalse(shows(tab, "想看看你的老照片"));
        // Selecting near the end triggers the next page, after which the adapter count reaches 14.
        list.setSelection(list.getCount() - 2);
        waitFor("the next page", () -> list.getCount() == 14);
        // Scrolling again brings the new rows into view, because shows sees only attached rows.
        list.setSelection(list.getCount() - 2);
        waitFor("its rows", () -> shows(tab, "想看看你的老照片"));
        // xiaoman's two unread messages are counted on her row.
        assertEquals("2", ((TextView) row(list, "小满").findViewById(R.id.tvNum)).getText().toString());
        assertTrue(shows(tab, "周末见"));
    }

    @Test
    public void theMessageCenterScreenListsConversationsAndNewFollowers() throws Exception {
        says(xiaoman, me, "在吗？");
        server.store.following(ayuan.id).add(me.id);
        MainActivity main = loginToMain();
        // Started directly through Robolectric instead of with a tap.
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class, new Intent(main, MessageCenterActivity.class)).setup().get();
        waitFor("the conversations", () -> shows(center, "在吗？") && shows(center, "小满"));
        // One new follower: ayuan follows me.
        assertEquals("1", ((TextView) center.findViewById(R.id.tvFollowNum)).getText().toString());
    }

    @Test
    public void deletingAConversationRemovesItFromMySideOnly() throws Exception {
        says(xiaoman, me, "在吗？");
        says(ayuan, me, "周末见");
        MainActivity main = loginToMain();
        View tab = openMessagesTab(main, "在吗？");
        row(tab.findViewById(R.id.listview), "小满").findViewById(R.id.ivDelete).performClick();
        // Iterates a copy, so the loop is not disturbed if the click changes the shown dialogs.
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) if (d instanceof CommonDialog && d.isShowing()) d.findViewById(R.id.btnConfirm).performClick();
        waitFor("the list without it", () -> !shows(tab, "在吗？"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(main.getLoadingDialog().isShowing());
        assertTrue(shows(tab, "周末见"));
        // Deletion is recorded per user in the chat's hidden set: my id is added, and the other
        // side keeps the conversation.
        assertTrue(server.store.chats.get(0).hidden.contains(me.id));
        assertFalse(server.store.chats.get(0).hidden.contains(xiaoman.id));
    }

    @Test
    public void aChatOpensAtItsNewestMessagesMarksThemReadAndLoadsOlderOnTop() throws Exception {
        // Every third message is from me to xiaoman and the rest are hers to me; for example, i =
        // 3 is mine and i = 4 is hers.
        for (int i = 1; i <= 12; i++) says(i % 3 == 0 ? me : xiaoman, i % 3 == 0 ? xiaoman : me, "第" + i + "句");
        ChatActivity chat = openChat("小满", "第12句");
        ListView list = chat.findViewById(R.id.listview);
        // The first page holds only the newest messages, so message 2 is not shown.
        assertFalse(shows(chat, "第2句"));
        // Opening the chat marks exactly the messages addressed to me as read and leaves mine to
        // her unread.
        for (Store.Chat c : server.store.chats) assertEquals(c.to.equals(me.id), c.read);
        // Scrolls to the top on every poll until message 1 appears, since each scroll can load one
        // older page.
        waitFor("the older messages", () -> {
            list.setSelection(0);
            return shows(chat, "第1句");
        });
        // All twelve messages are in the adapter once the older pages have loaded.
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void aChatOpensFromAUsersPageOnlyOnceIFollowThem() throws Exception {
        says(xiaoman, me, "关注我就能私信啦");
        ListView list = openMessagesTab(loginToMain(), "小满").findViewById(R.id.listview);
        row(list, "小满").findViewById(R.id.sdvHead).performClick();
        ThemPageActivity page = open(ThemPageActivity.class);
        waitFor("her page", () -> shows(page, "双鱼座"));
        click(page, R.id.ivSend);
        // Without a follow, send does not start a chat. A CommonDialog offering to follow appears
        // instead, and it is confirmed next.
        assertFalse(isNext(ChatActivity.class));
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) if (d instanceof CommonDialog && d.isShowing()) d.findViewById(R.id.btnConfirm).performClick();
        waitFor("the follow", () -> server.store.following(me.id).contains(xiaoman.id) && "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        click(page, R.id.ivSend);
        ChatActivity chat = open(ChatActivity.class);
        waitFor("the chat", () -> shows(chat, "关注我就能私信啦"));
    }

    @Test
    public void aTextIsSentAndStoredButAnEmptyOneIsNot() throws Exception {
        says(xiaoman, me, "在吗？");
        ChatActivity chat = openChat("小满", "在吗？");
        ListView list = chat.findViewById(R.id.listview);
        // Sending with an empty box adds nothing, so the adapter keeps its single message.
        click(chat, R.id.ivSend);
        assertEquals(1, list.getAdapter().getCount());
        type(chat, R.id.etSpeak, "在的，你说");
        click(chat, R.id.ivSend);
        waitFor("the message stored", () -> server.store.chats.size() == 2);
        assertEquals("在的，你说", lastChat().text);
        assertEquals(me.id, lastChat().from);
        assertEquals(xiaoman.id, lastChat().to);
        waitFor("the chat reloaded", () -> shows(chat, "在的，你说"));
        // The input box is cleared after a successful send.
        assertEquals("", ((TextView) chat.findViewById(R.id.etSpeak)).getText().toString());
    }

    @Test
    public void aTextToSomeoneWhoRefusesMyMessagesIsMarkedRejected() throws Exception {
        says(xiaoman, me, "别再发了");
        // xiaoman's block set holds my id, so she refuses my messages.
        server.store.blocks.put(xiaoman.id, new HashSet<>(Collections.singleton(me.id)));
        ChatActivity chat = openChat("小满", "别再发了");
        type(chat, R.id.etSpeak, "为什么？");
        click(chat, R.id.ivSend);
        ListView list = chat.findViewById(R.id.listview);
        waitFor("the rejection", () -> visible(chat, R.id.tvRejection));
        assertTrue(row(list, "为什么？").findViewById(R.id.ivError).isShown());
        // The refused text is not stored, and only the seeded message remains.
        assertEquals(1, server.store.chats.size());
    }

    @Test
    public void aPickedImageIsUploadedAndSent() throws Exception {
        says(xiaoman, me, "发张照片看看");
        ChatActivity chat = openChat("小满", "发张照片看看");
        // Storage permissions are granted so that the image picker can open.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(chat, R.id.ivUploadImage);
        File photo = image("chat.png");
        pick(chat, photo);
        waitFor("the image stored and sent", () -> server.store.chats.size() == 2 && !chat.getLoadingDialog().isShowing());
        // The store records content_type 201 for this message, and the bytes stored under its
        // img_url equal the picked file.
        assertEquals("201", lastChat().content_type);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.store.files.get(lastChat().img_url));
    }

    @Test
    public void refusingSomeonesMessagesIsStoredShownAndUndone() throws Exception {
        says(xiaoman, me, "在吗？");
        ChatActivity chat = openChat("小满", "在吗？");
        ChatSettingActivity settings = openChatSettings(chat);
        settings.findViewById(R.id.switchButton).performClick();
        // Refusing adds xiaoman's id to my block set in the store.
        waitFor("the refusal", () -> server.store.blocks.get(me.id).contains(xiaoman.id));
        waitFor("its toast", () -> "已拒收对方的私信".equals(ShadowToast.getTextOfLatestToast()));
        settings.finish();
        // Settings are closed and reopened on every poll until the reopened switch is checked,
        // which shows the chat has reloaded the refusal. The array keeps the last switch opened,
        // for the undo.
        SwitchButton[] again = new SwitchButton[1];
        waitFor("the chat to know it", () -> (again[0] = openChatSettings(chat).findViewById(R.id.switchButton)).isChecked());
        again[0].performClick();
        waitFor("the refusal undone", () -> !server.store.blocks.get(me.id).contains(xiaoman.id));
    }

    @Test
    public void aRefusedBlockTurnsTheSwitchBack() throws Exception {
        says(xiaoman, me, "在吗？");
        SwitchButton sw = openChatSettings(openChat("小满", "在吗？")).findViewById(R.id.switchButton);
        // Removing xiaoman from the store makes the block request fail with the user-missing
        // toast, and the switch must then go back off.
        server.store.users.remove(xiaoman.id);
        sw.performClick();
        waitFor("the refusal", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sw.isChecked());
    }

    @Test
    public void clearingTheChatEmptiesItOnMySide() throws Exception {
        says(xiaoman, me, "在吗？");
        says(me, xiaoman, "在");
        ChatActivity chat = openChat("小满", "在吗？");
        ChatSettingActivity settings = openChatSettings(chat);
        click(settings, R.id.llDelete);
        waitFor("the settings closed", settings::isFinishing);
        waitFor("the chat emptied", () -> !shows(chat, "在吗？"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        for (Store.Chat c : server.store.chats) assertEquals(Collections.singleton(me.id), c.hidden);
    }

    @Test
    public void systemMessagesAreListedUnderTheirTabAndCleared() throws Exception {
        notice("system", "系统通知", "欢迎来到旧事馆");
        notice("system", "活动", "本周主题：老物件");
        // The topic row on the messages tab opens SystemMessageActivity, and its llSystem tab
        // lists the system notices.
        openMessagesTab(loginToMain(), "问答动态").findViewById(R.id.llTopic).performClick();
        SystemMessageActivity messages = open(SystemMessageActivity.class);
        click(messages, R.id.llSystem);
        waitFor("the system messages", () -> shows(messages, "欢迎来到旧事馆") && shows(messages, "本周主题：老物件"));
        assertTrue(shows(messages, "系统通知"));
        // Viewing them marks every notice in the store as read.
        waitFor("them cleared", () -> server.store.notices.stream().allMatch(n -> n.read));
    }

    @Test
    public void topicRepliesAreCountedListedAndReadOnOpen() throws Exception {
        Store.Question x = new Store.Question();
        x.id = server.store.nextId();
        x.authorId = me.id;
        x.title = "老照片该怎么保存？";
        x.create_at = Store.now(0);
        server.store.questions.add(x);
        // A topic notice of type 17 from xiaoman, pointing at my question and a reply id.
        Store.Notice n = notice("topic", "17", "放进密封袋，再加干燥剂。");
        n.by = xiaoman.id;
        n.topicId = x.id;
        n.replyId = server.store.nextId();
        View tab = openMessagesTab(loginToMain(), "问答动态");
        TextView count = tab.findViewById(R.id.tvTopicNum);
        waitFor("the topic count", () -> count.isShown() && "1".equals(count.getText().toString()));
        tab.findViewById(R.id.llTopic).performClick();
        SystemMessageActivity messages = open(SystemMessageActivity.class);
        waitFor("the reply", () -> shows(messages, "放进密封袋，再加干燥剂。"));
        assertTrue(shows(messages, "回答了你的提问"));
        assertTrue(shows(messages, "老照片该怎么保存？"));
        waitFor("it read", () -> n.read);
        // Once the notice is read, the tab hides its count.
        waitFor("the tab's count gone", () -> count.getVisibility() == View.GONE);
    }

    @Test
    public void theProfileMessageDotFollowsUnreadSystemMessages() throws Exception {
        // A notice that is already read must leave no dot; an unread one added later must show it.
        notice("system", "系统通知", "欢迎来到旧事馆").read = true;
        MainActivity main = loginToMain();
        UserInfoFragment2 profile = new UserInfoFragment2();
        // The profile fragment is added by hand so that its dot view can be watched.
        main.getSupportFragmentManager().beginTransaction().add(R.id.flContainer, profile).commitNow();
        View dot = profile.getView().findViewById(R.id.ivMessage);
        // Each tab click is used to trigger a reload of the unread state.
        click(main, R.id.llDocument);
        waitFor("no dot", () -> dot.getVisibility() == View.GONE);
        notice("system", "活动", "本周主题：老物件");
        click(main, R.id.llDocument);
        waitFor("the dot", () -> dot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theProfileMessagesRowOpensTheMessages() throws Exception {
        says(xiaoman, me, "在吗？");
        MainActivity main = loginToMain();
        UserInfoFragment2 profile = new UserInfoFragment2();
        main.getSupportFragmentManager().beginTransaction().add(R.id.flContainer, profile).commitNow();
        shadowOf(Looper.getMainLooper()).idle(); // the last tap's debounce
        profile.getView().findViewById(R.id.llMessage).performClick();
        MessageCenterActivity center = open(MessageCenterActivity.class);
        waitFor("the conversations", () -> shows(center, "在吗？"));
    }

    @Test
    public void loginRegistersThePushIdAndAliasAndLogoutClearsThem() throws Exception {
        SharedPreferences jpush = app().getSharedPreferences("jpush", Context.MODE_PRIVATE);
        // Seeds the registration id the app reads from the jpush preferences, written
        // synchronously before login.
        jpush.edit().putString("registration_id", "1a0018970a8b2c3d").commit();
        MainActivity main = loginToMain();
        // Login must send the id to the server, stored per user, and set my id as the alias.
        waitFor("the push registration", () -> "1a0018970a8b2c3d".equals(server.store.pushIds.get(me.id)));
        assertEquals(me.id, jpush.getString("alias", ""));
        click(openSettings(main), R.id.llQuit);
        // Logout must remove the alias and stop push.
        waitFor("the alias cleared", () -> !jpush.contains("alias"));
        assertTrue(JPushInterface.isPushStopped(app()));
    }

    /** What JPush's service sends the app's receiver for a notification with these extras. */
    private void notification(String action, String extras) {
        // The broadcast carries the app's package as its category, a notification id and the
        // extras. Idling the looper lets the receiver run before the caller checks.
        app().sendBroadcast(new Intent(action).addCategory(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOpenedNotificationOpensTheScreenForItsType() {
        // Each row holds the extras JSON with single quotes, the expected activity, and an
        // optional extra key and value to check. The im_msg rows are routed by content_type and,
        // for 202, by the topic's is_official flag.
        Object[][] cases = {
                {"{type:'follow'}", DynamicsActivity.class, null, null},
                {"{type:'comment'}", DynamicsActivity.class, null, null},
                {"{type:'update',archive_id:'7'}", FileDetailActivity.class, null, null},
                {"{type:'comment_to',archive_id:'7'}", CommentActivity.class, "extra_article_id", "7"},
                {"{type:'item_comment',archive_id:'7',item_id:'8'}", CommentActivity.class, "extra_old_good_id", "8"},
                {"{type:'message'}", SystemMessageActivity.class, null, null},
                {"{type:'topic_comment',topic_id:'9',topic_reply_id:'10'}", OldGoodsCommentActivity.class, "extra_reply_id", "10"},
                {"{type:'im_msg',content_type:'203',collection:{archive:{archive_id:'7'},author:{nickname:'小满'}}}", FileDetailActivity.class, "extra_id", "7"},
                {"{type:'im_msg',content_type:'202',topic:{id:'9',is_official:true}}", TopicDetailActivity.class, "extra_id", "9"},
                {"{type:'im_msg',content_type:'202',topic:{id:'9'}}", QuestionDetailActivity.class, "extra_id", "9"},
                {"{type:'im_msg',content_type:'200',sender_id:'102',nickname:'小满'}", ChatActivity.class, "extra_user_id", "102"},
                {"{type:'follow_user'}", FocusDynamicActivity.class, null, null},
                {"{type:'add_reply',topic_id:'9'}", QuestionDetailActivity.class, "extra_id", "9"},
                {"{type:'lottery'}", MainActivity.class, null, null}};
        for (Object[] c : cases) {
            // Single quotes are turned into double quotes so that the extras are standard JSON.
            notification(JPushInterface.ACTION_NOTIFICATION_OPENED, ((String) c[0]).replace('\'', '"'));
            // Takes the next started activity, which also removes it, so the next case sees only
            // its own.
            Intent opened = shadowOf(app()).getNextStartedActivity();
            // The extras string is the failure message, so it names the failing case.
            assertEquals((String) c[0], ((Class<?>) c[1]).getName(), opened.getComponent().getClassName());
            if (c[2] != null) assertEquals((String) c[0], c[3], opened.getStringExtra((String) c[2]));
        }
    }

    @Test
    public void aMessageNotificationWhileItsChatIsOpenAddsTheMessageToIt() throws Exception {
        says(xiaoman, me, "在吗？");
        ChatActivity chat = openChat("小满", "在吗？");
        says(xiaoman, me, "看到我的新故事了吗？");
        // The notification carries only the type and the sender id, so the open chat has to fetch
        // the new message from the store itself.
        notification(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"im_msg\",\"sender_id\":\"" + xiaoman.id + "\"}");
        waitFor("the new message", () -> shows(chat, "看到我的新故事了吗？"));
    }

    @Test
    public void newFollowersAreCountedListedAndSeen() throws Exception {
        // Two users follow me, so the count should read 2.
        server.store.following(xiaoman.id).add(me.id);
        server.store.following(ayuan.id).add(me.id);
        View tab = openMessagesTab(loginToMain(), "新的关注");
        TextView count = tab.findViewById(R.id.tvFollowNum);
        waitFor("the followers count", () -> count.isShown() && "2".equals(count.getText().toString()));
        tab.findViewById(R.id.llFollow).performClick();
        FocusDynamicActivity fans = open(FocusDynamicActivity.class);
        waitFor("the followers", () -> shows(fans, "小满") && shows(fans, "阿远"));
        // Opening the followers list records both as seen for me.
        waitFor("them seen", () -> server.store.seenFans.getOrDefault(me.id, Collections.emptySet()).size() == 2);
        waitFor("the tab's count gone", () -> count.getVisibility() == View.GONE);
    }

    @Test
    public void likesReceivedAreListedOnBothScreens() throws Exception {
        // A like on my archive from xiaoman and a like on my post from ayuan; each screen is
        // checked for them.
        archive("外婆的院子").favs.add(xiaoman.id);
        myPost("院子里的葡萄熟了", ayuan);
        MainActivity main = loginToMain();
        LikeMineActivity likes = Robolectric.buildActivity(LikeMineActivity.class, new Intent(main, LikeMineActivity.class)).setup().get();
        waitFor("the archive's like", () -> shows(likes, "小满") && shows(likes, "外婆的院子"));
        // Opening with null shows my own page.
        ThemPageActivityV2.open(main, null);
        ThemPageActivityV2 page = open(ThemPageActivityV2.class);
        waitFor("my page", () -> shows(page, "旧事馆长"));
        page.findViewById(R.id.clLike).performClick();
        FavLogLikeActivity log = open(FavLogLikeActivity.class);
        waitFor("both likes", () -> shows(log, "外婆的院子") && shows(log, "院子里的葡萄熟了"));
        assertTrue(shows(log, "喜欢了你的故事") && shows(log, "喜欢了你的动态"));
        assertTrue(shows(log, "小满") && shows(log, "阿远"));
    }

    @Test
    public void commentsReceivedOnMyPostsAreListed() throws Exception {
        Store.Post p = myPost("院子里的葡萄熟了");
        // A comment from xiaoman on my post, which the received-comments screen must list with her
        // name.
        Store.PostComment c = new Store.PostComment();
        c.id = server.store.nextId();
        c.authorId = xiaoman.id;
        c.content = "看起来好甜！";
        c.create_at = Store.now(0);
        p.comments.add(c);
        MainActivity main = loginToMain();
        RecCommentActivity comments = Robolectric.buildActivity(RecCommentActivity.class, new Intent(main, RecCommentActivity.class)).setup().get();
        waitFor("the comment", () -> shows(comments, "看起来好甜！"));
        assertTrue(shows(comments, "小满"));
    }
}
