/*
 * Pairs a new_message flag with a user id. The flag reads false until set, so an unset result
 * reports no new message.
 */
package com.obravia.exmuseum.model;

public class NewFollowResult {

    private boolean new_message;
    private String user_id;

    public boolean isNew_message() {
        return new_message;
    }

    public void setNew_message(boolean new_message) {
        this.new_message = new_message;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
