/*
 * Binds a list of HomeTapModel tags to the home tag cards. Each card shows the tag image, its
 * name, the latest user's avatar, a story count and an update time. Tapping the image opens
 * TagContentListActivity for that tag. The first card gets wider left padding than the others.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.TagContentListActivity;
import com.obravia.exmuseum.model.HomeTapModel;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.List;

/**
 * Reuses one layout for every view type and creates a ViewHoder per item view.
 */
public class HomeTagAdapter extends RecyclerView.RecyclerAdapter<HomeTapModel> {
    public HomeTagAdapter(Context context, List<HomeTapModel> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.IViewHolder<HomeTapModel> getViewHolder(int viewType, View itemView) {
        return new ViewHoder(itemView);
    }

    @Override
    protected int getViewLayout(int viewType) {
        return R.layout.layout_home_tab_item;
    }

    /**
     * The fields are filled in by HomeTagAdapter$ViewHoder_ViewBinding, which also routes image
     * taps to open.
     */
    public class ViewHoder extends RecyclerView.IViewHolder<HomeTapModel> {
        @BindView(R.id.imageView)
        SimpleDraweeView imageView;
        @BindView(R.id.clParent)
        ConstraintLayout clParent;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivHead)
        SimpleDraweeView ivHead;
        @BindView(R.id.tvUpdateTime)
        TextView tvUpdateTime;
        @BindView(R.id.tvNum)
        TextView tvNum;

        public ViewHoder(View itemView) {
            super(itemView);
        }

        @Override
        public void initViewData(HomeTapModel obj, int position) {
            // With an empty URL the image is cleared, so no image from an earlier tag remains.
            if (!TextUtils.isEmpty(obj.getImg_url())) {
                imageView.setImageURI(Uri.parse(obj.getImg_url()));
            } else {
                imageView.setImageURI((Uri) null);
            }
            // A missing last user and a user without an avatar URL both clear the avatar, so a
            // reused holder shows no stale avatar.
            if (obj.getLast_user() != null && !TextUtils.isEmpty(obj.getLast_user().getImg_url())) {
                ivHead.setImageURI(obj.getLast_user().getImg_url());
            } else {
                ivHead.setImageURI((Uri) null);
            }

            tvName.setText(obj.getName());
            // Padding is set in both branches because holders are reused: a holder first bound at
            // position 0 must drop its w_15 padding when it is rebound at a later position.
            if (position == 0) {
                clParent.setPadding(HomeTagAdapter.this.getContext().getResources().getDimensionPixelSize(R.dimen.w_15), 0, 0, 0);
            } else {
                clParent.setPadding(HomeTagAdapter.this.getContext().getResources().getDimensionPixelSize(R.dimen.w_7), 0, 0, 0);
            }
            // The count is followed by a fixed unit label, so a total of 12 becomes "12个故事".
            tvNum.setText(obj.getTotal_cnt() + "个故事");
            tvUpdateTime.setText(DateUtils.getUpdateBeforeV3(obj.getDisplay_dt()));
        }

        @OnClick(R.id.imageView)
        void open() {
            HomeTapModel obj = getObj();
            // Passes the tag's id, name and total count; home labels are archive tags, not Q&A tags.
            TagContentListActivity.open(HomeTagAdapter.this.getContext(), obj.getId(), obj.getName(), obj.getTotal_cnt(), false);
        }
    }
}
