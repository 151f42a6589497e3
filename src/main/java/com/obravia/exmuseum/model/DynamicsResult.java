/*
 * Holds a user's notification feed: the user id and a list of DynamicsBean entries. Each entry
 * records who acted, what kind of action it was, and the story archive or old item it touched. The
 * class also fixes seven int type codes, 10 to 16, and Chinese message fragments for turning an
 * entry into a readable line: one fragment per kind of action, except a reply inside a story,
 * which uses two. No method here links a code to its fragment or reads dynamic_type, so that
 * mapping is left to callers.
 */
package com.obravia.exmuseum.model;

import java.util.List;

public class DynamicsResult {
    /**
     * Each fragment begins with a space so it can follow a name directly. For example, "A" +
     * FOLLOW_TEXT gives "A 跟读了你的故事" ("A read along with your story"). The _OLD variants say 旧物
     * (old item) where the others say 故事 (story).
     */
    public static final String FOLLOW_TEXT = " 跟读了你的故事";
    public static final String LIKE_TEXT = " 喜欢了你的故事";
    public static final String LIKE_TEXT_OLD = " 喜欢了你的旧物";
    public static final String COMMENT_TEXT = " 评论了你的故事";
    public static final String COMMENT_TEXT_OLD_GOOD = " 评论了你的旧物";
    public static final String COMMENT_TO_TEXT_OLD_GOOD = " 回复了你的旧物评论";
    /**
     * A reply inside a story puts the story title between two fragments. TEXT1 has no trailing
     * space and TEXT2 has a leading one, so "A" + TEXT1 + "T" + TEXT2 gives "A 在故事T 里回复了你的评论" ("A
     * replied to your comment in story T").
     */
    public static final String COMMENT_TO_TEXT1 = " 在故事";
    public static final String COMMENT_TO_TEXT2 = " 里回复了你的评论";
    /**
     * Codes 10 to 13 cover story actions (follow, like, comment, reply) and 14 to 16 cover
     * old-item actions. Every value is distinct, so a switch on them has no clashing cases.
     */
    public static final int TYPE_FOLLOW = 10;
    public static final int TYPE_LIKE = 11;
    public static final int TYPE_COMMONT = 12;
    public static final int TYPE_COMMONT_TO = 13;
    public static final int TYPE_OLD_GOOD_LIKE = 14;
    public static final int TYPE_OLD_GOOD_COMMONT = 15;
    public static final int TYPE_OLD_GOOD__COMMONT_TO = 16;


    private String user_id;
    /**
     * Null until set. The getter returns this same list without copying it.
     */
    private List<DynamicsBean> dynamics;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public List<DynamicsBean> getDynamics() {
        return dynamics;
    }

    public void setDynamics(List<DynamicsBean> dynamics) {
        this.dynamics = dynamics;
    }

    /**
     * One notification entry. It is static nested, so it can be built on its own.
     */
    public static class DynamicsBean {

        private String id;
        private String author_name;
        /**
         * A String, while the TYPE_ codes are ints. Matching needs something like
         * Integer.parseInt, which throws NumberFormatException on text that is not a whole number.
         */
        private String dynamic_type;
        private ArchiveBean archive;
        private String constellation;
        private String img_url;
        /**
         * Typed Object, so it holds whatever value was put in. Callers must check its runtime type
         * before casting, or a wrong cast throws ClassCastException.
         */
        private Object comment;
        private String create_at;
        private String user_id;
        /**
         * Nothing ties item_comment or item to archive. An entry may have archive, item, both or
         * neither set, so callers must null-check each one.
         */
        private String item_comment;
        private OldGoodsItem item;



        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getItem_comment() {
            return item_comment;
        }

        public void setItem_comment(String item_comment) {
            this.item_comment = item_comment;
        }

        public OldGoodsItem getItem() {
            return item;
        }

        public void setItem(OldGoodsItem item) {
            this.item = item;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public String getDynamic_type() {
            return dynamic_type;
        }

        public void setDynamic_type(String dynamic_type) {
            this.dynamic_type = dynamic_type;
        }

        public ArchiveBean getArchive() {
            return archive;
        }

        public void setArchive(ArchiveBean archive) {
            this.archive = archive;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public Object getComment() {
            return comment;
        }

        public void setComment(Object comment) {
            this.comment = comment;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        /**
         * A snapshot of the archive attached to an entry, static nested within DynamicsBean.
         */
        public static class ArchiveBean {

            private String archive_id;
            private String name;
            private String img_url;
            private String start_dt;
            private String end_dt;
            /**
             * These nine profile fields are typed Object here, while Memory.Detail types the same
             * names as String. Reusing them there needs a type check or String.valueOf, which
             * turns null into the text "null".
             */
            private Object nickname;
            private Object place;
            private Object movie;
            private Object music;
            private Object birthday;
            private Object book;
            private Object habit;
            private Object city;
            private Object want_city;
            private String create_at;
            /**
             * duration and since are kept as raw strings. Nothing here derives them from start_dt
             * or end_dt.
             */
            private String duration;
            private String since;

            public String getArchive_id() {
                return archive_id;
            }

            public void setArchive_id(String archive_id) {
                this.archive_id = archive_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getStart_dt() {
                return start_dt;
            }

            public void setStart_dt(String start_dt) {
                this.start_dt = start_dt;
            }

            public String getEnd_dt() {
                return end_dt;
            }

            public void setEnd_dt(String end_dt) {
                this.end_dt = end_dt;
            }

            public Object getNickname() {
                return nickname;
            }

            public void setNickname(Object nickname) {
                this.nickname = nickname;
            }

            public Object getPlace() {
                return place;
            }

            public void setPlace(Object place) {
                this.place = place;
            }

            public Object getMovie() {
                return movie;
            }

            public void setMovie(Object movie) {
                this.movie = movie;
            }

            public Object getMusic() {
                return music;
            }

            public void setMusic(Object music) {
                this.music = music;
            }

            public Object getBirthday() {
                return birthday;
            }

            public void setBirthday(Object birthday) {
                this.birthday = birthday;
            }

            public Object getBook() {
                return book;
            }

            public void setBook(Object book) {
                this.book = book;
            }

            public Object getHabit() {
                return habit;
            }

            public void setHabit(Object habit) {
                this.habit = habit;
            }

            public Object getCity() {
                return city;
            }

            public void setCity(Object city) {
                this.city = city;
            }

            public Object getWant_city() {
                return want_city;
            }

            public void setWant_city(Object want_city) {
                this.want_city = want_city;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getSince() {
                return since;
            }

            public void setSince(String since) {
                this.since = since;
            }
        }

    }
}
