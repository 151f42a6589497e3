/*
 * Keeps one shared playback queue of media metadata and answers neighbour lookups by media id,
 * giving an empty string whenever no neighbour exists. updateQueue replaces the whole queue, and
 * each lookup first finds the index and then reads the adjacent entry. A single registered
 * supplier provides the buffered length.
 */
package com.dravazo.feature.audio.media

import android.support.v4.media.MediaMetadataCompat

object AudioSource {

    private val audioQueue: MutableList<MediaMetadataCompat> = mutableListOf()

    /**
     * Clears and refills the same list, so a list obtained earlier from queue shows the new
     * contents.
     */
    fun updateQueue(queue: List<MediaMetadataCompat>) {
        audioQueue.clear()
        audioQueue.addAll(queue)
    }

    val queue: List<MediaMetadataCompat>
        get() = audioQueue

    fun findIndexById(curId: String): Int {
        var curIndex = -1
        // The loop scans the whole list without stopping, so a duplicate id yields its last index;
        // entries without an id count as "".
        queue.forEachIndexed { index, mediaMetadataCompat ->
            val id = mediaMetadataCompat.getString(
                MediaMetadataCompat.METADATA_KEY_MEDIA_ID
            ) ?: ""
            if (id == curId) {
                curIndex = index
            }
        }
        return curIndex
    }

    fun getNextId(curId: String): String {
        val index = findIndexById(curId)
        if (index < 0) return ""
        // With ids [a, b, c], getNextId("c") finds index 2 and returns "" because 3 is not below
        // the size 3.
        if (index + 1 < queue.size) {
            return queue[index + 1].getString(
                MediaMetadataCompat.METADATA_KEY_MEDIA_ID
            ) ?: ""
        }
        return ""
    }

    fun getPreId(curId: String): String {
        val index = findIndexById(curId)
        if (index < 0) return ""
        if (index - 1 >= 0) {
            return queue[index - 1].getString(
                MediaMetadataCompat.METADATA_KEY_MEDIA_ID
            ) ?: ""
        }
        return ""
    }

    /**
     * Returns 0 until a supplier has been registered.
     */
    fun getCurBufferedLength(): Long = if (receiver != null) {
        receiver?.invoke() ?: 0
    } else {
        0
    }

    /**
     * Each call replaces the previous supplier.
     */
    fun registerBufferedReceiver(receiver: () -> Long) {
        this.receiver = receiver
    }

    private var receiver: (() -> Long)? = null
}
