/*
 * List adapter for Focus entries that shows when each follow happened and whether it is mutual. It
 * also lets a row follow or unfollow the user. AbstractAdapter builds a ViewHoder per row view;
 * initViewData draws the avatar, nickname, relative time and follow icon. follow and unFollow post
 * to the server; on success they flip the Focus flags and call notifyDataSetChanged, so
 * initViewData redraws the icon from the new state. Both callbacks call hideLoading on the
 * activity, which is why it is kept.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.BaseActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Focus;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.Date;
import java.util.List;

public class FocusDynamicAdapter extends AbstractAdapter<Focus> {
    /**
     * Used by the callbacks to hide the loading indicator.
     */
    private BaseActivity activity;

    public FocusDynamicAdapter(BaseActivity activity, List<Focus> list) {
        super(activity, list);
        this.activity = activity;
    }

    @Override
    protected IViewHolder<Focus> getViewHolder(int position, View convertView) {
        return new ViewHoder(convertView, activity, this);
    }

    @Override
    protected int getViewLayout(int type) {
        // The same row layout is used whatever the view type.
        return R.layout.adapter_dynamic_focus;
    }

    public class ViewHoder extends BaseFocusHolder {

        @BindView(R.id.ivHead)
        SimpleDraweeView ivHead;
        @BindView(R.id.tvNickname)
        TextView tvNickname;
        @BindView(R.id.tvFocuseTime)
        TextView tvFocuseTime;
        @BindView(R.id.ivFocusType)
        ImageView ivFocusType;

        public ViewHoder(View itemView, BaseActivity activity, AbstractAdapter adpater) {
            super(itemView, activity, adpater);
        }

        @Override
        protected void initViewData(Focus obj, int position) {
            ImageUtil.setHeadImage(ivHead, obj.getUser().getImg_url(), obj.getUser().getConstellation());
            tvNickname.setText(obj.getUser().getNickname());

            // create_at is parsed with a fixed pattern of date, space, then hours, minutes and
            // seconds; text in another form goes through DateUtils as is.
            Date date = DateUtils.paresDate(obj.getCreate_at(), "yyyy-MM-dd HH:mm:ss");
            // The parsed date is turned into display text by DateUtils.getUpdateString.
            tvFocuseTime.setText(DateUtils.getUpdateString(date));
            // The mutual flag alone picks the icon: a mutual follow shows the each-other icon, and
            // any other state shows the plain follow icon.
            if (obj.isMutual()) {
                ivFocusType.setImageResource(R.drawable.profile_follow_each_other);
            } else {
                ivFocusType.setImageResource(R.drawable.profile_follow);
            }
        }

        @OnClick({R.id.ivHead, R.id.tvNickname})
        void openThem() {
            ThemPageActivity.open(FocusDynamicAdapter.this.context, getObj().getUser().getId());
        }

        @Override
        public void follow() {
            // Captured in a final local so the callback updates this Focus even if the holder is
            // rebound to another row before the reply arrives.
            final Focus focus = getObj();
            HttpDataHelper.requsetPost(URLConfig.followUser(focus.getUser().getId()), null, new HttpDataHelper.OnRequestListener() {
                @Override
                public void onRequestFinish(Response response) {
                    FocusDynamicAdapter.this.activity.hideLoading();
                    // The server's description is shown whether or not the request succeeded.
                    ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                    if (response.isSuccessful()) {
                        // A successful follow marks the relation as mutual and followed, so the
                        // redraw shows the each-other icon.
                        focus.setMutual(true);
                        focus.setFollow_flag(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public void unFollow() {
            // When not logged in this returns at once: no request is sent and hideLoading is not
            // called.
            if (!MyApplication.getInstance().isLogin()) {
                return;
            }
            final Focus focus = getObj();
            HttpDataHelper.requsetPost(URLConfig.unFollowUser(focus.getUser().getId()), null, new HttpDataHelper.OnRequestListener() {
                @Override
                public void onRequestFinish(Response response) {
                    FocusDynamicAdapter.this.activity.hideLoading();
                    ToastUtils.show(MyApplication.getInstance(), response.getDesc());

                    if (response.isSuccessful()) {
                        // Both flags are cleared so the redraw falls back to the plain follow
                        // icon.
                        focus.setMutual(false);
                        focus.setFollow_flag(false);
                        notifyDataSetChanged();
                    }
                }
            });

        }
    }

}
