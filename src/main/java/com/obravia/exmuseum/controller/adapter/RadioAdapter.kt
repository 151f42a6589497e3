/*
 * Shows a list of RadioModel items as rows of an ExRecyclerView, with one RadioViewHolder per row.
 * The adapter supplies the row layout and the id of the last item. The holder fills each row from
 * its model and wires taps to the detail screen, the author's page, play toggling, the comment
 * view and the like toggle. A like or unlike goes out as an HTTP request. On success the holder
 * flips fav_flag on the model and posts an EventRadioLike on the default EventBus, and on failure
 * it toasts the response description.
 */
package com.obravia.exmuseum.controller.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.RadioDetailActivity
import com.obravia.exmuseum.controller.activity.ThemPageActivityV2
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.ext.isCurPlaying
import com.obravia.exmuseum.ext.setSafeClickListener
import com.obravia.exmuseum.ext.toCountStr
import com.obravia.exmuseum.ext.togglePlay
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.event.EventRadioLike
import com.obravia.exmuseum.model.result.RadioModel
import com.obravia.exmuseum.util.DateUtils
import com.obravia.exmuseum.util.ImageUtil
import com.obravia.exmuseum.util.SexHelper
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import kotlinx.android.synthetic.main.adapter_radio.view.*
import org.greenrobot.eventbus.EventBus
import skin.support.content.res.SkinCompatResources

class RadioAdapter(context: Context, data: List<RadioModel>) : ExRecyclerView.ExRecyclerAdapter<RadioModel>(context, data) {

    override fun getViewHolder(viewType: Int, itemView: View): ExRecyclerView.IViewHolder<RadioModel> {
        return RadioViewHolder(itemView)
    }

    /**
     * Returns an empty string when the list is empty, otherwise the id of the last item. With
     * three items this reads datas[2].id, and the !! throws if that id is null.
     */
    override fun getLastId(): String {
        return if (datas.size == 0) "" else datas[datas.size - 1].id!!
    }

    override fun getViewLayout(viewType: Int): Int {
        return R.layout.adapter_radio
    }


    /**
     * The row view must be non-null, since the !! throws before the holder is built.
     */
    class RadioViewHolder(itemView: View?) : KIViewHolder<RadioModel>(itemView!!) {

