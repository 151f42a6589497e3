/*
 * Abstract row holder for a follow toggle on a Focus item. initViewData picks one of three icons
 * from the follow and mutual flags. Tapping the icon opens a CommonDialog asking for confirmation,
 * and confirming posts a follow or unfollow request for the item's user. The server's description
 * is toasted in every case. Only a successful response flips the item's follow flag and notifies
 * the owning adapter, so the icon is redrawn. Subclasses bind the rest of the row.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.BaseActivity;
import com.obravia.exmuseum.controller.dialog.CommonDialog;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Focus;
import com.obravia.exmuseum.util.ToastUtils;

public abstract class BaseFocusHolder extends IViewHolder<Focus> {
    @BindView(R.id.ivFocusType)
    ImageView ivFocusType;
    /**
     * Hosts the confirmation dialogs; its loading indicator is hidden when a request finishes.
     */
    private BaseActivity activity;
    /**
     * Notified after a successful change so the row icon reflects the new flag.
     */
    private AbstractAdapter adapter;

    public BaseFocusHolder(View itemView, BaseActivity activity, AbstractAdapter adapter) {
        super(itemView);
        this.activity = activity;
        this.adapter = adapter;
    }

    @OnClick(R.id.ivFocusType)
    void focusType() {
        // Taps while logged out return silently, with no message shown.
        if (!MyApplication.getInstance().isLogin()) {
            return;
        }
        // The user id must be non-null, since equals is called on it.
        if (getObj().getUser().getId().equals(MyApplication.getUserId_2())) {//自己不能关注自己
            ToastUtils.show(MyApplication.getInstance(), "不能关注自己哦");
            return;
        }
        // The current flag decides which action the dialog confirms: a followed user is offered
        // unfollow, any other user is offered follow.
        if (getObj().isFollow_flag()) { // 关注了
            new CommonDialog(activity).setDialogTitle("是否确认取消关注")
                    .setContent("点击确认后，将会取消对该用户的关注")
                    .setConfirmText("确认")
                    .setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unFollow();
                        }
                    }).show();
        } else { // 没关注
            new CommonDialog(activity).setDialogTitle("是否确认关注")
                    .setContent("点击确认后，将会该用户进行关注")
                    .setConfirmText("确认")
                    .setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            follow();
                        }
                    }).show();

        }
    }

    public void follow() {
        final Focus focus = getObj();
        // The item is captured as a final local, so the callback updates that same Focus even if
        // this holder is rebound to another row before the response arrives. The request is posted
        // with null parameters.
        HttpDataHelper.requsetPost(URLConfig.followUser(focus.getUser().getId()), null, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                // Runs for both success and failure, before the outcome is checked.
                activity.hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                if (response.isSuccessful()) {
                    focus.setFollow_flag(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void unFollow() {
        // Repeats the login check so a direct caller gets no request while logged out.
        if (!MyApplication.getInstance().isLogin()) {
            return;
        }
        final Focus focus = getObj();
        HttpDataHelper.requsetPost(URLConfig.unFollowUser(focus.getUser().getId()), null, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                activity.hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                if (response.isSuccessful()) {
                    focus.setFollow_flag(false);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    protected void initViewData(Focus fans, int position) {

        // follow_flag false always shows the follow icon whatever mutual says; true plus mutual
        // shows the each-other icon; true alone shows following.
        if (fans.isFollow_flag()) {//关注了
            if (fans.isMutual()) {//互相关注
                ivFocusType.setImageResource(R.drawable.profile_follow_each_other);
            } else {//单程关注
                ivFocusType.setImageResource(R.drawable.profile_following);
            }
        } else {
            ivFocusType.setImageResource(R.drawable.profile_follow);
        }
    }
}
