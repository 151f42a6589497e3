/*
 * Displays comments in a list. Each row shows the author, gender icon, constellation, medal,
 * avatar, posting time and text, plus an optional box quoting the comment being replied to.
 * Through AbstractAdapter, CommentAdapter supplies the row layout and one ViewHolder per row, and
 * the holder fills the views in initViewData. Long texts start collapsed to maxLines, and an arrow
 * toggles each between that limit and unlimited lines. The chosen state is written back to the
 * row's item through setShow or setShowOut. Tapping the avatar opens the author's page.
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
import com.obravia.exmuseum.model.Comment;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * 评论
 */
public class CommentAdapter extends AbstractAdapter<Comment.CommentListBean> {
    /**
     * Collapsed line limit shared by both comment texts. The arrow handlers compare a TextView's
     * current max lines against it to tell collapsed from expanded.
     */
    int maxLines = StringUtils.MAX_LINES;
    private ListView listView;
    /**
     * Optional row click handler. It stays null with the three-argument constructor, and in that
     * case initViewData attaches nothing to llCommentParent.
     */
    private View.OnClickListener fileDetailOnClick = null;

    public CommentAdapter(Context context, List<Comment.CommentListBean> list, ListView listView) {
        super(context, list);
        this.listView = listView;
    }

    public CommentAdapter(Context context, List<Comment.CommentListBean> list, ListView listView,
                          View.OnClickListener fileDetailOnClick) {
        super(context, list);
        this.listView = listView;
        this.fileDetailOnClick = fileDetailOnClick;
    }

    @Override
    protected int getViewLayout(int postion) {
        // Every position uses the same row layout.
        return R.layout.adapter_comment;
    }

    @Override
    protected IViewHolder<Comment.CommentListBean> getViewHolder(final int position, View convertView) {
        return new ViewHolder(convertView);
    }

    class ViewHolder extends IViewHolder<Comment.CommentListBean> {

