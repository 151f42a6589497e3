/*
 * Renders NewsfeedsBean items as liked-story rows in the same adapter_exmuseum layout that
 * ArchiveAdapter uses, with one holder class and one layout for every view type. AbstractAdapter
 * gets the layout id from getViewLayout and a holder from getViewHolder. initViewData then sets
 * all row views for one item. The report icon opens a ReportedWindow, and its listener starts
 * ReportedActivity with the item's archive id.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.ReportedActivity;
import com.obravia.exmuseum.controller.popup.ReportedWindow;
import com.obravia.exmuseum.model.ExmuseumData.NewsfeedsBean;
import com.obravia.exmuseum.util.DateUtils;

import java.util.Date;
import java.util.List;

public class MyLikeAdapter  extends AbstractAdapter<NewsfeedsBean> {

    public MyLikeAdapter(Context context, List<NewsfeedsBean> datas) {
        super(context, datas);
    }

    @Override
    protected IViewHolder<NewsfeedsBean> getViewHolder(int type, View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getViewLayout(int type) {
        return R.layout.adapter_exmuseum;
    }

    class ViewHolder extends IViewHolder<NewsfeedsBean> {
        @Bind(R.id.tvUserName)
        TextView tvUserName;
        @Bind(R.id.tvUpdate)
        TextView tvUpdate;
        @Bind(R.id.image)
        SimpleDraweeView image;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvContent)
        TextView tvContent;
        @Bind(R.id.tvHeardNum)
        TextView tvHeardNum;
        @Bind(R.id.tvCommentNum)
        TextView tvCommentNum;
        @Bind(R.id.ivConstellation)
        ImageView ivConstellation;
        @Bind(R.id.ivLike)
        ImageView ivLike;


        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(NewsfeedsBean data, int position) {
            tvUserName.setText(data.getAuthor().getNickname());
            // The last-update string is parsed with the fixed pattern yyyy-MM-dd HH:mm:ss; the
            // elapsed time below is taken from the resulting Date.
            Date date = DateUtils.paresDate(data.getLast_updt_dt(), "yyyy-MM-dd HH:mm:ss");
            // 3,600,000 ms fits in an int; the day and week spans are then computed as longs.
            long oneHour = 60 * 60 * 1000;
            long oneday = oneHour * 24;
            long twodays = oneday * 2;
            long oneweek = oneday * 7;
            // If the update time is ahead of the device clock, the interval is negative and the
            // first branch applies.
            long interval = System.currentTimeMillis() - date.getTime();

            // The counts are floored by integer division. For example, 2 hours 59 minutes shows 2
            // with the hour suffix, 47 hours shows the yesterday label, and 6 days 23 hours shows
            // 6 with the day suffix. Seven days or more shows the calendar date.
            if (interval < oneHour)
                tvUpdate.setText("刚刚更新");
            else if (interval < oneday)
                tvUpdate.setText(interval / oneHour + "小时前更新");
            else if (interval < twodays)
                tvUpdate.setText("昨天更新");
            else if (interval < oneweek)
                tvUpdate.setText(interval / oneday + "天前更新");
            else
                tvUpdate.setText(DateUtils.formatDate(date,"yyyy年MM月dd日") + "更新");

            // A null or empty image URL hides the view. Because both branches set visibility, a
            // recycled row shows or hides its image according to the current item only.
            if (!TextUtils.isEmpty(data.getArchive().getImg_url())) {
                image.setImageURI(data.getArchive().getImg_url());
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }
            tvTitle.setText(data.getArchive().getName());
            tvContent.setText(data.getL_article().getBody());
            // The favourite and comment counts are concatenated with "" so that each is shown as a
            // String.
            tvHeardNum.setText(data.getArchive().getFav_cnt()+"");
            tvCommentNum.setText(data.getArchive().getComment_cnt()+"");
            // An icon is set in either case, so a reused row never shows the like state of the
            // item it held before.
            if (data.isFav_flag())
                ivLike.setImageResource(R.drawable.home_liked_story);
            else
                ivLike.setImageResource(R.drawable.home_like_story);

            // Calling equals on the literal tolerates a null constellation. A value matching none
            // of the twelve names clears the image, so the view keeps no image from an earlier bind.
            String constenllaction = data.getAuthor().getConstellation();
            if ("白羊座".equals(constenllaction))
                ivConstellation.setImageResource(R.drawable.zodiac_01baiyang);
            else if ("金牛座".equals(constenllaction))
                ivConstellation.setImageResource(R.drawable.zodiac_02jinniu);
            else if ("双子座".equals(constenllaction))
                ivConstellation.setImageResource(R.drawable.zodiac_03shuangzi);
            else if ("巨蟹座".equals(constenllaction))
                ivConstellation.setImageResource(R.drawable.zodiac_04juxie);
            else if ("狮子座".equals(constenllaction))
                ivConstellation.setImageResource(R.drawable.zodiac_05shizi);
            else if ("处女座".equals(constenllaction))
                ivConstellation.setImageResource(R.drawable.zodiac_06chunv);
            else if ("天秤座".equals(constenllaction))
                ivConstellation.setImageResource(R.drawable.zodiac_07tianping);
            else if ("天蝎座".equals(constenllaction))
                ivConstellation.setImageResource(R.drawable.zodiac_08tianxie);
            else if ("射手座".equals(constenllaction))
                ivConstellation.setImageResource(R.drawable.zodiac_09sheshou);
            else if ("摩羯座".equals(constenllaction))
                ivConstellation.setImageResource(R.drawable.zodiac_10mojie);
            else if ("水瓶座".equals(constenllaction))
                ivConstellation.setImageResource(R.drawable.zodiac_11shuiping);
            else if ("双鱼座".equals(constenllaction))
                ivConstellation.setImageResource(R.drawable.zodiac_12shuangyu);
            else
                ivConstellation.setImageDrawable(null);
        }
        @OnClick(R.id.ivReported)
        void reported(View view) {
            // ReportedActivity starts only when the window's listener fires; show is passed the
            // tapped icon.
            new ReportedWindow(context).setReportedListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ReportedActivity.class);
                    // datas.get(position) runs at click time, so the id comes from whichever item
                    // sits at that position when the listener fires.
                    intent.putExtra("extra_article_id", datas.get(position).getArchive().getArchive_id());
                    context.startActivity(intent);
                }
            }).show(view);
        }
    }
}
