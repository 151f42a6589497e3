/*
 * Binds one CirclePost to a list row: author name, profile and medal images, relative time, body
 * text, one circle label, counters and an image grid. Each bind looks up views in containerView
 * again and overwrites what a recycled row showed before. Clicks open the author page, post
 * detail, circle detail or a photo viewer through the application's current activity. Screen width
 * is read once when the holder is built and sets the tile size for posts with more than one image.
 */
package com.obravia.exmuseum.controller.adapter

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.CircleDetailActivity
import com.obravia.exmuseum.controller.activity.PhotoViewActivity
import com.obravia.exmuseum.controller.activity.PostDetailActivity
import com.obravia.exmuseum.controller.activity.ThemPageActivityV2
import com.obravia.exmuseum.model.data.CirclePost
import com.obravia.exmuseum.util.DateUtils
import com.obravia.exmuseum.util.DeviceUtils
import com.obravia.exmuseum.util.ImageUtil
import com.obravia.exmuseum.widget.KIViewHolder

/**
 * A firstMarginTop of -1 leaves the row's margins alone. When isShowCircleName is false, neither
 * circle label is shown.
 */
class CirclePostViewHolder(itemView: View, private val firstMarginTop: Int = -1, private val isShowCircleName: Boolean = true) : KIViewHolder<CirclePost>(itemView) {

    /**
     * Read once per holder, not on each bind, and used only for multi-image tile sizing.
     */
    private val screenWith: Int = DeviceUtils.getWindowWidth(MyApplication.getInstance())

    override fun initViewData(t: CirclePost?, index: Int) {
        // With a custom first margin, every row gets a top margin, not just row 0. Recycled
        // holders would otherwise keep the first row's margin at other positions.
        if (firstMarginTop != -1) {
            val layoutParams = (containerView.findViewById(R.id.llContentParent) as LinearLayout).layoutParams as ViewGroup.MarginLayoutParams
            val topMargin = if (index == 0) {
                firstMarginTop
            } else {
                MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_20)
            }
            layoutParams.setMargins(0, topMargin, 0, 0)

        }

        // These listeners are set before the null check, so they exist even when t is null. They
        // capture t, so each bind replaces them with ones for the current item.
        containerView.findViewById<LinearLayout>(R.id.llThemPage).setOnClickListener {
            ThemPageActivityV2.open(MyApplication.getInstance().curActivity, t?.author?.id)
        }
        // A missing post id is passed on as an empty string.
        containerView.findViewById<LinearLayout>(R.id.llContentParent).setOnClickListener {
            MyApplication.getInstance().curActivity?.let { activity->
                PostDetailActivity.open(activity,t?.id?:"")
            }
        }
        t?.let {
            it.author?.let {
                containerView.findViewById<TextView>(R.id.tvUserName).text = it.nickname
                // The label is cleared only when both fields are absent. Otherwise any gender
                // other than "1", null included, gets the second label, and a null constellation
                // becomes empty. For example, constellation null with gender "1" gives " | " plus
                // the first label.
                if (it.constellation.isNullOrEmpty() && it.gender.isNullOrEmpty()) {
                    containerView.findViewById<TextView>(R.id.tvSex).text = ""
                } else {
                    val sex = if (it.gender == "1") {
                        "男生"
                    } else {
                        "女生"
                    }
                    containerView.findViewById<TextView>(R.id.tvSex).text = " | " + it.constellation.orEmpty() + sex
                }
                // With no profile image URL, ImageUtil.setHeadImage picks an image from the
                // constellation value.
                if (TextUtils.isEmpty(it.img_url)) {
                    ImageUtil.setHeadImage(containerView.findViewById(R.id.ivConstellation), it.constellation)
                } else {
                    containerView.findViewById<SimpleDraweeView>(R.id.ivConstellation).setImageURI(Uri.parse(it.img_url))
                }
                // The medal is stretched with FIT_XY and shown only when its URL is non-empty.
                // Otherwise it is hidden, so a reused row drops the previous post's medal.
                if (!TextUtils.isEmpty(it.medal_img)) {
                    containerView.findViewById<SimpleDraweeView>(R.id.ivMedal).setImageURI(Uri.parse(it.medal_img))
                    containerView.findViewById<SimpleDraweeView>(R.id.ivMedal).hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    containerView.findViewById<SimpleDraweeView>(R.id.ivMedal).visibility = View.VISIBLE
                } else {
                    containerView.findViewById<SimpleDraweeView>(R.id.ivMedal).visibility = View.GONE
                }
            }
            // An empty timestamp clears the text, so no stale time remains on a reused row.
            if (!TextUtils.isEmpty(it.create_at)) {
                containerView.findViewById<TextView>(R.id.tvUpdate).text = DateUtils.getUpdateBeforeV3(it.create_at)
            } else {
                containerView.findViewById<TextView>(R.id.tvUpdate).text = ""
            }
            // An empty body hides the text view.
            if (it.body.isNullOrEmpty()) {
                containerView.findViewById<TextView>(R.id.tvContent).visibility = View.GONE
                containerView.findViewById<TextView>(R.id.tvContent).text = it.body
            } else {
                containerView.findViewById<TextView>(R.id.tvContent).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.tvContent).text = it.body
            }
            // Both circle rows are hidden first and then at most one is shown. A circletag name
            // takes precedence over a circle name, and either needs isShowCircleName. The last
            // argument to CircleDetailActivity.open is true for the tag and false for the circle.
            containerView.findViewById<LinearLayout>(R.id.llCircle).visibility = View.GONE
            containerView.findViewById<LinearLayout>(R.id.llCircleOfficial).visibility = View.GONE
            if (!it.circletag?.name.isNullOrEmpty() && isShowCircleName) {
                containerView.findViewById<TextView>(R.id.tvCircleOfficial).text = it.circletag?.name
                containerView.findViewById<LinearLayout>(R.id.llCircleOfficial).visibility = View.VISIBLE
                containerView.findViewById<LinearLayout>(R.id.llCircleOfficial).setOnClickListener {
                    MyApplication.getInstance().curActivity?.let { activity ->
                        CircleDetailActivity.open(activity, t?.circletag?.id ?: "", true)
                    }
                }
            } else {
                if (!it.circle?.name.isNullOrEmpty() && isShowCircleName) {
                    containerView.findViewById<TextView>(R.id.tvCircle).text = it.circle?.name
                    containerView.findViewById<LinearLayout>(R.id.llCircle).visibility = View.VISIBLE
                    containerView.findViewById<LinearLayout>(R.id.llCircle).setOnClickListener {
                        MyApplication.getInstance().curActivity?.let { activity ->
                            CircleDetailActivity.open(activity, t?.circle?.id ?: "", false)
                        }
                    }
                }
            }

