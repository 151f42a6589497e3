/*
 * Shows the current user's questions as rows built from MyQuestion.AnswerListBean items.
 * AbstractAdapter takes the row layout from getViewLayout and a holder from getViewHolder. The
 * holder then fills the row in initViewData. MyAskAdatper$ViewHolder_ViewBinding binds the
 * holder's views and routes clicks to its two methods. Those methods use the inherited getObj()
 * item and context to start an activity.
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

public class MyAskAdatper extends AbstractAdapter<MyQuestion.AnswerListBean> {

    public MyAskAdatper(Context mContext, List<MyQuestion.AnswerListBean> mDatas) {
        super(mContext, mDatas);
    }


    /**
     * The position is ignored; one holder type serves every row.
     */
    @Override
    protected IViewHolder<MyQuestion.AnswerListBean> getViewHolder(int i, View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getViewLayout(int i) {
        // The same item_my_question layout as MyAnswerAdatper, so both adapters bind the same view
        // ids.
        return R.layout.item_my_question;
    }

    class ViewHolder  extends IViewHolder<MyQuestion.AnswerListBean>{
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
        protected void initViewData(MyQuestion.AnswerListBean getObj, int position) {
            tvTitle.setText(getObj.getTitle());
            tvUserName.setText(getObj.getAuthor().getNickname() + " 提问");
            // A null or empty body hides the text, and a non-empty one makes it VISIBLE again in
            // case a recycled row was hidden.
            if(TextUtils.isEmpty(getObj.getContent())){
                tvContent.setVisibility(View.GONE);
            }else{
                tvContent.setText(getObj.getContent());
                tvContent.setVisibility(View.VISIBLE);
            }
            // A count of 12 shows "共12个回答", while 0 or less shows "暂无回答".
            if(getObj.getReply_cnt()>0){
                tvAnswerNum.setText("共"+getObj.getReply_cnt()+"个回答");
            }else{
                tvAnswerNum.setText("暂无回答");
            }
            // A null or empty url hides sdvImage; otherwise the url is parsed and the view is made
            // visible again.
            if(TextUtils.isEmpty(getObj.getImg_url())){
                sdvImage.setVisibility(View.GONE);
            }else{
                sdvImage.setImageURI(Uri.parse(getObj.getImg_url()));
                sdvImage.setVisibility(View.VISIBLE);
            }
            // The avatar is drawn from both the author's image url and constellation.
            ImageUtil.setHeadImage(ivConstellation, getObj.getAuthor().getImg_url(), getObj.getAuthor().getConstellation());
        }

        @OnClick(R.id.llParent)
        void openQuestionDetailActivity(){
            // is_official chooses TopicDetailActivity over QuestionDetailActivity. Either way
            // topic_id travels as "extra_id".
            if(getObj().isIs_official()){
                Intent intent = new Intent(context, TopicDetailActivity.class);
                intent.putExtra("extra_id", getObj().getTopic_id());
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, QuestionDetailActivity.class);
                intent.putExtra("extra_id", getObj().getTopic_id());
                context.startActivity(intent);
            }
        }
        @OnClick({R.id.ivConstellation,R.id.tvUserName})
        void openThemPage(){
            // Shared by the avatar and name views. It sends the author's id as "extra_user_id".
            Intent intent = new Intent(context,ThemPageActivity.class);
            intent.putExtra("extra_user_id",getObj().getAuthor().getId());
            context.startActivity(intent);
        }
    }
}
