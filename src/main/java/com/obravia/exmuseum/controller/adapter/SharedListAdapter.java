/*
 * Renders ShareList.Collection_list entries as summary rows. A row shows an update date, the
 * collection name and the title of its last article. It also shows counts of articles, followers,
 * likes and comments, each with a fixed Chinese suffix or prefix. The adapter supplies the layout
 * and holder, and initViewData fills every field on each bind.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.ShareList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 分享的列表
 */
public class SharedListAdapter extends AbstractAdapter<ShareList.Collection_list> {

    public SharedListAdapter(Context context, List<ShareList.Collection_list> datas) {
        super(context, datas);
    }

    @Override
    protected IViewHolder<ShareList.Collection_list> getViewHolder(int position, View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected int getViewLayout(int position) {
        return R.layout.adapter_shared_list;
    }

    class ViewHolder extends IViewHolder<ShareList.Collection_list> {
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvArchiveName)
        TextView tvArchiveName;
        @BindView(R.id.tvArticleName)
        TextView tvArticleName;
        @BindView(R.id.tvArticleCount)
        TextView tvArticleCount;
        @BindView(R.id.tvFollowCount)
        TextView tvFollowCount;
        @BindView(R.id.tvLickCount)
        TextView tvLickCount;
        @BindView(R.id.tvCommentCount)
        TextView tvCommentCount;
        @BindView(R.id.tvActionCount)
        TextView tvActionCount;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(ShareList.Collection_list obj, int position) {
            // Only the first ten characters, the year-month-day part, are kept, so any time
            // portion after them is ignored. A create_at string shorter than ten characters makes
            // substring throw.
            String string = obj.getCreate_at().substring(0,10);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The date is parsed as year-month-day, then reformatted with Chinese year, month and
            // day markers and an updated suffix.
            try {
                Date date = sdf.parse(string);
                tvDate.setText(new SimpleDateFormat("yyyy年MM月dd日").format(date) + "更新");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tvArchiveName.setText(obj.getName());
            tvArticleName.setText(obj.getLast_article().getTitle());
            // Each count is joined with its label text, so the number itself is shown unformatted.
            tvArticleCount.setText(obj.getArticle_cnt() + "篇文章");
            tvFollowCount.setText(obj.getFollow_cnt() + "人跟读");
            tvLickCount.setText("共" + obj.getFav_cnt() + "次点赞");
            tvCommentCount.setText("共" + obj.getComment_cnt() + "评论");

        }
    }
}
