/*
 * Loads one native express ad into a container view and splices ad placeholders into list data.
 * updateBanner creates the ad loader with a listener, sets a muted autoplay video option and then
 * starts the load. Results therefore arrive later through the listener, not as a return value.
 * When the load succeeds, the listener takes the first returned view, adds an empty media listener
 * if the bound data is video, renders the view and attaches it to the container; the other
 * callbacks only log. buildAdList works only on lists and shares no state with the ad code.
 */
package com.obravia.exmuseum.util

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError

private const val TAG = "NativeAdUtils"

object NativeAdUtils {
    /**
     * Returns at once. The default size fills the parent's width and wraps its content height. If
     * the parent already holds a child, a later call still loads and renders an ad but does not
     * attach it.
     */
    @JvmStatic
    fun updateBanner(
        adId: String,
        context: Context,
        adParentView: ViewGroup,
        adSize: ADSize = ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    ) {
        val nativeExpressAD = NativeExpressAD(context, adSize, adId, object : NativeExpressAD.NativeExpressADListener {

            override fun onADLoaded(nativeExpressADViewList: List<NativeExpressADView>) {
                // An empty list is ignored without any log, and only the first view is used even
                // if more arrive.
                if (nativeExpressADViewList.isNotEmpty()) {
                    val nativeExpressADView = nativeExpressADViewList[0]
                    if (nativeExpressADView.boundData.adPatternType == 2) { // 视频广告时设置媒体监听
                        nativeExpressADView.setMediaListener(object : NativeExpressMediaListener {
                            override fun onVideoInit(nativeExpressADView: NativeExpressADView) {
                            }

                            override fun onVideoLoading(nativeExpressADView: NativeExpressADView) {
                            }

                            override fun onVideoReady(nativeExpressADView: NativeExpressADView, p1: Long) {
                            }

                            override fun onVideoStart(nativeExpressADView: NativeExpressADView) {
                            }

                            override fun onVideoPause(nativeExpressADView: NativeExpressADView) {
                            }

                            override fun onVideoComplete(nativeExpressADView: NativeExpressADView) {
                            }

                            override fun onVideoError(nativeExpressADView: NativeExpressADView, p1: AdError) {
                            }

                            override fun onVideoPageOpen(nativeExpressADView: NativeExpressADView) {
                            }

                            override fun onVideoPageClose(nativeExpressADView: NativeExpressADView) {
                            }

                            override fun onVideoCached(nativeExpressADView: NativeExpressADView) {
                            }
                        })
                    }
                    nativeExpressADView.render()

                    // Only an empty container gets the view, so repeated calls never stack ads.
                    // The render call above runs either way.
                    if (adParentView.childCount <= 0) {
                        adParentView.addView(nativeExpressADView)
                    }
                }
            }

            override fun onRenderFail(nativeExpressADView: NativeExpressADView) {
                Log.e(TAG, "onRenderFail")
            }

            override fun onRenderSuccess(nativeExpressADView: NativeExpressADView) {
                Log.e(TAG, "onRenderSuccess")
            }

            override fun onADExposure(nativeExpressADView: NativeExpressADView) {
                Log.e(TAG, "onADExposure")
            }

            override fun onADClicked(nativeExpressADView: NativeExpressADView) {
                Log.e(TAG, "onADClicked")
            }

            override fun onADClosed(nativeExpressADView: NativeExpressADView) {
                Log.e(TAG, "onADClosed")
            }

            override fun onADLeftApplication(nativeExpressADView: NativeExpressADView) {
                Log.e(TAG, "onADLeftApplication")
            }

            override fun onNoAD(adError: AdError) {
                Log.e(TAG, "getErrorMsg = ${adError.errorMsg}")
            }
        })

        // This option is set before loadAD below, so it is in place when the request starts.
        val option = VideoOption.Builder()
            .setAutoPlayPolicy(1)
            .setAutoPlayMuted(true)  // 自动播放时为静音
            .build()

        nativeExpressAD.setVideoOption(option)
        nativeExpressAD.loadAD(1)
    }

    /**
     * Returns a new list and leaves originList unchanged. Ads go at indices 5, 11, 17 and so on of
     * the growing list, so each ad follows five content items, and createAdModel receives that
     * final index. For 12 items: insert at 5 (size 13), insert at 11 (size 14), then 17 is past
     * the end, so the ads sit at 5 and 11. The loop checks i < size, so no ad is ever appended at
     * the end: 5 items get no ad, and 6 items get one at index 5 followed by the sixth item.
     */
    @JvmStatic
    fun <T> buildAdList(originList : List<T>, createAdModel: (index: Int) -> T): List<T> {
        val newList = originList.toMutableList()
        // 每隔 6 个位置插入一个广告，列表长度随插入增长
        var i = 5
        while (i < newList.size) {
            newList.add(i, createAdModel(i))
            i += 6
        }
        return newList    }
}
