/*
 * Gates a post's delete menu on ownership: userId is compared with MyApplication.getUserId_2(),
 * and admins pass regardless. Allowed callers get a CommonWindow with one button over the
 * activity's decor view. Pressing that button calls onTo(TYPE_OTHER, "") with an empty url.
 */
package com.obravia.exmuseum.controller.dialog

import android.app.Activity
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.controller.popup.CommonWindow

/**
 * 动态的"更多"菜单. 只有作者本人(或管理员, isAdmin)能看到"删除", 选中后回调 onTo(TYPE_OTHER, ""),
 * 由页面确认后删除; 其他人点开只会收到 onToast 提示.
 */
object MineMoreDialog {
    const val TYPE_COPY = 0
    const val TYPE_DELETION = 1
    const val TYPE_OTHER = 2

    interface OnToastListener {
        fun onToast(msg: String)
        fun onTo(type: Int, url: String)
    }

    @JvmStatic
    fun showMine(activity: Activity, userId: String, isAdmin: Boolean, listener: OnToastListener) {
        if (userId != MyApplication.getUserId_2() && !isAdmin) {
            listener.onToast("只能删除自己的动态")
            return
        }
        CommonWindow(activity).setButtonText("删除")
            .setButtonClickListener { listener.onTo(TYPE_OTHER, "") }
            .show(activity.window.decorView)
    }
}
