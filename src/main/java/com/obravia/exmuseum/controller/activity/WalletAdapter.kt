/*
 * Binds each Wallet to a selectable list item showing its bean value, price and optional remark.
 * Selection is single-choice: a tap rewrites isSelect on every entry in datas, reports the tapped
 * wallet through onSelectChange, then redraws the list so the backgrounds follow the flags.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obravia.exmuseum.R
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import kotlinx.android.synthetic.main.adapter_wallet_item.*
import java.text.DecimalFormat

class WalletAdapter(context: Context, datas: List<Wallet>, val onSelectChange: (Wallet) -> Unit) : ExRecyclerView.ExRecyclerAdapter<Wallet>(context, datas) {
    override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<Wallet> = WalletViewHolder(itemView)

    override fun getViewLayout(viewType: Int): Int = R.layout.adapter_wallet_item

    inner class WalletViewHolder(itemView: View?) : KIViewHolder<Wallet>(itemView!!) {
        override fun initViewData(t: Wallet?, position: Int) {
            if (null != t) {
                tvGameMoney.text = "${t.value}红豆"
                // The amount string is parsed and reformatted with at most two decimals and no
                // trailing zeros, so "12.50" shows as ¥ 12.5 and "30.00" as ¥ 30.
                tvMoney.text = "¥ ${DecimalFormat("#.##").let { it.format(it.parse(t.amount)) }}"
                if (t.remark.isNullOrEmpty()) {
                    tvRemark.visibility = View.GONE
                } else {
                    tvRemark.text = t.remark
                    tvRemark.visibility = View.VISIBLE
                }
                // The background comes only from isSelect, which only the click handler below
                // changes.
                llSelect.setBackgroundResource(if (t.isSelect) R.drawable.bg_6_ex_main else R.drawable.bg_6_f4f4f4)
                llSelect.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // only the item at this holder's current index stays selected
                        datas.forEachIndexed { i, o ->
                            o.isSelect = i == index
                        }
                        onSelectChange(t)
                        // A full refresh is needed because the previously selected row must also
                        // switch back to the grey background.
                        notifyDataSetChanged()
                    }

                })
            }
        }
    }
}
