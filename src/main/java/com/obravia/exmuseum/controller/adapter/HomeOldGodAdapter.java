/*
 * Fills a list of OldGoodsItem cards with an image, an optional author nickname and the body text,
 * using item_old_goods as the row layout. The constructor fixes whether nicknames are shown and
 * which mode the detail screen opens in, and neither changes for the adapter's life. A tap on a
 * card collects id pairs for every loaded item and opens OldGoodDetailActivity at the tapped index
 * in that mode.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.OldGoodDetailActivity;
import com.obravia.exmuseum.model.OldGoodIds;
import com.obravia.exmuseum.model.OldGoodsItem;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HomeOldGodAdapter extends RecyclerView.RecyclerAdapter<OldGoodsItem> {
    private boolean isShowNickname=true;
    /**
     * Passed unchanged to OldGoodDetailActivity.open as its last argument.
     */
    private int mode;
    public HomeOldGodAdapter(Context context, List<OldGoodsItem> list,boolean isShowNickname,int mode) {
        super(context, list);
        this.isShowNickname=isShowNickname;
        this.mode=mode;
    }

    @Override
    protected RecyclerView.IViewHolder<OldGoodsItem> getViewHolder(int viewType, View view) {
        return new ViewHoder(view);
    }

    @Override
    protected int getViewLayout(int viewType) {
        return R.layout.item_old_goods;
    }

    public class ViewHoder extends RecyclerView.IViewHolder<OldGoodsItem> {
        @BindView(R.id.rlParent)
        RelativeLayout rlParent;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvAuthor)
        TextView tvAuthor;
        @BindView(R.id.image)
        SimpleDraweeView image;
        public ViewHoder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(OldGoodsItem obj, int postion) {
            // The cast requires rlParent to sit directly inside an androidx RecyclerView, since
            // only then are its layout params of that type. Position 0 gets the w_15 left margin
            // and every later row gets w_10. The margin is set on each bind, so a reused row gets
            // the value for its new position.
            androidx.recyclerview.widget.RecyclerView.LayoutParams layoutParams = (androidx.recyclerview.widget.RecyclerView.LayoutParams) rlParent.getLayoutParams();
            if (postion==0){
                layoutParams.leftMargin=getContext().getResources().getDimensionPixelSize(R.dimen.w_15);
            }else {
                layoutParams.leftMargin=getContext().getResources().getDimensionPixelSize(R.dimen.w_10);
            }
            rlParent.setLayoutParams(layoutParams);
            if (!TextUtils.isEmpty(obj.getImg_url())) {
                image.setImageURI(Uri.parse(obj.getImg_url()));
            }
            if (isShowNickname){
                // Requires a non-null author when nicknames are on; the text is the nickname
                // followed by a colon.
                tvAuthor.setText(obj.getAuthor().getNickname() + ":");
            }else {
                tvAuthor.setVisibility(View.GONE);
            }
            tvContent.setText(obj.getBody());
        }

        @OnClick(R.id.rlParent)
        void openOldGoodDetailActivity() {
            ArrayList<OldGoodIds> list = new ArrayList<>();
            for (OldGoodsItem oldGood : getDatas()) {
                // Archive ids become strings by concatenation, and the pair list covers all items,
                // not just the tapped one.
                list.add(new OldGoodIds(oldGood.getArchive().getArchive_id() + "", oldGood.getId()));
            }
            OldGoodDetailActivity.open(getContext(), true, false, list, getIndex(),mode);
        }
    }
}
