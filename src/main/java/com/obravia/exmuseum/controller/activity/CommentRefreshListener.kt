/*
 * Connects a RefreshLayout to the comment list: each pull-to-refresh gesture makes the
 * CommentLoader reload.
 */
package com.obravia.exmuseum.controller.activity

import com.obravia.exmuseum.controller.list.CommentLoader
import com.obravia.exmuseum.widget.RefreshLayout

class CommentRefreshListener(private val loader: CommentLoader) : RefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        loader.refresh()
    }
}
