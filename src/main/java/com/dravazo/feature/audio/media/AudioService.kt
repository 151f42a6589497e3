/*
 * Plays one queue entry at a time through a single MediaPlayer and publishes all of its state
 * through a MediaSessionCompat, whose callback is where playback commands arrive. Commands that
 * change the track go through prepare(), which releases the old player, publishes the new metadata
 * and starts asynchronous preparation. The prepared listener then either starts playback or
 * reports paused, depending on playWhenReady. The fields player, prepared, current and
 * bufferedPercent are the shared state that setState and the buffered-position lambda read, and
 * releasePlayer resets them together.
 */
package com.dravazo.feature.audio.media

import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat

/**
 * 电台播放服务. RadioManager 通过 MediaBrowserCompat 连上它, 再用 MediaControllerCompat 的
 * transportControls 控制: playFromMediaId(按 AudioSource 队列里的 METADATA_KEY_MEDIA_ID 找到条目,
 * 播放它的 METADATA_KEY_MEDIA_URI), play/pause/stop, skipToNext/skipToPrevious(队列里的前后一条), seekTo.
 * 播放器准备好后把 METADATA_KEY_DURATION 补进当前 metadata; 播放中每秒刷新一次 PlaybackState 的位置
 * (RadioManager 每秒读 position 上报进度); 缓冲进度经 AudioSource.registerBufferedReceiver 提供.
 */
class AudioService : MediaBrowserServiceCompat() {

    private lateinit var session: MediaSessionCompat
    /**
     * Null between tracks and after stop; a new instance is created for every prepared entry.
     */
    private var player: MediaPlayer? = null
    /**
     * True only between the prepared callback and the next release or error, so seek, start and
     * position reads are skipped while buffering.
     */
    private var prepared = false
    /** 缓冲中被暂停的话, 准备好后不自动开始 */
    private var playWhenReady = true
    /**
     * Percentage from 0 to 100 reported by the player's buffering listener.
     */
    private var bufferedPercent = 0
    /**
     * Replaced by a copy that carries METADATA_KEY_DURATION once the player is prepared.
     */
    private var current: MediaMetadataCompat? = null
    private val handler = Handler(Looper.getMainLooper())

