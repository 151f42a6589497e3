/*
 * Binds a mixed feed of user activity rows to a RecyclerView, picking one of four row layouts and
 * holders from each item's dynamic_type. Every holder first fills the shared author bar through
 * initUserView with its own action label, then fills its content area from a different part of the
 * item (archive plus article, topic or reply topic, item, or audio). A holder whose content part
 * is null stops after the author bar. Each populated row sets a click listener on llParent that
 * opens the matching detail screen from the application's current activity.
 */
package com.obravia.exmuseum.controller.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.FileDetailActivity
import com.obravia.exmuseum.controller.activity.OldGoodDetailActivity
import com.obravia.exmuseum.controller.activity.QuestionDetailActivity
import com.obravia.exmuseum.controller.activity.RadioDetailActivity
import com.obravia.exmuseum.controller.activity.TopicDetailActivity
import com.obravia.exmuseum.ext.isCurPlaying
import com.obravia.exmuseum.model.Archive
import com.obravia.exmuseum.model.ArchiveResult
import com.obravia.exmuseum.model.OldGood
import com.obravia.exmuseum.model.OldGoodIds
import com.obravia.exmuseum.model.Qa
import com.obravia.exmuseum.model.data.DYNAMIC_ARCHIVE
import com.obravia.exmuseum.model.data.DYNAMIC_OLD_GOOD
import com.obravia.exmuseum.model.data.DYNAMIC_QA
import com.obravia.exmuseum.model.data.DynamicInfo
import com.obravia.exmuseum.model.result.RadioModel
import com.obravia.exmuseum.util.DateUtils
import com.obravia.exmuseum.util.ImageUtil
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import com.obravia.exmuseum.widget.TextViewEllipseEndFixed
import skin.support.widget.SkinCompatView

/**
 * Views are located with findViewById on every bind instead of being cached in the holders, so
 * each bind reads the current row layout directly.
 */
class DynamicInfoAdapter(context: Context, data: List<DynamicInfo>) : ExRecyclerView.ExRecyclerAdapter<DynamicInfo>(context, data) {

    /**
     * This mapping must match getViewLayout case for case, because each holder looks up ids that
     * exist only in its own layout. For example, DYNAMIC_QA gives adapter_qa_dy with QAViewHolder,
     * and any unlisted type gives the radio layout and holder.
     */
    override fun getViewHolder(viewType: Int, itemView: View): ExRecyclerView.IViewHolder<DynamicInfo> {
        return when (viewType) {
            DYNAMIC_ARCHIVE -> AchiveViewHolder(itemView)
            DYNAMIC_QA -> QAViewHolder(itemView)
            DYNAMIC_OLD_GOOD -> OldGoodViewHolder(itemView)
            else -> RadioViewHolder(itemView)
        }
    }

    /**
     * The row's view type is the item's raw dynamic_type, so types outside the three named
     * constants all reach the else branches below.
     */
    override fun getContentItemType(position: Int): Int {
        return datas[position].dynamic_type
    }

    /**
     * Kept in the same order and with the same fallback as getViewHolder, so type and layout stay
     * paired.
     */
    override fun getViewLayout(viewType: Int): Int {
        return when (viewType) {
            DYNAMIC_ARCHIVE -> R.layout.adapter_archive_dy
            DYNAMIC_QA -> R.layout.adapter_qa_dy
            DYNAMIC_OLD_GOOD -> R.layout.adapter_oldgood_dy
            else -> R.layout.adapter_radio_dy
        }
    }

    /**
     * 初始化用户信息栏
     */
    private fun initUserView(layout: View, dynamicInfo: DynamicInfo, actionType: String) {
        // The author bar is written only when author is non-null; otherwise its views keep
        // whatever they last showed.
        val userInfo = dynamicInfo.author
        userInfo?.let {
            val ivHead = layout.findViewById<SimpleDraweeView>(R.id.ivHead)
            ImageUtil.setHeadImage(ivHead, userInfo.img_url, userInfo.constellation)
            val tvName = layout.findViewById<TextView>(R.id.tvUserName)
            tvName.text = userInfo.nickname
            val tvNewArchive = layout.findViewById<TextView>(R.id.tvAction)
            tvNewArchive.text = actionType
            val tvUpdateTime = layout.findViewById<TextView>(R.id.tvUpdate)
            // The creation time is turned into display text by DateUtils.getUpdateString, not
            // shown raw.
            tvUpdateTime.text = DateUtils.getUpdateString(dynamicInfo.create_at)
        }
    }

