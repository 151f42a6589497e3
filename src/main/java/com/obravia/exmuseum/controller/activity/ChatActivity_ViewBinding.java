/*
 * Binds ChatActivity's list, text field and root layout from the source view, and sends clicks on
 * the send and image icons to sendTextChat and sendImageChat. unbind clears those fields and both
 * listeners, and throws if it runs twice.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View view2131231093;

  private View view2131231108;

  public ChatActivity_ViewBinding(ChatActivity target) {
    // The decor view covers the whole window, so all three views must exist in the layout set by
    // setContentView, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.etSpeak = Utils.findRequiredViewAsType(source, R.id.etSpeak, "field 'etSpeak'", EditText.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivSend, "method 'sendTextChat'");
    view2131231093 = view;
    // Debounced: a click that arrives too soon after the previous one is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendTextChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUploadImage, "method 'sendImageChat'");
    view2131231108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendImageChat();
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // target doubles as the bound flag, so a repeated unbind fails here instead of touching views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.etSpeak = null;
    target.llRoot = null;

    view2131231093.setOnClickListener(null);
    view2131231093 = null;
    view2131231108.setOnClickListener(null);
    view2131231108 = null;
  }
}
