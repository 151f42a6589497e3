/*
 * Reacts to CommentLoader state changes. When loading finishes, it stops the refresh indicator. It
 * then shows emptyView as a header if the loader holds no items, or removes the header otherwise.
 */
package com.obravia.exmuseum.controller.activity

import android.view.View
import com.obravia.exmuseum.controller.list.CommentLoader
import com.obravia.exmuseum.controller.list.CommentState
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.RefreshLayout

class CommentStateListener(
  private val refreshLayout: RefreshLayout,
  private val loader: CommentLoader,
  private val exRecyclerView: ExRecyclerView,
  private val emptyView: View
) : ((CommentState) -> Unit) {

  override fun invoke(it: CommentState) {
    // Other states are ignored, so the refresh indicator keeps running and the header stays
    // unchanged until LoadingFinish arrives.
    if (it == CommentState.LoadingFinish) {
      refreshLayout.refreshComplete()
      if (loader.listSize() <= 0) {
        exRecyclerView.addHeaderView(emptyView)
      } else {
        exRecyclerView.removeHeaderView()
      }
    }
  }
}
