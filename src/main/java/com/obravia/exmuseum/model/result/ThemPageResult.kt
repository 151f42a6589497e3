/*
 * Holds a page of IThemListModel items in a reassignable var list.
 */
package com.obravia.exmuseum.model.result

data class ThemPageResult(var datas: List<IThemListModel>)
