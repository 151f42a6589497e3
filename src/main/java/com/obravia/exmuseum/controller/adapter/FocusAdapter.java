/*
 * List adapter that shows one row per Focus entry, drawing the user's avatar, nickname, fan count
 * and other count. AbstractAdapter asks getViewHolder for a holder and getViewLayout for the row
 * layout; the holder then fills itself in initViewData. Tapping the avatar or nickname opens that
 * user's page by the user's id.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.BaseActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.model.Focus;
import com.obravia.exmuseum.util.ImageUtil;

import java.util.List;

public class FocusAdapter extends AbstractAdapter<Focus> {
    /**
     * Passed to every holder so it can use the activity.
     */
    BaseActivity activity;

    public FocusAdapter(BaseActivity activity, List<Focus> list) {
        super(activity, list);
        this.activity = activity;
    }

    @Override
    protected IViewHolder<Focus> getViewHolder(int position, View convertView) {
        // Each holder gets this adapter as well as the row view.
        return new ViewHoder(convertView, activity, this);
    }

    @Override
    protected int getViewLayout(int type) {
        // One layout serves every view type.
        return R.layout.adapter_focus;
    }

    public class ViewHoder extends BaseFocusHolder {

        @BindView(R.id.ivHead)
        SimpleDraweeView ivHead;
        @BindView(R.id.tvNickname)
        TextView tvNickname;
        @BindView(R.id.ivFocusType)
        ImageView ivFocusType;
        @BindView(R.id.tvFansNum)
        TextView tvFansNum;
        @BindView(R.id.tvLoveNum)
        TextView tvLoveNum;

        public ViewHoder(View itemView, BaseActivity activity, AbstractAdapter adpater) {
            super(itemView, activity, adpater);
        }

        @Override
        protected void initViewData(Focus obj, int position) {
            // The base holder fills its own views before the user fields are set.
            super.initViewData(obj, position);
            // The constellation is passed along with the URL so ImageUtil can pick the head image.
            ImageUtil.setHeadImage(ivHead, obj.getUser().getImg_url(),obj.getUser().getConstellation());
            tvNickname.setText(obj.getUser().getNickname());
            // Counts are appended to an empty string so setText gets text; passing the int would
            // make TextView treat it as a string resource id.
            tvFansNum.setText(obj.getUser().getFans_cnt() + "");
            tvLoveNum.setText(obj.getUser().getOther_cnt() + "");

        }

        /**
         * Called for both ids through the binding class; getObj gives the Focus currently shown in
         * this row.
         */
        @OnClick({R.id.ivHead, R.id.tvNickname})
        void openThem() {
            ThemPageActivity.open(FocusAdapter.this.context, getObj().getUser().getId());
        }

    }

}
