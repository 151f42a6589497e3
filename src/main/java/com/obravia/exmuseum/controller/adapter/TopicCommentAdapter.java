/*
 * Shows a topic's comments in a list adapter. Each row carries the commenter's name, gender icon,
 * constellation, optional medal, avatar, date and text. Some rows also show a quoted reply and a
 * label that marks the commenter as the topic's creator or answerer. Long comment or reply text is
 * cut to maxLines, with an arrow that switches between collapsed and full height. Each switch
 * records the new state on the bound CommentListBean through setShowOut or setShow.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.model.TopicComment.CommentListBean;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.StringUtils;

import java.util.Date;
import java.util.List;

public class TopicCommentAdapter extends AbstractAdapter<CommentListBean> {

    private ListView listView;
    /**
     * These ids come from the constructor and are matched against each comment's user_id to choose
     * the identity label.
     */
    private String createUserId, answerUserId;
    /**
     * This is the collapsed line limit. It is also the marker the toggles read: a text view whose
     * max lines equals this value counts as collapsed.
     */
    int maxLines = StringUtils.MAX_LINES;

    public TopicCommentAdapter(Context context, List<CommentListBean> list, ListView listView, String createUserId, String answerUserId) {
        super(context, list);
        this.listView = listView;
        this.createUserId = createUserId;
        this.answerUserId = answerUserId;
    }

    @Override
    protected IViewHolder<CommentListBean> getViewHolder(int viewType, View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int getViewLayout(int viewType) {
        return R.layout.adapter_comment;
    }

    class ViewHolder extends IViewHolder<CommentListBean> {

        @BindView(R.id.tvNickname)
        TextView tvNickname;
        @BindView(R.id.tvNickname1)
        TextView tvNickname1;
        @BindView(R.id.tvSex)
        TextView tvSex;
        @BindView(R.id.tvConstellation)
        TextView tvConstellation;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.imgSex)
        ImageView imgSex;
        @BindView(R.id.ivConstellation)
        SimpleDraweeView ivConstellation;
        @BindView(R.id.tvComment1)
        TextView tvComment1;
        @BindView(R.id.reply_llay)
        LinearLayout replyLlay;
        @BindView(R.id.tvArrow)
        ImageView tvArrow;
        @BindView(R.id.tvArrowOut)
        ImageView tvArrowOut;
        @BindView(R.id.tvIdentity)
        TextView tvIdentity;
        @BindView(R.id.imgSex1)
        ImageView imgSex1;
        @BindView(R.id.ivMedal)
        ImageView ivMedal;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(CommentListBean obj, int position) {
            // The creator check runs first. If both ids match the commenter, for example creator
            // and answerer both "7" with user_id "7", the questioner label wins. A mismatch on
            // both hides the label.
            if (obj.getUser_id().equals(createUserId)) {
                tvIdentity.setText("(提问者)");
                tvIdentity.setVisibility(View.VISIBLE);
            } else if (obj.getUser_id().equals(answerUserId)) {
                tvIdentity.setText("(答主)");
                tvIdentity.setVisibility(View.VISIBLE);
            } else {
                tvIdentity.setVisibility(View.GONE);
            }
            // The reply block is hidden only when author, gender and content of the quoted reply
            // are all empty. Any one of them shows it.
            if (TextUtils.isEmpty(obj.getReply_to_author()) && TextUtils.isEmpty(obj.getReply_to_gender()) && TextUtils.isEmpty(obj.getReply_to_content())) {
                replyLlay.setVisibility(View.GONE);
            } else {
                replyLlay.setVisibility(View.VISIBLE);
            }
            tvNickname.setText(obj.getNickname());
            // Missing reply fields are written as empty text so a reused row does not keep the
            // previous comment's reply values.
            if (!TextUtils.isEmpty(obj.getReply_to_author())) {
                tvNickname1.setText(obj.getReply_to_author());
            } else {
                tvNickname1.setText("");
            }
            tvSex.setText(obj.getGender());
            // Gender text containing the fixed marker gets the boy icon. Any other text gets the
            // girl icon.
            if (obj.getGender().contains("男")) {
                imgSex.setImageResource(R.drawable.gender_boy);
            } else {
                imgSex.setImageResource(R.drawable.gender_girl);
            }
            if (!TextUtils.isEmpty(obj.getReply_to_gender())) {
                if (obj.getReply_to_gender().contains("男")) {
                    imgSex1.setImageResource(R.drawable.gender_boy);
                } else {
                    imgSex1.setImageResource(R.drawable.gender_girl);
                }
            } else {
                // With no reply gender the icon is cleared rather than left from an earlier row.
                imgSex1.setImageDrawable(null);
            }
            // The medal shows only when the medal object exists and has a non-empty small image
            // URL; otherwise the view is hidden.
            if (obj.getCurrent_medal() != null && !TextUtils.isEmpty(obj.getCurrent_medal().getSmall_img_url())) {
                ivMedal.setVisibility(View.VISIBLE);
                ivMedal.setImageURI(Uri.parse(obj.getCurrent_medal().getSmall_img_url()));
            } else {
                ivMedal.setVisibility(View.GONE);
            }
            tvConstellation.setText(obj.getConstellation());
            tvComment.setText(obj.getContent());
            if (!TextUtils.isEmpty(obj.getReply_to_content())) {
                tvComment1.setText(obj.getReply_to_content());
            } else {
                tvComment1.setText("");
            }
            // create_at is parsed with the full "yyyy-MM-dd HH:mm:ss" pattern, then shown as
            // month, day, hour and minute only.
            Date date = DateUtils.paresDate(obj.getCreate_at(), "yyyy-MM-dd HH:mm:ss");
            tvDate.setText(DateUtils.formatDate(date, "MM月dd日 HH:mm"));
            // Without an image URL, the avatar falls back to ImageUtil.setHeadImage, keyed by the
            // commenter's constellation.
            if (TextUtils.isEmpty(obj.getImg_url())) {
                ImageUtil.setHeadImage(ivConstellation, obj.getConstellation());
            } else {
                ivConstellation.setImageURI(Uri.parse(obj.getImg_url()));
            }
            // The reply arrow appears only when reply text exists and exceedLines reports
            // overflow, measured with the text_size_12 and space_99 dimensions. downArrow then
            // starts the reply collapsed on each bind.
            if (!TextUtils.isEmpty(obj.getReply_to_content())) {
                if (StringUtils.exceedLines(context, tvComment1, obj.getReply_to_content(), context.getResources().getDimensionPixelSize(R.dimen.text_size_12), context.getResources().getDimensionPixelSize(R.dimen.space_99))) {
                    tvArrow.setVisibility(View.VISIBLE);
                    downArrow();
                } else {
                    tvArrow.setVisibility(View.GONE);
                }
            } else {
                tvArrow.setVisibility(View.GONE);
            }
            // The main comment gets the same treatment with the text_size_14 and space_66
            // dimensions. On overflow it starts collapsed under a down arrow.
            if (StringUtils.exceedLines(context, tvComment, obj.getContent(), context.getResources().getDimensionPixelSize(R.dimen.text_size_14), context.getResources().getDimensionPixelSize(R.dimen.space_66))) {
                tvArrowOut.setVisibility(View.VISIBLE);
                downArrowOut();
            } else {
                tvArrowOut.setVisibility(View.GONE);
            }
        }

        //显示收缩箭头
        private void downArrow() {
            // Limiting the reply to maxLines is what later makes arrowClick read it as collapsed.
            tvComment1.setMaxLines(maxLines);
            tvArrow.setImageResource(R.drawable.topic_down);
        }

        //显示展开箭头
        private void upArrow() {
            // Integer.MAX_VALUE removes the line limit so the whole reply shows.
            tvComment1.setMaxLines(Integer.MAX_VALUE);
            tvArrow.setImageResource(R.drawable.topic_up);
        }

        private void downArrowOut() {
            tvComment.setMaxLines(maxLines);
            tvArrowOut.setImageResource(R.drawable.topic_down);
        }

        //显示展开箭头
        private void upArrowOut() {
            tvComment.setMaxLines(Integer.MAX_VALUE);
            tvArrowOut.setImageResource(R.drawable.topic_up);
        }

        @OnClick(R.id.tvArrowOut)
        void arrowOutClick() {
            // The current line limit decides the direction. A limit equal to maxLines is expanded
            // and true is recorded; any other value is collapsed and false is recorded.
            if (TextViewCompat.getMaxLines(tvComment) == maxLines) {
                upArrowOut();
                getObj().setShowOut(true);
            } else {
                downArrowOut();
                getObj().setShowOut(false);
            }
        }

        @OnClick(R.id.tvArrow)
        void arrowClick() {
            // This works like arrowOutClick but on the quoted reply text, recording the state
            // through setShow.
            if (TextViewCompat.getMaxLines(tvComment1) == maxLines) {
                upArrow();
                getObj().setShow(true);
            } else {
                downArrow();
                getObj().setShow(false);
            }
        }

        @OnClick({R.id.ivConstellation})
        void openThemActivity() {
            // The user page receives the commenter's user_id under the key "extra_user_id".
            Intent intent = new Intent(context, ThemPageActivity.class);
            intent.putExtra("extra_user_id", getObj().getUser_id());
            context.startActivity(intent);
        }
    }
}
