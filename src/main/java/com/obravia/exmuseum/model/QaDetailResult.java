/*
 * Groups a Qa topic with two QaReply lists, a reply count and a flag, all passed through plain
 * accessors. Because it is Serializable, the whole object can be written only if Qa, QaReply and
 * the list implementations are serializable too.
 */
package com.obravia.exmuseum.model;

import java.io.Serializable;
import java.util.List;

public class QaDetailResult implements Serializable{
    /**
     * The codes 0 and 1 are not stored in any field of this class, so callers keep and compare
     * them separately.
     */
    public static final int TYPE_WONDERFUL = 0;//精彩留言
    public static final int TYPE_SHARED = 1;//分享详情

    private boolean hottest_displayed;
    /**
     * topic_reply_cnt is stored on its own, so it can differ from the size of topic_reply_list.
     */
    private int topic_reply_cnt;
    private Qa topic;
    private List<QaReply> topic_reply_list;
    private List<QaReply> hottest_list;

    public boolean isHottest_displayed() {
        return hottest_displayed;
    }

    public void setHottest_displayed(boolean hottest_displayed) {
        this.hottest_displayed = hottest_displayed;
    }

    public int getTopic_reply_cnt() {
        return topic_reply_cnt;
    }

    public void setTopic_reply_cnt(int topic_reply_cnt) {
        this.topic_reply_cnt = topic_reply_cnt;
    }

    public Qa getTopic() {
        return topic;
    }

    public void setTopic(Qa topic) {
        this.topic = topic;
    }

    public List<QaReply> getTopic_reply_list() {
        return topic_reply_list;
    }

    public void setTopic_reply_list(List<QaReply> topic_reply_list) {
        this.topic_reply_list = topic_reply_list;
    }

    public List<QaReply> getHottest_list() {
        return hottest_list;
    }

    public void setHottest_list(List<QaReply> hottest_list) {
        this.hottest_list = hottest_list;
    }


}
