/*
 * Binds H5page items to cards in a recycler list. Each card shows an image, a name and a type
 * label on a coloured, partly rounded background, and opens WebActivity on the item's link when
 * tapped. The adapter only supplies the row layout and the holder, and H5pageViewHolder does all
 * the per-row binding.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.ext.dimenF
import com.obravia.exmuseum.model.H5page
import com.obravia.exmuseum.util.ShapeUtils
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder

class ExMuseumAdapter(context: Context, data: List<H5page>) :ExRecyclerView.ExRecyclerAdapter<H5page>(context, data) {
    override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<H5page> {
        // itemView is non-null asserted, so a null view from the base adapter throws here.
        return H5pageViewHolder(itemView!!)
    }

    override fun getViewLayout(viewType: Int): Int {
        return R.layout.adapter_exmuseum_active
    }


    inner class H5pageViewHolder(containerView: View) : KIViewHolder<H5page>(containerView) {
        override fun initViewData(data: H5page?, pos: Int) {
            data?.apply {
                //url 优先
                if (!img_url.isNullOrEmpty()) {
                    containerView.findViewById<SimpleDraweeView>(R.id.imageView).setImageURI(img_url)
                } else {
                    // Clearing the image with null keeps a recycled card from showing the previous
                    // item's picture, and the String? cast picks the String overload of
                    // setImageURI.
                    containerView.findViewById<SimpleDraweeView>(R.id.imageView).setImageURI(null as String?)
                }

                containerView.findViewById<TextView>(R.id.tvName).text = name
                containerView.findViewById<TextView>(R.id.tvTag).text = atype_str

                containerView.findViewById<FrameLayout>(R.id.llParent).setOnClickListener(object:View.OnClickListener{
                    override fun onClick(p0: View?) {
                        // The name and link travel as the extra_title and extra_url extras, and
                        // the activity is started through curActivity only when it is non-null.
                        val intent = Intent(MyApplication.getInstance().curActivity,WebActivity::class.java).apply {
                            putExtra("extra_title",name)
                            putExtra("extra_url",link)
                        }
                        MyApplication.getInstance().curActivity?.startActivity(intent)
                    }

                })

                //背景圆角
                val outerR = dimenF(R.dimen.w_6)

    // A null bg_color falls back to the fixed colour string, and a malformed string makes
    // Color.parseColor throw. Of the eight radius values only the last four are outerR; the rest
    // are zero.
    containerView.findViewById<FrameLayout>(R.id.flBackgroundColor).background =ShapeUtils.getRectangleShapeDrawable(
            Color.parseColor(bg_color ?: "#BFC1D0"),
            floatArrayOf( 0f,0f, 0f,0f, outerR,outerR, outerR,outerR))
            }
        }


    }
}
