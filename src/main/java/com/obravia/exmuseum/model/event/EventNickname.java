/*
 * Carries the new nickname, set once in the constructor and read-only afterwards.
 */
package com.obravia.exmuseum.model.event;

/**
 * 修改昵称后发出的事件
 */
public class EventNickname {
    private String nickname;

    public EventNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
