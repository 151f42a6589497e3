/*
 * Turns a mixed list of recommendation results into feed rows for ExRecyclerView, using each
 * item's collection_type to choose both a layout resource and a matching holder class. Any type
 * without its own branch, including the base adapter's default when collection_type is null,
 * becomes an archive card. The circle holder hands its post to a cached CirclePostViewHolder. The
 * old-goods holder builds a nested horizontal list, and the ad holder loads one banner into its
 * container. The archive holder fills author, update time, latest chapter, styling and counters,
 * then wires clicks to the report, detail and theme pages.
 */
package com.obravia.exmuseum.controller.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.facebook.drawee.drawable.ScalingUtils
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.FileDetailActivity
import com.obravia.exmuseum.controller.activity.ReportedActivity
import com.obravia.exmuseum.controller.activity.ThemPageActivityV2
import com.obravia.exmuseum.controller.popup.ReportedWindow
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.model.result.ExMuseumRecommendResult
import com.obravia.exmuseum.util.DateUtils
import com.obravia.exmuseum.util.ImageUtil
import com.obravia.exmuseum.util.NativeAdUtils
import com.obravia.exmuseum.util.ShapeUtils
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import com.qq.e.ads.nativ.ADSize
import kotlinx.android.synthetic.main.adapter_ad_content.view.*
import kotlinx.android.synthetic.main.adapter_home_archive.view.*
import kotlinx.android.synthetic.main.adapter_oldgoods_list.view.*

import java.io.Serializable

