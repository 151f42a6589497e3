/*
 * Holds search results at two levels: the outer object has one search_list, and that nested
 * SearchListBean carries the matching User list and ArchiveResult list side by side.
 */
package com.obravia.exmuseum.model.result;

import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.model.User;

import java.util.List;

public class HomeSearchResult {

    /**
     * user_results : [{}]
     * archive_results : [{}]
     */

    private SearchListBean search_list;

    public SearchListBean getSearch_list() {
        return search_list;
    }

    public void setSearch_list(SearchListBean search_list) {
        this.search_list = search_list;
    }

    /**
     * Static, so it can be created without an outer instance; each list stays null until its
     * setter is called.
     */
    public static class SearchListBean {
        private List<User> user_results;
        private List<ArchiveResult> archive_results;

        public List<User> getUser_results() {
            return user_results;
        }

        public void setUser_results(List<User> user_results) {
            this.user_results = user_results;
        }

        public List<ArchiveResult> getArchive_results() {
            return archive_results;
        }

        public void setArchive_results(List<ArchiveResult> archive_results) {
            this.archive_results = archive_results;
        }
    }
}
