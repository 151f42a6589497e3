/*
 * Fills and drives each row of a reply list. The adapter supplies one row layout and a ViewHoder
 * per row. initViewData first resets the reused row's views, then shows the author, image, type
 * label, a relative timestamp, up to two comment previews, and the like and reply counts. Reply
 * bodies longer than MAX_LINE lines get an expand/collapse arrow, and its state is stored on the
 * QaReply so a recycled row restores it. Taps open the author page, image viewer or comment
 * screen, toggle the like through an HTTP call that then broadcasts an EventQa, or pass deletion
 * to the registered OnDeleteListener.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.PhotoViewActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.controller.activity.OldGoodsCommentActivity;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Comment;
import com.obravia.exmuseum.model.QaDetailResult;
import com.obravia.exmuseum.model.QaReply;
import com.obravia.exmuseum.model.event.EventQa;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.DeviceUtils;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.SexHelper;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QaReplyAdapter extends AbstractAdapter<QaReply> {

    /**
     * Parent detail shared by every row; openComment reads its topic id, so it must be set before
     * a reply-count tap.
     */
    private QaDetailResult topicDetailResult;

    public void setTopicDetailResult(QaDetailResult topicDetailResult) {
        this.topicDetailResult = topicDetailResult;
    }

    /**
     * Number of lines a collapsed reply body shows; a body measuring more than this gets the
     * arrow.
     */
    private final int MAX_LINE = 8;

    /**
     * Width used to measure reply text off-screen: the window width less two w_15 margins. For
     * example, 1080 px minus 2 × 45 px gives 990 px.
     */
    private int contentWidth = 0;

    public QaReplyAdapter(Context context, List<QaReply> coll, QaDetailResult topicDetailResult) {
        super(context, coll);
        this.topicDetailResult = topicDetailResult;
        contentWidth = DeviceUtils.getWindowWidth(context) - 2 * context.getResources().getDimensionPixelSize(R.dimen.w_15);
    }

    @Override
    protected IViewHolder<QaReply> getViewHolder(int position, View convertView) {
        return new ViewHoder(convertView);
    }

    @Override
    protected int getViewLayout(int pos) {
        return R.layout.adapter_detail_topic;
    }

    public class ViewHoder extends IViewHolder<QaReply> {

        @BindView(R.id.ivMedal)
        SimpleDraweeView ivMedal;

        @BindView(R.id.llTitle)
        LinearLayout llTitle;

        @BindView(R.id.sdvImage)
        SimpleDraweeView sdvImage;

        @BindView(R.id.llComment)
        LinearLayout llComment;

        @BindView(R.id.tvCommentNum)
        TextView tvCommentNum;

        @BindView(R.id.ivMore)
        ImageView ivMore;

        @BindView(R.id.ivHead)
        SimpleDraweeView ivHead;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.ivSex)
        ImageView ivSex;
        @BindView(R.id.tvUpdate)
        TextView tvUpdate;
        @BindView(R.id.tvContent)
        TextView tvContent;

        @BindView(R.id.ivLike)
        ImageView ivLike;

        @BindView(R.id.tvHeardNum)
        TextView tvHeardNum;

        @BindView(R.id.tvArrow)
        TextView tvArrow;

        public ViewHoder(View convertView) {
            super(convertView);
        }

        /**
         * Rows are recycled, so every view whose visibility or content depends on the reply is set
         * on each bind. Skipping a branch would leave the previous reply's state showing.
         */
        @Override
        protected void initViewData(QaReply obj, int position) {
            // Hide all comment slots first; a reply with fewer comments than the last one bound
            // would otherwise keep stale previews.
            llComment.setVisibility(View.GONE);
            for (int i = 0; i < llComment.getChildCount(); i++) {
                llComment.getChildAt(i).setVisibility(View.GONE);
            }
            if (obj.getComments() != null && obj.getComments().size() > 0) {
                int count = obj.getComments().size();
                llComment.setVisibility(View.VISIBLE);
                // At most two previews fill children 0 and 1. For example, 5 comments fill slots 0
                // and 1 only.
                for (int i = 0; i < (count > 2 ? 2 : count); i++) {
                    Comment.CommentListBean comment = obj.getComments().get(i);
                    TextView tvContent = (TextView) llComment.getChildAt(i);
                    // Nickname and content are HTML-escaped before being wrapped in bold markup,
                    // so their text cannot inject tags. String.valueOf turns a null field into the
                    // text "null".
                    tvContent.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(comment.getNickname())) + "</b>&emsp " + TextUtils.htmlEncode(String.valueOf(comment.getContent()))));
                    tvContent.setVisibility(View.VISIBLE);
                }
                // Child 2 is a "more" row, shown when the total count exceeds the two previews.
                // The layout therefore needs at least three children in llComment.
                if (obj.getComment_cnt() > 2) {
                    llComment.getChildAt(2).setVisibility(View.VISIBLE);
                }
                llComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openComment();
                    }
                });
            }
            if (TextUtils.isEmpty(obj.getImg_url())) {
                sdvImage.setVisibility(View.GONE);
            } else {
                sdvImage.setVisibility(View.VISIBLE);
                sdvImage.setImageURI(Uri.parse(obj.getImg_url()));
            }
            if (TextUtils.isEmpty(obj.getType())) {
                llTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(obj.getType());
                llTitle.setVisibility(View.VISIBLE);
            }
            if (obj.isFav_flag()) {
                ivLike.setImageResource(R.drawable.topic_liked);
            } else {
                ivLike.setImageResource(R.drawable.topic_like);
            }
            if (obj.getAuthor() != null) {
                if (!TextUtils.isEmpty(obj.getAuthor().getImg_url())) {
                    ivHead.setImageURI(Uri.parse(obj.getAuthor().getImg_url()));
                } else {
                    ImageUtil.setHeadImage(ivHead, obj.getAuthor().getConstellation());
                }
                tvUserName.setText(obj.getAuthor().getNickname());
                ivSex.setImageResource(SexHelper.isBoy(obj.getAuthor()) ? R.drawable.gender_male : R.drawable.gender_female);

                if (obj.getAuthor().getCurrent_medal() != null && !TextUtils.isEmpty(obj.getAuthor().getCurrent_medal().getSmall_img_url())) {
                    ivMedal.setImageURI(Uri.parse(obj.getAuthor().getCurrent_medal().getSmall_img_url()));
                } else {
                    ivMedal.setImageURI((Uri) null);
                }
                // The delete control shows only for the signed-in user's own reply, and only when
                // the reply is flagged isNewsAnswer.
                ivMore.setVisibility(getObj().getAuthor().getId().equals(MyApplication.getUserId_2()) && getObj().isNewsAnswer() ? View.VISIBLE : View.GONE);
            }
            // Age buckets in milliseconds. Under 1 h shows "刚刚". Under 24 h shows whole hours, so
            // 3.5 h gives 3. Under 48 h shows "昨天". Under 7 days shows whole days, so 72 h gives
            // 3. Anything older shows the full date.
            Date date = DateUtils.paresDate(obj.getCreate_at(), "yyyy-MM-dd HH:mm:ss");
            long time = System.currentTimeMillis() - date.getTime();
            if (time < 1000 * 60 * 60) {
                tvUpdate.setText("刚刚");
            } else {
                if (time < 1000 * 60 * 60 * 24) {
                    tvUpdate.setText((time / (1000 * 60 * 60)) + "小时前");
                } else {
                    if (time < 1000 * 60 * 60 * 48) {
                        tvUpdate.setText("昨天");
                    } else {
                        if (time < 1000 * 60 * 60 * 24 * 7) {
                            tvUpdate.setText((time / (1000 * 60 * 60 * 24)) + "天前");
                        } else {
                            tvUpdate.setText(DateUtils.formatDate(date, "yyyy年MM月dd日") + "");
                        }
                    }
                }
            }

            tvContent.setText(obj.getContent());
            tvHeardNum.setText(obj.getFav_cnt() + "");
            if (obj.getComment_cnt() > 0) {
                tvCommentNum.setText("共" + obj.getComment_cnt() + "条回复");
            } else {
                tvCommentNum.setText("回复");
            }
            // Reset the arrow icon to the collapsed one; a recycled row may still carry the
            // expanded icon.
            Drawable drawable = context.getResources().getDrawable(R.drawable.topic_down);
            tvArrow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // The body is measured at contentWidth with no line cap, so the count reflects the
            // full text even when tvContent is currently collapsed. API 23 and up use the builder
            // so break strategy and hyphenation match the TextView.
            StaticLayout staticLayout = (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ? getStaticLayout(tvContent, contentWidth) : getStaticLayout23(tvContent, contentWidth);
            if (staticLayout.getLineCount() <= MAX_LINE) {
                tvArrow.setVisibility(View.GONE);
            } else {
                tvArrow.setVisibility(View.VISIBLE);
                // Restore the expand state saved on the model by arrowClick. An unexpanded long
                // reply is collapsed to MAX_LINE.
                if (obj.isShow()) {
                    upArrow();
                } else {
                    downArrow();
                }
            }
        }

        @OnClick(R.id.ivMore)
        void deleteReply() {
            onDeleteListener.deleteReply(getObj());
        }

        @OnClick(R.id.tvCommentNum)
        void openComment() {
            // Signed-out users get no response to the tap.
            if (!MyApplication.getInstance().isLogin()) {
                return;
            }
            Intent intent = new Intent(context, OldGoodsCommentActivity.class);
            intent.putExtra("extra_topic_id", topicDetailResult.getTopic().getId());
            intent.putExtra("extra_reply_id", getObj().getId());
            context.startActivity(intent);
        }

        @OnClick(R.id.sdvImage)
        void openImage() {
            PhotoViewActivity.openImageDetail(context, getObj().getImg_url());
        }

        @OnClick(R.id.tvArrow)
        void arrowClick() {
            // The current line cap decides the toggle. MAX_LINE means collapsed, so expand;
            // otherwise collapse. Writing setShow keeps the choice across recycling.
            if (TextViewCompat.getMaxLines(tvContent) == MAX_LINE) {
                upArrow();
                getObj().setShow(true);
            } else {
                downArrow();
                getObj().setShow(false);
            }

        }

        /**
         * Collapses the body to MAX_LINE lines and switches the arrow to its expand label and down
         * icon.
         */
        private void downArrow() {
            tvContent.setMaxLines(MAX_LINE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.topic_down);
            tvArrow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvArrow.setText("展开全文");
        }

        /**
         * Removes the line cap so the whole body shows, and switches the arrow to its collapse
         * label and up icon.
         */
        private void upArrow() {
            tvContent.setMaxLines(Integer.MAX_VALUE);
            tvArrow.setText("收起");
            Drawable drawable = context.getResources().getDrawable(R.drawable.topic_up);
            tvArrow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        @OnClick({R.id.ivHead, R.id.llTop})
        void openThemPage() {
            Intent intent = new Intent(context, ThemPageActivity.class);
            intent.putExtra("extra_user_id", getObj().getAuthor().getId());
            context.startActivity(intent);
        }

        @OnClick({R.id.ivLike, R.id.tvHeardNum})
        void like() {
            if (!MyApplication.getInstance().isLogin()) {
                return;
            }
            // The reply is captured before the async call so the callback updates the same object
            // even if this holder is rebound to another reply in the meantime.
            final QaReply reply = getObj();
            if (getObj().isFav_flag()) {
                // An already-liked reply sends a DELETE to unlike; otherwise a POST likes it. The
                // local flag and count change only after a successful response.
                HttpDataHelper.requsetRawDelete(URLConfig.unlikeTopic(getObj().getTopic().getId(), getObj().getId()), null, new HttpDataHelper.OnRequestListener() {
                    @Override
                    public void onRequestFinish(Response response) {
                        if (response.isSuccessful()) {
                            reply.setFav_flag(false);
                            reply.setFav_cnt(reply.getFav_cnt() - 1);
                            // Rebinding the whole list redraws the heart icon and count from the
                            // updated model.
                            notifyDataSetChanged();
                            // Other screens holding this reply learn of the change through the
                            // event bus, keyed by topic and reply id.
                            EventBus.getDefault().post(new EventQa(reply.getTopic().getId(), reply.getId(), EventQa.TYPE_LIKE_DELETE));
                        }
                        // The server's message is shown whether or not the request succeeded.
                        ToastUtils.show(context, response.getDesc());
                    }
                });
            } else {
                HttpDataHelper.requsetPost(URLConfig.likeTopic(getObj().getTopic().getId(), getObj().getId()), null, new HttpDataHelper.OnRequestListener() {
                    @Override
                    public void onRequestFinish(Response response) {
                        if (response.isSuccessful()) {
                            reply.setFav_flag(true);
                            reply.setFav_cnt(reply.getFav_cnt() + 1);
                            notifyDataSetChanged();
                            EventBus.getDefault().post(new EventQa(reply.getTopic().getId(), reply.getId(), EventQa.TYPE_LIKE_ADD));
                        }
                        ToastUtils.show(context, response.getDesc());
                    }
                });
            }
        }
    }

    /**
     * Receiver for delete taps. deleteReply calls it without a check, so it must be set before
     * ivMore can be tapped.
     */
    private OnDeleteListener onDeleteListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener {
        void deleteReply(QaReply reply);
    }

    /**
     * Builds a layout that matches the TextView's own settings so the measured line count matches
     * what the view would show uncapped.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static StaticLayout getStaticLayout23(TextView textView, int width) {
        // The line limit is not copied: the full body is measured so the collapsed state of a
        // recycled row does not cap the count.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(
                textView.getText(),
                0,
                textView.getText().length(),
                textView.getPaint(),
                width
        ).setAlignment(Layout.Alignment.ALIGN_NORMAL).setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(Integer.MAX_VALUE);
        // Justification mode exists only from API 26, so it is copied only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setJustificationMode(textView.getJustificationMode());
        }
        // Ellipsizing is copied only for non-editable views, mirroring the TextView's settings.
        if (textView.getEllipsize() != null && textView.getKeyListener() == null) {
            builder.setEllipsize(textView.getEllipsize())
                    .setEllipsizedWidth(width);
        }
        return builder.build();
    }

    /**
     * Pre-23 path using the older constructor. It copies fewer settings, so counts can differ
     * slightly from the view's own layout.
     */
    @SuppressWarnings("deprecation")
    private static StaticLayout getStaticLayout(TextView textView, int width) {
        return new StaticLayout(textView.getText(),
                0,
                textView.getText().length(),
                textView.getPaint(),
                width,
                Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(),
                textView.getIncludeFontPadding(),
                textView.getEllipsize(),
                width);
    }

}