    /** 播放中每秒更新一次位置 */
    private val progressTask = object : Runnable {
        override fun run() {
            // The task stops rescheduling itself as soon as the player is not playing, so pause,
            // completion or release ends the loop without an explicit cancel.
            if (player?.isPlaying == true) {
                setState(PlaybackStateCompat.STATE_PLAYING)
                handler.postDelayed(this, 1000)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        session = MediaSessionCompat(this, "AudioService")
        session.setCallback(callback)
        sessionToken = session.sessionToken
        setState(PlaybackStateCompat.STATE_NONE)
        // Converts the buffered percentage into milliseconds, for example a duration of 200000 ms
        // at 40 percent gives 80000. The result stays 0 until the prepared callback has stored a
        // duration.
        AudioSource.registerBufferedReceiver {
            val duration = current?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0
            duration * bufferedPercent / 100
        }
    }

    /**
     * Every client gets a root, named by this app's package name.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot(packageName, null)

    /** 浏览内容就是当前播放队列 */
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // The parentId is ignored, so any parent id lists the same queue, and every item is marked
        // playable.
        result.sendResult(AudioSource.queue.map {
            MediaBrowserCompat.MediaItem(it.description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
        }.toMutableList())
    }

    override fun onDestroy() {
        handler.removeCallbacks(progressTask)
        releasePlayer()
        session.isActive = false
        session.release()
        super.onDestroy()
    }

    private val callback = object : MediaSessionCompat.Callback() {
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            // A negative index means the id is not in the queue, and the command is ignored.
            val index = AudioSource.findIndexById(mediaId ?: return)
            if (index >= 0) prepare(AudioSource.queue[index])
        }

        override fun onPlay() {
            playWhenReady = true
            val p = player
            if (p != null && prepared) {
                p.start()
                setState(PlaybackStateCompat.STATE_PLAYING)
                // Removing before posting keeps a single progress loop, even when onPlay runs
                // several times.
                handler.removeCallbacks(progressTask)
                handler.postDelayed(progressTask, 1000)
            } else {
                // If the player is still buffering, this discards it and prepares the same entry
                // again from the start.
                current?.let { prepare(it) }
            }
        }

        override fun onPause() {
            playWhenReady = false
            // With no player there is nothing to pause, and the state is left unchanged.
            val p = player ?: return
            if (prepared && p.isPlaying) p.pause()
            setState(PlaybackStateCompat.STATE_PAUSED)
        }

        override fun onStop() {
            releasePlayer()
            setState(PlaybackStateCompat.STATE_STOPPED)
            session.isActive = false
            // Ends the started state that prepare() set up with startService.
            stopSelf()
        }

        override fun onSkipToNext() {
            val id = AudioSource.getNextId(curId())
            // An empty id means there is no neighbour in that direction.
            if (id.isNotEmpty()) onPlayFromMediaId(id, null)
        }

        override fun onSkipToPrevious() {
            val id = AudioSource.getPreId(curId())
            if (id.isNotEmpty()) onPlayFromMediaId(id, null)
        }

        override fun onSeekTo(pos: Long) {
            val p = player ?: return
            if (!prepared) return
            // The Long position is narrowed to the Int that MediaPlayer.seekTo takes.
            p.seekTo(pos.toInt())
            setState(if (p.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED)
        }
    }

    private fun curId(): String = current?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""

    /** 换成新的一条: 先发 metadata 和缓冲状态, 准备好后开始播放并补上时长 */
    private fun prepare(metadata: MediaMetadataCompat) {
        // Clears the previous track's state first, so a change of track never leaves two players
        // running.
        releasePlayer()
        // A pause made during the previous track does not carry over to the new one.
        playWhenReady = true
        current = metadata
        session.setMetadata(metadata)
        session.isActive = true
        // 作为启动的服务运行, 客户端断开绑定后仍可继续播放
        startService(Intent(applicationContext, AudioService::class.java))
        val uri = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
        if (uri.isNullOrEmpty()) {
            setState(PlaybackStateCompat.STATE_ERROR)
            return
        }
        setState(PlaybackStateCompat.STATE_BUFFERING)
        val p = MediaPlayer()
        player = p
        try {
            p.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
            p.setDataSource(uri)
            p.setOnPreparedListener {
                prepared = true
                current = MediaMetadataCompat.Builder(metadata)
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, it.duration.toLong()).build()
                session.setMetadata(current)
                // If onPause arrived while buffering, the prepared track waits in the paused state
                // until the next onPlay.
                if (playWhenReady) callback.onPlay() else setState(PlaybackStateCompat.STATE_PAUSED)
            }
            p.setOnBufferingUpdateListener { _, percent -> bufferedPercent = percent }
            p.setOnCompletionListener {
                handler.removeCallbacks(progressTask)
                setState(PlaybackStateCompat.STATE_PAUSED)
            }
            // Returning true marks the error as handled, so MediaPlayer does not then call the
            // completion listener.
            p.setOnErrorListener { _, _, _ ->
                prepared = false
                setState(PlaybackStateCompat.STATE_ERROR)
                true
            }
            p.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            setState(PlaybackStateCompat.STATE_ERROR)
        }
    }

    private fun releasePlayer() {
        handler.removeCallbacks(progressTask)
        player?.release()
        player = null
        prepared = false
        bufferedPercent = 0
    }

    private fun setState(state: Int) {
        // The position is only read from a prepared player and is reported as 0 otherwise, for
        // example while buffering or after stop.
        val position = if (prepared) player?.currentPosition?.toLong() ?: 0L else 0L
        session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_SEEK_TO or
                        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .setState(state, position, 1f)
                .build()
        )
    }
}
