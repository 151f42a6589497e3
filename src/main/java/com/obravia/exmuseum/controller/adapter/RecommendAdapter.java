/*
 * Feeds HomeItemResult rows to a RecyclerView, choosing one of three layouts and view holders per
 * row from the row's record type. getContentItemType reads the type, getViewLayout picks the
 * layout to inflate for it, and getViewHolder creates the holder whose initViewData fills that
 * layout. Archive and digest rows show the row's collection and open the detail screen with it.
 * Topic rows show a question and open either a topic or a question screen. Holders are reused
 * across rows, so most branches set both the shown and the hidden state of a view.
 */
package com.obravia.exmuseum.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.controller.activity.QuestionDetailActivity;
import com.obravia.exmuseum.controller.activity.ReportedActivity;
import com.obravia.exmuseum.controller.activity.TagArchiveActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.controller.activity.TopicDetailActivity;
import com.obravia.exmuseum.controller.popup.ReportedWindow;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.model.Author;
import com.obravia.exmuseum.model.HomeItemResult;
import com.obravia.exmuseum.model.UserTag;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class RecommendAdapter extends RecyclerView.RecyclerAdapter<HomeItemResult> {

   /**
    * Background colors for topic cards, cycled by list position. colors_night replaces this array
    * when the night skin is on. Both arrays hold six entries, so a given position maps to the same
    * slot in either one.
    */
   private String[] colors = new String[]{"#6f879d", "#399892", "#d67651", "#7c933e", "#4d434f", "#aeb877"};
    private String[] colors_night = new String[]{"#83A4C5", "#399892", "#EAA88C", "#7c933e", "#4d434f", "#aeb877"};

    public RecommendAdapter(Context context, List<HomeItemResult> datas) {
        super(context, datas);
    }

    // record types: 400 archive, 401 topic, 402 digest
    @Override
    protected RecyclerView.IViewHolder<HomeItemResult> getViewHolder(int type, View view) {
        // Any record type not listed falls back to the archive holder. This matches the fallback
        // layout in getViewLayout, so the holder always gets a layout containing the views its
        // binding requires.
        switch (type) {
            case 402:
                return new DigestViewHolder(view);
            case 401:
                return new TopicViewHolder(view);
            case 400:
                return new ArchiveViewHolder(view);
            default:
                return new ArchiveViewHolder(view);

        }

    }

    @Override
    public int getContentItemType(int position) {
        // The row's record type is used directly as the view type, so this value is what
        // getViewLayout and getViewHolder receive.
        return getDatas().get(position).getRecord_type();
    }

    @Override
    protected int getViewLayout(int type) {
        // Each case must return a layout containing every id the matching holder's binding looks
        // up, since a missing id throws when the holder is created.
        switch (type) {
            case 402:
                return R.layout.adapter_recommend_digest;
            case 401:
                return R.layout.adapter_recommend_topic;
            case 400:
                return R.layout.adapter_home_archive;
        }
        return R.layout.adapter_home_archive;
    }


    /**
     * Shows one archive from a row's collection: author, update time, cover, counts, like state,
     * word count and tags. Clicks open the report popup, the detail screen or the author's page.
     */
    class ArchiveViewHolder extends RecyclerView.IViewHolder<HomeItemResult> {

        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvUpdate)
        TextView tvUpdate;
        @BindView(R.id.image)
        SimpleDraweeView image;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvHeardNum)
        TextView tvHeardNum;
        @BindView(R.id.tvCommentNum)
        TextView tvCommentNum;
        @BindView(R.id.ivConstellation)
        SimpleDraweeView ivConstellation;
        @BindView(R.id.ivLike)
        ImageView ivLike;
        @BindView(R.id.article_count_tv)
        TextView articleCountTv;
        @BindView(R.id.flTag)
        FlowLayout flTag;
      @BindView(R.id.tvSex)
      TextView tvSex;
        @BindView(R.id.ivMedal)
        SimpleDraweeView ivMedal;

        public ArchiveViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(HomeItemResult homeObj, int position) {
            // Rows with no collection, or a collection with no archive, bind nothing.
            ArchiveResult result = homeObj.getCollection();
            if (result == null || result.getArchive() == null) {
                return;
            }
            // Author fields, including medal visibility, are filled from the author, or cleared
            // when there is none.
            if (result.getAuthor() != null) {
                tvUserName.setText(result.getAuthor().getNickname());
                // Gender and constellation are joined with a comma; a null part appears as the
                // text null.
                tvSex.setText(result.getAuthor().getGender()+","+result.getAuthor().getConstellation());
                // With no image URL, the avatar falls back to the constellation-based head image.
                if (TextUtils.isEmpty(result.getAuthor().getImg_url())) {
                    ImageUtil.setHeadImage(ivConstellation, result.getAuthor().getConstellation());
                } else {
                    ivConstellation.setImageURI(Uri.parse(result.getAuthor().getImg_url()));
                }
                if (!TextUtils.isEmpty(result.getAuthor().getMedal_img())) {
                    ivMedal.setImageURI(Uri.parse(result.getAuthor().getMedal_img()));
                    // The medal is stretched to fill its bounds. The else branch hides it so a
                    // reused holder does not keep an earlier author's medal.
                    ivMedal.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                    ivMedal.setVisibility(View.VISIBLE);
                } else {
                    ivMedal.setVisibility(View.GONE);
                }
            } else {
                tvUserName.setText("");
                tvSex.setText("");
                // With no author, the name, sex line and medal are cleared and the head image is
                // reset, so nothing from a previous row remains.
                ImageUtil.setHeadImage(ivConstellation, null, null);
                ivMedal.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(result.getLast_updt_dt())) {
                Date date = DateUtils.paresDate(result.getLast_updt_dt(), "yyyy-MM-dd HH:mm:ss");
                // A timestamp in the future gives a negative elapsedMs, which lands in the first bucket.
                long elapsedMs = System.currentTimeMillis() - date.getTime();
                // Elapsed-time buckets: under one hour shows a fixed label, and under 24 hours
                // shows whole hours. For example, 5.5 h is 19,800,000 ms, and 19,800,000 /
                // 3,600,000 gives 5. Under two days shows a fixed one-day label, under seven days
                // shows whole days (3.2 days gives 3), and anything older shows the calendar date.
                if (elapsedMs < 3600000) {
                    tvUpdate.setText("刚刚更新");
                } else if (elapsedMs < 86400000) {
                    tvUpdate.setText(elapsedMs / 3600000 + "小时前更新");
                } else if (elapsedMs < 86400000 * 2) {
                    tvUpdate.setText("昨天更新");
                } else if (elapsedMs < 86400000 * 7) {
                    tvUpdate.setText(elapsedMs / 86400000 + "天前更新");
                } else {
                    tvUpdate.setText(DateUtils.formatDate(date, "yyyy年MM月dd日") + "更新");
                }
            } else {
                tvUpdate.setText("");
            }
            if (!TextUtils.isEmpty(result.getArchive().getImg_url())) {
                image.setImageURI(Uri.parse(result.getArchive().getImg_url()));
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }

            tvTitle.setText(result.getArchive().getName());
            tvContent.setText(result.getL_article().getBody());
            // Zero or negative counts leave the label empty rather than showing 0.
            if (result.getArchive().getFav_cnt() > 0) {
                tvHeardNum.setText("" + result.getArchive().getFav_cnt());
            } else {
                tvHeardNum.setText("");
            }
            if (result.getArchive().getComment_cnt() > 0) {
                tvCommentNum.setText("" + result.getArchive().getComment_cnt());
            } else {
                tvCommentNum.setText("");
            }
            if (result.isFav_flag()) {
                ivLike.setImageResource(R.drawable.home_like_yellow);
            } else {
                ivLike.setImageResource(R.drawable.home_like);
            }

            int number = result.getArchive().getWord_cnt();
            if (number > 0) {
                DecimalFormat df = new DecimalFormat("0.0");
                articleCountTv.setVisibility(View.VISIBLE);
                // Examples: 850 shows as 850 with the plain suffix; 1500 becomes 1500 / 1000.0 =
                // 1.5 with the thousands suffix; 25000 becomes 2.5 with the ten-thousands suffix.
                // The 0.0 pattern rounds to one decimal, so 9999 shows as 10.0 in the thousands
                // form.
                if (number < 1000) {
                    articleCountTv.setText("全篇" + number + "字");
                } else if (number >= 1000 && number < 10000) {
                    articleCountTv.setText("全篇" + df.format(number / 1000.0) + "千字");
                } else if (number >= 10000) {
                    articleCountTv.setText("全篇" + df.format(number / 10000.0) + "万字");
                }
            } else {
                // INVISIBLE keeps the label's space in the layout, unlike the GONE used for the
                // image and the tag row.
                articleCountTv.setVisibility(View.INVISIBLE);
            }
            if (result.getTag_list() != null && result.getTag_list().size() > 0) {
                flTag.setVisibility(View.VISIBLE);
                // Clearing first is required because the holder is reused; without it, tags from
                // earlier rows would pile up in the row.
                flTag.removeAllViews();
                for (final UserTag tag : result.getTag_list()) {
                    View view = createTag(tag.getName(), tag.getId());
                    flTag.addView(view);
                }
            } else {
                flTag.setVisibility(View.GONE);
            }
        }

        /**
         * Inflates a tag chip, using flTag only for layout parameters and not attaching it,
         * because the caller adds it. Clicking the chip opens the tag's archive list with the tag
         * id as extra_id.
         */
        private View createTag(String name, final String id) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_tag_bottom, flTag, false);
            TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
            tvTag.setText(name);
            tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag screen is started from the application's current activity, not from
                    // the holder's context.
                    Activity activity = MyApplication.getInstance().getCurActivity();
                    Intent intent = new Intent(activity, TagArchiveActivity.class);
                    intent.putExtra("extra_id", id);
                    activity.startActivity(intent);
                }
            });
            return view;
        }

        @OnClick(R.id.ivReported)
        void reported(View view) {
            // Shows the report popup anchored on the tapped view. The report screen opens only
            // when the popup's report action is chosen.
            new ReportedWindow(getContext()).setReportedListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 举报
                    Intent intent = new Intent(getContext(), ReportedActivity.class);
                    // The row is read at the holder's index when the report action is tapped, not
                    // when the popup opened, and that archive's id is passed on.
                    intent.putExtra("extra_article_id", datas.get(getIndex()).getCollection().getArchive().getArchive_id());
                    getContext().startActivity(intent);
                }
            }).show(view);
        }

        @OnClick(R.id.llParent)
        void openDetail() {
            Intent intent = new Intent(getContext(), FileDetailActivity.class);
            // The whole collection is passed as the extra, so the detail screen receives the same
            // data shown in this row.
            intent.putExtra("extra_datas", getObj().getCollection());
            getContext().startActivity(intent);
        }

        @OnClick(R.id.llThemPage)
          void openThemPageActivity() {
            // Without an author there is no user id to open, so the click is ignored.
            if (getObj().getCollection() == null || getObj().getCollection().getAuthor() == null) {
                return;
            }
            Intent intent = new Intent(getContext(), ThemPageActivity.class);
            intent.putExtra("extra_user_id", getObj().getCollection().getAuthor().getId());
            getContext().startActivity(intent);
          }
    }

    /**
     * Shows a digest row: the author's head image, the archive's cover and title, and the row's
     * digest text. Clicks open the author's page or the archive's detail screen.
     */
    class DigestViewHolder extends RecyclerView.IViewHolder<HomeItemResult> {
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.sdvCover)
        SimpleDraweeView sdvCover;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.sdvHead)
        SimpleDraweeView sdvHead;

        public DigestViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(HomeItemResult homeObj, int position) {
            // A row with no collection binds nothing.
            if (homeObj.getCollection() == null) {
                return;
            }
            Author author = homeObj.getCollection().getAuthor();
            if (author != null) {
                ImageUtil.setHeadImage(sdvHead, author.getImg_url(), author.getConstellation());
            } else {
                // Clearing the head image stops a reused holder from showing the previous row's
                // author.
                sdvHead.setImageURI((Uri) null);
            }
            Archive archive = homeObj.getCollection().getArchive();
            if (archive != null) {
                if (!TextUtils.isEmpty(archive.getImg_url())) {
                    sdvCover.setImageURI(Uri.parse(archive.getImg_url()));
                    sdvCover.setVisibility(View.VISIBLE);
                } else {
                    sdvCover.setVisibility(View.GONE);
                }
            } else {
                // The cover is hidden both when there is no archive and when the archive has no
                // image URL.
                sdvCover.setVisibility(View.GONE);
            }
            tvDesc.setText(homeObj.getArticle_digest());
            // The title is blank when the collection has no archive.
            tvTitle.setText(archive != null ? archive.getName() : "");
        }

        @OnClick(R.id.sdvHead)
        void openThem() {
            // Opening the author's page needs the author's id, so rows without a collection or
            // author ignore the click.
            if (getObj().getCollection() == null || getObj().getCollection().getAuthor() == null) {
                return;
            }
            ThemPageActivity.open(getContext(), getObj().getCollection().getAuthor().getId());
        }

        @OnClick(R.id.llParent)
        void openArchive() {
            // Without a collection there is nothing to pass to the detail screen, so the click is
            // ignored.
            if (getObj().getCollection() == null) {
                return;
            }
            Intent intent = new Intent(getContext(), FileDetailActivity.class);
            intent.putExtra("extra_datas", getObj().getCollection());
            getContext().startActivity(intent);
        }

    }

    /**
     * Shows a question card with a reply prompt, the asker's name and the title, on a background
     * tinted by list position.
     */
    class TopicViewHolder extends RecyclerView.IViewHolder<HomeItemResult> {
        @BindView(R.id.tvAnswerAutherNum)
        TextView tvAnswerAutherNum;
        @BindView(R.id.tvAuthor)
        TextView tvAuthor;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.llOpenTopic)
        LinearLayout llOpenTopic;

        public TopicViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(HomeItemResult homeObj, int position) {
            if (homeObj.getTopic() == null) {
                return;
            }
            // The prompt invites the next answer, so it uses reply_cnt + 1; a topic with 3 replies
            // shows 4.
            tvAnswerAutherNum.setText("做第" + (homeObj.getTopic().getReply_cnt() + 1) + "个回答的人吧");
            if (homeObj.getTopic().getAuthor() != null) {
                String nickname = homeObj.getTopic().getAuthor().getNickname();
                // The nickname is HTML-escaped before being wrapped in strong tags, so only the
                // fixed tags are interpreted and any markup in a nickname shows as text. A null
                // nickname is shown as the word null.
                tvAuthor.setText(Html.fromHtml("来自馆友 <strong>" + (nickname == null ? "null" : TextUtils.htmlEncode(nickname)) + "</strong> 的提问"));
            } else {
                tvAuthor.setText("");
            }
            tvContent.setText(homeObj.getTopic().getTitle());
            // The card background must be a GradientDrawable or this cast fails. The color cycles
            // by position: position 7 gives 7 % 6 = 1, the second entry.
            GradientDrawable drawable = (GradientDrawable) llOpenTopic.getBackground();
            if(MyApplication.getInstance().isNightSkin()){
                drawable.setColor(Color.parseColor(colors_night[position % colors_night.length]));
            }else {
                drawable.setColor(Color.parseColor(colors[position % colors.length]));
            }
        }

        @OnClick(R.id.llOpenTopic)
        void openTopic() {
            if (getObj().getTopic() == null) {
                return;
            }
            // Official topics open the topic detail screen and all others open the question
            // screen; both receive the topic id as extra_id.
            if (getObj().getTopic().isIs_official()) {
                Intent intent = new Intent(getContext(), TopicDetailActivity.class);
                intent.putExtra("extra_id", getObj().getTopic().getId());
                getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
                intent.putExtra("extra_id", getObj().getTopic().getId());
                getContext().startActivity(intent);
            }
        }
    }

}
