/*
 * Holds a user_id, an unread flag and a list of Archive entries, each set and read through plain
 * accessors. The list reference is stored and returned as given, with no copy.
 */
package com.obravia.exmuseum.model;

import java.util.List;

public class PrivateSpaces {

    private boolean unread;
    private String user_id;
    private List<Archive> archive_list;
    /**
     * Only a getter exists for this field, so it stays 0 unless something writes the field
     * directly.
     */
    private int plat_total_archives;

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public List<Archive> getArchive_list() {
        return archive_list;
    }

    public void setArchive_list(List<Archive> archive_list) {
        this.archive_list = archive_list;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getPlat_total_archives() {
        return plat_total_archives;
    }


}
