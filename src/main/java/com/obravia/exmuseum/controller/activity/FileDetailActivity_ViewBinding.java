/*
 * Binds FileDetailActivity's view fields and wires nine click targets to its handlers through
 * DebouncingOnClickListener. Each clicked view is also kept in a private field, so unbind can
 * remove every listener after it nulls the target's fields. Some handlers have two triggers:
 * tvHeardNum and ivHear both call collect, and tvCommentNum and ivComment both call
 * openCommentActivity. ivComment, tvComment and reported_llay are never stored on the activity;
 * they exist here only as click sources.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class FileDetailActivity_ViewBinding implements Unbinder {
  private FileDetailActivity target;

  /**
   * These hold the clicked views, separate from the target's fields, so listeners can still be
   * removed after the fields are cleared.
   */
  private View heardNumView;
  private View commentNumView;
  private View followView;
  private View hearView;
  private View sendView;
  private View maskView;
  private View ivCommentView;
  private View tvCommentView;
  private View reportedView;

  public FileDetailActivity_ViewBinding(FileDetailActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FileDetailActivity_ViewBinding(final FileDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a missing view is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.tvHeardNum, "field 'tvHeardNum' and method 'collect'");
    target.tvHeardNum = Utils.castView(view, R.id.tvHeardNum, "field 'tvHeardNum'", TextView.class);
    heardNumView = view;
    // ButterKnife's debouncing listener drops clicks that follow a handled click in quick
    // succession, which limits repeated collect calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommentNum, "field 'tvCommentNum' and method 'openCommentActivity'");
    target.tvCommentNum = Utils.castView(view, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    commentNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCommentActivity();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ivFollow, "field 'ivFollow' and method 'followClick'");
    target.ivFollow = Utils.castView(view, R.id.ivFollow, "field 'ivFollow'", ImageView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the generic clicked View into the ImageView that followClick declares,
        // and fails if it is another type.
        target.followClick(Utils.castParam(p0, "doClick", 0, "followClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHear, "field 'ivHear' and method 'collect'");
    target.ivHear = Utils.castView(view, R.id.ivHear, "field 'ivHear'", ImageView.class);
    hearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'sendComment'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
    target.llCommentWrite = Utils.findRequiredViewAsType(source, R.id.llCommentWrite, "field 'llCommentWrite'", LinearLayout.class);
    target.llCommentContent = Utils.findRequiredViewAsType(source, R.id.llCommentContent, "field 'llCommentContent'", LinearLayout.class);
    // maskView is both a public field on the activity and a click source here; the private field
    // of the same name shadows nothing on the target.
    view = Utils.findRequiredView(source, R.id.maskView, "field 'maskView' and method 'closeComment'");
    target.maskView = view;
    maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeComment();
      }
    });
    // Only a click handler is bound for this id, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.ivComment, "method 'openCommentActivity'");
    ivCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCommentActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComment, "method 'startComment'");
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startComment();
      }
    });
    // The reported_llay container opens the share action through openShared.
    view = Utils.findRequiredView(source, R.id.reported_llay, "method 'openShared'");
    reportedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openShared();
      }
    });
  }

  @Override
  public void unbind() {
    FileDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeardNum = null;
    target.tvCommentNum = null;
    target.listView = null;
    target.ivFollow = null;
    target.ivHear = null;
    target.etComment = null;
    target.tvSend = null;
    target.llCommentWrite = null;
    target.llCommentContent = null;
    target.maskView = null;

    // Removing each listener stops the views from calling back into the unbound activity, and
    // nulling the holders drops the references to them.
    heardNumView.setOnClickListener(null);
    heardNumView = null;
    commentNumView.setOnClickListener(null);
    commentNumView = null;
    followView.setOnClickListener(null);
    followView = null;
    hearView.setOnClickListener(null);
    hearView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    maskView.setOnClickListener(null);
    maskView = null;
    ivCommentView.setOnClickListener(null);
    ivCommentView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    reportedView.setOnClickListener(null);
    reportedView = null;
  }
}
