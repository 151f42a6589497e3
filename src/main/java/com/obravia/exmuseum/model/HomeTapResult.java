/*
 * Wraps the list of HomeTapModel labels, which reads null until setLabels is called.
 */
package com.obravia.exmuseum.model;

import java.util.List;

public class HomeTapResult {

    private List<HomeTapModel> labels;

    public List<HomeTapModel> getLabels() {
        return labels;
    }

    public void setLabels(List<HomeTapModel> labels) {
        this.labels = labels;
    }
}
