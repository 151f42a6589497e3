/*
 * Holds one archive, an article count and the list of its articles, and supports copying and Java
 * serialization. clone returns a copy whose ArchiveBean and list are new objects, while the
 * ArticleListBean entries are shared with the source. ArticleListBean writes its transient Uri as
 * a string after its default fields and rebuilds it on read, so both steps must keep that order.
 */
package com.obravia.exmuseum.model;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoryList implements Serializable,Cloneable{

    private ArchiveBean archive;
    /**
     * article_cnt is stored separately from article_list, so it can differ from the list's size.
     */
    private int article_cnt;
    private List<ArticleListBean> article_list;

    @Override
    public Object clone() throws CloneNotSupportedException {
        StoryList storyList = null;
        try {
            // super.clone succeeds because StoryList implements Cloneable, and it copies
            // article_cnt and both references as they are.
            storyList = (StoryList) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Replaces the shared archive reference with a copy of its own, so later setters on one
        // ArchiveBean do not show in the other.
        storyList.archive = (ArchiveBean) this.archive.clone();
        // Builds a new ArrayList with the same elements. Adding or removing items in the copy
        // leaves the source list unchanged, but a field changed on an ArticleListBean is seen
        // through both, since the entries are the same objects.
        storyList.article_list = new ArrayList<>(this.article_list);
        return storyList;
    }


    public ArchiveBean getArchive() {
        return archive;
    }

    /**
     * Turns the int archive_id into its decimal text, for example 42 becomes "42". It throws
     * NullPointerException if archive is null.
     */
    public String getArchive_id() {
        return archive.getArchive_id() + "";
    }

    public void setArchive(ArchiveBean archive) {
        this.archive = archive;
    }

    public int getArticle_cnt() {
        return article_cnt;
    }

    public void setArticle_cnt(int article_cnt) {
        this.article_cnt = article_cnt;
    }

    public List<ArticleListBean> getArticle_list() {
        return article_list;
    }

    public void setArticle_list(List<ArticleListBean> article_list) {
        this.article_list = article_list;
    }

    /**
     * A static nested class, so it needs no enclosing StoryList. Its fields are all primitives and
     * Strings, so the shallow copy from super.clone gives an independent copy.
     */
    public static class ArchiveBean implements Serializable,Cloneable{

        private String create_at;
        private String align;
        private String duration;
        private String end_dt;
        private boolean shared;
        private int archive_id;
        private String start_dt;
        private int fav_cnt;
        private int comment_cnt;
        private String img_url;
        private int word_cnt;
        private String skin;
        private String name;
        private int follow_cnt;
        @Override
        protected Object clone() throws CloneNotSupportedException {
            ArchiveBean archiveBean = null;
            try {
                archiveBean = (ArchiveBean) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return archiveBean;

        }

        public String getAlign() {
            return align;
        }

        public void setAlign(String align) {
            this.align = align;
        }

        public String getSkin() {
            return skin;
        }

        public void setSkin(String skin) {
            this.skin = skin;
        }

        public int getComment_cnt() {
            return comment_cnt;
        }

        public void setComment_cnt(int comment_cnt) {
            this.comment_cnt = comment_cnt;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }


        public String getEnd_dt() {
            return end_dt;
        }

        public void setEnd_dt(String end_dt) {
            this.end_dt = end_dt;
        }

         public int getFollow_cnt() {
            return follow_cnt;
        }

        public void setFollow_cnt(int follow_cnt) {
            this.follow_cnt = follow_cnt;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isShared() {
            return shared;
        }

        public void setShared(boolean shared) {
            this.shared = shared;
        }




        public int getFav_cnt() {
            return fav_cnt;
        }

        public void setFav_cnt(int fav_cnt) {
            this.fav_cnt = fav_cnt;
        }



        public String getStart_dt() {
            return start_dt;
        }

        public void setStart_dt(String start_dt) {
            this.start_dt = start_dt;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public int getArchive_id() {
            return archive_id;
        }

        public void setArchive_id(int archive_id) {
            this.archive_id = archive_id;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public int getWord_cnt() {
            return word_cnt;
        }

        public void setWord_cnt(int word_cnt) {
            this.word_cnt = word_cnt;
        }

    }

    /**
     * A static nested class holding one article. It is not Cloneable, and StoryList.clone shares
     * its instances rather than copying them.
     */
    public static class ArticleListBean implements Serializable{

        private String article_id;
        private String img_url;
        private String body;
        private String create_at;
        private String title;

        /**
         * title has only a getter, so it stays null unless filled by code that writes the field
         * directly.
         */
        public String getTitle() {
            return title;
        }
        /**
         * transient, so default serialization skips it; writeObject and readObject carry it
         * instead.
         */
        private transient Uri localImage;

        private void writeObject(ObjectOutputStream out) throws IOException {
            // Writes the non-transient fields first, then the Uri's string form or null, and
            // readObject must read them in the same order.
            out.defaultWriteObject();
            out.writeObject(localImage == null ? null : localImage.toString());
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            // Reads back the value written after the default fields. A null string restores a null
            // Uri, and anything else goes through Uri.parse.
            String uri = (String) in.readObject();
            localImage = uri == null ? null : Uri.parse(uri);
        }

        public Uri getLocalImage() {
            return localImage;
        }

        public void setLocalImage(Uri localImage) {
            this.localImage = localImage;
        }

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }
    }
}
