/*
 * Holds a message-center snapshot: three separate unread counters, the owning user id, and a list
 * of chat sessions. Each session is a ChatListBean carrying its author, session id, its own unread
 * count, a block flag and the last image, text and update stamp. The types only store values
 * through plain getters and setters, so any totals across the counters or sessions must be worked
 * out by callers. Unset int fields read as 0, booleans as false, and references, chat_list
 * included, as null.
 */
package com.obravia.exmuseum.model;

import java.util.List;

public class CenterMessage {

    /**
     * The three unread counters are kept apart and never summed here. Each reads 0 until set, so a
     * 0 cannot tell "none" from "never filled".
     */
    private int f_unread_cnt;
    private int t_unread_cnt;
    private String user_id;
    private int a_unread_cnt;
    /**
     * Null until setChat_list is called. The getter hands back this same list object, so changes
     * made through it show up here.
     */
    private List<ChatListBean> chat_list;

    public int getF_unread_cnt() {
        return f_unread_cnt;
    }

    public void setF_unread_cnt(int f_unread_cnt) {
        this.f_unread_cnt = f_unread_cnt;
    }

    public int getT_unread_cnt() {
        return t_unread_cnt;
    }

    public void setT_unread_cnt(int t_unread_cnt) {
        this.t_unread_cnt = t_unread_cnt;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getA_unread_cnt() {
        return a_unread_cnt;
    }

    public void setA_unread_cnt(int a_unread_cnt) {
        this.a_unread_cnt = a_unread_cnt;
    }

    public List<ChatListBean> getChat_list() {
        return chat_list;
    }

    public void setChat_list(List<ChatListBean> chat_list) {
        this.chat_list = chat_list;
    }

    /**
     * Static nested, so a ChatListBean can be built without a CenterMessage instance. Each one
     * stands for a single chat session row.
     */
    public static class ChatListBean {

        private Author author;
        private String session_id;
        /**
         * A per-session unread count, separate from the three totals in the outer class. Nothing
         * here keeps the session counts and the totals consistent.
         */
        private int ur_cnt;
        /**
         * The getter is named isIs_block because the field itself already starts with is_.
         * Renaming either one changes the bean property name derived from it.
         */
        private boolean is_block;
        private String last_img;
        private String last_text;
        /**
         * Kept as raw text. Nothing here parses it or orders sessions by it.
         */
        private String last_updt_dt;


        public Author getAuthor() {
            return author;
        }

        public void setAuthor(Author author) {
            this.author = author;
        }

        public String getSession_id() {
            return session_id;
        }

        public void setSession_id(String session_id) {
            this.session_id = session_id;
        }

        public int getUr_cnt() {
            return ur_cnt;
        }

        public void setUr_cnt(int ur_cnt) {
            this.ur_cnt = ur_cnt;
        }

        public boolean isIs_block() {
            return is_block;
        }

        public void setIs_block(boolean is_block) {
            this.is_block = is_block;
        }

        public String getLast_img() {
            return last_img;
        }

        public void setLast_img(String last_img) {
            this.last_img = last_img;
        }

        public String getLast_text() {
            return last_text;
        }

        public void setLast_text(String last_text) {
            this.last_text = last_text;
        }

        public String getLast_updt_dt() {
            return last_updt_dt;
        }

        public void setLast_updt_dt(String last_updt_dt) {
            this.last_updt_dt = last_updt_dt;
        }

        /**
         * Static nested inside ChatListBean. It holds profile text fields and three int counters,
         * which default to null and 0 until set.
         */
        public static class AuthorBean {

            private String id;
            private String nickname;
            private String gender;
            private String constellation;
            private String img_url;
            private String desc;
            private String create_at;
            private int fans_cnt;
            private int follow_cnt;
            private int other_cnt;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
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

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public int getFans_cnt() {
                return fans_cnt;
            }

            public void setFans_cnt(int fans_cnt) {
                this.fans_cnt = fans_cnt;
            }

            public int getFollow_cnt() {
                return follow_cnt;
            }

            public void setFollow_cnt(int follow_cnt) {
                this.follow_cnt = follow_cnt;
            }

            public int getOther_cnt() {
                return other_cnt;
            }

            public void setOther_cnt(int other_cnt) {
                this.other_cnt = other_cnt;
            }
        }


    }
}
