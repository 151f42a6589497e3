/*
 * Shows another user's profile header: the layout is inflated at construction, and loadThemData
 * fetches that user's profile, which initUserInfo renders into text, images, a medal, tags and
 * buttons. The fetched result is kept in userInfoResult, which all the button handlers share.
 * send, focus, follow and unFollow read it, and after a successful POST follow and unFollow change
 * its follow flag and fan count in place and redraw through updateFollowStatus. The send, follow
 * and ranking buttons only get listeners once data has loaded. Activity work such as finishing,
 * starting screens and reading resources goes through MyApplication's current activity rather than
 * this view's own context.
 */
package com.obravia.exmuseum.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.ChatActivity
import com.obravia.exmuseum.controller.activity.GiftRankingActivity
import com.obravia.exmuseum.controller.dialog.CommonDialog
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.result.UserInfoResult
import com.obravia.exmuseum.util.ImageUtil
import com.obravia.exmuseum.util.SexHelper
import com.obravia.exmuseum.util.ToastUtils

import org.greenrobot.eventbus.EventBus

import skin.support.content.res.SkinCompatResources

class ThemInfoHead @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Most recent profile from loadThemData, null until the first successful load; send, focus,
     * follow and unFollow do nothing while it is null.
     */
    private var userInfoResult: UserInfoResult? = null


    init {
        // With attachToRoot set to true, the layout's children become children of this
        // FrameLayout, which lets every later findViewById call on this view find them.
        LayoutInflater.from(context).inflate(R.layout.layout_them_info_page, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Finishes whichever activity MyApplication reports as current, not an activity
                // reached through this view's context.
                MyApplication.getInstance().curActivity.finish()
            }
        })
    }

    /**
     * Failures are ignored, and so is a null body, so the header keeps what it showed before. A
     * later successful call runs initUserInfo again, which re-renders everything and replaces the
     * click listeners.
     */
    fun loadThemData(userId: String) {
        HttpDataHelper.autoRequestGet(URLConfig.themPage(userId), null,
            UserInfoResult::class.java,
            object : HttpDataHelper.OnAutoRequestListener<UserInfoResult> {
                override fun onRequestSuccess(obj: UserInfoResult?, response: Response?) {
                    obj?.also {
                        initUserInfo(it)
                    }
                }

                override fun onRequestFailure(response: Response?) {
                }

            })
    }

    /**
     * Unchecked cast, so the caller must make sure curActivity is an Activity.
     */
    private fun getActivity(): Activity {
        return MyApplication.getInstance().curActivity as Activity
    }

    private fun initUserInfo(obj: UserInfoResult) {
        userInfoResult = obj
        findViewById<TextView>(R.id.tvNickname).text = obj.user_info.nickname
        // TextUtils.isEmpty treats null and "" alike, so either value uses the fixed fallback text
        // instead of the location.
        val cityText = if (!TextUtils.isEmpty(obj.user_info.location)) "位于" + obj.user_info.location else "位于银河系深处"
        findViewById<TextView>(R.id.tvConstellation).text = obj.user_info.constellation
        SexHelper.setSexImage(findViewById(R.id.ivSex), obj.user_info.gender)
        findViewById<TextView>(R.id.tvCity).text = cityText
        // Prefixes the signature label, and uses a fixed default sentence when desc is null or
        // empty.
        findViewById<TextView>(R.id.tvIntro).text = "个性签名：" + if (TextUtils.isEmpty(obj.user_info.desc)) "听说有简介的人都是小天使" else obj.user_info.desc

        ImageUtil.setHeadImage(findViewById<SimpleDraweeView>(R.id.ivHead), obj.user_info.img_url, obj.user_info.constellation)

        // Concatenating with "" turns the numeric count into a String, because the text property
        // takes a CharSequence.
        findViewById<TextView>(R.id.tvFocuseNum).text = "" + obj.user_info.follow_cnt
        findViewById<TextView>(R.id.tvFansNum).text = "" + obj.user_info.fans_cnt
        findViewById<TextView>(R.id.tvVisitor).text = "" + obj.visit_cnt
        findViewById<TextView>(R.id.tvCollectionNum).text = "" + obj.user_info.other_cnt
        // There are three cases. A medal with a non-empty small_img_url is shown with a w_60 by
        // w_14 size. A medal without an image, or no medal at all, gets a square w_30 by w_30
        // slot.
        obj.user_info.current_medal?.also {
            if (!TextUtils.isEmpty(it.small_img_url)) {
                findViewById<ImageView>(R.id.ivMedal).setImageURI(Uri.parse(it.small_img_url))
                findViewById<ImageView>(R.id.ivMedal).layoutParams.width = getActivity().resources.getDimensionPixelOffset(R.dimen.w_60)
                findViewById<ImageView>(R.id.ivMedal).layoutParams.height = getActivity().resources.getDimensionPixelOffset(R.dimen.w_14)
            } else {
                findViewById<ImageView>(R.id.ivMedal).setImageURI(Uri.parse(""))
                findViewById<ImageView>(R.id.ivMedal).layoutParams.width = getActivity().resources.getDimensionPixelOffset(R.dimen.w_30)
                findViewById<ImageView>(R.id.ivMedal).layoutParams.height = getActivity().resources.getDimensionPixelOffset(R.dimen.w_30)
            }
        } ?: run {
            findViewById<ImageView>(R.id.ivMedal).setImageURI(Uri.parse(""))
            findViewById<ImageView>(R.id.ivMedal).layoutParams.width = getActivity().resources.getDimensionPixelOffset(R.dimen.w_30)
            findViewById<ImageView>(R.id.ivMedal).layoutParams.height = getActivity().resources.getDimensionPixelOffset(R.dimen.w_30)
        }
        // The background changes only when bg_img is non-empty; otherwise the image from the
        // layout or an earlier load stays.
        if (!TextUtils.isEmpty(obj.user_info.bg_img)) {
            findViewById<SimpleDraweeView>(R.id.ivBackgroup).setImageURI(Uri.parse(obj.user_info.bg_img))
        }
        // Keeps the labels' names in server order, and updateTag shows one chip for each.
        val tags = mutableListOf<String>()
        obj.label_list.forEach {
            tags.add(it.name)
        }
        updateTag(tags)
        // The two buttons map in opposite directions based on isFollow_flag. While following,
        // ivSend calls focus, which opens the unfollow dialog, and llFocusBtn calls send, which
        // opens chat. While not following, ivSend calls send and llFocusBtn calls focus, which
        // follows. The flag is read at click time, so the mapping follows changes made by follow
        // and unFollow.
        findViewById<FrameLayout>(R.id.ivSend).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (userInfoResult != null && userInfoResult!!.isFollow_flag) {
                    focus()
                } else {
                    send()
                }
            }
        })
        findViewById<LinearLayout>(R.id.llFocusBtn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (userInfoResult != null && userInfoResult!!.isFollow_flag) {
                    send()
                } else {
                    focus()
                }
            }
        })
        findViewById<ImageView>(R.id.ivRank).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                MyApplication.getInstance().curActivity.startActivity(
                    Intent(context, GiftRankingActivity::class.java))
            }
        })

        // Draws the follow or chat state of the buttons from the freshly loaded flag.
        updateFollowStatus()
    }

    /**
     * Clears the container first, so reloading does not stack old tags. Each chip is inflated with
     * the container as parent but not attached, so it gets the container's layout params before
     * addView. An empty list leaves the container empty.
     */
    private fun updateTag(datas: List<String>) {
        findViewById<LinearLayout>(R.id.flTags).removeAllViews()
        datas.forEach {
            val textView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_user_tag, findViewById(R.id.flTags), false) as TextView
            textView.text = it
            findViewById<LinearLayout>(R.id.flTags).addView(textView)
        }
    }

    /**
     * Does nothing unless the user is logged in and a profile is loaded. A followed user opens
     * ChatActivity with the id and nickname as extras. Otherwise a dialog offers to follow;
     * confirming calls follow, and chat then needs another tap.
     */
    private fun send() {
        if (MyApplication.getInstance().isLogin) {
            userInfoResult?.also {
                if (it.isFollow_flag) {
                    val intent = Intent(getActivity(), ChatActivity::class.java)
                    intent.putExtra("extra_user_id", userInfoResult!!.user_info.user_id)
                    intent.putExtra("extra_user_name", userInfoResult!!.user_info.nickname)
                    MyApplication.getInstance().curActivity.startActivity(intent)
                } else {
                    CommonDialog(getActivity())
                        .setTitleVisibility(View.GONE)
                        .setDialogTitle(getActivity().resources.getString(R.string.open_chat_title))
                        .setContent(getActivity().resources.getString(R.string.open_chat_content))
                        .setConfirmText("关注")
                        .setOnConfirmListener(object : View.OnClickListener{
                            override fun onClick(p0: View?) {
                                follow()
                            }
                        })
                        .show()
                }
            }

        }
    }

    /**
     * Same login and loaded checks as send. The return exits focus itself, not just the also
     * block, so tapping on one's own profile only shows a toast. Unfollowing needs a confirmation
     * dialog, while following happens right away.
     */
    private fun focus() {
        if (MyApplication.getInstance().isLogin) {
            userInfoResult?.also {
                if (it.user_info.user_id == MyApplication.getUserId_2()) {
                    ToastUtils.show(MyApplication.getInstance(), "不能关注自己哦")
                    return
                }
                if (it.isFollow_flag) {
                    CommonDialog(getActivity())
                        .setDialogTitle("是否确认取消关注")
                        .setContent("点击确认后，将会取消对该用户的关注")
                        .setConfirmText("确认")
                        .setOnConfirmListener(object : View.OnClickListener{
                            override fun onClick(p0: View?) {
                                unFollow()
                            }
                        })
                        .show()
                } else {
                    follow()
                }
            }

        }
    }

    /**
     * Drawables come from SkinCompatResources, so they follow the active skin. The followed and
     * not-followed branches swap the two icons and also set the background and label of
     * llFocusBtn.
     */
    private fun updateFollowStatus() {
        userInfoResult?.apply {
            if (isFollow_flag) {
                findViewById<ImageView>(R.id.ivRightStatus).setImageDrawable(SkinCompatResources.getDrawable(context, R.drawable.profile_followed))
                findViewById<ImageView>(R.id.ivLetStatus).setImageDrawable(SkinCompatResources.getDrawable(context, R.drawable.profile_chat))
                findViewById<LinearLayout>(R.id.llFocusBtn).background = SkinCompatResources.getDrawable(context, R.drawable.bg_180_f4f4f4)
                findViewById<TextView>(R.id.tvLeft).text="私信"
            } else {
                findViewById<ImageView>(R.id.ivRightStatus).setImageDrawable(SkinCompatResources.getDrawable(context, R.drawable.profile_chat))
                findViewById<ImageView>(R.id.ivLetStatus).setImageDrawable(SkinCompatResources.getDrawable(context, R.drawable.profile_follow))
                findViewById<LinearLayout>(R.id.llFocusBtn).background = SkinCompatResources.getDrawable(context, R.drawable.bg_180_ex_main)
                findViewById<TextView>(R.id.tvLeft).text="关注"
            }
        }
    }

    /**
     * Guard clause: the !! reads below rely on userInfoResult having been non-null here.
     */
    private fun unFollow() {
        userInfoResult?: return
        HttpDataHelper.requsetPost(URLConfig.unFollowUser(userInfoResult!!.user_info.user_id), null
            , object : HttpDataHelper.OnRequestListener{
                override fun onRequestFinish(response: Response) {
                    if (response.isSuccessful) {
                        // Flips the flag rather than setting it to false. The count drops by one,
                        // for example from 10 to 9, and only after the server reports success.
                        userInfoResult!!.isFollow_flag = !userInfoResult!!.isFollow_flag
                        updateFollowStatus()
                        userInfoResult!!.user_info.fans_cnt = userInfoResult!!.user_info.fans_cnt - 1
                        findViewById<TextView>(R.id.tvFansNum).text = "" + userInfoResult!!.user_info.fans_cnt + ""
                    }
                    // The server's desc is toasted whether the request succeeded or not. The event
                    // posted next is a newly built UserInfoResult, not the updated userInfoResult.
                    ToastUtils.show(MyApplication.getInstance(), response.desc)
                    EventBus.getDefault().post(UserInfoResult())
                }
            })
    }

    /**
     * Guard clause: the !! reads below rely on userInfoResult having been non-null here.
     */
    private fun follow() {
        userInfoResult?: return
        HttpDataHelper.requsetPost(URLConfig.followUser(userInfoResult!!.user_info.user_id), null
            , object : HttpDataHelper.OnRequestListener{
                override fun onRequestFinish(response: Response) {
                    if (response.isSuccessful) {
                        // Flips the flag and redraws the buttons. The fan count goes up by one,
                        // for example from 10 to 11, only on success.
                        userInfoResult!!.isFollow_flag = !userInfoResult!!.isFollow_flag
                        updateFollowStatus()
                        userInfoResult!!.user_info.fans_cnt = userInfoResult!!.user_info.fans_cnt + 1
                        findViewById<TextView>(R.id.tvFansNum).text = userInfoResult?.user_info?.fans_cnt.toString() + ""
                    }
                    // As in unFollow, the desc is toasted and an empty UserInfoResult is posted on
                    // the default EventBus whatever the outcome.
                    ToastUtils.show(MyApplication.getInstance(), response.desc)
                    EventBus.getDefault().post(UserInfoResult())
                }
            })
    }
}
