/*
 * Holds a list of UserTag entries in the field labels; it stays null until setLabels is called.
 */
package com.obravia.exmuseum.model.result;

import com.obravia.exmuseum.model.UserTag;

import java.util.List;

public class UserTagResult {
    private List<UserTag> labels;

    public List<UserTag> getLabels() {
        return labels;
    }

    public void setLabels(List<UserTag> labels) {
        this.labels = labels;
    }
}
