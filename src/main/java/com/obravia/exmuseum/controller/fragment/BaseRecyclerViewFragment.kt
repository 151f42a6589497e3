/*
 * Implements IRecyclerView by forwarding loading, adapter and view access to a
 * RecyclerViewDelegate built around the fragment itself. In onCreateView the delegate is created,
 * the generateLayout layout is inflated into rootView and the delegate binds to it, all before
 * BaseFragment's onCreateView runs. Loading dialogs are routed to the host activity.
 */
package com.obravia.exmuseum.controller.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.BaseActivity
import com.obravia.exmuseum.controller.list.IRecyclerView
import com.obravia.exmuseum.controller.list.RecyclerViewDelegate
import com.obravia.exmuseum.widget.ExRecyclerView

abstract class BaseRecyclerViewFragment<Model, Result> : BaseFragment<BaseActivity>(), IRecyclerView<Model, Result> {

    private lateinit var delegate: RecyclerViewDelegate<Model, Result>


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A fresh delegate is built on every onCreateView, so a re-created view never reuses old
        // bindings. Any member below that runs before this throws, because the field is lateinit.
        delegate = RecyclerViewDelegate(this)

        // Inflating with a null parent means the container's layout params are not applied to the
        // root view.
        rootView = layoutInflater.inflate(generateLayout(), null)
        delegate.onCreate(rootView)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * rootView is set before super.onCreateView, so BaseFragment skips its init(); the subclasses'
     * init() reads the fragment's view, so it runs here, once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Both methods return the same id, so a subclass that overrides generateLayout changes the
     * content layout too.
     */
    override fun getContentLayout() = generateLayout()

    override fun initRecycleView() {
        delegate.initRecycleView()
    }

    override fun startLoad(isShowLoading: Boolean?) {
        delegate.startLoad(isShowLoading)
    }

    override fun loadData(isloadMore: Boolean) {
        delegate.loadData(isloadMore)
    }

    override fun loadFinish(obj: Result, isloadMore: Boolean) {
        delegate.loadFinish(obj, isloadMore)
    }


    /**
     * This is read through on each access, so it always reflects the adapter the delegate
     * currently holds.
     */
    override val adapter: ExRecyclerView.ExRecyclerAdapter<Model> get() = delegate.adapter

    override fun getRecyclerView(): ExRecyclerView = delegate.exRecyclerView

    override fun getResult(): Result? = delegate.result

    override fun generateLayout() = R.layout.layout_recyclerview_base

    // The host activity shows and hides the loading dialog.
    override fun showLoading() { mActivity?.showLoading() }

    override fun hideLoading() { mActivity?.hideLoading() }
}
