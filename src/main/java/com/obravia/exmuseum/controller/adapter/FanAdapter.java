/*
 * Shows a list of Focus entries as user rows with avatar, nickname, two counts and a focus-type
 * icon. The adapter keeps the BaseActivity it was given and passes it, together with itself, to
 * every ViewHoder for BaseFocusHolder's use. initViewData lets the base holder bind its part
 * first, then fills in the user fields. Tapping the avatar or nickname opens that user's page.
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

public class FanAdapter extends AbstractAdapter<Focus> {


    public FanAdapter(BaseActivity activity, List<Focus> datas) {
        super(activity, datas);
        this.activity = activity;
    }

    /**
     * Assigned in the constructor after super so that getViewHolder can pass it to each holder.
     */
    BaseActivity activity;

    @Override
    protected IViewHolder<Focus> getViewHolder(int pos, View convertView) {
        return new ViewHoder(convertView, activity, this);
    }


    public class ViewHoder extends BaseFocusHolder {

        @BindView(R.id.ivHead)
        SimpleDraweeView ivHead;
        @BindView(R.id.tvNickname)
        TextView tvNickname;
        @BindView(R.id.tvFansNum)
        TextView tvFansNum;
        @BindView(R.id.tvLoveNum)
        TextView tvLoveNum;
        @BindView(R.id.ivFocusType)
        ImageView ivFocusType;

        public ViewHoder(View itemView, BaseActivity baseActivity, AbstractAdapter adapter) {
            super(itemView, baseActivity, adapter);
        }

        @Override
        protected void initViewData(Focus item, int pos) {
            super.initViewData(item, pos);
            // Passes the avatar URL to ImageUtil together with a fixed third argument.
            ImageUtil.setHeadImage(ivHead, item.getUser().getImg_url(), "白羊座");
            tvNickname.setText(item.getUser().getNickname());
            // Joining with an empty string hands setText a String, so a bare int is never read as
            // a resource id by TextView.
            tvFansNum.setText("" + item.getUser().getFans_cnt());
            tvLoveNum.setText("" + item.getUser().getOther_cnt());
        }

        @OnClick({R.id.tvNickname, R.id.ivHead})
        void openThem() {
            // Takes the user id from the item returned by getObj() when the click happens, not
            // from the row position.
            ThemPageActivity.open(context, getObj().getUser().getId());
        }
    }


    @Override
    protected int getViewLayout(int type) {
        return R.layout.adapter_fans;
    }


}
