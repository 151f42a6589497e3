/*
 * Lists the user's topic replies as rows. Each row shows the topic title, the reply text, like and
 * comment counts, and a relative "updated" label worked out from the creation time. Tapping a row
 * opens TopicDetailActivity for that reply's topic. The holder's view fields are filled by the
 * matching ViewBinding class before initViewData runs.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.TopicDetailActivity;
import com.obravia.exmuseum.model.ThemPage;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.Date;
import java.util.List;

public class MineTopicAdapter extends RecyclerView.RecyclerAdapter<ThemPage.TopicReplyListBean> {
    public MineTopicAdapter(Context context, List<ThemPage.TopicReplyListBean> list) {
        super(context, list);
    }

    @Override
    protected RecyclerView.IViewHolder<ThemPage.TopicReplyListBean> getViewHolder(int position, View view) {
        return new ViewHoder(view);
    }

    @Override
    protected int getViewLayout(int position) {
        // Every position uses the same row layout.
        return R.layout.adapter_them_topic;
    }

    public class ViewHoder extends RecyclerView.IViewHolder<ThemPage.TopicReplyListBean>{
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.ivLike)
        ImageView ivLike;
        @BindView(R.id.tvHeardNum)
        TextView tvHeardNum;
        @BindView(R.id.tvCommentNum)
        TextView tvCommentNum;
        @BindView(R.id.tvUpdate)
        TextView tvUpdate;

        public ViewHoder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(ThemPage.TopicReplyListBean obj, int position) {
            // The reply must carry a non-null topic, both here and when the row is tapped.
            tvTitle.setText(obj.getTopic().getTitle());
            tvContent.setText(obj.getContent());
            tvHeardNum.setText(obj.getFav_cnt() + "个赞");
            tvCommentNum.setText(obj.getComment_cnt()+"条评论");

            // The creation time must match "yyyy-MM-dd HH:mm:ss"; the label is then picked from
            // the milliseconds elapsed since then.
            Date date = DateUtils.paresDate(obj.getCreate_at(),"yyyy-MM-dd HH:mm:ss");
            long updateTime = System.currentTimeMillis() - date.getTime();
            // The thresholds are one hour, one day, two days and seven days in milliseconds. For
            // example, 5 hours gives 18000000, and 18000000/3600000 = 5 hours ago. 30 hours falls
            // in the yesterday branch. 3 days gives 259200000/86400000 = 3 days ago. Under an
            // hour, including a future time that makes the difference negative, shows the "just
            // updated" text.
            if(updateTime < 3600000){
                tvUpdate.setText("刚刚更新");
            }else if(updateTime < 86400000){
                tvUpdate.setText(updateTime/3600000 + "小时前更新");
            }else if(updateTime < 172800000){
                tvUpdate.setText("昨天更新");
            }else if(updateTime < 604800000){
                tvUpdate.setText(updateTime/86400000 + "天前更新");
            }else {
                // At a week or more, the label shows an absolute date instead of a relative one.
                tvUpdate.setText(DateUtils.formatDate(date,"yyyy年MM月dd日")+"更新");
            }
        }

        @OnClick(R.id.llParent)
        void openTopicDetiail(){
            Intent intent = new Intent(MineTopicAdapter.this.getContext(),TopicDetailActivity.class);
            // The detail screen gets the topic id under "extra_id" from the item this holder
            // currently shows.
            intent.putExtra("extra_id",getObj().getTopic().getId());
            MineTopicAdapter.this.getContext().startActivity(intent);
        }
    }
}
