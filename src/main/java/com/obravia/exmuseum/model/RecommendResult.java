package com.obravia.exmuseum.model;

/**
 * Description: Gets the object returned by the recommended anthology data, mainly for the home page banner
 */

public class RecommendResult {

    private boolean recommend_flag;
    /**
     * records stays null until set; recommend_flag is not tied to whether it was filled.
     */
    private BannerResult records;

    public boolean isRecommend_flag() {
        return recommend_flag;
    }

    public void setRecommend_flag(boolean recommend_flag) {
        this.recommend_flag = recommend_flag;
    }

    public BannerResult getRecords() {
        return records;
    }

    public void setRecords(BannerResult records) {
        this.records = records;
    }


}
