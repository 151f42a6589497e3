/*
 * Shows a paged list of the comments the current user has received, using the base recycler
 * activity's request and parse hooks. requetParams builds the endpoint URL and, when loading more,
 * adds a cursor taken from the adapter's last item. parseResult hands the result's comment list
 * back to the base class. CommentLogViewHolder fills in each row's commenter details and picks one
 * target from the comment's post, archive or item. It then points the row click at that target's
 * detail screen.
 */
package com.obravia.exmuseum.controller.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.base.BaseToolbarRecyclerviewActivity
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.model.OldGoodIds
import com.obravia.exmuseum.model.result.CommentLog
import com.obravia.exmuseum.model.result.CommentLogResult
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.util.DateUtils
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder

import kotlinx.android.synthetic.main.adapter_comment_log.*

class RecCommentActivity : BaseToolbarRecyclerviewActivity<CommentLog, CommentLogResult, NewCommonToolBarV2>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolBar.setTitle("收到的评论")
    }

    override fun layoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<CommentLog> {
        return CommentLogAdapter()
    }

    override fun requetParams(isloadMore: Boolean): RequestModel {
        val params = HashMap<String, String?>()
        // The cursor is read from the adapter's current last item, which is null while the adapter
        // is empty.
        val last = adapter.lastObj
        val date = last?.id
        // A refresh sends no cursor. A load-more whose last id is null or empty also goes without
        // one, so it asks for the same page as a refresh.
        if (isloadMore) {
            // page cursor: id of the last loaded comment
            if (!date.isNullOrEmpty()) {
                params["before"] = date
            }
        }
        return RequestModel(URLConfig.HOST + "api/user/recv/commentlist/", params)
    }

    override fun parseResult(result: CommentLogResult): List<CommentLog> {
        // A null list becomes an empty one, so the base class never receives null.
        return result.comment_list ?: ArrayList()
    }

    inner class CommentLogAdapter : ExRecyclerView.ExRecyclerAdapter<CommentLog>(this@RecCommentActivity, ArrayList<CommentLog>()) {
        override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<CommentLog> = CommentLogViewHolder(itemView!!)

        override fun getViewLayout(viewType: Int): Int = R.layout.adapter_comment_log

    }

    inner class CommentLogViewHolder(view: View) : KIViewHolder<CommentLog>(view) {
        override fun initViewData(t: CommentLog?, index: Int) {
            if (t == null) {
                return
            }
            tvDate.text = DateUtils.getUpdateBeforeV3(t.create_at)

            t.comment?.run {
                tvContent.text = content
                tvName.text = nickname
                tvSex.text = " | ${constellation}${gender}"
                // The head image is cleared when no URL is present.
                if (!img_url.isNullOrEmpty()) {
                    ivHead.setImageURI(img_url)
                } else {
                    ivHead.setImageURI(null as String?)
                }
            }

            tvDate.text = DateUtils.getUpdateBeforeV3(t.create_at)

            val circlePost = t.circle_post
            val archive = t.archive
            val item = t.item

            // The first non-null target wins, in the order post, archive, item. A comment carrying
            // both a circle_post and an archive opens the post detail and shows the post's first
            // image.
            val img = when {
                circlePost != null -> {
                    itemView.setOnClickListener {
                        PostDetailActivity.open(this@RecCommentActivity, circlePost.id.orEmpty())
                    }
                    circlePost.image_list?.firstOrNull()
                }
                archive != null -> {
                    itemView.setOnClickListener {
                        FileDetailActivity.open(this@RecCommentActivity, archive.archive_id)
                    }
                    archive.img_url
                }
                item != null -> {
                    itemView.setOnClickListener {
                        // The detail screen takes a list plus a start index. Here a one-entry list
                        // pairs the item's archive id, which may be null, with the item's own id
                        // and opens at index 0.
                        val list = ArrayList<OldGoodIds>()
                        list.add(OldGoodIds(item.archive?.archive_id, item.id))
                        OldGoodDetailActivity.open(MyApplication.getInstance().curActivity, true, false, list, 0, OldGoodDetailActivity.MODE_NO_LOAD_MODE)
                    }
                    item.img_url
                }
                else -> {
                    // Rows are recycled, so the listener is cleared here to stop an earlier
                    // binding's click from firing on a row with no target.
                    itemView.setOnClickListener(null)
                    null
                }
            }

            // The image is hidden for both null and empty URLs, leaving a text-only row.
            if (img.isNullOrEmpty()) {
                ivContent.visibility = View.GONE
            } else {
                ivContent.visibility = View.VISIBLE
                ivContent.setImageURI(img)
            }
        }
    }
}
