/*
 * Feeds a RecyclerView on the radio detail screen with title rows, audio rows and a "more" row,
 * and each UIRadioDetail's itemType picks both the layout and the holder. Audio rows show a radio
 * model's cover, title, duration, play count, author and play state, and open RadioDetailActivity
 * when tapped. The more row asks for further audios by the author of the row before it, passing
 * that row's infoId as the "before" value. Results are spliced into the shared datas list just
 * ahead of the more row. An empty reply removes the more row instead, and the whole list is
 * redrawn either way.
 */
package com.obravia.exmuseum.controller.adapter

import android.content.Context
import android.view.View

import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.RadioDetailActivity
import com.obravia.exmuseum.ext.setSafeClickListener
import com.obravia.exmuseum.ext.toCountStr
import com.obravia.exmuseum.ext.isCurPlaying
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.result.AuthorAllAudioResult
import com.obravia.exmuseum.model.ui.RADIO_AUDIO
import com.obravia.exmuseum.model.ui.RADIO_MORE
import com.obravia.exmuseum.model.ui.RADIO_TITLE
import com.obravia.exmuseum.model.ui.UIRadioDetail
import com.obravia.exmuseum.util.ImageUtil
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import kotlinx.android.synthetic.main.layout_radio_detail_audio.view.clParent
import kotlinx.android.synthetic.main.layout_radio_detail_audio.view.ivConstellation
import kotlinx.android.synthetic.main.layout_radio_detail_audio.view.ivCover
import kotlinx.android.synthetic.main.layout_radio_detail_audio.view.ivPlayStatus
import kotlinx.android.synthetic.main.layout_radio_detail_audio.view.tvAudioTitle
import kotlinx.android.synthetic.main.layout_radio_detail_audio.view.tvCount
import kotlinx.android.synthetic.main.layout_radio_detail_audio.view.tvDurtaion
import kotlinx.android.synthetic.main.layout_radio_detail_audio.view.tvUserName
import kotlinx.android.synthetic.main.layout_radio_detail_title.view.tvTitle

/**
 * Item types come from each UIRadioDetail: RADIO_TITLE is a title row, RADIO_MORE is the "more"
 * row, and anything else, including RADIO_AUDIO, is an audio row.
 */
class RadioDetailAdapter(
    var audioId: String,
    context: Context,
    data: MutableList<UIRadioDetail>,
    var updateRadioListener: (String) -> Unit
) : ExRecyclerView.ExRecyclerAdapter<UIRadioDetail>(context, data) {
    /**
     * viewType is the value getContentItemType returns, so this when and the one in getViewHolder
     * must map the same types in the same way.
     */
    override fun getViewLayout(viewType: Int): Int {
        return when (viewType) {
            RADIO_TITLE -> R.layout.layout_radio_detail_title
            RADIO_MORE -> R.layout.layout_radio_detail_more
            else -> R.layout.layout_radio_detail_audio
        }
    }

    override fun getViewHolder(viewType: Int, contentView: View): ExRecyclerView.IViewHolder<UIRadioDetail> {
        return when (viewType) {
            RADIO_TITLE -> RadioTitleViewHolder(contentView)
            RADIO_MORE -> RadioMoreViewHolder(contentView)
            else -> RadioAudioViewHolder(contentView)
        }
    }

    /**
     * There is no bounds check, so position must lie within datas.
     */
    override fun getContentItemType(position: Int): Int {
        return datas[position].itemType
    }
    inner class RadioAudioViewHolder(itemView: View) :
        KIViewHolder<UIRadioDetail>(itemView) {
        override fun initViewData(t: UIRadioDetail?, position: Int) {
            // When t or its radioModel is null the whole block is skipped, so a recycled holder
            // keeps the texts and images of the item it showed before.
            t?.radioModel?.let {
                containerView.ivCover.setImageURI(it.img_url)
                containerView.tvAudioTitle.text = it.title
                containerView.tvDurtaion.text = it.duration
                containerView.tvCount.text = it.play_cnt?.toCountStr()
                // With a null author, ivConstellation and tvUserName also keep their earlier
                // content.
                it.author?.let { author ->
                    ImageUtil.setHeadImage(
                        containerView.ivConstellation,
                        author.img_url,
                        author.constellation
                    )
                    containerView.tvUserName.text = author.nickname
                }
                // The pause icon shows while this model is the one currently playing, and the play
                // icon shows otherwise.
                containerView.ivPlayStatus.setImageResource(if (it.isCurPlaying()) R.drawable.yellow_pause else R.drawable.yellow_play)
            }
            // Tapping the cover opens the detail screen with autoplay. Tapping anywhere else on
            // the row opens it without autoplay.
            containerView.ivCover.setSafeClickListener {
                RadioDetailActivity.open(t?.radioModel?.infoId ?: "", isAutoPlay = true)
            }
            containerView.clParent.setSafeClickListener {
                RadioDetailActivity.open(t?.radioModel?.infoId ?: "")
            }
        }
    }

    /**
     * Shows the item's title, or null text when the item is null.
     */
    class RadioTitleViewHolder(itemView: View) : KIViewHolder<UIRadioDetail>(itemView) {
        override fun initViewData(t: UIRadioDetail?, position: Int) {
            containerView.tvTitle.text = t?.title
        }
    }

    inner class RadioMoreViewHolder(itemView: View) : KIViewHolder<UIRadioDetail>(itemView) {
        override fun initViewData(t: UIRadioDetail?, position: Int) {
            // Loads the author's earlier audios into the list in place before this item, or drops this item when none are left
            containerView.tvTitle.setOnClickListener {
                // The author id comes from the item at position - 1, and the "before" value comes
                // from index - 1. So the more row can never be first, and the row before it should
                // be an audio row, or null values go into the request.
                HttpDataHelper.autoRequestGet(
                    URLConfig.audioDetailPage(
                        datas[position - 1].radioModel?.author?.id
                    ), hashMapOf("before" to datas[index - 1].radioModel?.infoId),
                    AuthorAllAudioResult::class.java,
                    object :
                        HttpDataHelper.OnAutoRequestListener<AuthorAllAudioResult> {
                        // A failure only toasts the response's desc, and the list stays as it was.
                        override fun onRequestFailure(response: Response?) {
                            response?.desc?.run { toast(this) }
                        }

                        override fun onRequestSuccess(
                            obj: AuthorAllAudioResult?,
                            response: Response?
                        ) {
                            // The list may change while the request is in flight, so the reply is
                            // applied only if the more row still sits at index.
                            if (index < datas.size && datas[index].itemType == RADIO_MORE) {
                                if (obj?.audio_list.isNullOrEmpty()) {
                                    // An empty or null list means the author has no more audios,
                                    // so the more row is dropped.
                                    datas.removeAt(index)
                                } else {
                                    // Inserting at index pushes the more row down. For example, a
                                    // more row at 5 plus three new audios puts the audios at 5, 6
                                    // and 7 and the more row at 8.
                                    datas.addAll(index,
                                        obj!!.audio_list!!.map {
                                            UIRadioDetail(RADIO_AUDIO, it, "")
                                        })
                                }
                                // The insert or removal changes item positions, so every row is
                                // rebound.
                                notifyDataSetChanged()
                            }
                        }
                    })
            }
        }
    }


}
