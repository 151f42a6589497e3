/*
 * Binds UserInfoInitActivity's view fields from a root view and routes clicks on the head, gender,
 * constellation, submit and back views to the activity's handlers. Each clickable view is also
 * kept in a field of its own, so unbind can later detach its listener, null every bound field and
 * drop the target.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class UserInfoInitActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private UserInfoInitActivity target;

  /**
   * This field and the five below each hold one clickable view so unbind can remove its listener.
   */
  private View view2131231064;

  private View view2131231039;

  private View view2131231063;

  private View view2131231550;

  private View view2131231102;

  private View view2131231034;

  public UserInfoInitActivity_ViewBinding(UserInfoInitActivity target) {
    // Searches the whole window from the decor view, so it must run after setContentView;
    // otherwise findRequiredView fails for missing ids.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoInitActivity_ViewBinding(final UserInfoInitActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both fields and click sources are found once, then cast, and the error text
    // names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'selectHead'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
    view2131231064 = view;
    // The debouncing listener filters rapid repeated clicks before calling the handler, so a
    // double tap on the head does not open two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectHead();
      }
    });
    // Views without click handlers are found and cast in one step.
    target.ivEmptyHead = Utils.findRequiredViewAsType(source, R.id.ivEmptyHead, "field 'ivEmptyHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", EditText.class);
    target.tvIm = Utils.findRequiredViewAsType(source, R.id.tvIm, "field 'tvIm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBoy, "field 'ivBoy' and method 'selectBoy'");
    target.ivBoy = Utils.castView(view, R.id.ivBoy, "field 'ivBoy'", ImageView.class);
    view2131231039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBoy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGirl, "field 'ivGirl' and method 'selectGirl'");
    target.ivGirl = Utils.castView(view, R.id.ivGirl, "field 'ivGirl'", ImageView.class);
    view2131231063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGirl();
      }
    });
    target.llSex = Utils.findRequiredViewAsType(source, R.id.llSex, "field 'llSex'", LinearLayout.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tvConstellation, "field 'tvConstellation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvConstellationInput, "field 'tvConstellationInput' and method 'openConstellation'");
    target.tvConstellationInput = Utils.castView(view, R.id.tvConstellationInput, "field 'tvConstellationInput'", TextView.class);
    view2131231550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openConstellation();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSubmit, "field 'ivSubmit' and method 'submit'");
    target.ivSubmit = Utils.castView(view, R.id.ivSubmit, "field 'ivSubmit'", ImageView.class);
    view2131231102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // ivBack has no field in the activity, only a click listener that calls finish.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'finish'");
    view2131231034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoInitActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity holds no views after unbinding.
    target.ivHead = null;
    target.ivEmptyHead = null;
    target.tvNickName = null;
    target.etNickName = null;
    target.tvIm = null;
    target.ivBoy = null;
    target.ivGirl = null;
    target.llSex = null;
    target.tvConstellation = null;
    target.tvConstellationInput = null;
    target.ivSubmit = null;

    // Detaches each listener so the views no longer reference the activity, then drops the view.
    view2131231064.setOnClickListener(null);
    view2131231064 = null;
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
    view2131231063.setOnClickListener(null);
    view2131231063 = null;
    view2131231550.setOnClickListener(null);
    view2131231550 = null;
    view2131231102.setOnClickListener(null);
    view2131231102 = null;
    view2131231034.setOnClickListener(null);
    view2131231034 = null;
  }
}
