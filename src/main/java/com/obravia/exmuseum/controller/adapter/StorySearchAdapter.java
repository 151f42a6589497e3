/*
 * Shows search hits as story rows. Each ArchiveResult row shows the archive image, the archive
 * name as title, the article body as content and the author nickname. The first match of the
 * search text is coloured in both title and body. setTarget stores one search string shared by
 * every holder; it only stores the text and does not refresh rows already shown. Tapping a row
 * opens FileDetailActivity for that row's result.
 */
package com.obravia.exmuseum.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.List;

public class StorySearchAdapter extends RecyclerView.RecyclerAdapter<ArchiveResult> {
    /**
     * A null or empty value turns highlighting off, and rows then show plain text.
     */
    private String target;

    public void setTarget(String text) {
        this.target = text;
    }

    public StorySearchAdapter(Context context, List<ArchiveResult> list) {
        super(context, list);
    }

    protected RecyclerView.IViewHolder<ArchiveResult> getViewHolder(int type, View itemView) {
        return new StoryViewHolder(itemView);
    }

    protected int getViewLayout(int type) {
        return R.layout.adapter_story_search;
    }

    class StoryViewHolder extends RecyclerView.IViewHolder<ArchiveResult> {
        @BindView(R.id.ivHead)
        SimpleDraweeView ivHead;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvUserName)
        TextView tvUserName;

        public StoryViewHolder(View itemView) {
            super(itemView);
        }

        protected void initViewData(ArchiveResult model, int position) {
            // Both branches set visibility, so the result does not depend on what this view showed
            // before.
            if (TextUtils.isEmpty(model.getArchive().getImg_url())) {
                ivHead.setVisibility(View.GONE);
            } else {
                ivHead.setImageURI(Uri.parse(model.getArchive().getImg_url()));
                ivHead.setVisibility(View.VISIBLE);
            }
            // Only the first, case-sensitive occurrence of target is given a colour span.
            // For example, in title "abcab" with target "ab" only the first "ab" is coloured, so
            // the second "ab" stays plain.
            if (!TextUtils.isEmpty(target)) {
                String title = model.getArchive().getName();
                int start = title.indexOf(target);
                if (start >= 0) {
                    tvTitle.setText(highlight(title, start));
                } else {
                    tvTitle.setText(model.getArchive().getName());
                }
            } else {
                tvTitle.setText(model.getArchive().getName());
            }
            // The body is searched on its own, so a match in the title has no effect on whether
            // the body is coloured.
            if (!TextUtils.isEmpty(target)) {
                String title = model.getL_article().getBody();
                int start = title.indexOf(target);
                if (start >= 0) {
                    tvContent.setText(highlight(title, start));
                } else {
                    tvContent.setText(model.getL_article().getBody());
                }
            } else {
                tvContent.setText(model.getL_article().getBody());
            }
            tvUserName.setText(model.getAuthor().getNickname());
        }

        private CharSequence highlight(String text, int start) {
            SpannableString span = new SpannableString(text);
            // The span covers start to start + target.length(). For example, title "old map" with
            // target "map" gives indexOf 4, so characters 4 to 6 are coloured. EXCLUSIVE_EXCLUSIVE
            // keeps text later inserted at either edge uncoloured. It reads the target field, so
            // it is only called after target was checked as non-empty.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#D3B25A")), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }

        @OnClick({R.id.llParent})
        void openSotry() {
            // The context is cast to Activity. An adapter built with a non-Activity context throws
            // ClassCastException here on tap.
            FileDetailActivity.open((Activity) StorySearchAdapter.this.getContext(), getObj());
        }
    }
}
