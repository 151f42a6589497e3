/*
 * Floating mini-player that wires its buttons to RadioManager and shows the cover, the play or
 * pause icon and a circular progress ring. A controller callback and a progress listener are
 * registered in onAttachedToWindow and removed in onDetachedFromWindow. While attached, they keep
 * the view in sync. The duration field is written from metadata and read by the progress listener
 * to compute percentages.
 */
package com.obravia.exmuseum.audio

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.dravazo.feature.audio.extensions.toUri
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.RadioDetailActivity
import com.obravia.exmuseum.ext.setSafeClickListener
import com.obravia.exmuseum.widget.CircleProgressBar
import com.imuxuan.floatingview.FloatingMagnetView
import com.imuxuan.floatingview.FloatingView
import skin.support.content.res.SkinCompatResources

class FloatAudioView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FloatingMagnetView(context, attributeSet, defStyleAttr) {

    /**
     * Stays at -1 until metadata arrives; the progress listener treats any non-positive value as
     * unknown and shows 0.
     */
    private var duration = -1L

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_float_audio, this, true)
        findViewById<FrameLayout>(R.id.flPlayStatus).setOnClickListener {
            RadioManager.togglePlayState()
        }
        findViewById<FrameLayout>(R.id.flClose).setOnClickListener {
            RadioManager.closeAudio()
            // Detaches the floating view from the activity the application reports as current.
            FloatingView.get().detach(MyApplication.getInstance().curActivity)
        }

        findViewById<CircleProgressBar>(R.id.circleProgressBar).setSafeClickListener {
            RadioDetailActivity.open(RadioManager.curPlayingId())
        }
    }

    private val callback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            super.onPlaybackStateChanged(state)
            updatePlayerState(state, context)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            super.onMetadataChanged(metadata)
            if (metadata != null) {
                duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
            }
            // The image is replaced only when the icon string converts to a non-null URI, so
            // missing artwork keeps the previous image.
            if (metadata?.let { it.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI).toUri() } != null) {
                findViewById<SimpleDraweeView>(R.id.imageView).setImageURI(
                    metadata?.let { it.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI).toUri() }
                )
            }
        }
    }

    fun updatePlayerState(state: PlaybackStateCompat?, context: Context) {
        // A null state or any state not listed leaves the icon unchanged; buffering shows pause
        // because playback is in progress.
        when (state?.state) {
            PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> {
                findViewById<ImageView>(R.id.ivPlayStatus).setImageDrawable(
                    SkinCompatResources.getDrawable(context, R.drawable.mini_player_pause)
                )
            }
            PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_ERROR -> {
                findViewById<ImageView>(R.id.ivPlayStatus).setImageDrawable(
                    SkinCompatResources.getDrawable(context, R.drawable.mini_player_play)
                )
            }
        }
    }

    /**
     * Kept in a field so that removal receives the same lambda instance that was added.
     */
    private val onProgressListener: (Long) -> Unit = { playingTime ->
        post {
            if (duration <= 0) {
                findViewById<CircleProgressBar>(R.id.circleProgressBar).setProgress(0)
            } else {
                // For example, 30000 of 120000 gives 25.
                var percent =  (playingTime.toFloat() / duration.toFloat() * 100).toInt()
                // Positions that round to 0, such as 500 of 120000, still show 1 so a started
                // track has a visible ring.
                if (percent <= 0) percent = 1
                findViewById<CircleProgressBar>(R.id.circleProgressBar).setProgress(percent)
            }
        }
    }

    fun setImageUrl(imgUrl: String) {
        findViewById<SimpleDraweeView>(R.id.imageView).setImageURI(imgUrl)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        RadioManager.registerCallback(callback)
        RadioManager.addProgressListener(onProgressListener)
        // Reads the controller's current metadata and state at once, so the view does not wait for
        // the next callback.
        val controller = RadioManager.controller()
        val metadata = controller?.metadata
        if (metadata != null) {
            findViewById<SimpleDraweeView>(R.id.imageView).setImageURI(
                metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI).toUri()
            )
            duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
        }
        RadioManager.controller()?.playbackState?.let { updatePlayerState(it, context) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RadioManager.removeProgressListener(onProgressListener)
        RadioManager.unRegisterCallback(callback)
    }
}
