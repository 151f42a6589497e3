/*
 * Lists the chapters of a FileDetail, one adapter_chapter row per ArticleListBean. An arrow marks
 * the row at curPosition. Row 0 is labelled as the cover, and later rows are numbered out of size
 * minus one, so the cover is not counted. The body text and an optional image fill the rest of
 * each row.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.FileDetail;

import java.util.List;

public class ChapterAdapter extends AbstractAdapter<FileDetail.ArticleListBean>  {
    /**
     * Index of the highlighted row; setCurPosition only stores it, so the caller must refresh the
     * list to move the arrow.
     */
    private int curPosition = 0;
    public ChapterAdapter(Context context, List<FileDetail.ArticleListBean> datas,int curPosition) {
        super(context, datas);
        this.curPosition = curPosition;
    }

    @Override
    protected IViewHolder<FileDetail.ArticleListBean> getViewHolder(int position, View view) {
        return new ViewHolder(view);
    }
    public void setCurPosition(int curPosition){
        this.curPosition = curPosition;
    }

    @Override
    protected int getViewLayout(int position) {
        return R.layout.adapter_chapter;
    }


    class ViewHolder extends IViewHolder<FileDetail.ArticleListBean>{

        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.ivArrow)
        ImageView ivArrow;
        @BindView(R.id.tvChapterDate)
        TextView tvChapterDate;
        @BindView(R.id.image)
        SimpleDraweeView image;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(FileDetail.ArticleListBean articleListBean, int position) {
            if (curPosition==position){
                ivArrow.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE keeps the arrow's space, so content stays aligned whether or not a row
                // is marked.
                ivArrow.setVisibility(View.INVISIBLE);
            }
            if (position==0){
                tvChapterDate.setText("封面");
            }else {
                // With five items, rows 1 to 4 read 1/4 through 4/4.
                tvChapterDate.setText(position+"/"+(getDatas().size()-1));
            }
            // An empty or null URL hides the image with GONE, so a reused row does not keep a
            // stale picture.
            if (!TextUtils.isEmpty(articleListBean.getImg_url())){
                image.setVisibility(View.VISIBLE);
                image.setImageURI(Uri.parse(articleListBean.getImg_url()));
            }else {
                image.setVisibility(View.GONE);
            }
            tvContent.setText(articleListBean.getBody());


        }

    }

}
