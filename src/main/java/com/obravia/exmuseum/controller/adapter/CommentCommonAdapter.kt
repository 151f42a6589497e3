/*
 * Shows a list of comments in a RecyclerView, each top-level comment with an inline, expandable
 * list of child replies, and handles replying, deleting and liking. CommentHolder binds one
 * top-level Comment, then inflates a child row per visible reply plus a "more" row once there are
 * at least three replies. Paging of replies is driven by three fields on the root Comment:
 * child_comments (what is shown), pre_child_comments (a preloaded superset) and the
 * isChildLoadFinish / isShowingMore flags. Network callbacks change these models and then ask the
 * adapter to rebind the row, so the views are always rebuilt from model state.
 */
package com.obravia.exmuseum.controller.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.ThemPageActivityV2
import com.obravia.exmuseum.controller.dialog.CommentDeleteDialog
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.ext.string
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.event.ACTION_TYPE_DELETE
import com.obravia.exmuseum.model.event.EventArchive
import com.obravia.exmuseum.model.event.EventComment
import com.obravia.exmuseum.util.DateUtils
import com.obravia.exmuseum.util.ImageUtil
import com.obravia.exmuseum.widget.Comment
import com.obravia.exmuseum.widget.CommentRequestData
import com.obravia.exmuseum.widget.CommentResult
import com.obravia.exmuseum.widget.CommentType
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import com.obravia.exmuseum.widget.Reply

import kotlinx.android.synthetic.main.layout_comment_common.*

import org.greenrobot.eventbus.EventBus

import skin.support.content.res.SkinCompatResources

import java.util.HashMap
import java.util.UUID

/**
 * requestData supplies every URL used here (reply pages, delete, like, unlike) and the mainId sent
 * with the delete events; commentType picks which delete events are posted. onItemClickListener
 * receives the comment to reply to, after its parentId has been set.
 */
