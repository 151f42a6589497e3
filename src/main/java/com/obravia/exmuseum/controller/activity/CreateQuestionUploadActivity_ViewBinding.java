/*
 * Binds CreateQuestionUploadActivity to its layout. The constructor looks up each view by id,
 * stores it in the activity's matching field, and attaches debouncing click listeners that call
 * five of the activity's handlers. unbind reverses this by nulling the fields and detaching the
 * listeners. The click views are kept in private fields only so that unbind can reach them.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

import org.apmem.tools.layouts.FlowLayout;

public class CreateQuestionUploadActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private CreateQuestionUploadActivity target;

  private View ivCancelView;

  private View ivAddVoteView;

  private View llOptionView;

  private View tvUploadView;

  private View tvCancelVoteView;

  public CreateQuestionUploadActivity_ViewBinding(CreateQuestionUploadActivity target) {
    // Looks up views in the window's decor view, so setContentView must already have run; the
    // activity calls setContentView before anything else.
    this(target, target.getWindow().getDecorView());
  }

  public CreateQuestionUploadActivity_ViewBinding(final CreateQuestionUploadActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if its id is missing from the layout or has the wrong
    // type.
    target.etQuestionTitle = Utils.findRequiredViewAsType(source, R.id.etQuestionTitle, "field 'etQuestionTitle'", EditText.class);
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.etDescribe, "field 'etDescribe'", EditText.class);
    // ivAddVote is both a bound field and a click target, so the view is found once, cast into the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ivAddVote, "field 'ivAddVote' and method 'showVote'");
    target.ivAddVote = Utils.castView(view, R.id.ivAddVote, "field 'ivAddVote'", ImageView.class);
    ivAddVoteView = view;
    // The debouncing listener ignores a second click that arrives right after the first, so a
    // quick double tap calls showVote only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showVote();
      }
    });
    target.llVote = Utils.findRequiredViewAsType(source, R.id.llVote, "field 'llVote'", LinearLayout.class);
    target.llOptionParent = Utils.findRequiredViewAsType(source, R.id.llOptionParent, "field 'llOptionParent'", LinearLayout.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'llImage'", LinearLayout.class);
    target.flTag = Utils.findRequiredViewAsType(source, R.id.flTag, "field 'flTag'", FlowLayout.class);
    target.lvAnswer = Utils.findRequiredViewAsType(source, R.id.lvAnswer, "field 'lvAnswer'", ListView.class);
    target.flQuestionSearch = Utils.findRequiredViewAsType(source, R.id.flQuestionSearch, "field 'flQuestionSearch'", FrameLayout.class);
    // The cancel, upload, cancel-vote and add-option views have handlers but no fields; only the
    // private references below keep them for unbind.
    view = Utils.findRequiredView(source, R.id.ivCancel, "method 'cancel'");
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpload, "method 'upload'");
    tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upload();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancelVote, "method 'cancelVote'");
    tvCancelVoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelVote();
      }
    });
    view = Utils.findRequiredView(source, R.id.llOption, "method 'addOption'");
    llOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addOption();
      }
    });
  }

  @Override
  public void unbind() {
    CreateQuestionUploadActivity target = this.target;
    // A second call to unbind throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etQuestionTitle = null;
    target.etDescribe = null;
    target.ivAddVote = null;
    target.llVote = null;
    target.llOptionParent = null;
    target.llImage = null;
    target.flTag = null;
    target.lvAnswer = null;
    target.flQuestionSearch = null;

    // Detaches each click listener so the views no longer call back into the released activity.
    ivAddVoteView.setOnClickListener(null);
    ivAddVoteView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    tvCancelVoteView.setOnClickListener(null);
    tvCancelVoteView = null;
    llOptionView.setOnClickListener(null);
    llOptionView = null;
  }
}
