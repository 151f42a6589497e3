/*
 * Binds the views of a question-detail reply row to the fields of QuestionDetailAdapter.ViewHoder
 * and routes their clicks to its handler methods. The constructor looks up each view in the
 * inflated row, casts it where a field needs it, and attaches click listeners. It keeps each
 * clickable view in a field of its own, because unbind later uses those fields. unbind reverses
 * the work by clearing the holder's fields and detaching every listener, and it may run only once
 * per binding.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

/**
 * Construction binds the views. unbind releases them. Calling unbind a second time throws.
 */
public class QuestionDetailAdapter$ViewHoder_ViewBinding implements Unbinder {

    /**
     * Becomes null in unbind, so a null value here means the bindings were already cleared.
     */
    private QuestionDetailAdapter.ViewHoder target;

    /**
     * Each view field holds a clickable view (ivHead, sdvImage, tvCommentNum, tvArrow, llTop,
     * llLike in order) so unbind can remove its listener.
     */
    private View view7f080158;

    private View view7f0802a3;

    private View view7f08033a;

    private View view7f080321;

    private View view7f080203;

    private View view7f0801c5;

    public QuestionDetailAdapter$ViewHoder_ViewBinding(final QuestionDetailAdapter.ViewHoder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the row, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'openThemPage'");
        // castView throws if the found view is not a SimpleDraweeView, so a layout change to the
        // view type fails here at bind time.
        target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
        view7f080158 = view;
        // ButterKnife's debouncing listener drops a click that arrives while another click is
        // still being dispatched, which prevents double navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openThemPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.sdvImage, "field 'sdvImage' and method 'openImage'");
        target.sdvImage = Utils.castView(view, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
        view7f0802a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openImage();
            }
        });
        // Views without a click handler are found and cast in one call, and no listener or extra
        // field is kept for them.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
        target.tvHeardNum = Utils.findRequiredViewAsType(source, R.id.tvHeardNum, "field 'tvHeardNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvCommentNum, "field 'tvCommentNum' and method 'openComment'");
        target.tvCommentNum = Utils.castView(view, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
        view7f08033a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openComment();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvArrow, "field 'tvArrow' and method 'arrowClick'");
        target.tvArrow = Utils.castView(view, R.id.tvArrow, "field 'tvArrow'", TextView.class);
        view7f080321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.arrowClick();
            }
        });
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
        // llTop has no field in the holder and only gets a listener. It shares openThemPage with
        // ivHead, so either one opens the author's page.
        view = Utils.findRequiredView(source, R.id.llTop, "method 'openThemPage'");
        view7f080203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openThemPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.llLike, "method 'like'");
        view7f0801c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.like();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the state check and the
        // clearing use the same reference.
        QuestionDetailAdapter.ViewHoder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the holder's fields drops its references to the row's views.
        target.ivHead = null;
        target.sdvImage = null;
        target.tvTitle = null;
        target.tvUserName = null;
        target.tvSex = null;
        target.tvUpdate = null;
        target.tvContent = null;
        target.ivLike = null;
        target.tvHeardNum = null;
        target.tvCommentNum = null;
        target.tvArrow = null;
        target.llTitle = null;
        target.llComment = null;

        // Removing each listener stops the views from calling back into a holder that has been
        // unbound.
        view7f080158.setOnClickListener(null);
        view7f080158 = null;
        view7f0802a3.setOnClickListener(null);
        view7f0802a3 = null;
        view7f08033a.setOnClickListener(null);
        view7f08033a = null;
        view7f080321.setOnClickListener(null);
        view7f080321 = null;
        view7f080203.setOnClickListener(null);
        view7f080203 = null;
        view7f0801c5.setOnClickListener(null);
        view7f0801c5 = null;
    }
}
