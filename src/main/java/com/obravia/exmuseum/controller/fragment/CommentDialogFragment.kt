/*
 * Shows the comments for one article, radio item or old-goods item in a bottom sheet.
 * onActivityCreated picks the request URLs for the comment type, passes them to CommentView, shows
 * the count and subscribes to EventBus; onDestroy unsubscribes. onStart sets the sheet to four
 * fifths of the screen height. It also adds a global-layout listener that shrinks the sheet by as
 * much as its container loses, for example when the soft keyboard opens. updateComment raises the
 * shown count on each matching add event, and the listener keeps its baseline and last height in
 * fields across passes.
 */
package com.obravia.exmuseum.controller.fragment

import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.model.event.ACTION_TYPE_ADD
import com.obravia.exmuseum.model.event.EventComment
import com.obravia.exmuseum.widget.CommentRequestData
import com.obravia.exmuseum.widget.CommentType
import com.obravia.exmuseum.widget.CommentView

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * commentNum is a var because updateComment raises it. autoRequest set to true moves focus to the
 * comment input as soon as the sheet is set up.
 */
class CommentDialogFragment(
        private val commentMainId: String,
        private var commentNum: Int,
        private val commentType: CommentType,
        private val autoRequest: Boolean = false
) :
        BottomSheetDialogFragment() {

    /**
     * For the system alone, when it re-creates a shown sheet: the arguments aren't saved, and the
     * POST type closes the sheet (see onActivityCreated).
     */
    constructor() : this("", 0, CommentType.POST)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The window is set up before the layout is inflated: the translucent bar flags are
        // cleared, content is laid out behind the status bar, and on Lollipop and later the bar is
        // made transparent.
        dialog!!.window!!.apply {
            clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusBarColor = Color.TRANSPARENT
            }
        }


        return inflater.inflate(R.layout.layouter_sheet_comment, container, false)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before onCreateDialog builds the dialog, or the theme isn't
        // applied to it.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.TransBottomSheetDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Each of the three handled types yields the list URL, the add URL and lambdas that build
        // URLs from a comment id or a parent id. Any other type, POST included, yields null.
        val data = when (commentType) {
            CommentType.ARTICLE -> CommentRequestData(
                    URLConfig.getComments(commentMainId),
                    URLConfig.replyComment(commentMainId),
                    { id -> URLConfig.deleteComment(commentMainId, id) },
                    { id -> URLConfig.likeArchiveComment(id) },
                    { id -> URLConfig.unlikeArchiveComment(id) },
                    { pid -> URLConfig.archiveChildComment(pid) },
                    commentMainId
            )
            CommentType.RADIO -> CommentRequestData(
                    URLConfig.getRadioComment(commentMainId),
                    URLConfig.addRadioComment(commentMainId),
                    { id -> URLConfig.deleteRadioComment(commentMainId, id) },
                    { id -> URLConfig.likeAudioComment(id) },
                    { id -> URLConfig.unlikeAudioComment(id) },
                    { pid -> URLConfig.childComment(commentMainId, pid) },
                    commentMainId
            )
            CommentType.OLD_GOODS -> CommentRequestData(
                    URLConfig.oldGoodComment(commentMainId),
                    URLConfig.replyGoodComment(commentMainId),
                    { id -> URLConfig.deleteOldGoodsComment(commentMainId, id) },
                    { id -> URLConfig.likeItemComment(id) },
                    { id -> URLConfig.unlikeItemComment(id) },
                    { pid -> URLConfig.itemChildComment(commentMainId, pid) },
                    commentMainId
            )
            else -> null
        }
        // Returning here skips the EventBus registration, so updateComment never runs for a sheet
        // without request data.
        if (data == null) {
            dismissAllowingStateLoss()
            return
        }
        requireView().findViewById<CommentView>(R.id.commentView).initComment(data, commentType)
        requireView().findViewById<TextView>(R.id.tvCommentNum).let {
            // For example, commentNum 12 shows as "12 条评论".
            it.text = commentNum.toString() + " 条评论"
        }
        if (autoRequest) {
            requireView().findViewById<CommentView>(R.id.commentView).requestFocusInput()
        }
        // Registration comes last, because updateComment reads requireView and needs the count
        // view to be set up.
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        // This matches the register call in onActivityCreated.
        EventBus.getDefault().unregister(this)
    }

    private var valueAnimator: ValueAnimator? = null
    /**
     * Height of the sheet's parent on the first layout pass. 0 means no baseline has been taken
     * yet.
     */
    private var originHeight = 0
    /**
     * Last height applied to the sheet. The listener compares against it to skip passes where
     * nothing changed.
     */
    private var lastTagetHegit = 0
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    override fun onStart() {
        super.onStart()
        // transparent background for the sheet container
        val d = dialog as BottomSheetDialog
        val w = d.window
        if (w != null) {
            // Clearing the sheet container's own background lets the inflated layout's background
            // show through.
            w.findViewById<View>(R.id.design_bottom_sheet)?.apply {
                background = ColorDrawable(Color.TRANSPARENT)
            }
        }

        val bottomSheet = d.delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        if (bottomSheet != null) {
            if (bottomSheet == null) return;
            val frameView = bottomSheet.parent as ViewGroup
            val layoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
            // The same value is used for both the height and the peek height, so the sheet opens
            // at its full height.
            layoutParams.height = getPeekHeight()
            bottomSheet.layoutParams = layoutParams
            val behavior = BottomSheetBehavior.from<View>(bottomSheet)
            behavior.peekHeight = getPeekHeight()
            // This holds the sheet's top from the first pass, in a box the listener lambda can
            // write to.
            val startTop = Ref.IntRef().apply { element = 0 }
            // onStart can run more than once, so any earlier listener is removed first to stop two
            // of them resizing the sheet.
            layoutListener?.let { frameView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
            layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                //虚拟键盘出现带来的影响
                if (originHeight == 0) {
                    // The first pass only records the baseline top and parent height. Nothing is
                    // resized.
                    startTop.element = bottomSheet.top
                    originHeight = frameView.height
                } else {

                    // With a 2000 px screen the peek height is 1600. If the parent shrinks from
                    // 2000 to 1200 because of the keyboard, h = 1600 − 800 = 800.
                    var h = getPeekHeight()
                    if (frameView.height < originHeight) {
                        h -= originHeight - frameView.height
                    }

                    // Resizing triggers another layout pass, which calls this listener again. This
                    // check ends that loop once the height stops changing.
                    if (h != lastTagetHegit) {
                        lastTagetHegit = h
                        behavior.peekHeight = lastTagetHegit
                        layoutParams.height = lastTagetHegit
                        bottomSheet.requestLayout()
                        // The sheet is measured and laid out directly at the kept top. That way
                        // the new height takes effect in this pass instead of waiting for the next
                        // one.
                        bottomSheet.measure(
                                View.MeasureSpec.makeMeasureSpec(
                                        layoutParams.width,
                                        View.MeasureSpec.EXACTLY
                                )
                                , View.MeasureSpec.makeMeasureSpec(
                                layoutParams.height,
                                View.MeasureSpec.EXACTLY
                        )
                        )
                        bottomSheet.layout(
                                bottomSheet.left,
                                startTop.element,
                                bottomSheet.right,
                                bottomSheet.bottom
                        )//相当于更新bottomSheet
                    }

                }
            }
            frameView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        }
    }

    private fun getPeekHeight(): Int {
        val dm = resources.displayMetrics
        // Integer math, for example 2000 − 2000/5 = 1600.
        return dm.heightPixels - dm.heightPixels / 5
    }


    @Subscribe
    fun updateComment(comment: EventComment) {
        // Only add events whose type and main id match this sheet are counted. Events for other
        // sheets are ignored.
        if (comment.actionType == ACTION_TYPE_ADD && comment.commentType == commentType && comment.mainId == commentMainId) {
            commentNum++
            requireView().findViewById<TextView>(R.id.tvCommentNum).let {
                it.text = commentNum.toString() + " 条评论"
            }
        }

    }
}
