/*
 * Holds a banner flag and a list of Banner records. The list stays null until it is set or
 * deserialized, and the flag stays false until then.
 */
package com.obravia.exmuseum.model;

import java.util.List;

public class BannerResult {

    private boolean banner_flag;
    private List<Banner> banner_records;

    public boolean isBanner_flag() {
        return banner_flag;
    }

    public void setBanner_flag(boolean banner_flag) {
        this.banner_flag = banner_flag;
    }

    public List<Banner> getBanner_records() {
        return banner_records;
    }

    public void setBanner_records(List<Banner> banner_records) {
        this.banner_records = banner_records;
    }
}
