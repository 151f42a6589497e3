/*
 * Receives JPush broadcasts and acts on each one according to its intent action. A tapped
 * notification has its extra JSON parsed into PushInfo with Gson, and the activity matching its
 * type is started. An arriving notification is cancelled, and a ChatData event is posted on the
 * default EventBus, only while the static isOpenChat flag is set; this receiver reads that flag
 * but never writes it. For all other actions the receiver only logs. Every action first builds a
 * log line of all extras through printBundle, and custom messages go to processCustomMessage,
 * whose body is empty.
 */
package com.obravia.exmuseum.jpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.obravia.exmuseum.APPConstant;
import com.obravia.exmuseum.controller.activity.ChatActivity;
import com.obravia.exmuseum.controller.activity.CommentActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.DynamicsActivity;
import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.controller.activity.FocusDynamicActivity;
import com.obravia.exmuseum.controller.activity.QuestionDetailActivity;
import com.obravia.exmuseum.controller.activity.SystemMessageActivity;
import com.obravia.exmuseum.controller.activity.OldGoodsCommentActivity;
import com.obravia.exmuseum.controller.activity.TopicDetailActivity;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.model.ChatData;
import com.obravia.exmuseum.util.LogUtils;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * One tag for every Logger call and for the Log.e in the catch, so all receiver output can be
     * filtered together.
     */
    private static final String TAG = "JPush";
    /**
     *是否在IM页面
     */
    public static boolean isOpenChat;

    /**
     * Dispatches JPush broadcasts by action. Everything runs inside one try whose catch only logs.
     * Any exception ends handling with the error logged and nothing opened, whether it comes from
     * missing extras, unparseable extra JSON or a null nested field.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs for every action before any branch, so each branch is logged with
            // its extras.
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                // The registration id is only logged here; nothing in this receiver stores it.
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                // processCustomMessage has an empty body, so a custom message ends after the log
                // line above.
                processCustomMessage(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the key is absent, so cancel would then target id
                // 0.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // While the chat screen is flagged open, the shown notification is removed at once
                // and subscribers get a ChatData event instead; otherwise the notification stays
                // in the tray.
                if (isOpenChat) {
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifactionId);
                    EventBus.getDefault().post(new ChatData());
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
                LogUtils.d(this, "推送json： " + json);
                Gson gson = new Gson();
                Intent jumpIntent = null;
                // Gson returns null for a null or empty string, which skips the whole block.
                // Malformed JSON throws and ends in the catch below.
                PushInfo pushInfo = gson.fromJson(json, PushInfo.class);
                if (pushInfo != null) {
                    // MainActivity is the fallback. It opens with no extras for any type not
                    // matched below, and for an im_msg whose collection or topic is missing.
                    jumpIntent = new Intent(context, MainActivity.class);
                    Bundle jumpExtras = new Bundle();
                    // An empty type returns before any activity starts. An unknown type still
                    // reaches the MainActivity fallback.
                    if (TextUtils.isEmpty(pushInfo.getType()))
                        return;
                    // Type matching is exact and case-sensitive. "follow" and "comment" open
                    // DynamicsActivity with no extras.
                    if (pushInfo.getType().equals("follow") || pushInfo.getType().equals("comment")) {
                        jumpIntent = new Intent(context, DynamicsActivity.class);
                    } else if (pushInfo.getType().equals("update")) {
                        jumpIntent = new Intent(context, FileDetailActivity.class);
                        // FileDetailActivity gets a partial ArchiveResult whose only content is a
                        // nested Archive carrying archive_id; every other field stays at its
                        // default.
                        ArchiveResult archiveResult = new ArchiveResult();
                        Archive archive = new Archive();
                        archive.setArchive_id(pushInfo.getArchive_id());
                        archiveResult.setArchive(archive);
                        jumpExtras.putSerializable("extra_datas", archiveResult);
                    } else if (pushInfo.getType().equals("comment_to")) {
                        jumpIntent = new Intent(context, CommentActivity.class);
                        // "comment_to" opens CommentActivity on the article id, with extra_is_go
                        // set to true in the merged bundle.
                        jumpExtras.putString("extra_article_id", pushInfo.getArchive_id());
                        jumpExtras.putBoolean("extra_is_go", true);
                    } else if (pushInfo.getType().equals("message")) {
                        jumpIntent = new Intent(context, SystemMessageActivity.class);
                        // The system tab is chosen through SystemMessageActivity's own constants
                        // rather than a literal key.
                        jumpIntent.putExtra(SystemMessageActivity.EXTRA_YTPE, SystemMessageActivity.TYPE_SYSTEM);
                    } else if (pushInfo.getType().equals("item_comment") || pushInfo.getType().equals("item_comment_to")) {
                        jumpIntent = new Intent(context, CommentActivity.class);
                        // The two ids go straight onto the intent, while extra_is_go goes into
                        // jumpExtras; all three arrive once the bundle is merged below.
                        jumpIntent.putExtra("extra_old_good_id", pushInfo.getItem_id());
                        jumpIntent.putExtra("extra_article_id", pushInfo.getArchive_id());
                        jumpExtras.putBoolean("extra_is_go", true);
                    } else if (pushInfo.getType().equals("topic_comment") || pushInfo.getType().equals("topic_comment_to")) {
                        jumpIntent = new Intent(context, OldGoodsCommentActivity.class);
                        // All four topic extras, extra_is_go included, go directly onto the
                        // intent, so jumpExtras stays empty for this type.
                        jumpIntent.putExtra("extra_topic_id", pushInfo.getTopic_id());
                        jumpIntent.putExtra("extra_reply_id", pushInfo.getTopic_reply_id());
                        jumpIntent.putExtra("extra_is_official", pushInfo.isIs_official());
                        jumpIntent.putExtra("extra_is_go", true);
                    } else if (pushInfo.getType().equals("im_msg")) {
                        // The constant is on the left of equals, so a null content_type does not
                        // throw; it matches neither this check nor the topic check and falls to
                        // the ChatActivity branch.
                        if (APPConstant.CONTENT_TYPE_ARCHIVE.equals(pushInfo.getContent_type())) {
                            if (pushInfo.getCollection() != null) {
                                jumpIntent = new Intent(context, FileDetailActivity.class);
                                // The archive id and three author fields are read through
                                // getArchive() and getAuthor(), which are not null-checked here.
                                jumpIntent.putExtra("extra_id", pushInfo.getCollection().getArchive().getArchive_id());
                                jumpIntent.putExtra("extra_nickname", pushInfo.getCollection().getAuthor().getNickname());
                                jumpIntent.putExtra("extra_constellation", pushInfo.getCollection().getAuthor().getConstellation());
                                jumpIntent.putExtra("extra_gender", pushInfo.getCollection().getAuthor().getGender());
                            }
                        } else if (APPConstant.CONTENT_TYPE_TOPIC.equals(pushInfo.getContent_type())) {
                            if (pushInfo.getTopic() != null) {
                                // An official topic opens TopicDetailActivity and any other topic
                                // opens QuestionDetailActivity; both receive the topic id under
                                // "extra_id".
                                if (pushInfo.getTopic().isIs_official()) {
                                    jumpIntent = new Intent(context, TopicDetailActivity.class);
                                    jumpIntent.putExtra("extra_id", pushInfo.getTopic().getId());
                                } else {
                                    jumpIntent = new Intent(context, QuestionDetailActivity.class);
                                    jumpIntent.putExtra("extra_id", pushInfo.getTopic().getId());
                                }
                            }
                        } else {
                            // Any other content_type, including null, opens a chat with the
                            // sender, passing the sender's id and nickname.
                            jumpIntent = new Intent(context, ChatActivity.class);
                            jumpIntent.putExtra("extra_user_id", pushInfo.getSender_id());
                            jumpIntent.putExtra("extra_user_name", pushInfo.getNickname());
                        }
                    } else if (pushInfo.getType().equals("follow_user")) {
                        jumpIntent = new Intent(context, FocusDynamicActivity.class);
                    } else if (pushInfo.getType().equals("add_reply")) {
                        jumpIntent = new Intent(context, QuestionDetailActivity.class);
                        // "add_reply" uses the flat topic_id field, not the nested topic object
                        // that im_msg reads.
                        jumpIntent.putExtra("extra_id", pushInfo.getTopic_id());
                    }

                    // Extras are put either into jumpExtras or straight onto jumpIntent. Both
                    // reach the activity because jumpExtras is merged here, and a jumpExtras key
                    // replaces a direct extra of the same name.
                    jumpIntent.putExtras(jumpExtras);
                    // A receiver's context is not an Activity, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context;
                    // without it startActivity throws.
                    jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(jumpIntent);
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // If the extra is absent the state defaults to false, which logs as disconnected.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Passing the exception to Log.e writes its stack trace along with the action.
            Log.e(TAG, "[MyReceiver] onReceive failed for " + intent.getAction(), e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Only the notification id and the connection flag are read with their typed getters.
        // Every other key is read with getString, so a non-String value prints as null.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty or absent extra adds nothing to the result and logs a separate info
                // line instead.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON key gets its own line. For {"type":"follow"} the line
                    // ends in "value: [type - follow]", and a nested object prints as its JSON
                    // text through optString.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse error leaves this key out of the result, and the loop carries on
                    // with the remaining keys.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        // An empty bundle gives an empty string.
        return sb.toString();
    }

    /**
     * Receives the context and extras of a custom message; the body is empty, so nothing happens
     * after onReceive logs the message.
     */
    private void processCustomMessage(Context context, Bundle bundle) {

    }
}
