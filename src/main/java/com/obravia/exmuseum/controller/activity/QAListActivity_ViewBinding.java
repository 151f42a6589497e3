/*
 * Binds QAListActivity's recyclerView field to the R.id.recyclerView view under the given root. It
 * fails if that view is absent or is not the project's RecyclerView widget. unbind clears the
 * field and throws IllegalStateException if called a second time.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.RecyclerView;

public class QAListActivity_ViewBinding implements Unbinder {
  private QAListActivity target;

  public QAListActivity_ViewBinding(QAListActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public QAListActivity_ViewBinding(QAListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QAListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
