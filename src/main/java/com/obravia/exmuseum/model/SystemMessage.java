/*
 * Holds an unread flag and a list of message rows; neither the outer class nor MsgListBean has
 * setters, so both are read-only here. msg_type and create_at stay raw strings that callers must
 * interpret themselves.
 */
package com.obravia.exmuseum.model;

import java.util.List;

/**
 * 系统消息；unread 表示有未读
 */
public class SystemMessage {
    private boolean unread;
    private List<MsgListBean> msg_list;

    public boolean isUnread() {
        return unread;
    }

    public List<MsgListBean> getMsg_list() {
        return msg_list;
    }

    public static class MsgListBean {
        private String message_id;
        private String msg_type;
        private String body;
        private String create_at;

        public String getMessage_id() {
            return message_id;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public String getBody() {
            return body;
        }

        public String getCreate_at() {
            return create_at;
        }
    }
}
