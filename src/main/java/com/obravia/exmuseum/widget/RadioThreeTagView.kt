/*
 * Shows three radio channels as one vertically stacked card whose outer corners are rounded.
 * Construction inflates a starting layout and sets horizontal padding. updateTag discards all
 * children and rebuilds the three rows from the given list, so it can be called again whenever the
 * channel list changes. Tapping a row opens the channel list screen for the channel at that row's
 * position.
 */
package com.obravia.exmuseum.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.ChannelRadioListActivity
import com.obravia.exmuseum.ext.dimenF
import com.obravia.exmuseum.model.result.RadioChannel
import com.obravia.exmuseum.util.ShapeUtils

import skin.support.content.res.SkinCompatResources

class  RadioThreeTagView @JvmOverloads constructor(context: Context,attrs: AttributeSet?=null,defStyleAttr:Int=0): LinearLayout(context,attrs,defStyleAttr){
    init{
        orientation =VERTICAL
        // This inflated content stays only until the first updateTag call, which removes every
        // child.
        LayoutInflater.from(context).inflate(R.layout.layout_radio_three_tag,this,true)
        setPadding(resources.getDimensionPixelOffset(R.dimen.w_15),0,resources.getDimensionPixelOffset(R.dimen.w_15),0)
    }
    fun updateTag(radioChanneList:List<RadioChannel>){
        removeAllViews()
        // There are always three rows, whatever the list size; rows past the end of the list keep
        // the layout's own text and show only the placeholder image.
        for( i in 0..2){
            val radioView = LayoutInflater.from(context).inflate(R.layout.layout_head_radio_image,this,false)

            val imageHead: SimpleDraweeView = radioView.findViewById(R.id.ivRadioHead)
            val tvTitle1: TextView = radioView.findViewById(R.id.tvTitle1)
            val tvRadioNum : TextView = radioView.findViewById(R.id.tvRadioNum)
            val maskView : View = radioView.findViewById(R.id.mask)


            // first item rounds the top corners, last item the bottom ones
            if(i == 0){
                // Radii go top-left, top-right, bottom-right, bottom-left; the hierarchy's
                // existing rounding params are reused, or new ones are created if it has none.
                imageHead.hierarchy.roundingParams = (imageHead.hierarchy.roundingParams ?: RoundingParams()).setCornersRadii(context.dimenF(R.dimen.w_5),context.dimenF(R.dimen.w_5),0f,0f)
                imageHead.hierarchy.setPlaceholderImage(SkinCompatResources.getDrawable(context,R.drawable.bg_8_bg_sec_page_top))
                maskView.background =  ShapeUtils.getRectangleShapeDrawable(Color.BLACK,ShapeUtils.TOP_ROUND)
            }else if (i == 1){
                // The middle row clears all radii so it joins flush with its neighbours.
                imageHead.hierarchy.roundingParams = (imageHead.hierarchy.roundingParams ?: RoundingParams()).setCornersRadii(0f,0f,0f,0f)
                imageHead.hierarchy.setPlaceholderImage(SkinCompatResources.getDrawable(context,R.drawable.bg_sec_page))
                maskView.setBackgroundColor(Color.BLACK)
            }else if (i == 2){
                imageHead.hierarchy.roundingParams = (imageHead.hierarchy.roundingParams ?: RoundingParams()).setCornersRadii(0f,0f,context.dimenF(R.dimen.w_5),context.dimenF(R.dimen.w_5))
                imageHead.hierarchy.setPlaceholderImage(SkinCompatResources.getDrawable(context,R.drawable.bg_8_bg_sec_page_bottom))
                maskView.background =  ShapeUtils.getRectangleShapeDrawable(Color.BLACK,ShapeUtils.BOTTOM_ROUND)

            }

            radioView.setOnClickListener(object:View.OnClickListener{
                override fun onClick(v: View?) {
                    // The list is indexed when the click happens, so tapping a row with no channel
                    // does nothing.
                    radioChanneList.getOrNull(i)?.let { ChannelRadioListActivity.open(it.id) }
                }
            })
            var  channel: RadioChannel ?= null
            if (i < radioChanneList.size) {
                channel = radioChanneList[i]
            }
            if (channel != null) {
                imageHead.setImageURI(channel.img_url)
                tvTitle1.text = channel.title
                // For example, audio_cnt 12 and play_cnt 300 give "12个音频    300次播放".
                tvRadioNum.text = "${channel.audio_cnt}个音频    ${channel.play_cnt}次播放"
            }

            addView(radioView)
        }
    }


}
