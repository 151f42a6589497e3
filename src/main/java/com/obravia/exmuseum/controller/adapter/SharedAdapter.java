/*
 * Renders ThemPage.SharedListBean entries as cards. A card shows author details, a relative update
 * time, the archive's image, name and counts, the latest article body, the like state, the word
 * count and the tags. Tapping the author area opens ThemPageActivity for that author. The report
 * icon shows a ReportedWindow, and confirming it opens ReportedActivity with the row's archive id.
 * AbstractAdapter supplies context, datas and the row object, and this subclass supplies the
 * layout and the holder.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.ReportedActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.controller.popup.ReportedWindow;
import com.obravia.exmuseum.model.ThemPage;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class SharedAdapter extends AbstractAdapter<ThemPage.SharedListBean> {

    public SharedAdapter(Context context, List<ThemPage.SharedListBean> datas) {
        super(context, datas);
    }

    @Override
    protected IViewHolder<ThemPage.SharedListBean> getViewHolder(int position, View rootView) {
        return new ViewHoder(rootView);
    }

    @Override
    protected int getViewLayout(int position) {
        return R.layout.adapter_shared;
    }

    public class ViewHoder extends IViewHolder<ThemPage.SharedListBean> {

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

        public ViewHoder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(ThemPage.SharedListBean obj, int position) {
            // If the author is null, the name, sex and avatar views are not set and keep whatever
            // text or image they held before.
            if (obj.getAuthor() != null) {
                tvUserName.setText(obj.getAuthor().getNickname());
                tvSex.setText(obj.getAuthor().getGender() + "," + obj.getAuthor().getConstellation());
                // With no avatar URL, ImageUtil.setHeadImage picks an image from the author's
                // constellation instead.
                if (TextUtils.isEmpty(obj.getAuthor().getImg_url())) {
                    ImageUtil.setHeadImage(ivConstellation, obj.getAuthor().getConstellation());
                } else {
                    ivConstellation.setImageURI(Uri.parse(obj.getAuthor().getImg_url()));
                }
            }
            Date date = DateUtils.paresDate(obj.getLast_updt_dt(), "yyyy-MM-dd HH:mm:ss");
            // Elapsed milliseconds between now and the last update. A timestamp in the future
            // gives a negative value and falls into the first case.
            long ms = System.currentTimeMillis() - date.getTime();
            // Time cases: under one hour shows just-updated; under 24 hours shows whole hours, so
            // 5,400,000 ms becomes 1 hour; under 48 hours shows yesterday; under seven days shows
            // whole days, so three days and five hours becomes 3; anything older shows the full
            // date.
            if (ms < 3600000) {
                tvUpdate.setText("刚刚更新");
            } else if (ms < 86400000) {
                tvUpdate.setText(ms / 3600000 + "小时前更新");
            } else if (ms < 172800000) {
                tvUpdate.setText("昨天更新");
            } else if (ms < (86400000 * 7)) {
                tvUpdate.setText((ms / 86400000) + "天前更新");
            } else {
                tvUpdate.setText(DateUtils.formatDate(date, "yyyy年MM月dd日") + "更新");
            }
            if (!TextUtils.isEmpty(obj.getArchive().getImg_url())) {
                image.setImageURI(obj.getArchive().getImg_url());
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }
            tvTitle.setText(obj.getArchive().getName());
            tvContent.setText(obj.getL_article().getBody());
            // Appending "" turns the int into text. Passing a bare int to setText would be read as
            // a string resource id.
            tvHeardNum.setText(obj.getArchive().getFav_cnt() + "");
            tvCommentNum.setText(obj.getArchive().getComment_cnt() + "");
            if (obj.isFav_flag()) {
                ivLike.setImageResource(R.drawable.home_like_yellow);
            } else {
                ivLike.setImageResource(R.drawable.home_like);
            }
            // Word counts under 1000 are shown as they are. From 1000 to 9999 they are shown in
            // thousands with one decimal, so 2345 becomes "2.3". From 10000 up they are shown in
            // units of ten thousand, so 12345 becomes "1.2". A count of zero or less hides the
            // label.
            int wordCountNum = obj.getArchive().getWord_cnt();
            if (wordCountNum > 0) {
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                articleCountTv.setVisibility(View.VISIBLE);
                if (wordCountNum < 1000) {
                    articleCountTv.setText("全篇" + wordCountNum + "字");
                } else if (wordCountNum >= 1000 && wordCountNum < 10000) {
                    // The count is converted to double first, so the division keeps its fraction.
                    double dF = wordCountNum;
                    articleCountTv.setText("全篇" + decimalFormat.format(dF / 1000) + "千字");
                } else if (wordCountNum >= 10000) {
                    double dF = wordCountNum;
                    articleCountTv.setText("全篇" + decimalFormat.format(dF / 10000) + "万字");
                }
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the card layout does not
                // shift.
                articleCountTv.setVisibility(View.INVISIBLE);
            }
            if (obj.getTag_list() != null && obj.getTag_list().size() > 0) {
                flTag.setVisibility(View.VISIBLE);
                // Old tags are cleared first, because a reused view would otherwise keep the tags
                // added on earlier binds.
                flTag.removeAllViews();
                for (ThemPage.SharedListBean.TagListBean bean : obj.getTag_list()) {
                    flTag.addView(createTag(bean.getName()));
                }
            } else {
                flTag.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.llThemPage)
        void openThemPageActivity() {
            Intent intent = new Intent(context, ThemPageActivity.class);
            // The author id goes under "extra_user_id" for ThemPageActivity.
            intent.putExtra("extra_user_id", getObj().getAuthor().getId());
            context.startActivity(intent);
        }

        @OnClick(R.id.ivReported)
        void reported(View v) {
            ReportedWindow reportedWindow = new ReportedWindow(context);
            reportedWindow.setReportedListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ReportedActivity.class);
                    // The row is looked up in datas at the holder's position when the confirm
                    // button is tapped, not when the popup opens. The archive id goes under
                    // "extra_article_id".
                    intent.putExtra("extra_article_id", datas.get(getPosition()).getArchive().getArchive_id());
                    context.startActivity(intent);
                }
            });
            reportedWindow.show(v);
        }

        private View createTag(String tagName) {
            // Inflating against flTag with attach set to false gives the tag layout params suited
            // to flTag without attaching it. The caller then adds the tag with addView.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_tag_bottom, flTag, false);
            TextView tvTag = view.findViewById(R.id.tvTag);
            tvTag.setText(tagName);
            return view;
        }
    }
}
