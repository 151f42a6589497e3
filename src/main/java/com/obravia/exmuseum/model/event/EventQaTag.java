/*
 * Wraps a list of QaTag values in one object so it can be passed as a single value; the
 * constructor and setter keep the given list reference without copying it.
 */
package com.obravia.exmuseum.model.event;

import com.obravia.exmuseum.model.data.QaTag;

import java.util.List;

public class EventQaTag {
    private List<QaTag> qaTagList;

    public EventQaTag(List<QaTag> qaTagList) {
        this.qaTagList = qaTagList;
    }

    public List<QaTag> getQaTagList() {
        return qaTagList;
    }

    public void setQaTagList(List<QaTag> qaTagList) {
        this.qaTagList = qaTagList;
    }
}
