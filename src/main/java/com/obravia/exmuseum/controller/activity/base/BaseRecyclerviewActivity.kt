/*
 * Gives a plain activity list behaviour by forwarding the IRecyclerView members it overrides to a
 * RecyclerViewDelegate. onCreate builds the delegate, hands it the view inflated from
 * generateLayout() and then shows the delegate's contentView. Subclasses may override
 * generateLayout to replace the default layout.
 */
package com.obravia.exmuseum.controller.activity.base

import android.os.Bundle
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.BaseActivity
import com.obravia.exmuseum.controller.list.IRecyclerView
import com.obravia.exmuseum.controller.list.RecyclerViewDelegate
import com.obravia.exmuseum.widget.ExRecyclerView

abstract class BaseRecyclerviewActivity<Model, Result> : BaseActivity(), IRecyclerView<Model, Result> {
    /**
     * Being lateinit, any forwarded call made before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var delegate: RecyclerViewDelegate<Model, Result>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate = RecyclerViewDelegate(this)
        delegate.onCreate(layoutInflater.inflate(generateLayout(), null))
        setContentView(delegate.contentView)
    }

    override fun initRecycleView() = delegate.initRecycleView()

    override fun startLoad(isShowLoading: Boolean?) = delegate.startLoad(isShowLoading)

    override fun loadData(isloadMore: Boolean) = delegate.loadData(isloadMore)

    override fun loadFinish(obj: Result, isloadMore: Boolean) = delegate.loadFinish(obj, isloadMore)

    override val adapter: ExRecyclerView.ExRecyclerAdapter<Model> get() = delegate.adapter

    override fun getRecyclerView(): ExRecyclerView = delegate.exRecyclerView

    override fun getResult(): Result? = delegate.result

    override fun generateLayout(): Int {
        return R.layout.layout_recyclerview_base
    }
}
