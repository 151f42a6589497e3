/*
 * Shows a bottom sheet for tipping a radio item with gifts, which the user can drag downward to
 * close. On creation it caches tip settings from the server and lets a GestureDetector decide
 * whether a drag is vertical. isScrollY and lastY carry that drag state between touch events until
 * reset clears it on release. When GiveGiftView reports a reward, the account info is checked
 * against the cost before the reward request is posted. A successful reward dismisses the sheet,
 * refreshes the account and broadcasts EventAccount.
 */
package com.obravia.exmuseum.controller.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.TaskManagerActivity
import com.obravia.exmuseum.controller.activity.WalletActivity
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.event.EventAccount
import com.obravia.exmuseum.model.result.RadioDetailResult
import com.obravia.exmuseum.util.AccountHelper
import com.obravia.exmuseum.util.SPUtil
import com.obravia.exmuseum.util.ToastUtils
import com.obravia.exmuseum.widget.GiveGiftView

import org.greenrobot.eventbus.EventBus

import kotlin.math.abs

/**
 * 发送礼物
 *
 */
class GiveGiftDialog(context: Context,var radioId:String,var radioDetail:RadioDetailResult) : BaseDialog(context) {

    override fun getContentLayoutId(): Int {
        return R.layout.dialog_give_gift
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.popwin_bottom_anim_style)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(true)
        // Only a successful, non-empty response overwrites the cached tip setting, using commit,
        // which writes synchronously. A failure or an empty body keeps whatever was stored before.
        HttpDataHelper.requsetGet(URLConfig.HOST + "api/gift/tipsetting/",null,object :HttpDataHelper.OnRequestListener{
            override fun onRequestFinish(response: Response) {
                if (response.isSuccessful){
                    if (response.content.isNotEmpty()){
                        SPUtil.getEditor().putString("key_tip_setting",response.content).commit()
                    }
                }
            }
        })
        findViewById<View>(R.id.space).setOnClickListener {
            dismiss()
        }

        // The lambda feeds every event it receives to the shared detector and answers true only
        // once a vertical scroll has been detected.
        findViewById<GiveGiftView>(R.id.giveGiftView).interceptTouchEvent = {
            it?.let { gestureDetector.onTouchEvent(it) }
            isScrollY == true
        }
        findViewById<GiveGiftView>(R.id.giveGiftView).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                val result = gestureDetector.onTouchEvent(event)
                when (event.action) {
                    // The recorded raw position is the point that movie measures the first drag
                    // step from.
                    MotionEvent.ACTION_DOWN -> lastY = event.rawY
                    MotionEvent.ACTION_MOVE -> if (isScrollY == true) {
                        movie(event)
                        return true
                    }
                    MotionEvent.ACTION_UP -> reset()
                    MotionEvent.ACTION_CANCEL->reset()
                }
                // While no direction is decided, the listener returns true on every event.
                // Consuming ACTION_DOWN this way keeps the rest of the gesture coming to this
                // view. Once a direction is known, the detector's own answer is returned.
                return if (isScrollY == null) true else result
            }
        })
        findViewById<GiveGiftView>(R.id.giveGiftView).onRewardListener = { num, gift ->
            AccountHelper.info {info->
                if (info != null&&gift.value==0&&info.out_rf_pool<num){
                    ActionTipDialog(context,"您的小红花余额不足","去获取更多小红花吧","去获取"){
                        MyApplication.getInstance().curActivity.startActivity(Intent(context,TaskManagerActivity::class.java))
                    }.show()
                }else if (info != null&&info.balance_pool<num*gift.value){
                    ActionTipDialog(context,"您的红豆余额不足 T_T","快去充值获得更多红豆再来打赏主播吧","去充值"){
                        MyApplication.getInstance().curActivity.startActivity(Intent(context,WalletActivity::class.java))
                    }.show()
                }else{
                    val map = HashMap<String,String>()
                    map["gift_id"] = gift.id
                    map["reward_cnt"] = num.toString()
                    // total_cnt is the cost in balance units: 3 gifts of value 10 give "30", and
                    // free gifts send "0".
                    map["total_cnt"] = (num*(gift.value)).toString()
                    HttpDataHelper.requsetPost(URLConfig.audioReward(radioId),map,object :HttpDataHelper.OnRequestListener{
                        override fun onRequestFinish(response: Response) {
                            if (response.isSuccessful){
                                dismiss()
                                // EventAccount is posted from clearAndUpdate's callback rather
                                // than right after dismiss.
                                AccountHelper.clearAndUpdate { EventBus.getDefault().post(EventAccount()) }
                                ToastUtils.showGiveTip(this@GiveGiftDialog.context,"感谢你，送给"+radioDetail.audio?.author?.nickname,gift.img_url,"x"+num)
                            }else{
                                ToastUtils.show(this@GiveGiftDialog.context,response.desc)
                            }
                        }

                    })
                }
            }
        }
    }
    /**
     * Being a property, the detector is built when the dialog is constructed, so it already exists
     * when onCreate installs the listeners that use it.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.OnGestureListener {
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // A scroll counts as vertical when its vertical distance outweighs its horizontal one.
            // Nothing here ever sets isScrollY to false.
            return if (abs(distanceY) > abs(distanceX)) {
                isScrollY = true
                true
            } else {
                false
            }
        }

        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) {
        }

        override fun onShowPress(e: MotionEvent) {
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return false
        }
    })
    /**
     * null means the current gesture's direction is undecided, and true means it is a vertical
     * drag. reset puts it back to null.
     */
    private var isScrollY: Boolean? = null
    private var lastY = 0f

    /**
     * 拖动布局
     */
    private fun movie(event: MotionEvent) {
        // The new offset adds the finger's movement since lastY to the current translation: offset
        // 50, lastY 400 and rawY 420 give 70. Any offset outside the range 0 to the view height is
        // dropped, so dragging up from 0 does nothing.
        val absY = findViewById<GiveGiftView>(R.id.giveGiftView).translationY + event.rawY - lastY
        if (absY >= 0 && absY <= findViewById<GiveGiftView>(R.id.giveGiftView).height) {//只能向下滑动退出，不准向上滑动
            findViewById<GiveGiftView>(R.id.giveGiftView).translationY = absY
        }
        // lastY advances even when the offset was rejected, so a refused step is not replayed on
        // the next move.
        lastY = event.rawY
    }

    /**
     * 还原布局
     */
    private fun reset() {
        isScrollY = null
        // height is an Int, so the threshold uses integer division. For a height of 600, a release
        // below 200 animates back over 300 ms, and one at 200 or more dismisses the dialog.
        if (findViewById<GiveGiftView>(R.id.giveGiftView).translationY < findViewById<GiveGiftView>(R.id.giveGiftView).height / 3) {
            findViewById<GiveGiftView>(R.id.giveGiftView).animate().translationY(0f).setDuration(300).start()
        } else {
            dismiss()
        }
    }
}
