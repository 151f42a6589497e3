/*
 * Holds a list of dynamics rows, each describing one event on a topic or reply. dynamic_type is a
 * String, so the numeric type codes must be matched as text such as "11", not as ints. The acting
 * user is carried inline (user_id, author_name, img_url, constellation) rather than as an Author.
 * A row can embed both the Qa topic and the QaReply.
 */
package com.obravia.exmuseum.model;

import java.util.List;

/**
 * 问答动态消息；dynamic_type 11、17 显示回答内容，12、13 显示评论
 */
public class TopicMessage {
    private List<DynamicsBean> dynamics;

    public List<DynamicsBean> getDynamics() {
        return dynamics;
    }

    public static class DynamicsBean {
        private String id;
        private String dynamic_type;
        private String user_id;
        private String author_name;
        private String img_url;
        private String constellation;
        /**
         * Plain comment text, separate from the embedded reply; nothing here links the two.
         */
        private String comment;
        private String create_at;
        private Qa topic;
        private QaReply reply;

        public String getId() {
            return id;
        }

        public String getDynamic_type() {
            return dynamic_type;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getComment() {
            return comment;
        }

        public String getCreate_at() {
            return create_at;
        }

        public Qa getTopic() {
            return topic;
        }

        public QaReply getReply() {
            return reply;
        }
    }
}
