/*
 * Shows TopicMore.TopicListBean items, one adapter_more_topic row each. AbstractAdapter takes the
 * layout and a ViewHoder for each row from the two overrides. The holder's initViewData then fills
 * the image, type badge, title and issue label. Rows get no click handling here.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.TopicMore;

import java.util.List;

public class TopicMoreAdapter extends AbstractAdapter<TopicMore.TopicListBean> {
    public TopicMoreAdapter(Context context, List<TopicMore.TopicListBean> objects) {
        super(context, objects);
    }

    @Override
    protected IViewHolder<TopicMore.TopicListBean> getViewHolder(int position, View convertView) {
        return new ViewHoder(convertView);
    }

    @Override
    protected int getViewLayout(int position) {
        return R.layout.adapter_more_topic;
    }


    public class ViewHoder extends IViewHolder<TopicMore.TopicListBean> {
        @BindView(R.id.image)
        SimpleDraweeView image;
        @BindView(R.id.ivType)
        ImageView ivType;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.tvPeriod)
        TextView tvPeriod;

        public ViewHoder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(TopicMore.TopicListBean topicListBean, int position) {
            // The image URL is parsed into a Uri and loaded by Fresco into the SimpleDraweeView.
            image.setImageURI(Uri.parse(topicListBean.getImg_url()));
            // One flag picks both the icon and the label, so they always match: vote_icon with
            // "投票", or topic_icon with "话题".
            if (topicListBean.isIs_votable()){
                ivType.setImageResource(R.drawable.vote_icon);
                tvType.setText("投票");
            }else {
                ivType.setImageResource(R.drawable.topic_icon);
                tvType.setText("话题");
            }
            tvTitle.setText(topicListBean.getTitle());
            // The volume is placed between "第" and "期", so volume 5 shows "第5期".
            tvPeriod.setText("第"+topicListBean.getVolume()+"期");
        }
    }
}
