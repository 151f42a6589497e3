/*
 * Shows the detail screen for one radio audio and lets the user play it, seek, like, comment,
 * share, follow the author, send a gift and move to the previous or next audio. The base list
 * activity loads RadioDetailResult through requetParams, and loadFinish fills the player area and
 * the header while parseResult turns the same result into list rows. Playback state comes from
 * RadioManager through a MediaControllerCompat callback and a progress listener, and both write
 * into the shared duration and seek bar. Changing radioId and then calling startLoad reloads the
 * whole screen in place for another audio.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.SeekBar

import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravazo.feature.audio.media.AudioSource
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.audio.RadioManager
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.base.BaseRecyclerviewActivity
import com.obravia.exmuseum.controller.adapter.RadioDetailAdapter
import com.obravia.exmuseum.controller.bindview.KBaseBindController
import com.obravia.exmuseum.controller.dialog.ShareConfig
import com.obravia.exmuseum.controller.dialog.ShareExDialog
import com.obravia.exmuseum.controller.fragment.CommentDialogFragment
import com.obravia.exmuseum.controller.fragment.GiftAPangDialog
import com.obravia.exmuseum.controller.fragment.GiftSendDialogFragment
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.ext.toCountStr
import com.obravia.exmuseum.ext.toDuration
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.event.EventAccount
import com.obravia.exmuseum.model.event.EventComment
import com.obravia.exmuseum.model.event.EventRadio
import com.obravia.exmuseum.model.event.EventRadioLike
import com.obravia.exmuseum.model.result.AuthorAllAudioResult
import com.obravia.exmuseum.model.result.RadioDetailResult
import com.obravia.exmuseum.model.result.RadioModel
import com.obravia.exmuseum.model.ui.RADIO_AUDIO
import com.obravia.exmuseum.model.ui.RADIO_MORE
import com.obravia.exmuseum.model.ui.RADIO_TITLE
import com.obravia.exmuseum.model.ui.UIRadioDetail
import com.obravia.exmuseum.util.ImageUtil
import com.obravia.exmuseum.util.SexHelper
import com.obravia.exmuseum.util.ToastUtils
import com.obravia.exmuseum.widget.CommentType
import com.obravia.exmuseum.widget.ExRecyclerView

import kotlinx.android.synthetic.main.activity_radio_detail.*
import kotlinx.android.synthetic.main.header_radio_detail.*
import kotlinx.android.synthetic.main.header_radio_detail.view.*
import kotlinx.android.synthetic.main.layout_radio_tag.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import skin.support.content.res.SkinCompatResources

class RadioDetailActivity:BaseRecyclerviewActivity<UIRadioDetail, RadioDetailResult>() {
    companion object {
        /**
         * Fallback player backgrounds, used in turn when an audio has no bg_color of its own.
         */
        private val colors = listOf<String>("#AFA3A2", "#3A4238", "#3A4238")

        /**
         * Lives in the companion object, so the count carries over between screens for the life of
         * the process. From 0, the first fallback raises it to 1 and uses colors[1], then
         * colors[2], then colors[0] at 3.
         */
        private var showTime = 0

        /**
         * Does nothing for an empty id, or when MyApplication has no current activity to start
         * from. The flags travel as extras that onCreate reads back under the same keys.
         */
        fun open(id: String, isOpenComment: Boolean = false, isAutoPlay: Boolean = false, isAutoFixScroll: Boolean = false) {
            if(id.isEmpty()) return
            MyApplication.getInstance().getCurActivity()?.let { context ->
                val intent = Intent(context, RadioDetailActivity::class.java)
                intent.putExtra("extra_id", id)
                intent.putExtra("extra_is_open_comment", isOpenComment)
                intent.putExtra("extra_is_auto_play", isAutoPlay)
                intent.putExtra("extra_is_fix_scroll", isAutoFixScroll)
                context.startActivity(intent)
                // The enter animation here pairs with the exit animation set in finish.
                context.overridePendingTransition(R.anim.push_up_in, R.anim.nothong)
            }
        }
    }

    /**
     * Takes the value of radioId the first time progress is drawn for that audio with a known
     * duration.
     */
    var markId = ""
    private lateinit var header:RadioDetailHeader
    private lateinit var radioId:String
    private var isOpenComment = false
    private var isAutoPlay = false
    private var isAutoFixScroll = false
    /**
     * -1 means the duration is not yet known. Progress math and seek labels only run when it is
     * above 0, so nothing divides by zero or by a negative value.
     */
    private var duration = -1L
    /**
     * While true, the play button starts this audio through RadioManager.startPlayForAuthor
     * instead of toggling the current player. It is cleared when this audio is already the one
     * loaded in RadioManager.
     */
    private var isFirstClickPlay = true

    /**
     * 缓存上一个/下一个操作使用的播放队列
     */
    private var audioQueue:MutableList<RadioModel> = mutableListOf()

    /**
     * Removes any loading indicator left by a first play tap when the screen comes back to the
     * front.
     */
    override fun onResume() {
        super.onResume()
        hideLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // radioId is lateinit and is read by createAdapter and requetParams. Assigning the extras
        // before super.onCreate means they are set before any setup the base onCreate starts.
        radioId = intent.getStringExtra("extra_id") ?: ""
        isOpenComment = intent.getBooleanExtra("extra_is_open_comment", isOpenComment)
        isAutoPlay = intent.getBooleanExtra("extra_is_auto_play", isAutoPlay)
        isAutoFixScroll = intent.getBooleanExtra("extra_is_fix_scroll", isAutoFixScroll)
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        initEvent()
        initHead()
        initPlayerStatus()
        initQueue()
        if(isAutoFixScroll) llPlayerParent.fixChid()
    }

    /**
     * Fetches every audio from URLConfig.allAudio for the current radioId into audioQueue, which
     * the paused-state previous and next buttons walk through. The callback runs after success or
     * failure, so callers can continue either way.
     */
    private fun initQueue(loadFinishCallback:(()->Unit)? = null) {
        HttpDataHelper.autoRequestGet(URLConfig.allAudio(radioId), null, AuthorAllAudioResult::class.java, object:HttpDataHelper.OnAutoRequestListener<AuthorAllAudioResult>{
            override fun onRequestFailure(response: Response?) {
                response?.desc?.let { it.toast() }
                loadFinishCallback?.invoke()
            }

            override fun onRequestSuccess(obj: AuthorAllAudioResult?, response: Response?) {
                val list = obj?.audio_list
                if(list.isNullOrEmpty()){
                    "无法获取歌单列表".toast()
                }else{
                    // A tap on previous/next before the first answer loads the queue again: the later answer replaces it.
                    audioQueue.clear()
                    audioQueue.addAll(list)
                }
                loadFinishCallback?.invoke()
            }
        })
    }

    /**
     * Registers mediaCallback and then, if RadioManager already holds this audio, copies its
     * duration and play icon from the live controller. The screen is then right at once, without
     * waiting for a metadata or state change.
     */
    fun initPlayerStatus() {
        RadioManager.registerCallback(mediaCallback)
        if(radioId == RadioManager.curPlayingId()) { //当前是同一首
            isFirstClickPlay = false
            RadioManager.controller()?.let { controller ->
                controller.metadata?.let {
                    duration = it.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                    tvDurtaion?.text = duration.toDuration()
                }
            }

            if( RadioManager.curPlaying(radioId)){
                ivPlayStatus.setImageDrawable(SkinCompatResources.getDrawable(applicationContext, R.drawable.player_pause))
            }
        }
    }

    private fun initHead() {
        header = RadioDetailHeader(applicationContext)
        exRecyclerView.addHeaderView(header.containerView)
    }

    /**
     * Kept in one field so that onStop removes the same function object that onStart added.
     */
    private val progressListener: (Long) -> Unit = { updateProgressView(it) }
    /**
     * True while the user drags the thumb, so progress updates do not move it away from the
     * finger.
     */
    private var isSeeking = false
    /**
     * Ignores progress that belongs to another audio, for example after prev/next has changed
     * radioId but before the player follows.
     */
    private fun updateProgressView(position: Long) {
        val playingId = RadioManager.curPlayingId()
        if (playingId!= radioId) {
            return
        }
        //在主线程执行
        runOnUiThread {
            if (!isSeeking) {
                if (duration > 0) {
                    // Maps the position onto the bar's scale. With position 30000, duration 120000
                    // and max 1000, the result is 0.25 × 1000 = 250, and the buffered length is
                    // scaled the same way for the secondary bar.
                    seekBar?.progress = (position * 1f / duration * seekBar.max).toInt()
                    seekBar?.secondaryProgress = (AudioSource.getCurBufferedLength() * 1f / duration * seekBar.max).toInt()

                    if (markId != radioId) {
                        markId = radioId
                    }
                } else {
                    seekBar?.progress = (0)
                    seekBar?.secondaryProgress = (0)
                }
                tvCurDurtaion?.text = position.toDuration()
            }
        }
    }

    /**
     * Fills the player area from obj.audio, sets the background, like state and header, then
     * handles the one-time auto-play and open-comment requests from the launch intent.
     */
    override fun loadFinish(obj: RadioDetailResult, isloadMore: Boolean) {
        super.loadFinish(obj, isloadMore)
        obj.audio?.let { radio->
            tvRadioTitle.text = radio.title
            tvTitle.text = radio.title
            tvPlayCount.text = "${radio.play_cnt?.toCountStr()}次播放"
            ivRadio.setImageURI(radio.img_url)
            ivComment.updateTipNum(radio.comment_cnt ?: 0)
            //通过背景颜色
            if(!radio.bg_color.isNullOrEmpty()) {
                // Color.parseColor throws on text it cannot parse, so bg_color has to be a colour
                // string it accepts.
                llPlayerParent.setBackgroundColor(Color.parseColor(radio.bg_color))
            }else {
                showTime++
                llPlayerParent.setBackgroundColor(Color.parseColor(colors[showTime % colors.size]))
            }

            //点赞
            updateLikeView(radio)

            //头部作者相关数据
            radio.author?.let {
                // The header reads getResult itself, so it must run after super.loadFinish has
                // stored obj.
                header.updateData()
            }
            tvPlayGift.text = "${radio.gift_cnt}位馆友送出了贴纸"
            tvDurtaion.text = radio.duration
        }

        // isAutoPlay is cleared after the first finished load, so later reloads from events or
        // prev/next don't start playback of the loaded audio again.
        if(isAutoPlay) {
            isAutoPlay = false
            loadedStartPlay()
        }

        if(isOpenComment) {
            // Cleared first so that reloads after a comment or an account event do not open the
            // dialog again.
            isOpenComment = false
            openComment()
        }
    }

    internal fun updateLikeView(radio: RadioModel) {
        ivLike.updateTipNum(radio.fav_cnt ?: 0)
        // A null fav_flag counts as liked here and in the like click handler, which then sends the
        // unlike request.
        ivLike.setImageResource(if(radio.fav_flag == false) R.drawable.player_like_radio else R.drawable.player_liked_radio)
    }

    /**
     * Plays whatever audio the last loaded result holds, so it does nothing before the first load
     * has finished.
     */
    private fun loadedStartPlay() {
        getResult()?.audio?.let {audio->
            RadioManager.startPlayForAuthor(audio)
        }
    }

    private fun initEvent() {
        //滚动状态变化时平移送礼按钮
        llPlayerParent.onScrollStateChange = {
            val width = if(it) ivGiveGift.width else 0
            ivGiveGift.animate().translationX(width.toFloat()).setInterpolator(FastOutSlowInInterpolator()).setDuration(400).start()
        }
        // The title in the toolbar is shown only while the player area reports itself as fixed.
        llPlayerParent.onFixListener = {
            tvTitle.visibility = if(it) View.VISIBLE else View.GONE
        }

        ivBack.setOnClickListener { finish() }

        ivShare.setOnClickListener {
            getResult()?.audio?.let { radio->
                var shareConfig = ShareConfig(true, { ReportedActivity.open("0", radioId) }, "音频设置", title = radio.title ?: "", desc = radio.desc ?: "", imgUrl = radio.img_url ?: "", miniPath = "pages/audio/index?id=${radioId}")
                ShareExDialog(this, shareConfig).show()
            }
        }
        ivComment.setOnClickListener { openComment() }
        // Sends a like or an unlike depending on fav_flag. Only after the server confirms does it
        // change the cached model in place and post EventRadioLike, so other screens can sync the
        // same audio.
        ivLike.setOnClickListener {
            getResult()?.audio?.let { radio->
                if(radio.fav_flag == false) HttpDataHelper.requsetPost(URLConfig.likeRadio(radio.infoId), null, object: HttpDataHelper.OnRequestListener {
                    override fun onRequestFinish(response: Response) {
                        if(response.isSuccessful) {
                            radio.fav_flag = true
                            radio.fav_cnt = radio.fav_cnt!! + 1
                            updateLikeView(radio)
                            EventBus.getDefault().post(EventRadioLike(radio.infoId!!, radio.fav_flag!!))
                        }else {
                            response.desc.toast()
                        }
                    }

                })
                else HttpDataHelper.requsetRawDelete(URLConfig.unlikeRadio(radio.infoId), null, object: HttpDataHelper.OnRequestListener {
                    override fun onRequestFinish(response: Response) {
                        if(response.isSuccessful) {
                            radio.fav_flag = false
                            radio.fav_cnt = radio.fav_cnt!! - 1
                            updateLikeView(radio)
                            EventBus.getDefault().post(EventRadioLike(radio.infoId!!, radio.fav_flag!!))
                        }else {
                            response.desc.toast()
                        }
                    }

                })
            }
        }
        // The first tap shows loading and starts this audio. onPlaybackStateChanged hides the
        // loading once the player reports playing, paused, stopped or error. Later taps only pause
        // or resume.
        ivPlayStatus.setOnClickListener {
            if(isFirstClickPlay) {
                isFirstClickPlay = false
                showLoading() //初次点击播放时显示加载动画
                loadedStartPlay()
            }else {
                RadioManager.togglePlayState()
            }
        }

        // While something plays, previous follows AudioSource's order and starts playback at once.
        // When paused, it walks audioQueue and only reloads the page, leaving playback to the play
        // button.
        ivSkinPre.setOnClickListener {
            if( RadioManager.isPlaying()) {
                //正在播放处理
                var preId = AudioSource.getPreId(radioId)
                if (!preId.isNullOrEmpty()) {
                    radioId = preId
                    // The detail reload and the play request both use the new radioId, so the page
                    // and the player move to the same audio.
                    startLoad(false)
                    RadioManager.playFromMediaId(radioId, Bundle())
                } else {
                    "没有上个音频了".toast()
                }

            }else {
                pauseStatePre()
            }
        }

        ivSkinNext.setOnClickListener {
            if( RadioManager.isPlaying()) {
                //正在播放处理
                var nextId = AudioSource.getNextId(radioId)
                if (!nextId.isNullOrEmpty()) {
                    radioId = nextId
                    startLoad(false)
                    RadioManager.playFromMediaId(radioId, Bundle())
                } else {
                    "没有下个音频了".toast()
                }

            }else {
                pauseStateNext()
            }
        }
        seekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if(duration > 0) {
                    // Shows the time under the thumb during a drag, reading progress as
                    // thousandths of duration. With duration 200000 and progress 250, the label
                    // shows 50000.
                    tvCurDurtaion.text = (progress / 1000F * duration).toLong().toDuration()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeeking = false
                // Seeks once on release rather than on every change, using the same thousandths
                // scale as the label.
                RadioManager.seekTo(((seekBar!!.progress / 1000F * duration).toLong()))
            }

        })
        // After a gift has been sent, the listener reloads the page so gift_cnt updates, then
        // shows GiftAPangDialog with the string that GiftSendDialogFragment passes back.
        ivGiveGift.setOnClickListener {
            val url = URLConfig.sendAudioGift(radioId)
            val listener: ((String)->Unit) = {
                startLoad(false)
                GiftAPangDialog(this, it).show()
            }
            GiftSendDialogFragment(url, listener).show(supportFragmentManager, "send_gift")
        }
    }

    private fun openComment() {
        // Passes the comment count the screen already knows. 0 is used when nothing has loaded
        // yet.
        val count = getResult()?.audio?.comment_cnt ?: 0
        CommentDialogFragment(radioId, count, CommentType.RADIO).show(supportFragmentManager, "comment")
    }

    /**
     * Registered in initPlayerStatus and removed in onDestroy. It keeps duration and the play icon
     * in step with the shared player, whichever audio that player is on.
     */
    private val mediaCallback = object : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            super.onMetadataChanged(metadata)
            if(metadata != null) {
                duration = metadata.getLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION)
                tvDurtaion?.text = duration.toDuration()
            }
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            //修改ui
            super.onPlaybackStateChanged(state)
            // Other states, such as buffering, leave the icon and the loading indicator as they
            // are.
            when(state?.state) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    hideLoading()
                    ivPlayStatus.setImageDrawable(SkinCompatResources.getDrawable(applicationContext, R.drawable.player_pause))
                }
                PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_ERROR -> {
                    hideLoading()
                    ivPlayStatus.setImageDrawable(SkinCompatResources.getDrawable(applicationContext, R.drawable.player_play))
                }
            }

        }
    }

    /**
     * 暂停状态下切换到上一个音频
     */
    //TIP 操作边界时，需要进行提示
    private fun pauseStatePre() {
        if(audioQueue.isEmpty()) {//队列不存在，则初始化队列
            initQueue {
                if(audioQueue.isNotEmpty()) cachePre()
            }
        }else{
            cachePre()
        }
    }

    /**
     * Moves radioId one entry back in audioQueue. If the current id is missing, indexOfFirst gives
     * -1, index becomes -2 and the boundary toast is shown. At index 0 the result is -1 with the
     * same toast.
     */
    private fun cachePre() {
        var index = audioQueue.indexOfFirst { radioId == it.infoId }
        index -= 1
        if(index >= 0) { //比索引大则取
            radioId = audioQueue[index].infoId ?: ""
            // Switching to an audio that is not the one loaded in the player means the next play
            // tap must start it rather than toggle.
            isFirstClickPlay = radioId != RadioManager.curPlayingId()
            startLoad(false)
        }else {
            "没有上个音频了".toast()
        }

    }

    /**
     * 暂停状态下切换到下一个音频
     */
    private fun pauseStateNext() {
        if(audioQueue.isEmpty()) {//队列不存在，则初始化队列
            initQueue {
                if(audioQueue.isNotEmpty()) cacheNext()
            }
        }else {
            cacheNext()
        }

    }

    /**
     * Moves radioId one entry forward in audioQueue. In a queue of 3 at index 2, index becomes 3
     * and the boundary toast is shown. If the current id is missing, -1 + 1 gives 0, so the first
     * entry of the queue is loaded.
     */
    private fun cacheNext() {
        var index = audioQueue.indexOfFirst { radioId == it.infoId }
        index += 1
        if(index < audioQueue.size) {
            radioId = audioQueue[index].infoId ?: ""
            isFirstClickPlay = radioId != RadioManager.curPlayingId()
            startLoad(false)
        }else {
            "没有下个音频了".toast()
        }
    }

    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(applicationContext);
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<UIRadioDetail> {
        // The adapter receives radioId as it stands at creation. Its callback switches radioId and
        // reloads this screen rather than opening a new one.
        return RadioDetailAdapter(radioId, applicationContext, mutableListOf(), {radioId = it; startLoad(false); } )
    }

    override fun generateLayout(): Int { return R.layout.activity_radio_detail }
    override fun isFitStatusBar(): Boolean { return false }
    override fun isRefresh(): Boolean { return false }
    override fun isLoadMore(): Boolean { return false }
    override fun isAddFloatingView(): Boolean { return false }

    /**
     * isloadMore is not used: every load asks for the detail of the current radioId with no extra
     * parameters.
     */
    override fun requetParams(isloadMore: Boolean): RequestModel{
        return RequestModel(URLConfig.radioDetail(radioId), hashMapOf())
    }

    /**
     * The author's other works come first and only when the server allows them, then the hot list.
     * The hot list never gets a "more" row, and a result with neither list gives an empty list.
     */
    override fun parseResult(result: RadioDetailResult): MutableList<UIRadioDetail> {
        val lists = mutableListOf<UIRadioDetail>()
        // Three other audios with has_more give a title, three audio rows and a "more" row.
        if(result.others_show_flag == true && result.other_audios?.isNotEmpty() == true) {
            lists += UIRadioDetail(RADIO_TITLE, title="作者其他作品")
            result.other_audios!!.forEach {
                lists += UIRadioDetail(RADIO_AUDIO, it)
            }
            if(result.has_more == true) lists += UIRadioDetail(RADIO_MORE)
        }

        if(result.hot_audios?.isNotEmpty() == true) {
            lists += UIRadioDetail(RADIO_TITLE, title="大家在听")
            result.hot_audios!!.forEach {
                lists += UIRadioDetail(RADIO_AUDIO, it)
            }
        }

        return lists
    }

    /**
     * Follow state is read from the cached result, so follow and unFollow must update that result
     * before calling this.
     */
    private fun updateFollow() {
        //根据follow_flag刷新关注按钮
        getResult()?.audio?.author?.let {
            val tvFollow = header.containerView.tvFollow //表头可能还没挂到窗口上
            if(it.isFollow_flag) {
                tvFollow.text = "已关注"
                tvFollow.setBackgroundResource(R.drawable.bg_180_f8f8f8)
            }else {
                tvFollow.text = "+关注"
                tvFollow.setBackgroundResource(R.drawable.bg_180_ex_main)
            }
        }
    }

    /**
     * On success it sets the cached follow flag and refreshes the button. The server's message is
     * shown whether the request succeeded or not.
     */
    internal fun follow() {
        getResult()?.audio?.author?.id?.let {
            HttpDataHelper.requsetPost(URLConfig.followUser(it), null, object: HttpDataHelper.OnRequestListener {
                override fun onRequestFinish(response: Response) {
                    if(response.isSuccessful) {
                        getResult()?.audio?.author?.isFollow_flag = true
                        updateFollow()
                    }
                    ToastUtils.show(MyApplication.getInstance(), response.desc)
                }

            })
        }
    }

    /**
     * Same as follow but clears the flag. The header chooses between the two by the author's flag
     * at the moment of the click.
     */
    internal fun unFollow() {
        getResult()?.audio?.author?.id?.let {
            HttpDataHelper.requsetPost(URLConfig.unFollowUser(it), null, object: HttpDataHelper.OnRequestListener {
                override fun onRequestFinish(response: Response) {
                    if(response.isSuccessful) {
                        getResult()?.audio?.author?.isFollow_flag = false
                        updateFollow()
                    }
                    ToastUtils.show(MyApplication.getInstance(), response.desc)
                }

            })
        }
    }

    /**
     * Inner, so the header can use the activity's getResult, follow, unFollow and layoutInflater.
     */
    inner class RadioDetailHeader(context: Context):KBaseBindController(context) {
        override fun getContentLayout() = R.layout.header_radio_detail
        override fun initView() {

        }

        fun updateData() {
            getResult()?.audio?.let {radio->
                radio.author?.let { author ->
                    ImageUtil.setHeadImage(containerView.imageView, author.img_url, author.constellation)
                    containerView.tvConstellation.text = author.constellation
                    SexHelper.setSexImage(containerView.ivSex, author.gender)
                    containerView.tvUserName.text = author.nickname
                    containerView.imageView.setOnClickListener {
                        ThemPageActivityV2.open(this@RadioDetailActivity, author.id)
                    }
                    containerView.tvFollow.setOnClickListener {
                        if(author.isFollow_flag) unFollow() else follow()
                    }
                    updateFollow()
                }
                containerView.tvRadioContent.text = radio.desc
                // Tags are cleared before they are added, so each reload rebuilds them instead of
                // appending duplicates.
                containerView.flowLayout.removeAllViews()
                radio.labels?.forEach {
                    val inflater = layoutInflater.inflate(R.layout.layout_radio_tag, containerView.flowLayout, false)
                    inflater.tvRadioTag.text = it.name
                    containerView.flowLayout.addView(inflater)
                }
            }
        }
    }

    /**
     * Redraws all rows so list items can reflect a change in what is playing.
     */
    @Subscribe
    fun updatePlay(event: EventRadio) {
        adapter.notifyDataSetChanged()
    }

    /**
     * The progress listener is attached only while the screen is visible. onStop removes it.
     */
    override fun onStart() {
        super.onStart()
        RadioManager.addProgressListener(progressListener)
    }

    override fun onStop() {
        super.onStop()
        RadioManager.removeProgressListener(progressListener)
    }

    /**
     * Undoes the callback registered in initPlayerStatus and the EventBus registration made in
     * onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        RadioManager.unRegisterCallback(mediaCallback)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun updateData(account: EventAccount) { //个人信息变更，重新加载数据
        // Reloads the detail, which refreshes the author data shown in the header.
        loadData(false)
    }

    @Subscribe
    fun updateRadio(comment: EventComment) {//新增评论，刷新评论数
        // Reloading refetches comment_cnt, which loadFinish writes into the comment badge.
        loadData(false)
    }

    override fun finish() {
        super.finish()
        // Exit animation matching the enter animation chosen in open.
        overridePendingTransition(0, R.anim.push_down_out)
    }

}
