/*
 * Feeds a list of Dynamics into a home-feed list with two row kinds. getContentItemType sends
 * dynamic type "310" to an archive row and every other type to a topic row. getViewLayout and
 * getViewHolder turn that type into a layout and a holder. Each holder's initViewData first clears
 * its text views, then fills them from the item's author, archive, topic or topic_reply, skipping
 * whatever is null. Click handlers read the bound item through getObj() at click time and start an
 * activity from the application's current activity.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.controller.activity.QuestionDetailActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.controller.activity.TopicDetailActivity;
import com.obravia.exmuseum.model.Dynamics;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.List;

public class HomeFollowAdapter extends RecyclerView.RecyclerAdapter<Dynamics> {

    public HomeFollowAdapter(Context context, List<Dynamics> datas) {
        super(context, datas);
    }

    /**
     * These are private view-type codes. getViewLayout and getViewHolder must use the same values
     * that getContentItemType returns.
     */
    private final int TYPE_ARCHIVE = 100;
    private final int TYPE_TOPIC = 101;


    /**
     * Any view type other than TYPE_ARCHIVE, including unknown ones, gets the topic layout. This
     * matches getViewHolder's fallback, so the holder's bound ids exist in the layout.
     */
    @Override
    protected int getViewLayout(int viewType) {
        switch (viewType) {
            case TYPE_ARCHIVE:
                return R.layout.adapter_home_follow;
            case TYPE_TOPIC:
                return R.layout.adapter_home_follow_topic;
            default:
                return R.layout.adapter_home_follow_topic;
        }
    }

    /**
     * The fallback mirrors getViewLayout. A TopiciewHolder must always get the topic layout, or
     * its required view lookups would throw.
     */
    @Override
    protected RecyclerView.IViewHolder<Dynamics> getViewHolder(int viewType, View view) {
        switch (viewType) {
            case TYPE_ARCHIVE:
                return new ArchiveViewHolder(view);
            case TYPE_TOPIC:
                return new TopiciewHolder(view);
            default:
                return new TopiciewHolder(view);
        }
    }

    @Override
    public int getContentItemType(int i) {
        // A null dynamic_type is safe here because "310".equals(null) is false. Such rows become
        // topic rows.
        if ("310".equals(getDatas().get(i).getDynamic_type())) {
            return TYPE_ARCHIVE;
        }
        return TYPE_TOPIC;
    }


    /**
     * Shows a "310" dynamic: the author, the archive's latest chapter and reading progress, its
     * cover, and its like and comment counts. flMask covers archives that are not shared.
     */
    class ArchiveViewHolder extends RecyclerView.IViewHolder<Dynamics> {

        @BindView(R.id.ivHead)
        SimpleDraweeView ivHead;
        @BindView(R.id.tvNickname)
        TextView tvNickname;
        @BindView(R.id.tvUPdate)
        TextView tvUPdate;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvCurIndex)
        TextView tvCurIndex;
        @BindView(R.id.tvArchiveName)
        TextView tvArchiveName;
        @BindView(R.id.tvLikeNum)
        TextView tvLikeNum;
        @BindView(R.id.tvCommontNum)
        TextView tvCommontNum;
        @BindView(R.id.ivContent)
        SimpleDraweeView ivContent;
        @BindView(R.id.flMask)
        FrameLayout flMask;

        public ArchiveViewHolder(View view) {
            super(view);
        }

        /**
         * Recycled holders keep the previous row's text, so every text view is blanked and the
         * mask hidden before filling. That way a missing author or archive shows empty fields, not
         * stale ones.
         */
        @Override
        protected void initViewData(Dynamics item, int position) {
            tvNickname.setText("");
            tvUPdate.setText("");
            tvTime.setText("");
            tvCurIndex.setText("");
            tvArchiveName.setText("");
            tvArchiveName.setText("");
            tvLikeNum.setText("");
            tvCommontNum.setText("");
            flMask.setVisibility(View.GONE);

            // This re-checks the type the adapter used to pick this holder. A non-"310" item would
            // leave the row blank.
            if ("310".equals(item.getDynamic_type())) {
                if (item.getAuthor() != null) {
                    ImageUtil.setHeadImage(ivHead, item.getAuthor().getImg_url(), item.getAuthor().getConstellation());

                    tvNickname.setText(item.getAuthor().getNickname());
                }

                if (item.getArchive() != null) {
                    // getLatest() is joined into the sentence, so a latest of 12 reads "故事更新到第 12
                    // 章".
                    tvUPdate.setText("故事更新到第 " + item.getLatest() + " 章");

                    // The progress defaults to chapter 1. It stays 1 when read_progress is empty
                    // or cannot be parsed: "7" gives 7, and "abc" throws, is caught and keeps 1.
                    int read_progresss=1;
                    if (!TextUtils.isEmpty(item.getRead_progress())){
                        try {
                            read_progresss=Integer.parseInt(item.getRead_progress());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    tvCurIndex.setText("你当前阅读到第"+read_progresss+"章");
                    tvArchiveName.setText(item.getArchive().getName());

                    // The cover shows only when the archive has an image URL. Otherwise it is
                    // hidden, so no old image from a recycled row stays visible.
                    if (!TextUtils.isEmpty(item.getArchive().getImg_url())){
                        ivContent.setVisibility(View.VISIBLE);
                        ivContent.setImageURI(Uri.parse(item.getArchive().getImg_url()));
                    }else {
                        ivContent.setVisibility(View.GONE);
                    }



                    // Joining with an empty string turns each count into text before it is shown.
                    tvLikeNum.setText(""+item.getArchive().getFav_cnt());
                    tvCommontNum.setText(""+item.getArchive().getComment_cnt());

                    //只有分享过的，才能查看
                    flMask.setVisibility(item.getArchive().isShared()?View.GONE:View.VISIBLE);
                }
                // The time is set even when the archive is null, as long as the type is "310".
                tvTime.setText(DateUtils.getUpdateString(item.getCreate_at()));
            }
        }

        /**
         * A tap on the row opens the archive detail only when an archive exists and is shared. An
         * unshared archive shows a toast instead.
         */
        @OnClick(R.id.llParent)
        void openFileDetailActivity() {
            if (getObj().getArchive() == null)
                return;
            if (!getObj().getArchive().isShared()){
                ToastUtils.show(MyApplication.getInstance(),"故事被设为私密或删除，暂时无法打开");
                return;
            }

            // The intent starts from MyApplication's current activity, not from the adapter
            // context. The archive id is sent as a string under "extra_id".
            Intent intent = new Intent(MyApplication.getInstance().getCurActivity(), FileDetailActivity.class);
            intent.putExtra("extra_id", "" + getObj().getArchive().getArchive_id());
            MyApplication.getInstance().getCurActivity().startActivity(intent);
        }

        /**
         * Avatar and nickname share this handler. It does nothing when the item has no author.
         */
        @OnClick({R.id.ivHead, R.id.tvNickname})
        void openAuthorActivity() {
            if (getObj().getAuthor() != null)
                ThemPageActivity.open(HomeFollowAdapter.this.getContext(), getObj().getAuthor().getId());
        }
    }

    /**
     * Shows every non-"310" dynamic. Types "311" to "314" each set an action label, the action
     * text and the topic title from topic or topic_reply.
     */
    class TopiciewHolder extends RecyclerView.IViewHolder<Dynamics> {

        @BindView(R.id.ivHead)
        SimpleDraweeView ivHead;
        @BindView(R.id.tvNickName)
        TextView tvNickName;
        @BindView(R.id.tvAction)
        TextView tvAction;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvActionText)
        TextView tvActionText;
        @BindView(R.id.tvTopicText)
        TextView tvTopicText;
        @BindView(R.id.tvAnswerNum)
        TextView tvAnswerNum;
        @BindView(R.id.ivContent)
        SimpleDraweeView ivContent;
        @BindView(R.id.llBottomParent)
        LinearLayout llBottomParent;
        @BindView(R.id.flMask)
        FrameLayout flMask;

        public TopiciewHolder(View view) {
            super(view);
        }

        /**
         * The text fields are blanked first, so a branch that sets nothing leaves them empty
         * instead of keeping a recycled row's values.
         */
        @Override
        protected void initViewData(Dynamics item, int position) {
            tvNickName.setText("");
            tvActionText.setText("");
            tvTopicText.setText("");
            tvAnswerNum.setText("");

            if (item.getAuthor() != null) {
                ImageUtil.setHeadImage(ivHead, item.getAuthor().getImg_url(), item.getAuthor().getConstellation());
                tvNickName.setText(item.getAuthor().getNickname());
            }

            // The reply count comes only from item.getTopic(). For example, 5 becomes "5个回答".
            if (item.getTopic() != null) {
                tvAnswerNum.setText(item.getTopic().getReply_cnt() + "个回答");
            }
            // For the image, the topic reached through topic_reply wins over item.getTopic(). When
            // neither exists, the image is hidden.
            if (item.getTopic_reply() != null && item.getTopic_reply().getTopic() != null) {
                String url = item.getTopic_reply().getTopic().getImg_url();
                if (!TextUtils.isEmpty(url)) {
                    ivContent.setImageURI(Uri.parse(url));
                    ivContent.setVisibility(View.VISIBLE);
                } else {
                    ivContent.setVisibility(View.GONE);
                }
            } else if (item.getTopic() != null){
                String url = item.getTopic().getImg_url();
                if (!TextUtils.isEmpty(url)) {
                    ivContent.setImageURI(Uri.parse(url));
                    ivContent.setVisibility(View.VISIBLE);
                } else {
                    ivContent.setVisibility(View.GONE);
                }

            } else {
                ivContent.setVisibility(View.GONE);
            }
            // DateUtils formats create_at for every topic row, whatever its type.
            tvTime.setText(DateUtils.getUpdateString(item.getCreate_at()));

            // For "311", text from topic_reply takes priority. With vote_flag set, the vote and
            // the content are joined, so vote "A" and content "yes" give 投票给了"A"，yes. Without a
            // reply, only the item's own vote text is shown.
            if ("311".equals(item.getDynamic_type())) {
                tvAction.setText("回答了问题");
                tvActionText.setVisibility(View.VISIBLE);
                if (item.getTopic() != null)
                    tvTopicText.setText(item.getTopic().getTitle());
                if (item.getTopic_reply() != null) {
                    if (item.getTopic_reply().isVote_flag()){
                        tvActionText.setText("投票给了\""+item.getTopic_reply().getNew_vote_value_text()+"\"，"+item.getTopic_reply().getContent());
                    }else {
                        tvActionText.setText(item.getTopic_reply().getContent());
                    }

                }else {
                    tvActionText.setText("投票给了\"" + item.getNew_vote_value_text()+"\"");
                }
            } else if ("312".equals(item.getDynamic_type())) {
                // For "312", the row shows only the action label and the question title, so the
                // action text is hidden.
                tvAction.setText("提出了问题");
                tvActionText.setVisibility(View.GONE);
                if (item.getTopic() != null)
                    tvTopicText.setText(item.getTopic().getTitle());
            } else if ("313".equals(item.getDynamic_type())) {
                // For "313", both the content and the title come from topic_reply. Nothing beyond
                // the label is set when the reply is null.
                tvAction.setText("参与了话题");
                tvActionText.setVisibility(View.VISIBLE);
                if (item.getTopic_reply() != null) {
                    tvActionText.setText( item.getTopic_reply().getContent());

                    if (item.getTopic_reply().getTopic() != null)
                        tvTopicText.setText(item.getTopic_reply().getTopic().getTitle());
                }
            } else if ("314".equals(item.getDynamic_type())) {
                // For "314", the vote text always shows, taken from topic_reply if present and
                // otherwise from the item. The title prefers item.getTopic() and falls back to the
                // reply's topic.
                tvAction.setText("参与了投票");
                tvActionText.setVisibility(View.VISIBLE);

                if (item.getTopic_reply() != null){
                    tvActionText.setText("投票给了\""+item.getTopic_reply().getNew_vote_value_text()+"\"，"+item.getTopic_reply().getContent());
                }else {
                    tvActionText.setText("投票给了\""+item.getNew_vote_value_text()+"\"");
                }


                if (item.getTopic() != null){
                    tvTopicText.setText(item.getTopic().getTitle());
                }else {
                    if (item.getTopic_reply() != null &&  item.getTopic_reply().getTopic() != null)
                        tvTopicText.setText(item.getTopic_reply().getTopic().getTitle());
                }


            }
        }

        /**
         * Same author handling as the archive holder, but bound to the tvNickName id of the topic
         * layout.
         */
        @OnClick({R.id.ivHead, R.id.tvNickName})
        void openAuthorActivity() {
            if (getObj().getAuthor() != null)
                ThemPageActivity.open(HomeFollowAdapter.this.getContext(), getObj().getAuthor().getId());
        }


        /**
         * The row opens nothing unless the item has a topic, even when topic_reply is set.
         */
        @OnClick(R.id.llParent)
        void llParent() {
            if (getObj().getTopic() != null){
                // Official topics open TopicDetailActivity and all others open
                // QuestionDetailActivity. Both get the topic id under "extra_id".
                if (getObj().getTopic().isIs_official()){
                    Intent intent = new Intent(MyApplication.getInstance().getCurActivity(), TopicDetailActivity.class);
                    intent.putExtra("extra_id", getObj().getTopic().getId());
                    MyApplication.getInstance().getCurActivity().startActivity(intent);
                }else {
                    Intent intent = new Intent(MyApplication.getInstance().getCurActivity(), QuestionDetailActivity.class);
                    intent.putExtra("extra_id", getObj().getTopic().getId());
                    MyApplication.getInstance().getCurActivity().startActivity(intent);
                }

            }
        }
    }
}
