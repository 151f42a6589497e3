/*
 * Shows the wallet screen and reacts to payment results that arrive over EventBus. onCreate
 * registers the activity as a subscriber and onDestroy unregisters it, so EventPay events reach
 * update only between those two calls. On the success code, update clears the cached account,
 * refreshes the WalletView and shows a toast. The toolbar's right-hand text opens BillActivity.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.model.event.EventPay
import com.obravia.exmuseum.util.AccountHelper
import com.obravia.exmuseum.widget.WalletView
import com.obravia.exmuseum.wxapi.WXPayEntryActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class WalletActivity : ToolbarActivity<NewCommonToolBarV2>() {
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun update(evet: EventPay) {
        // Only resultCode PAY_SUCCESS counts as success. Any other value shows the failure toast and
        // leaves the account untouched.
        if (evet.resultCode == WXPayEntryActivity.PAY_SUCCESS) {
            AccountHelper.clearAccount()
            findViewById<WalletView>(R.id.walletView).updateAccountView()
            toast("支付成功")
        } else {
            toast("支付未成功")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        EventBus.getDefault().register(this)
        toolBar.setTitle("钱包").setRightText("账单明细").setRightTextListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@WalletActivity, BillActivity::class.java))
            }
        })
    }

    /**
     * The toolbar is found by id, so it only exists after activity_wallet has been set as the
     * content view.
     */
    override fun bindToolbar(): NewCommonToolBarV2 = findViewById(R.id.toolbar)
}