class CommentCommonAdapter(
    val requestData: CommentRequestData,
    val commentType: CommentType,
    var onItemClickListener: (comment: Comment) -> Unit,
    context: Context,
    data: MutableList<Comment>
) :
    ExRecyclerView.ExRecyclerAdapter<Comment>(context, data) {

    override fun getViewLayout(viewType: Int): Int {
        return R.layout.layout_comment_common
    }

    override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<Comment> {
        // The row height is set to wrap its content so it can grow with the number of child rows
        // added into llCommentList; the `!!` makes a null itemView fail here.
        itemView!!.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        return CommentHolder(itemView)
    }

    /**
     * Returns the id of the last top-level comment, or "" when the list is empty or that comment
     * has no id.
     */
    override fun getLastId(): String {
        return if (datas.isEmpty()) {
            ""
        } else {
            datas[datas.size - 1].id ?: ""
        }
    }

    /**
     * KIViewHolder and its obj and index members are not defined here; this holder reads obj and
     * index as the comment and position being bound.
     */
    inner class CommentHolder(itemView: View) : KIViewHolder<Comment>(itemView) {
        override fun initViewData(t: Comment?, index: Int) {
            if (t != null) {
                ImageUtil.setHeadImage(
                    imageView, t.img_url, t.constellation
                )
                imageView.setOnClickListener {
                    ThemPageActivityV2.open(MyApplication.getInstance().curActivity, t.user_id)
                }
                tvSex.text = " | ${t.constellation ?: ""}${t.gender ?: "男生"}"
                tvUserName.text = t.nickname
                tvDate.text = DateUtils.getCommentTimeString(t.create_at)
                tvCommentContent.text = buildNormalContentStr(t)

                updateLike(ivLike, tvLikeNum, obj)

                //初始化子评论
                val uuid = UUID.randomUUID().toString()
                // Each bind stamps the child container with a fresh UUID. A reply page that
                // arrives after the holder has been rebound will find a different tag and skip its
                // view update.
                llCommentList.tag = uuid
                // Clearing the views matters on recycled holders, which may still carry child rows
                // from an earlier comment.
                if (t.child_comments.isEmpty()) {
                    llCommentList.visibility = View.GONE
                    llCommentList.removeAllViews()
                } else {
                    initChildComment(uuid)
                }
            }
            // These listeners are attached even when t is null, and they act on obj rather than t.
            ivLike.setOnClickListener {
                likeAction(ivLike, tvLikeNum, obj)
            }
            tvLikeNum.setOnClickListener {
                likeAction(ivLike, tvLikeNum, obj)
            }
            // Taps on a deleted comment do nothing. On your own comment the tap opens the delete
            // dialog; on anyone else's it sets parentId to the comment's own id and hands the
            // comment to onItemClickListener as the reply target.
            clParent.setOnClickListener {
                if (obj.delete_flag != true) {
                    if (MyApplication.getUserId_2() == obj.user_id) {
                        deleteComment(obj)
                    } else {
                        obj.parentId = obj.id ?: ""
                        onItemClickListener.invoke(obj)
                    }
                }
            }
        }

        /**
         * Rebuilds the child rows from scratch on every bind. Because null flags never equal false
         * or true, a null isChildLoadFinish counts as finished here.
         */
        private fun initChildComment(uuid: String) {
            val rootComment = obj

            llCommentList.visibility = View.VISIBLE
            llCommentList.removeAllViews()

            // The shown slice depends on the flags. If the list is expanded, or loading is not
            // finished, every loaded reply is shown. Once loading has finished and the list is
            // collapsed, at most three are shown: with five replies, subList(0, 3) shows the first
            // three; with two, subList(0, 2) shows both.
            val childList = if (rootComment.isShowingMore == true) {//已经点开了二级评论
                rootComment.child_comments
            } else {
                if (rootComment.isChildLoadFinish == false) {//还没加载完毕的状态，展示全部已有的子评论
                    rootComment.child_comments
                } else {//已经加载完毕的状态，重新截取3条展示
                    rootComment.child_comments.subList(
                        0, if (rootComment.child_comments.size >= 3)
                            3
                        else
                            rootComment.child_comments.size
                    )
                }
            }

            // Each child row gets a fresh inflate. Tapping your own reply deletes it; tapping
            // someone else's reply sets its parentId to the root id, so the new reply attaches to
            // the top-level comment.
            for (childComment in childList) {
                val childView = LayoutInflater.from(llCommentList.context)
                    .inflate(R.layout.layout_comment_common_child, llCommentList, false)
                setUpChildCommentView(
                    childView,
                    childComment,
                    ivLike = childView.findViewById(R.id.ivLike),
                    tvLikeNum = childView.findViewById(R.id.tvLikeNum),
                    clickEvent = {
                        //自己的子评论点击后删除，其他人的子评论点击后回复
                        if (MyApplication.getUserId_2() == childComment.user_id) {
                            deleteComment(childComment)
                        } else {
                            childComment.parentId = rootComment.id
                            onItemClickListener.invoke(childComment)
                        }
                    }
                )
                llCommentList.addView(childView)
            }

            //添加加载更多的控件
            if (rootComment.child_comments.size >= 3) {//达到3条的时候处理加载更多
                // The preload buffer starts as a copy of the loaded replies, so on the first tap
                // it is the same size as child_comments and a network fetch follows.
                if (rootComment.pre_child_comments.isEmpty()) {//给二级评论自动填充默认值
                    rootComment.pre_child_comments.addAll(rootComment.child_comments)
                }

                val moreView = LayoutInflater.from(llCommentList.context)
                    .inflate(R.layout.layout_comment_common_child_more, llCommentList, false)
                llCommentList.addView(moreView)
                val pbLoadChildComment: ProgressBar = moreView.findViewById(R.id.pbLoadChildComment)
                val tvMoreText: TextView = moreView.findViewById(R.id.tvMoreText)
                val llMoreParent: LinearLayout = moreView.findViewById(R.id.llMoreParent)
                llMoreParent.visibility = View.VISIBLE
                pbLoadChildComment.visibility = View.GONE
                // The label shows the collapse text while expanded and the expand text otherwise.
                if (rootComment.isShowingMore == true) {
                    tvMoreText.text = "收起"
                } else {
                    tvMoreText.text = "展开更多回复"
                }
                // If loading is not finished, the tap reveals replies that are already preloaded,
                // or fetches the next page if none are. Once loading has finished, the tap toggles
                // between expanded and collapsed.
                moreView.setOnClickListener {
                    if (rootComment.isChildLoadFinish == false) {//没加载完成
                        // Example: 3 shown and 6 preloaded appends pre_child_comments[3..6), so 6
                        // are shown. The next page after the sixth reply is then preloaded into
                        // the buffer.
                        if (rootComment.pre_child_comments.size > rootComment.child_comments.size) {//如果展示的二级数小于预加载二级的数量
                            rootComment.child_comments.addAll(
                                rootComment.pre_child_comments.subList(
                                    rootComment.child_comments.size,
                                    rootComment.pre_child_comments.size
                                )
                            )
                            notifyDataSetChanged()
                            preloadNextSonComment(rootComment)
                        } else {
                            // The "more" row is swapped for a spinner while the page request is
                            // running.
                            llMoreParent.visibility = View.GONE
                            pbLoadChildComment.visibility = View.VISIBLE
                            loadMoreSonComment { commentResult ->
                                if (commentResult == null) {//请求失败
                                    // On failure the row is restored and nothing else changes;
                                    // loadMoreSonComment has already shown the error text, if
                                    // there was any.
                                    llMoreParent.visibility = View.VISIBLE
                                    pbLoadChildComment.visibility = View.GONE
                                } else {//加载二级评论做处理
                                    llMoreParent.visibility = View.VISIBLE
                                    pbLoadChildComment.visibility = View.GONE
                                    // Only updates models and views if this holder still shows the
                                    // comment that started the request.
                                    if (llCommentList.tag == uuid) {
                                        // An empty page marks loading as finished and flips
                                        // isShowingMore. With isShowingMore null or false, this
                                        // expands the list so all loaded replies stay visible.
                                        if (commentResult.comment_list.isNullOrEmpty()) {//如果没有请求到二级评论，说明全部加载完毕
                                            rootComment.isChildLoadFinish = true
                                            rootComment.isShowingMore = rootComment.isShowingMore != true
                                            notifyItemChanged(index)
                                        } else {
                                            //给评论追加二级评论
                                            rootComment.child_comments.addAll(commentResult.comment_list!!)
                                            notifyItemChanged(index)
                                        }
                                    }
                                    //检查是否加载到了最后一页
                                    preloadNextSonComment(rootComment)
                                }
                            }
                        }
                    } else {//加载完成
                        // A null isShowingMore flips to true.
                        rootComment.isShowingMore = rootComment.isShowingMore != true
                        notifyItemChanged(index)
                    }
                }
            }
        }

        /**
         * Fills one inflated child row. The caller passes ivLike and tvLikeNum found in that row,
         * so the like state of each child is handled on its own views.
         */
        private fun setUpChildCommentView(
            childView: View,
            childComment: Comment,
            ivLike: TextView,
            tvLikeNum: TextView,
            clickEvent: () -> Unit
        ) {
            val tvSex: TextView = childView.findViewById(R.id.tvSex)
            val tvUserName: TextView = childView.findViewById(R.id.tvUserName)
            val tvCommentContent: TextView = childView.findViewById(R.id.tvCommentContent)
            val tvCommentTime: TextView = childView.findViewById(R.id.tvCommentTime)
            val imageView: SimpleDraweeView = childView.findViewById(R.id.imageView)
            childView.setOnClickListener {
                clickEvent.invoke()
            }
            tvLikeNum.text = childComment.fav_cnt.toString()
            ImageUtil.setHeadImage(
                imageView,
                childComment.img_url,
                childComment.constellation
            )
            tvSex.text =
                " | ${childComment.constellation ?: ""}${childComment.gender ?: "男生"}"
            tvCommentTime.text = DateUtils.getCommentTimeString(childComment.create_at)
            tvUserName.text = childComment.nickname
            // The reply prefix is added only when the reply targets someone other than the root
            // comment's author. Replies to the root author, and replies with no reply_to, show
            // plain content.
            tvCommentContent.text = if (childComment.reply_to != null && childComment.reply_to?.user_id != obj.user_id) {
                buildReplyComment(childComment.reply_to!!, childComment)
            } else {
                buildNormalContentStr(childComment)
            }

            updateLike(ivLike, tvLikeNum, childComment)
            ivLike.setOnClickListener {
                likeAction(ivLike, tvLikeNum, childComment)
            }
        }


        /**
         * Builds the reply prefix, the nickname and the content, then colours the three parts.
         * Example: nickname "abc" and content "hi" give a 9-character string. The label covers
         * 0–2, the name 2–5, and the body 5–9, which includes the colon and the trailing space.
         */
        private fun buildReplyComment(reply: Reply, childComment: Comment): SpannableStringBuilder {
            //姓名
            val nameStr = reply.nickname ?: ""
            //总内容
            val totalStr = "回复$nameStr：${childComment.content ?: ""} "
            val ssb = SpannableStringBuilder(totalStr)
            //设置全局字体大小
            ssb.setSpan(
                AbsoluteSizeSpan(dimen(R.dimen.t_14)),
                0,
                totalStr.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            //设置“回复”
            ssb.setSpan(
                ForegroundColorSpan(SkinCompatResources.getColor(context, R.color.main_text)),
                0,
                2,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            //设置昵称
            ssb.setSpan(
                ForegroundColorSpan(SkinCompatResources.getColor(context, R.color.ther_text)),
                2,
                2 + nameStr.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            //设置正文
            ssb.setSpan(
                ForegroundColorSpan(SkinCompatResources.getColor(context, R.color.main_text)),
                2 + nameStr.length,
                totalStr.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            return ssb
        }

        /**
         * A comment with delete_flag true shows a fixed placeholder text in the five_text colour
         * with a strikethrough. Otherwise it shows its content (or "" when null) in main_text; the
         * text size is the same in both cases.
         */
        private fun buildNormalContentStr(comment: Comment): SpannableStringBuilder {
            val normalText = if (comment.delete_flag == true) {
                "该评论已被删除"
            } else {
                comment.content ?: ""
            }
            val ssb = SpannableStringBuilder(normalText)
            //设置全局字体大小
            ssb.setSpan(
                AbsoluteSizeSpan(dimen(R.dimen.t_14)),
                0,
                normalText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            //设置正文
            ssb.setSpan(
                ForegroundColorSpan(
                    if (comment.delete_flag == true)
                        SkinCompatResources.getColor(context, R.color.five_text)
                    else
                        SkinCompatResources.getColor(context, R.color.main_text)
                ),
                0,
                normalText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            if (comment.delete_flag == true) {
                ssb.setSpan(
                    StrikethroughSpan(),
                    0,
                    normalText.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            return ssb
        }

        /**
         * Fetches the page after the last loaded reply without showing it. A null result (failed
         * request) or an empty page marks loading as finished and sets isShowingMore true. A
         * non-empty page rebuilds pre_child_comments as the current replies followed by that page,
         * ready for the next tap to reveal.
         */
        fun preloadNextSonComment(rootComment: Comment) {
            loadMoreSonComment(rootComment) { commentResult ->
                if (commentResult?.comment_list.isNullOrEmpty()) {
                    //子评论预加载完成
                    rootComment.isChildLoadFinish = true
                    //默认状况下，点击更多直接收缩
                    rootComment.isShowingMore = true
                    //刷新当前item的显示
                    notifyItemChanged(index)
                } else {//请求了第二页数据
                    //清空预加载的子评论
                    rootComment.pre_child_comments.clear()
                    //先放入当前的子评论
                    rootComment.pre_child_comments.addAll(rootComment.child_comments)
                    //追加拿到的二级评论
                    rootComment.pre_child_comments.addAll(commentResult?.comment_list!!)
                }
            }
        }

        /**
         * Loads the page of replies that follows the holder's obj.
         */
        fun loadMoreSonComment(callBack: (comment: CommentResult?) -> Unit) {
            loadMoreSonComment(obj, callBack)
        }

        /**
         * Pages by cursor: the id of the last loaded reply is sent as "before" to the root
         * comment's child list URL. No request is made when that id is null or empty.
         */
        private fun loadMoreSonComment(rootComment: Comment, callBack: (comment: CommentResult?) -> Unit) {
            val lastId = rootComment.child_comments.last().id
            if (lastId.isNullOrEmpty()) {
                return
            }
            HttpDataHelper.autoRequestGet(
                requestData.childCommentList(rootComment.id ?: ""), hashMapOf(
                    "before" to lastId
                ), CommentResult::class.java,
                object : HttpDataHelper.OnAutoRequestListener<CommentResult> {
                    // Failure passes null to the caller first, then shows the response desc when
                    // there is one.
                    override fun onRequestFailure(response: Response?) {
                        callBack.invoke(null)
                        response?.desc?.let { toast(it) }
                    }

                    override fun onRequestSuccess(obj: CommentResult?, response: Response?) {
                        callBack.invoke(obj)
                    }
                })
        }

        /**
         * The server delete runs only after the dialog confirms it.
         */
        fun deleteComment(child: Comment) {
            CommentDeleteDialog(context) {
                requestDeleteComment(child)
            }.show()
        }

        /**
         * Works for both top-level comments and replies. After the server succeeds, it finds the
         * id in the loaded data and updates the matching models and rows.
         */
        fun requestDeleteComment(child: Comment) {
            HttpDataHelper.requsetPost(
                requestData.deleteUrl(child.id ?: ""),
                HashMap<String, String>(), object : HttpDataHelper.OnRequestListener {
                    override fun onRequestFinish(response: Response) {
                        // The response text is shown whether or not the delete succeeded.
                        toast(response.desc)
                        if (!response.isSuccessful) {
                            return
                        }
                        // This event is posted before the local list changes, for every successful
                        // request.
                        EventBus.getDefault().post(
                            EventComment(
                                ACTION_TYPE_DELETE,
                                requestData.mainId,
                                child.id ?: "",
                                commentType
                            )
                        )
                        // For article comments, an extra EventArchive is posted when the deleted
                        // comment has no parentId. This code sets parentId only on the reply
                        // branches of the click handlers.
                        if (commentType == CommentType.ARTICLE) {
                            if (child.parentId.isNullOrEmpty()) {
                                EventBus.getDefault()
                                    .post(EventArchive(requestData.mainId, 1))
                            }
                        }
                        // The top-level match is recorded and handled after the loop, because
                        // removing from datas inside forEachIndexed would shift the positions
                        // being iterated.
                        var rootPosition = -1
                        datas.forEachIndexed { index, comment ->
                            if (child.id == comment.id) {//删除的当前节点
                                rootPosition = index
                            } else {//二级评论的删除方式是直接删除
                                // A reply is removed from both the shown list and the preload
                                // buffer. This keeps pre_child_comments.size comparable to
                                // child_comments.size in the "more" handler.
                                val findIndex = findIndex(child.id ?: "", comment.child_comments)
                                if (findIndex >= 0) {
                                    comment.child_comments.removeAt(findIndex)
                                    val preIndex = findIndex(child.id ?: "", comment.pre_child_comments)
                                    if (preIndex >= 0) {
                                        comment.pre_child_comments.removeAt(preIndex)
                                    }
                                    notifyItemChanged(index)
                                }
                            }
                        }
                        // A top-level comment without replies is removed from the list. One with
                        // replies is kept but flagged deleted, so its replies stay visible under
                        // the placeholder text.
                        if (rootPosition >= 0) {//从自己移除
                            if (datas[rootPosition].child_comments.isEmpty()) {//移除
                                datas.removeAt(rootPosition)
                                notifyItemRemoved(rootPosition)
                            } else {//先改变状态
                                datas[rootPosition].delete_flag = true
                                notifyItemChanged(rootPosition)
                            }
                        }
                    }
                })
        }

        /**
         * Returns the index of the last comment with this id, or -1 if none matches. For example,
         * ids [a, b, a] searched for "a" give 2.
         */
        fun findIndex(id: String, comments: List<Comment>): Int {
            var foundIndex = -1
            comments.forEachIndexed { index, comment ->
                if (comment.id == id) {
                    foundIndex = index
                }
            }
            return foundIndex
        }

        /**
         * Chooses like or unlike from the current fav_flag. On success it updates the model and
         * this row's views directly; on failure it only shows the server text.
         */
        fun likeAction(
            ivLike: TextView,
            tvLikeNum: TextView,
            child: Comment
        ) {
            // Only an explicit false takes the like path; a null fav_flag is sent as an unlike.
            if (child.fav_flag == false) {//未点赞
                HttpDataHelper.requsetPost(
                    requestData.likeComment(child.id ?: ""),
                    HashMap(), object : HttpDataHelper.OnRequestListener {
                        override fun onRequestFinish(response: Response) {
                            if (response.isSuccessful) {
                                child.fav_flag = true
                                // A null count stays null; otherwise it moves by one, matching the
                                // new flag.
                                child.fav_cnt = child.fav_cnt?.let { (it + 1) }
                                updateLike(ivLike, tvLikeNum, child)
                                toast("点赞成功")
                            } else {
                                toast(response.desc)
                            }
                        }
                    })
            } else {//已经点赞
                HttpDataHelper.requsetPost(
                    requestData.unlikeComment(child.id ?: ""),
                    HashMap(), object : HttpDataHelper.OnRequestListener {
                        override fun onRequestFinish(response: Response) {
                            if (response.isSuccessful) {
                                child.fav_flag = false
                                child.fav_cnt = child.fav_cnt?.let { (it - 1) }
                                updateLike(ivLike, tvLikeNum, child)
                                toast("取消点赞成功")
                            } else {
                                toast(response.desc)
                            }
                        }
                    })
            }
        }

        /**
         * The heart text and colour come from fav_flag, with null treated as not liked; the count
         * is written from fav_cnt as it is.
         */
        fun updateLike(ivHear: TextView, tvLikeNum: TextView, child: Comment) {
            val isSelectedLike = child.fav_flag == true
            ivHear.text =
                string(if (isSelectedLike) R.string.ic_like3 else R.string.ic_like)
            ivHear.setTextColor(
                SkinCompatResources.getColor(
                    context,
                    if (isSelectedLike) R.color.ex_main else R.color.ther_text
                )
            )
            tvLikeNum.text = child.fav_cnt.toString()
        }
    }
}
