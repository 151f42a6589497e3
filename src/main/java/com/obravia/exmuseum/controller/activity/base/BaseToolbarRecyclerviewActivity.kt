/*
 * Delegates list behaviour to a RecyclerViewDelegate just as the plain list base does, but builds
 * on ToolbarActivity and binds the toolbar by the commonToolBar id. The delegate is nullable.
 * Before onCreate creates it, the Unit-returning calls do nothing and getResult returns null,
 * while adapter and getRecyclerView use !! and throw a NullPointerException.
 */
package com.obravia.exmuseum.controller.activity.base

import android.os.Bundle
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.ToolbarActivity
import com.obravia.exmuseum.controller.list.IRecyclerView
import com.obravia.exmuseum.controller.list.RecyclerViewDelegate
import com.obravia.exmuseum.controller.toolbar.BaseToolbar
import com.obravia.exmuseum.widget.ExRecyclerView

abstract class BaseToolbarRecyclerviewActivity<Model, Result, T : BaseToolbar<*>> : ToolbarActivity<T>(), IRecyclerView<Model, Result> {
    private var delegate: RecyclerViewDelegate<Model, Result>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate = RecyclerViewDelegate(this)
        delegate?.onCreate(layoutInflater.inflate(generateLayout(), null))
        // The delegate was assigned two lines above, so this !! cannot fail.
        setContentView(delegate!!.contentView)
    }

    /**
     * The lookup searches the content view, so the layout from generateLayout needs a view with id
     * commonToolBar of type T.
     */
    override fun bindToolbar(): T = findViewById(R.id.commonToolBar)

    override fun initRecycleView() {
        delegate?.initRecycleView()
    }

    override fun startLoad(isShowLoading: Boolean?) {
        delegate?.startLoad(isShowLoading)
    }

    override fun loadData(isloadMore: Boolean) {
        delegate?.loadData(isloadMore)
    }

    override fun loadFinish(obj: Result, isloadMore: Boolean) {
        delegate?.loadFinish(obj, isloadMore)
    }

    override val adapter: ExRecyclerView.ExRecyclerAdapter<Model> get() = delegate!!.adapter

    override fun getRecyclerView(): ExRecyclerView = delegate!!.exRecyclerView

    override fun getResult(): Result? = delegate?.result
}