        @BindView(R.id.tvNickname)
        TextView tvNickname;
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
        @BindView(R.id.ivMedal)
        SimpleDraweeView ivMedal;
        @BindView(R.id.tvNickname1)
        TextView tvNickname1;
        @BindView(R.id.imgSex1)
        ImageView imgSex1;
        @BindView(R.id.tvArrow)
        ImageView tvArrow;
        @BindView(R.id.tvArrowOut)
        ImageView tvArrowOut;
        @BindView(R.id.tvComment1)
        TextView tvComment1;
        @BindView(R.id.reply_llay)
        LinearLayout replyLlay;
        @BindView(R.id.llCommentParent)
        LinearLayout llCommentParent;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(Comment.CommentListBean item, int position) {
            // The quoted reply box is hidden only when the replied-to author, gender and content
            // are all empty; any one of them present makes it visible.
            if (TextUtils.isEmpty(item.getReply_to_author()) &&
                    TextUtils.isEmpty(item.getReply_to_gender()) &&
                    TextUtils.isEmpty(item.getReply_to_content())) {
                replyLlay.setVisibility(View.GONE);
            } else {
                replyLlay.setVisibility(View.VISIBLE);
            }
            tvNickname.setText(item.getNickname());
            if (!TextUtils.isEmpty(item.getReply_to_author())) {
                tvNickname1.setText(item.getReply_to_author());
            } else {
                // Set to an empty string rather than left untouched, so a reused row view does not
                // keep an earlier item's text.
                tvNickname1.setText("");
            }
            tvSex.setText(item.getGender());
            // Any gender string containing the character 男 gets the boy icon; every other value
            // gets the girl icon.
            if (item.getGender().contains("男")) {
                imgSex.setImageResource(R.drawable.gender_boy);
            } else {
                imgSex.setImageResource(R.drawable.gender_girl);
            }
            if (!TextUtils.isEmpty(item.getReply_to_gender())) {
                if (item.getReply_to_gender().contains("男")) {
                    imgSex1.setImageResource(R.drawable.gender_boy);
                } else {
                    imgSex1.setImageResource(R.drawable.gender_girl);
                }
            } else {
                // With no replied-to gender, the icon is cleared instead of falling back to the
                // girl icon as the author's icon does.
                imgSex1.setImageDrawable(null);
            }
            // The medal is shown only when a medal object exists and its small image URL is
            // non-empty.
            if (item.getCurrent_medal() == null || TextUtils.isEmpty(item.getCurrent_medal().getSmall_img_url())) {
                ivMedal.setVisibility(View.GONE);
            } else {
                ivMedal.setVisibility(View.VISIBLE);
                ivMedal.setImageURI(Uri.parse(item.getCurrent_medal().getSmall_img_url()));
            }

            tvConstellation.setText(item.getConstellation());
            tvComment.setText(item.getContent());
            if (!TextUtils.isEmpty(item.getReply_to_content())) {
                tvComment1.setText(item.getReply_to_content());
            } else {
                tvComment1.setText("");
            }
            // Keeps only the text before the first '+' and parses it as yyyy-MM-dd HH:mm:ss. A
            // value shaped like "yyyy-MM-dd HH:mm:ss+hh:mm" is thus reduced to its local part and
            // displayed as month, day, hour and minute in the MM月dd日 HH:mm pattern.
            Date date = DateUtils.paresDate(item.getCreate_at().substring(0, item.getCreate_at().indexOf("+")), "yyyy-MM-dd HH:mm:ss");
            tvDate.setText(DateUtils.formatDate(date, "MM月dd日 HH:mm"));
            // Without an item image URL, ImageUtil.setHeadImage chooses the avatar from the
            // constellation value.
            if (TextUtils.isEmpty(item.getImg_url())) {
                ImageUtil.setHeadImage(ivConstellation, item.getConstellation());
            } else {
                ivConstellation.setImageURI(Uri.parse(item.getImg_url()));
            }
            // The reply arrow appears only when reply text exists and StringUtils.exceedLines
            // returns true for it, measured with the text_size_12 and space_99 dimensions. When it
            // appears, the reply starts collapsed.
            if (!TextUtils.isEmpty(item.getReply_to_content())) {
                if (StringUtils.exceedLines(context, tvComment1, item.getReply_to_content(),
                        context.getResources().getDimensionPixelSize(R.dimen.text_size_12),
                        context.getResources().getDimensionPixelSize(R.dimen.space_99))) {
                    tvArrow.setVisibility(View.VISIBLE);
                    downArrow();
                } else {
                    tvArrow.setVisibility(View.GONE);
                }
            } else {
                tvArrow.setVisibility(View.GONE);
            }
            // The main comment gets the same check using text_size_14 and space_66. A true result
            // shows the outer arrow and starts the comment collapsed.
            if (StringUtils.exceedLines(context, tvComment, item.getContent(),
                    context.getResources().getDimensionPixelSize(R.dimen.text_size_14),
                    context.getResources().getDimensionPixelSize(R.dimen.space_66))) {
                tvArrowOut.setVisibility(View.VISIBLE);

                downArrowOut();
            } else {
                tvArrowOut.setVisibility(View.GONE);
            }
            // The whole row becomes clickable only when the four-argument constructor supplied a
            // handler.
            if (fileDetailOnClick != null) {
                llCommentParent.setOnClickListener(fileDetailOnClick);
            }
        }

        @OnClick(R.id.tvArrow)
        void arrowClick() {
            // If max lines equals maxLines, the reply is collapsed, so a click expands it and
            // records show as true. Any other value collapses it and records false.
            if (TextViewCompat.getMaxLines(tvComment1) == maxLines) {
                upArrow();
                getObj().setShow(true);
            } else {
                downArrow();
                getObj().setShow(false);
            }
        }

        private void downArrow() {
            tvComment1.setMaxLines(maxLines);
            tvArrow.setImageResource(R.drawable.topic_down);
        }

        private void upArrow() {
            // Integer.MAX_VALUE lifts the line limit so the whole reply text is shown.
            tvComment1.setMaxLines(Integer.MAX_VALUE);
            tvArrow.setImageResource(R.drawable.topic_up);
        }

        @OnClick(R.id.tvArrowOut)
        void arrowOutClick() {
            // Same toggle as arrowClick, but for the main comment, with the state recorded through
            // setShowOut.
            if (TextViewCompat.getMaxLines(tvComment) == maxLines) {
                upArrowOut();
                getObj().setShowOut(true);
            } else {
                downArrowOut();
                getObj().setShowOut(false);
            }
        }

        private void downArrowOut() {
            tvComment.setMaxLines(maxLines);
            tvArrowOut.setImageResource(R.drawable.topic_down);
        }

        private void upArrowOut() {
            tvComment.setMaxLines(Integer.MAX_VALUE);
            tvArrowOut.setImageResource(R.drawable.topic_up);
        }

        @OnClick(R.id.ivConstellation)
        void openThemActivity() {
            // Opens ThemPageActivity for this row's author, passing the user id of the item from
            // getObj() under the "extra_user_id" key.
            Intent intent = new Intent(context, ThemPageActivity.class);
            intent.putExtra("extra_user_id", getObj().getUser_id());
            context.startActivity(intent);
        }
    }

}
