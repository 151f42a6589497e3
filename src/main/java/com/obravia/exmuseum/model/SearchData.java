/*
 * Wraps one list of SearchQuestion; it is null until setSearch_list runs, and the given reference
 * is stored as is.
 */
package com.obravia.exmuseum.model;

import java.util.List;

public class SearchData {

    private List<SearchQuestion> search_list;

    public List<SearchQuestion> getSearch_list() {
        return search_list;
    }

    public void setSearch_list(List<SearchQuestion> search_list) {
        this.search_list = search_list;
    }
}
