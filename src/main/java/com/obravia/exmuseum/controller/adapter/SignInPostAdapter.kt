/*
 * Binds sign-in posts (CirclePost) to recycler rows. The adapter supplies one layout and one
 * holder type, and the holder fills in the author info, a relative update time, a bold coloured
 * day-count prefix before the body, a label chip, three counters and an image grid. Taps go
 * through the application's current activity to the post detail, tag list or photo viewer screens.
 * Holders are reused, so most views are set in both the present and absent cases, and the grid is
 * cleared before it is refilled.
 */
package com.obravia.exmuseum.controller.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.PhotoViewActivity
import com.obravia.exmuseum.controller.activity.SignInPostDetailActivity
import com.obravia.exmuseum.controller.activity.SignInTagPostListActivity
import com.obravia.exmuseum.model.data.CirclePost
import com.obravia.exmuseum.util.DateUtils
import com.obravia.exmuseum.util.DeviceUtils
import com.obravia.exmuseum.util.ImageUtil
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import kotlinx.android.synthetic.main.adapter_sign_circle.*

class SignInPostAdapter(context: Context,data:MutableList<CirclePost>):ExRecyclerView.ExRecyclerAdapter<CirclePost>(context,data) {
    // Throws a NullPointerException if the base adapter passes a null itemView.
    override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<CirclePost> {
        return SignCircleViewHolder(itemView!!)
    }


    // Every view type inflates the same row layout.
    override fun getViewLayout(viewType: Int): Int = R.layout.adapter_sign_circle

    class SignCircleViewHolder(itemView: View) : KIViewHolder<CirclePost>(itemView) {
        /**
         * Read once per holder and used in the image cell width calculation.
         */
        private val screenWith = DeviceUtils.getWindowWidth(MyApplication.getInstance())
        override fun initViewData(t: CirclePost?, index: Int) {
            // Registered before the null check, so a null post still gets a listener, which opens
            // the detail screen with an empty id.
            llContentParent.setOnClickListener {
                val curActivity = MyApplication.getInstance().curActivity
                if (curActivity != null) {
                    SignInPostDetailActivity.open(curActivity, t?.id ?: "")
                }
            }
            if (t == null) return
            t.author?.let {
                tvUserName.text = it.nickname
                // The suffix is blank only when both fields are empty. Otherwise any gender other
                // than "1", including null, falls to the second label.
                if (it.constellation.isNullOrEmpty() && it.gender.isNullOrEmpty()) {
                    tvSex.text = ""
                } else {
                    val sex = if (it.gender == "1") "男生" else "女生"
                    tvSex.text = " | ${it.constellation ?: ""}${sex}"

                }
                // With no avatar URL, ImageUtil picks a head image from the constellation value.
                if (TextUtils.isEmpty(it.img_url)) {
                    ImageUtil.setHeadImage(ivConstellation, it.constellation)
                } else {
                    ivConstellation.setImageURI(Uri.parse(it.img_url))
                }
                if (!TextUtils.isEmpty(it.medal_img)) {
                    ivMedal.setImageURI(Uri.parse(it.medal_img))
                    ivMedal.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_XY
                    ivMedal.visibility = View.VISIBLE
                } else {
                    ivMedal.visibility = View.GONE
                }
            }
            // When create_at is empty, tvUpdate is not touched in this bind.
            if (!TextUtils.isEmpty(t.create_at)) {
                val date = DateUtils.parseCommonData(t.create_at)
                val hour = 1000 * 60 * 60L
                val day = hour * 24
                val twoDay = day * 2
                val weekTime = day * 7
                val updateTime = System.currentTimeMillis() - date.time
                // Buckets the elapsed milliseconds. For example, 5.5 h gives "5" hours by integer
                // division, 30 h counts as yesterday, 3.5 days gives "3" days, and 7 days or more
                // shows the formatted calendar date.
                if (updateTime < hour) {
                    tvUpdate.text = "刚刚更新"
                } else if (updateTime < day) {
                    tvUpdate.text = "${updateTime / hour}小时前更新"
                } else if (updateTime < twoDay) {
                    tvUpdate.text = "昨天更新"
                } else if (updateTime < weekTime) {
                    tvUpdate.text = "${updateTime / day}天前更新"
                } else {
                    tvUpdate.text = "${DateUtils.formatDate(date, "yyyy年MM月dd日")}更新"
                }
            }

            // The trailing space is part of head, so the spans below also cover it.
            val head = "打卡的第${t.record_days}天 "
            val string = SpannableString("${head}${t.body ?: ""}")
            // Both spans cover only [0, head.length), so the body text keeps its default style.
            // With INCLUSIVE_EXCLUSIVE, text inserted at index 0 would take the style.
            string.setSpan(ForegroundColorSpan(Color.parseColor("#6B8FC2")), 0, head.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            string.setSpan(StyleSpan(Typeface.BOLD), 0, head.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tvContent.text = string
            if (t.label!=null) {
                llCircle.visibility = View.VISIBLE
                tvCircle.text = t.label?.name
            }else{
                llCircle.visibility = View.GONE
            }
            // Set even when the chip is hidden. A null label makes the tap do nothing.
            llCircle.setOnClickListener {
                t.label?.let { 
                    SignInTagPostListActivity.open(it.id?:"",it.name?:"")
                }
            }

            tvLikeNum.text = "${t.fav_cnt}"
            tvCommentNum.text = "${t.comment_cnt}"
            tvGiftNum.text = "${t.gift_cnt}"
            val imageList = t.image_list
            if (!imageList.isNullOrEmpty()) {
                // Clears cells left over from the post this holder showed before.
                glImageParent.removeAllViews()
                // A single image uses a fixed w_140 cell. Otherwise three cells share the screen
                // width less w_38. For example, if w_38 resolves to 114 px on a 1080 px screen,
                // each cell is 322 px.
                var ivWidth = if (imageList!!.size==1){
                    MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_140)
                }else{
                    ((screenWith -  MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_38)) / 3)
                }
                // Grid width fits one or two image columns; three or more use the full width
                when(imageList!!.size){
                    1 -> {
                        glImageParent.layoutParams.width = ivWidth+MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_2)*2+glImageParent.paddingLeft+glImageParent.paddingRight
                    }
                    // Sizing the grid to exactly two cells plus their w_2 margins on both sides
                    // makes 4 images wrap into a 2x2 block.
                    2,4 -> {
                        glImageParent.layoutParams.width = ivWidth*2+MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_2)*4+glImageParent.paddingLeft+glImageParent.paddingRight
                    }
                    else -> glImageParent.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                when(imageList!!.size){
                    1 -> glImageParent.columnCount =1
                    2,4 -> glImageParent.columnCount =2
                    else -> glImageParent.columnCount =3
                }

                // Empty or null URLs are skipped, but index still counts them, so the photo viewer
                // opens at the entry's position in the full list.
                imageList?.forEachIndexed { index, s ->
                    if (!s.isNullOrEmpty()) {
                        val inflate = LayoutInflater.from(MyApplication.context).inflate(R.layout.layout_image_post, glImageParent, false)
                        val layoutParams = inflate.layoutParams
                        (layoutParams as GridLayout.LayoutParams).height = ivWidth
                        inflate.findViewById<SimpleDraweeView>(R.id.sdvCircleImage).setImageURI(s)
                        inflate.setOnClickListener {
                            PhotoViewActivity.openImageList(MyApplication.getInstance().curActivity, imageList!!, index)
                        }
                        glImageParent.addView(inflate)
                    }
                }
                glImageParent.visibility = View.VISIBLE
            } else {
                glImageParent.visibility = View.GONE
            }
        }

    }

}
