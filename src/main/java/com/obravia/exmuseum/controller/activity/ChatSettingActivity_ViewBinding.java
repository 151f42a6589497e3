/*
 * Binds ChatSettingActivity's switch field and wires its delete and report rows to deleteChat and
 * reported. The two row views are kept in fields so unbind can remove their click listeners. The
 * one-argument constructor uses the activity window's decor view as the lookup root, and a
 * required view that is absent makes the lookup throw.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.SwitchButton;

public class ChatSettingActivity_ViewBinding implements Unbinder {
  private ChatSettingActivity target;

  private View view7f0801b5;

  private View view7f0801eb;

  public ChatSettingActivity_ViewBinding(ChatSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatSettingActivity_ViewBinding(final ChatSettingActivity target, View source) {
    this.target = target;

    View view;
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.llDelete, "method 'deleteChat'");
    view7f0801b5 = view;
    // A debouncing listener drops rapid repeat taps, so one burst of clicks does not start several
    // delete requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.llReported, "method 'reported'");
    view7f0801eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reported();
      }
    });
  }

  @Override
  public void unbind() {
    ChatSettingActivity target = this.target;
    // The target is nulled before anything else, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchButton = null;

    view7f0801b5.setOnClickListener(null);
    view7f0801b5 = null;
    view7f0801eb.setOnClickListener(null);
    view7f0801eb = null;
  }
}
