/*
 * Walks a signed-in user through a two-step profile form: step one collects the nickname and
 * avatar, and step two collects gender and constellation. Whether llPartOne is visible decides
 * which step is active. Every edit is written straight into user, and each change calls
 * checkCurrentFinish so tvNext looks active only when the current step's fields are filled. The
 * constellation arrives as an EventBus event, so registering in onCreate must be paired with
 * unregistering in onDestroy. Completing step two sends a PUT with the collected fields, posts
 * UserInfoResult and, on success, opens CircleInitActivity.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.ext.drawable
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.Constellation
import com.obravia.exmuseum.model.User
import com.obravia.exmuseum.model.data.LocalImage
import com.obravia.exmuseum.model.result.UserInfoResult
import com.obravia.exmuseum.util.ShapeUtils
import com.obravia.exmuseum.util.ToastUtils
import com.obravia.exmuseum.widget.IconFontView

import java.io.File
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 完善用户信息
 */
class UserInitActivity : BaseUploadImageTitleActivity<NewCommonToolBarV2>() {

    /**
     * Set only after an avatar upload succeeds and holds the upload's msg as the image key plus
     * the local file; when present it takes precedence over user.img_url in showPartOne and is the
     * only source of img_url in the request.
     */
    private var headImageLocal: LocalImage? = null
    /**
     * Assigned in onCreate before any listener exists; because it is lateinit, any access on the
     * finish() path would throw.
     */
    private lateinit var user: User

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_init)
        EventBus.getDefault().register(this)

        val userLocal = MyApplication.getInstance().user_2
        if (userLocal != null) {
            this.user = userLocal
            toolBar.setTitle("完善个人信息")
            showPartOne()
            initEvent()
            ToastUtils.show(this, "请完善个人信息")
            // Runs after showPartOne so the button state is computed for step one.
            checkCurrentFinish()
        } else {
            // Without a stored user there is nothing to complete, so the screen closes and user
            // stays unassigned.
            finish()
        }

    }

    private fun initEvent() {
        // Only moves forward: an incomplete step ignores the tap, and the greyed button is the
        // only feedback.
        findViewById<TextView>(R.id.tvNext).setOnClickListener {
            if (isShowingPartOne()) {
                if (partOneInputFinish()) {
                    showPartTwo()
                    checkCurrentFinish()
                    hideKeyboard(findViewById<EditText>(R.id.etNickname))
                }
            } else if (partTowInputFinish())
                commitUserInfo()
        }
        findViewById<EditText>(R.id.etNickname).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Stores every keystroke, so a cleared field becomes an empty string, which
                // partOneInputFinish treats like null.
                user.nickname = s.toString()
                checkCurrentFinish()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        findViewById<SimpleDraweeView>(R.id.sdvHead).setOnClickListener {
            uploadImage(object : OnUploadFinish {
                override fun onUpload(success: Boolean, msg: String?, file: File?) {
                    if (success) {
                        headImageLocal = LocalImage(msg, file)
                        // Re-running showPartOne redraws the avatar and also resets the nickname
                        // text, which fires the watcher above with the same value.
                        showPartOne()
                    }
                }
            })
        }
        findViewById<LinearLayout>(R.id.llBoy).setOnClickListener {
            user.gender = "男生"
            updateGenderView()
            checkCurrentFinish()
        }
        findViewById<LinearLayout>(R.id.llGirl).setOnClickListener {
            user.gender = "女生"
            updateGenderView()
            checkCurrentFinish()
        }
        findViewById<TextView>(R.id.tvConstellation).setOnClickListener {
            // The choice comes back through updateEvent rather than an activity result.
            ConstellationActivity.openActivity(this@UserInitActivity, true)
        }
    }

    private fun partOneInputFinish(): Boolean {
        return !(user.nickname.isNullOrEmpty())
    }

    private fun partTowInputFinish(): Boolean {
        return !(user.gender.isNullOrEmpty() || user.constellation.isNullOrEmpty())
    }

    private fun isShowingPartOne(): Boolean {
        // Visibility is the only record of the current step; showPartOne and showPartTwo are what
        // switch it.
        return findViewById<LinearLayout>(R.id.llPartOne).visibility == View.VISIBLE
    }


    private fun commitUserInfo() {
        showLoading()
        // Reads the stored user again only for its user_id; the !! assumes it is still present
        // after onCreate.
        val userLocal = MyApplication.getInstance().user_2!!
        val url = URLConfig.updateUserUrl(userLocal.user_id)
        val map = HashMap<String, String>()
        // These !! rely on the checks tvNext runs before calling here, since nickname is validated
        // on step one and gender and constellation on step two.
        map["nickname"] = user.nickname!!
        map["constellation"] = user.constellation!!
        map["gender"] = user.gender!!
        // img_url is added only when an avatar was uploaded on this screen; otherwise the field is
        // left out of the request.
        if (!headImageLocal?.imageKey.isNullOrEmpty()) {
            map["img_url"] = headImageLocal?.imageKey ?: ""
        }
        HttpDataHelper.requsetPutRaw(url, map, object : HttpDataHelper.OnRequestListener {
            override fun onRequestFinish(response: Response?) {
                hideLoading()
                // A null response is handled like a failed one.
                if (response?.isSuccessful() ?: false) {
                    EventBus.getDefault().post(UserInfoResult())
                    // The next screen opens only once the update succeeded; otherwise an error
                    // is shown and the user stays here.
                    startActivity(Intent(this@UserInitActivity, CircleInitActivity::class.java))
                } else {
                    ToastUtils.show(this@UserInitActivity, "保存失败，请重试")
                }
            }
        })
    }


    private fun checkCurrentFinish() {
        // Example: on step two with a gender chosen but no constellation, partTowInputFinish
        // returns false and the button is greyed.
        updateButtonState(if (isShowingPartOne()) partOneInputFinish() else partTowInputFinish())
    }

    private fun updateButtonState(boolean: Boolean) {
        if (boolean) {
            findViewById<TextView>(R.id.tvNext).setTextColor(color(R.color.main_text))
            findViewById<TextView>(R.id.tvNext).setBackground(drawable(R.drawable.bg_180_ex_main_selector))
        } else {
            findViewById<TextView>(R.id.tvNext).setTextColor(color(R.color.ther_text))
            findViewById<TextView>(R.id.tvNext).setBackground(drawable(R.drawable.bg_180_f4f4f4))
        }
    }


    /**
     * The avatar is chosen in this order: the newly uploaded local file, then user.img_url, then
     * the placeholder icon with the image cleared.
     */
    fun showPartOne() {
        findViewById<LinearLayout>(R.id.llPartOne).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llPartTwo).visibility = View.GONE
        // A null nickname leaves the field empty, and the watcher then stores an empty string.
        findViewById<EditText>(R.id.etNickname).setText(user.nickname)
        if (headImageLocal != null) {
            findViewById<SimpleDraweeView>(R.id.sdvHead).setImageURI(Uri.fromFile(headImageLocal?.file))
            findViewById<IconFontView>(R.id.tvHeadIcon).visibility = View.GONE
        } else {
            if (!user.img_url.isNullOrEmpty()) {
                findViewById<SimpleDraweeView>(R.id.sdvHead).setImageURI(Uri.parse(user.img_url))
                findViewById<IconFontView>(R.id.tvHeadIcon).visibility = View.GONE
            } else {
                findViewById<IconFontView>(R.id.tvHeadIcon).visibility = View.VISIBLE
                findViewById<SimpleDraweeView>(R.id.sdvHead).setImageURI("")
            }
        }
    }

    private fun showPartTwo() {
        findViewById<LinearLayout>(R.id.llPartOne).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llPartTwo).visibility = View.VISIBLE
        // Shows an empty label when no constellation has been chosen yet.
        findViewById<TextView>(R.id.tvConstellation).text = user.constellation ?: ""
        updateGenderView()
    }

    private fun updateGenderView() {
        // A gender matching neither value leaves both options styled as the layout defines them.
        if (user.gender == "男生") {
            genderSelect(0)
        } else if (user.gender == "女生") {
            genderSelect(1)
        }
    }

    /**
     * Index 0 is the first child of llGender and 1 the second. The chosen option gets an oval
     * filled with the boy colour for index 0 or the girl colour otherwise, a white icon and the
     * main text colour, and every other option reverts to grey. Any other view nesting makes the
     * casts below throw ClassCastException.
     */
    private fun genderSelect(index: Int) {
        val group = findViewById<LinearLayout>(R.id.llGender)
        // each option holds an icon container (child 0) and a label (child 1)
        for (i in 0 until group.childCount) {
            val parent = group.getChildAt(i) as ViewGroup
            val linearLayout = parent.getChildAt(0) as ViewGroup
            val textView = parent.getChildAt(1) as TextView
            if (i == index) {
                val color = if (i == 0) color(R.color.boy) else color(R.color.girl)
                linearLayout.setBackground(ShapeUtils.getOvalShapeDrawable(color))
                (linearLayout.getChildAt(0) as TextView).setTextColor(color(R.color.white))
                textView!!.setTextColor(color(R.color.main_text))
            } else {
                linearLayout.setBackground(drawable(R.drawable.bg_180_f4f4f4))
                (linearLayout.getChildAt(0) as TextView).setTextColor(color(R.color.ther_text))
                textView!!.setTextColor(color(R.color.ther_text))
            }
        }
    }


    override fun bindToolbar(): NewCommonToolBarV2 {
        return findViewById(R.id.toolBar)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun updateEvent(constellation: Constellation) {
        // Events with an empty name are ignored, so the earlier choice is kept.
        if (!constellation.name.isNullOrEmpty()) {
            this.user.constellation = constellation.name
            findViewById<TextView>(R.id.tvConstellation).text = constellation.name
            // Rechecks the button because the constellation is one of the two step-two
            // requirements.
            checkCurrentFinish()
        }
    }


}
