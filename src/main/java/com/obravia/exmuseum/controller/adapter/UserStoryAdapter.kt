/*
 * Shows ArchiveResult items as cards with a background color, image, title and like/comment
 * counts, and opens the archive's detail screen when a card is tapped. The base adapter asks
 * getViewLayout for the row layout and getViewHolder for a holder, and each holder fills its views
 * from one item in initViewData.
 */
package com.obravia.exmuseum.controller.adapter

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.FileDetailActivity
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.model.ArchiveResult
import com.obravia.exmuseum.util.ShapeUtils
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder

import kotlinx.android.synthetic.main.adapter_user_story.*

class UserStoryAdapter(context: Context, datas: List<ArchiveResult>) : ExRecyclerView.ExRecyclerAdapter<ArchiveResult>(context, datas) {
    // Read only when a holder is created, so calling setEdit affects holders built afterwards, not
    // ones that already exist.
    private var isEdit = false

    fun setEdit(edit: Boolean) {
        isEdit = edit
    }



    override fun getViewHolder(viewType: Int, itemView: View): ExRecyclerView.IViewHolder<ArchiveResult> {
        return ArticleViewHolder(itemView, isEdit)
    }

    override fun getViewLayout(viewType: Int): Int {
        return R.layout.adapter_user_story
    }

    inner class ArticleViewHolder(itemView: View,private val isEdit: Boolean) : KIViewHolder<ArchiveResult>(itemView) {

        override fun initViewData(data: ArchiveResult?, position: Int) {
            // Items whose archive is null are skipped and nothing in the row is changed. A
            // non-empty bg_color must be a form Color.parseColor accepts, such as "#FFAA00";
            // otherwise the ther_text color is used, both with the w_6 dimension.
            if (data != null && data.archive !=null &&data.archive != null) {
                data.archive?.let {
                    archive ->
                    if (!archive.bg_color.isNullOrEmpty()){
                        clParentContent.background = ShapeUtils.getRectangleShapeDrawable(Color.parseColor(archive.bg_color),context.resources.getDimensionPixelOffset(R.dimen.w_6))
                    }else{
                        clParentContent.background = ShapeUtils.getRectangleShapeDrawable(color(R.color.ther_text),context.resources.getDimensionPixelOffset(R.dimen.w_6))

                    }
                    // An empty img_url leaves the image view as it is.
                    if (!TextUtils.isEmpty(archive.img_url)) {
                        sdvArchive.setImageURI(Uri.parse(archive.img_url))
                    }
                    tvTitle.text = archive.name
                    // For fav_cnt 12 and comment_cnt 3 this shows "12喜欢 | 3评论".
                    tvDes.text = "${archive.fav_cnt}喜欢 | ${archive.comment_cnt}评论"

                    clParentContent.setOnClickListener {
                        openArticle()
                    }

                }
            }
        }


        /**
         * Opens the detail screen from the application's current activity; if none is recorded,
         * the tap does nothing.
         */
        fun openArticle(){
            val activity = MyApplication.getInstance().curActivity
            if (activity != null) {
                FileDetailActivity.open(activity, obj!!.archive.archive_id)
            }
        }

    }

}
