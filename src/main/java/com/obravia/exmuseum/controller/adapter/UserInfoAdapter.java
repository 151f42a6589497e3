/*
 * Supplies a profile list that mixes section-title rows with question and article rows, choosing
 * the layout and holder from each item's getItemType. Each holder's initViewData fills its views
 * from one UserDataResult. For content rows, updateContentMargint removes the vertical gap next to
 * a title row. Article rows also download, crop and blur their background off the bind path.
 * Tapping a title row whose count is at least 3 opens the question list or the shared-story list.
 * Both paths read userInfoResult, so setUserInfoResult must be called before then.
 */
package com.obravia.exmuseum.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.controller.activity.MyQuestionActivity;
import com.obravia.exmuseum.controller.activity.QuestionDetailActivity;
import com.obravia.exmuseum.controller.activity.ShareStoryActivity;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.Qa;
import com.obravia.exmuseum.model.data.UserInfoTitleData;
import com.obravia.exmuseum.model.result.UserDataResult;
import com.obravia.exmuseum.model.result.UserInfoResult;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.blur.StackBlur;

public class UserInfoAdapter extends RecyclerView.RecyclerAdapter<UserDataResult> {

    /**
     * Read only by TitlecViewHolder.open, and null until setUserInfoResult is called.
     */
    private UserInfoResult userInfoResult;

    public void setUserInfoResult(UserInfoResult userInfoResult) {
        this.userInfoResult = userInfoResult;
    }

    public UserInfoAdapter(Context context, List<UserDataResult> datas) {
        super(context, datas);
    }

    @Override
    public int getContentItemType(int i) {
        // The type comes from the data at position i and must be one of the three constants
        // handled below; any other value falls back to the title row.
        return getDatas().get(i).getItemType();
    }

    @Override
    protected RecyclerView.IViewHolder<UserDataResult> getViewHolder(int type, View view) {
        // Any other type falls back to the title holder, which matches the fallback in
        // getViewLayout, so holder and layout always agree.
        switch (type) {
            case UserDataResult.TITLE_ITEM:
                return new TitlecViewHolder(view);
            case UserDataResult.TYPE_QUESTION:
                return new TopicViewHolder(view);
            case UserDataResult.TYPE_ARTICLE:
                return new ArticleViewHolder(view);
            default:
                return new TitlecViewHolder(view);
        }

    }

    /**
     * Applies the w_10 margin to both edges first, so a recycled view that was given zero margins
     * at another position starts fresh. Then it zeroes an edge that touches a title row. Example:
     * for [title, question, article, title], the question at 1 gets top 0 and bottom w_10, and the
     * article at 2 gets top w_10 and bottom 0. The cast requires the parent to supply
     * MarginLayoutParams.
     */
    private void updateContentMargint(View v, int position) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        lp.topMargin = v.getContext().getResources().getDimensionPixelOffset(R.dimen.w_10);
        lp.bottomMargin = v.getContext().getResources().getDimensionPixelOffset(R.dimen.w_10);
        int lastIndex = position - 1;
        int nextIndex = position + 1;
        // The index checks keep the first and last rows from reading outside the list.
        if (lastIndex >= 0 && getDatas().get(lastIndex).getItemType() == UserDataResult.TITLE_ITEM) {
            lp.topMargin = 0;
        }

