/*
 * Shows a themed page with a row of five text tabs above a ViewPager whose pages are
 * ChildPageFragment instances, each built from the list-params entry at its position. Tapping a
 * tab sets the pager's current item, and the pager's page-selected callback restyles the tabs, so
 * both routes end in selectTag. tagList and pageParamsList are matched by index and need the same
 * length.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.fragment.ChildPageFragment
import com.obravia.exmuseum.ext.color
import kotlinx.android.synthetic.main.activity_them_page_2.*

//  主题页
class ThemPageActivity2 : BaseActivity() {
    companion object {

        const val EXTRA_USER_ID = "extra_user_id"

        /**
         * Builds an Intent for ThemPageActivity carrying userId under EXTRA_USER_ID and starts it
         * from the given context.
         */
        @JvmStatic
        fun open(context: Context, userId: String?) {
            val intent = Intent(context, ThemPageActivity::class.java)
            intent.putExtra(EXTRA_USER_ID, userId)
            context.startActivity(intent)
        }
    }

    private val tagList = listOf("动态", "故事", "问答", "旧物", "听说",)

    // Every tab gets the same RadioListParams object, so all five pages request the same audio
    // endpoint; the entry at index i backs the tab tagList[i].
    private val pageParamsList = listOf<RadioListParams>(
            RadioListParams,
            RadioListParams,
            RadioListParams,
            RadioListParams,
            RadioListParams,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_them_page_2)
        initTagView()

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
        // resumed state, and the others stop at started.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {

                return ChildPageFragment(pageParamsList[position])
            }

            override fun getCount(): Int {
                return pageParamsList.count()
            }

        }
        viewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                selectTag(position)
            }
        })

        // A limit of 5 covers the four other pages, so all five pages are created and kept instead
        // of being rebuilt on swipe.
        viewPager.offscreenPageLimit = 5
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            nestedParent.offset = -statusBarHeight
        }
    }

    private fun initTagView() {
        llTagParent.removeAllViews()
        tagList.forEachIndexed { index, str ->
            val view: ViewGroup = LayoutInflater.from(this).inflate(R.layout.layout_them_tag, llTagParent, false) as ViewGroup
            val tvTag: TextView = view.getChildAt(0) as TextView
            tvTag.text = str
            view.setOnClickListener {
                viewPager.currentItem = index
            }
            llTagParent.addView(view)
        }
        // Highlights the first tab to match the pager's starting item 0, since onPageSelected does
        // not fire for the initial page.
        selectTag(0)
    }

    // Each tab view must hold the label TextView at child 0 and the indicator at child 1;
    // INVISIBLE keeps the indicator's space so tab widths do not shift.
    private fun selectTag(selectIndex: Int) {
        for (index in 0 until llTagParent.childCount) {
            val view: ViewGroup = llTagParent.getChildAt(index) as ViewGroup
            val tvTag: TextView = view.getChildAt(0) as TextView
            val vIndicator: View = view.getChildAt(1)
            if (selectIndex == index){
                tvTag.setTextColor(color(R.color.main_text))
                vIndicator.visibility = View.VISIBLE
            }else{
                tvTag.setTextColor(color(R.color.text_c))
                vIndicator.visibility = View.INVISIBLE
            }
        }
    }

    override fun isAddStatusBarHeight(): Boolean {
        return true
    }
    override fun getStatebarId(): Int {
        return R.id.llTopPanel
    }

}
