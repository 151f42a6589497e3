/*
 * Shows a paged list of the gifts the user has received, fetched from URLConfig.RECEIVE_LIST. The
 * overrides give a base list activity its layout manager, adapter, request parameters and a
 * parsing step that turns each GiftListResult into rows. Paging is cursor-style: a load-more
 * request sends the id of the last loaded item as "before". Each row shows the sender, the gift
 * and where it was sent from (archive, post or audio). Tapping the avatar opens the sender's page,
 * and tapping the row opens the detail screen of that source.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.base.BaseToolbarRecyclerviewActivity
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.model.result.GiftListResult
import com.obravia.exmuseum.model.result.GiftTipper
import com.obravia.exmuseum.util.DateUtils
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import kotlinx.android.synthetic.main.adapter_my_gift.*

class MyGiftActivity : BaseToolbarRecyclerviewActivity<GiftTipper, GiftListResult, NewCommonToolBarV2>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolBar.setTitle("收到的礼物")
        // There is no setContentView here, so the empty-state views must already be in the content
        // view set by super.onCreate, or findViewById returns null and this line throws.
        findViewById<ImageView>(R.id.ivEmptyView).setImageResource(R.drawable.empty_gift)
        findViewById<TextView>(R.id.tvEmptyView).text = "暂时还没有收到礼物"

    }

    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<GiftTipper> {
        return MyGiftAdapter(this, ArrayList())
    }

    // The first page sends no parameters. Load-more sends before=<id of last item>, which becomes
    // an empty string when the adapter has no last item or its id is null.
    override fun requetParams(isloadMore: Boolean): RequestModel {
        val hashMap = HashMap<String, String>()
        if (isloadMore) {
            val id = adapter.lastObj?.id ?: ""
            hashMap["before"] = id
        }
        return RequestModel(URLConfig.RECEIVE_LIST, hashMap)
    }

    // A null receive_list is read as an empty page rather than an error.
    override fun parseResult(result: GiftListResult): List<GiftTipper> {
        return result.receive_list ?: listOf()
    }


    inner class MyGiftAdapter(context: Context, dataList: MutableList<GiftTipper>) : ExRecyclerView.ExRecyclerAdapter<GiftTipper>(context, dataList) {
        override fun getViewLayout(viewType: Int): Int {
            return R.layout.adapter_my_gift
        }

        override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<GiftTipper> {
            // itemView is asserted non-null, so the holder always gets a real View.
            return MyGiftViewHolder(itemView!!)
        }

        inner class MyGiftViewHolder(itemView: View) : KIViewHolder<GiftTipper>(itemView) {
            override fun initViewData(t: GiftTipper?, index: Int) {
                // A null item returns before any view is touched, so a recycled row keeps whatever
                // it last showed.
                t ?: return
                // A null or empty avatar URL clears the image.
                if (t.tipper?.img_url.isNullOrEmpty().not()) {
                    ivHead.setImageURI(t.tipper?.img_url)
                } else {
                    ivHead.setImageURI(null as String?)
                }
                ivHead.setOnClickListener {
                    // A sender without an id still opens the page, with an empty id.
                    ThemPageActivityV2.open(t.tipper?.id ?: "")
                }
                tvNickName.text = t.tipper?.nickname ?: ""
                // create_at is formatted by DateUtils.getUpdateBeforeV3 into the row's date text.
                tvDate.text = DateUtils.getUpdateBeforeV3(t.create_at)

                tvBodyName.text = t.gift?.name ?: ""
                // The gift image uses the same rule as the avatar: it is set only when the URL is
                // non-empty and cleared otherwise.
                if (t.gift?.img_url.isNullOrEmpty().not()) {
                    ivGift.setImageURI(t.gift?.img_url)
                } else {
                    ivGift.setImageURI(null as String?)
                }

                // The source is checked in a fixed order: archive, then post, then audio.
                // tvGiftFrom is cleared when none of them is present. For a post, the
                // preview is its first image.
                val cImageUrl = when {
                    t.archive != null -> {
                        tvGiftFrom.text = "在故事里送出了礼物"
                        t.archive?.img_url
                    }
                    t.post != null -> {
                        tvGiftFrom.text = "在动态里送出了礼物"
                        t.post?.image_list?.firstOrNull()
                    }
                    t.audio != null -> {
                        tvGiftFrom.text = "在听说里送出了礼物"
                        t.audio?.img_url
                    }
                    else -> {
                        tvGiftFrom.text = ""
                        null
                    }
                }

                // The preview is set VISIBLE again here because a recycled holder may have been
                // set GONE for an earlier row with no image. GONE also removes the preview's space
                // from the row.
                if (cImageUrl.isNullOrEmpty().not()) {
                    ivContentImage.setImageURI(cImageUrl)
                    ivContentImage.visibility = View.VISIBLE
                } else {
                    ivContentImage.visibility = View.GONE
                }

                // The click uses the same archive, post, audio order as the label, so the
                // destination always matches the text shown. When none of the three is present,
                // the click does nothing.
                itemView.setOnClickListener {
                    if (t.archive != null) {
                        FileDetailActivity.open(this@MyGiftActivity, t.archive?.archive_id)
                    } else if (t.post != null) {
                        PostDetailActivity.open(this@MyGiftActivity, t.post?.id ?: "")
                    } else {
                        t.audio?.let { RadioDetailActivity.open(it.infoId ?: "") }
                    }
                }


            }
        }
    }
}
