/*
 * Wraps a list of ThemPage.TopicReplyListBean. The list is null until set, and the getter returns
 * it without copying.
 */
package com.obravia.exmuseum.model;

import java.util.List;

public class MineTopic {

    private List<ThemPage.TopicReplyListBean> topic_reply_list;

    public List<ThemPage.TopicReplyListBean> getTopic_reply_list() {
        return topic_reply_list;
    }

    public void setTopic_reply_list(List<ThemPage.TopicReplyListBean> topic_reply_list) {
        this.topic_reply_list = topic_reply_list;
    }

}
