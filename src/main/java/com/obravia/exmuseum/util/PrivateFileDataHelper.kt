/*
 * Fetches whole archive collections from paged endpoints by requesting page after page and merging
 * the pages into one result. Each recursive helper builds a cursor from the last item gathered so
 * far and issues a GET through HttpDataHelper. It then appends the new page to the accumulator and
 * recurses until a page comes back empty or null, and finally calls back once with everything
 * gathered. The first page's object becomes the accumulator and later pages are added to its list
 * in place, so the requests for one collection run strictly one after another. loadAllMyArticle
 * instead makes a single request without paging.
 */
package com.obravia.exmuseum.util

import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.MemoryList
import com.obravia.exmuseum.model.OldGoodResult
import com.obravia.exmuseum.model.PhotoList
import com.obravia.exmuseum.model.StoryList

object PrivateFileDataHelper {

    /**
     * A failed request reports null. When params holds ascending = "0", the article list is
     * replaced by a reversed copy before the callback. Any other value, or a null map, keeps the
     * server's order.
     */
    @JvmStatic
    fun loadAllMyArticle(archiveId: String, params: HashMap<String, String>?, callback: ((StoryList?) -> Unit)) {

        HttpDataHelper.autoRequestGet(URLConfig.articleListNoPaging(archiveId), params,
            StoryList::class.java, object : HttpDataHelper.OnAutoRequestListener<StoryList> {
                override fun onRequestFailure(response: Response?) {
                    callback.invoke(null)
                }

                override fun onRequestSuccess(obj: StoryList?, response: Response?) {
                    if (params?.get("ascending") == "0" && obj != null) {
                        obj.article_list = obj.article_list?.reversed()
                    }
                    callback.invoke(obj)
                }
            })
    }

    /**
     * The same params map is reused in every round, which changes the caller's map: the before key
     * is overwritten with the newest cursor each time.
     */
    private fun loadPage(archiveId: String, params: HashMap<String, String>, storyList: StoryList?, callback: ((StoryList?) -> Unit)) {
        if (!storyList?.article_list.isNullOrEmpty()) {
            // The cursor is the id of the last article gathered so far; a null id is sent as an
            // empty string.
            val before = storyList?.article_list?.lastOrNull()?.article_id
            params["before"] = before ?: ""
        }
        HttpDataHelper.autoRequestGet(URLConfig.articleList(archiveId), params,
            StoryList::class.java, object : HttpDataHelper.OnAutoRequestListener<StoryList> {
                override fun onRequestFailure(response: Response?) {
                    // A failure ends the walk with what has been gathered so far, which is null if
                    // the very first page fails.
                    callback.invoke(storyList)
                }

                override fun onRequestSuccess(obj: StoryList?, response: Response?) {
                    if (storyList != null) {
                        storyList.article_list?.addAll(obj?.article_list ?: listOf())
                    }
                    // In the first round storyList is null, so the page object itself becomes the
                    // accumulator for later rounds.
                    val newCollection = storyList ?: obj
                    // The walk stops on a null or empty page. With pages of 20, 20 and 0 items,
                    // this makes three requests and returns 40 items.
                    if (obj != null && !obj.article_list.isNullOrEmpty()) {
                        loadPage(archiveId, params, newCollection, callback)
                    } else {
                        callback.invoke(newCollection)
                    }
                }
            })
    }

    @JvmStatic
    fun allOldGoodList(archiveId: String, callback: (OldGoodResult?) -> Unit) {
        oldGoodRequest(archiveId, null, callback)
    }

