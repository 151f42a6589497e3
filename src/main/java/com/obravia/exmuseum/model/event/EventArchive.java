/*
 * Immutable once built: the constructor sets the id and the action code, and nothing checks the
 * code's range.
 */
package com.obravia.exmuseum.model.event;

/**
 * 档案的评论数、点赞数变化的事件：actionType 0 新增评论，1 删除评论，2 点赞，3 取消点赞
 */
public class EventArchive {
    private String id;
    private int actionType;

    public EventArchive(String id, int actionType) {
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
