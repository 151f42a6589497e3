/*
 * Shows a list of OldGood entries as a two-column grid of square image cards, each with an
 * optional author row and like and comment counts. The adapter gives the base RecyclerAdapter its
 * layout and holder, and the base calls initViewData for each item. The holder fills the views,
 * sizes the image from the shared column width and pads the card by the column it landed in.
 * Tapping a card sends the ids of every loaded item plus the tapped index to the registered
 * OnOpenGoodDetailListener, or, when none is set, straight to OldGoodDetailActivity.
 * setShowMoreInfo only affects items bound after the call.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.OldGoodDetailActivity;
import com.obravia.exmuseum.model.OldGood;
import com.obravia.exmuseum.model.OldGoodIds;
import com.obravia.exmuseum.util.DeviceUtils;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.LocalDisplay;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HomeGridOldGoodAdapter extends RecyclerView.RecyclerAdapter<OldGood> {
    /**
     * Read on every bind; true shows the author and comment rows, false hides both.
     */
    private boolean isShowMoreInfo = true;
    private int padding = LocalDisplay.dp2px(16);
    private int paddingBottom = LocalDisplay.dp2px(40);
    /**
     * Width of one column in px, computed once when the adapter is built: screen width minus three
     * 15dp gaps, halved. On a 1080px screen at density 3 this is (1080 - 45*3) / 2 = 472px, and it
     * is used for both sides of the square image.
     */
    private int width = (DeviceUtils.getWindowWidth(MyApplication.getInstance()) - LocalDisplay.dp2px(15) * 3) / 2;
    /**
     * May be null, in which case the click handler opens the detail activity itself.
     */
    private OnOpenGoodDetailListener onOpenGoodDetailListener;

    public HomeGridOldGoodAdapter(Context context, List<OldGood> list, OnOpenGoodDetailListener onOpenGoodDetailListener) {
        super(context, list);
        this.onOpenGoodDetailListener = onOpenGoodDetailListener;
    }

    public void setOnOpenGoodDetailListener(OnOpenGoodDetailListener onOpenGoodDetailListener) {
        this.onOpenGoodDetailListener = onOpenGoodDetailListener;
    }

    public void setShowMoreInfo(boolean showMoreInfo) {
        isShowMoreInfo = showMoreInfo;
    }

    @Override
    protected RecyclerView.IViewHolder<OldGood> getViewHolder(int viewType, View view) {
        return new OldGoodViewHolder(view);
    }

    @Override
    protected int getViewLayout(int viewType) {
        return R.layout.adapter_home_grid_old_good;
    }

    @Override
    public String getLastId() {
        // Paging cursor: the id of the last item, or the base class's value when getLastObj
        // returns null.
        OldGood oldGood = getLastObj();
        if (oldGood != null) {
            return oldGood.getId();
        }
        return super.getLastId();
    }

    class OldGoodViewHolder extends RecyclerView.IViewHolder<OldGood> {
        @BindView(R.id.ivContent)
        SimpleDraweeView ivContent;
        @BindView(R.id.ivHead)
        SimpleDraweeView ivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvLikeNum)
        TextView tvLikeNum;
        @BindView(R.id.tvLikecComment)
        TextView tvLikecComment;
        @BindView(R.id.llAuthor)
        LinearLayout llAuthor;
        @BindView(R.id.llComment)
        LinearLayout llComment;
        @BindView(R.id.llOldGoods)
        LinearLayout llOldGoods;
        @BindView(R.id.ivLike)
        ImageView ivLike;

        public OldGoodViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(OldGood obj, int postion) {
            // Both branches set visibility explicitly, so a reused holder does not keep the state
            // of its previous item.
            if (isShowMoreInfo) {
                llAuthor.setVisibility(View.VISIBLE);
                llComment.setVisibility(View.VISIBLE);
            } else {
                llAuthor.setVisibility(View.GONE);
                llComment.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(obj.getImg_url())) {
                ivContent.setImageURI(Uri.parse(obj.getImg_url()));
            } else {
                // Clearing the URI keeps the previous item's picture from staying on a reused
                // view.
                ivContent.setImageURI((Uri) null);
            }

            if (obj.getAuthor() != null) {
                ImageUtil.setHeadImage(ivHead, obj.getAuthor().getImg_url(), obj.getAuthor().getConstellation());
                tvName.setText(obj.getAuthor().getNickname());
            } else {
                // With no author, the head image and name are reset rather than left as they were.
                ImageUtil.setHeadImage(ivHead, null, null);
                tvName.setText("");
            }
            tvContent.setText(obj.getBody());
            // Counts of zero or below show as blank text; a count of 12 shows as "12".
            if (obj.getFav_cnt() > 0) {
                tvLikeNum.setText(obj.getFav_cnt() + "");
            } else {
                tvLikeNum.setText("");
            }
            if (obj.getComment_cnt() > 0) {
                tvLikecComment.setText(obj.getComment_cnt() + "");
            } else {
                tvLikecComment.setText("");
            }
            // The cast requires ivContent's parent to be a LinearLayout. Width and height are both
            // set to the column width to make the image square.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivContent.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            ivContent.setLayoutParams(layoutParams);
            // Left column gets the wide outer padding on the left, right column on the right
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so it runs after layout has placed the item. getX is then the item's
                    // offset in its parent, and only an offset of exactly 0 counts as the left
                    // column. With 16dp at density 3 (48px), a left card gets 48px on the left and
                    // 24px on the right, a right card gets 24px left and 48px right, and both get
                    // 40dp at the bottom.
                    if (itemView.getX() == 0) {
                        llOldGoods.setPadding(padding, 0, padding / 2, paddingBottom);
                    } else {
                        llOldGoods.setPadding(padding / 2, 0, padding, paddingBottom);
                    }
                }
            });
            // The liked state picks the filled drawable and any other state the outline one; both
            // branches run, so a reused card never shows a stale like.
            if (obj.isFav_flag()) {
                ivLike.setImageResource(R.drawable.home_liked_old);
            } else {
                ivLike.setImageResource(R.drawable.home_like);
            }
        }

        @OnClick(R.id.llOldGoods)
        void openOldGoodDetailActivity() {
            // Builds one id pair for every item in the data list, each being the archive id turned
            // into a string plus the item id. The receiver thus gets the whole list plus the
            // tapped position from getIndex.
            ArrayList<OldGoodIds> list = new ArrayList<>();
            for (OldGood oldGood : getDatas()) {
                list.add(new OldGoodIds(oldGood.getArchive().getArchive_id() + "", oldGood.getId()));
            }
            // A set listener replaces the default navigation entirely. Otherwise the detail
            // activity opens in MODE_MY_LIST with the same list and index.
            if (onOpenGoodDetailListener != null) {
                onOpenGoodDetailListener.onClickOldGood(list, getIndex());
            } else {
                OldGoodDetailActivity.open(getContext(), true, false, list, getIndex(), OldGoodDetailActivity.MODE_MY_LIST);
            }
        }
    }

    /**
     * Lets a screen decide what tapping a card does; it receives the id list of all loaded items
     * and the tapped index.
     */
    public interface OnOpenGoodDetailListener {
        void onClickOldGood(ArrayList<OldGoodIds> list, int index);
    }
}
