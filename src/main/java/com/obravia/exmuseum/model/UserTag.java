/*
 * Holds a tag's id, name, sys_flag and an isEdit marker. The three constructors set both id and
 * name, only name, or neither, and the booleans start false.
 */
package com.obravia.exmuseum.model;

import java.io.Serializable;

public class UserTag implements Serializable {

    private String id;
    private String name;
    private boolean sys_flag;
    //以下字段仅仅为了标记是否能编辑(与服务器的逻辑无关)，仅仅是添加的时候用到
    private boolean isEdit;

    /**
     * isEdit is not transient, so Java serialization carries it along with id, name and sys_flag.
     */
    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public UserTag(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Leaves id null, so only name is set and both booleans keep their false defaults.
     */
    public UserTag(String name) {
        this.name = name;
    }

    public UserTag() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSys_flag() {
        return sys_flag;
    }

    public void setSys_flag(boolean sys_flag) {
        this.sys_flag = sys_flag;
    }
}
