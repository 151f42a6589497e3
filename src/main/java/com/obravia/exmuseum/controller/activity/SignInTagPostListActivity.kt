/*
 * Shows the posts under one sign-in tag, with a second tab that ranks authors for that tag. The
 * base recycler activity drives loading: requetParams builds each request, parseResult turns the
 * response into rows, and loadFinish also fills the ranking adapter from a first-page response.
 * The two tabs switch which of two recycler views is visible. EventBus messages about new sign-in
 * posts, favourites and comments keep the loaded rows and counts current while the screen is
 * alive.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.base.BaseRecyclerviewActivity
import com.obravia.exmuseum.controller.adapter.SignInPostAdapter
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.model.Author
import com.obravia.exmuseum.model.data.CirclePost
import com.obravia.exmuseum.model.data.CirclePostListResult
import com.obravia.exmuseum.model.event.ACTION_TYPE_ADD
import com.obravia.exmuseum.model.event.ACTION_TYPE_DELETE
import com.obravia.exmuseum.model.event.ActionPost
import com.obravia.exmuseum.model.event.EventComment
import com.obravia.exmuseum.model.event.EventFav
import com.obravia.exmuseum.model.event.EventFavAction
import com.obravia.exmuseum.model.event.EventFavType
import com.obravia.exmuseum.model.event.EventPost
import com.obravia.exmuseum.widget.CommentType
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.IconFontView
import com.obravia.exmuseum.widget.KIViewHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The post list pages backwards: each load-more request sends the id of the last loaded post as
 * the cursor.
 */
class SignInTagPostListActivity : BaseRecyclerviewActivity<CirclePost, CirclePostListResult>() {
    private var rankAdapter: SignInRankAdapter? = null

