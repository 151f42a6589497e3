/*
 * Shows a swipeable list of local or remote images and lets the user delete or replace the image
 * on the current page. Each edit is announced through EventBus as an `EventPhotoEdit` so other
 * screens can update their own copies. `data` is the source of truth for the pager. `viewMap`
 * tracks the live page view for each position, and each page's tag holds the image it was built
 * from. `getItemPosition` compares that tag with `data`, so after a deletion only pages whose
 * image moved are rebuilt.
 */
package com.obravia.exmuseum.controller.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.facebook.imagepipeline.common.ResizeOptions
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.model.data.LocalImage
import com.obravia.exmuseum.model.event.EventPhotoAction
import com.obravia.exmuseum.model.event.EventPhotoEdit
import com.obravia.exmuseum.widget.CircleIndicator
import com.obravia.exmuseum.widget.MyPhotoView

import java.io.File

import org.greenrobot.eventbus.EventBus

class PhotoEditActivity : BaseUploadImageActivity() {

    companion object {
        const val EXTRA_INDEX = "index"
        const val EXTRA_PATHS = "paths"
        const val EXTRA_IS_NEED_CROP = "isNeedCrop"

        /**
         * 查看大图列表 的网络地址和本地地址混排列表
         * @param isNeedCrop 是否需要裁剪（默认需要裁剪）
         */
        @JvmStatic
        fun openImageList(
            activity: Activity,
            imgUrl: List<LocalImage>,
            index: Int,
            isNeedCrop: Boolean = true
        ) {
            val intent = Intent(activity, PhotoEditActivity::class.java)
            intent.putParcelableArrayListExtra(EXTRA_PATHS, ArrayList(imgUrl))
            intent.putExtra(EXTRA_INDEX, index)
            intent.putExtra(EXTRA_IS_NEED_CROP, isNeedCrop)
            activity.startActivity(intent)
        }
    }

    private val data = arrayListOf<LocalImage>()
    private var index = 0
    private val viewMap = mutableMapOf<Int, MyPhotoView>()

