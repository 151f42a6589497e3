/*
 * Serializable model of one archive feed entry. It holds ids, a name, an image URL, the archive
 * and its latest article (both typed as Archive), the author, follow and favourite flags, the last
 * update time and a list of user tags. archive_id, since, duration and gift_cnt have getters but
 * no setters, so nothing in this class assigns them. When MyReceiver builds one of these, only the
 * nested Archive is set.
 */
package com.obravia.exmuseum.model;

import java.io.Serializable;
import java.util.List;

public class ArchiveResult implements Serializable {

    private String id;
    private String name;
    private String img_url;
    private Archive archive;
    /**
     * Typed as Archive, the same type as the archive field, although the name refers to the latest
     * article.
     */
    private Archive l_article;
    private Author author;
    private boolean follow_flag;
    private boolean fav_flag;
    private String last_updt_dt;
    private String archive_id;
    private String since;
    private String duration;
    /**
     * An int, so it is 0 when never filled.
     */
    private int gift_cnt;
    private List<UserTag> tag_list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Archive getArchive() {
        return archive;
    }

    public void setArchive(Archive archive) {
        this.archive = archive;
    }

    public Archive getL_article() {
        return l_article;
    }

    public void setL_article(Archive l_article) {
        this.l_article = l_article;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public boolean isFollow_flag() {
        return follow_flag;
    }

    public void setFollow_flag(boolean follow_flag) {
        this.follow_flag = follow_flag;
    }

    public boolean isFav_flag() {
        return fav_flag;
    }

    public void setFav_flag(boolean fav_flag) {
        this.fav_flag = fav_flag;
    }

    public String getLast_updt_dt() {
        return last_updt_dt;
    }

    public void setLast_updt_dt(String last_updt_dt) {
        this.last_updt_dt = last_updt_dt;
    }

    public List<UserTag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<UserTag> tag_list) {
        this.tag_list = tag_list;
    }

    /**
     * Reads the top-level field, not getArchive().getArchive_id(). On the object MyReceiver
     * builds, only the nested id is set, so this returns null there.
     */
    public String getArchive_id() {
        return archive_id;
    }

    public String getSince() {
        return since;
    }

    public String getDuration() {
        return duration;
    }

    public int getGift_cnt() {
        return gift_cnt;
    }
}
