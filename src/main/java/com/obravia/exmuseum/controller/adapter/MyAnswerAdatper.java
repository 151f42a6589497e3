/*
 * Shows the current user's answers as rows built from MyQuestion.AnswerListBean items. The parent
 * AbstractAdapter asks getViewLayout for the row layout and getViewHolder for a holder. The holder
 * then fills that row in initViewData. Its views are bound, and its click methods are wired, by
 * MyAnswerAdatper$ViewHolder_ViewBinding. Both click methods read the holder's inherited getObj()
 * item and context to start the next activity.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.QuestionDetailActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.controller.activity.TopicDetailActivity;
import com.obravia.exmuseum.model.MyQuestion;
import com.obravia.exmuseum.util.ImageUtil;

import java.util.List;

public class MyAnswerAdatper extends AbstractAdapter<MyQuestion.AnswerListBean> {

    public MyAnswerAdatper(Context mContext, List<MyQuestion.AnswerListBean> mDatas) {
        super(mContext, mDatas);
    }


    /**
     * Every position gets the same holder type, so i is not read.
     */
    @Override
    protected IViewHolder<MyQuestion.AnswerListBean> getViewHolder(int i, View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getViewLayout(int i) {
        return R.layout.item_my_question;
    }

    class ViewHolder extends IViewHolder<MyQuestion.AnswerListBean> {
        @BindView(R.id.ivConstellation)
        SimpleDraweeView ivConstellation;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.sdvImage)
        SimpleDraweeView sdvImage;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvAnswerNum)
        TextView tvAnswerNum;
        @BindView(R.id.llParent)
        LinearLayout llParent;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(MyQuestion.AnswerListBean listBean, int i) {
            tvTitle.setText(listBean.getTitle());
            tvUserName.setText(listBean.getAuthor().getNickname() + " 回答了问题");
            // A null or empty body hides tvContent. The else branch sets VISIBLE again because a
            // recycled row may have been hidden by an earlier item.
            if (TextUtils.isEmpty(listBean.getContent())) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setText(listBean.getContent());
                tvContent.setVisibility(View.VISIBLE);
            }
            // For example, reply_cnt 3 gives "共3个回答"; 0 or any negative count gives "暂无回答".
            if (listBean.getReply_cnt() > 0) {
                tvAnswerNum.setText("共" + listBean.getReply_cnt() + "个回答");
            } else {
                tvAnswerNum.setText("暂无回答");
            }
            // The image is hidden for a null or empty url and shown again otherwise, for the same
            // recycling reason as the content.
            if (TextUtils.isEmpty(listBean.getImg_url())) {
                sdvImage.setVisibility(View.GONE);
            } else {
                sdvImage.setImageURI(Uri.parse(listBean.getImg_url()));
                sdvImage.setVisibility(View.VISIBLE);
            }
            // ImageUtil receives both the avatar url and the constellation for the head image.
            ImageUtil.setHeadImage(ivConstellation, listBean.getAuthor().getImg_url(), listBean.getAuthor().getConstellation());
        }

        @OnClick(R.id.llParent)
        void openQuestionDetailActivity() {
            // Official items open TopicDetailActivity and others open QuestionDetailActivity. Both
            // receive topic_id under "extra_id".
            if (getObj().isIs_official()) {
                Intent intent = new Intent(context, TopicDetailActivity.class);
                intent.putExtra("extra_id", getObj().getTopic_id());
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, QuestionDetailActivity.class);
                intent.putExtra("extra_id", getObj().getTopic_id());
                context.startActivity(intent);
            }
        }

        @OnClick({R.id.ivConstellation, R.id.tvUserName})
        void openThemPage() {
            // Reached from either the avatar or the name. It passes the author's id under
            // "extra_user_id".
            Intent intent = new Intent(context, ThemPageActivity.class);
            intent.putExtra("extra_user_id", getObj().getAuthor().getId());
            context.startActivity(intent);
        }
    }
}