class RecommendFeedAdapter(context: Context, data: MutableList<ExMuseumRecommendResult>) :
        ExRecyclerView.ExRecyclerAdapter<ExMuseumRecommendResult>(context, data) {

    /**
     * A null collection_type falls back to the base adapter's type, which getViewHolder and
     * getViewLayout then send to their else branches.
     */
    override fun getContentItemType(position: Int): Int {
        return datas[position].collection_type
                ?: super.getContentItemType(position)
    }

    /**
     * These branches must stay in step with getViewLayout, since each holder's synthetic view
     * lookups expect the layout chosen there for the same viewType.
     */
    override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<ExMuseumRecommendResult> {
        when (viewType) {
            ExMuseumRecommendResult.CollectionTypOldGood -> return OldGoodViewHolder(itemView)
            ExMuseumRecommendResult.CollectionTypeAd -> return ADViewHolder(itemView)
            ExMuseumRecommendResult.CollectionTypeCircle -> return CircleViewHolder(itemView)
            else -> return ArchiveViewHolder(context,itemView!!)
        }
    }

    override fun getViewLayout(viewType: Int): Int {
        return when (viewType) {
            ExMuseumRecommendResult.CollectionTypOldGood -> R.layout.adapter_oldgoods_list
            ExMuseumRecommendResult.CollectionTypeAd -> R.layout.adapter_ad_content
            ExMuseumRecommendResult.CollectionTypeCircle -> R.layout.adapter_circle_post
            else -> R.layout.adapter_home_archive
        }
    }

    inner class CircleViewHolder(itemView: View?) : KIViewHolder<ExMuseumRecommendResult>(itemView!!) {

        /**
         * Created on the first bind and reused on later binds of the same row view, so only
         * bindData runs when the row is recycled; a null post is passed through as null.
         */
        var mHolder: CirclePostViewHolder? = null

        override fun initViewData(t: ExMuseumRecommendResult?, index: Int) {
            if (mHolder == null) {
                mHolder = CirclePostViewHolder(itemView)
            }
            mHolder!!.bindData(t?.post,index)
        }

    }

    inner class OldGoodViewHolder(itemView: View?) : KIViewHolder<ExMuseumRecommendResult>(itemView!!) {

        override fun initViewData(t: ExMuseumRecommendResult?, index: Int) {
            // Every bind installs a new layout manager and a new adapter, so the nested list is
            // rebuilt from scratch; null items become an empty list.
            containerView.rvOldGoods.layoutManager = LinearLayoutManager(MyApplication.getInstance(), LinearLayoutManager.HORIZONTAL, false)
            containerView.rvOldGoods.hidFootView()
            containerView.rvOldGoods.setLoadMore(false)
            containerView.rvOldGoods.setNestedScrollingEnabled(false)
            containerView.rvOldGoods.adapter = RecommendOldGoodsAdapter(MyApplication.getInstance(), t?.items
                    ?: ArrayList())

        }
    }

    inner class ADViewHolder(itemView: View?) : KIViewHolder<ExMuseumRecommendResult>(itemView!!) {
        override fun initViewData(t: ExMuseumRecommendResult?, index: Int) {
            // A banner is requested only while the container has no children, so a recycled ad row
            // keeps the banner it already holds instead of loading another.
            if (containerView.flADParent.childCount <= 0)
                NativeAdUtils.updateBanner("YOUR_AD_POSITION_ID", MyApplication.getInstance().curActivity, containerView.flADParent, ADSize(340, 145))
        }
    }

    /**
     * Declared as a nested class rather than an inner one, so it gets its Context through the
     * constructor.
     */
    class ArchiveViewHolder(private val cxt: Context,convertView: View) : KIViewHolder<ExMuseumRecommendResult>(convertView) {
        override fun initViewData(homeItemResult: ExMuseumRecommendResult, position: Int) {
            // Without an archive the method returns before touching any view.
            val result = homeItemResult.archive ?: return
            if (result.author != null) {
                containerView.tvUserName!!.text = result.author.nickname
                // Constellation and gender are joined with no separator after the leading " | ".
                containerView.tvSex!!.text = " | ${result.author.constellation}${result.author.gender}"
                // An empty avatar URL falls back to a head image chosen from the constellation.
                if (TextUtils.isEmpty(result.author.img_url)) {
                    ImageUtil.setHeadImage(containerView.ivConstellation, result.author.constellation)
                } else {
                    containerView.ivConstellation!!.setImageURI(Uri.parse(result.author.img_url))
                }
                if (!TextUtils.isEmpty(result.author.medal_img)) {
                    containerView.ivMedal!!.setImageURI(Uri.parse(result.author.medal_img))
                    containerView.ivMedal!!.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_XY
                    containerView.ivMedal!!.visibility = View.VISIBLE
                } else {
                    containerView.ivMedal!!.visibility = View.GONE
                }
            } else {
                // With no author, the name fields are blanked and the medal hidden, so a recycled
                // row shows no author details.
                containerView.tvUserName!!.text = ""
                containerView.tvSex!!.text = ""
                ImageUtil.setHeadImage(containerView.ivConstellation, null, null)
                containerView.ivMedal!!.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(result.last_updt_dt)) {
                containerView.tvUpdate!!.text = DateUtils.getUpdateBeforeV3(result.last_updt_dt)
            } else {
                containerView.tvUpdate!!.text = ""
            }

            if (result.l_article != null) {
                if (!TextUtils.isEmpty(result.l_article.img_url)) {
                    containerView.image!!.setImageURI(Uri.parse(result.l_article.img_url))
                    containerView.image!!.visibility = View.VISIBLE
                } else {
                    containerView.image!!.visibility = View.GONE
                }

                // The bold span covers only the chapter prefix: for seq 3 the prefix "第3章 ·  " has
                // 7 characters, so characters 0 to 7 are bold and the body stays regular.
                val content = "第${result.l_article.seq}章 ·  ${result.l_article.body}"
                val sp = SpannableString(content)
                sp.setSpan(StyleSpan(Typeface.BOLD), 0, "第${result.l_article.seq}章 ·  ".length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                containerView.tvContent!!.text = sp
            }
            if (result.archive != null) {
                if (!TextUtils.isEmpty(result.archive.bg_color)) {
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse; an empty bg_color uses the theme color instead.
                    containerView.clParentContent.background = ShapeUtils.getRectangleShapeDrawable(Color.parseColor(result.archive.bg_color), context.resources.getDimensionPixelOffset(R.dimen.w_6))
                } else {
                    containerView.clParentContent.background = ShapeUtils.getRectangleShapeDrawable(color(R.color.ther_text), context.resources.getDimensionPixelOffset(R.dimen.w_6))
                }
                if (!TextUtils.isEmpty(result.archive.img_url)){
                    containerView.sdvArchive!!.setImageURI(Uri.parse(result.archive.img_url))
                }
                containerView.tvTitle!!.text = result.archive.name
                // A zero or negative gift count is shown as "0".
                if (result.archive.gift_cnt > 0) {
                    containerView.tvGiftNum!!.text = "" + result.archive.gift_cnt
                } else {
                    containerView.tvGiftNum!!.text = "0"
                }

                containerView.tvCommentNum.text = result.archive.comment_cnt.toString()
                containerView.tvLikeNum.text = result.archive.fav_cnt.toString()
            }
            // Example: view_cnt 12 with tags A and B gives "12次阅读  |  A • B"; with no tags only
            // "12次阅读" is shown, and the separator is added before the first tag alone.
            val readNum = StringBuilder()
            readNum.append("${result.archive?.view_cnt ?: 0}次阅读")
            var index = 0
            result.tag_list?.forEach {
                if (index == 0) {
                    readNum.append("  |  ")
                }
                readNum.append("${it.name}")
                if (index != result.tag_list.size - 1) {
                    readNum.append(" • ")
                }
                index += 1
            }
            containerView.tvDes.text = "$readNum"

            // Listeners are set again on every bind, and the handlers read obj when clicked, so
            // each click acts on the item currently bound to the row.
            containerView.ivReported.setOnClickListener {
                reported(containerView.ivReported)
            }

            containerView.llParent.setOnClickListener {
                openDetail()
            }
            containerView.llThemPage.setOnClickListener {
                openThemPageActivity()
            }
        }

        /**
         * Lets the helper methods refer to context, the same way inner holders reach the adapter's
         * context.
         */
        private val context: Context
            get() = cxt

        /**
         * The popup is anchored to the tapped view. When it confirms, ReportedActivity opens with
         * the archive id under "extra_article_id", and that id is null if the item has no archive.
         */
        private fun reported(commentImageView: View) {
            ReportedWindow(context)
                    .setReportedListener {
                        val intent = Intent(context, ReportedActivity::class.java)
                        intent.putExtra("extra_article_id", obj.archive?.archive_id)
                        context.startActivity(intent)
                    }.show(commentImageView)
        }

        /**
         * The archive goes to FileDetailActivity as a Serializable extra and may be null.
         */
        private fun openDetail() {
            val intent = Intent(context, FileDetailActivity::class.java)
            intent.putExtra("extra_datas", obj.archive as Serializable?)
            context.startActivity(intent)
        }

        /**
         * The author id may be null when the archive or its author is missing.
         */
        private fun openThemPageActivity() {
           ThemPageActivityV2.open(context,obj.archive?.author?.id)
        }
    }
}
