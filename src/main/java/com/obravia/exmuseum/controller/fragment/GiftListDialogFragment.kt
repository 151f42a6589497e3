/*
 * A bottom sheet that lists received gifts and loads them page by page from the given url.
 * onActivityCreated starts the first request, builds the adapter and wires the send button, which
 * closes the sheet and then runs showSendDialog. loadGiftList keeps at most one request in flight
 * through the shared call field. That field is cleared after a failure or after a page with items,
 * and it is cancelled in onDestroyView. The first page replaces the list, updates the count label
 * and attaches the load-more listener, while later pages append.
 */
package com.obravia.exmuseum.controller.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obravia.exmuseum.R
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.result.GiftListResult

import kotlinx.android.synthetic.main.dialog_gift_list.*

class GiftListDialogFragment(private val url: String, private val count: Int, private val showSendDialog: () -> Unit) : BottomSheetDialogFragment() {

    /** For the system alone, when it re-creates a shown sheet; that sheet closes (see onCreate). */
    constructor() : this("", 0, {})

    // Null until onActivityCreated creates it.
    private var adapter: GiftListAdapter? = null
    // Non-null while a request is pending. loadGiftList starts nothing new during that time, so
    // repeated load-more triggers cannot fetch the same page twice.
    private var call : okhttp3.Call? = null


    override fun onStart() {
        super.onStart()
        val dialog = dialog as BottomSheetDialog
        // Clears the sheet container's default background so that only the inflated layout's
        // background shows.
        dialog.window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val bottomSheet = dialog.delegate.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
        bottomSheet?.let {
            val layoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
            // Height and peek height are given the same value, so the sheet opens showing its
            // whole height.
            layoutParams.height = getPeekHeight()
            bottomSheet.layoutParams = layoutParams
            BottomSheetBehavior.from(bottomSheet).peekHeight = getPeekHeight()
        }
    }

    // Four fifths of the screen height
    private fun getPeekHeight(): Int {
        val displayMetrics = resources.displayMetrics
        val peekHeight = displayMetrics.heightPixels
        // For example, a 2000 px screen gives 2000 - 400 = 1600. Integer division drops
        // remainders, so 2001 px gives 2001 - 400 = 1601.
        return peekHeight - peekHeight / 5
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created sheet has lost its url and callback, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // setStyle has to run before the dialog is created, and that happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.TransBottomSheetDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog already exists here, because DialogFragment creates it before inflating the
        // view. These flags let the window draw behind a transparent status bar.
        dialog!!.window!!.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                statusBarColor = Color.TRANSPARENT
            }
        }
        return inflater.inflate(R.layout.dialog_gift_list, container, false)
    }




    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        progressBar.visibility = View.VISIBLE
        // The first-page request reads no adapter data, so it can start before the adapter is
        // created.
        loadGiftList(false)
        // Shows the count passed in until a first page replaces it with gift_cnt.
        tvGiftNum.text = "${count}个礼物"
        adapter = GiftListAdapter(requireActivity(), ArrayList())
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        ivSend.setOnClickListener {
            // The sheet is dismissed before the callback runs, so the send dialog is not shown on
            // top of it.
            dismiss()
            showSendDialog()
        }
    }

    private fun loadGiftList(isLoadMore: Boolean) {
        // A cancelled request counts as finished, so a new one may start.
        if (call==null||call!!.isCanceled) {
            val params = HashMap<String, String>().apply {
                if (isLoadMore) {
                    // The anchor is the id of the last loaded gift. If there is no adapter or no
                    // item, an empty string is sent instead.
                    put("before", adapter?.lastObj?.id ?: "")
                }
            }
            call = HttpDataHelper.autoRequestGet(url, params, GiftListResult::class.java, object : HttpDataHelper.OnAutoRequestListener<GiftListResult> {
                override fun onRequestFailure(response: Response?) {
                    progressBar.visibility = View.GONE
                    // A failed load-more keeps the current list, and only a failed first page
                    // shows the empty view.
                    if (!isLoadMore) {
                        showEmptyView()
                    }
                    call = null
                }

                override fun onRequestSuccess(obj: GiftListResult?, response: Response?) {
                    progressBar.visibility = View.GONE
                    // An empty load-more page takes the else branch. It appends nothing, refreshes
                    // the list and clears call.
                    if (obj?.gifts.isNullOrEmpty() && !isLoadMore) {
                       showEmptyView()
                    } else {
                        empty.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                        if (!isLoadMore) {
                            tvGiftNum.text = "${obj?.gift_cnt ?: 0}个礼物"
                            // A first page discards any earlier data, and the load-more listener
                            // is attached only once that page has items.
                            adapter?.datas =ArrayList()
                            recyclerView.setOnLoadMoreListener {
                                loadGiftList(true)
                            }
                        }
                        adapter?.datas?.addAll(obj?.gifts ?: emptyList())
                        adapter?.notifyDataSetChanged()
                        call=null
                    }
                }
            })
        }


    }

    override fun onDestroyView() {
        // Cancels any pending request, since the views its callbacks update are being destroyed.
        call?.cancel()
        call = null
        super.onDestroyView()
    }

    private fun showEmptyView() {
        empty.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

}
