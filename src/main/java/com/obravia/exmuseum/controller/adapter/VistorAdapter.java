/*
 * Shows a visitor list that mixes date header rows and visitor rows in one RecyclerView, both
 * backed by VistorModel. getContentItemType reports each item's own item type. getViewHolder and
 * getViewLayout each map an int argument of 0 to DataVistorVideHolder with adapter_data_vistor,
 * and any other value to UserVistorVideHolder with adapter_user_vistor. The two mappings must
 * agree, because each holder's ViewBinding expects the views of its own layout. Tapping a visitor
 * row opens the visitor's page.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.model.data.VistorModel;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.Date;
import java.util.List;

public class VistorAdapter extends CommonRecyclerAdapter<VistorModel> {

    public VistorAdapter(Context context, List<VistorModel> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.IViewHolder<VistorModel> getViewHolder(int position, View itemView) {
        // Case 1 and default return the same holder, so any nonzero value gets a visitor row.
        switch (position) {
            case 0:
                return new DataVistorVideHolder(itemView);
            case 1:
                return new UserVistorVideHolder(itemView);
            default:
                return new UserVistorVideHolder(itemView);
        }
    }

    /**
     * The type comes from the model itself, so whoever builds the list decides which entries are
     * headers.
     */
    @Override
    public int getContentItemType(int position) {
        return getDatas().get(position).getItemType();
    }

    @Override
    protected int getViewLayout(int position) {
        // Must stay in step with getViewHolder: 0 maps to the header layout, and anything else to
        // the visitor layout.
        switch (position) {
            case 0:
                return R.layout.adapter_data_vistor;
            default:
                return R.layout.adapter_user_vistor;
        }
    }


    /**
     * Header row that shows the date string and a line view.
     */
    class DataVistorVideHolder extends RecyclerView.IViewHolder<VistorModel> {
        @BindView(R.id.line)
        View line;
        @BindView(R.id.tvDate)
        TextView tvDate;

        public DataVistorVideHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(VistorModel vistorModel, int position) {
            tvDate.setText(vistorModel.getDate_str());
            // The line is hidden only at position 0, so the first row never shows it.
            if (position==0){
                line.setVisibility(View.GONE);
            }else {
                line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Visitor row that shows the avatar, the nickname followed by "来看过你", and the visit time.
     */
    class UserVistorVideHolder extends RecyclerView.IViewHolder<VistorModel> {
        @BindView(R.id.ivHead)
        SimpleDraweeView ivHead;
        @BindView(R.id.tvNickName)
        TextView tvNickName;
        @BindView(R.id.tvTime)
        TextView tvTime;

        public UserVistorVideHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(VistorModel vistorModel, int position) {
            // Passes both the visitor's image URL and constellation, and ImageUtil.setHeadImage
            // chooses between them.
            ImageUtil.setHeadImage(ivHead,getObj().getVisitor().getImg_url(),getObj().getVisitor().getConstellation());
            tvNickName.setText(vistorModel.getVisitor().getNickname() + "  来看过你");
            // create_at is parsed with "yyyy-MM-dd HH:mm:ss" and only hours and minutes are shown;
            // a time part of 14:05:30 gives "14:05".
            Date createDate = DateUtils.paresDate(vistorModel.getCreate_at(), "yyyy-MM-dd HH:mm:ss");
            tvTime.setText(DateUtils.formatDate(createDate, "HH:mm"));
        }


        @OnClick({R.id.ivHead, R.id.tvNickName})
        void openThem(){
            // Taps on both the avatar and the nickname land here and open the visitor's page by
            // user_id.
            ThemPageActivity.open(getContext(),getObj().getVisitor().getUser_id());
        }
    }
}
