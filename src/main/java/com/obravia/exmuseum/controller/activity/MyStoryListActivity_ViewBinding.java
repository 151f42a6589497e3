/*
 * Finds the story list screen's views in the given root, stores them in the activity's fields and
 * routes their clicks. The heard count text and heart icon both call collect(), the comment count
 * text and comment icon both call openCommentActivity(), and a tap on a list row passes its
 * position to openWriteStoryActivity(). Each clickable view is also kept here so that unbind() can
 * detach its listener after nulling the activity's fields; a second unbind() throws.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class MyStoryListActivity_ViewBinding implements Unbinder {
  private MyStoryListActivity target;

  private View tvHeardNumClickable;
  private View tvCommentNumClickable;
  private View listViewClickable;

  private View ivHearClickable;
  private View ivCommentClickable;

  @UiThread
  public MyStoryListActivity_ViewBinding(MyStoryListActivity target) {
    // Uses the window's decor view as the search root, so each id may sit anywhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStoryListActivity_ViewBinding(final MyStoryListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tvHeardNum, "field 'tvHeardNum' and method 'collect'");
    target.tvHeardNum = Utils.castView(view, R.id.tvHeardNum, "field 'tvHeardNum'", TextView.class);
    tvHeardNumClickable = view;
    // The debouncing listener drops a repeat click that arrives right after one it has just
    // handled, so a quick double tap calls collect() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommentNum, "field 'tvCommentNum' and method 'openCommentActivity'");
    target.tvCommentNum = Utils.castView(view, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    tvCommentNumClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCommentActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView' and method 'openWriteStoryActivity'");
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", ListView.class);
    listViewClickable = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.openWriteStoryActivity(p2);
      }
    });
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivHear, "field 'ivHear' and method 'collect'");
    target.ivHear = Utils.castView(view, R.id.ivHear, "field 'ivHear'", ImageView.class);
    ivHearClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    // The comment icon is bound only for its click, so no activity field is set for it and
    // unbind() has none to clear.
    view = Utils.findRequiredView(source, R.id.ivComment, "method 'openCommentActivity'");
    ivCommentClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCommentActivity();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MyStoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here is what makes any later unbind() call fail at the check above.
    this.target = null;

    target.tvHeardNum = null;
    target.tvCommentNum = null;
    target.listView = null;
    target.tvFollow = null;
    target.ivHear = null;

    // Listeners are removed through the references kept in this object, because the activity's
    // fields were just cleared.
    tvHeardNumClickable.setOnClickListener(null);
    tvHeardNumClickable = null;
    tvCommentNumClickable.setOnClickListener(null);
    tvCommentNumClickable = null;
    ((AdapterView<?>) listViewClickable).setOnItemClickListener(null);
    listViewClickable = null;
    ivHearClickable.setOnClickListener(null);
    ivHearClickable = null;
    ivCommentClickable.setOnClickListener(null);
    ivCommentClickable = null;
  }
}
