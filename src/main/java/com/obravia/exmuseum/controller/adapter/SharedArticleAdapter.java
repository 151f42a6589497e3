/*
 * Shows SharedArticleList.Article items as cards. Each card shows a title, a body, an image when
 * one exists, and the favourite and comment counts. The layout and holder follow the same
 * AbstractAdapter pattern as the other adapters. The separate binding class fills the holder's
 * annotated views and attaches the report icon's click handler.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.SharedArticleList;

import java.util.List;

public class SharedArticleAdapter extends AbstractAdapter<SharedArticleList.Article> {
    public SharedArticleAdapter(Context context, List<SharedArticleList.Article> datas) {
        super(context, datas);
    }

    @Override
    protected IViewHolder<SharedArticleList.Article> getViewHolder(int position, View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected int getViewLayout(int position) {
        return R.layout.adapter_shared_article;
    }

    class ViewHolder extends IViewHolder<SharedArticleList.Article> {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvHeardNum)
        TextView tvHeardNum;
        @BindView(R.id.tvCommentNum)
        TextView tvCommentNum;
        @BindView(R.id.image)
        SimpleDraweeView image;
        private int columnWidth;
        @BindView(R.id.ivLike)
        ImageView ivLike;

        public ViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void initViewData(SharedArticleList.Article obj, int position) {
            // Title and body are set straight from the article with no formatting.
            tvTitle.setText(obj.getTitle());
            tvContent.setText(obj.getBody());
            // With an empty or null URL the image is hidden with GONE, so the text takes its
            // space. Otherwise it is shown again, because a reused view may have been hidden on an
            // earlier bind.
            if (TextUtils.isEmpty(obj.getImg_url())) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                image.setImageURI(Uri.parse(obj.getImg_url()));
            }
            // The counts are turned into text with "", so setText does not read them as resource
            // ids.
            tvHeardNum.setText(obj.getFav_cnt() + "");
            tvCommentNum.setText(obj.getComment_cnt() + "");

        }

        @OnClick(R.id.ivReported)
        void delete(View v) {
        }
    }
}
