/*
 * RadioManager is a singleton that plays audio by connecting a MediaBrowserCompat to AudioService
 * and building a MediaControllerCompat from its session token. startPlayForAuthor stores the
 * requested item in delayRadio and fetches the author's audio queue. startPlay then either
 * connects lazily or, once connected, sends playFromMediaId and starts a one-second Timer. Each
 * tick pushes the position to progress listeners, pauses and rewinds near the end, and reports the
 * position to the server. The single mediaCallback forwards controller events to registered
 * callbacks and posts EventRadio on EventBus.
 */
package com.obravia.exmuseum.audio

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.dravazo.feature.audio.media.AudioService
import com.dravazo.feature.audio.media.AudioSource
import com.imuxuan.floatingview.FloatingView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.ext.toMedia
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.event.EventRadio
import com.obravia.exmuseum.model.result.AuthorAllAudioResult
import com.obravia.exmuseum.model.result.RadioDetailResult
import com.obravia.exmuseum.model.result.RadioModel
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.floor
import org.greenrobot.eventbus.EventBus

object RadioManager {
    /**
     * Callbacks that mediaCallback forwards to; removing the last one disconnects the browser.
     */
    internal var mediaCallbackList = mutableListOf<MediaControllerCompat.Callback>()
    private var isPlaying: Boolean = false
    internal var mController: MediaControllerCompat? = null
    internal var mBrowser: MediaBrowserCompat? = null
    /**
     * Pending item to play; startPlay returns early while it is null and clears it once
     * playFromMediaId has been sent.
     */
    private var delayRadio: RadioModel? = null
    /**
     * Stays -1 until onMetadataChanged copies METADATA_KEY_DURATION into it.
     */
    var curDuration: Long = -1
    private var timer: Timer? = null
    /**
     * A copy-on-write list lets the Timer thread iterate while other threads add or remove
     * listeners.
     */
    internal var progressListener: MutableList<(position: Long) -> Unit> = CopyOnWriteArrayList()

    fun addProgressListener(listener: (position: Long) -> Unit) {
        // contains compares lambda instances, so the same instance must later be passed to
        // removeProgressListener.
        if (!progressListener.contains(listener)) {
            progressListener.add(listener)
        }
    }

    fun removeProgressListener(listener: (position: Long) -> Unit) {
        progressListener.remove(listener)
    }

    /**
     * With a controller, only STATE_PLAYING counts, so buffering reads as not playing here, unlike
     * curPlaying.
     */
    fun isPlaying() = if (mController == null) isPlaying else mController?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING

    /**
     * Returns 0, the value of PlaybackStateCompat.STATE_NONE, when there is no controller or no
     * state.
     */
    fun getPlaybackState() = mController?.playbackState?.state ?: 0

