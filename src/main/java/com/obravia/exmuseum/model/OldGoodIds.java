/*
 * Pairs two id strings in a Serializable holder.
 */
package com.obravia.exmuseum.model;

import java.io.Serializable;

public class OldGoodIds implements Serializable {
    private String oldGoodId;
    private String fildId;

    /**
     * The constructor takes fildId first and oldGoodId second, the reverse of the field order.
     * Swapping the arguments at a call site silently mixes up the two ids.
     */
    public OldGoodIds(String fildId, String oldGoodId) {
        this.oldGoodId = oldGoodId;
        this.fildId = fildId;
    }

    public String getOldGoodId() {
        return oldGoodId;
    }

    public void setOldGoodId(String oldGoodId) {
        this.oldGoodId = oldGoodId;
    }

    public String getFildId() {
        return fildId;
    }

    public void setFildId(String fildId) {
        this.fildId = fildId;
    }
}
