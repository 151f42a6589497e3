/*
 * Shows old goods as rows of fixed height computed once from the window width. Each row has an
 * image on a rounded, colored background. A tap hands the item to the listener passed in by the
 * caller. getLastId returns the last item's id when there is one.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.OldGood;
import com.obravia.exmuseum.util.DeviceUtils;
import com.obravia.exmuseum.util.ShapeUtils;
import com.obravia.exmuseum.widget.ExRecyclerView;

import java.util.List;

public class MyArchiveOldGoodAdapter extends ExRecyclerView.ExRecyclerAdapter<OldGood> {
  /**
   * Computed once in the constructor, so it does not change if the window width changes later.
   */
  private int itemHeight;

  private OnOpenGoodDetailListener onOpenGoodDetailListener;
  public MyArchiveOldGoodAdapter(Context context, List<OldGood> datas, OnOpenGoodDetailListener l) {
    super(context, datas);
    // Integer division of the window width minus the w_52 dimension, split into thirds. For
    // example, a 1080 px width with w_52 at 156 px gives 924 / 3 = 308 px.
    itemHeight = (DeviceUtils.getWindowWidth(MyApplication.getInstance()) - context.getResources().getDimensionPixelOffset(R.dimen.w_52)) / 3;
    onOpenGoodDetailListener = l;
  }

  public int getItemHeight() {
    return itemHeight;
  }

  @Override
  protected ExRecyclerView.IViewHolder<OldGood> getViewHolder(int viewType, View itemView) {
    return new OldGoodViewHolder(itemView);
  }

  /**
   * Returns the last item's id, or the base class value when getLastObj gives null.
   */
  @Override
  public String getLastId() {
    OldGood data = getLastObj();
    if (null != data) {
      return data.getId();
    } else {
      return super.getLastId();
    }
  }

  @Override
  protected int getViewLayout(int viewType) {
    return R.layout.adapter_my_archive_old_good;
  }

  class OldGoodViewHolder extends ExRecyclerView.IViewHolder<OldGood> {
    @BindView(R.id.ivContent)
    SimpleDraweeView ivContent;
    @BindView(R.id.llOldGoods)
    ViewGroup llOldGoods;

    public OldGoodViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void initViewData(OldGood obj, int position) {
      if (!TextUtils.isEmpty(obj.getImg_url())) {
        ivContent.setImageURI(Uri.parse(obj.getImg_url()));
      } else {
        ivContent.setImageURI((Uri) null);
      }

      ViewGroup.LayoutParams params = llOldGoods.getLayoutParams();
      // Height is set again on every bind so each reused row keeps the computed height.
      params.height = itemHeight;
      llOldGoods.setLayoutParams(params);

      String bgColor = obj.getBg_color();

      if (TextUtils.isEmpty(bgColor)) {
        // An empty color falls back to a fixed default; Color.parseColor throws
        // IllegalArgumentException for a non-empty string it cannot parse.
        bgColor = "#D0ADA0";
      }
      // Builds a rounded rectangle with corner radius w_6 in the item's color and sets it as the
      // row background.
      llOldGoods.setBackgroundDrawable(ShapeUtils.INSTANCE.getRectangleShapeDrawable(Color.parseColor(bgColor), MyArchiveOldGoodAdapter.this.getContext().getResources().getDimensionPixelOffset(R.dimen.w_6)));
    }

    @OnClick(R.id.llOldGoods)
    void openOldGoodDetailActivity() {
      // With no listener given to the constructor, taps are ignored.
      if (onOpenGoodDetailListener != null) {
        onOpenGoodDetailListener.onClickOldGood(getObj());
      }
    }

  }

  /**
   * Lets the owner decide what happens when an old good is tapped; the adapter only passes the
   * bound item.
   */
  public interface OnOpenGoodDetailListener {
    void onClickOldGood(OldGood oldGood);
  }
}
