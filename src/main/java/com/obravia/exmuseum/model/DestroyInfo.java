/*
 * Plain holder of a nickname, a duration and counts of archives, articles, photos and replies,
 * with getters and setters and no logic or checks. Until they are set, the int fields read 0 and
 * the nickname reads null, and any value, including a negative one, is stored as given.
 */
package com.obravia.exmuseum.model;

public class DestroyInfo {

  private String nickname;
  private int archive_cnt;
  private int article_cnt;
  private int duration;
  private int photo_cnt;
  private int reply_cnt;

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public int getArchive_cnt() {
    return archive_cnt;
  }

  public void setArchive_cnt(int archive_cnt) {
    this.archive_cnt = archive_cnt;
  }

  public int getArticle_cnt() {
    return article_cnt;
  }

  public void setArticle_cnt(int article_cnt) {
    this.article_cnt = article_cnt;
  }

  public int getDuration() {
    return duration;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public int getPhoto_cnt() {
    return photo_cnt;
  }

  public void setPhoto_cnt(int photo_cnt) {
    this.photo_cnt = photo_cnt;
  }

  public int getReply_cnt() {
    return reply_cnt;
  }

  public void setReply_cnt(int reply_cnt) {
    this.reply_cnt = reply_cnt;
  }
}
