/*
 * Shows a list of goods fetched from the server. On creation it wires the back button to close the
 * screen, paints the toolbar with a gradient, sets up the list's layout manager and adapter, and
 * then sends one GET request. The loading indicator is hidden in both the success and failure
 * callbacks. Only a non-empty item list reaches the adapter.
 */
package com.obravia.exmuseum.controller.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.OldGoodResult
import com.obravia.exmuseum.util.ShapeUtils
import com.obravia.exmuseum.widget.IconFontView
import com.obravia.exmuseum.widget.SquareLayoutManager

/**
 * 我有好物
 */
class OldGoodWordActivity : BaseActivity() {

    private val adapter = OldGoodWordAdapter()
    /**
     * Kept as a field so the same manager instance is both attached to the view and configured in
     * initRecyclerView.
     */
    val layoutManager = SquareLayoutManager(6)

    override fun isFitStatusBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_old_good_word)
        findViewById<IconFontView>(R.id.tvBack).setOnClickListener {
            finish()
        }
        // Opaque white over four stops, fading to transparent at the bottom edge.
        findViewById<ConstraintLayout>(R.id.toolbar).background = ShapeUtils.getGradientShapeDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.TRANSPARENT), 0
        )
        // The recycler view gets its layout manager and adapter before the request starts, so data
        // set later by the callback has somewhere to render.
        initRecyclerView()
        loadOldGoodData()
    }

    private fun initRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = layoutManager
        layoutManager.setInitLayoutCenter(true)
        layoutManager.setAutoSelect(true)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun loadOldGoodData() {
        showLoading()
        HttpDataHelper.autoRequestGet(URLConfig.HOST + "api/newsfeed/explore/items/new/",
                null, OldGoodResult::class.java, object : HttpDataHelper.OnAutoRequestListener<OldGoodResult> {
            override fun onRequestSuccess(result: OldGoodResult?, response: Response?) {
                hideLoading()
                // A null result, a null item list or an empty list leaves the adapter untouched.
                // For example, a list of three items becomes six rows.
                result?.item_list?.let {
                    if (it.size > 0) {
                        // the list is shown twice over
                        adapter.setNewData(it + it)
                    }
                }
            }

            // A failure only dismisses the loading indicator, so the list keeps its current
            // contents, which are empty on first load.
            override fun onRequestFailure(response: Response) {
                hideLoading()
            }
        })
    }
}
