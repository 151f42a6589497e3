/*
 * Wraps a list of Qa that starts empty, so getData returns a list rather than null until setData
 * replaces it.
 */
package com.obravia.exmuseum.model;

import java.util.ArrayList;
import java.util.List;

public class QuestionPage {
    private List<Qa> data = new ArrayList<>();

    public List<Qa> getData() {
        return data;
    }

    public void setData(List<Qa> data) {
        this.data = data;
    }
}
