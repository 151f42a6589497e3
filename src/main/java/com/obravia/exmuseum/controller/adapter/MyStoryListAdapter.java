/*
 * Fills the rows of a story list from ArticleListBean items. Each row shows an optional image
 * scaled to the usable screen width, the body text, the creation date, a skin background and a
 * text alignment. The skin and alignment are fixed for the whole adapter when it is built. A click
 * on the edit view reports the row's 1-based position to an optional listener. A click on the
 * image opens PhotoViewActivity with that image's URL.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.APPConstant;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.PhotoViewActivity;
import com.obravia.exmuseum.model.FileDetail.ArticleListBean;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.DeviceUtils;
import com.obravia.exmuseum.widget.SkinLinearLayout;

import java.util.List;

public class MyStoryListAdapter extends AbstractAdapter<ArticleListBean> {
    /**
     * Optional; while it is null, edit clicks do nothing.
     */
    private OnEditSelectListener onEditSelectListener;
    private String align;
    private String skin;

    public void setOnEditSelectListener(OnEditSelectListener onEditSelectListener) {
        this.onEditSelectListener = onEditSelectListener;
    }

    /**
     * The skin and align values set here apply to every row this adapter draws, and nothing shown
     * changes them later.
     */
    public MyStoryListAdapter(Context context, List<ArticleListBean> datas, String skin, String align) {
        super(context, datas);
        this.align = align;
        this.skin = skin;
    }

    @Override
    protected IViewHolder<ArticleListBean> getViewHolder(int position, View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getViewLayout(int position) {
        return R.layout.adapter_my_story_list;
    }

    class ViewHolder extends IViewHolder<ArticleListBean> {

        @BindView(R.id.image)
        SimpleDraweeView image;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvDays)
        TextView tvDays;
        @BindView(R.id.tvEdit)
        TextView tvEdit;
        @BindView(R.id.skinLinearLayout)
        SkinLinearLayout skinLinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(ArticleListBean bean, int position) {
            if (!TextUtils.isEmpty(bean.getImg_url())) {
                image.setImageURI(Uri.parse(bean.getImg_url()));
                // Usable width is the window width less two space_20 margins; for example, a 1080
                // px window with space_20 at 60 px gives 960.
                int padding = (int) (DeviceUtils.getWindowWidth(context) - context.getResources().getDimension(R.dimen.space_20) * 2);
                ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                // Keeps the image's aspect ratio at the usable width; for example, 960 * 600 / 800
                // gives a height of 720. The divisor is cast to float, so the fraction survives
                // until the final int cast truncates it.
                layoutParams.height = (int) ((padding * bean.getHeight()) / ((float) (bean.getWidth())));
                image.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the image's space as well, so rows with no URL collapse to text
                // only.
                image.setVisibility(View.GONE);
            }
            tvContent.setText(bean.getBody());
            // The stored create_at string is parsed and then shown as four-digit year, month and
            // day separated by dots.
            tvDays.setText(DateUtils.formatDate(DateUtils.paresDate(bean.getCreate_at()), "yyyy.MM.dd"));

            // The skin string is turned into a background resource by APPConstant and applied to
            // the row container.
            skinLinearLayout.setSkin(APPConstant.getSkinDetailBgRes(skin));

            // Only the three ALIGN_ values change gravity. Any other value, null included, keeps
            // the previous gravity, and equals on a constant never throws on null.
            if (APPConstant.ALIGN_LEFT.equals(align)) {
                tvContent.setGravity(Gravity.TOP | Gravity.LEFT);
            } else if (APPConstant.ALIGN_CENTER.equals(align)) {
                tvContent.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            } else if (APPConstant.ALIGN_RIGHT.equals(align)) {
                tvContent.setGravity(Gravity.TOP | Gravity.RIGHT);
            }
        }

        @OnClick(R.id.tvEdit)
        void openEdit(){
            // getPosition() is 0-based, so the first row reports 1 to the listener.
            if(onEditSelectListener != null){
                onEditSelectListener.onEditClick(getPosition() + 1);
            }
        }

        @OnClick(R.id.image)
        void openImage() {
            // The single image URL goes in the "paths" extra as a String.
            Intent intent = new Intent(context, PhotoViewActivity.class);
            intent.putExtra("paths", getObj().getImg_url());
            context.startActivity(intent);
        }
    }

    /**
     * Receives the 1-based row index of the clicked edit view.
     */
    public interface OnEditSelectListener {
        void onEditClick(int index);
    }
}
