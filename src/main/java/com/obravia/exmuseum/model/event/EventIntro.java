/*
 * Carries the new introduction text, fixed at construction and read through getContent.
 */
package com.obravia.exmuseum.model.event;

/**
 * 修改简介后发出的事件
 */
public class EventIntro {
    private String content;

    public EventIntro(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
