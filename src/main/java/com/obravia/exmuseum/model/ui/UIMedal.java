/*
 * Wraps a Medal with display state: a status constant, whether it is possessed, and a create_at
 * string.
 */
package com.obravia.exmuseum.model.ui;

import com.obravia.exmuseum.model.data.Medal;

public class UIMedal {
    /**
     * 勋章状态
     */
    public static final int STATUS_LOCK = 0;
    /**
     * badgeStatus is meant to take STATUS_LOCK (0), STATUS_ADORN (1) or STATUS_CANCEL_ADORN (2);
     * setBadgeStatus accepts any int.
     */
    public static final int STATUS_ADORN = 1;
    public static final int STATUS_CANCEL_ADORN = 2;
    /**
     * 勋章状态
     */
    private int badgeStatus = STATUS_LOCK;
    /**
     * 是否拥有该勋章
     */
    private boolean possess;
    private String create_at;
    private Medal medal;

    /**
     * Leaves badgeStatus at STATUS_LOCK and possess false; the int constructor sets only the
     * status, leaving medal null.
     */
    public UIMedal() {
    }

    public UIMedal(int badgeStatus) {
        this.badgeStatus = badgeStatus;
    }

    public int getBadgeStatus() {
        return badgeStatus;
    }

    public void setBadgeStatus(int badgeStatus) {
        this.badgeStatus = badgeStatus;
    }

    public boolean isPossess() {
        return possess;
    }

    public void setPossess(boolean possess) {
        this.possess = possess;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public Medal getMedal() {
        return medal;
    }

    public void setMedal(Medal medal) {
        this.medal = medal;
    }
}
