/*
 * Pairs a notification count with the user id it belongs to. The count is a plain int, 0 until
 * set, and nothing here checks that it is non-negative.
 */
package com.obravia.exmuseum.model;

public class NotificationCount {

    private int notification_count;
    private String user_id;

    public int getNotification_count() {
        return notification_count;
    }

    public void setNotification_count(int notification_count) {
        this.notification_count = notification_count;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