    /**
     * Shows a story update and needs both the archive and the article, because the title and stats
     * come from the archive and the body text comes from the article.
     */
    inner class AchiveViewHolder(itemView: View) : KIViewHolder<DynamicInfo>(itemView) {
        override fun initViewData(t: DynamicInfo?, index: Int) {
            t?.let { dynamicInfo ->
                initUserView(itemView.findViewById(R.id.userParentView), dynamicInfo, "更新了故事 ")
                //内容
                val archive: ArchiveResult? = dynamicInfo.archive
                val articleInfo: Archive? = dynamicInfo.article
                // Because let is inline, this return leaves initViewData itself, so a row missing
                // either part is cleared and left without a click handler.
                if (archive == null || articleInfo == null) {
                    containerView.findViewById<LinearLayout>(R.id.llParent).setOnClickListener(null)
                    containerView.findViewById<ImageView>(R.id.ivBackground).setImageDrawable(null)
                    containerView.findViewById<SimpleDraweeView>(R.id.ivCover).visibility = View.GONE
                    containerView.findViewById<SkinCompatView>(R.id.alphaView).visibility = View.GONE
                    containerView.findViewById<TextViewEllipseEndFixed>(R.id.tvContent).text = ""
                    containerView.findViewById<TextView>(R.id.tvTitle).text = ""
                    containerView.findViewById<TextView>(R.id.tvNum).text = ""
                    return
                }
                // The listener is set only after the null check, so the archive it captures is
                // always non-null when clicked.
                containerView.findViewById<LinearLayout>(R.id.llParent).setOnClickListener {
                    val intentDetail = Intent(MyApplication.getInstance().curActivity, FileDetailActivity::class.java)
                    intentDetail.putExtra("extra_id", archive.archive_id)
                    // The nickname, constellation and gender passed on come from the application's
                    // userInfo, not from this row's author.
                    intentDetail.putExtra("extra_nickname", MyApplication.getInstance().userInfo.nickname)
                    intentDetail.putExtra("extra_constellation", MyApplication.getInstance().userInfo.constellation)
                    intentDetail.putExtra("extra_gender", MyApplication.getInstance().userInfo.gender)
                    MyApplication.getInstance().curActivity.startActivity(intentDetail)
                }
                // With an image, the cover shows it, ImageUtil.stackImage fills the background
                // from the same URL, and the overlay is shown. Without one, all three are cleared
                // so a reused row does not keep another item's picture.
                if (!TextUtils.isEmpty(archive.img_url)) {
                    containerView.findViewById<SimpleDraweeView>(R.id.ivCover).setImageURI(Uri.parse(archive.img_url))
                    containerView.findViewById<SimpleDraweeView>(R.id.ivCover).visibility = View.VISIBLE
                    ImageUtil.stackImage(archive.img_url, containerView.findViewById(R.id.ivBackground))
                    containerView.findViewById<SkinCompatView>(R.id.alphaView).visibility = View.VISIBLE
                } else {
                    containerView.findViewById<ImageView>(R.id.ivBackground).setImageDrawable(null)
                    containerView.findViewById<SimpleDraweeView>(R.id.ivCover).visibility = View.GONE
                    containerView.findViewById<SkinCompatView>(R.id.alphaView).visibility = View.GONE
                }
                containerView.findViewById<TextViewEllipseEndFixed>(R.id.tvContent).text = articleInfo.body
                containerView.findViewById<TextView>(R.id.tvTitle).text = archive.name
                // The archive's since and duration fields fill the two counters in this stats
                // line, in that order.
                containerView.findViewById<TextView>(R.id.tvNum).text = "阅读${archive.since}  字数${archive.duration}"
            }
        }
    }

    /**
     * 问答处理
     */
    inner class QAViewHolder(itemView: View) : KIViewHolder<DynamicInfo>(itemView) {
        /**
         * Shows a question activity, where a direct topic marks a question the user asked and a
         * reply marks an answer.
         */
        override fun initViewData(t: DynamicInfo?, index: Int) {
            t?.let { dynamicInfo ->
                initUserView(itemView.findViewById(R.id.userParentView), dynamicInfo, if (dynamicInfo.topic != null) "提出了问题" else "回答了问题")
                // If topic is set it is used, otherwise the reply's topic is used, and if both are
                // null the content area is not filled.
                val qaInfo: Qa? = dynamicInfo.topic ?: dynamicInfo.reply?.topic
                if (qaInfo == null) return
                containerView.findViewById<TextView>(R.id.tvTitle).text = qaInfo.title
                containerView.findViewById<TextView>(R.id.tvQaContent).text = qaInfo.content
                containerView.findViewById<LinearLayout>(R.id.llParent).setOnClickListener {
                    // Official topics open TopicDetailActivity and other questions open
                    // QuestionDetailActivity, both keyed by the same extra_id.
                    if (qaInfo.isIs_official) {
                        val intentDetail = Intent(MyApplication.getInstance().curActivity, TopicDetailActivity::class.java)
                        intentDetail.putExtra("extra_id", qaInfo.id)
                        MyApplication.getInstance().curActivity.startActivity(intentDetail)
                    } else {
                        val intentDetail = Intent(context, QuestionDetailActivity::class.java)
                        intentDetail.putExtra("extra_id", qaInfo.id)
                        MyApplication.getInstance().curActivity.startActivity(intentDetail)
                    }
                }
            }
        }
    }

