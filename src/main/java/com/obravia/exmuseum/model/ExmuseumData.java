/*
 * Groups the three parts of the home recommendation response. The nested NewsfeedsBean adds
 * nothing to ArchiveResult and only gives that structure another name.
 */
package com.obravia.exmuseum.model;

import java.util.List;

/**
 * 首页推荐：推荐流、轮播图和推荐位
 */
public class ExmuseumData {
    private List<HomeItemResult> newsfeeds;
    private BannerResult banners;
    private RecommendResult recommend;

    public List<HomeItemResult> getNewsfeeds() {
        return newsfeeds;
    }

    public BannerResult getBanners() {
        return banners;
    }

    public RecommendResult getRecommend() {
        return recommend;
    }

    /**
     * 旧版推荐流的条目，与 ArchiveResult 同一结构
     */
    public static class NewsfeedsBean extends ArchiveResult {

    }
}
