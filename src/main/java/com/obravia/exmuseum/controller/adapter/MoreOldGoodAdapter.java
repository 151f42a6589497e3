/*
 * Shows items as rows with an image, author name, body text and like and comment counts. A tap
 * opens OldGoodDetailActivity with the ids of every item in the adapter and the tapped position.
 * The model value given to the constructor is not used in the rows and is only passed on when
 * opening the detail screen.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.OldGoodDetailActivity;
import com.obravia.exmuseum.model.OldGoodIds;
import com.obravia.exmuseum.model.OldGoodMore;

import java.util.ArrayList;
import java.util.List;

public class MoreOldGoodAdapter extends AbstractAdapter<OldGoodMore.ItemListBean> {
    /**
     * Held only to be passed unchanged to OldGoodDetailActivity.open.
     */
    private int model;

    public MoreOldGoodAdapter(Context context, List<OldGoodMore.ItemListBean> list,int model) {
        super(context, list);
        this.model = model;
    }

    @Override
    protected IViewHolder<OldGoodMore.ItemListBean> getViewHolder(int position, View view) {
        return new ViewHoder(view);
    }

    @Override
    protected int getViewLayout(int position) {
        return R.layout.adapter_old_goods_more;
    }

    public class ViewHoder extends IViewHolder<OldGoodMore.ItemListBean> {
        @BindView(R.id.image)
        SimpleDraweeView image;
        @BindView(R.id.tvAuthor)
        TextView tvAuthor;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.ivHear)
        ImageView ivHear;
        @BindView(R.id.tvHeardNum)
        TextView tvHeardNum;
        @BindView(R.id.ivComment)
        ImageView ivComment;
        @BindView(R.id.tvCommentNum)
        TextView tvCommentNum;

        public ViewHoder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(OldGoodMore.ItemListBean obj, int position) {
            // With no URL, a null Uri is set so the drawee shows no image rather than whatever it
            // held before.
            if (!TextUtils.isEmpty(obj.getImg_url())) {
                image.setImageURI(Uri.parse(obj.getImg_url()));
            } else {
                image.setImageURI((Uri) null);
            }

            tvContent.setText(obj.getBody());
            tvAuthor.setText(obj.getAuthor().getNickname() + ":");
            // Concatenating with an empty string turns the counts into text, so they are not
            // treated as resource ids by setText.
            tvHeardNum.setText("" + obj.getFav_cnt());
            tvCommentNum.setText("" + obj.getComment_cnt());
        }

        @OnClick(R.id.rlParent)
        void openOldGoodDetailActivity(){
            ArrayList<OldGoodIds> goodIds = new ArrayList<>();
            // An id pair is built for every item in the list, not just the tapped one. Each pair
            // holds the archive id turned into a string and the item's own id, in list order, so
            // each index matches the row's position.
            for(OldGoodMore.ItemListBean bean:getDatas()){
                goodIds.add(new OldGoodIds(bean.getArchive().getArchive_id()+"",bean.getId()));
            }
            // The tapped row's position is passed along with the full id list and the model value
            // given to the constructor.
            OldGoodDetailActivity.open(MoreOldGoodAdapter.this.context,true,false,goodIds,getPosition(),model);
        }
    }
}