    private fun initMediaSession() {
        val applicationContext: Context = MyApplication.getInstance().applicationContext
        // Connection is asynchronous; the controller exists only after onConnected runs.
        mBrowser = MediaBrowserCompat(applicationContext, ComponentName(applicationContext, AudioService::class.java), object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() {
                if (mBrowser != null) {
                    // Detaches mediaCallback from any earlier controller so a reconnect does not
                    // register it twice.
                    mController?.unregisterCallback(mediaCallback)
                    mController = MediaControllerCompat(applicationContext, mBrowser!!.sessionToken)
                    mController!!.registerCallback(mediaCallback)
                    // Second pass through startPlay: browser and controller now exist, so it
                    // reaches the playback branch.
                    startPlay()
                }
            }

            override fun onConnectionSuspended() {

            }

            override fun onConnectionFailed() {

            }
        }, null)
        mBrowser?.connect()
    }

    internal fun startPlay() {
        if (delayRadio == null) return
        if (mBrowser == null || mController == null) {
            initMediaSession()
        } else {
            // A browser disconnected by unRegisterCallback is reconnected here, and onConnected
            // calls startPlay again.
            if (mBrowser?.isConnected == false) {
                mBrowser!!.connect()
            } else {
                delayRadio?.infoId?.let { mController?.transportControls?.playFromMediaId(it, Bundle()) }
                delayRadio = null
                // Cancels any earlier ticker so only one Timer reports progress.
                timer?.cancel()
                timer?.purge()
                timer = Timer()
                // First tick after 1000 ms, then every 1000 ms, on the Timer's background thread.
                timer?.schedule(object : TimerTask() {
                    override fun run() {
                        val playbackState = mController?.playbackState
                        if (playbackState != null) {
                            progressListener.map {
                                it.invoke(playbackState.position)
                            }
                            val duration = mController?.metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0
                            // Catches the last second; e.g. duration 180000 and position 179200
                            // give 180200 >= 180000, so pause and seek to 0 run after 800 ms.
                            if (duration > 0 && playbackState.position + 1000 >= duration) {
                                // Posts to the main looper so the transport calls leave the Timer
                                // thread.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    mController?.transportControls?.pause()
                                    mController?.transportControls?.seekTo(0)
                                }, (duration - playbackState.position))
                            }
                            // Reports whole seconds, e.g. position 65800 ms becomes 65.
                            markPlayed(floor(playbackState.position / 1000.0).toInt())
                        }
                    }
                }, 1000, 1000)
            }
        }

    }

    /**
     * 播放进度上报
     */
    internal fun markPlayed(position: Int) {
        // The id comes from current metadata (empty string if none), and the response is ignored.
        HttpDataHelper.requsetRawPost(URLConfig.audioPlayled(curPlayingId()), hashMapOf("start_pos" to position), object : HttpDataHelper.OnRequestListener {
            override fun onRequestFinish(response: Response?) {

            }
        })
    }

    /** 悬浮播放器：第一次播放时建好，之后各界面 onStart 时挂上 */
    private var floatView: FloatAudioView? = null

    fun startPlayForAuthor(radioMode: RadioModel) {
        // The floating player is built once, on the first call, and reused afterwards.
        if (floatView == null) floatView = FloatAudioView(MyApplication.getInstance()).also { FloatingView.get().customView(it) }
        // Stored before the request so startPlay can find it once the queue arrives.
        delayRadio = radioMode
        HttpDataHelper.autoRequestGet(URLConfig.allAudio(radioMode.infoId), null, AuthorAllAudioResult::class.java, object : HttpDataHelper.OnAutoRequestListener<AuthorAllAudioResult> {
            override fun onRequestFailure(response: Response?) {
                response?.desc?.let { toast(it) }
            }

            override fun onRequestSuccess(obj: AuthorAllAudioResult?, response: Response?) {
                if (obj?.audio_list.isNullOrEmpty()) {
                    toast("无法获取歌单列表")
                } else {
                    // The queue is replaced before startPlay asks the controller for delayRadio's
                    // infoId.
                    AudioSource.updateQueue(obj?.audio_list?.toMedia() ?: mutableListOf())
                    startPlay()
                }
            }
        })
    }

    fun registerCallback(callBack: MediaControllerCompat.Callback) {
        if (!mediaCallbackList.contains(callBack)) {
            mediaCallbackList.add(callBack)
        }
        // Reconnects only an existing, disconnected browser; it never creates one.
        if (mBrowser != null && mBrowser?.isConnected == false) {
            mBrowser?.connect()
        }
    }

    fun unRegisterCallback(callBack: MediaControllerCompat.Callback) {
        mediaCallbackList.remove(callBack)
        // mBrowser and mController stay set after disconnect, so startPlay reconnects instead of
        // rebuilding.
        if (mediaCallbackList.isEmpty()) {
            mBrowser?.disconnect()
        }
    }

    fun togglePlayState() {
        if (isPlaying()) {
            mController?.transportControls?.pause()
        } else {
            mController?.transportControls?.play()
        }
    }

    fun pause() {
        mController?.transportControls?.pause()
    }

    /**
     * Clearing both references makes the next startPlay go through initMediaSession again.
     */
    fun closeAudio() {
        mController?.transportControls?.stop()
        mBrowser?.disconnect()
        mBrowser = null
        mController = null
        timer?.cancel()
        timer?.purge()
    }

    fun skipToNext() {
        mController?.transportControls?.skipToNext()
    }

    fun playFromMediaId(mediaId: String, extras: Bundle) {
        mController?.transportControls?.playFromMediaId(mediaId, extras)
    }

    fun skipToPrevious() {
        mController?.transportControls?.skipToPrevious()
    }

    fun seekTo(pos: Long) {
        mController?.transportControls?.seekTo(pos)
    }

    /**
     * Empty string when no metadata is loaded.
     */
    fun curPlayingId(): String = mController?.metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""

    fun controller() = mController

    /**
     * True only for the current id while it is playing or buffering.
     */
    fun curPlaying(id: String): Boolean {
        if (id == curPlayingId()) {
            if (mController?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) {
                return true
            }
            if (mController?.playbackState?.state == PlaybackStateCompat.STATE_BUFFERING) {
                return true
            }
            return false
        } else {
            return false
        }
    }

    /**
     * The only callback registered on the controller; it fans events out to mediaCallbackList.
     */
    internal val mediaCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            super.onPlaybackStateChanged(state)
            // Registered callbacks hear about the state change before the EventBus event is
            // posted.
            mediaCallbackList.map { it.onPlaybackStateChanged(state) }
            EventBus.getDefault().post(EventRadio(curPlayingId()))
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            super.onMetadataChanged(metadata)
            mediaCallbackList.map { it.onMetadataChanged(metadata) }
            if (metadata != null) {
                curDuration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
            }
            // Takes the media id from the new metadata, or an empty string when the metadata is
            // null.
            EventBus.getDefault().post(EventRadio(metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""))
        }
    }

    /**
     * 播客详情
     */
    fun loadCommentNum(radioId: String, function: (count: Int?) -> Unit) {
        // Failure reports 0, while success may pass null when audio or comment_cnt is missing.
        HttpDataHelper.autoRequestGet(
                URLConfig.radioDetail(radioId),
                null,
                RadioDetailResult::class.java,
                object : HttpDataHelper.OnAutoRequestListener<RadioDetailResult> {
                    override fun onRequestFailure(response: Response?) {
                        function.invoke(0)
                    }

                    override fun onRequestSuccess(obj: RadioDetailResult?, response: Response?) {
                        function.invoke(obj?.audio?.comment_cnt)
                    }
                })
    }
}
