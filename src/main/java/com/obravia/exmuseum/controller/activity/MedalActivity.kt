/*
 * Lists a user's medals grouped by type and lets the owner choose which one to wear. open() starts
 * the screen only for a user with an id. onCreate reads that id, sets the title according to
 * whether it is the current user's, and loads the medals. showMedals rebuilds the whole layout
 * from the result, with one inflated section per type and one view per medal. A tap either offers
 * to wear the medal or shows MedalDialog; a successful wear reloads the list and posts a
 * UserInfoResult event.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.dialog.CommonDialog
import com.obravia.exmuseum.controller.dialog.MedalDialog
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.User
import com.obravia.exmuseum.model.result.MedalData
import com.obravia.exmuseum.model.result.MedalResult
import com.obravia.exmuseum.model.result.UserInfoResult
import com.obravia.exmuseum.model.ui.UIMedal
import com.obravia.exmuseum.util.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * 徽章墙: 按分类列出某个用户的全部徽章, 没获得的置灰. 点徽章看说明; 自己已获得的徽章可以佩戴.
 */
class MedalActivity : BaseActivity() {

    companion object {
        private const val EXTRA_USER_ID = "extra_user_id"

        @JvmStatic
        fun open(context: Context, user: User?) {
            // A null user or a null user_id starts nothing.
            val userId = user?.user_id ?: return
            context.startActivity(Intent(context, MedalActivity::class.java).putExtra(EXTRA_USER_ID, userId))
        }
    }

    private var userId = ""
    /**
     * Computed on each access by comparing with the logged-in user's id.
     */
    private val isMine: Boolean
        get() = userId == MyApplication.getUserId_2()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_medal)
        // A missing extra leaves userId empty, and the request below is still sent with it.
        userId = intent.getStringExtra(EXTRA_USER_ID) ?: ""
        getViewById<NewCommonToolBar>(R.id.toolBar).setTitle(if (isMine) "我的徽章" else "TA的徽章")
            .setShowRightVisibility(View.GONE)
        loadData()
    }

    private fun loadData() {
        showLoading()
        HttpDataHelper.autoRequsetGet(URLConfig.medals(userId), null, MedalResult::class.java,
            object : HttpDataHelper.OnAutoRequestListener<MedalResult> {
                override fun onRequestSuccess(result: MedalResult?, response: Response?) {
                    hideLoading()
                    if (result != null) showMedals(result)
                }

                override fun onRequestFailure(response: Response?) {
                    hideLoading()
                    ToastUtils.show(this@MedalActivity, response?.desc)
                }
            })
    }

    private fun showMedals(result: MedalResult) {
        getViewById<TextView>(R.id.tvCount).text = "已获得${result.my_medals_cnt}枚徽章"
        val llContent = getViewById<LinearLayout>(R.id.llContent)
        // The layout is cleared first, so the reload after wearing a medal replaces the sections
        // instead of adding a second set.
        llContent.removeAllViews()
        result.medals_by_type?.forEach { type ->
            val typeView = layoutInflater.inflate(R.layout.layout_medal_type, llContent, false)
            val list: List<MedalData> = type.medal_list ?: emptyList()
            // The header shows the possessed count over the number of medals listed for the type;
            // possess_cnt 3 with 8 medals gives "name 3/8", and a null list counts as 0.
            typeView.findViewById<TextView>(R.id.tvName)!!.text = "${type.medal_type?.name ?: ""} ${type.possess_cnt}/${list.size}"
            val flMedal = typeView.findViewById<ViewGroup>(R.id.flMedal)!!
            list.forEach { flMedal.addView(medalView(it, flMedal)) }
            llContent.addView(typeView)
        }
    }

    private fun medalView(data: MedalData, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.layout_medal_item, parent, false)
        val ivBadge = view.findViewById<SimpleDraweeView>(R.id.ivBadge)!!
        // Without an image URL the badge keeps whatever the inflated layout shows.
        data.medal?.img_url?.let { ivBadge.setImageURI(it) }
        // 未获得的徽章置灰
        ivBadge.alpha = if (data.possess) 1f else 0.3f
        view.findViewById<TextView>(R.id.tvName)!!.text = data.medal?.name ?: ""
        view.setOnClickListener { clickMedal(data) }
        return view
    }

    private fun clickMedal(data: MedalData) {
        val medal = data.medal ?: return
        // Wearing is offered only for the current user's own possessed medal that is not already
        // worn; every other case opens the read-only MedalDialog.
        if (isMine && data.possess && !data.is_cur) {
            CommonDialog(this).setDialogTitle(medal.name ?: "").setContent(medal.desc ?: "")
                .setConfirmText("佩戴").setCanelText("关闭")
                .setOnConfirmListener { adorn(medal.id ?: "") }
                .show()
        } else {
            // A worn medal gets the adorn status and anything else the lock status. Possession is
            // passed separately, so another user's owned medal shows the lock status with
            // isPossess true.
            val uiMedal = UIMedal(if (data.is_cur) UIMedal.STATUS_ADORN else UIMedal.STATUS_LOCK)
            uiMedal.medal = medal
            uiMedal.isPossess = data.possess
            MedalDialog(this, uiMedal).show()
        }
    }

    /**
     * 佩戴徽章: 成功后重新加载, 并让"我的"页刷新徽章
     */
    private fun adorn(medalId: String) {
        showLoading()
        // A null medal id is sent as an empty string.
        HttpDataHelper.requsetPost(URLConfig.updateMedal(userId, medalId), null, object : HttpDataHelper.OnRequestListener {
            override fun onRequestFinish(response: Response?) {
                hideLoading()
                ToastUtils.show(this@MedalActivity, response?.desc)
                // After a failure nothing is reloaded; only the toast with the response's
                // description is shown.
                if (response?.isSuccessful == true) {
                    loadData()
                    EventBus.getDefault().post(UserInfoResult())
                }
            }
        })
    }
}
