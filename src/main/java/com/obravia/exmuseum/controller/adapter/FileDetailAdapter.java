/*
 * Shows the entries of one file as a vertical list of articles, each with an optional full-width
 * picture, body text and date. The adapter holds the view count, skin and alignment that its owner
 * sets, and reads them on every bind, so they should be set before rows are drawn. Only the last
 * row shows the view count. Only the first row asks its skinned background to draw the top mask.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.APPConstant;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.PhotoViewActivity;
import com.obravia.exmuseum.model.FileDetail;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.DeviceUtils;
import com.obravia.exmuseum.widget.SkinLinearLayout;

import java.util.List;

public class FileDetailAdapter extends AbstractAdapter<FileDetail.ArticleListBean> {

    //阅读数
    private int viewCnt = 0;
    //皮肤
    private String skin;
    //对齐方式
    private String align;

    /**
     * Shown only under the last article; any value of 100000 or more is shown as the 10万+ label.
     */
    public void setViewCnt(int num) {
        this.viewCnt = num;
    }

    /**
     * skin selects the background resource through APPConstant. align changes the body gravity
     * only when it equals one of APPConstant's three alignment constants.
     */
    public void setSkin(String skin, String align) {
        this.skin = skin;
        this.align = align;
    }

    public FileDetailAdapter(Context context, List<FileDetail.ArticleListBean> datas) {
        super(context, datas);
    }

    @Override
    protected IViewHolder<FileDetail.ArticleListBean> getViewHolder(int pos, View convertView) {
        return new ViewHolder(convertView);
    }

    class ViewHolder extends IViewHolder<FileDetail.ArticleListBean> {

        @BindView(R.id.llParent)
        SkinLinearLayout llParent;
        @BindView(R.id.image)
        SimpleDraweeView image;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvDays)
        TextView tvDays;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.llViewCnt)
        LinearLayout llViewCnt;
        @BindView(R.id.tvViewCnt)
        TextView tvViewCnt;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(FileDetail.ArticleListBean articleListBean, final int pos) {
            //图片
            if (!TextUtils.isEmpty(articleListBean.getImg_url())) {
                image.setImageURI(Uri.parse(articleListBean.getImg_url()));
                // The picture spans the window width minus w_18 on each side and keeps its aspect
                // ratio. For example, a 1080 px window with w_18 = 36 px gives width 1008, and an
                // 800x600 image then gets height 1008*600/800 = 756.
                int width = (int) (DeviceUtils.getWindowWidth(context) - context.getResources().getDimension(R.dimen.w_18) * 2);
                image.getLayoutParams().height = (int) ((float) (width * articleListBean.getHeight()) / articleListBean.getWidth());
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }
            tvContent.setText(articleListBean.getBody());
            tvDays.setText(DateUtils.formatDate(DateUtils.paresDate(articleListBean.getCreate_at()), "yyyy.MM.dd"));

            //对齐方式
            if (APPConstant.ALIGN_LEFT.equals(align)) {
                // Any other align value, including null, leaves the body gravity as it already
                // was.
                tvContent.setGravity(Gravity.LEFT | Gravity.TOP);
            } else if (APPConstant.ALIGN_CENTER.equals(align)) {
                tvContent.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            } else if (APPConstant.ALIGN_RIGHT.equals(align)) {
                tvContent.setGravity(Gravity.TOP | Gravity.RIGHT);
            }
            // The last row closes the list, so it swaps the divider for the view-count block.
            // Other rows show the divider and make the block INVISIBLE rather than GONE, so it
            // still takes up its space.
            if (pos == getDatas().size() - 1) {
                //阅读数
                line.setVisibility(View.GONE);
                llViewCnt.setVisibility(View.VISIBLE);
                // For example, 123456 shows as 阅读 10万+ and 999 shows as 阅读 999.
                if (viewCnt >= 100000) {
                    tvViewCnt.setText("阅读 10万+");
                } else {
                    tvViewCnt.setText("阅读 " + viewCnt);
                }
            } else {
                line.setVisibility(View.VISIBLE);
                llViewCnt.setVisibility(View.INVISIBLE);
            }
            //背景
            llParent.setSkin(APPConstant.getSkinDetailBgRes(skin));
            // Only position 0 gets the top mask; every other row clears it.
            llParent.isDrawTopMask(pos == 0);
        }

        @OnClick(R.id.image)
        void openImage(){
            // Passes the item's single picture URL under the paths extra; the item is read through
            // getObj() when the tap happens.
            Intent intent = new Intent(context, PhotoViewActivity.class);
            intent.putExtra("paths", getObj().getImg_url());
            context.startActivity(intent);
        }

    }

    @Override
    protected int getViewLayout(int type) {
        return R.layout.adapter_file_detail;
    }


}
