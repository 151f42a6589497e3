/*
 * Builds a pop-up list of tip counts from a JSON setting kept in shared preferences. Each count
 * becomes one tapped row, and a tap passes that count and the window to the caller's callback. The
 * list is built in initView, which runs once during construction, so a setting changed later only
 * shows in a new window.
 */
package com.obravia.exmuseum.controller.popup

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.obravia.exmuseum.R
import com.obravia.exmuseum.model.data.TipCountSetting
import com.obravia.exmuseum.util.JSONUtil
import com.obravia.exmuseum.util.SPUtil

class GiveNumWindow(
    context: Context, var onItemtClickListener: (Int, GiveNumWindow) -> Unit
) : KBasePopUpWindow(context, false) {

    override fun initView(context: Context, isOutsideClickDismiss: Boolean) {
        super.initView(context, isOutsideClickDismiss)

        // With no stored value, the default JSON gives five counts: 1, 5, 10, 50 and 100.
        val settingStr = SPUtil.getSP().getString(
            "key_tip_setting",
            "{\"tip_count_setting\":[1,5,10,50,100]}"
        )
        var defaultSetting = JSONUtil.fromJson(settingStr, TipCountSetting::class.java)
        // Clears the container first, so building the list never stacks rows on top of existing
        // ones.
        containerView.findViewById<LinearLayout>(R.id.llSetting).removeAllViews()
        defaultSetting.tip_count_setting.forEach {
            val tipNum = it
            // Inflated with attachToRoot false so that the container's layout params apply, and
            // then added explicitly below.
            val view = LayoutInflater.from(context)
                .inflate(
                    R.layout.layout_give_num_item,
                    containerView.findViewById<LinearLayout>(R.id.llSetting),
                    false
                )
            val textView = view.findViewById<TextView>(R.id.textView)
            textView.text = tipNum.toString()
            // Passes the window itself so the callback can dismiss it. The listener property is
            // read at click time, not at build time.
            view.setOnClickListener {
                onItemtClickListener(tipNum, this)
            }
            containerView.findViewById<LinearLayout>(R.id.llSetting).addView(view)
        }
        containerView.findViewById<LinearLayout>(R.id.llSetting).requestLayout()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.dialog_give_num
    }
}
