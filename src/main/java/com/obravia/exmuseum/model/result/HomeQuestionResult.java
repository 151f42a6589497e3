/*
 * Groups the lists for the topic home screen: newest, official, recommended and personal topic
 * lists of Qa, plus a tag list of QaTag. Each list is stored and returned by reference, so changes
 * made through a getter's result are seen by every holder, and any list never set stays null.
 */
package com.obravia.exmuseum.model.result;

import com.obravia.exmuseum.model.Qa;
import com.obravia.exmuseum.model.data.QaTag;

import java.util.List;

public class HomeQuestionResult {

    /**
     * 最新话题
     */
    private List<Qa> newest_topics;
    /**
     * 官方精品话题
     */
    private List<Qa> official_topics;
    /**
     * 博物君推荐话题
     */
    private List<Qa> recommend_topics;
    /**
     * 您可能感兴趣的(自己浏览/专注)话题
     */
    private List<Qa> personal_topics;
    /**
     * 标签集
     */
    private List<QaTag> topiclabels;

    /**
     * Accessor names keep the underscore form of their fields, such as getNewest_topics for
     * newest_topics, so renaming a field means renaming its pair too.
     */
    public List<Qa> getNewest_topics() {
        return newest_topics;
    }

    public void setNewest_topics(List<Qa> newest_topics) {
        this.newest_topics = newest_topics;
    }

    public List<Qa> getOfficial_topics() {
        return official_topics;
    }

    public void setOfficial_topics(List<Qa> official_topics) {
        this.official_topics = official_topics;
    }

    public List<Qa> getRecommend_topics() {
        return recommend_topics;
    }

    public void setRecommend_topics(List<Qa> recommend_topics) {
        this.recommend_topics = recommend_topics;
    }

    public List<Qa> getPersonal_topics() {
        return personal_topics;
    }

    public void setPersonal_topics(List<Qa> personal_topics) {
        this.personal_topics = personal_topics;
    }

    public List<QaTag> getTopiclabels() {
        return topiclabels;
    }

    public void setTopiclabels(List<QaTag> topiclabels) {
        this.topiclabels = topiclabels;
    }
}
