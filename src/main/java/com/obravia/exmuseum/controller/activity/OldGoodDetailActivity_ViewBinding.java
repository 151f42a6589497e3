/*
 * Binds eleven views of the old good detail screen into the activity's fields and routes clicks on
 * seven of them. The file row calls openFileDetailActivity(), the edit and delete icons call
 * edit() and delete(), the heart icon and heard count both call like(), and the comment icon and
 * comment count both call comment(). Clickable views are also held in this object so unbind() can
 * detach their listeners after it has nulled the activity's fields; a second unbind() throws.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class OldGoodDetailActivity_ViewBinding implements Unbinder {
  private OldGoodDetailActivity target;

  /**
   * These references are kept apart from the activity's fields, so listeners can still be removed
   * once those fields are cleared.
   */
  private View llGoFileClickable;
  private View tvEditClickable;
  private View tvDeleteClickable;
  private View ivHearClickable;
  private View tvHeardNumClickable;
  private View ivCommentClickable;
  private View tvCommentNumClickable;

  @UiThread
  public OldGoodDetailActivity_ViewBinding(OldGoodDetailActivity target) {
    // Searches from the window's decor view, covering the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldGoodDetailActivity_ViewBinding(final OldGoodDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
    // The view is fetched once for both uses: castView checks its type for the field, and the same
    // view then gets the click listener.
    view = Utils.findRequiredView(source, R.id.llGoFile, "field 'llGoFile' and method 'openFileDetailActivity'");
    target.llGoFile = Utils.castView(view, R.id.llGoFile, "field 'llGoFile'", LinearLayout.class);
    llGoFileClickable = view;
    // The debouncing listener drops a repeat click that arrives right after one it has just
    // handled, so a double tap opens the file detail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFileDetailActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'edit'");
    // The field is cast to ImageView, and castView throws if the layout's view has another type.
    target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", ImageView.class);
    tvEditClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'delete'");
    target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", ImageView.class);
    tvDeleteClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.llEdit, "field 'llEdit'", LinearLayout.class);
    // The heart icon and the heard count below both call like(), so a tap on either has the same
    // effect.
    view = Utils.findRequiredView(source, R.id.ivHear, "field 'ivHear' and method 'like'");
    target.ivHear = Utils.castView(view, R.id.ivHear, "field 'ivHear'", ImageView.class);
    ivHearClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.like();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHeardNum, "field 'tvHeardNum' and method 'like'");
    target.tvHeardNum = Utils.castView(view, R.id.tvHeardNum, "field 'tvHeardNum'", TextView.class);
    tvHeardNumClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.like();
      }
    });
    // The comment icon and comment count pair up on comment() in the same way.
    view = Utils.findRequiredView(source, R.id.ivComment, "field 'ivComment' and method 'comment'");
    target.ivComment = Utils.castView(view, R.id.ivComment, "field 'ivComment'", ImageView.class);
    ivCommentClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommentNum, "field 'tvCommentNum' and method 'comment'");
    target.tvCommentNum = Utils.castView(view, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    tvCommentNumClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    // The view pager and arrow get no click handlers, so the listener clean-up in unbind() skips
    // them.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    OldGoodDetailActivity target = this.target;
    // Only the first unbind() passes this check, because the next line clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFileName = null;
    target.llGoFile = null;
    target.tvEdit = null;
    target.tvDelete = null;
    target.llEdit = null;
    target.ivHear = null;
    target.tvHeardNum = null;
    target.ivComment = null;
    target.tvCommentNum = null;
    target.viewPager = null;
    target.ivArrow = null;

    // Each listener is detached before its reference is dropped, so the views no longer hold click
    // callbacks into the activity.
    llGoFileClickable.setOnClickListener(null);
    llGoFileClickable = null;
    tvEditClickable.setOnClickListener(null);
    tvEditClickable = null;
    tvDeleteClickable.setOnClickListener(null);
    tvDeleteClickable = null;
    ivHearClickable.setOnClickListener(null);
    ivHearClickable = null;
    tvHeardNumClickable.setOnClickListener(null);
    tvHeardNumClickable = null;
    ivCommentClickable.setOnClickListener(null);
    ivCommentClickable = null;
    tvCommentNumClickable.setOnClickListener(null);
    tvCommentNumClickable = null;
  }
}