    /**
     * Stays empty if the extra is missing, and is then put as is into the request URL.
     */
    private var tagId = ""
    private var tagName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the tag id and name are already set when the base class
        // runs its setup.
        tagId = intent?.getStringExtra("tagId") ?: ""
        tagName = intent?.getStringExtra("tagName") ?: ""

        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy; the three @Subscribe methods receive
        // events only between the two.
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.tvTitleName).text = tagName
        findViewById<IconFontView>(R.id.ifvBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvPostList).setOnClickListener {
            selectTag(it)
        }
        findViewById<TextView>(R.id.tvRanking).setOnClickListener {
            selectTag(it)
        }

        findViewById<FrameLayout>(R.id.flEdit).setOnClickListener {
            SignInPostEditActivity.open(this@SignInTagPostListActivity, tagId, tagName)
        }

        rankAdapter = SignInRankAdapter()
        findViewById<ExRecyclerView>(R.id.rvRanking).layoutManager = LinearLayoutManager(this)

        findViewById<ExRecyclerView>(R.id.rvRanking).setLoadMore(false)
        findViewById<ExRecyclerView>(R.id.rvRanking).adapter = rankAdapter

        // The screen always opens on the post list tab.
        selectTag(findViewById<TextView>(R.id.tvPostList))
    }

    /**
     * Holds the tab view chosen last; it shares its name with the method below.
     */
    private var selectTag: View? = null
    /**
     * Colours every child of llTabParent, and casts each one to TextView, so that layout must hold
     * only TextViews. The post list tab shows exRecyclerView and hides rvRanking; any other view
     * passed in shows the ranking instead.
     */
    private fun selectTag(textView: View) {
        selectTag = textView
        val tabLayout = findViewById<LinearLayout>(R.id.llTabParent)
        val childCount = tabLayout.childCount
        for (i in 0 until childCount) {
            val textViewNode = tabLayout.getChildAt(i) as TextView
            if (selectTag == textViewNode) {
                textViewNode.setTextColor(color(R.color.main_text))
            } else {
                textViewNode.setTextColor(color(R.color.ther_text))
            }
        }
        if (selectTag == findViewById<TextView>(R.id.tvPostList)) {
            findViewById<ExRecyclerView>(R.id.rvRanking).visibility = View.GONE
            findViewById<ExRecyclerView>(R.id.exRecyclerView).visibility = View.VISIBLE
        } else {
            findViewById<ExRecyclerView>(R.id.rvRanking).visibility = View.VISIBLE
            findViewById<ExRecyclerView>(R.id.exRecyclerView).visibility = View.GONE
        }
    }

    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<CirclePost> {
        val postList: MutableList<CirclePost> = mutableListOf()
        return SignInPostAdapter(this, postList)
    }

    /**
     * The ranking is replaced only on a first-page load, so load-more pages leave it unchanged; a
     * null ranking_list clears it.
     */
    override fun loadFinish(obj: CirclePostListResult, isloadMore: Boolean) {
        super.loadFinish(obj, isloadMore)

        if (!isloadMore) {
            rankAdapter?.setDatas(obj.ranking_list ?: listOf())
            rankAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * For example, if the last loaded post has id 57, the load-more request carries before=57; a
     * first load sends no parameters.
     */
    override fun requetParams(isloadMore: Boolean): RequestModel {
        val params = HashMap<String, String>()
        if (isloadMore) {
            params["before"] = (adapter.lastObj as CirclePost).id.toString()
        }

        return RequestModel(URLConfig.recordLabelPostList(tagId), params)
    }

    /**
     * Sets label to null on every post before the rows are handed to the adapter; a null post_list
     * gives an empty page.
     */
    override fun parseResult(result: CirclePostListResult): List<CirclePost> {
        result.post_list?.forEach {
            it.label = null
        }
        return result.post_list ?: listOf()
    }

    override fun generateLayout(): Int {
        return R.layout.activity_record_label_post_list
    }

    override fun getStatebarId(): Int {
        return R.id.llTopBar
    }

    override fun isRefresh(): Boolean {
        return false
    }

    override fun isAddStatusBarHeight(): Boolean {
        return true
    }

    /**
     * A new sign-in post reloads the list from the first page and switches back to the post list
     * tab, so the new post is visible.
     */
    @Subscribe
    fun onEvent(event: EventPost) {
        if (event.action == ActionPost.SignInCreate) {
            startLoad()
            selectTag(findViewById<TextView>(R.id.tvPostList))
        }
    }

    /**
     * Updates only the first loaded post whose id matches. FAV adds one and UN_FAV subtracts one,
     * so fav_cnt 3 becomes 4 or 2. Any other action leaves the count as it is but still redraws
     * the list.
     */
    @Subscribe
    fun updateFavEvent(eventFav: EventFav) {
        if (eventFav.favType == EventFavType.POST) {
            for (post in adapter.datas) {
                if (eventFav.mainId == post.id) {
                    if (eventFav.favAction == EventFavAction.FAV) {
                        post.fav_cnt = post.fav_cnt + 1
                    } else if (eventFav.favAction == EventFavAction.UN_FAV) {
                        post.fav_cnt = post.fav_cnt - 1
                    }
                    adapter.notifyDataSetChanged()
                    break
                }
            }
        }
    }

    /**
     * Works like updateFavEvent, but for comment_cnt. ACTION_TYPE_ADD adds one and
     * ACTION_TYPE_DELETE subtracts one; any other action type changes nothing but still redraws.
     */
    @Subscribe
    fun updateCommentEvent(eventComment: EventComment) {
        if (eventComment.commentType == CommentType.POST) {
            for (post in adapter.datas) {
                if (eventComment.mainId == post.id) {
                    when (eventComment.actionType) {
                        ACTION_TYPE_ADD -> {
                            post.comment_cnt = post.comment_cnt + 1
                        }
                        ACTION_TYPE_DELETE -> {
                            post.comment_cnt = post.comment_cnt - 1
                        }
                    }
                    adapter.notifyDataSetChanged()
                    break
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Starts the screen from the application's current activity, and does nothing when there
         * is none.
         */
        fun open(tagId: String, tagName: String) {
            val activity = MyApplication.getInstance().curActivity
            if (activity != null) {
                val intent = Intent(activity, SignInTagPostListActivity::class.java)
                intent.putExtra("tagId", tagId)
                intent.putExtra("tagName", tagName)

                activity.startActivity(intent)
            }
        }
    }


    /**
     * Starts empty and is filled only by loadFinish.
     */
    inner class SignInRankAdapter : ExRecyclerView.ExRecyclerAdapter<Author>(MyApplication.getInstance(), ArrayList()) {
        override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<Author> {
            // Throws if the recycler passes a null itemView.
            return SignInRankViewHolder(itemView!!)
        }

        override fun getViewLayout(viewType: Int): Int {
            return R.layout.adapter_sign_in_rank
        }

        inner class SignInRankViewHolder(itemView: View) : KIViewHolder<Author>(itemView) {
            override fun initViewData(t: Author?, index: Int) {
                if (t == null) {
                    return
                }
                // Without an image URL the view keeps whatever image it already shows.
                if (!t.img_url.isNullOrEmpty()) {
                    containerView.findViewById<SimpleDraweeView>(R.id.ivHead).setImageURI(t.img_url)
                }

                containerView.findViewById<TextView>(R.id.tvUserName).text = t.nickname.orEmpty()
                // Constellation and gender are joined with no separator after a leading " | ".
                containerView.findViewById<TextView>(R.id.tvSex).text = " | ${t.constellation}${t.gender}"

                // Puts the author's count into a fixed label text.
                containerView.findViewById<TextView>(R.id.tvSignInCount).text = "打卡${t.count}次"
            }

        }

    }


}
