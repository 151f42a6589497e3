package com.obravia.exmuseum.model;

/**
 * 主页切换 tab 的事件，curPage 为 tab 下标（0~4）
 */
public class EventPage {
    private int curPage;

    public EventPage(int curPage) {
        this.curPage = curPage;
    }

    public int getCurPage() {
        return curPage;
    }
}
