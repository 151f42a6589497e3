/*
 * Shows the user's chat conversations as swipeable rows, one per entry in the list handed to the
 * constructor or to setDatas. For each row, generateView inflates the layout and fillValues fills
 * in the avatar, nickname, last-message preview, time, unread badge and official tag. The avatar
 * and the delete icon get click handlers. Deleting asks for confirmation, then sends a delete
 * request for that author's chat and announces it with a ChatData event on the default EventBus;
 * the adapter's own list is not changed here.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.BaseActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.controller.dialog.CommonDialog;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.CenterMessage;
import com.obravia.exmuseum.model.ChatData;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageCenterAdapter extends BaseSwipeAdapter {
    /**
     * Besides inflating, the context is cast to BaseActivity in deleteChat, so it must be a
     * BaseActivity when a delete is confirmed, or a ClassCastException follows.
     */
    private Context context;
    private List<CenterMessage.ChatListBean> datas;
    public MessageCenterAdapter(Context context, List<CenterMessage.ChatListBean> datas){
        this.context = context;
        this.datas = datas;
    }

    /**
     * Only swaps the list reference and does not call notifyDataSetChanged, so callers must
     * refresh the view themselves.
     */
    public void setDatas(List<CenterMessage.ChatListBean> datas) {
        this.datas = datas;
    }

    public List<CenterMessage.ChatListBean> getDatas() {
        return datas;
    }

    @Override
    public View generateView(int i, ViewGroup viewGroup) {
        // The layout is inflated with a null parent, so any layout params on its root are not
        // applied from a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_center_message,null);
        // getSwipeLayoutResourceId returns the same id for every position, so each row's swipe
        // container is found by that one id.
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(i));
        swipeLayout.setClickToClose(true);
        return view;
    }

    @Override
    public void fillValues(int i, View view) {
        SimpleDraweeView sdvHead = (SimpleDraweeView) view.findViewById(R.id.sdvHead);
        TextView tvNickname = (TextView) view.findViewById(R.id.tvNickname);
        TextView tvLastChat = (TextView) view.findViewById(R.id.tvLastChat);
        TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
        TextView tvNum = (TextView) view.findViewById(R.id.tvNum);
        ImageView ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
        TextView tvVarified = (TextView) view.findViewById(R.id.tvVarified);

        // The bean at index i must exist and must have a non-null author, since every later line
        // reads from it.
        final CenterMessage.ChatListBean bean = datas.get(i);
        ImageUtil.setHeadImage(sdvHead,bean.getAuthor().getImg_url(),bean.getAuthor().getConstellation());
        tvNickname.setText(bean.getAuthor().getNickname());

        // A non-empty last image takes priority, so the preview shows a fixed image label instead
        // of the last text, even when both are set.
        if(TextUtils.isEmpty(bean.getLast_img())){
            tvLastChat.setText(bean.getLast_text());
        }else {
            tvLastChat.setText("[图片]");
        }

        if(bean.getAuthor().isIs_official()){
            tvVarified.setVisibility(View.VISIBLE);
        }else {
            tvVarified.setVisibility(View.GONE);
        }
        // The stored time string must match the pattern "yyyy-MM-dd HH:mm:ss" to be parsed before
        // DateUtils formats it for display.
        tvTime.setText(DateUtils.getUpdateString1(DateUtils.paresDate(bean.getLast_updt_dt(),"yyyy-MM-dd HH:mm:ss")));
        // The unread badge shows only for counts of 1 or more; 0 or a negative count hides it. For
        // example, 3 unread shows "3".
        if(bean.getUr_cnt() > 0){
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(bean.getUr_cnt()+"");
        }else {
            tvNum.setVisibility(View.GONE);
        }

        sdvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar of an official author does nothing; any other author's page
                // opens by their id.
                if(!bean.getAuthor().isIs_official()){
                    ThemPageActivity.open(context,bean.getAuthor().getId());
                }
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonDialog(context).setDialogTitle("提示")
                        .setContent("是否删除该用户聊天记录")
                        .setConfirmText("确认")
                        .setCanelText("取消")
                        .setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteChat(bean);
                            }
                        }).show();

                // This runs right after the dialog is shown, not after confirmation, so the row
                // slides closed whether or not the user confirms.
                closeItem(i);
            }
        });
    }

    /**
     * A loading indicator is shown first, then a raw DELETE is sent to the URL built from the
     * author id. The callback toasts the response description whatever the outcome, and posts an
     * empty ChatData event as the only signal of the result.
     */
    private void deleteChat(CenterMessage.ChatListBean bean){
        ((BaseActivity)context).showLoading();
        HttpDataHelper.requsetRawDelete(URLConfig.deleteChatOut(bean.getAuthor().getId()), null, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                ToastUtils.show(MyApplication.getInstance(),response.getDesc());
                EventBus.getDefault().post(new ChatData());
            }
        });
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change whenever items are inserted or removed and
        // are not stable across list updates.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }
}
