/*
 * Holds a list of topic rows, each with id, title, image, volume and a votable flag, all read-only
 * through getters.
 */
package com.obravia.exmuseum.model;

import java.util.List;

/**
 * 更多话题
 */
public class TopicMore {
    private List<TopicListBean> topic_list;

    public List<TopicListBean> getTopic_list() {
        return topic_list;
    }

    public static class TopicListBean {
        private String id;
        private String title;
        private String img_url;
        private String volume;
        /**
         * The is_ prefix is part of the field name, so the boolean getter becomes isIs_votable.
         */
        private boolean is_votable;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getVolume() {
            return volume;
        }

        public boolean isIs_votable() {
            return is_votable;
        }
    }
}