    /**
     * Unlike loadPage, this builds a fresh params map each round, so the only value sent is the
     * before cursor, taken from the last item's id.
     */
    private fun oldGoodRequest(archiveId: String, oldGoodResult: OldGoodResult?, callback: (OldGoodResult?) -> Unit) {
        val params = HashMap<String, String>()
        if(!oldGoodResult?.item_list.isNullOrEmpty()) {
            val before = oldGoodResult?.item_list?.lastOrNull()?.id
            params["before"] = before ?: ""
        }

        HttpDataHelper.autoRequestGet(URLConfig.myOldGoodList(archiveId), params,
            OldGoodResult::class.java, object : HttpDataHelper.OnAutoRequestListener<OldGoodResult> {
                // Returns the partial result, which is null if the first page fails.
                override fun onRequestFailure(response: Response) {
                    callback.invoke(oldGoodResult)
                }

                override fun onRequestSuccess(obj: OldGoodResult?, response: Response) {
                    if (oldGoodResult != null) {
                        oldGoodResult.item_list?.addAll(obj?.item_list ?: listOf())
                    }
                    val newCollection = oldGoodResult ?: obj
                    if (obj != null && !obj.item_list.isNullOrEmpty()) {
                        oldGoodRequest(archiveId, newCollection, callback)
                    } else {
                        callback.invoke(newCollection)
                    }
                }
            })
    }

    @JvmStatic
    fun allPhotoList(archiveId: String, callback: (PhotoList?) -> Unit) {
        allPhotoRequest(archiveId, null, callback)
    }

    /**
     * Same walk as oldGoodRequest, but the cursor is sent under the since key instead of before.
     */
    private fun allPhotoRequest(archiveId: String, photoList: PhotoList?, callback: (PhotoList?) -> Unit) {
        val params = HashMap<String, String>()
        if (!photoList?.photo_list.isNullOrEmpty()) {
            val before = photoList?.photo_list?.lastOrNull()?.photo_id
            params["since"] = before ?: ""
        }

        HttpDataHelper.autoRequestGet(URLConfig.getAllPhotoUrl(archiveId), params,
            PhotoList::class.java, object : HttpDataHelper.OnAutoRequestListener<PhotoList> {
                override fun onRequestFailure(response: Response) {
                    callback.invoke(photoList)
                }

                // As with the other walks, a null photoList means this page's object becomes the
                // accumulator for later rounds.
                override fun onRequestSuccess(obj: PhotoList?, response: Response) {
                    if (photoList != null) {
                        photoList.photo_list?.addAll(obj?.photo_list ?: listOf())
                    }
                    val newCollection = photoList ?: obj
                    if (obj != null && !obj.photo_list.isNullOrEmpty()) {
                        allPhotoRequest(archiveId, newCollection, callback)
                    } else {
                        callback.invoke(newCollection)
                    }
                }
            })
    }

    @JvmStatic
    fun allMemoryList(archiveId: String, callback: (MemoryList?) -> Unit) {
        allMemoryRequest(archiveId, null, callback)
    }

    /**
     * Same walk over fragment_list, using the last fragment's id as the before cursor.
     */
    private fun allMemoryRequest(archiveId: String, memoryList: MemoryList?, callback: (MemoryList?) -> Unit) {
        val params = HashMap<String, String>()
        if (!memoryList?.fragment_list.isNullOrEmpty()) {
            val before = memoryList?.fragment_list?.lastOrNull()?.id
            params["before"] = before ?: ""
        }

        HttpDataHelper.autoRequestGet(URLConfig.getMomoryList(archiveId), params,
            MemoryList::class.java, object : HttpDataHelper.OnAutoRequestListener<MemoryList> {
                override fun onRequestFailure(response: Response) {
                    callback.invoke(memoryList)
                }

                override fun onRequestSuccess(obj: MemoryList?, response: Response) {
                    if (memoryList != null) {
                        memoryList.fragment_list?.addAll(obj?.fragment_list ?: listOf())
                    }
                    val newCollection = memoryList ?: obj
                    if (obj != null && !obj.fragment_list.isNullOrEmpty()) {
                        allMemoryRequest(archiveId, newCollection, callback)
                    } else {
                        callback.invoke(newCollection)
                    }
                }
            })
    }
}
