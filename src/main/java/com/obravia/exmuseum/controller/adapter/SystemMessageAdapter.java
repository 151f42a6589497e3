/*
 * Lists system messages, one row per message with its type, body and date. It has a single row
 * layout and a single holder type, and both getViewLayout and getViewHolder ignore their position
 * argument.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.SystemMessage;

import java.util.List;

public class SystemMessageAdapter extends AbstractAdapter<SystemMessage.MsgListBean> {

    /**
     * Its fields are filled by SystemMessageAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends IViewHolder<SystemMessage.MsgListBean> {
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvMessageContent)
        TextView tvMessageContent;
        @BindView(R.id.tvMessageType)
        TextView tvMessageType;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initViewData(SystemMessage.MsgListBean msgListBean, int i) {
            this.tvMessageType.setText(msgListBean.getMsg_type());
            this.tvMessageContent.setText(msgListBean.getBody());
            // Only the first ten characters of create_at are shown. A value shorter than ten
            // characters makes substring throw StringIndexOutOfBoundsException, and a null value
            // throws NullPointerException.
            this.tvDate.setText(msgListBean.getCreate_at().substring(0, 10));
        }
    }

    public SystemMessageAdapter(Context context, List<SystemMessage.MsgListBean> list) {
        super(context, list);
    }

    @Override
    protected int getViewLayout(int i) {
        return R.layout.adapter_system_message;
    }

    @Override
    protected IViewHolder<SystemMessage.MsgListBean> getViewHolder(int i, View view) {
        return new ViewHolder(view);
    }
}
