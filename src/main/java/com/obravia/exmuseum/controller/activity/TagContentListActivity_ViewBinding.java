/*
 * Connects TagContentListActivity's fields to the views with matching ids and routes ivBack taps
 * to finish() through a debouncing click listener. unbind reverses all of it.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.RecyclerView;

public class TagContentListActivity_ViewBinding implements Unbinder {
    private TagContentListActivity target;

    /**
     * Keeps the back view so unbind can detach its click listener.
     */
    private View view7f08013a;

    public TagContentListActivity_ViewBinding(TagContentListActivity target) {
        // Without an explicit root, views are looked up in the activity window's decor view.
        this(target,target.getWindow().getDecorView());
    }

    public TagContentListActivity_ViewBinding(final TagContentListActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView,"field 'recyclerView'",RecyclerView.class);
        target.tvTagName = Utils.findRequiredViewAsType(source,R.id.tvTagName,"field 'tvTagName'",TextView.class);
        target.tvQuestionNum = Utils.findRequiredViewAsType(source,R.id.tvQuestionNum,"field 'tvQuestionNum'",TextView.class);
        target.titleParent = Utils.findRequiredViewAsType(source,R.id.titleParent,"field 'titleParent'",ViewGroup.class);

        // The description string appears in the error raised when the view is missing.
        view = Utils.findRequiredView(source,R.id.ivBack,"method 'finish'");
        view7f08013a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
    }

    @Override
    public void unbind(){
        TagContentListActivity target = this.target;
        // A binding can be cleared only once; a second unbind throws instead of repeating the
        // cleanup.
        if (target==null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.tvTagName = null;
        target.tvQuestionNum = null;
        target.titleParent = null;

        view7f08013a.setOnClickListener(null);
        view7f08013a = null;
    }
}
