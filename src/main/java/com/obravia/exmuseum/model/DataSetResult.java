/*
 * Wraps a list of HomeDataSet entries in one dataset field, which stays null until setDataset
 * runs.
 */
package com.obravia.exmuseum.model;

import java.util.List;

public class DataSetResult {

    private List<HomeDataSet> dataset;

    public List<HomeDataSet> getDataset() {
        return dataset;
    }

    public void setDataset(List<HomeDataSet> dataset) {
        this.dataset = dataset;
    }
}
