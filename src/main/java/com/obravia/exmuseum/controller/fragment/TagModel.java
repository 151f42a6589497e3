/*
 * Holds one archive's tag data as returned by the tag request: user id, archive id and tag list.
 * Being Serializable lets StoryListFragment put it into an Intent extra.
 */
package com.obravia.exmuseum.controller.fragment;

import com.obravia.exmuseum.model.UserTag;

import java.io.Serializable;
import java.util.List;

public class TagModel implements Serializable{
    private String user_id;
    private String  archive_id;
    /**
     * loadTag reads its size directly, so responses must include it.
     */
    private List<UserTag> tag_list;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


    public String getArchive_id() {
        return archive_id;
    }

    public void setArchive_id(String archive_id) {
        this.archive_id = archive_id;
    }

    public List<UserTag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<UserTag> tag_list) {
        this.tag_list = tag_list;
    }
}
