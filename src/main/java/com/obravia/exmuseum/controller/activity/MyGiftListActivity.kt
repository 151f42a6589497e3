/*
 * Shows the user's gifts in a three-column grid, loaded from URLConfig.myGift through the same
 * base list activity and GiftListResult parsing as the received-gift list. Load-more sends the
 * last item's gift id, not the row id, as "before". Each cell shows the gift's name, its value in
 * 红豆, its image and an optional tip icon. Every cell is sized as a square computed from the window
 * width.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.base.BaseToolbarRecyclerviewActivity
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.ext.drawable
import com.obravia.exmuseum.model.result.GiftListResult
import com.obravia.exmuseum.model.result.GiftTipper
import com.obravia.exmuseum.util.DeviceUtils
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import kotlinx.android.synthetic.main.adapter_gift_send.*

class MyGiftListActivity : BaseToolbarRecyclerviewActivity<GiftTipper, GiftListResult, NewCommonToolBarV2>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolBar.setTitle("我的礼物")

    }

    override fun layoutManager(): RecyclerView.LayoutManager {
        // The span count of 3 must match the divisor in itemSize, or the cells will not fill the
        // row.
        return GridLayoutManager(this, 3)
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<GiftTipper> {
        return MyGiftAdapter(this, ArrayList())
    }

    override fun requetParams(isloadMore: Boolean): RequestModel {
        val hashMap = HashMap<String, String>()
        if (isloadMore) {
            // Load-more expects at least one loaded item. lastObj is cast with a non-null cast,
            // which throws if it is null.
            val gift = adapter.lastObj as GiftTipper

            val id = gift.gift?.id ?: ""
            hashMap["before"] = id
        }
        return RequestModel(URLConfig.myGift, hashMap)
    }

    override fun parseResult(result: GiftListResult): List<GiftTipper> {
        return result.receive_list ?: listOf()
    }


    inner class MyGiftAdapter(context: Context, dataList: MutableList<GiftTipper>) : ExRecyclerView.ExRecyclerAdapter<GiftTipper>(context, dataList) {

        override fun getViewLayout(viewType: Int): Int {
            return R.layout.adapter_gift_send
        }


        override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<GiftTipper> {
            return MyGiftViewHolder(itemView!!)
        }

        inner class MyGiftViewHolder(itemView: View) : KIViewHolder<GiftTipper>(itemView) {
            /**
             * The size is computed once per holder. Six w_15 margins are taken from the window
             * width and the rest is split three ways with integer division. For example, a 1080px
             * window with w_15 = 30px gives 1080 - 180 = 900, so each cell is 300px.
             */
            private val itemSize = run {
                val screenWidth = DeviceUtils.getWindowWidth(context)
                val margin = dimen(R.dimen.w_15)
                val totalMargin = margin * 6
                val availableWidth = screenWidth - totalMargin
                availableWidth / 3
            }

            override fun initViewData(tt: GiftTipper?, index: Int) {
                // If the tipper or its gift is null, nothing is bound, and a recycled cell keeps
                // its previous content.
                tt?.gift?.let {
                    tvName.text = it.name
                    tvValue.text = "${it.value}红豆"
                    if (it.img_url.isNullOrEmpty().not()) {
                        sdvImage.setImageURI(it.img_url)
                    } else {
                        sdvImage.setImageURI(null as String?)
                    }

                    // The background frame is set to an itemSize square on every bind, so every
                    // cell has the same size no matter what its image measures.
                    val frameParams = flBackground.layoutParams
                    frameParams.width = itemSize
                    frameParams.height = itemSize

                    // An iconResource of -1 means no tip icon, so icIconTip is cleared.
                    if (it.iconResource != -1) {
                        icIconTip.setImageDrawable(drawable(it.iconResource))
                    } else {
                        icIconTip.setImageDrawable(null)
                    }
                }


            }

        }
    }
}
