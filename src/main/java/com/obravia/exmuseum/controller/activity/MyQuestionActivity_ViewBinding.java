/*
 * Connects MyQuestionActivity's two tab headers, list and empty image to its fields, and routes a
 * click on each header to the activity's matching tab method. The header views are also kept here
 * so unbind can detach their listeners after nulling the activity's fields.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.LoadMoreListView;

public class MyQuestionActivity_ViewBinding implements Unbinder {
    private MyQuestionActivity target;

    private View llAnswerView;
    private View llQuestionView;

    public MyQuestionActivity_ViewBinding(MyQuestionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws with the quoted description if the id is absent from the layout, and the
     * cast throws if the view is of another type.
     */
    public MyQuestionActivity_ViewBinding(final MyQuestionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.llAnswer, "field 'llAnswer' and method 'openAnswer'");
        target.llAnswer = Utils.castView(view, R.id.llAnswer, "field 'llAnswer'", LinearLayout.class);
        llAnswerView = view;
        // The debouncing listener suppresses rapid repeat clicks before calling into the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openAnswer();
            }
        });
        view = Utils.findRequiredView(source, R.id.llQuestion, "field 'llQuestion' and method 'openQuestion'");
        target.llQuestion = Utils.castView(view, R.id.llQuestion, "field 'llQuestion'", LinearLayout.class);
        llQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openQuestion();
            }
        });

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LoadMoreListView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyQuestionActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAnswer = null;
        target.llQuestion = null;
        target.listview = null;
        target.ivEmpty = null;

        // Removing the listeners drops the anonymous classes that reference the activity.
        llAnswerView.setOnClickListener(null);
        llAnswerView = null;
        llQuestionView.setOnClickListener(null);
        llQuestionView = null;
    }
}