        override fun initViewData(radio: RadioModel?, index: Int) {
            // These two listeners are set before the null check. A row with a null model still
            // opens the detail screen with an empty id, while the cover tap does nothing.
            containerView.llParent.setSafeClickListener { RadioDetailActivity.open(radio?.infoId ?: "") }
            containerView.ivCover.setSafeClickListener { radio?.togglePlay() }

            if (radio != null) {
                radio.author?.let { author ->
                    ImageUtil.setHeadImage(containerView.ivConstellation, author.img_url, author.constellation)
                    containerView.tvUserName.text = author.nickname
                    containerView.tvSex.text = author.constellation
                    SexHelper.setSexImage(containerView.ivSex, author.gender)
                    // The avatar and the user block both open the author's page, using the
                    // activity that MyApplication reports as current.
                    containerView.ivConstellation.setOnClickListener { ThemPageActivityV2.open(MyApplication.getInstance().getCurActivity(), author.id) }
                    containerView.llUserParent.setOnClickListener { ThemPageActivityV2.open(MyApplication.getInstance().getCurActivity(), author.id) }
                }

                containerView.tvUpdate.text = DateUtils.getUpdateString(radio.create_at)
                containerView.tvTitle.text = radio.title
                containerView.tvContent.text = radio.desc
                containerView.tvDurtaion.text = radio.duration
                containerView.tvHeardNum.text = radio.fav_cnt.toString()
                containerView.tvCommentNum.text = radio.comment_cnt.toString()
                // Play count is formatted through toCountStr, unlike the raw like and comment
                // counts above. A null play_cnt sets the text to null.
                containerView.tvCount.text = radio.play_cnt?.toCountStr()

                // Only an explicit true shows the liked icon, so false and null both show the
                // unliked one. The drawable is fetched through SkinCompatResources so the active
                // skin applies.
                containerView.ivLike.setImageDrawable(SkinCompatResources.getDrawable(MyApplication.getInstance(), if (radio.fav_flag == true) R.drawable.home_liked else R.drawable.home_like))

                containerView.ivCover.setImageURI(radio.img_url)
                ImageUtil.stackImage(radio.img_url, containerView.ivBackground)

                containerView.ivComment.setOnClickListener { openComment() }
                containerView.tvCommentNum.setOnClickListener { openComment() }
                containerView.tvHeardNum.setOnClickListener { favToggle() }
                containerView.ivLike.setOnClickListener { favToggle() }

                // The play icon reflects isCurPlaying only at bind time.
                containerView.ivPlayStatus.setImageResource(if (radio.isCurPlaying()) R.drawable.yellow_pause else R.drawable.yellow_play)
                // The tag container is cleared first because a recycled row would otherwise keep
                // the tags of the item it showed before.
                containerView.llTagRadio.removeAllViews()
                if (!radio.labels.isNullOrEmpty()) {
                    // Only the first label is shown. attachToRoot true adds the tag view to
                    // llTagRadio, so it can then be found by id. With three labels the row shows
                    // the first label's name plus one tag_more image with a left margin of w_6.
                    LayoutInflater.from(containerView.llTagRadio.context).inflate(R.layout.layout_radio_tag, containerView.llTagRadio, true)
                    containerView.llTagRadio.findViewById<TextView>(R.id.tvRadioTag).text = radio.labels!![0].name
                    if ((radio.labels?.size ?: 0) > 1) {
                        containerView.llTagRadio.addView(ImageView(containerView.llTagRadio.context).apply {
                            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                                setMargins(dimen(R.dimen.w_6), 0, 0, 0)
                            }
                            setImageDrawable(SkinCompatResources.getDrawable(containerView.llTagRadio.context, R.drawable.tag_more))
                        })
                    }
                }

                // Tapping the tags opens the detail screen with isAutoFixScroll set.
                containerView.llTagRadio.setOnClickListener {
                    RadioDetailActivity.open(radio.infoId
                            ?: "", isAutoFixScroll = true)
                }

                // Each hot comment is inflated with attachToRoot false and then added explicitly.
                // A null hot_comment list leaves the container empty.
                containerView.llComment.removeAllViews()
                radio.hot_comment?.forEach {
                    val itemView = LayoutInflater.from(itemView.context).inflate(R.layout.layout_comment_radio_shot, containerView.llComment, false)
                    itemView.findViewById<TextView>(R.id.tvContent)?.text = it.content
                    ImageUtil.setHeadImage(itemView.findViewById<SimpleDraweeView>(R.id.ivIcon), it.img_url, it.constellation)
                    containerView.llComment.addView(itemView)
                }
                containerView.llComment.setOnClickListener { openComment() }
            }
        }

        /**
         * Works on obj, the model bound to this holder. fav_flag false sends a POST to like, and
         * true or null sends a DELETE to unlike. On success the model's flag is flipped and the
         * new state is posted in an EventRadioLike, where the !! on infoId throws if it is null.
         * This method does not redraw the icon itself.
         */
        private fun favToggle() {
            obj?.let {
                if (it.fav_flag == false)
                    HttpDataHelper.requsetPost(URLConfig.likeRadio(it.infoId), null, object : HttpDataHelper.OnRequestListener {
                        override fun onRequestFinish(response: Response) {
                            if (response.isSuccessful) {
                                it.fav_flag = true
                                EventBus.getDefault().post(EventRadioLike(it.infoId!!,it.fav_flag!!))
                            } else
                                toast(response.desc)
                        }
                    })
                else
                    HttpDataHelper.requsetRawDelete(URLConfig.unlikeRadio(it.infoId), null, object : HttpDataHelper.OnRequestListener {
                        override fun onRequestFinish(response: Response) {
                            if (response.isSuccessful) {
                                it.fav_flag = false
                                EventBus.getDefault().post(EventRadioLike(it.infoId!!,it.fav_flag!!))
                            }else
                                toast(response.desc)
                        }
                    })
            }
        }

        /**
         * Opens the detail screen with isOpenComment set, passing an empty id when infoId is null.
         */
        private fun openComment() {
            RadioDetailActivity.open(obj.infoId ?: "", isOpenComment = true)
        }
    }

}
