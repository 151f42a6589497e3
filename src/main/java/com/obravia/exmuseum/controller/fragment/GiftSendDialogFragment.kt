/*
 * Shows a bottom sheet that loads a gift list from the server into a three-column grid, lets the
 * user pick one gift and then sends it by posting its id to sendUrl. A tap on an unselected cell
 * makes that gift the selection and redraws the old and new cells. A tap on the selected cell runs
 * sendGift, which checks the balance from AccountHelper and then asks for confirmation before
 * posting. On success the account info is refreshed and sendSuccess receives the gift's image URL;
 * the sheet closes after any reply. The pending list request is kept in call, which blocks a
 * second load and is cancelled when the view is destroyed.
 */
package com.obravia.exmuseum.controller.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager

import com.github.penfeizhou.animation.apng.APNGDrawable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.TaskManagerActivity
import com.obravia.exmuseum.controller.dialog.CommonDialog
import com.obravia.exmuseum.controller.dialog.WalletDialog
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.ext.drawable
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.result.Gift
import com.obravia.exmuseum.model.result.GiftResult
import com.obravia.exmuseum.util.AccountHelper
import com.obravia.exmuseum.util.DeviceUtils
import com.obravia.exmuseum.util.ImageCacheUtils
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder

import kotlinx.android.synthetic.main.adapter_gift_send.view.*

import okhttp3.Call

/**
 * sendUrl is the endpoint that receives the chosen gift_id. sendSuccess gets the sent gift's
 * img_url, or an empty string when the gift has none.
 */
@Suppress("DEPRECATION")
class GiftSendDialogFragment(val sendUrl: String, val sendSuccess: (String) -> Unit) : BottomSheetDialogFragment() {

