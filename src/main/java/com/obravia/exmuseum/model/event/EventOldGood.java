/*
 * Same shape as EventArchive but a distinct type; id and action code are fixed at construction,
 * and the code is not range-checked.
 */
package com.obravia.exmuseum.model.event;

/**
 * 旧物的评论数、点赞数变化的事件：actionType 含义同 EventArchive
 */
public class EventOldGood {
    private String id;
    private int actionType;

    public EventOldGood(String id, int actionType) {
        this.id = id;
        this.actionType = actionType;
    }

    public String getId() {
        return id;
    }

    public int getActionType() {
        return actionType;
    }
}