            // The counts are shown exactly as received, with no abbreviation.
            containerView.findViewById<TextView>(R.id.tvLikeNum).text = it.fav_cnt.toString()
            containerView.findViewById<TextView>(R.id.tvCommentNum).text = it.comment_cnt.toString()
            containerView.findViewById<TextView>(R.id.tvGiftNum).text = it.gift_cnt.toString()
            val set = it.image_list
            if (!set.isNullOrEmpty()) {
                // The grid is rebuilt from scratch on each bind so that reused rows don't pile up
                // tiles from earlier posts.
                containerView.findViewById<GridLayout>(R.id.glImageParent).removeAllViews()
                var columnCount = 3
                var imageSize: Int
                // A single image gets the fixed w_140 size. Several images share the screen width
                // minus w_38 in thirds, with integer division. With a width of 1080 px and w_38 at
                // 38 px, that gives 1042 / 3 = 347.
                if (set.size == 1) {
                    imageSize = MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_140)
                } else {
                    imageSize = screenWith - MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_38)
                    imageSize /= 3
                }
                val resources = MyApplication.getInstance().resources
                // One image gives one column, sized to the tile plus two w_2 and the grid padding.
                // Two or four images give two columns, so four form a 2x2 block sized for two
                // tiles plus four w_2. Three, or five and more, keep three columns at full width.
                when (set.size) {
                    1 -> {
                        columnCount = 1
                        val layoutParams = containerView.findViewById<GridLayout>(R.id.glImageParent).layoutParams
                        layoutParams.width = imageSize + resources.getDimensionPixelSize(R.dimen.w_2) * 2 + containerView.findViewById<GridLayout>(R.id.glImageParent).paddingLeft + containerView.findViewById<GridLayout>(R.id.glImageParent).paddingRight
                    }
                    2, 4 -> {
                        columnCount = 2
                        val layoutParams = containerView.findViewById<GridLayout>(R.id.glImageParent).layoutParams
                        layoutParams.width = imageSize * 2 + resources.getDimensionPixelSize(R.dimen.w_2) * 4 + containerView.findViewById<GridLayout>(R.id.glImageParent).paddingLeft + containerView.findViewById<GridLayout>(R.id.glImageParent).paddingRight
                    }
                    else -> {
                        val layoutParams = containerView.findViewById<GridLayout>(R.id.glImageParent).layoutParams
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
                containerView.findViewById<GridLayout>(R.id.glImageParent).columnCount = columnCount

                // Empty URLs are skipped, but index still counts every entry in set. The viewer
                // receives the full list and opens at that original position.
                set.forEachIndexed { index, s ->
                    if (!s.isNullOrEmpty()) {
                        // Passing the grid as parent without attaching gives the view
                        // GridLayout.LayoutParams, which the next line needs for its cast. The
                        // view is added only by addView below. The height is forced to imageSize.
                        val circleCompress = LayoutInflater.from(MyApplication.context).inflate(R.layout.layout_image_post, containerView.findViewById<GridLayout>(R.id.glImageParent), false)
                        (circleCompress.layoutParams as GridLayout.LayoutParams).height = imageSize
                        circleCompress.findViewById<SimpleDraweeView>(R.id.sdvCircleImage).setImageURI(s)
                        circleCompress.setOnClickListener {
                            PhotoViewActivity.openImageList(MyApplication.getInstance().curActivity, set, index)
                        }
                        containerView.findViewById<GridLayout>(R.id.glImageParent).addView(circleCompress)
                    }
                }
                containerView.findViewById<GridLayout>(R.id.glImageParent).visibility = View.VISIBLE
            } else {
                // A post with no images hides the grid entirely.
                containerView.findViewById<GridLayout>(R.id.glImageParent).visibility = View.GONE
            }
        }
    }
}
