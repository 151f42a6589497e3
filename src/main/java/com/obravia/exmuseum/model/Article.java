/*
 * Serializable article record with an id, title, body, image URL, favourite and comment counts,
 * and read and favourite flags. The local image Uri is transient, so custom writeObject and
 * readObject carry it as its string form after the default fields.
 */
package com.obravia.exmuseum.model;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Article implements Serializable {

  private int seq;
  private String create_at;
  /**
   * Default serialization skips this field, and it is restored by readObject from the extra string
   * written by writeObject.
   */
  private transient Uri localImage;
  private String article_id;
  private String img_url;
  private String title;
  private String body;
  private int fav_cnt;
  private int comment_cnt;
  private boolean read_flag;
  private boolean fav_flag;

  public int getSeq() {
    return seq;
  }

  public void setSeq(int seq) {
    this.seq = seq;
  }

  /**
   * Returns the same field as getRead_flag, and isFav_flag likewise matches getFav_flag.
   */
  public boolean isRead_flag() {
    return read_flag;
  }

  public boolean isFav_flag() {
    return fav_flag;
  }

  public String getCreate_at() {
    return create_at;
  }

  public void setCreate_at(String create_at) {
    this.create_at = create_at;
  }

  public Uri getLocalImage() {
    return localImage;
  }

  public void setLocalImage(Uri localImage) {
    this.localImage = localImage;
  }

  public void setArticle_id(String value) {
    this.article_id = value;
  }

  public String getArticle_id() {
    return this.article_id;
  }

  public void setImg_url(String value) {
    this.img_url = value;
  }

  public String getImg_url() {
    return this.img_url;
  }

  public void setTitle(String value) {
    this.title = value;
  }

  public String getTitle() {
    return this.title;
  }

  public void setBody(String value) {
    this.body = value;
  }

  public String getBody() {
    return this.body;
  }

  public void setFav_cnt(int value) {
    this.fav_cnt = value;
  }

  public int getFav_cnt() {
    return this.fav_cnt;
  }

  public void setComment_cnt(int value) {
    this.comment_cnt = value;
  }

  public int getComment_cnt() {
    return this.comment_cnt;
  }

  public void setRead_flag(boolean value) {
    this.read_flag = value;
  }

  public boolean getRead_flag() {
    return this.read_flag;
  }

  public void setFav_flag(boolean value) {
    this.fav_flag = value;
  }

  public boolean getFav_flag() {
    return this.fav_flag;
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    // The default fields go first and the image string last, and readObject must read back in that
    // same order.
    out.defaultWriteObject();
    // A null Uri is written as a null object rather than as a string, so readObject can tell
    // absence from a value.
    out.writeObject(localImage == null ? null : localImage.toString());
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    String image = (String) in.readObject();
    // Rebuilds the Uri with Uri.parse from the stored string, and a stored null stays null.
    localImage = image == null ? null : Uri.parse(image);
  }

}
