/*
 * Models one direct message, both as received and as built locally before sending. id, img_url,
 * collection and topic have only getters. Content type, text, time, author and the local image
 * have setters, so an outgoing message can be assembled and then marked by its delivery flags.
 */
package com.obravia.exmuseum.model;

import android.net.Uri;

/**
 * 一条私信：content_type 200 文字，201 图片，202 分享话题，203 分享档案
 * 本地刚发出的消息带 localImage，发送失败置 succeed=false，被对方拒收置 rejection=true
 */
public class Chat {
    private String id;
    private String content_type;
    private String text;
    private String img_url;
    private String create_at;
    private Author author;
    private ArchiveResult collection;
    private Qa topic;
    private Uri localImage;
    /**
     * Starts true, so any message that is never marked counts as sent, including every received
     * one. Calling setSucceed(false) is the only way it becomes false.
     */
    private boolean succeed = true;
    private boolean rejection;

    public String getId() {
        return id;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public ArchiveResult getCollection() {
        return collection;
    }

    public Qa getTopic() {
        return topic;
    }

    public Uri getLocalImage() {
        return localImage;
    }

    public void setLocalImage(Uri localImage) {
        this.localImage = localImage;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public boolean isRejection() {
        return rejection;
    }

    public void setRejection(boolean rejection) {
        this.rejection = rejection;
    }
}
