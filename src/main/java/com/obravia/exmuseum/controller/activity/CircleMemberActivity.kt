/*
 * Shows the members of one circle in a paged list, using the circle id and total member count that
 * open puts into the launching Intent. The base activity drives loading: requetParams builds each
 * request, parseResult takes the rows out of the response, and loadFinish rewrites the first page
 * before the base class uses it. The first page is split into admins and other members, each under
 * its own title row, while later pages are appended unchanged. MemberAdapter picks a title row or
 * a member row from each item's memberType, and member rows let the user follow or unfollow in
 * place.
 */
package com.obravia.exmuseum.controller.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.base.BaseToolbarRecyclerviewActivity
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.ext.drawable
import com.obravia.exmuseum.model.result.MemberListResult
import com.obravia.exmuseum.model.result.MemberModel
import com.obravia.exmuseum.util.FocusHelper
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import kotlinx.android.synthetic.main.adapter_circle_member.*
import kotlinx.android.synthetic.main.adapter_circle_member_title.view.*

class CircleMemberActivity : BaseToolbarRecyclerviewActivity<MemberModel, MemberListResult, NewCommonToolBarV2>() {

    // Circle whose members are listed; it is empty when the Intent has no id. MemberAdapter keeps
    // its own copy, taken when the adapter is built.
    private var circleId = ""
    // Total member count shown in the member title row. It comes from the caller, not from the
    // size of the loaded page.
    private var memberCnt = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        circleId = intent?.getStringExtra(EXTRA_CIRCLE_ID) ?: ""
        memberCnt = intent.getIntExtra(EXTRA_MEMBER_CNT, 0)
        // Both extras are read before super.onCreate, so they are already set if the base setup
        // builds the adapter, which copies circleId, or sends the first request.
        super.onCreate(savedInstanceState)
        toolBar.setTitle("圈子成员")
    }

    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<MemberModel> {
        return MemberAdapter(this, ArrayList(), circleId)
    }

    override fun requetParams(isloadMore: Boolean): RequestModel {
        val map = HashMap<String, String>()
        if (isloadMore) {
            // The paging cursor is the sort_id of the last row now in the adapter, or an empty
            // string when that row has none. The first page sends no cursor.
            map["before"] = adapter.lastObj.sort_id ?: ""
        }
        return RequestModel(URLConfig.circleMember(circleId), map)
    }

    override fun parseResult(result: MemberListResult): List<MemberModel> {
        return result.members ?: ArrayList()
    }

    override fun loadFinish(obj: MemberListResult, isloadMore: Boolean) {
        // Only the first page is regrouped, and a load-more page goes to super as returned. A null
        // or empty first page is left alone, so no title rows appear.
        if (!isloadMore) {
            if (!obj.members.isNullOrEmpty()) {
                // Regroup the first page: admin title row, admins, member title row, other members
                val newList = ArrayList<MemberModel>()
                // Only the admin title row sets isShowRequest, which shows the request button in
                // MemberTitleViewHolder.
                newList.add(MemberModel(titleText = "圈子管理员", isShowRequest = true, memberType = MemberModel.TYPE_TITLE))
                newList.addAll(obj.members!!.filter { it.is_admin == true })
                newList.add(MemberModel(titleText = "成员 $memberCnt", isShowRequest = false, memberType = MemberModel.TYPE_TITLE))
                // Members whose is_admin is null match neither filter and are dropped. For
                // example, members [A admin, B, C] become [admin title, A, member title, B, C].
                newList.addAll(obj.members!!.filter { it.is_admin == false })
                obj.members = newList
            }
        }
        super.loadFinish(obj, isloadMore)
    }


    inner class MemberAdapter(context: Context, data: MutableList<MemberModel>, val circleId: String)
        : ExRecyclerView.ExRecyclerAdapter<MemberModel>(context, data) {

        override fun getContentItemType(position: Int): Int {
            // memberType is used directly as the view type. TYPE_TITLE marks a title row, and every other
            // value is a member row.
            return datas.get(position).memberType
        }

        override fun getViewLayout(viewType: Int): Int {
            return when (viewType) {
                MemberModel.TYPE_TITLE -> R.layout.adapter_circle_member_title
                else -> R.layout.adapter_circle_member
            }
        }

        override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<MemberModel> {
            return when (viewType) {
                MemberModel.TYPE_TITLE -> MemberTitleViewHolder(itemView!!)
                else -> MemberViewHolder(itemView!!)
            }
        }

        inner class MemberTitleViewHolder(itemView: View) : KIViewHolder<MemberModel>(itemView) {
            override fun initViewData(t: MemberModel?, index: Int) {
                t?.let {
                    containerView.titleName.text = t.titleText ?: ""
                    containerView.tvRequestCircle.visibility = if (t.isShowRequest == true) View.VISIBLE else View.GONE

                    // The button opens RequestAdminActivity for the adapter's circleId, launched
                    // from the application's current activity.
                    containerView.tvRequestCircle.setOnClickListener {
                        RequestAdminActivity.open(MyApplication.getInstance().curActivity, circleId)
                    }
                }
            }

        }

        inner class MemberViewHolder(itemView: View) : KIViewHolder<MemberModel>(itemView) {

            override fun initViewData(t: MemberModel?, index: Int) {
                t?.let {
                    // Clearing the image when there is no URL stops a recycled row from showing
                    // the previous member's avatar. The cast selects the String overload of
                    // setImageURI.
                    if (!t.img_url.isNullOrEmpty()) {
                        ivHead.setImageURI(t.img_url)
                    } else {
                        ivHead.setImageURI(null as String?)
                    }
                    if (t.is_admin == true) {
                        tvAdmin.visibility = View.VISIBLE
                    } else {
                        tvAdmin.visibility = View.GONE
                    }

                    tvUserName.text = t.nickname ?: ""
                    tvSex.text = " | ${t.constellation}${t.gender}"

                    ivHead.setOnClickListener {
                        ThemPageActivityV2.open(this@CircleMemberActivity, t.id ?: "")
                    }

                    // A tap calls unFollow when follow_flag is true and follow otherwise, and does
                    // nothing when the member has no id. The flag is flipped and the button
                    // redrawn only when the callback reports success, so a failed call leaves the
                    // row as it was.
                    llFocus.setOnClickListener({
                        t.id?.let {
                            if (t.follow_flag == true) {
                                FocusHelper.unFollow(it) {
                                    if (it) {
                                        t.follow_flag = false
                                        updateStatus()
                                    }
                                }
                            } else {
                                FocusHelper.follow(it) {
                                    if (it) {
                                        t.follow_flag = true
                                        updateStatus()
                                    }
                                }
                            }
                        }
                    })

                    // Draws the follow button for the newly bound item, because the listeners
                    // above redraw only after a request finishes.
                    updateStatus()
                }
            }

            /**
             * Renders the follow button from obj.follow_flag. When it is true, the add icon is
             * hidden and the plain background and followed label are used. When it is false or
             * null, the icon, the selector background and the follow label are shown.
             */
            fun updateStatus() {
                if (obj.follow_flag == true) {
                    ifAdd.visibility = View.GONE
                    llFocus.setBackgroundDrawable(drawable(R.drawable.bg_180_f4f4f4))
                    tvFocus.text = "已关注"
                } else {
                    ifAdd.visibility = View.VISIBLE
                    llFocus.setBackgroundDrawable(drawable(R.drawable.bg_180_ex_main_selector))
                    tvFocus.text = "关注"
                }
            }
        }

    }

    companion object {
        private val EXTRA_CIRCLE_ID = "extra_circle_id"
        private val EXTRA_MEMBER_CNT = "extra_member_cnt"

        /**
         * Starts the screen, and totalMemberCnt becomes the count in the member title row.
         */
        fun open(activity: Activity, circleId: String, totalMemberCnt: Int) {
            val intent = Intent(activity, CircleMemberActivity::class.java)
            intent.putExtra(EXTRA_CIRCLE_ID, circleId)
            intent.putExtra(EXTRA_MEMBER_CNT, totalMemberCnt)
            activity.startActivity(intent)
        }
    }
}
