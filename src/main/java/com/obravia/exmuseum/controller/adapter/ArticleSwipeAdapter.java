/*
 * Backs a list of swipeable article rows. Each row is inflated from adapter_article, and its
 * SwipeLayout (id swipe) closes when tapped. fillValues then binds the body text, an optional
 * image and the creation date, split into a year and a month-day label. Swiping a row reveals
 * delete and edit icons. A click on either icon reports the row position to the matching
 * OnSwipeListener and then closes every open row. setDatas only swaps the list reference, so the
 * caller must still tell the view to refresh.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.StoryList;
import com.obravia.exmuseum.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ArticleSwipeAdapter extends BaseSwipeAdapter {
    /**
     * Positions index straight into this list in getCount and fillValues, so it must be non-null
     * before the list is shown.
     */
    private List<StoryList.ArticleListBean> datas;
    private Context context;
    private OnSwipeListener onEditListener;

    public List<StoryList.ArticleListBean> getDatas() {
        return datas;
    }

    public void setDatas(List<StoryList.ArticleListBean> datas) {
        this.datas = datas;
    }

    public ArticleSwipeAdapter(Context context, List<StoryList.ArticleListBean> datas) {
        this.context = context;
        this.datas = datas;

    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id, and the base adapter looks up each row's swipe
        // state by this id.
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup viewGroup) {
        // Inflated with a null parent, so root layout attributes in adapter_article are not
        // resolved against the list.
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_article, null);
        SwipeLayout item = (SwipeLayout) inflate.findViewById(getSwipeLayoutResourceId(position));
        // Tapping the surface of an opened row closes it again.
        item.setClickToClose(true);

        return inflate;
    }

    @Override
    public void fillValues(final int position, View view) {
        SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.img);
        TextView tvDays = (TextView) view.findViewById(R.id.tvDays);
        TextView tvYear = (TextView) view.findViewById(R.id.tvYear);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        SwipeLayout swipe = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
        StoryList.ArticleListBean articleListBean = datas.get(position);
        tvContent.setText(articleListBean.getBody());
        // An empty or null URL hides the image with GONE, so a reused row never keeps the previous
        // article's picture and the text takes its space.
        if (TextUtils.isEmpty(articleListBean.getImg_url())) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            // 加载图片
            img.setImageURI(Uri.parse(articleListBean.getImg_url()));
        }
        // The listener is set again on every fill with this call's position captured, so a reused
        // row reports the row it now shows, not the one it first showed.
        view.findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() { //删除
            @Override
            public void onClick(View view) {
                if (onDeleteListener != null)
                    onDeleteListener.onSwipeClick(position);
                // Runs after the callback so the revealed row snaps shut whether or not a listener
                // was registered.
                closeAllItems();
            }
        });
        view.findViewById(R.id.ivEdit).setOnClickListener(new View.OnClickListener() {//编辑
            @Override
            public void onClick(View view) {
                if (onEditListener != null)
                    onEditListener.onSwipeClick(position);
                closeAllItems();
            }
        });

        // The date is parsed from create_at by DateUtils.paresDate. The year is shown as a plain
        // number in tvYear, and month and day are shown as two-digit fields in tvDays.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.paresDate(articleListBean.getCreate_at()));
        tvYear.setText(calendar.get(Calendar.YEAR) + "");
        tvDays.setText(DateUtils.formatDate(new Date(calendar.getTimeInMillis()), "MM月dd日"));
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply positions, so they change when rows are inserted or removed.
        return i;
    }

    public void setOnEditListener(OnSwipeListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    /**
     * Null until setOnDeleteListener is called; until then, delete taps only close the rows.
     */
    private OnSwipeListener onDeleteListener;

    public void setOnDeleteListener(OnSwipeListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Receives the adapter position of the tapped row; the receiver reads the item itself, for
     * example through getDatas().
     */
    public interface OnSwipeListener {
        public void onSwipeClick(int position);
    }
}
