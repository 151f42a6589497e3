/*
 * Fills each OldGoodRecommendResult into a view built from adapter_recommend_oldgoods.
 * getViewLayout supplies the layout, and getViewHolder wraps each view in a
 * RecommendArchiveViewHolder, whose initViewData binds one item and its position. Text, image and
 * background come from the item's topic, with missing text fields shown as empty. A tap opens
 * OldGoodDetailActivity with a list holding only that item's ids.
 */
package com.obravia.exmuseum.controller.adapter

import android.content.Context
import android.graphics.Color
import android.view.View

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.OldGoodDetailActivity
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.model.OldGoodIds
import com.obravia.exmuseum.model.result.OldGoodRecommendResult
import com.obravia.exmuseum.util.ShapeUtils
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import kotlinx.android.synthetic.main.adapter_recommend_oldgoods.*

class RecommendOldGoodsAdapter(context: Context, data: List<OldGoodRecommendResult>) :
    ExRecyclerView.ExRecyclerAdapter<OldGoodRecommendResult>(context, data) {
    override fun getViewLayout(viewType: Int): Int {
        return R.layout.adapter_recommend_oldgoods
    }

    override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<OldGoodRecommendResult> {
        // The non-null assertion throws NullPointerException if the view passed in is null.
        return RecommendArchiveViewHolder(itemView!!)
    }

    inner class RecommendArchiveViewHolder(itemView: View) :
        KIViewHolder<OldGoodRecommendResult>(itemView) {
        override fun initViewData(t: OldGoodRecommendResult?, index: Int) {

            // The first item gets a wider left inset than the rest
            if (index == 0) {
                flParent.setPadding(
                    context.resources.getDimensionPixelOffset(R.dimen.w_15),
                    0,
                    0,
                    0
                )
            } else {
                flParent.setPadding(
                    context.resources.getDimensionPixelOffset(R.dimen.w_8),
                    0,
                    0,
                    0
                )
            }

            // isNullOrEmpty is true when t, topic or bg_color is null, so the background is left
            // unchanged unless a non-empty color string is present.
            if (!t?.topic?.bg_color.isNullOrEmpty()) {
                llParentColor.setBackgroundDrawable(ShapeUtils.getRectangleShapeDrawable(Color.parseColor(t?.topic?.bg_color),dimen(R.dimen.w_6)))
            }

            tvOldgodsName.text = t?.topic?.archive?.name ?: ""
            // A missing img_url is passed on as an empty string instead of null.
            sdvImage.setImageURI(t?.topic?.img_url ?: "")
            tvAuthor.text = t?.topic?.author?.nickname ?: ""
            flParent.setOnClickListener {

                val array: ArrayList<OldGoodIds> = arrayListOf()
                // Both ids come from nullable chains, so either can be null inside OldGoodIds.
                array.add(OldGoodIds(t?.topic?.archive?.archive_id, t?.topic?.id))
                // Index 0 selects the only entry in the one-element list, and the context is the
                // application's current activity instead of the adapter's context.
                OldGoodDetailActivity.open(
                    MyApplication.getInstance().curActivity as Context,
                    true, false, array, 0, OldGoodDetailActivity.MODE_NO_LOAD_MODE
                )
            }
        }

    }
}
