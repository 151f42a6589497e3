/*
 * Maps RadioModel items to MediaMetadataCompat and toggles playback of one item through
 * RadioManager. togglePlay asks isCurPlaying, which matches the item by infoId. If the item is
 * playing, it pauses. Otherwise it attaches the FloatingView to the current activity when that
 * activity asks for one, then starts playback. In both cases it swaps the optional ImageView to
 * the matching play or pause icon.
 */
package com.obravia.exmuseum.ext

import android.support.v4.media.MediaMetadataCompat
import android.widget.ImageView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.audio.RadioManager
import com.obravia.exmuseum.model.result.RadioModel
import com.imuxuan.floatingview.FloatingView

fun RadioModel.toMedia(): MediaMetadataCompat {
    return MediaMetadataCompat.Builder().also { builder ->
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, desc)
        // A null infoId becomes an empty media ID, the same fallback that isCurPlaying passes to
        // RadioManager.
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, infoId ?: "")    //id
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, img_url)
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, audio_url)
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, title)
    }.build()
}

fun List<RadioModel>.toMedia(): List<MediaMetadataCompat> {
    return mutableListOf<MediaMetadataCompat>().also {
        forEach { model ->
            it.add(model.toMedia())
        }
    }
}

fun RadioModel.togglePlay(imaegView: ImageView? = null) {
    if (isCurPlaying()) {
        RadioManager.pause()
        imaegView?.setImageResource(R.drawable.yellow_play)
    } else {
        if (MyApplication.getInstance().curActivity?.isAddFloatingView()!!) {
            FloatingView.get().attach(MyApplication.getInstance().curActivity)
        }
        RadioManager.startPlayForAuthor(this)
        imaegView?.setImageResource(R.drawable.yellow_pause)
    }
}

fun RadioModel.isCurPlaying(): Boolean {
    return RadioManager.curPlaying(infoId ?: "")
}
