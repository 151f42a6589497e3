/*
 * Groups three Focus lists with a user id. Any list left unset reads as null, so callers need a
 * null check before iterating.
 */
package com.obravia.exmuseum.model;

import java.util.List;

public class FocusDate {
    /**
     * Named dynamics but holds Focus rows rather than Dynamics objects.
     */
    private List<Focus> dynamics;
    private List<Focus> fans_list;
    private List<Focus> follow_list;
    private String user_id;

    public List<Focus> getDynamics() {
        return dynamics;
    }

    public void setDynamics(List<Focus> dynamics) {
        this.dynamics = dynamics;
    }

    public List<Focus> getFans_list() {
        return fans_list;
    }

    public void setFans_list(List<Focus> fans_list) {
        this.fans_list = fans_list;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public List<Focus> getFollow_list() {
        return follow_list;
    }

    public void setFollow_list(List<Focus> follow_list) {
        this.follow_list = follow_list;
    }
}
