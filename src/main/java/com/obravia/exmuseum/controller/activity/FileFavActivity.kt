/*
 * Shows a paged list of fav log entries for one file, whose id arrives as an intent extra and
 * selects the URLConfig.favFileLogs endpoint. The base class drives loading through requetParams
 * and parseResult, and paging continues from the id of the last entry the adapter holds.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.base.BaseToolbarRecyclerviewActivity
import com.obravia.exmuseum.controller.adapter.FavLogAdapter
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.model.result.FavLog
import com.obravia.exmuseum.model.result.FavLogResult
import com.obravia.exmuseum.widget.ExRecyclerView

class FileFavActivity : BaseToolbarRecyclerviewActivity<FavLog, FavLogResult, NewCommonToolBarV2>() {

    companion object {
        private const val COMMENT_FILE_ID = "file_id"

        @JvmStatic
        fun open(id: String) {
            val activity = MyApplication.getInstance().curActivity
            activity?.apply {
                val intent = Intent(activity, FileFavActivity::class.java)
                intent.putExtra(COMMENT_FILE_ID, id)
                activity.startActivity(intent)
            }
        }

    }

    /**
     * Empty until onCreate reads the extra; it is read before super.onCreate so base setup sees
     * the real id.
     */
    private var fileId = ""

    override val adapter: FavLogAdapter by lazy {
        FavLogAdapter(this, mutableListOf())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        fileId = getStringExtra(COMMENT_FILE_ID, "")
        super.onCreate(savedInstanceState)
        toolBar.setTitle("全部点赞")
        // finish() does not stop the rest of onCreate; an empty id simply closes the screen.
        if(fileId.isEmpty()) {
            finish()
        }
    }

    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<FavLog> {
        return adapter
    }

    override fun requetParams(isloadMore: Boolean): RequestModel? {
        val params = hashMapOf<String, String>()
        // This is null when the adapter is empty or the last entry has no id; in that case a
        // load-more sends no cursor and fetches the first page again.
        val before = adapter.lastObj?.id
        if(isloadMore && before != null) {
            params["before"] = before
        }
        return RequestModel(URLConfig.favFileLogs(fileId), params)
    }

    override fun parseResult(result: FavLogResult): List<FavLog> {
        return result.fav_logs
    }

}
