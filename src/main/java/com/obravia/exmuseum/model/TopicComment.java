package com.obravia.exmuseum.model;

import java.util.List;

/**
 * 回答下的评论列表
 */
public class TopicComment {
    private List<CommentListBean> comment_list;

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    /** The same comment row as under an archive. */
    public static class CommentListBean extends Comment.CommentListBean {
    }
}
