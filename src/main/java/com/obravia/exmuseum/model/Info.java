/*
 * Wraps a single User in the user_info field, with plain accessors.
 */
package com.obravia.exmuseum.model;

public class Info {

    private User user_info;

    public User getUser_info() {
        return user_info;
    }

    public void setUser_info(User user_info) {
        this.user_info = user_info;
    }

}