    /**
     * 旧物处理
     */
    inner class OldGoodViewHolder(itemView: View) : KIViewHolder<DynamicInfo>(itemView) {
        /**
         * Shows a posted item, whose cover and background follow the same image rules as the
         * archive row.
         */
        override fun initViewData(t: DynamicInfo?, index: Int) {
            t?.let { dynamicInfo ->
                initUserView(itemView.findViewById(R.id.userParentView), dynamicInfo, "发布了旧物")
                // The elvis return exits initViewData itself, so a missing item leaves only the
                // author bar filled.
                val oldGoodInfo: OldGood = dynamicInfo.item ?: return
                containerView.findViewById<TextView>(R.id.tvTitle).text = oldGoodInfo.body
                if (!TextUtils.isEmpty(oldGoodInfo.img_url)) {
                    containerView.findViewById<SimpleDraweeView>(R.id.ivCover).setImageURI(Uri.parse(oldGoodInfo.img_url))
                    containerView.findViewById<SimpleDraweeView>(R.id.ivCover).visibility = View.VISIBLE
                    containerView.findViewById<SkinCompatView>(R.id.alphaView).visibility = View.VISIBLE
                    ImageUtil.stackImage(oldGoodInfo.img_url, containerView.findViewById(R.id.ivBackground))
                } else {
                    containerView.findViewById<ImageView>(R.id.ivBackground).setImageDrawable(null)
                    containerView.findViewById<SimpleDraweeView>(R.id.ivCover).visibility = View.GONE
                    containerView.findViewById<SkinCompatView>(R.id.alphaView).visibility = View.GONE
                }
                containerView.findViewById<LinearLayout>(R.id.llParent).setOnClickListener {
                    // The detail screen gets a one-element list pairing the item's archive id with
                    // its own id and opens at index 0. For example, item 7 in archive 3 becomes
                    // [(3, 7)] at position 0.
                    val archiveId = oldGoodInfo.archive.archive_id
                    val oldGoodList = arrayListOf(OldGoodIds(archiveId, oldGoodInfo.id))
                    OldGoodDetailActivity.open(MyApplication.getInstance().curActivity, true, false, oldGoodList, 0, OldGoodDetailActivity.MODE_DIFFERENT)
                }
            }
        }
    }

    /**
     * 听说内容
     */
    inner class RadioViewHolder(itemView: View) : KIViewHolder<DynamicInfo>(itemView) {
        /**
         * Shows an audio post with a play-state icon, a title, a description, counters and a
         * cover.
         */
        override fun initViewData(t: DynamicInfo?, index: Int) {
            t?.let { dynamicInfo ->
                initUserView(itemView.findViewById(R.id.userParentView), dynamicInfo, "发布了听说")
                val radioInfo: RadioModel? = dynamicInfo.audio
                if (radioInfo == null) return
                // The pause or play icon reflects isCurPlaying only at bind time and is not
                // changed by this adapter afterwards.
                containerView.findViewById<ImageView>(R.id.ivPlayStatus).setImageResource(if (radioInfo.isCurPlaying()) R.drawable.yellow_pause else R.drawable.yellow_play)
                containerView.findViewById<TextView>(R.id.tvTitle).text = radioInfo.title
                containerView.findViewById<TextViewEllipseEndFixed>(R.id.tvContent).text = radioInfo.desc
                // fav_cnt, comment_cnt and play_cnt fill the three labelled counters in that
                // order.
                containerView.findViewById<TextView>(R.id.tvNum).text = "爱心${radioInfo.fav_cnt}  评论${radioInfo.comment_cnt}  阅读${radioInfo.play_cnt} "
                // As in the other holders, this branch clears the background image.
                if (radioInfo.img_url.isNullOrEmpty()) {
                    containerView.findViewById<ImageView>(R.id.ivBackground).setImageDrawable(null)
                    containerView.findViewById<SkinCompatView>(R.id.alphaView).visibility = View.GONE
                    containerView.findViewById<SimpleDraweeView>(R.id.ivCover).visibility = View.GONE
                } else {
                    // Unlike the other holders, this row passes the URL string straight to
                    // setImageURI without parsing it into a Uri first.
                    containerView.findViewById<SimpleDraweeView>(R.id.ivCover).setImageURI(radioInfo.img_url)
                    containerView.findViewById<SimpleDraweeView>(R.id.ivCover).visibility = View.VISIBLE
                    containerView.findViewById<SkinCompatView>(R.id.alphaView).visibility = View.VISIBLE
                    ImageUtil.stackImage(radioInfo.img_url, containerView.findViewById(R.id.ivBackground))
                }
                containerView.findViewById<LinearLayout>(R.id.llParent).setOnClickListener {
                    // A null infoId is passed to RadioDetailActivity as an empty string rather
                    // than skipping the open.
                    RadioDetailActivity.open(radioInfo.infoId ?: "")
                }
            }
        }
    }
}
