/*
 * Holds one chat thread: a block flag, the user id, and the message history as a list of Chat, all
 * through plain accessors.
 */
package com.obravia.exmuseum.model;

import java.util.List;

public class ChatData {

    private boolean block_flag;
    private String user_id;
    /**
     * Null until set. The getter returns this same list, so callers share it and can change it.
     */
    private List<Chat> chat_history;

    public boolean isBlock_flag() {
        return block_flag;
    }

    public void setBlock_flag(boolean block_flag) {
        this.block_flag = block_flag;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public List<Chat> getChat_history() {
        return chat_history;
    }

    public void setChat_history(List<Chat> chat_history) {
        this.chat_history = chat_history;
    }
}
