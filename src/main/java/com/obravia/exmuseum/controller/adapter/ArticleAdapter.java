/*
 * Lists StoryList.ArticleListBean entries through AbstractAdapter, each in an adapter_article row.
 * Each row's holder shows the body text, an optional image, and the creation date split into a
 * year line and a day line.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.StoryList;
import com.obravia.exmuseum.util.DateUtils;

import java.util.Calendar;
import java.util.List;

public class ArticleAdapter extends AbstractAdapter<StoryList.ArticleListBean> {
    public ArticleAdapter(Context context, List<StoryList.ArticleListBean> datas) {
        super(context, datas);
    }

    @Override
    protected IViewHolder<StoryList.ArticleListBean> getViewHolder(int position, View item) {
        return new ViewHolder(item);
    }

    @Override
    protected int getViewLayout(int position) {
        return R.layout.adapter_article;
    }


    class ViewHolder extends IViewHolder<StoryList.ArticleListBean> {
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.img)
        SimpleDraweeView img;
        @BindView(R.id.tvDays)
        TextView tvDays;
        @BindView(R.id.tvYear)
        TextView tvYear;

        public ViewHolder(View item) {
            super(item);
        }

        @Override
        protected void initViewData(StoryList.ArticleListBean obj, int position) {
            tvContent.setText(obj.getBody());
            // The image shows only for a non-empty URL and is hidden otherwise, so a reused row
            // never keeps an old picture.
            if (TextUtils.isEmpty(obj.getImg_url())) {
                img.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
                img.setImageURI(Uri.parse(obj.getImg_url()));
            }
            // The creation date is parsed once into a Calendar in the default time zone, then read
            // for both the year and the day of month.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtils.paresDate(obj.getCreate_at()));
            tvYear.setText(calendar.get(Calendar.YEAR) + "");

            // The day line is the day of month, a dot, then DateUtils.paresDateEnglish of the same
            // date. For the 5th of a month it begins with "5.".
            tvDays.setText(calendar.get(Calendar.DATE) + "." + DateUtils.paresDateEnglish(obj.getCreate_at()));
        }
    }
}
