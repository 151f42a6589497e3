/*
 * Shows question tags in a RecyclerView as a row of images, one QaTag per item. Each holder sets
 * its image's margins by position so the first and last items get wider outer spacing. Tapping an
 * image opens the tag's content list with the tag's id, name and topic count.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.TagContentListActivity;
import com.obravia.exmuseum.model.data.QaTag;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.List;

public class QustionLableAdapter extends RecyclerView.RecyclerAdapter<QaTag> {

    public QustionLableAdapter(Context context, List<QaTag> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.IViewHolder<QaTag> getViewHolder(int viewType, View itemView) {
        return new ViewHoder(itemView);
    }

    @Override
    protected int getViewLayout(int viewType) {
        return R.layout.adapter_lable_question;
    }

    public class ViewHoder extends RecyclerView.IViewHolder<QaTag> {

        @BindView(R.id.ivLable)
        SimpleDraweeView ivLable;

        public ViewHoder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(QaTag qaTag, int position) {
            // For 3 items, position 0 gets left w_15, positions 1 and 2 get left w_7, and only
            // position 2 gets right w_15. A single item gets w_15 on both sides.
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) ivLable.getLayoutParams();
            mp.leftMargin=position==0?getContext().getResources().getDimensionPixelOffset(R.dimen.w_15):getContext().getResources().getDimensionPixelOffset(R.dimen.w_7);
            mp.rightMargin=position==datas.size()-1?getContext().getResources().getDimensionPixelOffset(R.dimen.w_15):0;
            // The image URL is passed to Uri.parse unchecked.
            ivLable.setImageURI(Uri.parse(qaTag.getImg_url()));
        }

        @OnClick(R.id.ivLable)
        void openQaTagListActivity() {
            // Passes the tag's id, name and topic count, plus a fixed true flag, to
            // TagContentListActivity.open.
            TagContentListActivity.open(getContext(),
                    getObj().getId(),
                    getObj().getName(),
                    getObj().getTopic_cnt(),
                    true);
        }
    }


}
