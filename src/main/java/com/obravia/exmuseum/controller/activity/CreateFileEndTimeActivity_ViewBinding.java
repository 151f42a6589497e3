/*
 * Connects CreateFileEndTimeActivity's views to its fields and its clicks to its handlers, and
 * detaches them on unbind. The four weather icons are both fields and click targets that share
 * selectWeather. The back and next buttons are click targets only, and the rest are plain fields.
 * Every view given a listener is kept in a private field so unbind can remove that listener, and
 * unbind throws if called a second time.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.pickerview.lib.WheelView;
import com.obravia.exmuseum.R;

public class CreateFileEndTimeActivity_ViewBinding implements Unbinder {
  /**
   * Target activity; unbind sets it to null so a repeated call is detected.
   */
  private CreateFileEndTimeActivity target;

  /**
   * Holds the R.id.btnBack view so unbind can clear its listener; each view field below does the
   * same for one clickable view.
   */
  private View view2131230813;

  private View view2131231100;

  private View view2131231086;

  private View view2131231044;

  private View view2131231097;

  private View view2131231003;

  public CreateFileEndTimeActivity_ViewBinding(CreateFileEndTimeActivity target) {
    // Searches the whole window by rooting the lookups at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CreateFileEndTimeActivity_ViewBinding(final CreateFileEndTimeActivity target,
      View source) {
    this.target = target;

    View view;
    // timepickerview is kept as a plain View, with no cast and no listener. findRequiredView
    // throws when the id is absent, so a layout lacking any id used here fails during binding.
    target.timepickerview = Utils.findRequiredView(source, R.id.timepicker, "field 'timepickerview'");
    // Each weather icon is found as a View, cast to ImageView for its field, and given a listener
    // that passes the clicked view, which selectWeather uses to tell the icons apart by id.
    view = Utils.findRequiredView(source, R.id.ivShine, "field 'ivShine' and method 'selectWeather'");
    target.ivShine = Utils.castView(view, R.id.ivShine, "field 'ivShine'", ImageView.class);
    view2131231100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWeather(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRain, "field 'ivRain' and method 'selectWeather'");
    target.ivRain = Utils.castView(view, R.id.ivRain, "field 'ivRain'", ImageView.class);
    view2131231086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWeather(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCloudy, "field 'ivCloudy' and method 'selectWeather'");
    target.ivCloudy = Utils.castView(view, R.id.ivCloudy, "field 'ivCloudy'", ImageView.class);
    view2131231044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWeather(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSnow, "field 'ivSnow' and method 'selectWeather'");
    target.ivSnow = Utils.castView(view, R.id.ivSnow, "field 'ivSnow'", ImageView.class);
    view2131231097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWeather(p0);
      }
    });
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tvWeather, "field 'tvWeather'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.yearView = Utils.findRequiredViewAsType(source, R.id.year, "field 'yearView'", WheelView.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.month, "field 'monthView'", WheelView.class);
    target.dayView = Utils.findRequiredViewAsType(source, R.id.day, "field 'dayView'", WheelView.class);
    // btnBack and ibNext have no target field; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'back'");
    view2131230813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibNext, "method 'onNext'");
    view2131231003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulls this.target before clearing, so the check above throws on any later call.
    CreateFileEndTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timepickerview = null;
    target.ivShine = null;
    target.ivRain = null;
    target.ivCloudy = null;
    target.ivSnow = null;
    target.tvWeather = null;
    target.tvTime = null;
    target.yearView = null;
    target.monthView = null;
    target.dayView = null;

    // Listeners are removed from the six kept views so those views no longer reference the
    // activity.
    view2131231100.setOnClickListener(null);
    view2131231100 = null;
    view2131231086.setOnClickListener(null);
    view2131231086 = null;
    view2131231044.setOnClickListener(null);
    view2131231044 = null;
    view2131231097.setOnClickListener(null);
    view2131231097 = null;
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
  }
}
