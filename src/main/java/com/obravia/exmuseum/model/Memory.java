/*
 * Holds a saved archive: its id, the owning user id, an ordered list of strings in article_seq,
 * and a Detail with the archive's name, image, dates, profile text fields and two int weather
 * values. Memory and Detail both implement Serializable and can be written with Java object
 * serialization. Their serialization id is computed from the class shape, so adding, removing or
 * retyping a field makes copies written earlier fail to load with InvalidClassException.
 */
package com.obravia.exmuseum.model;

import java.io.Serializable;
import java.util.List;

public class Memory implements Serializable {

    /**
     * The archive_id here and the one inside Detail are set independently. Nothing keeps the two
     * equal.
     */
    private String archive_id;
    private String user_id;
    private Detail detail;
    /**
     * Strings stay in the order they were set. The list is null until set, and the getter returns
     * this same list.
     */
    private List<String> article_seq;

    public void setArchive_id(String archive_id) {
        this.archive_id = archive_id;
    }

    public String getArchive_id() {
        return archive_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public Detail getDetail() {
        return detail;
    }

    public List<String> getArticle_seq() {
        return article_seq;
    }

    public void setArticle_seq(List<String> article_seq) {
        this.article_seq = article_seq;
    }

    /**
     * A non-static inner class, so a Detail is created as memory.new Detail() and keeps a hidden
     * reference to that Memory. Serializing a Detail therefore also writes out its enclosing
     * Memory.
     */
    public class Detail implements Serializable {

        private String archive_id;
        private String name;
        private String img_url;
        /**
         * start_dt, end_dt and duration are separate strings. duration is never computed from the
         * two dates here, so all three must be set together to stay in agreement.
         */
        private String start_dt;
        private String end_dt;
        private String create_at;
        private String duration;
        private String nickname;
        private String place;
        private String movie;
        private String music;
        private String birthday;
        private String book;
        private String habit;
        private String city;
        private String want_city;
        /**
         * s_weather and e_weather are plain ints stored as given. Each reads 0 until set, so an
         * unset value cannot be told from a real 0.
         */
        private int s_weather;
        private int e_weather;

        public void setArchive_id(String archive_id) {
            this.archive_id = archive_id;
        }

        public String getArchive_id() {
            return archive_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setStart_dt(String start_dt) {
            this.start_dt = start_dt;
        }

        public String getStart_dt() {
            return start_dt;
        }

        public void setEnd_dt(String end_dt) {
            this.end_dt = end_dt;
        }

        public String getEnd_dt() {
            return end_dt;
        }

        public int getS_weather() {
            return s_weather;
        }

        public void setS_weather(int s_weather) {
            this.s_weather = s_weather;
        }

        public int getE_weather() {
            return e_weather;
        }

        public void setE_weather(int e_weather) {
            this.e_weather = e_weather;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getPlace() {
            return place;
        }

        public void setMovie(String movie) {
            this.movie = movie;
        }

        public String getMovie() {
            return movie;
        }

        public void setMusic(String music) {
            this.music = music;
        }

        public String getMusic() {
            return music;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBook(String book) {
            this.book = book;
        }

        public String getBook() {
            return book;
        }

        public void setHabit(String habit) {
            this.habit = habit;
        }

        public String getHabit() {
            return habit;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCity() {
            return city;
        }

        public void setWant_city(String want_city) {
            this.want_city = want_city;
        }

        public String getWant_city() {
            return want_city;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getDuration() {
            return duration;
        }
    }


}
