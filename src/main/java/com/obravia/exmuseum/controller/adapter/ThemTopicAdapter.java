/*
 * Renders question-and-answer rows with no click handling. Each Qa shows its title and the
 * author's nickname with an action label chosen by isAsk_answer. It also shows optional content
 * text and image, a line of reply and like counts, the author's head image, and an update time
 * worded by DateUtils.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.Qa;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;

import java.util.List;

public class ThemTopicAdapter extends AbstractAdapter<Qa> {
    protected IViewHolder<Qa> getViewHolder(int type, View convertView) {
        return new ViewHoder(convertView);
    }

    protected int getViewLayout(int type) {
        return R.layout.adapter_them_topic;
    }

    public ThemTopicAdapter(Context context, List<Qa> datas) {
        super(context, datas);
    }

    public class ViewHoder extends IViewHolder<Qa> {
        @BindView(R.id.ivConstellation)
        SimpleDraweeView ivConstellation;
        @BindView(R.id.llParent)
        LinearLayout llParent;
        @BindView(R.id.sdvImage)
        SimpleDraweeView sdvImage;
        @BindView(R.id.tvAnswerNum)
        TextView tvAnswerNum;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvUserAction)
        TextView tvUserAction;
        @BindView(R.id.tvUserName)
        TextView tvUserName;

        public ViewHoder(View view) {
            super(view);
        }

        protected void initViewData(Qa model, int position) {
            this.tvTitle.setText(model.getTitle());
            // Both branches show the same nickname; only the action text differs, "answered the
            // question" for answers and "asked" otherwise.
            if (model.isAsk_answer()) {
                this.tvUserName.setText(model.getAuthor().getNickname());
                this.tvUserAction.setText(" 回答了问题");
            } else {
                this.tvUserName.setText(model.getAuthor().getNickname());
                this.tvUserAction.setText(" 提问");
            }
            // Visibility is set in both branches, so text hidden for one item is shown again for
            // the next item that has content.
            if (TextUtils.isEmpty(model.getContent())) {
                this.tvContent.setVisibility(View.GONE);
            } else {
                this.tvContent.setText(model.getContent());
                this.tvContent.setVisibility(View.VISIBLE);
            }
            // For example, reply_cnt 3 and total_fav_cnt 10 give "共3个回答 共10个点赞". A count of 0 or
            // less shows the no-answers wording with the same like count.
            if (model.getReply_cnt() > 0) {
                this.tvAnswerNum.setText("共" + model.getReply_cnt() + "个回答 共" + model.getTotal_fav_cnt() + "个点赞");
            } else {
                this.tvAnswerNum.setText("暂无回答 共" + model.getTotal_fav_cnt() + "个点赞");
            }
            if (TextUtils.isEmpty(model.getImg_url())) {
                this.sdvImage.setVisibility(View.GONE);
            } else {
                this.sdvImage.setImageURI(Uri.parse(model.getImg_url()));
                this.sdvImage.setVisibility(View.VISIBLE);
            }
            // Both the image URL and the constellation are handed over; ImageUtil decides which
            // one is used.
            ImageUtil.setHeadImage(this.ivConstellation, model.getAuthor().getImg_url(), model.getAuthor().getConstellation());
            // create_at is parsed with the same "yyyy-MM-dd HH:mm:ss" pattern as ThemFavAdapter,
            // but the wording comes from DateUtils.getUpdateString rather than from inline
            // thresholds.
            this.tvTime.setText(DateUtils.getUpdateString(DateUtils.paresDate(model.getCreate_at(), "yyyy-MM-dd HH:mm:ss")));
        }
    }
}
