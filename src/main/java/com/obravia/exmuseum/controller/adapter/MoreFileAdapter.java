/*
 * Lists archive entries as rows with a title, remark, author line and an optional cover image. A
 * tap on a row opens FileDetailActivity with the archive id and some author details as extras.
 * Rows come from the AbstractAdapter base using a single layout and this ViewHolder, whose fields
 * are set by the matching ViewBinding class.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.model.MoreFile;

import java.util.List;

public class MoreFileAdapter extends AbstractAdapter<MoreFile.CollectionBean> {

    public MoreFileAdapter(Context context, List<MoreFile.CollectionBean> list) {
        super(context, list);
    }

    @Override
    protected IViewHolder<MoreFile.CollectionBean> getViewHolder(int position, View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getViewLayout(int position) {
        return R.layout.adapter_more_file;
    }

    class ViewHolder extends IViewHolder<MoreFile.CollectionBean> {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvContext)
        TextView tvContext;
        @BindView(R.id.tvAuthour)
        TextView tvAuthour;
        @BindView(R.id.image)
        SimpleDraweeView image;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(MoreFile.CollectionBean obj, int position) {
            // Each entry must have a non-null archive and author; both are read here and again on
            // tap.
            tvTitle.setText(obj.getArchive().getName());
            tvContext.setText(obj.getArchive().getRemark());
            tvAuthour.setText("作者 " + obj.getAuthor().getNickname());
            // The image view is hidden when there is no URL, so the row's text takes the space;
            // otherwise the URL is parsed and loaded.
            if (!TextUtils.isEmpty(obj.getArchive().getImg_url())) {
                image.setVisibility(View.VISIBLE);
                image.setImageURI(Uri.parse(obj.getArchive().getImg_url()));
            } else {
                image.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.llParent)
        void openArticle() {
            // Four extras are passed: the archive id, plus the author's nickname, constellation
            // and gender, all read from the item this holder currently shows.
            Intent intent = new Intent(MoreFileAdapter.this.context, FileDetailActivity.class);
            intent.putExtra("extra_id", getObj().getArchive().getArchive_id());
            intent.putExtra("extra_nickname", getObj().getAuthor().getNickname());
            intent.putExtra("extra_constellation", getObj().getAuthor().getConstellation());
            intent.putExtra("extra_gender", getObj().getAuthor().getGender());
            MoreFileAdapter.this.context.startActivity(intent);
        }
    }
}
