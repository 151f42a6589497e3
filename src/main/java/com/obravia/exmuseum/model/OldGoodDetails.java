/*
 * Bundles an item with its archive and the archive's author. The class and its nested ItemBean
 * implement Serializable, so the whole bundle can pass through an Intent or be posted as an event.
 * fav_cnt and fav_flag on the item are the only settable values.
 */
package com.obravia.exmuseum.model;

import java.io.Serializable;

/**
 * 旧物详情：旧物本身、所属档案和档案作者；编辑页通过 Intent 传入，修改后也作为事件发出
 */
public class OldGoodDetails implements Serializable {
    private ItemBean item;
    private Archive archive;
    /**
     * Kept apart from ItemBean's own author field. The two are separate objects and may name
     * different users.
     */
    private Author user;

    public ItemBean getItem() {
        return item;
    }

    public Archive getArchive() {
        return archive;
    }

    public Author getUser() {
        return user;
    }

    public static class ItemBean implements Serializable {
        private String id;
        private String body;
        private String img_url;
        /** 文字对齐：100 左，101 中，102 右 */
        private int align;
        private String create_at;
        private int fav_cnt;
        private int comment_cnt;
        private boolean fav_flag;
        private Author author;

        public String getId() {
            return id;
        }

        public String getBody() {
            return body;
        }

        public String getImg_url() {
            return img_url;
        }

        /**
         * Returns the raw code. Any value outside the three noted above, including the default 0
         * when absent, matches none of them.
         */
        public int getAlign() {
            return align;
        }

        public String getCreate_at() {
            return create_at;
        }

        public int getFav_cnt() {
            return fav_cnt;
        }

        public void setFav_cnt(int fav_cnt) {
            this.fav_cnt = fav_cnt;
        }

        public int getComment_cnt() {
            return comment_cnt;
        }

        public boolean isFav_flag() {
            return fav_flag;
        }

        public void setFav_flag(boolean fav_flag) {
            this.fav_flag = fav_flag;
        }

        public Author getAuthor() {
            return author;
        }
    }
}
