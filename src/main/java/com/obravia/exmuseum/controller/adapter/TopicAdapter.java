/*
 * Feeds Qa items into the app's RecyclerView adapter base. getViewLayout returns item_topic and
 * getViewHolder wraps each inflated row in a ViewHoder, whatever the view type. initViewData fills
 * a row from one Qa and its position: left margin, image, type icon, reply count and title.
 * Tapping the row container starts TopicDetailActivity with that item's id.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.TopicDetailActivity;
import com.obravia.exmuseum.model.Qa;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.List;

public class TopicAdapter extends RecyclerView.RecyclerAdapter<Qa> {

    /**
     * viewType is ignored because every row shares one layout and one holder type.
     */
    @Override
    protected RecyclerView.IViewHolder<Qa> getViewHolder(int viewType, View itemView) {

        return new ViewHoder(itemView);
    }

    @Override
    protected int getViewLayout(int viewType) {
        return R.layout.item_topic;
    }

    public TopicAdapter(Context context) {
        super(context);
    }

    public TopicAdapter(Context context, List<Qa> list) {
        super(context, list);
    }

    /**
     * Its fields are package-private so that TopicAdapter$ViewHoder_ViewBinding can assign and
     * clear them directly.
     */
    public class ViewHoder extends RecyclerView.IViewHolder<Qa> {

        @BindView(R.id.image)
        SimpleDraweeView image;
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.llParent)
        LinearLayout llParent;
        @BindView(R.id.ivType)
        ImageView ivType;

        public ViewHoder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(Qa obj, int position) {
            // The cast requires llParent's parent to supply margin layout params.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llParent.getLayoutParams();
            // Both branches set the margin so a reused holder does not keep an earlier row's
            // value. Position 0 gets w_15, and any later position, such as 3, gets w_10.
            if (position == 0){
                params.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.w_15);
            }else{
                params.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.w_10);
            }
            llParent.setLayoutParams(params);
            // A null or empty URL clears the image view.
            if (!TextUtils.isEmpty(obj.getImg_url())) {
                image.setImageURI(Uri.parse(obj.getImg_url()));
            } else {
                image.setImageURI((Uri) null);
            }
            // A votable item shows the vote icon; every other item shows the plain topic icon.
            if (obj.isIs_votable()){
                ivType.setImageResource(R.drawable.home_topic_vote);
            }else {
                ivType.setImageResource(R.drawable.home_topic_topic);
            }
            // The reply count is concatenated with a fixed suffix, so a count of 12 shows "12"
            // followed by that text.
            tvCount.setText(obj.getReply_cnt()+"人参与");
            tvTitle.setText(obj.getTitle());
        }
        @OnClick(R.id.llParent)
        void openDetailActivity() {
            // The detail screen receives the bound item's id under the key "extra_id".
            Intent intent = new Intent(getContext(), TopicDetailActivity.class);
            intent.putExtra("extra_id", getObj().getId());
            getContext().startActivity(intent);
        }
    }
}
