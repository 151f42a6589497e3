/*
 * Shows the user's archives as swipeable ViewPager pages and guards them with a gesture pattern
 * lock. On creation it picks between a first-run guide and the content using a shared-preferences
 * flag, then fetches the stored gesture and lock status. Only a successful fetch starts the
 * archive list request and, when the lock is on, the pattern prompt. The lock icon opens a dialog
 * that either sets a pattern (save the gesture, then post status "1") or verifies the current
 * pattern before posting status "0". Lock state lives in MyApplication's patternPwd and
 * isLockFile, and UserInfoResult is posted on the event bus after lock changes.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.fragment.PrivateSpacePasswordDialog
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.Archive
import com.obravia.exmuseum.model.PrivateSpaces
import com.obravia.exmuseum.model.User
import com.obravia.exmuseum.model.event.EventChange
import com.obravia.exmuseum.model.event.EventEditArchive
import com.obravia.exmuseum.model.result.UserInfoResult
import com.obravia.exmuseum.util.SPUtil
import com.obravia.exmuseum.util.ToastUtils
import com.obravia.exmuseum.widget.GesturePasswordView
import com.obravia.exmuseum.widget.IconFontView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PrivateActivity : BaseActivity() {
    var datas: PrivateSpaces? = null  //用来展示私人空间档案数据
    /**
     * Index of the selected page, written by the page-change listener and passed to setCurrentItem
     * when the pager is rebuilt, so a list refresh returns to the page last viewed.
     */
    private var curPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_private)
        EventBus.getDefault().register(this)
        // The flag reads as true until showContent first writes false, so the guide appears only
        // until the user leaves it once.
        if(SPUtil.getSP().getBoolean("key_is_first_open_private", true)){
            showGuide()
        }else{
            showContent()
        }
        findViewById<IconFontView>(R.id.icBack).setOnClickListener{
            finish()
        }
        findViewById<IconFontView>(R.id.icLock).setOnClickListener {
            showSpacePasswordDialog()
        }
        // Stays visible until loadPattern fails or, on its success path, until refreshList's
        // callback hides it.
        showLoading()
        loadPattern()
    }


    /**
     * Both the open button and the close icon lead to showContent, so leaving the guide either way
     * marks it as seen.
     */
    private fun showGuide(){
        findViewById<LinearLayout>(R.id.llGuide).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clParent).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llOpenPrivateFile).setOnClickListener {
            showContent()
        }
        findViewById<IconFontView>(R.id.ivCloseGuide).setOnClickListener {
            showContent()
        }
    }



    private fun showContent(){
        findViewById<LinearLayout>(R.id.llGuide).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clParent).visibility = View.VISIBLE
        SPUtil.getEditor().putBoolean("key_is_first_open_private", false).apply()
    }

    /**
     * The first callback's boolean true means the user asked to turn the lock on, which goes
     * straight to pattern setup. False requires drawing the current pattern before the close
     * request is sent. The second callback changes the pattern without any verification.
     */
    private fun showSpacePasswordDialog() {
        PrivateSpacePasswordDialog(this, {
            if (it) {
                setNewPatter()
            }else{   //关闭
                verifyPattern{
                    sendRequestClosePattern()
                }
            }
        },{
            //修改密码
            setNewPatter()
        }).show()
    }


    /**
     * Does nothing when no lock is set, so successCallback never runs in that case. On a matching
     * pattern the callback runs first, then the gesture view and mask hide. Called without a
     * callback, as from loadPattern, it simply blocks the screen until the right pattern is drawn.
     */
    internal fun verifyPattern(successCallback: (() -> Unit)? = null) {
        if (MyApplication.isLockFile()) {//已经设置密码
            // The drawn pattern is checked against the patternPwd that loadPattern or a successful
            // save stored.
            findViewById<GesturePasswordView>(R.id.gesturePasswordView).setInputPasswordMode(MyApplication.getInstance().patternPwd){
                successCallback?.invoke()
                findViewById<GesturePasswordView>(R.id.gesturePasswordView).hide()
                findViewById<View>(R.id.maskView).visibility = View.GONE
            }
            // The mask starts fully transparent and fades to opaque over 300 ms; setNewPatter
            // shows it at once instead.
            findViewById<View>(R.id.maskView).alpha = 0f
            findViewById<View>(R.id.maskView).visibility = View.VISIBLE
            findViewById<View>(R.id.maskView).animate().alpha(1f).setDuration(300).start()
            findViewById<GesturePasswordView>(R.id.gesturePasswordView).show()
        }
    }

    /**
     * The callback receives the newly drawn pattern. Local lock state is not touched here; it
     * changes only after sendRequestSetPattern's server calls succeed.
     */
    internal fun setNewPatter(){

        findViewById<GesturePasswordView>(R.id.gesturePasswordView).setFirstSetPasswordMode{
            findViewById<View>(R.id.maskView).visibility = View.GONE
            sendRequestSetPattern(it)
            findViewById<GesturePasswordView>(R.id.gesturePasswordView).hide()
        }
        findViewById<View>(R.id.maskView).visibility = View.VISIBLE
        findViewById<GesturePasswordView>(R.id.gesturePasswordView).show()
    }


    /**
     * Reads only the global flag, so it must be called after every change to isLockFile for the
     * icon to match.
     */
    internal fun updateLockView(){
        if(MyApplication.isLockFile()) {
            findViewById<IconFontView>(R.id.icLock).text = resources.getString(R.string.ic_lock_profile)
        }else{
            findViewById<IconFontView>(R.id.icLock).text = resources.getString(R.string.ic_unlock_profile)
        }
    }


    /**
     * Chains two requests: the gesture is sent to a URL built from user_2.user_id, and only if
     * that succeeds is status "1" posted to a URL built from getUserId_2. Loading stays shown
     * across both calls, and whichever callback ends the chain hides it. Because patternPwd and
     * the lock flag are written only after the second call succeeds, a failure at either step
     * leaves the earlier local lock state as it was.
     */
    private fun sendRequestSetPattern(newPassword:String) {
        showLoading()

        val mapParam = hashMapOf(
            "gesture" to newPassword)

        HttpDataHelper.requsetRawPost(
            URLConfig.getPutGesture(MyApplication.getInstance().user_2.user_id),
            mapParam,
            object : HttpDataHelper.OnRequestListener {
                override fun onRequestFinish(response: Response?) {
                    // A gesture the server didn't save turns no lock on.
                    if (response?.isSuccessful != true) {
                        hideLoading()
                        ToastUtils.show(applicationContext, response?.desc)
                        return
                    }
                    // 保存手势后再开启锁定
                    val statusParam = hashMapOf(
                        "status" to "1")

                    HttpDataHelper.requsetRawPost(
                        URLConfig.gesturePassword(MyApplication.getUserId_2()),
                        statusParam,
                        object : HttpDataHelper.OnRequestListener {
                            override fun onRequestFinish(response: Response) {
                                hideLoading()
                                if (response.isSuccessful) {
                                    MyApplication.getInstance().patternPwd = newPassword
                                    MyApplication.setIsLockFile(true)
                                    updateLockView()
                                    // Lets other subscribers know the user's info changed after
                                    // the lock turned on.
                                    EventBus.getDefault().post(UserInfoResult())
                                } else {
                                    ToastUtils.show(applicationContext, response.desc)
                                }
                            }
                        })
                }
            })
    }

    //关闭解锁
    internal fun sendRequestClosePattern() {
        // Whatever the outcome, loading is hidden, finishRegisterActivity runs and UserInfoResult
        // is posted. Only a successful response clears the stored pattern, turns the flag off and
        // refreshes the icon.
        showLoading()

        val mapParam = hashMapOf(
            "status" to "0")

        HttpDataHelper.requsetRawPost(
            URLConfig.gesturePassword(MyApplication.getUserId_2()),
            mapParam,
            object : HttpDataHelper.OnRequestListener {
                override fun onRequestFinish(response: Response) {
                    hideLoading()
                    MyApplication.getInstance().finishRegisterActivity()
                    EventBus.getDefault().post(UserInfoResult())
                    if (response.isSuccessful) {
                        MyApplication.getInstance().patternPwd = ""
                        MyApplication.setIsLockFile(false)
                        updateLockView()
                    } else {
                        ToastUtils.show(applicationContext, response.desc)
                    }
                }
            })
    }


    /**
     * Pairs with the register call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any archive edit reloads the list, which builds a new adapter for the pager.
     */
    @Subscribe
    fun updateList(archive: EventEditArchive) {
        refreshList()
    }

    /**
     * Hides the gesture view, then reopens pattern setup 600 ms later rather than in the same
     * frame.
     */
    @Subscribe
    fun update(change: EventChange) {
        findViewById<GesturePasswordView>(R.id.gesturePasswordView).hide()
        findViewById<GesturePasswordView>(R.id.gesturePasswordView).postDelayed({
            setNewPatter()
        }, 600)
    }

    /**
     * Hides loading on both outcomes. A success callback still counts as a failure unless obj is
     * non-null and the response is successful. When the response or its desc is null, the generic
     * network error text is shown.
     */
    private fun refreshList(){
        val requestUrl = URLConfig.FILE_LIST
        HttpDataHelper.autoRequestGet(requestUrl, null, PrivateSpaces::class.java, object : HttpDataHelper.OnAutoRequestListener<PrivateSpaces> {
            override fun onRequestFailure(response: Response?) {
                hideLoading()
                ToastUtils.show(
                    applicationContext,
                    response?.desc ?: resources.getString(R.string.net_error)
                )
            }

            override fun onRequestSuccess(obj: PrivateSpaces?, response: Response?) {
                hideLoading()
                if (obj != null && response != null && response.isSuccessful) {
                    initViewpager(obj)
                    MyApplication.getInstance().myArchiveList = obj.archive_list
                } else {
                    ToastUtils.show(
                        applicationContext,
                        response?.desc ?: resources.getString(R.string.net_error)
                    )
                }
            }
        })
    }

    /**
     * Builds a new adapter from the fetched list on every call. With the placeholder added, three
     * archives become four pages, and index 3 is the create page. offscreenPageLimit 5 keeps up to
     * five pages on each side of the current one alive. clipChildren false lets pages draw outside
     * the pager's bounds, and pageMargin spaces them.
     */
    private fun initViewpager(obj: PrivateSpaces){
        datas = obj
        // 末尾追加一个“新建档案”占位项
        val createItem = Archive()
        createItem.archiveType = -1
        obj.archive_list.add(createItem)

        val adapter = PrivateArchiveAdapter(this, obj.archive_list)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 5
        findViewById<ViewPager>(R.id.viewPager).clipChildren = false
        findViewById<ViewPager>(R.id.viewPager).pageMargin = resources.getDimensionPixelSize(R.dimen.w_70)


        if(obj.archive_list.size>0){
            findViewById<ViewPager>(R.id.viewPager).setCurrentItem(curPosition)
        }
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeping curPosition current is what lets the next rebuild reopen the same index.
            override fun onPageSelected(position: Int) {
                curPosition = position
            }

        })

        // Touches anywhere on the parent are forwarded to the pager, so swipes outside its bounds
        // still turn pages. The dispatch result is returned as the consumed flag.
        findViewById<ConstraintLayout>(R.id.clParent).setOnTouchListener { v, event ->
            findViewById<ViewPager>(R.id.viewPager).dispatchTouchEvent(event)
        }
    }

    /**
     * On success, the list request starts, then the pattern and status are stored, the icon is
     * updated and verifyPattern prompts if the lock is on. A null user or status counts as
     * unlocked. Loading stays shown until refreshList's callback runs.
     */
    private fun loadPattern() {
        HttpDataHelper.autoRequestGet(URLConfig.getGesturePassword(MyApplication.getUserId_2()), null, User::class.java, object : HttpDataHelper.OnAutoRequestListener<User> {
            override fun onRequestSuccess(obj: User?, response: Response?) {
                if (response != null && response.isSuccessful) {
                    refreshList()
                    MyApplication.getInstance().patternPwd = obj?.passwords
                    MyApplication.setIsLockFile(obj?.isStatus ?: false)
                    updateLockView()
                    verifyPattern()
                    MyApplication.getInstance().patternPwd = obj?.passwords
                } else {
                    hideLoading()
                    ToastUtils.show(
                        MyApplication.getInstance(),
                        response?.desc ?: resources.getString(R.string.net_error)
                    )
                }
            }

            override fun onRequestFailure(response: Response) {
                hideLoading()
                ToastUtils.show(MyApplication.getInstance(), response.desc)
            }
        })
    }

    /**
     * The SparseArray keeps each created page view by position so update() can rebind views in
     * place with initView instead of inflating them again.
     */
    inner class PrivateArchiveAdapter(val context: Context, privateFiles: List<Archive>): PagerAdapter(){

        private val privateFiles = privateFiles
        private val sparseArray = SparseArray<View>()

        /**
         * Rebinds every stored view from the current list data at its stored position.
         */
        fun update(){
            for (i in 0 until sparseArray.size()) {
                val key = sparseArray.keyAt(i)
                initView(key, sparseArray[key])
            }
        }

        override fun getCount(): Int {
            return privateFiles.size
        }

        /**
         * archiveType -1 selects the create-file layout. If inflating an archive page throws, a
         * bare View is returned without being added to the container or stored in the SparseArray.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflate = if(privateFiles[position].archiveType == -1)
                LayoutInflater.from(context).inflate(R.layout.layout_create_files, null)
            else
                try {
                    LayoutInflater.from(context).inflate(R.layout.layout_private_files, null)
                }catch (e : Exception){
                    e.printStackTrace()
                    return View(context)
                }

            initView(position, inflate)
            container.addView(inflate)
            sparseArray.put(position, inflate)
            return inflate
        }

        private fun initView(position: Int, inflate: View){
            val archive = privateFiles[position]

            // The same bottom margin, w_110 plus the status bar height, is applied to the create
            // page's center view and to each archive image, so both sit at the same height.
            val bottomMargin = dimen(R.dimen.w_110) + getStatusBarHeight()

            if(privateFiles[position].archiveType == -1){
                inflate.setOnClickListener {
                    // Passes the platform archive total, or 0 when datas or that field is null.
                    CreateFileActivity.open(datas?.plat_total_archives?:0)
                }
                val centerView = inflate.findViewById<View>(R.id.center)
                (centerView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = (bottomMargin)

            }else {
                val tvTitle = inflate.findViewById<TextView>(R.id.tvTitle)
                val tvReadNum = inflate.findViewById<TextView>(R.id.tvReadNum)
                val ivImg = inflate.findViewById<SimpleDraweeView>(R.id.ivImg)
                val tvIsOpen = inflate.findViewById<TextView>(R.id.tvIsOpen)

                tvTitle.text = archive.name
                // For example, a view_cnt of 12 shows as "12次阅读".
                tvReadNum.text = "${archive.view_cnt}次阅读"
                // isShared selects both the badge background and its label, public (公开) or private
                // (私密).
                if (archive.isShared) {
                    tvIsOpen.setBackgroundResource(R.drawable.bg_180_ex_main)
                    tvIsOpen.text = "公开"
                } else {
                    tvIsOpen.setBackgroundResource(R.drawable.bg_180_white_tran)
                    tvIsOpen.text = "私密"
                }

                (ivImg.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = (bottomMargin)

                // With an empty URL the image view keeps whatever its layout gives it.
                if (!TextUtils.isEmpty(privateFiles[position].img_url))
                    ivImg.setImageURI(Uri.parse(privateFiles[position].img_url))

                inflate.setOnClickListener {
                    val intent = Intent(context, PrivateFileEditActivity::class.java)
                    // The whole Archive object travels as the extra under this key for the edit
                    // screen to read.
                    intent.putExtra("EXTRA_PRIVATE_FILE", archive)
                    context.startActivity(intent)
                }
            }

        }

        /**
         * Only removes the view from the container; its SparseArray entry stays.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * Identity comparison works because instantiateItem returns the page view itself as the
         * page key.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    /**
     * Gives BaseActivity the id of the status bar view in this layout.
     */
    override fun getStatebarId(): Int {
        return R.id.statusBarView
    }

    /**
     * Returning true turns on BaseActivity's status bar padding for this screen.
     */
    override fun isAddStatusBarPadding(): Boolean {
        return true
    }
}
