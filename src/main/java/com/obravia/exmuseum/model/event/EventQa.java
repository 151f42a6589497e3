/*
 * Carries one change as a plain value object: a qaId, a replyId, and an action code telling
 * whether a comment or a like was added or deleted.
 */
package com.obravia.exmuseum.model.event;

public class EventQa {

    /**
     * 评论新增
     */
    public static final int TYPE_COMMMENT_ADD = 0;
    /**
     * 评论删除
     */
    public static final int TYPE_COMMMENT_DELETE = 1;
    /**
     * 点赞新增
     */
    public static final int TYPE_LIKE_ADD = 2;
    /**
     * 点赞删除
     */
    public static final int TYPE_LIKE_DELETE = 3;

    private String qaId;

    private String replyId;

    /**
     * Meant to hold TYPE_COMMMENT_ADD (0) through TYPE_LIKE_DELETE (3); neither the constructor
     * nor the setter checks that range.
     */
    private int actionType;

    public EventQa(String qaId, String replyId, int actionType) {
        this.qaId = qaId;
        this.replyId = replyId;
        this.actionType = actionType;
    }

    public String getQaId() {
        return qaId;
    }

    public void setQaId(String qaId) {
        this.qaId = qaId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
