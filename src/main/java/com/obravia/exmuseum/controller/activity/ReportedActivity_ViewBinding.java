/*
 * Binds the report screen's six reason rows, the cause field and the submit button into a
 * ReportedActivity, and clears those bindings on unbind. Each reason row is stored in its field
 * and passed to the one shared onClick handler, which tells the rows apart by the clicked view's
 * id. The submit button calls reported, and the cause field is bound with no listener. A lookup
 * fails at once when an id is missing or has the wrong view type, so the layout must contain all
 * eight views.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class ReportedActivity_ViewBinding implements Unbinder {
  private ReportedActivity target;

  private View llSexView;
  private View llAbuseView;
  private View llCopyView;
  private View llRumourView;
  private View llMarketingView;
  private View llPrivacyView;
  private View btnReportedView;

  public ReportedActivity_ViewBinding(ReportedActivity target) {
    // Uses the decor view as the root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ReportedActivity_ViewBinding(final ReportedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llSex, "field 'llSex' and method 'onClick'");
    target.llSex = Utils.castView(view, R.id.llSex, "field 'llSex'", LinearLayout.class);
    llSexView = view;
    // Passing p0 through lets onClick store the row's id as the selected type. Debouncing drops a
    // second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAbuse, "field 'llAbuse' and method 'onClick'");
    target.llAbuse = Utils.castView(view, R.id.llAbuse, "field 'llAbuse'", LinearLayout.class);
    llAbuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCopy, "field 'llCopy' and method 'onClick'");
    target.llCopy = Utils.castView(view, R.id.llCopy, "field 'llCopy'", LinearLayout.class);
    llCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRumour, "field 'llRumour' and method 'onClick'");
    target.llRumour = Utils.castView(view, R.id.llRumour, "field 'llRumour'", LinearLayout.class);
    llRumourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMarketing, "field 'llMarketing' and method 'onClick'");
    target.llMarketing = Utils.castView(view, R.id.llMarketing, "field 'llMarketing'", LinearLayout.class);
    llMarketingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivacy, "field 'llPrivacy' and method 'onClick'");
    target.llPrivacy = Utils.castView(view, R.id.llPrivacy, "field 'llPrivacy'", LinearLayout.class);
    llPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // etCause gets no click handler here; the activity attaches its text watcher in onCreate.
    target.etCause = Utils.findRequiredViewAsType(source, R.id.etCause, "field 'etCause'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnReported, "field 'btnReported' and method 'reported'");
    target.btnReported = Utils.castView(view, R.id.btnReported, "field 'btnReported'", Button.class);
    btnReportedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reported();
      }
    });
  }

  @Override
  public void unbind() {
    ReportedActivity target = this.target;
    // Calling unbind a second time throws, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSex = null;
    target.llAbuse = null;
    target.llCopy = null;
    target.llRumour = null;
    target.llMarketing = null;
    target.llPrivacy = null;
    target.etCause = null;
    target.btnReported = null;

    // Detaching each listener removes the view's reference to the activity held by the anonymous
    // class.
    llSexView.setOnClickListener(null);
    llSexView = null;
    llAbuseView.setOnClickListener(null);
    llAbuseView = null;
    llCopyView.setOnClickListener(null);
    llCopyView = null;
    llRumourView.setOnClickListener(null);
    llRumourView = null;
    llMarketingView.setOnClickListener(null);
    llMarketingView = null;
    llPrivacyView.setOnClickListener(null);
    llPrivacyView = null;
    btnReportedView.setOnClickListener(null);
    btnReportedView = null;
  }
}
