/*
 * Shows a wallet panel as a bottom sheet that closes on an outside touch or the close icon. It
 * reacts to payment results delivered over EventBus. The dialog subscribes when attached to a
 * window and unsubscribes when detached, so update runs only in that span. A successful payment
 * clears the cached account, refreshes the wallet view and posts EventAccount to other
 * subscribers.
 */
package com.obravia.exmuseum.controller.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.obravia.exmuseum.R
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.model.event.EventAccount
import com.obravia.exmuseum.model.event.EventPay
import com.obravia.exmuseum.util.AccountHelper
import com.obravia.exmuseum.widget.WalletView
import com.obravia.exmuseum.wxapi.WXPayEntryActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class WalletDialog(context: Context) : BaseDialog(context) {
    override fun getContentLayoutId(): Int = R.layout.dialog_wallet

    init {
        // Runs at construction, before onCreate, so the account part of the wallet view is hidden
        // from the start.
        findViewById<WalletView>(R.id.walletView).hideAccount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.popwin_bottom_anim_style)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(true)

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The content is hidden first, and the real show is posted 100 ms later on a Handler bound to
     * the calling thread's looper. The content is made visible right after that show, so this
     * method returns before the dialog appears.
     */
    override fun show() {
        findViewById<LinearLayout>(R.id.llParent).visibility = View.INVISIBLE
        Handler().postDelayed(object : Runnable {
            override fun run() {
                super@WalletDialog.show()
                findViewById<LinearLayout>(R.id.llParent).visibility = View.VISIBLE
            }
        }, 100L)
    }

    @Subscribe
    fun update(evet: EventPay) {
        // Only PAY_SUCCESS counts as success. The cached account is cleared, the wallet view refreshed,
        // and EventAccount posted; any other code only shows a toast.
        if (evet.resultCode == WXPayEntryActivity.PAY_SUCCESS) {
            AccountHelper.clearAccount()
            findViewById<WalletView>(R.id.walletView).apply {
                updateAccountView()
            }
            EventBus.getDefault().post(EventAccount())
            toast("支付成功")
        } else {
            toast("支付未成功")
        }
    }
}
