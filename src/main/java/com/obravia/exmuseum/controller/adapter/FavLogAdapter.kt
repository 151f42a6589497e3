/*
 * Shows a list of favourite-log rows, each with the user's avatar, nickname, constellation and
 * gender, and the time of the entry. update replaces the rows, and add appends a page and redraws,
 * both working through the base adapter's datas. FavLogHolder binds one row. Because holders are
 * recycled, it resets every view it may have changed before. A tap on the avatar opens that user's
 * page, and firstTopPadding is applied only to the top row.
 */
package com.obravia.exmuseum.controller.adapter

import android.content.Context
import android.view.View

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.ThemPageActivityV2
import com.obravia.exmuseum.model.result.FavLog
import com.obravia.exmuseum.util.DateUtils
import com.obravia.exmuseum.util.ImageUtil
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import kotlinx.android.synthetic.main.adapter_fav_log.view.*

class FavLogAdapter(
    context: Context,
    data: MutableList<FavLog>,
    val firstTopPadding: Int = 0
) :
    ExRecyclerView.ExRecyclerAdapter<FavLog>(context, data) {

    override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<FavLog> {
        return FavLogHolder(itemView!!)
    }

    override fun getViewLayout(viewType: Int): Int {
        return R.layout.adapter_fav_log
    }

    /**
     * A refresh: the rows become logs (null gives none) and the list redraws.
     */
    fun update(logs: List<FavLog>?) {
        setDatas(ArrayList())
        add(logs)
    }

    /**
     * A further page: logs are appended (footer as in addData) and the list redraws.
     */
    fun add(logs: List<FavLog>?) {
        addData(logs)
        notifyDataSetChanged()
    }

    inner class FavLogHolder(itemView: View) : KIViewHolder<FavLog>(itemView) {
        override fun initViewData(t: FavLog?, index: Int) {
            t?.let {
                // With no user, the avatar, name and sex views are cleared. Otherwise a recycled
                // holder would still show the previous row's user.
                t.user?.let { user ->
                    ImageUtil.setHeadImage(containerView.ivConstellation, user.img_url, user.constellation)
                    containerView.tvUserName.text = user.nickname
                    // For example, constellation "A" and gender "B" give " | AB".
                    containerView.tvSex.text = " | ${user.constellation}${user.gender}"
                } ?: run {
                    ImageUtil.setHeadImage(containerView.ivConstellation, null, null)
                    containerView.tvUserName.text = ""
                    containerView.tvSex.text = ""
                }
                containerView.tvUpdate.text = DateUtils.getCommentTimeString(t.create_at)

                // The current activity is read when the tap happens, not when the row is bound.
                // The user id may be null here.
                containerView.ivConstellation.setOnClickListener {
                    val activity = MyApplication.getInstance().curActivity
                    ThemPageActivityV2.open(activity, t.user?.id)
                }
                // The else branch is needed because a holder that once showed row 0 keeps its
                // padding when it is reused further down.
                if (index == 0) {
                    containerView.llParent.setPadding(0, firstTopPadding, 0, 0)
                } else {
                    containerView.llParent.setPadding(0, 0, 0, 0)
                }
            }
            // This check sits outside t?.let, so it also runs for a null item. It uses datas.size
            // at bind time, and add's notifyDataSetChanged rebinds the old last row so its divider
            // comes back.
            if (index == datas.size - 1) {
                containerView.line.visibility = View.GONE
            } else {
                containerView.line.visibility = View.VISIBLE
            }
        }
    }
}