    /**
     * A missing extra reads as false here, even though `openImageList` defaults to cropping.
     */
    private val isNeedCrop: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_IS_NEED_CROP, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_edit)
        setSupportActionBar(findViewById(R.id.toolBar))
        // `initExtraData` returns true after calling `finish` on an empty or missing list.
        // Returning early keeps the adapter from being built over no data.
        if (initExtraData()) {
            return
        }
        iniPhotoAdapter()
        initEvent()
    }

    private fun initEvent() {
        findViewById<LinearLayout>(R.id.llDelete).setOnClickListener {
            deletePhoto()
        }
        findViewById<LinearLayout>(R.id.llChange).setOnClickListener {
            changePhoto()
        }
    }

    private fun deletePhoto() {
        if (index < 0 || index >= data.size) {
            return
        }
        val localImage = data.removeAt(index)
        // `notifyDataSetChanged` calls `getItemPosition`, and each page whose tagged image no
        // longer matches data at its position gets POSITION_NONE and is rebuilt.
        findViewById<ViewPager>(R.id.viewPager).adapter?.notifyDataSetChanged()
        // The index is read back from the pager instead of being kept, because the pager can move
        // its current item when pages disappear.
        index = findViewById<ViewPager>(R.id.viewPager).currentItem
        updateIndex()
        // The event is posted before the empty-list check, so listeners also hear about the last
        // image being deleted.
        EventBus.getDefault().post(EventPhotoEdit(EventPhotoAction.DELETE, localImage))
        if (data.isEmpty()) {
            finish()
        }
    }

    private fun changePhoto() {
        val callback: (Boolean, List<String>, List<File>) -> Unit = callback@{ isSuccess, imgKeys, files ->
            if (isSuccess) {
                // The position is read when the upload completes, not when the button was tapped.
                // A swipe during the upload therefore changes which slot is replaced.
                val index = findViewById<ViewPager>(R.id.viewPager).currentItem
                if (index < 0 || index >= data.size) {
                    return@callback
                }
                // A missing key or file becomes null in the new `LocalImage`. With both null,
                // `setImage` draws nothing new and the page keeps the old picture.
                val newImage = LocalImage(imgKeys.firstOrNull(), files.firstOrNull())
                val oldImage = data[index]
                data[index] = newImage

                // The live page is refreshed directly without `notifyDataSetChanged`. Its tag
                // still holds the old image, so a later data-set change rebuilds that page.
                viewMap[index]?.let {
                    setImage(newImage, it)
                }

                EventBus.getDefault().post(EventPhotoEdit(EventPhotoAction.UPDATE, oldImage, newImage))
            }
        }
        if (isNeedCrop) {
            // Both upload callbacks wrap the single key and file into lists with `listOfNotNull`,
            // so a null becomes an empty list.
            uploadImage(BaseUploadImageActivity.OnUploadFinish { ok, key, file -> callback(ok, listOfNotNull(key), listOfNotNull(file)) })
        } else {
            uploadImageNoCrop(BaseUploadImageActivity.OnUploadFinish { ok, key, file -> callback(ok, listOfNotNull(key), listOfNotNull(file)) })
        }
    }

    private fun initExtraData(): Boolean {
        val paths = intent.getParcelableArrayListExtra<LocalImage>(EXTRA_PATHS)
        if (paths == null || paths.isEmpty()) {
            finish()
            return true
        }
        data.addAll(paths)
        return false
    }

    private fun iniPhotoAdapter() {
        findViewById<ViewPager>(R.id.viewPager).adapter = PhotoAdapter()
        val index = intent.getIntExtra(EXTRA_INDEX, 0)
        // `this.index` takes the extra only when it is in range; otherwise it keeps its initial 0.
        if (index >= 0 && index < data.size) {
            this.index = index
        }
        findViewById<ViewPager>(R.id.viewPager).currentItem = intent.getIntExtra(EXTRA_INDEX, 0)
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                this@PhotoEditActivity.index = position
                updateIndex()
            }

        })

        findViewById<CircleIndicator>(R.id.indicator).setViewPager(findViewById<ViewPager>(R.id.viewPager))
        // With a single image, the indicator dots are hidden.
        findViewById<CircleIndicator>(R.id.indicator).isVisible = data.size > 1
        updateIndex()
    }

    private fun updateIndex() {
        // The title is one-based, so index 0 of 3 images shows "1/3".
        findViewById<NewCommonToolBarV2>(R.id.toolBar).setTitle("${index + 1}/${this.data.size}")
    }

    inner class PhotoAdapter : PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return data.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
            // The map is keyed by position, so the entry is dropped when its page is destroyed and
            // written again by `instantiateItem`.
            viewMap.remove(position)
        }

        override fun getItemPosition(`object`: Any): Int {
            // Example: with data [A, B, C], deleting B leaves [A, C]. Page 0 (tag A) still matches
            // and stays; page 1 (tag B) and page 2 (no data left) return `POSITION_NONE` and are
            // rebuilt. Because the comparison uses `==`, an equal duplicate image also counts as
            // unchanged.
            val position = viewMap.entries.firstOrNull { it.value === `object` }?.key
            return if (`object` !is View || (position != null && data.getOrNull(position) == `object`.tag)) {
                PagerAdapter.POSITION_UNCHANGED
            } else {
                PagerAdapter.POSITION_NONE
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemView = MyPhotoView(this@PhotoEditActivity)
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            container.addView(itemView)
            val localImage = data.getOrNull(position)
            localImage?.let {
                setImage(it, itemView)
            }
            // The tag is set even when it is null, so `getItemPosition` can compare it later.
            itemView.tag = localImage
            viewMap[position] = itemView
            return itemView
        }
    }

    private fun setImage(localImage: LocalImage, imageView: MyPhotoView) {
        val widthPixels = resources.displayMetrics.widthPixels
        val heightPixels = resources.displayMetrics.heightPixels
        // Decoding is limited to screen size, so large images are not loaded at full resolution.
        val resizeOptions = ResizeOptions(widthPixels, heightPixels)
        val file = localImage.file
        // A local file that still exists takes priority over the network URL; if neither is
        // usable, the view is left untouched.
        if (file != null && file.exists()) {
            imageView.setImageUri(Uri.fromFile(file), resizeOptions)
        } else if (!localImage.netUrl.isNullOrEmpty()) {
            imageView.setImageUri(localImage.netUrl, resizeOptions)
        }
    }
}
