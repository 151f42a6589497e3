/*
 * Lets the user choose between two gender values and save the choice to their profile. The
 * selection starts from the cached user's gender. Clicking either option row updates curGender and
 * repaints both rows through genderSelect. The toolbar's save action calls commitUserInfo, which
 * PUTs the new gender, updates the cached user on success and posts a UserInfoResult event before
 * closing.
 */
package com.obravia.exmuseum.controller.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.ext.drawable
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.model.result.UserInfoResult
import com.obravia.exmuseum.util.ShapeUtils

import kotlinx.android.synthetic.main.activity_sex_change.*

import org.greenrobot.eventbus.EventBus

class SexChangeActivity : ToolbarActivity<NewCommonToolBarV2>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sex_change)
        curGender = MyApplication.getInstance().user_2?.gender.orEmpty()
        toolBar.setTitle("修改性别").setRightText("保存").setRightTextListener(View.OnClickListener {
            commitUserInfo()
        })

        llBoy.setOnClickListener {
            curGender = "男生"
            updateGenderView()
        }
        llGirl.setOnClickListener {
            curGender = "女生"
            updateGenderView()
        }

        updateGenderView()
    }

    private fun updateGenderView() {
        // Any other value, such as the empty default when no user is cached, highlights neither
        // row.
        if (curGender == "男生") {
            genderSelect(0)
        } else if (curGender == "女生") {
            genderSelect(1)
        }
    }

    /**
     * Relies on llGender's layout. Each child holds an icon container at position 0, whose first
     * child is a TextView, and a label TextView at position 1. Index 0 gets the boy color and
     * index 1 the girl color.
     */
    private fun genderSelect(index: Int) {
        for (i in 0 until llGender.childCount) {
            val viewGroup = llGender.getChildAt(i) as ViewGroup
            val imgLayout = viewGroup.getChildAt(0) as ViewGroup
            val tvBoy = viewGroup.getChildAt(1) as TextView
            if (index == i) {
                var imgColor: Int = if (i == 0) {
                    color(R.color.boy)
                } else {
                    color(R.color.girl)
                }
                imgLayout.background = ShapeUtils.getOvalShapeDrawable(imgColor)
                val imgInstanceLayout: TextView = imgLayout.getChildAt(0) as TextView
                imgInstanceLayout.setTextColor(color(R.color.white))
                tvBoy.setTextColor(color(R.color.main_text))
            } else {
                // Unselected rows fall back to the drawable background and use the secondary text
                // color on both icon and label.
                imgLayout.background = drawable(R.drawable.bg_180_f4f4f4)
                val imgInstanceLayout: TextView = imgLayout.getChildAt(0) as TextView
                imgInstanceLayout.setTextColor(color(R.color.ther_text))
                tvBoy.setTextColor(color(R.color.ther_text))
            }

        }
    }

    override fun bindToolbar(): NewCommonToolBarV2 = findViewById(R.id.toolBar)

    private var curGender = ""

    private fun commitUserInfo() {
        val user = MyApplication.getInstance().user_2 ?: return

        // An unchanged choice closes the screen without any network call.
        if (user.gender == curGender) {
            finish()
            return
        }

        showLoading()

        val url = URLConfig.updateUserUrl(user.user_id)
        val params = HashMap<String, String?>()
        // The current nickname is sent in the same body as the new gender.
        params["nickname"] = user.nickname
        params["gender"] = curGender
        HttpDataHelper.requsetPutRaw(url, params, HttpDataHelper.OnRequestListener { response ->
            hideLoading()
            // On failure only the loading indicator is hidden. The cached user keeps its old
            // gender and the screen stays open.
            if (response.isSuccessful) {
                user.gender = curGender
                EventBus.getDefault().post(UserInfoResult())
                finish()
            }
        })
    }
}
