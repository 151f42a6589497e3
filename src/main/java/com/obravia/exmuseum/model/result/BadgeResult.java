/*
 * Holds a list of UIMedal entries in the field labels; the list is null until setLabels is called.
 */
package com.obravia.exmuseum.model.result;

import com.obravia.exmuseum.model.ui.UIMedal;

import java.util.List;

public class BadgeResult {
    private List<UIMedal> labels;

    public List<UIMedal> getLabels() {
        return labels;
    }

    public void setLabels(List<UIMedal> labels) {
        this.labels = labels;
    }
}
