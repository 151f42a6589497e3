/*
 * Lists Qa questions, with each row showing the title, the asker with tags, and a preview of one
 * reply, or an empty-state view when there is no reply. The base RecyclerAdapter creates ViewHoder
 * rows from item_answer and calls initViewData for each item, while getLastId supplies the id of
 * the last loaded question for paging. A tap on the row opens the question detail screen, and a
 * tap on the reply's avatar or name opens the replier's page.
 */
package com.obravia.exmuseum.controller.adapter;

import android.app.Activity;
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
import com.obravia.exmuseum.model.Qa;
import com.obravia.exmuseum.model.QaReply;
import com.obravia.exmuseum.model.data.QaTag;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.List;

public class HomeQuestionAdapter extends RecyclerView.RecyclerAdapter<Qa> {
    public HomeQuestionAdapter(Context context) {
        super(context);
    }

    public HomeQuestionAdapter(Context context, List<Qa> list) {
        super(context, list);
    }

    @Override
    protected RecyclerView.IViewHolder<Qa> getViewHolder(int viewType, View view) {
        return new ViewHoder(view);
    }

    @Override
    protected int getViewLayout(int viewType) {
        return R.layout.item_answer;
    }

    @Override
    public String getLastId() {
        Qa qa = getLastObj();
        if (qa != null) {
            return qa.getId();
        }
        return super.getLastId();
    }

    public class ViewHoder extends RecyclerView.IViewHolder<Qa> {
        @BindView(R.id.ivConstellation)
        SimpleDraweeView ivConstellation;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.llReply)
        LinearLayout llReply;
        @BindView(R.id.tvQuestionAuthor)
        TextView tvQuestionAuthor;
        @BindView(R.id.sdvImage)
        SimpleDraweeView sdvImage;
        @BindView(R.id.tvLikeCommentNum)
        TextView tvLikeCommentNum;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvEmpty)
        TextView tvEmpty;

        public ViewHoder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(Qa obj, int postion) {
            tvTitle.setText(obj.getTitle());
            if (getObj().getAuthor() != null) {
                // Each label is appended as a space, a hash and its name. With nickname N and
                // labels a and b, the line reads "N的提问 #a #b".
                StringBuffer stringBuffer = new StringBuffer();
                if (getObj().getLabels() != null) {
                    for (QaTag qaTag : getObj().getLabels()) {
                        stringBuffer.append(" #" + qaTag.getName());
                    }
                }
                tvQuestionAuthor.setText(getObj().getAuthor().getNickname() + "的提问" + stringBuffer);
            } else {
                // Cleared when there is no author, so a reused row shows no previous asker.
                tvQuestionAuthor.setText("");
            }

            if (getObj().getReply() != null) {
                // The reply count comes from the reply's comment_cnt and is shown with the suffix
                // 个回答.
                tvLikeCommentNum.setText(getObj().getReply().getComment_cnt() + "个回答");
                llReply.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                QaReply qaReply = getObj().getReply();
                // An empty reply image URL hides the image. Otherwise the image loads and is made
                // visible again, undoing an earlier hide on a reused row.
                if (TextUtils.isEmpty(qaReply.getImg_url())) {
                    sdvImage.setVisibility(View.GONE);
                } else {
                    sdvImage.setImageURI(Uri.parse(qaReply.getImg_url()));
                    sdvImage.setVisibility(View.VISIBLE);
                }
                // When the reply has no author, the avatar and name keep whatever they showed
                // before.
                if (qaReply.getAuthor() != null) {
                    ImageUtil.setHeadImage(ivConstellation, qaReply.getAuthor().getImg_url(), qaReply.getAuthor().getConstellation());
                    tvUserName.setText(qaReply.getAuthor().getNickname());
                }
                tvContent.setText(qaReply.getContent());
            } else {
                // With no reply, the preview block is hidden and tvEmpty is shown instead.
                llReply.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
        }

        @OnClick(R.id.llParent)
        void openQuestionDetailActivity() {
            // The cast requires the adapter's context to be an Activity; any other context throws
            // ClassCastException.
            QuestionDetailActivity.open((Activity) getContext(), getObj().getTopic_id());
        }

        /**
         * Assumes the question has a reply; does nothing when the reply has no author.
         */
        @OnClick({R.id.ivConstellation, R.id.tvUserName})
        void openThemPage() {
            if (getObj().getReply().getAuthor() == null) {
                return;
            }
            Intent intent = new Intent(getContext(), ThemPageActivity.class);
            // Passes the reply author's id, not the asker's, under the key extra_user_id.
            intent.putExtra("extra_user_id", getObj().getReply().getAuthor().getId());
            getContext().startActivity(intent);
        }
    }
}
