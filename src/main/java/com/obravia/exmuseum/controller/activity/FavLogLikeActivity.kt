/*
 * Shows a paged list of the likes a user received. Each row names who liked it, says whether a
 * post or a story was liked, and has a thumbnail and a tap target that opens the liked item.
 * onCreate reads the target user from the intent. The overrides supply the list pieces:
 * createAdapter the adapter, requetParams the URL and paging cursor, and parseResult the rows.
 * MyFavLogViewHolder binds each row, and paging uses the id of the last loaded item as a before
 * cursor.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.base.BaseToolbarRecyclerviewActivity
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.model.result.FavLogLike
import com.obravia.exmuseum.model.result.FavLogLikeResult
import com.obravia.exmuseum.util.DateUtils
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder

class FavLogLikeActivity: BaseToolbarRecyclerviewActivity<FavLogLike, FavLogLikeResult, NewCommonToolBarV2>() {
    private var userId :String?= null
    private var userName :String?= null

    override fun onCreate(savedInstanceState: Bundle?) {

        val intentUserId  = intent.getStringExtra("user_id")
        val intenntUserName  = intent.getStringExtra("user_name")
        // Both fields are set before super.onCreate, so createAdapter and requetParams see them if
        // the base calls them there. A missing or empty user_id falls back to getUserId_2(), and a
        // missing name falls back to 你, which gives row text such as 喜欢了你的动态.
        userId = if (intentUserId.isNullOrEmpty()) com.obravia.exmuseum.MyApplication.getUserId_2() else intentUserId
        userName = if (intenntUserName.isNullOrEmpty()) "你" else intenntUserName
        super.onCreate(savedInstanceState)
        toolBar.setTitle("收到的喜欢")
    }
    inner class MyFavLogViewHolder(containerView :View):KIViewHolder<FavLogLike>(containerView){
        override fun initViewData(data: FavLogLike?, pos: Int) {
            data?.apply {
                containerView.findViewById<TextView>(R.id.tvName).text = fav_log?.author?.nickname ?: "";

                containerView.findViewById<TextView>(R.id.tvConstellation).apply {
                    val date = fav_log?.author?.constellation?: ""
                    val gender = fav_log?.author?.gender ?: ""
                    // Constellation and gender are joined with no separator, and a null part
                    // becomes empty, so constellation A with a null gender shows A.
                    text = "$date$gender"
                }

                fav_log?.author?.img_url.apply {
                    val url = this
                    if (!url.isNullOrEmpty()){
                        containerView.findViewById<SimpleDraweeView>(R.id.ivHead).setImageURI(url)
                    } else {
                        containerView.findViewById<SimpleDraweeView>(R.id.ivHead).setImageURI(null as String?)
                    }
                }

               containerView.findViewById<TextView>(R.id.tvDate).text= DateUtils.getUpdateBeforeV3(create_at?:"")

                //fav_type为930 是 收藏故事
                //fav_type为其他，是 收藏动态
                var url: String? = null
                // Both branches set the text, typeface, picture URL and click listener, so a
                // recycled row carries nothing over from its last item.
                if (fav_type != 930){
                    containerView.findViewById<TextView>(R.id.tvLike).text = "喜欢了" + userName + "的动态"
                    containerView.findViewById<TextView>(R.id.tvContentName).apply {
                        text = fav_log?.body
                        typeface = Typeface.DEFAULT
                    }
                    // Only the first image is shown, and a null or empty image_list leaves url
                    // null, which hides the picture below.
                    url = fav_log?.image_list?.firstOrNull()

                    itemView.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(p0: View?) {
                        // A missing post id opens the detail page with an empty string.
                        PostDetailActivity.open(this@FavLogLikeActivity, fav_log?.id ?:"")
                        }
                    })
                }else{
                    containerView.findViewById<TextView>(R.id.tvLike).text = "喜欢了" + userName + "的故事"
                    containerView.findViewById<TextView>(R.id.tvContentName).apply {
                        text = fav_log?.archive?.name
                        typeface = Typeface.DEFAULT_BOLD
                    }
                    url = fav_log?.archive?.img_url

                    itemView.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(p0: View?) {
                            FileDetailActivity.open(this@FavLogLikeActivity,fav_log?.archive?.archive_id ?: "")
                        }
                    })
                }
                // Visibility is set both ways because rows are recycled. For example, a story
                // whose archive img_url is empty gets GONE.
                val ivPic = containerView.findViewById<SimpleDraweeView>(R.id.ivContent)
                if (url.isNullOrEmpty()) {
                    ivPic.visibility = View.GONE
                } else {
                    ivPic.visibility =View.VISIBLE
                    ivPic.setImageURI(url)
                }
            }

        }

    }

    /**
     * Rows use the adapter_log_fav layout and MyFavLogViewHolder, an inner class that reads the
     * activity's userName field.
     */
    inner class MyFavLogAdapter(context: Context, data: MutableList<FavLogLike>, userName: String):ExRecyclerView.ExRecyclerAdapter<FavLogLike>(context,data){


        override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<FavLogLike> {
            return MyFavLogViewHolder(itemView!!)
        }

        override fun getViewLayout(viewType: Int): Int {
           return R.layout.adapter_log_fav
        }




    }



    override fun layoutManager(): RecyclerView.LayoutManager {
      return  LinearLayoutManager(this)
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<FavLogLike> {
        return MyFavLogAdapter(this, mutableListOf(),userName?:"")
    }

    override fun requetParams(isLoadMore: Boolean): RequestModel {
    val params = mutableMapOf<String, String>()
        if (isLoadMore){
            // Load-more sends the id of the adapter's last item as before, and if there is no last
            // item or id the value is empty. A first load sends no parameters.
            val before = adapter.lastObj?.id?:""
            params["before"] = before
        }
        val URL = URLConfig.allFavLogs(userId)
        return RequestModel(URL,params)
    }


    override fun parseResult(result: FavLogLikeResult): List<FavLogLike>? {
     // A null fav_list yields an empty list, so this never returns null.
     return result.fav_list?: mutableListOf()
    }


}
