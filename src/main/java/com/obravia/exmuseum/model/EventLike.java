/*
 * Immutable event object that carries only the id given to its constructor.
 */
package com.obravia.exmuseum.model;

/**
 * 喜欢档案的事件，id 为档案 id
 */
public class EventLike {
    private String id;

    public EventLike(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
