/*
 * Shows a paged list of comments for one item whose id arrives as an intent extra, and lets the
 * user post a top-level comment or a reply to an existing one. The id feeds a lazily built
 * CommentRequestData, which gives the base class its list URL, gives both post dialogs their
 * target URL, and is shared with the adapter. After a successful post, the screen announces the
 * new comment over EventBus and reloads the list from the first page.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.base.BaseToolbarRecyclerviewActivity
import com.obravia.exmuseum.controller.adapter.CommentCommonAdapter
import com.obravia.exmuseum.controller.dialog.AddCommentDialog
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.event.ACTION_TYPE_ADD
import com.obravia.exmuseum.model.event.EventArchive
import com.obravia.exmuseum.model.event.EventComment
import com.obravia.exmuseum.widget.Comment
import com.obravia.exmuseum.widget.CommentRequestData
import com.obravia.exmuseum.widget.CommentResult
import com.obravia.exmuseum.widget.CommentType
import com.obravia.exmuseum.widget.ExRecyclerView
import org.greenrobot.eventbus.EventBus

class FileCommentActivity: BaseToolbarRecyclerviewActivity<Comment, CommentResult, NewCommonToolBarV2>() {


    companion object {
        private const val COMMENT_MAIN_ID = "comment_main_id"

        @JvmStatic
        fun open(id: String) {
            // If no current activity is known, nothing is started and the call is silently
            // dropped.
            val activity = MyApplication.getInstance().curActivity
            activity?.apply {
                val intent = Intent(activity, FileCommentActivity::class.java)
                intent.putExtra(COMMENT_MAIN_ID, id)
                activity.startActivity(intent)
            }
        }
    }

    private var commentMainId: String = ""

    /**
     * Built once, on first access, from whatever commentMainId holds at that moment, so the id
     * must already be set; later changes to commentMainId are not reflected in these URLs.
     */
    private val requestData: CommentRequestData by lazy {
        CommentRequestData(URLConfig.getComments(commentMainId), URLConfig.replyComment(commentMainId),
            { URLConfig.deleteComment(commentMainId, it) }, { URLConfig.likeArchiveComment(it) },
            { URLConfig.unlikeArchiveComment(it) }, { URLConfig.archiveChildComment(it) },
            commentMainId)
    }

    override val adapter: CommentCommonAdapter by lazy {
        CommentCommonAdapter(requestData, CommentType.ARTICLE, { replay(it) }, this, mutableListOf())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so that any first access to requestData or adapter during
        // base setup builds URLs from the real id rather than the empty default.
        commentMainId = getStringExtra(COMMENT_MAIN_ID, "")
        super.onCreate(savedInstanceState)
        toolBar.setTitle("全部评论")

        // finish() does not return from onCreate, so the click listener below is still attached
        // for an empty id.
        if(commentMainId.isEmpty()) {
            finish()
        }


        findViewById<LinearLayout>(R.id.llBottomParent).setOnClickListener {
            sendComment()
        }

    }

    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<Comment> {
        return adapter
    }

    override fun requetParams(isloadMore: Boolean): RequestModel? {
        // A refresh sends no params; a load-more passes the adapter's lastId as the "before"
        // cursor, so the next page starts after the last comment shown.
        val params = if(isloadMore) hashMapOf("before" to  adapter.lastId) else hashMapOf<String, String>()
        return RequestModel(requestData.listUrl, params)
    }

    override fun parseResult(result: CommentResult): List<Comment> {
        // A missing comment_list is treated as an empty page rather than an error.
        return result.comment_list ?: emptyList()
    }

    private fun replay(comment: Comment) {
        AddCommentDialog(this, "回复 ${comment.nickname}:") {
            showLoading()
            // A reply is posted under the tapped comment's parentId and addressed to its user_id,
            // to the same URL as a top-level comment.
            val params = hashMapOf("content" to it, "parent" to comment.parentId, "reply_to" to comment.user_id)
            HttpDataHelper.requsetPost(requestData.addCommentUrl, params, object :HttpDataHelper.OnRequestListener{
                override fun onRequestFinish(response: Response) {
                    if (response.isSuccessful) {
                        // A reply posts only an EventComment; sendComment additionally posts an
                        // EventArchive.
                        EventBus.getDefault().post(EventComment(ACTION_TYPE_ADD, requestData.mainId, "", CommentType.ARTICLE))
                        startLoad(false)
                    } else {
                        toast(response.desc)
                    }
                    // The loading indicator is hidden on both success and failure.
                    hideLoading()
                }
            })
        }.apply { show() }
    }

    private fun sendComment() {
        AddCommentDialog(this) {
            showLoading()
            val params = hashMapOf("content" to it)
            HttpDataHelper.requsetPost(requestData.addCommentUrl, params, object :HttpDataHelper.OnRequestListener{
                override fun onRequestFinish(response: Response) {
                    if (response.isSuccessful) {
                        // EventArchive carries the main id and 0.
                        EventBus.getDefault().post(EventArchive("${requestData.mainId}", 0))
                        EventBus.getDefault().post(EventComment(ACTION_TYPE_ADD, requestData.mainId, "", CommentType.ARTICLE))
                        getRecyclerView().scrollToPosition(0)
                        // reload the list shortly after jumping back to the top
                        getRecyclerView().postDelayed({
                            // isloadMore is false here, so no "before" cursor is sent and the
                            // first page is fetched again.
                            startLoad(false)
                        }, 600)
                    } else {
                        toast(response.desc)
                    }
                    hideLoading()
                }
            })
        }.apply { show() }


    }


    override fun generateLayout(): Int {
        return R.layout.activity_file_comment
    }
}
