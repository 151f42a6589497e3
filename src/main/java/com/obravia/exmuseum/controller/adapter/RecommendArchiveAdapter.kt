/*
 * Shows recommended archive records as fixed-width cards, each with an image, a name, a digest and
 * an indicator that only appears when a digest exists. Each bind sets the card width from the
 * window width, fills the texts and attaches a click handler that opens FileDetailActivity with
 * the record's collection as a Serializable extra. Rows without a collection get their click
 * handler removed.
 */
package com.obravia.exmuseum.controller.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.FileDetailActivity
import com.obravia.exmuseum.model.result.RecommendRecordResult
import com.obravia.exmuseum.util.DeviceUtils
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder

import kotlinx.android.synthetic.main.adapter_recommend_archive.view.*

import java.io.Serializable

class RecommendArchiveAdapter(
    context: Context,
    data: List<RecommendRecordResult>
) : ExRecyclerView.ExRecyclerAdapter<RecommendRecordResult>(context, data) {

    override fun getViewLayout(viewType: Int): Int = R.layout.adapter_recommend_archive

    override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<RecommendRecordResult> {
        return RecommendArchiveViewHolder(itemView!!)
    }

    /**
     * The holder is inner so its click handler can reach the adapter's context to start the
     * activity.
     */
    inner class RecommendArchiveViewHolder(itemView: View) : KIViewHolder<RecommendRecordResult>(itemView) {
        override fun initViewData(data: RecommendRecordResult?, position: Int) {
            // When the card has no layout params yet, wrap-content params are created so the width
            // can be set on them.
            val layoutParams = containerView.clParent.layoutParams ?: ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            // Example: a 1080px window with w_30 at 90px gives a 990px card, the window width
            // minus 15px-style margins on both sides.
            layoutParams.width = DeviceUtils.getWindowWidth(context) - context.resources.getDimensionPixelOffset(R.dimen.w_30)
            containerView.clParent.layoutParams = layoutParams

            containerView.apply {
                val archive = data?.collection
                val imgUrl = archive?.archive?.img_url
                // The image is only set for a non-empty URL; otherwise the image view is not
                // touched.
                if (!imgUrl.isNullOrEmpty()) {
                    sdvRecommendArchive.setImageURI(imgUrl)
                }
                if (archive != null) {
                    clParent.setOnClickListener {
                        this@RecommendArchiveAdapter.context.startActivity(
                            Intent(
                                this@RecommendArchiveAdapter.context,
                                FileDetailActivity::class.java
                            ).apply {
                                // The cast to Serializable happens at click time and throws
                                // ClassCastException if the collection type does not implement it.
                                putExtra("extra_datas", archive as Serializable)
                            }
                        )
                    }
                } else {
                    // Clearing the handler stops a reused holder from opening the archive of the
                    // row it showed before.
                    clParent.setOnClickListener(null)
                }

                tvName.text = archive?.archive?.name ?: ""
                tvDes.text = data?.article_digest ?: ""
                // ifv is hidden when the digest is null or empty and shown otherwise, so it
                // follows tvDes having text.
                ifv.visibility = if (data?.article_digest.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }
}
