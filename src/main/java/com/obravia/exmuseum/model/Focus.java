/*
 * Holds one follow relation: its id, the other user as an Author, a mutual flag, a creation stamp
 * and a follow flag.
 */
package com.obravia.exmuseum.model;

public class Focus {

    private String id;
    private Author user;
    /**
     * mutual and follow_flag are separate booleans, both false until set. Nothing keeps them
     * consistent, so a row can be mutual with follow_flag still false.
     */
    private boolean mutual;
    private String create_at;

    private boolean follow_flag;

    public boolean isFollow_flag() {
        return follow_flag;
    }

    public void setFollow_flag(boolean follow_flag) {
        this.follow_flag = follow_flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Author getUser() {
        return user;
    }

    public void setUser(Author user) {
        this.user = user;
    }

    public boolean isMutual() {
        return mutual;
    }

    public void setMutual(boolean mutual) {
        this.mutual = mutual;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }
}
