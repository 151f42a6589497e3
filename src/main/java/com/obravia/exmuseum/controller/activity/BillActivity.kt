/*
 * Shows the user's wallet history as a paged list, with a month header row before each month's
 * entries. requetParams builds the order-list request. When loading more, it passes the last
 * entry's id as the "before" cursor. parseResult keeps only action types 500 to 502 and inserts
 * the month headers, and BillAdapter draws each row as either a header or an entry. loadingMore
 * and lastMonth carry state from the request to the parse so that a month split across pages gets
 * only one header.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.graphics.Color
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
import com.obravia.exmuseum.model.result.Bill
import com.obravia.exmuseum.model.result.BillResult
import com.obravia.exmuseum.util.DateUtils
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import kotlinx.android.synthetic.main.adapter_bill.*

class BillActivity : BaseToolbarRecyclerviewActivity<Bill, BillResult, NewCommonToolBarV2>() {

    // Whether the current request loads more, and the month header of the last page parsed
    private var loadingMore = false
    // On an empty filtered page this keeps its earlier value when loading more and becomes null on
    // a fresh load.
    private var lastMonth: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolBar.setTitle("账单明细")
    }

    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(applicationContext)
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<Bill> {
        val datas = mutableListOf<Bill>()
        return BillAdapter(this, datas)
    }

    override fun requetParams(isloadMore: Boolean): RequestModel {
        // Stored because parseResult receives only the result and must know whether to continue
        // from lastMonth.
        loadingMore = isloadMore
        val url = URLConfig.orderList(MyApplication.getUserId_2())
        val params = hashMapOf<String, String>()
        if (isloadMore) {
            params["before"] = adapter.lastId
        }
        return RequestModel(url, params)
    }

    override fun parseResult(result: BillResult): List<Bill> {
        val datas = mutableListOf<Bill>()
        // A null action_type maps to -1 and is dropped, as is every type outside 500..502.
        val filterData = result.fin_logs.filter {
            val at = it.action_type ?: -1
            at in 500..502
        }
        // Example: the previous page ended in month A. If this page starts with A, no header is
        // added, and the first B entry adds a B header. A fresh load starts from null, so its
        // first entry always gets a header.
        var timeStr: String? = if (loadingMore) lastMonth else null
        filterData.forEach {
            // create_at has its "T" replaced before it is parsed with a year-month pattern, so
            // entries are grouped and labelled by month.
            val paresDate = DateUtils.paresDate(it.create_at?.replace("T", "  "), "yyyy-MM")
            val updateString = DateUtils.getUpdateString(paresDate)
            // Insert a month header row before the first entry of each month
            if (timeStr == null || updateString != timeStr) {
                timeStr = updateString
                // Header rows are Bill objects with only title set, and the adapter tells them
                // apart by that title.
                datas.add(Bill(title = timeStr))
            }
            datas.add(it)
        }
        lastMonth = timeStr
        return datas
    }

    inner class BillAdapter(context: Context, datas: MutableList<Bill>) : ExRecyclerView.ExRecyclerAdapter<Bill>(context, datas) {

        override fun getViewLayout(viewType: Int): Int {
            return R.layout.adapter_bill
        }

        override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<Bill> {
            return BillViewHolder(itemView!!)
        }

        override fun getLastId(): String {
            // Every header is added just before an entry, so a page from parseResult ends with an
            // entry. A null id becomes an empty cursor.
            return datas.last().id ?: ""
        }

        inner class BillViewHolder(itemView: View) : KIViewHolder<Bill>(itemView) {

            override fun initViewData(t: Bill?, index: Int) {
                if (t != null) {
                    // A non-empty title marks a header, which shows only tvTitle. Entries show the
                    // reverse, and both set visibility because views are reused.
                    if (!t.title.isNullOrEmpty()) {
                        tvTitle.visibility = View.VISIBLE
                        clContent.visibility = View.GONE
                        tvTitle.text = t.title
                    } else {
                        tvTitle.visibility = View.GONE
                        clContent.visibility = View.VISIBLE
                        tvMoney.text = t.amount
                        tvDes.text = DateUtils.getUpdateString(t.create_at)
                        // Each of the three kept types sets its own text color, icon and action
                        // text.
                        when (t.action_type) {
                            500 -> {
                                tvMoney.setTextColor(context.resources.getColor(R.color.main_text))
                                icon.setImageResource(R.drawable.bill_charge)
                                tvAction.text = "钱包充值${t.change_value}红豆"
                            }
                            501 -> {
                                tvMoney.setTextColor(Color.parseColor("#FFAA00"))
                                icon.setImageResource(R.drawable.bill_cashout)
                                tvAction.text = "提现红豆${t.change_value}"
                            }
                            502 -> {
                                tvMoney.setTextColor(Color.parseColor("#FFAA00"))
                                icon.setImageResource(R.drawable.bill_gift)
                                // The sender suffix is added only when from_user is present.
                                val pre = if (t.from_user != null) "-来自${t.from_user?.nickname}" else ""
                                tvAction.text = "礼物收入${t.change_value}红豆${pre}"
                            }
                            else -> {
                                tvAction.text = "非法类型 ${t.action_type}"
                            }
                        }
                    }
                }
            }
        }
    }
}
