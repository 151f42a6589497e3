/*
 * Shows a skinnable gift panel: a paged carousel of gifts fetched from the server, a quantity
 * picker, a wallet button and balance labels. Setup inflates the layout, starts the gift request
 * and wires the clicks. A successful response builds the adapter and a page transformer that
 * shrinks and lowers pages away from the centre. The reward button sends the chosen quantity and
 * the gift at the pager's current page to onRewardListener. Balances reload on every EventAccount,
 * with the EventBus subscription tied to window attachment.
 */
package com.obravia.exmuseum.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.dialog.WalletDialog
import com.obravia.exmuseum.controller.popup.GiveNumWindow
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.ext.dimenF
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.event.EventAccount
import com.obravia.exmuseum.model.result.Gift
import com.obravia.exmuseum.model.result.GiftResult
import com.obravia.exmuseum.util.AccountHelper
import kotlinx.android.synthetic.main.layout_give_gif.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import skin.support.content.res.SkinCompatResources
import skin.support.widget.SkinCompatBackgroundHelper
import skin.support.widget.SkinCompatFrameLayout
import kotlin.math.abs

/**
 * 赠送礼物的视图
 */
class GiveGiftView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SkinCompatFrameLayout(context, attrs, defStyleAttr) {
    // Receives the quantity and the selected gift when the reward button is tapped; if it is
    // unset, the tap does nothing.
    var onRewardListener: ((Int, Gift) -> Unit)? = null
    private var adapter: GiveGiftAdapter? = null             //适配器

    // Starts at 1 and changes only through the quantity popup.
    var curNum = 1    //赠送数量
    // Downward shift reached by pages two or more positions from the centre.
    private val maxMarginTop = dimenF(R.dimen.w_40)
    private val paint = Paint()
    private val path = Path()
    // Vertical offset of the curved top, replaced in init by 26% of the pointer bitmap's height,
    // e.g. 100 px gives 26.
    private var bgTop = 30F
    // Edges of the curve sit at quadTop + bgTop and the control point at bgTop - quadTop, so the
    // top bulges upward.
    private val quadTop = dimenF(R.dimen.w_25)

    private lateinit var marker: Bitmap
    private var mBackgroundTintHelper: SkinCompatBackgroundHelper? = null


    // When set, its result replaces the default intercept decision.
    var interceptTouchEvent: ((MotionEvent?) -> Boolean)? = null
    var dispatchTouchEvent: ((MotionEvent) -> Unit)? = null
    init {
        paint.color = SkinCompatResources.getColor(context, R.color.bg_main)
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

        marker = BitmapFactory.decodeResource(context.resources, R.drawable.gift_pointer)
        bgTop = marker.height * 0.26F
        mBackgroundTintHelper = SkinCompatBackgroundHelper(this)
        mBackgroundTintHelper!!.loadFromAttributes(attrs, defStyleAttr)
        // FrameLayout skips onDraw by default; without this the curved background and pointer are
        // never drawn.
        setWillNotDraw(false)
        // Must come before loadGiftList and the listeners below, which reach the inflated child
        // views.
        LayoutInflater.from(context).inflate(R.layout.layout_give_gif, this, true)
        loadGiftList()

        //礼物数量选择
        llSendGive.setOnClickListener {
            // The x offset centres a w_140-wide span on the button, and the y offset lifts it by
            // w_206 plus the button height so it opens above the button.
            GiveNumWindow(context) { num, window ->
                //选择礼物对应的数量
                curNum = num
                window.dismiss()
                tvNum.text = "x$curNum"
            }.showAsDropDown(llSendGive, -(dimen(R.dimen.w_140) / 2 - llSendGive.width / 2), -dimen(R.dimen.w_206) - llSendGive.height)
        }

        //查看钱包
        tvWallet.setOnClickListener {
            WalletDialog(context).show()
        }

        //打赏
        tvReward.setOnClickListener {
            // getOrNull turns a missing adapter or an empty list into a no-op.
            val item = adapter?.giftList?.getOrNull(viewPage.currentItem)
            if (item != null) {
                onRewardListener?.invoke(curNum, item)
            }
        }

        updateAccount()
    }

    private fun updateAccount() {
        AccountHelper.info {
            tvMoneyNum.text = it?.balance_pool.toString()
            tvFreeNum.text = it?.out_rf_pool.toString()
        }
    }

    /**
     * 加载礼物列表
     */
    private fun loadGiftList() {
        // Forwards touches on the wide parent to the narrow pager, so swipes beside the centre
        // page still turn pages.
        flViewPageParent.setOnTouchListener { _, event ->
            viewPage.dispatchTouchEvent(event)
        }
        HttpDataHelper.autoRequestGet(URLConfig.HOST + "api/gift/list/", null, GiftResult::class.java, object : HttpDataHelper.OnAutoRequestListener<GiftResult> {
            override fun onRequestFailure(response: Response?) {
                response?.desc?.toast()
            }

            override fun onRequestSuccess(obj: GiftResult?, response: Response?) {
                // Narrows the pager to a quarter of the parent, so neighbouring pages show around
                // it once clipChildren is off.
                viewPage.layoutParams.width = flViewPageParent.width/4
                if (response?.isSuccessful == true) {
                    obj?.let {
                        initViewPage(it)
                    }
                } else {
                    response?.desc?.toast()
                }
            }
        })
    }

    /**
     * 初始化礼物列表
     */
    internal fun initViewPage(giftResult: GiftResult) {
        viewPage.clipChildren = false
        // Keeps five pages on each side attached, so the visible neighbours stay laid out.
        viewPage.offscreenPageLimit = 5
        adapter = GiveGiftAdapter(giftResult.gift_list ?: emptyList())
        viewPage.adapter = adapter
        // Example: at position 0.5 the scale is 1 - 0.34 × 0.5 = 0.83 and the shift is a quarter
        // of maxMarginTop; from 1 on the scale stays 0.66, and from 2 on the shift stays at
        // maxMarginTop.
        viewPage.setPageTransformer(false) { page, position ->
            val absPos = abs(position)
            val scale = if (absPos < 1f) {
                1 - (1 - MAX_SCALE) * absPos
            } else {
                MAX_SCALE
            }
            page.scaleX = scale
            page.scaleY = scale

            page.translationY = if (absPos < 2) {
                maxMarginTop * (absPos / 2)
            } else {
                maxMarginTop
            }
        }
    }

    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        // Lets the skin helper record the resource so that applySkin can resolve it again.
        mBackgroundTintHelper?.onSetBackgroundResource(resId)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        path.reset()
        path.moveTo(0F, quadTop + bgTop)
        // The bottom corners then close the shape, filling everything under the curve.
        path.quadTo(width / 2F, -quadTop + bgTop, width.toFloat(), quadTop + bgTop)
        path.lineTo(width.toFloat(), height.toFloat())
        path.lineTo(0F, height.toFloat())
        path.close()
        canvas?.drawPath(path, paint)
        // Centres the pointer horizontally at the very top, above the curve.
        canvas?.drawBitmap(marker, width / 2 - marker.width / 2F, 0F, paint)
    }

    /**
     * skin-support 切换皮肤方法
     */
    override fun applySkin() {
        mBackgroundTintHelper?.applySkin()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return interceptTouchEvent?.invoke(ev) ?: super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    // Called by EventBus for each posted EventAccount.
    @Subscribe
    fun updateAccount(bean: EventAccount) {
        updateAccount()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister on detach, so a detached view receives no events.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }


    companion object {
        /**
         * Scale of pages one or more positions from the centre.
         */
        private const val MAX_SCALE = 0.66f
    }
}
