/*
 * Shows a list of activity messages, drawing each TopicMessage.DynamicsBean into an
 * adapter_topic_message row. AbstractAdapter gets the layout from getViewLayout and a holder from
 * getViewHolder. The holder's initViewData fills the avatar, the time and the texts that depend on
 * the dynamic type. Its two click handlers are wired by the ViewBinding class and read the bound
 * item through getObj(). Tapping the avatar opens the author's page. Tapping the row opens a
 * comment, topic or question screen, chosen by the same type string.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.QuestionDetailActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.controller.activity.OldGoodsCommentActivity;
import com.obravia.exmuseum.controller.activity.TopicDetailActivity;
import com.obravia.exmuseum.model.TopicMessage;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;

import java.util.List;

public class TopicMessageAdapter extends AbstractAdapter<TopicMessage.DynamicsBean> {
    public TopicMessageAdapter(Context context, List<TopicMessage.DynamicsBean> objects) {
        super(context, objects);
    }

    /**
     * Every position gets the same holder class and the same layout.
     */
    @Override
    protected IViewHolder<TopicMessage.DynamicsBean> getViewHolder(int position, View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected int getViewLayout(int position) {
        return R.layout.adapter_topic_message;
    }

    class ViewHolder extends IViewHolder<TopicMessage.DynamicsBean> {
        @BindView(R.id.ivTitle)
        TextView ivTitle;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.sdvHead)
        SimpleDraweeView sdvHead;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(TopicMessage.DynamicsBean dynamicsBean, int position) {
            // TextUtils.isEmpty covers both null and "". In either case the head image comes from
            // ImageUtil.setHeadImage keyed by constellation; otherwise Fresco loads the URL into
            // the SimpleDraweeView.
            if (TextUtils.isEmpty(dynamicsBean.getImg_url())){
                ImageUtil.setHeadImage(sdvHead,dynamicsBean.getConstellation());
            }else {
                sdvHead.setImageURI(dynamicsBean.getImg_url());
            }

            // create_at must match the pattern "yyyy-MM-dd HH:mm:ss" for paresDate, and
            // DateUtils.getUpdateString turns the parsed Date into the shown text.
            tvTime.setText(DateUtils.getUpdateString(DateUtils.paresDate(dynamicsBean.getCreate_at(), "yyyy-MM-dd HH:mm:ss")));

            // Types 12 and 13 show getComment() and types 11 and 17 show the reply's content. Any
            // other type clears these three texts and hides the comment.
            if ("12".equals(dynamicsBean.getDynamic_type())) {
                // The author name and topic title are HTML-encoded before they are wrapped in <b>.
                // Markup inside them therefore shows as literal text, and only the bold tag is
                // rendered.
                ivTitle.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(dynamicsBean.getAuthor_name())) + "</b> 评论了你的回答"));
                tvContent.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(dynamicsBean.getTopic().getTitle())) + "</b>"));
                tvComment.setText(dynamicsBean.getComment());
                tvComment.setVisibility(View.VISIBLE);

            } else if ("11".equals(dynamicsBean.getDynamic_type())) {
                ivTitle.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(dynamicsBean.getAuthor_name())) + "</b> 赞了你的回答"));
                tvContent.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(dynamicsBean.getTopic().getTitle())) + "</b>"));
                // Types 11 and 17 read getReply(), so beans of those types must carry a reply;
                // types 12 and 13 only use getComment() here.
                tvComment.setText(dynamicsBean.getReply().getContent());
                tvComment.setVisibility(View.VISIBLE);
            } else if ("13".equals(dynamicsBean.getDynamic_type())) {
                ivTitle.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(dynamicsBean.getAuthor_name())) + "</b> 中回复了你的评论"));
                tvContent.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(dynamicsBean.getTopic().getTitle())) + "</b>"));
                tvComment.setText(dynamicsBean.getComment());
                tvComment.setVisibility(View.VISIBLE);
            } else if ("17".equals(dynamicsBean.getDynamic_type())){
                ivTitle.setText(Html.fromHtml("<b>"+TextUtils.htmlEncode(String.valueOf(dynamicsBean.getAuthor_name())) + "</b>  回答了你的提问"));
                tvContent.setText(Html.fromHtml("<b>"+TextUtils.htmlEncode(String.valueOf(dynamicsBean.getTopic().getTitle()))+"</b>"));
                tvComment.setText(dynamicsBean.getReply().getContent());
                tvComment.setVisibility(View.VISIBLE);
            } else {
                // All three texts are reset rather than left as they are, so nothing from an
                // earlier bind of this holder stays visible for an unknown type.
                ivTitle.setText("");
                tvContent.setText("");
                tvComment.setText("");
                tvComment.setVisibility(View.GONE);
            }
        }

        @OnClick({R.id.llParent})
        void openTopicDetiail() {
            // Types 12 and 13 open OldGoodsCommentActivity at the specific reply, so here they
            // need a non-null getReply(). Every other type, unknown ones included, opens the topic
            // itself.
            if ("12".equals(getObj().getDynamic_type()) || "13".equals(getObj().getDynamic_type())) {
                Intent intent = new Intent(context, OldGoodsCommentActivity.class);
                intent.putExtra("extra_topic_id", getObj().getTopic().getId());
                intent.putExtra("extra_reply_id", getObj().getReply().getId());
                intent.putExtra("extra_is_official", getObj().getTopic().isIs_official());
                // The extra keys are plain strings and must match the names the receiving activity
                // looks up; extra_is_go is always true from this row.
                intent.putExtra("extra_is_go", true);
                context.startActivity(intent);
            } else {
                // Official topics open TopicDetailActivity and all others open
                // QuestionDetailActivity. Both receive only the topic id, under extra_id.
                if (getObj().getTopic().isIs_official()) {
                    Intent intent = new Intent(context, TopicDetailActivity.class);
                    intent.putExtra("extra_id", getObj().getTopic().getId());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, QuestionDetailActivity.class);
                    intent.putExtra("extra_id", getObj().getTopic().getId());
                    context.startActivity(intent);
                }
            }
        }

        @OnClick(R.id.sdvHead)
        void openThemPage() {
            // Opens the page for this dynamic's user_id with the adapter's context.
            ThemPageActivity.open(context, getObj().getUser_id());
        }
    }
}
