/*
 * Requests the next page of the post's fav log, reusing the views and adapter held by a
 * RequestFavCallback and passing isLoadMore as true.
 */
package com.obravia.exmuseum.controller.activity

import com.obravia.exmuseum.widget.ExRecyclerView

class FavLoadMoreListener(private val owner: RequestFavCallback) : ExRecyclerView.OnLoadMoreListener {

  override fun onLoadMore() {
    owner.activity.requestFav(owner.favLogAdapter, owner.exRecyclerView, owner.refreshLayout, owner.emptyView, true)
  }
}
