/*
 * Binds story articles to rows of one layout, each row showing the body text, a dot-separated
 * creation date, an optional image and a skinned background. The skin and align strings given to
 * the constructor are shared by every row for the adapter's life. The inner ViewHolder reads them
 * in initViewData, so all rows get the same background and text alignment.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.APPConstant;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.StoryList;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.widget.SkinLinearLayout;

import java.util.List;

public class StoryListAdapter extends AbstractAdapter<StoryList.ArticleListBean> {
    /**
     * Set only in the constructor. It is compared constant-first against the three ALIGN
     * constants, so a null value cannot throw there.
     */
    private String align;
    private String skin;

    /**
     * The class is inner rather than static so that initViewData can read the adapter's skin and
     * align fields; its views are filled by StoryListAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends IViewHolder<StoryList.ArticleListBean> {
        @BindView(R.id.image)
        SimpleDraweeView image;
        @BindView(R.id.skinLinearLayout)
        SkinLinearLayout skinLinearLayout;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvDays)
        TextView tvDays;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initViewData(StoryList.ArticleListBean articleListBean, int i) {
            // The background resource is looked up again from the shared skin string on every
            // bind, not cached per row.
            this.skinLinearLayout.setSkin(APPConstant.getSkinDetailBgRes(StoryListAdapter.this.skin));
            this.tvContent.setText(articleListBean.getBody());
            // The create_at string is parsed, then rewritten as a four-digit year and two-digit
            // month and day joined by dots.
            this.tvDays.setText(DateUtils.formatDate(DateUtils.paresDate(articleListBean.getCreate_at()), "yyyy.MM.dd"));
            // A local image takes priority over img_url. The alignment block below applies to
            // every row, whichever image source it uses.
            if (articleListBean.getLocalImage() != null) {
                this.image.setVisibility(View.VISIBLE);
                ImageUtil.getInstance().scalingImage(this.image, articleListBean.getLocalImage());
            } else if (!TextUtils.isEmpty(articleListBean.getImg_url())) {
                ImageUtil.getInstance().scalingImage(this.image, Uri.parse(articleListBean.getImg_url()));
                this.image.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so a row without any image gives up that space
                // instead of showing a blank area.
                this.image.setVisibility(View.GONE);
            }
            // Text alignment: top-left, top-center, top-right
            if (APPConstant.ALIGN_LEFT.equals(StoryListAdapter.this.align)) {
                // Any other align value leaves the gravity unchanged.
                this.tvContent.setGravity(Gravity.TOP | Gravity.LEFT);
            } else if (APPConstant.ALIGN_CENTER.equals(StoryListAdapter.this.align)) {
                this.tvContent.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            } else if (APPConstant.ALIGN_RIGHT.equals(StoryListAdapter.this.align)) {
                this.tvContent.setGravity(Gravity.TOP | Gravity.RIGHT);
            }
        }
    }

    public StoryListAdapter(Context context, List<StoryList.ArticleListBean> list, String skin, String align) {
        super(context, list);
        this.skin = skin;
        this.align = align;
    }

    @Override
    protected int getViewLayout(int i) {
        // Every position gets the same layout, because the argument i is ignored.
        return R.layout.adapter_story_list;
    }

    @Override
    protected IViewHolder<StoryList.ArticleListBean> getViewHolder(int i, View view) {
        // A new holder is made for whatever view it is given; the position i plays no part.
        return new ViewHolder(view);
    }
}
