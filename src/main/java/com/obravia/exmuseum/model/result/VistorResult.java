/*
 * Holds visitor statistics: a count for today, a total count, and visit_list, which groups
 * VistorModel entries under date strings, one VisitListBean per group.
 */
package com.obravia.exmuseum.model.result;

import com.obravia.exmuseum.model.data.VistorModel;

import java.util.List;

public class VistorResult {


    /**
     * today_cnt : 0
     * visit_cnt : 0
     * visit_list : [{"date_str":"","visitors":[{}]}]
     */
    /**
     * 今日访客数量
     */
    private int today_cnt;
    /**
     * 总访客数量
     */
    private int visit_cnt;
    /**
     * The counts are stored apart from the groups, so nothing here ties visit_cnt to the number of
     * visitors listed.
     */
    private List<VisitListBean> visit_list;

    public int getToday_cnt() {
        return today_cnt;
    }

    public void setToday_cnt(int today_cnt) {
        this.today_cnt = today_cnt;
    }

    public int getVisit_cnt() {
        return visit_cnt;
    }

    public void setVisit_cnt(int visit_cnt) {
        this.visit_cnt = visit_cnt;
    }

    public List<VisitListBean> getVisit_list() {
        return visit_list;
    }

    public void setVisit_list(List<VisitListBean> visit_list) {
        this.visit_list = visit_list;
    }

    /**
     * Static nested type pairing date_str, kept as text and never parsed here, with the visitors
     * under it; both stay null until set.
     */
    public static class VisitListBean {
        /**
         * date_str :
         * visitors : [{}]
         */
        private String date_str;
        private List<VistorModel> visitors;

        public String getDate_str() {
            return date_str;
        }

        public void setDate_str(String date_str) {
            this.date_str = date_str;
        }

        public List<VistorModel> getVisitors() {
            return visitors;
        }

        public void setVisitors(List<VistorModel> visitors) {
            this.visitors = visitors;
        }
    }
}
