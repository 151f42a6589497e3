/*
 * A ViewPager adapter that builds one page per Gift, showing the gift image from its URL, its name
 * and a price label. instantiateItem inflates each page, adds it to the container and returns it
 * as its own key. isViewFromObject matches pages by identity, and destroyItem removes them.
 */
package com.obravia.exmuseum.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.R
import com.obravia.exmuseum.model.result.Gift

class GiveGiftAdapter(var giftList: List<Gift>) : PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val gift = giftList[position]
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.adapter_give_gift, container, false)
        view.findViewById<SimpleDraweeView>(R.id.ivGift).setImageURI(gift.img_url)
        // A value of 0 hides the icon and shows the free label. Any other value, such as 50, shows
        // "50" with the icon visible.
        view.findViewById<TextView>(R.id.tvMoney).text = if (gift.value == 0) {
            view.findViewById<ImageView>(R.id.ivIcon).visibility = View.GONE
            "免费"
        } else {
            view.findViewById<ImageView>(R.id.ivIcon).visibility = View.VISIBLE
            "${gift.value}"
        }
        view.findViewById<TextView>(R.id.tvName).text = gift.name
        // The page must be attached here, because the pager does not add it itself.
        container.addView(view)
        return view
    }

    override fun getCount(): Int {
        return giftList.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity comparison works because each page view is returned as its own key.
        return view === `object`
    }
}
