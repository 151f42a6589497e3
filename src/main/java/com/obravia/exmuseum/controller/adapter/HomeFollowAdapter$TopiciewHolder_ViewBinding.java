/*
 * Binds a TopiciewHolder to its topic item layout. The constructor finds each required view by id
 * and assigns it to the holder. The avatar and nickname get listeners that call
 * openAuthorActivity, and the llParent row gets one that calls llParent. The clicked views are
 * kept in local fields so that unbind, which may run only once, can detach their listeners after
 * it nulls the holder's view fields.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class HomeFollowAdapter$TopiciewHolder_ViewBinding implements Unbinder {
    /**
     * This is cleared by unbind. Calling unbind again then finds it null and throws.
     */
    private HomeFollowAdapter.TopiciewHolder target;

    /**
     * These views hold click listeners. Keeping them here lets unbind reach them even though
     * llParent has no holder field.
     */
    private View view2040;
    private View view2157;
    private View view2121;

    public HomeFollowAdapter$TopiciewHolder_ViewBinding(final HomeFollowAdapter.TopiciewHolder target, View source) {
        this.target = target;

        View view;
        // The lookup fails fast with an IllegalStateException that names the field and method if
        // this layout has no ivHead.
        view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'openAuthorActivity'");
        target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
        view2040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openAuthorActivity();
            }
        });
        // This layout's id is tvNickName with a capital N, unlike tvNickname in the archive
        // layout. The binding follows the topic layout's spelling.
        view = Utils.findRequiredView(source, R.id.tvNickName, "field 'tvNickName' and method 'openAuthorActivity'");
        target.tvNickName = Utils.castView(view, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        view2157 = view;
        // The debouncing listener swallows a repeat click that comes before the first is released,
        // so the author page is not opened twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openAuthorActivity();
            }
        });
        target.tvAction = Utils.findRequiredViewAsType(source, R.id.tvAction, "field 'tvAction'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvActionText = Utils.findRequiredViewAsType(source, R.id.tvActionText, "field 'tvActionText'", TextView.class);
        target.tvTopicText = Utils.findRequiredViewAsType(source, R.id.tvTopicText, "field 'tvTopicText'", TextView.class);
        target.tvAnswerNum = Utils.findRequiredViewAsType(source, R.id.tvAnswerNum, "field 'tvAnswerNum'", TextView.class);
        target.ivContent = Utils.findRequiredViewAsType(source, R.id.ivContent, "field 'ivContent'", SimpleDraweeView.class);
        target.llBottomParent = Utils.findRequiredViewAsType(source, R.id.llBottomParent, "field 'llBottomParent'", LinearLayout.class);
        target.flMask = Utils.findRequiredViewAsType(source, R.id.flMask, "field 'flMask'", FrameLayout.class);
        // The whole row is bound by click only. Its handler method is itself named llParent.
        view = Utils.findRequiredView(source, R.id.llParent, "method 'llParent'");
        view2121 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llParent();
            }
        });
    }

    @Override
    public void unbind() {
        HomeFollowAdapter.TopiciewHolder target = this.target;
        // The check runs before target is cleared, so a double unbind throws and leaves state
        // unchanged.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvNickName = null;
        target.tvAction = null;
        target.tvTime = null;
        target.tvActionText = null;
        target.tvTopicText = null;
        target.tvAnswerNum = null;
        target.ivContent = null;
        target.llBottomParent = null;
        target.flMask = null;

        // Each listener is detached and its field nulled. The views then no longer reference the
        // holder through the listener.
        view2040.setOnClickListener(null);
        view2040 = null;
        view2157.setOnClickListener(null);
        view2157 = null;
        view2121.setOnClickListener(null);
        view2121 = null;
    }
}