        if (nextIndex < getDatas().size() && getDatas().get(nextIndex).getItemType() == UserDataResult.TITLE_ITEM) {
            lp.bottomMargin = 0;
        }
    }

    @Override
    protected int getViewLayout(int type) {
        int layout = 0;
        switch (type) {
            case UserDataResult.TITLE_ITEM:
                layout = R.layout.adapter_user_info_title;
                break;
            case UserDataResult.TYPE_QUESTION:
                layout = R.layout.adapter_user_info_topic;
                break;
            case UserDataResult.TYPE_ARTICLE:
                layout = R.layout.adapter_user_info_article;
                break;
            default:
                layout = R.layout.adapter_user_info_title;
                break;
        }
        return layout;
    }

    class TopicViewHolder extends RecyclerView.IViewHolder<UserDataResult> {

        @BindView(R.id.flItenParent)
        FrameLayout flItenParent;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvLikeCommentNum)
        TextView tvLikeCommentNum;

        @BindView(R.id.tvCreater)
        TextView tvCreater;

        @BindView(R.id.tvReply)
        TextView tvReply;
        @BindView(R.id.tvReplyNum)
        TextView tvReplyNum;

        @BindView(R.id.llReply)
        LinearLayout llReply;

        @BindView(R.id.llCreater)
        LinearLayout llCreater;

        public TopicViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void initViewData(UserDataResult model, int position) {
            // Margins are set before the null check, so even a row with no topic gets its spacing.
            updateContentMargint(flItenParent, position);
            if (model.getTopic() != null) {
                Qa question = model.getTopic();
                tvTitle.setText(question.getTitle());
                // A topic with no author is shown in the reply style.
                if (model.getTopic().getAuthor() == null) {
                    tvCreater.setVisibility(View.GONE);
                    showReply(model);
                } else {
                    // The creator style, showing content and answer count, is used only when the
                    // author id equals the logged-in user id; every other author gets the reply
                    // style.
                    if (MyApplication.getUserId_2().equals(model.getTopic().getAuthor().getId())) {
                        //展示createrll
                        tvCreater.setVisibility(View.VISIBLE);
                        showCreater(model);
                    } else {
                        tvCreater.setVisibility(View.GONE);
                        showReply(model);

                    }
                }
            }

        }

        /**
         * The reply and creator containers swap visibility, so exactly one of them is shown.
         * Example: a total_fav_cnt of 5 and a reply_cnt of 2 give "爱心 5 · 评论 2".
         */
        private void showReply(UserDataResult model) {
            llReply.setVisibility(View.VISIBLE);
            llCreater.setVisibility(View.GONE);
            Qa question = model.getTopic();
            if (question.getReply() != null) {
                tvReply.setText(question.getReply().getContent());
            } else {
                // The text is cleared explicitly so a recycled row does not keep the reply from a
                // previous topic.
                tvReply.setText("");
            }
            tvLikeCommentNum.setText("爱心 " + question.getTotal_fav_cnt() + " · 评论 " + question.getReply_cnt());
        }

        private void showCreater(UserDataResult model) {
            llReply.setVisibility(View.GONE);
            llCreater.setVisibility(View.VISIBLE);
            tvContent.setText(model.getTopic().getContent());
            // Example: a reply_cnt of 3 shows "回答 3".
            tvReplyNum.setText("回答 " + model.getTopic().getReply_cnt());

        }


        @OnClick({R.id.flItenParent})
        void openQuestion() {
            // getObj is the item bound to this holder, and the adapter's context must be an
            // Activity for the cast to succeed.
            QuestionDetailActivity.open((Activity) UserInfoAdapter.this.getContext(), getObj().getTopic().getId());
        }
    }

    class ArticleViewHolder extends RecyclerView.IViewHolder<UserDataResult> {
        @BindView(R.id.flItenParent)
        FrameLayout flItenParent;
        @BindView(R.id.ivCover)
        SimpleDraweeView ivCover;
        @BindView(R.id.ivBackgroup)
        ImageView ivBackgroup;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvReadNum)
        TextView tvReadNum;
        @BindView(R.id.tvLikeCommentNum)
        TextView tvLikeCommentNum;

        public ArticleViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void initViewData(UserDataResult model, int position) {
            updateContentMargint(flItenParent, position);
            // Without archive data the row keeps only its margins and none of its views are
            // updated.
            if (model.getArchive() == null || model.getArchive().getArchive() == null) {
                return;
            }
            Archive archive = model.getArchive().getArchive();
            // Example: a view_cnt of 120 shows "120次被阅读".
            tvReadNum.setText(archive.getView_cnt() + "次被阅读");
            if (!TextUtils.isEmpty(archive.getImg_url())) {
                ivCover.setVisibility(View.VISIBLE);
                ivCover.setImageURI(Uri.parse(archive.getImg_url()));
            } else {
                ivCover.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(archive.getImg_url())) {
                setBgImg(archive.getImg_url(), ivBackgroup, position);
            } else {
                // A tag of -1 never equals a position, so a download still pending for an earlier
                // position of this recycled view is discarded when it arrives.
                ivBackgroup.setTag(-1);
                ivBackgroup.setImageResource(R.drawable.bg_sec_page);
            }
            tvTitle.setText(archive.getName());
            tvLikeCommentNum.setText("爱心 " + archive.getFav_cnt() + " · 评论 " + archive.getComment_cnt());
        }

        @OnClick({R.id.flItenParent})
        void openArticle() {
            // Passes the wrapper from getArchive, not the inner Archive used for display.
            FileDetailActivity.open((Activity) UserInfoAdapter.this.getContext(), getObj().getArchive());
        }


        /**
         * The view is tagged with its position, and the download is posted to the view's message
         * queue so the crop below can use the view's measured size. On success the bitmap is
         * cropped to ivBackgroup's measured width and height, blurred with a radius of the w_20
         * dimension, and shown only if the view still holds the same position.
         */
        private void setBgImg(final String url, final ImageView imageView, final int index) {
            // the tag guards against a recycled view receiving an image meant for another position
            imageView.setTag(index);
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    HttpDataHelper.requsetImageGet(url, null, new HttpDataHelper.OnImageRequestListener() {

                        @Override
                        public void onRequestSuccess(Bitmap bm) {
                            // Every tag set in this class is an Integer, so the cast holds; a
                            // mismatch means the view has been rebound and the bitmap is dropped.
                            if (index != (Integer) imageView.getTag()) {
                                return;
                            }
                            Bitmap bmp = StackBlur.blurNatively(
                                    ImageUtil.cropBitmap(bm, ivBackgroup.getMeasuredWidth(), ivBackgroup.getMeasuredHeight()),
                                    MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.w_20), false);

                            imageView.setImageBitmap(bmp);
                        }

                        @Override
                        public void onRequestFailure(Response response) {
                        }
                    });
                }
            });
        }
    }

    class TitlecViewHolder extends RecyclerView.IViewHolder<UserDataResult> {

        @BindView(R.id.ivTitle)
        ImageView ivTitle;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.llNum)
        LinearLayout llNum;
        @BindView(R.id.tvNum)
        TextView tvNum;

        public TitlecViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(UserDataResult model, int position) {
            // With no title data, the views are left as they are.
            UserInfoTitleData data = model.getTitle();
            if (data != null) {
                ivTitle.setImageResource(data.getTitleResId());
                tvTitle.setText(data.getTitleText());
                // The badge appears only for counts above 3. Example: a count of 3 hides it, and a
                // count of 4 shows "4".
                if (data.getCount() > 3) {
                    llNum.setVisibility(View.VISIBLE);
                    tvNum.setText(data.getCount() + "");
                } else {
                    llNum.setVisibility(View.GONE);
                }
            }
        }

        @OnClick({R.id.llTitle})
        void open() {
            if (getObj().getTitle() != null) {
                UserInfoTitleData data = getObj().getTitle();
                // Counts below 3 make the tap do nothing. A count of exactly 3 navigates even
                // though its badge is hidden.
                if (data.getCount() >= 3) {
                    // The icon resource decides the destination: the profile_qa icon opens the
                    // question list, and any other icon opens the shared-story list.
                    if (data.getTitleResId() == R.drawable.profile_qa) {
                        Intent intent = new Intent(UserInfoAdapter.this.getContext(), MyQuestionActivity.class);
                        // The question screen receives the profile owner's user id under
                        // "extra_id".
                        intent.putExtra("extra_id", userInfoResult.getUser_info().getUser_id());
                        UserInfoAdapter.this.getContext().startActivity(intent);
                    } else {
                        // Copied into an ArrayList so it can travel as a Serializable extra.
                        ArrayList<com.obravia.exmuseum.model.ArchiveResult> arrayList = new ArrayList<>(userInfoResult.getShared_list());
                        Intent intent = new Intent(UserInfoAdapter.this.getContext(), ShareStoryActivity.class);
                        // The list is passed under the key "extra_qa_list".
                        intent.putExtra("extra_qa_list", arrayList);
                        UserInfoAdapter.this.getContext().startActivity(intent);
                    }
                }
            }
        }
    }

}
