/*
 * Immutable pair of a name and a date range, set once in the constructor, with no setters.
 */
package com.obravia.exmuseum.model;

/**
 * 星座：名称与日期区间，选中后通过 EventBus 发出
 */
public class Constellation {
    private String name;
    private String time;

    public Constellation(String name, String time) {
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
