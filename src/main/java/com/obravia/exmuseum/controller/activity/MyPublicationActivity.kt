/*
 * Hosts three tabs in a ViewPager, one ChildPageFragment each for Story, MyAsk and Answer, under a
 * tab strip built by hand. tagList and pageParamsList are parallel by index, so the titles and
 * pages must stay in the same order. The strip and the pager stay in sync both ways: tapping a tag
 * sets the pager's current item, and a page change restyles the tags through selectTag.
 */
package com.obravia.exmuseum.controller.activity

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
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.ext.color
import kotlinx.android.synthetic.main.activity_my_publication.*

class MyPublicationActivity : ToolbarActivity<NewCommonToolBarV2>() {

    private val tagList = listOf("故事", "问答", "回答")
    private val pageParamsList = listOf(Story, MyAsk, Answer)
    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is resumed. The
    // other fragments are held at STARTED.
    private val pageAdapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // FragmentPagerAdapter calls getItem only when the manager has no fragment yet for
            // that position, so each page is built at most once while it is retained.
            return ChildPageFragment(pageParamsList[position])
        }

        override fun getCount(): Int {
            return pageParamsList.size
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_publication)
        toolBar.setTitle("我的")

        // The tags are built before the adapter is attached. selectTag(0) inside initTagView marks
        // the pager's initial page, 0, because onPageSelected does not fire for it.
        initTagView()

        viewPager.adapter = pageAdapter

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                selectTag(position)
            }

        })
        // A limit of 5 is above the three pages, so once created, every page stays alive while you
        // swipe.
        viewPager.offscreenPageLimit = 5
    }

    private fun initTagView() {
        // Clearing first means a repeated call replaces the tags instead of appending duplicates.
        llTagParent.removeAllViews()

        tagList.forEachIndexed { index, s ->
            val layout = LayoutInflater.from(this)
                .inflate(R.layout.layout_them_tag, llTagParent, false) as ViewGroup
            // Each layout_them_tag must have its title TextView at child 0 and the selection
            // indicator at child 1; selectTag reads both by those positions.
            val textView = layout.getChildAt(0) as TextView
            textView.text = s
            layout.setOnClickListener {
                viewPager.currentItem = index
            }
            llTagParent.addView(layout)
        }
        selectTag(0)
    }

    override fun bindToolbar(): NewCommonToolBarV2 {
        return findViewById(R.id.toolBar)
    }

    // The selected tag gets main_text and a visible indicator. The others get text_c and INVISIBLE
    // rather than GONE, so their indicators keep their space and the strip does not shift.
    private fun selectTag(selectIndex: Int) {
        for (i in 0 until llTagParent.childCount) {
            llTagParent.getChildAt(i).let {
                it as ViewGroup
                val itemTitleTv = it.getChildAt(0) as TextView
                val selectBgView = it.getChildAt(1)
                if (selectIndex == i) {
                    itemTitleTv.setTextColor(color(R.color.main_text))
                    selectBgView.visibility = View.VISIBLE
                } else {
                    itemTitleTv.setTextColor(color(R.color.text_c))
                    selectBgView.visibility = View.INVISIBLE
                }
            }
        }
    }
}
