/*
 * Holds a list of QaTag entries in the field labels; it stays null until setLabels is called.
 */
package com.obravia.exmuseum.model.result;

import com.obravia.exmuseum.model.data.QaTag;

import java.util.List;

public class QaTagResult {
    private List<QaTag> labels;

    public List<QaTag> getLabels() {
        return labels;
    }

    public void setLabels(List<QaTag> labels) {
        this.labels = labels;
    }
}
