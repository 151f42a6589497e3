/*
 * Connects a TopicCommentAdapter.ViewHolder to the views of a comment row. The constructor looks
 * up fifteen required views by id and stores each in the holder field of the same name. It
 * attaches debounced click listeners to three of them: ivConstellation calls openThemActivity,
 * tvArrow calls arrowClick and tvArrowOut calls arrowOutClick. unbind reverses this once: it nulls
 * every holder field and detaches the three listeners.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class TopicCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicCommentAdapter.ViewHolder target;

  /**
   * Each of the three View fields keeps one clickable view so unbind can detach its listener after
   * the holder's fields are nulled.
   */
  private View ivConstellationView;

  private View arrowView;

  private View arrowOutView;

  public TopicCommentAdapter$ViewHolder_ViewBinding(final TopicCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // This one local is reused for each clickable view. Each is found once, cast into the holder
    // field and also copied into its matching field here.
    View view;
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tvConstellation, "field 'tvConstellation'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.imgSex, "field 'imgSex'", ImageView.class);
    // The avatar image is both a bound field and the trigger for opening the user's page.
    view = Utils.findRequiredView(source, R.id.ivConstellation, "field 'ivConstellation' and method 'openThemActivity'");
    target.ivConstellation = Utils.castView(view, R.id.ivConstellation, "field 'ivConstellation'", SimpleDraweeView.class);
    ivConstellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThemActivity();
      }
    });
    // The "1" fields belong to the quoted-reply block inside replyLlay. The fields without the
    // suffix show the comment itself.
    target.tvNickname1 = Utils.findRequiredViewAsType(source, R.id.tvNickname1, "field 'tvNickname1'", TextView.class);
    target.imgSex1 = Utils.findRequiredViewAsType(source, R.id.imgSex1, "field 'imgSex1'", ImageView.class);
    target.tvComment1 = Utils.findRequiredViewAsType(source, R.id.tvComment1, "field 'tvComment1'", TextView.class);
    target.replyLlay = Utils.findRequiredViewAsType(source, R.id.reply_llay, "field 'replyLlay'", LinearLayout.class);
    // castView fails when the view is not of the given type, so tvArrow must be an ImageView in
    // the layout despite its name.
    view = Utils.findRequiredView(source, R.id.tvArrow, "field 'tvArrow' and method 'arrowClick'");
    target.tvArrow = Utils.castView(view, R.id.tvArrow, "field 'tvArrow'", ImageView.class);
    arrowView = view;
    // A tap on tvArrow toggles the quoted reply between collapsed and full height.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvArrowOut, "field 'tvArrowOut' and method 'arrowOutClick'");
    target.tvArrowOut = Utils.castView(view, R.id.tvArrowOut, "field 'tvArrowOut'", ImageView.class);
    arrowOutView = view;
    // A tap on tvArrowOut toggles the main comment text between collapsed and full height.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arrowOutClick();
      }
    });
    target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.tvIdentity, "field 'tvIdentity'", TextView.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.ivMedal, "field 'ivMedal'", ImageView.class);
  }

  @Override
  public void unbind() {
    TopicCommentAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickname = null;
    target.tvSex = null;
    target.tvConstellation = null;
    target.tvComment = null;
    target.tvDate = null;
    target.imgSex = null;
    target.ivConstellation = null;
    target.tvNickname1 = null;
    target.imgSex1 = null;
    target.tvComment1 = null;
    target.replyLlay = null;
    target.tvArrow = null;
    target.tvArrowOut = null;
    target.tvIdentity = null;
    target.ivMedal = null;

    // The listeners are detached through the copies kept in this class, because the holder's own
    // references are already null at this point.
    ivConstellationView.setOnClickListener(null);
    ivConstellationView = null;
    arrowView.setOnClickListener(null);
    arrowView = null;
    arrowOutView.setOnClickListener(null);
    arrowOutView = null;
  }
}