    /** For the system alone, when it re-creates a shown sheet; that sheet closes (see onCreate). */
    constructor() : this("", {})

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog exists by now because a showing DialogFragment builds it before inflating the
        // view. The window is laid out behind a transparent status bar while still drawing system
        // bar backgrounds.
        dialog!!.window!!.run {
            this.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            this.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.statusBarColor = Color.TRANSPARENT
            }
        }
        return inflater.inflate(R.layout.dialog_gift_send, container, false)
    }

    /**
     * adapter is created in onActivityCreated. call is non-null while a list request may be
     * pending. curSelect is the highlighted gift, matched by equality in the view holder.
     */
    private var adapter: GiftSendListAdapter? = null
    private var call: Call? = null
    private var curSelect: Gift? = null

    private fun loadGiftList() {
        // A live, uncancelled request means a load is already in flight, so a second one is
        // skipped.
        if (call != null && !call!!.isCanceled) {
            return
        }
        call = HttpDataHelper.autoRequestGet(URLConfig.fullListNew, null, GiftResult::class.java, object : HttpDataHelper.OnAutoRequestListener<GiftResult> {
            override fun onRequestFailure(response: Response?) {
                // A null view means the sheet's view was destroyed before the reply arrived, so
                // there is nothing to update.
                if (view == null) return
                view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                showEmptyView()
                call = null
            }
            override fun onRequestSuccess(obj: GiftResult?, response: Response) {
                if (view == null) return
                view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                if (obj?.gift_list.isNullOrEmpty()) {
                    showEmptyView()
                } else {
                    view!!.findViewById<FrameLayout>(R.id.empty).visibility = View.GONE
                    view!!.findViewById<ExRecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                    // Gifts are appended to the adapter's list, and the whole grid is redrawn
                    // once.
                    adapter?.datas?.addAll(obj?.gift_list ?: listOf())
                    adapter?.notifyDataSetChanged()
                    call = null
                }
            }
        })
    }

    /**
     * This needs a live view; both callers return early when view is null.
     */
    private fun showEmptyView() {
        view!!.findViewById<FrameLayout>(R.id.empty).visibility = View.VISIBLE
        view!!.findViewById<ExRecyclerView>(R.id.recyclerView).visibility = View.GONE
    }

    override fun onDestroyView() {
        // Cancelling and clearing call lets a later view start a fresh load instead of being
        // blocked by the guard in loadGiftList.
        call?.cancel()
        call = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created sheet has lost its send url and callback, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.TransBottomSheetDialogStyle)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The spinner stays visible until either list callback hides it.
        view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        loadGiftList()
        val context = requireActivity()
        adapter = GiftSendListAdapter(context, mutableListOf())
        view!!.findViewById<ExRecyclerView>(R.id.recyclerView).let {
            // Three columns match the divide-by-three in the adapter's itemSize.
            it.layoutManager = GridLayoutManager(this@GiftSendDialogFragment.context, 3)
            it.adapter = adapter
        }
        // A null info shows a balance of 0.
        AccountHelper.info { info ->
            view!!.findViewById<TextView>(R.id.tvAccountNum).text = "${info?.balance_pool ?: 0}"
        }

        view!!.findViewById<LinearLayout>(R.id.llTaskManager).setOnClickListener {
            val intent = Intent(requireActivity(), TaskManagerActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * The sheet takes three quarters of the screen height. For example, on a 2000 px screen: 2000
     * - 2000/4 = 1500.
     */
    private fun getPeekHeight(): Int {
        val height = resources.displayMetrics.heightPixels
        return height - height / 4
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as BottomSheetDialog
        // Clearing the material sheet's own background lets the layout's shape and corners show
        // through.
        dialog.window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val bottomSheet = dialog.delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val layoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
            // Setting the layout height and the peek height to the same value makes the sheet open
            // fully at that height instead of at the default peek.
            layoutParams.height = getPeekHeight()
            bottomSheet.layoutParams = layoutParams
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = getPeekHeight()
        }
    }

    private fun sendGift() {
        // Nothing happens when no gift is selected.
        curSelect?.let { select ->
            AccountHelper.info { info ->
                if ((info?.balance_pool ?: 0) < select.value) {
                    showWalletDialog()
                } else {
                    CommonDialog(requireActivity()).setDialogTitle("给TA礼物").setContent("确定送${select.name}给TA吗?").setOnConfirmListener {
                        // The loading indicator lives on the current activity, not on the sheet.
                        // It is hidden on every reply in onRequestFinish.
                        MyApplication.getInstance().curActivity?.showLoading()
                        HttpDataHelper.requsetPost(sendUrl, hashMapOf("gift_id" to select.id), object : HttpDataHelper.OnRequestListener {
                            override fun onRequestFinish(response: Response) {
                                MyApplication.getInstance().curActivity?.hideLoading()
                                if (response.isSuccessful) {
                                    AccountHelper.updateInfo()
                                    sendSuccess(select.img_url?:"")
                                }
                                // The sheet closes and the server's desc is toasted whether or not
                                // the send succeeded; only a success refreshes the account and
                                // calls sendSuccess.
                                dismissAllowingStateLoss()
                                response.desc.toast()
                            }
                        })
                    }.show()
                }
            }
        }
    }

    private fun showWalletDialog() {
        val context = requireActivity()
        WalletDialog(context).show()
    }

    /**
     * Binds Gift items into square grid cells and reads the enclosing fragment's curSelect to
     * choose each cell's look.
     */
    inner class GiftSendListAdapter(context: Context, data: MutableList<Gift>) : ExRecyclerView.ExRecyclerAdapter<Gift>(context, data) {

        /**
         * Each cell's side is the window width minus six w_15 spacings, split over three columns.
         * For example, with a width of 1080 and w_15 = 45: (1080 - 270) / 3 = 270.
         */
        private val itemSize = (DeviceUtils.getWindowWidth(context) - R.dimen.w_15.dimen() * 6) / 3

        override fun getViewLayout(viewType: Int): Int {
            return R.layout.adapter_gift_send
        }
        override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<Gift> {
            return IViewHolder(itemView!!)
        }

        inner class IViewHolder(itemView: View) : KIViewHolder<Gift>(itemView) {
            @SuppressLint("SetTextI18n")
            override fun initViewData(t: Gift?, index: Int) {
                t?.let {
                    containerView.tvName.text = it.name
                    containerView.tvValue.text = "${it.value}红豆"
                    val layoutParams = containerView.flBackground.layoutParams
                    layoutParams.width = itemSize
                    layoutParams.height = itemSize
                    // The selected cell shows the send label, the selection background and an
                    // animated APNG; the other cells show a static image.
                    val isCurSelect = it == curSelect

                    containerView.tvSend.visibility = if (isCurSelect) View.VISIBLE else View.GONE
                    containerView.selectBg.visibility = if (isCurSelect) View.VISIBLE else View.GONE

                    // The tag records which URL this holder is waiting for. The download callback
                    // checks it, so a holder rebound to another gift before the file arrives does
                    // not show a stale animation.
                    containerView.ivApng.tag = null
                    if (isCurSelect) {
                        containerView.flBackground.background = R.drawable.bg_circle_ex_main_empyt.drawable()
                        containerView.ivApng.tag = it.img_url
                        ImageCacheUtils.downloadImage(it.img_url?:"") { file ->
                            if (file != null) {
                                if (containerView.ivApng.tag == it.img_url) {
                                    containerView.sdvImage.visibility = View.GONE
                                    containerView.ivApng.visibility = View.VISIBLE
                                    val drawable = APNGDrawable.fromFile(file.absolutePath)
                                    containerView.ivApng.setImageDrawable(drawable)
                                    drawable.start()
                                    //设置循环播放次数
                                    drawable.setLoopLimit(0)
                                }
                            }
                        }
                    } else {
                        // The unselected look resets every view the selected branch changed,
                        // because holders are reused across cells.
                        containerView.flBackground.background = R.drawable.bg_circle_f4f4f4.drawable()
                        containerView.sdvImage.visibility = View.VISIBLE
                        containerView.ivApng.visibility = View.GONE
                        // A null or empty URL clears the image view.
                        if (!it.img_url.isNullOrEmpty()) {
                            containerView.sdvImage.setImageURI(it.img_url)
                        } else {
                            containerView.sdvImage.setImageURI(null as String?)
                        }
                    }
                    // -1 means the gift has no tip icon. The previous icon is cleared in that
                    // case.
                    if (it.iconResource != -1) {
                        containerView.icIconTip.setImageResource(it.iconResource)
                    } else {
                        containerView.icIconTip.setImageDrawable(null)
                    }
                    // The listener captures this bind's gift and index; each rebind installs a
                    // fresh one.
                    itemView.setOnClickListener { _ ->
                        if (curSelect == it) {
                            sendGift()
                        } else {
                            curSelect?.let { s ->
                                val selectIndex = datas.indexOf(s)
                                if (selectIndex >= 0) {
                                    notifyItemChanged(selectIndex)
                                }
                            }
                            // notifyItemChanged only schedules a rebind for the next layout pass,
                            // so curSelect is already updated when both cells redraw.
                            notifyItemChanged(index)
                            curSelect = it
                        }
                    }
                }
            }
        }
    }

}
