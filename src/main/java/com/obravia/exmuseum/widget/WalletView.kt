/*
 * A vertical wallet panel that fills itself from a layout and wires up its own behaviour when
 * constructed. It shows account balances, draws a three-column grid of charge options and starts a
 * payment for the chosen option. The grid is first built from JSON cached in shared preferences
 * and then rebuilt from the server's charge list, which also rewrites that cache. Picking an
 * option updates the pay button's amount through setCurrentText. The pay button places an order
 * for the selected option and passes the returned pay_data to the WeChat Open SDK. Hosts can call
 * updateAccountView to refresh the balances or hideAccount to hide them.
 */
package com.obravia.exmuseum.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.ChangeOrderResult
import com.obravia.exmuseum.controller.activity.TaskManagerActivity
import com.obravia.exmuseum.controller.activity.Wallet
import com.obravia.exmuseum.controller.activity.WalletAdapter
import com.obravia.exmuseum.controller.activity.WalletResult
import com.obravia.exmuseum.controller.activity.WebActivity
import com.obravia.exmuseum.controller.dialog.ProtocolDialog
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.data.AccountInfo
import com.obravia.exmuseum.util.AccountHelper
import com.obravia.exmuseum.util.JSONUtil
import com.obravia.exmuseum.util.SPUtil
import com.obravia.exmuseum.util.TaskUtils

