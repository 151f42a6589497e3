/*
 * Wraps a nullable list of MyFav entries; with no argument, fav_list is null.
 */
package com.obravia.exmuseum.model.result

data class MyFavResult(val fav_list: List<MyFav>? = null)
