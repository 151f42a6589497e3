/*
 * Shows the user's favourites, a paged list that mixes two kinds of entries told apart by
 * fav_type. requetParams builds the request and passes a parser that turns the raw JSON into
 * MyFavResult, re-serialising each entry's fav_log object and parsing it as either an
 * ArchiveResult or a CirclePost. The adapter uses fav_type as the view type, so the same value
 * picks both the layout and the holder. Each holder wraps an existing binder from elsewhere in the
 * app, creates it on first bind and reuses it.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.base.BaseToolbarRecyclerviewActivity
import com.obravia.exmuseum.controller.adapter.CirclePostViewHolder
import com.obravia.exmuseum.controller.adapter.RecommendFeedAdapter
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.model.ArchiveResult
import com.obravia.exmuseum.model.data.CirclePost
import com.obravia.exmuseum.model.result.ExMuseumRecommendResult
import com.obravia.exmuseum.model.result.MyFav
import com.obravia.exmuseum.model.result.MyFavResult
import com.obravia.exmuseum.util.JSONUtil
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import org.json.JSONObject

class MyFavActivity : BaseToolbarRecyclerviewActivity<MyFav,MyFavResult,NewCommonToolBarV2>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolBar.setTitle("我的喜欢")
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<MyFav> {
        return MyFavAdapter(this, ArrayList())
    }

    override fun requetParams(isloadMore: Boolean): RequestModel {
        val params=HashMap<String,String>()
        if (isloadMore) {
            // The paging cursor here is the favourite's own id, taken from the last loaded entry;
            // an empty string is sent when there is none.
            val before = adapter.lastObj?.id  ?: ""
            params["before"] = before

        }
        return RequestModel(url = URLConfig.myFavCollections,params = params) {
            // getJSONArray throws a JSONException when the response has no fav_list array, so the
            // parser gets no partial result.
            val fav_list = JSONObject(it).getJSONArray("fav_list")
            val tempList = mutableListOf<MyFav>()
            for (i in 0 until fav_list.length()) {
                val jsonObject = fav_list.getJSONObject(i)
                val fav_type = jsonObject.optInt("fav_type")
                // Only one of favLogSub and favLogPost is filled for each entry, so each MyFav
                // carries either an archive or a post.
                var favLogStr: String? = null
                var favLogSub: ArchiveResult? = null
                var favLogPost: CirclePost? = null
                val favLog = jsonObject.optJSONObject("fav_log")
                if (favLog != null) {
                    favLogStr = favLog.toString()
                }
                // fav_type 930 is a favourited archive, anything else is a circle post
                if (fav_type == 930) {
                    favLogSub = JSONUtil.fromJson(
                        favLogStr,
                        ArchiveResult::class.java
                    )
                } else {
                    favLogPost = JSONUtil.fromJson(
                        favLogStr,
                        CirclePost::class.java
                    )
                }
                // optString and optInt fall back to an empty string and 0 when id or fav_type is
                // missing.
                tempList.add(
                    MyFav(
                        id = jsonObject.optString("id"),
                        fav_type = fav_type,
                        archive = favLogSub,
                        circlePostResult = favLogPost
                    )
                )
            }
            MyFavResult(tempList)
        }
    }

    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun parseResult(result: MyFavResult): List<MyFav> {
        return result.fav_list ?: ArrayList()
    }

    inner class MyFavAdapter(context: Context,datas:List<MyFav>): ExRecyclerView.ExRecyclerAdapter<MyFav>(context,datas) {
        override fun getContentItemType(position: Int): Int {
            // A null fav_type becomes view type 0, which the checks below treat as a post.
            return datas[position].fav_type ?: 0
        }

        override fun getViewLayout(viewType: Int): Int {
            // This condition must match the one in getViewHolder, or a holder would be bound to
            // the wrong inflated layout.
            return if (viewType != 930) R.layout.adapter_circle_post else R.layout.adapter_home_archive
        }

        override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<MyFav> {
            if (viewType != 930) {
                return PostViewHolder(itemView)
            } else {
                return ArchiveViewHolder(itemView!!)
            }
        }
        inner class PostViewHolder(itemView: View?): KIViewHolder<MyFav>(itemView!!) {
            private var mHolder: CirclePostViewHolder? = null
            /**
             * The CirclePostViewHolder is built once per item view and reused when the row is
             * recycled.
             */
            override fun initViewData(t: MyFav, index: Int) {
                if (mHolder == null) {
                    mHolder = CirclePostViewHolder(itemView)
                }
                mHolder!!.bindData(t.circlePostResult, index)
            }

        }
        inner class ArchiveViewHolder(itemView: View?): KIViewHolder<MyFav>(itemView!!) {
            private var holder: RecommendFeedAdapter.ArchiveViewHolder? = null
            override fun initViewData(t: MyFav?, index: Int) {
                t?.let {
                    if (holder == null) {
                        holder = RecommendFeedAdapter.ArchiveViewHolder(context, itemView)
                    }
                    // The feed binder works on ExMuseumRecommendResult, so the favourite's archive
                    // is wrapped in a fresh one before binding.
                    val result = ExMuseumRecommendResult()
                    result.archive = t.archive
                    holder?.bindData(result, index)
                }
            }


        }


    }
}
