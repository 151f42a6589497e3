/*
 * Loads a paged comment list into a recycler view and posts new top-level comments or replies. The
 * constructor attaches a fresh adapter with load-more switched off. The first non-empty page
 * clears old data and turns load-more on, and its callback fetches the next page with the
 * adapter's lastId as the before parameter. Each load reports Loading or LoadingMore first and
 * LoadingFinish at the end to onCommentLoadListener. A successful post broadcasts an EventComment
 * over EventBus and reloads from the first page.
 */
package com.obravia.exmuseum.controller.list

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.obravia.exmuseum.controller.adapter.CommentCommonAdapter
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.event.ACTION_TYPE_ADD
import com.obravia.exmuseum.model.event.ACTION_TYPE_ADD_SON
import com.obravia.exmuseum.model.event.EventComment
import com.obravia.exmuseum.widget.Comment
import com.obravia.exmuseum.widget.CommentRequestData
import com.obravia.exmuseum.widget.CommentResult
import com.obravia.exmuseum.widget.CommentType
import com.obravia.exmuseum.widget.ExRecyclerView
import org.greenrobot.eventbus.EventBus

class CommentLoader(
    val context: Context,
    private val requestData: CommentRequestData,
    private val commentType: CommentType,
    internal val exRecyclerView: ExRecyclerView, onItemClickListener: (Comment) -> Unit
) {

    val adapter: CommentCommonAdapter

    /**
     * Optional. When it is null, load states are simply not reported.
     */
    var onCommentLoadListener: ((CommentState) -> Unit)? = null

    init {
        adapter = CommentCommonAdapter(requestData, commentType, onItemClickListener, context, mutableListOf())
        exRecyclerView.layoutManager = LinearLayoutManager(context)
        exRecyclerView.adapter = adapter
        // Stays off until a first page with comments arrives.
        exRecyclerView.setLoadMore(false)
    }

    fun refresh() {
        loadListData(false)
    }

    /**
     * Reloads the comment list from the first page (after a reply or a pull), as refresh does.
     */
    fun refreshInfo() {
        loadListData(false)
    }

    // 监听加载状态；JvmName 避开属性 setter 的同名签名
    @JvmName("listenCommentLoad")
    fun setOnCommentLoadListener(listener: (CommentState) -> Unit) {
        onCommentLoadListener = listener
    }

    fun listSize(): Int {
        return adapter.datas.size
    }

    @Suppress("NAME_SHADOWING")
    internal fun loadListData(isLoadMore: Boolean) {
        // A first-page load sends no parameters, while a next-page load pages by the adapter's
        // lastId.
        val params: HashMap<String, Any> = if (isLoadMore) {
            hashMapOf("before" to adapter.lastId)
        } else {
            hashMapOf()
        }

        onCommentLoadListener?.invoke(if (isLoadMore) CommentState.LoadingMore else CommentState.Loading)

        HttpDataHelper.autoRequestGet(requestData.listUrl, params, CommentResult::class.java, object : HttpDataHelper.OnAutoRequestListener<CommentResult> {
            override fun onRequestSuccess(obj: CommentResult?, response: Response) {
                // On either kind of load, a null or empty list only shows the no-data footer and
                // leaves adapter.datas as it was.
                if (obj?.comment_list == null || obj.comment_list!!.isEmpty()) {
                    exRecyclerView.showFootViewNoData()
                } else {
                    // Only a first-page load clears old rows and installs the load-more listener
                    // again, so each later page is appended.
                    if (!isLoadMore) {
                        adapter.datas.clear()
                        exRecyclerView.setLoadMore(true)
                        exRecyclerView.setOnLoadMoreListener(object : ExRecyclerView.OnLoadMoreListener {
                            override fun onLoadMore() {
                                loadListData(true)
                            }
                        })
                    }
                    // A page of 6 or more comments shows the loading footer, while a page of 1 to
                    // 5 leaves the footer unchanged.
                    if (obj.comment_list!!.size > 5) {
                        exRecyclerView.showFootViewLoading()
                    }

                    adapter.datas.addAll(obj.comment_list!!)
                    adapter.notifyDataSetChanged()
                }
                // Sent for empty pages too; a failed request sends it as well.
                onCommentLoadListener?.invoke(CommentState.LoadingFinish)
            }

            override fun onRequestFailure(response: Response) {
                toast(response.desc)
                onCommentLoadListener?.invoke(CommentState.LoadingFinish)
            }
        })
    }

    /**
     * commentText is sent as content, and on failure the response desc is shown as a toast.
     */
    fun sendParentComment(commentText: String, callback: ((Boolean) -> Unit)? = null) {
        HttpDataHelper.requsetPost(requestData.addCommentUrl, hashMapOf("content" to commentText), object : HttpDataHelper.OnRequestListener {
            override fun onRequestFinish(response: Response) {
                if (response.isSuccessful) {
                    // post event
                    EventBus.getDefault().post(EventComment(ACTION_TYPE_ADD, requestData.mainId, "", commentType))
                    loadListData(false)
                } else {
                    toast(response.desc)
                }
                // The callback gets the success flag on both paths, after the reload has been
                // started.
                callback?.invoke(response.isSuccessful)
            }
        })
    }

    fun sendSonComment(commentText: String, comment: Comment, callback: ((Boolean) -> Unit)? = null) {
        val params = hashMapOf<String, String?>()
        params["content"] = commentText
        // The map holds String? values, so parent and reply_to are not required to be non-null.
        params["parent"] = comment.parentId
        params["reply_to"] = comment.user_id

        HttpDataHelper.requsetPost(requestData.addCommentUrl, params, object : HttpDataHelper.OnRequestListener {
            override fun onRequestFinish(response: Response) {
                if (response.isSuccessful) {
                    // Same flow as a parent comment, but tagged ACTION_TYPE_ADD_SON.
                    EventBus.getDefault().post(EventComment(ACTION_TYPE_ADD_SON, requestData.mainId, "", commentType))

                    loadListData(false)
                } else {
                    toast(response.desc)
                }
                callback?.invoke(response.isSuccessful)
            }
        })
    }
}
