/*
 * Binds each OldGood item to a row: the goods image, author avatar, description, nickname and a
 * user-info line. Tapping a row gathers archive and item ids for every item in the adapter's data
 * and opens the detail screen at the tapped position.
 */
package com.obravia.exmuseum.controller.activity

import android.net.Uri
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.model.OldGood
import com.obravia.exmuseum.model.OldGoodIds
import com.obravia.exmuseum.util.ImageUtil

class OldGoodWordAdapter : BaseQuickAdapter<OldGood, BaseViewHolder>(R.layout.item_old_good_word) {
    override fun convert(helper: BaseViewHolder?, goodsItem: OldGood?) {
        // A null item, or a null or empty img_url, skips setting the goods image.
        if ((goodsItem?.img_url ?: "").isNotEmpty()) {
            helper?.run {
                val draweeView = getView<SimpleDraweeView>(R.id.goodImage)
                if (draweeView != null) {
                    draweeView.setImageURI(Uri.parse(goodsItem?.img_url))
                }
            }
        }

        helper?.getView<SimpleDraweeView>(R.id.headerIcon)?.let {
            ImageUtil.setHeadImage(it, goodsItem?.author?.img_url, goodsItem?.author?.constellation)
        }
        helper?.setText(R.id.goodDesc, goodsItem?.body)
        helper?.setText(R.id.goodNickName, goodsItem?.author?.nickname)
        // Constellation and gender are joined with no separator after the leading bar.
        helper?.setText(R.id.goodUserInfo, " | ${goodsItem?.author?.constellation}${goodsItem?.author?.gender}")
        helper?.setOnClickListener(R.id.goodItemLayout, object :View.OnClickListener{
            override fun onClick(view: View?) {
                // adapterPosition is read when the click happens rather than when the row is
                // bound, so it reflects the row's current place.
                openOldGoodDetailActivity(helper.adapterPosition)
            }
        })
    }

    private fun openOldGoodDetailActivity(clickPosition: Int) {
        // ids follows the order of data, so clickPosition indexes it directly. In a doubled list
        // of three items, position 4 is the second item's copy.
        val ids = ArrayList<OldGoodIds>()
        data.forEach {
            ids.add(OldGoodIds("${it.archive.archive_id}", it.id))
        }
        OldGoodDetailActivity.open(MyApplication.getInstance().getCurActivity(), true, false,
                ids, clickPosition, OldGoodDetailActivity.MODE_MY_LIST)
    }
}
