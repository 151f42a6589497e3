/*
 * Binds each of ExmuseumArticleActivity's eleven view fields to the view with the matching id.
 * Unlike the other bindings, it sets up no click listeners. unbind nulls every field and refuses
 * to run twice.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class ExmuseumArticleActivity_ViewBinding implements Unbinder {
  private ExmuseumArticleActivity target;

  public ExmuseumArticleActivity_ViewBinding(ExmuseumArticleActivity target) {
    // The single-argument form looks views up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ExmuseumArticleActivity_ViewBinding(ExmuseumArticleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails straight away if the id is missing from the layout or the view
    // is not of the given class. The string names the field in that error.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.tvArticleName = Utils.findRequiredViewAsType(source, R.id.tvArticleName, "field 'tvArticleName'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tvConstellation, "field 'tvConstellation'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tvDays, "field 'tvDays'", TextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.imgSex, "field 'imgSex'", ImageView.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.ivFollow, "field 'ivFollow'", ImageView.class);
    target.ivHear = Utils.findRequiredViewAsType(source, R.id.ivHear, "field 'ivHear'", ImageView.class);
    target.tvHeardNum = Utils.findRequiredViewAsType(source, R.id.tvHeardNum, "field 'tvHeardNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ExmuseumArticleActivity target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once unbinding is done.
    target.image = null;
    target.tvArticleName = null;
    target.tvNickname = null;
    target.tvContent = null;
    target.tvConstellation = null;
    target.tvDays = null;
    target.imgSex = null;
    target.ivFollow = null;
    target.ivHear = null;
    target.tvHeardNum = null;
    target.tvCommentNum = null;
  }
}
