/*
 * Models one entry of a mixed list: itemType holds TITLE_ITEM (0), TYPE_QUESTION (1) or
 * TYPE_ARTICLE (2), and the entry carries a title, an ArchiveResult archive or a Qa topic. Nothing
 * links the type to which field is filled, so callers must set both together.
 */
package com.obravia.exmuseum.model.result;

import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.model.Qa;
import com.obravia.exmuseum.model.data.UserInfoTitleData;

public class UserDataResult {


    /**
     * type
     */
    public static final int TYPE_QUESTION = 1;
    public static final int TYPE_ARTICLE = 2;
    /**
     * item类型
     */
    public static final int TITLE_ITEM = 0;

    /**
     * 标题Item
     */
    private UserInfoTitleData title;

    private ArchiveResult archive;

    private Qa topic;

    /**
     * Starts as TITLE_ITEM, which the no-argument constructor keeps, so such an entry reads as a
     * title until setItemType is called.
     */
    private int itemType = TITLE_ITEM;

    /**
     * Sets only the type; title, archive and topic stay null until their setters are called.
     */
    public UserDataResult(int itemType) {
        this.itemType = itemType;
    }

    public UserDataResult(UserInfoTitleData title, int itemType) {
        this.title = title;
        this.itemType = itemType;
    }

    public UserDataResult() {
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public UserInfoTitleData getTitle() {
        return title;
    }

    public void setTitle(UserInfoTitleData title) {
        this.title = title;
    }

    public ArchiveResult getArchive() {
        return archive;
    }

    public void setArchive(ArchiveResult archive) {
        this.archive = archive;
    }

    public Qa getTopic() {
        return topic;
    }

    public void setTopic(Qa topic) {
        this.topic = topic;
    }
}
