/*
 * Holds the extra payload of a push notification as plain fields with getters only. Nothing in the
 * class writes them, so their values are whatever the JSON decoding supplied.
 */
package com.obravia.exmuseum.jpush;

import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.model.Qa;

/**
 * 推送通知附带的 extra（JSON），点开通知时按 type 决定打开哪个页面
 */
public class PushInfo {
    /**
     * Nothing here links the type to the other fields. Any reference field missing from the
     * payload stays null and is_official stays false, so readers must check a field before use.
     */
    private String type;
    private String archive_id;
    private String item_id;
    private String topic_id;
    private String topic_reply_id;
    private boolean is_official;
    /** 私信的内容类型，同 Chat */
    private String content_type;
    private ArchiveResult collection;
    private Qa topic;
    private String sender_id;
    private String nickname;

    public String getType() {
        return type;
    }

    public String getArchive_id() {
        return archive_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getTopic_reply_id() {
        return topic_reply_id;
    }

    public boolean isIs_official() {
        return is_official;
    }

    public String getContent_type() {
        return content_type;
    }

    public ArchiveResult getCollection() {
        return collection;
    }

    public Qa getTopic() {
        return topic;
    }

    public String getSender_id() {
        return sender_id;
    }

    public String getNickname() {
        return nickname;
    }
}