import java.text.DecimalFormat
import java.util.ArrayList

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WalletView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context,
        attributeSet, defStyleAttr) {

    init {
        orientation = VERTICAL
        // attachToRoot is true, so the layout's children become children of this LinearLayout.
        // initData must run after this, because every findViewById call below depends on those
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_wallet_view, this, true)
        initData()
    }

    private fun initData() {
        findViewById<TextView>(R.id.tvRefund).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val curActivity = MyApplication.getInstance().curActivity
                val refundUrl = URLConfig.HOST + "refund/"
                val intent = Intent(context, com.obravia.exmuseum.controller.activity.WebActivity::class.java)
                intent.putExtra("extra_title", "提现")
                intent.putExtra("extra_url", refundUrl)
                // The web screen is started from the application's current activity, not from this
                // view's context.
                curActivity.startActivity(intent)
            }
        })
        findViewById<TextView>(R.id.tvAgree).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ProtocolDialog(context).show()
            }
        })
        updateAccountView()
        // Show the cached list first, then refresh it from the server
        val walletData = SPUtil.getSP().getString("wallet_json", "")
        // isNullOrEmpty also covers the "" default returned when nothing has been cached yet.
        if (!walletData.isNullOrEmpty()) {
            val walletResult = JSONUtil.fromJson(walletData, WalletResult::class.java)
            setListData(walletResult)
        }
        HttpDataHelper.autoRequestGet(URLConfig.HOST + "api/charge/list/", HashMap<String, String>(), WalletResult::class.java, object : HttpDataHelper.OnAutoRequestListener<WalletResult> {
            override fun onRequestFailure(response: Response?) {
                response?.getDesc()?.let { toast(it) }
            }

            override fun onRequestSuccess(obj: WalletResult?, response: Response?) {
                if (response?.isSuccessful() == true) {
                    SPUtil.getEditor().putString("wallet_json", response.getJson()).commit()
                    // setListData replaces both the layout manager and the adapter, so the server
                    // list fully replaces any list drawn from the cache.
                    setListData(obj)
                } else {
                    response?.getDesc()?.let { toast(it) }
                }
            }
        })
        findViewById<TextView>(R.id.tvStartPay).setOnClickListener {
            // If no adapter has been set yet, because neither the cache nor the server has
            // supplied a list, the tap does nothing.
            val data = (findViewById<ExRecyclerView>(R.id.exRecyclerView).adapter as? WalletAdapter)?.datas
                    ?: return@setOnClickListener
            // The first wallet with isSelect set is chosen. Its id becomes charge_id, which is
            // null if no wallet is selected.
            var selectWallet: Wallet? = null
            for (wallet: Wallet in data) {
                if (wallet.isSelect) {
                    selectWallet = wallet
                    break
                }
            }
            // Each callback below calls hideLoading, so the loading indicator is cleared on both
            // success and failure.
            MyApplication.getInstance().curActivity.showLoading()
            HttpDataHelper.autoRequsetPost(URLConfig.placeChargeOrder(MyApplication.getUserId_2()), hashMapOf<String, String?>("charge_id" to selectWallet?.id), ChangeOrderResult::class.java, object : HttpDataHelper.OnAutoRequestListener<ChangeOrderResult> {
                override fun onRequestFailure(response: Response?) {
                    MyApplication.getInstance().curActivity.hideLoading()
                    response?.getDesc()?.let { toast(it) }
                }

                override fun onRequestSuccess(obj: ChangeOrderResult?, response: Response?) {
                    MyApplication.getInstance().curActivity.hideLoading()
                    if (response?.isSuccessful() == true) {
                        val wxapi = WXAPIFactory.createWXAPI(MyApplication.context, null)
                        val payRequest = PayReq()
                        payRequest.appId = "YOUR_WX_APP_ID"
                        // Each pay field is null when obj or its pay_data is null.
                        payRequest.packageValue = obj?.pay_data?.`package`
                        payRequest.prepayId = obj?.pay_data?.prepayid
                        payRequest.sign = obj?.pay_data?.sign
                        payRequest.partnerId = obj?.pay_data?.partnerid
                        payRequest.nonceStr = obj?.pay_data?.noncestr
                        payRequest.timeStamp = obj?.pay_data?.timestamp
                        wxapi.sendReq(payRequest)
                    } else {
                        response?.getDesc()?.let { toast(it) }
                    }
                }
            })
        }
        // When the count is null, the exchange label keeps its layout text. Any positive count
        // switches it to the first label.
        TaskUtils.taskFinishNum {
            it?.let {
                if (it > 0) {
                    findViewById<TextView>(R.id.tvExchange).text = "去领取"
                } else {
                    findViewById<TextView>(R.id.tvExchange).text = "去获取"
                }
            }
        }
        findViewById<TextView>(R.id.tvExchange).setOnClickListener {
            MyApplication.getInstance().curActivity.startActivity(Intent(context, TaskManagerActivity::class.java))
        }
    }

    private fun setListData(walletResult: WalletResult?) {
        // The grid has three columns, and load-more is turned off because the list comes in a
        // single response.
        findViewById<ExRecyclerView>(R.id.exRecyclerView).layoutManager = GridLayoutManager(context, 3)
        findViewById<ExRecyclerView>(R.id.exRecyclerView).setLoadMore(false)
        // The first option is preselected so the pay button shows an amount before any tap. On
        // later picks, the adapter's callback updates the text. An empty or null list gives an
        // empty adapter and leaves the button text unchanged.
        if (walletResult?.setting_list?.isNotEmpty() == true) {
            walletResult.setting_list?.get(0)?.let {
                it.isSelect = true
                setCurrentText(it)
            }
        }
        findViewById<ExRecyclerView>(R.id.exRecyclerView).adapter = WalletAdapter(context, walletResult?.setting_list
                ?: ArrayList(), { setCurrentText(it) })
    }

    private fun setCurrentText(wallet: Wallet) {
        // parse returns a Number, and it is a Long when the value is whole. For example, "6.00"
        // becomes 6 and the text shows 6, while "6.5" shows 6.5.
        findViewById<TextView>(R.id.tvStartPay).text = "立即支付" + DecimalFormat("#.##").parse(wallet.amount) + "元"
    }

    fun updateAccountView() {
        // Whatever AccountInfo the helper supplies is handed to setAccountText. This method is
        // public so hosts can refresh the balances again.
        AccountHelper.info { accountInfo -> setAccountText(accountInfo) }
    }

    private fun setAccountText(accountInfo: AccountInfo?) {
        // A null info leaves the previous texts in place. The "" + concatenation turns the two
        // pool fields into strings.
        accountInfo?.let {
            findViewById<TextView>(R.id.tvBalancePool).text = "" + it.balance_pool
            findViewById<TextView>(R.id.tvOutRf).text = "" + it.out_rf_pool
            findViewById<TextView>(R.id.tvRefundPool).text = it.accum_refund_amount
        }
    }

    fun hideAccount() {
        // GONE hides the account section and also removes the space it took up in the layout.
        findViewById<LinearLayout>(R.id.llAcount).visibility = View.GONE
    }

}
