/*
 * Shows a list of QaReply answers under a question, one row per reply. Each row shows up to two
 * comment previews, an optional image and type title, author details, a relative update time, like
 * and comment counts, and content that collapses at MAX_LINE lines. Clicks open the comment
 * screen, the author's page, or the image viewer, or they toggle a like through an HTTP call that
 * updates the reply and refreshes the list. The shared QaDetailResult supplies the topic ids for
 * the comment screen. Each reply's show flag keeps its expanded state across rebinds.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.DeviceUtils;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.Date;
import java.util.List;

public class QuestionDetailAdapter extends AbstractAdapter<QaReply> {

    /**
     * This is the collapsed line count. arrowClick also reads it as the marker of the collapsed
     * state, so it must differ from Integer.MAX_VALUE.
     */
    private final int MAX_LINE = 8;
    /**
     * Read only by openComment, for the topic id and the topic author's id. A replacement through
     * the setter applies to the next click without rebinding.
     */
    private QaDetailResult topicDetailResult;

    public QuestionDetailAdapter(Context context, List<QaReply> list, QaDetailResult topicDetailResult) {
        super(context, list);
        this.topicDetailResult=topicDetailResult;
    }

    public void setTopicDetailResult(QaDetailResult topicDetailResult) {
        this.topicDetailResult = topicDetailResult;
    }

    @Override
    protected IViewHolder<QaReply> getViewHolder(int position, View courseView) {
        // A new holder is created for each inflated row, and its views are bound through the
        // ViewBinding class.
        return new ViewHoder(courseView);
    }

    @Override
    protected int getViewLayout(int position) {
        return R.layout.adapter_question_detail;
    }

    public class ViewHoder extends IViewHolder<QaReply> {


        @BindView(R.id.ivHead)
        SimpleDraweeView ivHead;
        @BindView(R.id.sdvImage)
        SimpleDraweeView sdvImage;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvSex)
        TextView tvSex;
        @BindView(R.id.tvUpdate)
        TextView tvUpdate;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.ivLike)
        ImageView ivLike;
        @BindView(R.id.tvHeardNum)
        TextView tvHeardNum;
        @BindView(R.id.tvCommentNum)
        TextView tvCommentNum;
        @BindView(R.id.tvArrow)
        TextView tvArrow;
        @BindView(R.id.llTitle)
        LinearLayout llTitle;
        @BindView(R.id.llComment)
        LinearLayout llComment;
        public ViewHoder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(QaReply t, int position) {

            // Rows are recycled, so the block and all of its children are hidden first. Otherwise
            // previews left from an earlier reply would still show.
            llComment.setVisibility(View.GONE);
            for (int i=0;i<llComment.getChildCount();i++){
                llComment.getChildAt(i).setVisibility(View.GONE);
            }
            if (t.getComments() != null&&t.getComments().size()>0) {
                int size=t.getComments().size();
                llComment.setVisibility(View.VISIBLE);
                // Child i shows comment i, and no more than two are filled. For example, with 5
                // comments only children 0 and 1 become visible.
                for (int i=0;i<(size>2?2:size);i++){
                    Comment.CommentListBean commentListBean=t.getComments().get(i);

                    TextView tv= (TextView) llComment.getChildAt(i);
                    // The nickname and content are HTML-escaped before being wrapped in bold
                    // markup, so markup characters in user text display as they are.
                    // String.valueOf turns a null into the text "null".
                    tv.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(commentListBean.getNickname())) + "</b>&emsp &emsp " + TextUtils.htmlEncode(String.valueOf(commentListBean.getContent()))));
                    tv.setVisibility(View.VISIBLE);
                }
                // The third child appears when the reported comment_cnt exceeds 2, even if fewer
                // comments came in the list.
                if(t.getComment_cnt()>2){
                    llComment.getChildAt(2).setVisibility(View.VISIBLE);
                }
                // The listener is set only when comments exist, and it opens the same comment
                // screen as tvCommentNum.
                llComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openComment();
                    }
                });
            }

            // An empty or null URL hides the image, so openImage can only be reached when a URL
            // exists.
            if(TextUtils.isEmpty(t.getImg_url())){
                sdvImage.setVisibility(View.GONE);
            }else {
                sdvImage.setVisibility(View.VISIBLE);
                sdvImage.setImageURI(Uri.parse(t.getImg_url()));
            }

            if(TextUtils.isEmpty(t.getType())){
                llTitle.setVisibility(View.GONE);
            }else {
                tvTitle.setText(t.getType());
                llTitle.setVisibility(View.VISIBLE);
            }
            if(t.isFav_flag()){
                ivLike.setImageResource(R.drawable.topic_liked);
            }else {
                ivLike.setImageResource(R.drawable.topic_like);
            }

            if (t.getAuthor() != null) {
                // When the author has no avatar URL, ImageUtil picks a head image from the
                // author's constellation.
                if (!TextUtils.isEmpty(t.getAuthor().getImg_url())) {
                    ivHead.setImageURI(Uri.parse(t.getAuthor().getImg_url()));
                } else {
                    ImageUtil.setHeadImage(ivHead, t.getAuthor().getConstellation());
                }
                tvUserName.setText(t.getAuthor().getNickname());

                tvSex.setText(t.getAuthor().getGender() + "," + t.getAuthor().getConstellation());
            }
            if (!TextUtils.isEmpty(t.getCreate_at())) {
                Date create_date = DateUtils.paresDate(t.getCreate_at(), "yyyy-MM-dd HH:mm:ss");
                // The elapsed milliseconds pick the label: under 1 hour "just updated", under 24
                // hours whole hours, under 48 hours "yesterday", under 7 days whole days, and
                // otherwise the full date. For example, 18,000,000 ms gives 5 hours and
                // 302,400,000 ms gives 3 days. The largest constant product, 604,800,000, fits in
                // an int.
                long anm = System.currentTimeMillis() - create_date.getTime();
                if (anm < 1000 * 60 * 60) {
                    tvUpdate.setText("刚刚更新");
                } else if (anm < 1000 * 60 * 60 * 24) {
                    tvUpdate.setText(anm / (1000 * 60 * 60) + "小时前更新");
                } else if (anm < 1000 * 60 * 60 * 24 * 2) {
                    tvUpdate.setText("昨天更新");
                } else if (anm < 1000 * 60 * 60 * 24 * 7) {
                    tvUpdate.setText(anm / (1000 * 60 * 60 * 24) + "天前更新");
                } else {
                    tvUpdate.setText(DateUtils.formatDate(create_date, "yyyy年MM月dd日") + "更新");
                }
            }
            tvContent.setText(t.getContent());
            tvHeardNum.setText(t.getFav_cnt() + "个赞");
            tvCommentNum.setText(t.getComment_cnt() + "条评论");


            // The row is reset to collapsed before measuring, which is also the state left in
            // place when the text fits.
            tvContent.setMaxLines(MAX_LINE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.topic_down);
            tvArrow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // Measure the text line by line to see whether it exceeds MAX_LINE lines
            String remainingText=tvContent.getText().toString();
            float[] widths={0};
            // The usable line width is the window width minus two space_16 margins, which assumes
            // the content spans the screen with those margins.
            int lineWidthPx= DeviceUtils.getWindowWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.space_16) * 2;
            // Simulates up to MAX_LINE line breaks with the view's paint. Each pass consumes what
            // fits in lineWidthPx, or stops just after the first newline. If the remainder is used
            // up within these passes, the text fits and the arrow is hidden. Empty content gives
            // len 0 equal to length 0, so the arrow is hidden as well.
            for (int i=0;i<MAX_LINE;i++) {
                // breakText measures forward from the start and returns how many characters fit
                // within lineWidthPx.
                int len = tvContent.getPaint().breakText(remainingText, 0, remainingText.length(),true, lineWidthPx, widths);
                String fittingText= remainingText.substring(0,len);
                // A newline inside the fitting part ends the simulated line there, and len
                // includes the newline. For example, "ab\ncd" gives index 2, so len is 3 and the
                // remainder is "cd".
                int index = fittingText.indexOf("\n");
                if (index != -1)
                    len = index+1;
                if (len ==remainingText.length()) {
                    tvArrow.setVisibility(View.GONE);
                    return;
                }else {
                    remainingText=remainingText.substring(len, remainingText.length());
                }
            }
            // The text needs more than MAX_LINE lines, so the arrow is shown and the reply's saved
            // show flag decides expanded or collapsed.
            tvArrow.setVisibility(View.VISIBLE);
            if(t.isShow()){
                upArrow();
            }else {
                downArrow();
            }
        }

        /**
         * The current maxLines serves as the state. MAX_LINE means collapsed, so the click expands
         * the text. The choice is stored on the reply so a rebind restores it.
         */
        @OnClick(R.id.tvArrow)
        void arrowClick() {
            if (TextViewCompat.getMaxLines(tvContent) == MAX_LINE) {
                upArrow();
                getObj().setShow(true);
            } else {
                downArrow();
                getObj().setShow(false);
            }
        }


        /**
         * Collapses the text to MAX_LINE lines and labels the arrow "expand full text".
         */
        private void downArrow() {
            tvContent.setMaxLines(MAX_LINE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.blue_arrow_down);
            tvArrow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvArrow.setText("展开全文");
        }

        /**
         * Removes the line limit and labels the arrow "collapse".
         */
        private void upArrow() {
            tvContent.setMaxLines(Integer.MAX_VALUE);
            tvArrow.setText("收起");
            Drawable drawable = context.getResources().getDrawable(R.drawable.topic_up);
            tvArrow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        @OnClick(R.id.tvCommentNum)
        void openComment(){
            if (!MyApplication.getInstance().isLogin())
                return;
            Intent intent = new Intent(context, OldGoodsCommentActivity.class);
            intent.putExtra("extra_topic_id", topicDetailResult.getTopic().getId());
            intent.putExtra("extra_create_user_id", topicDetailResult.getTopic().getAuthor().getId());

            intent.putExtra("extra_answer_user_id", getObj().getAuthor().getId());

            intent.putExtra("extra_reply_id", getObj().getId());
            context.startActivity(intent);
        }

        @OnClick({R.id.ivHead, R.id.llTop})
        void openThemPage() {
            Intent intent = new Intent(context, ThemPageActivity.class);
            intent.putExtra("extra_user_id", getObj().getAuthor().getId());
            context.startActivity(intent);
        }


        @OnClick(R.id.sdvImage)
        void openImage(){
            PhotoViewActivity.openImageDetail(context,getObj().getImg_url());
        }

        @OnClick(R.id.llLike)
        void like(){
            if(!MyApplication.getInstance().isLogin())
                return;
            // The reply is captured at click time, so the callback updates that object even if the
            // holder is rebound to another reply before the response arrives.
            final QaReply reply = getObj();
            if (reply.isFav_flag()) {
                HttpDataHelper.requsetRawDelete(URLConfig.unlikeTopic(getObj().getTopic().getId(),getObj().getId()), null, new HttpDataHelper.OnRequestListener() {
                    @Override
                    public void onRequestFinish(Response response) {
                        if (response.isSuccessful()) {
                            reply.setFav_flag(false);
                            reply.setFav_cnt(reply.getFav_cnt() - 1);
                            notifyDataSetChanged();
                        }
                        ToastUtils.show(context,response.getDesc());
                    }
                });
            }else {
                HttpDataHelper.requsetPost(URLConfig.likeTopic(getObj().getTopic().getId(),getObj().getId()), null, new HttpDataHelper.OnRequestListener() {
                    @Override
                    public void onRequestFinish(Response response) {
                        if (response.isSuccessful()) {
                            reply.setFav_flag(true);
                            reply.setFav_cnt(reply.getFav_cnt() + 1);
                            notifyDataSetChanged();
                        }
                        ToastUtils.show(context,response.getDesc());

                    }
                });
            }
        }
    }



}
