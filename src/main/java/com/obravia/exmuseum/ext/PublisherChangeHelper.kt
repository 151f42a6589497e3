/*
 * Switches an archive, or its goods listing, between shared and private after the user confirms in
 * a dialog. Each method reads the current flag to choose the direction, then shows a CommonDialog
 * on the current activity. On confirm it shows loading and sends a POST to share or a DELETE to
 * unshare. The reply handler hides loading, toasts the server's description and, only on success,
 * flips the flag on the passed Archive, calls the callback and posts EventBus events. A failed
 * request leaves the flag unchanged and skips the callback.
 */
package com.obravia.exmuseum.ext

import android.view.View

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.dialog.CommonDialog
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.Archive
import com.obravia.exmuseum.model.ArchiveList
import com.obravia.exmuseum.model.OldGoodEdit
import com.obravia.exmuseum.model.event.EventEditArchive
import com.obravia.exmuseum.util.ToastUtils

import org.greenrobot.eventbus.EventBus

object PublisherChangeHelper {

    /**
     * Handles the archive's own sharing flag. The archive's id selects the file URL.
     */
    fun changeArchiveShared(privateFile: Archive, onChangeFinishedListener : () -> Unit) {
        // The dialog and the loading indicator are bound to whichever activity the application
        // reports as current at call time.
        val curActivity = MyApplication.getInstance().curActivity
        // A shared archive offers "make private", which leads to DELETE. Otherwise it offers "make
        // public", which leads to POST.
        if (privateFile.isShared) {
            CommonDialog(curActivity)
                .setDialogTitle(curActivity.getString(R.string.set_private_title))
                .setContent(curActivity.getString(R.string.set_private_content))
                .setOnConfirmListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        curActivity.showLoading()
                        // The empty-string concatenation turns archive_id into the path text for
                        // the URL builder.
                        HttpDataHelper.requsetRawDelete(
                            URLConfig.cancelShareFile("" + privateFile.archive_id),
                            null,
                            object : HttpDataHelper.OnRequestListener {
                                override fun onRequestFinish(response: Response?) {
                                    curActivity.hideLoading()
                                    // The !! makes a null response throw a NullPointerException
                                    // here. The toast shows the description whether or not the
                                    // request succeeded.
                                    response!!.let {
                                        ToastUtils.show(MyApplication.getInstance(), it.desc)
                                        if (it.isSuccessful) {
                                            // The flag is updated in place on the caller's Archive
                                            // object, so views holding that object see the new
                                            // state once the callback runs.
                                            privateFile.isShared = false
                                            onChangeFinishedListener()
                                            // In this method the callback runs before the two
                                            // events are posted, so subscribers react after the
                                            // caller has refreshed.
                                            EventBus.getDefault()
                                                .post(ArchiveList.NewsfeedsBean())
                                            EventBus.getDefault().post(EventEditArchive())
                                        }
                                    }
                                }
                            })
                    }
                }).show()

        } else {
            CommonDialog(curActivity)
                .setDialogTitle(curActivity.getString(R.string.set_publick_title))
                .setContent(curActivity.getString(R.string.set_publick_content))
                .setOnConfirmListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        curActivity.showLoading()
                        // Sharing uses POST with no body, and unsharing uses DELETE.
                        HttpDataHelper.requsetPost(
                            URLConfig.shareFile("" + privateFile.archive_id),
                            null,
                            object : HttpDataHelper.OnRequestListener {
                                override fun onRequestFinish(response: Response?) {
                                    curActivity.hideLoading()
                                    response!!.let {
                                        ToastUtils.show(MyApplication.getInstance(), it.desc)
                                        if (it.isSuccessful) {
                                            privateFile.isShared = true
                                            onChangeFinishedListener()
                                            EventBus.getDefault()
                                                .post(ArchiveList.NewsfeedsBean())
                                            EventBus.getDefault().post(EventEditArchive())
                                        }
                                    }
                                }
                            })
                    }
                }).show()

        }
    }

    /**
     * Does the same as changeArchiveShared, but for the goods listing. It uses isItem_shared, the
     * goods URLs and goods-specific dialog text. The id still comes from archive_id.
     */
    fun changeOldShared(privateFile: Archive, onChangeFinishedListener : () -> Unit) {
        val curActivity = MyApplication.getInstance().curActivity


        // The direction depends only on isItem_shared and is independent of isShared.
        if (privateFile.isItem_shared) {
            CommonDialog(curActivity)
                .setDialogTitle(curActivity.getString(R.string.set_private_title))
                .setContent(curActivity.getString(R.string.set_private_content_goods))
                .setOnConfirmListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        curActivity.showLoading()
                        HttpDataHelper.requsetRawDelete(
                            URLConfig.cancelShareGoods("" + privateFile.archive_id),
                            null,
                            object : HttpDataHelper.OnRequestListener {
                                override fun onRequestFinish(response: Response?) {
                                    curActivity.hideLoading()
                                    // As above, a null response throws from the !!, and the
                                    // description is always toasted.
                                    response!!.let {
                                        ToastUtils.show(MyApplication.getInstance(), it.desc)
                                        if (it.isSuccessful) {
                                            privateFile.isItem_shared = false
                                            // Here the single OldGoodEdit event is posted before
                                            // the callback runs, the reverse of the archive order.
                                            EventBus.getDefault().post(OldGoodEdit())
                                            onChangeFinishedListener.invoke()
                                        }
                                    }
                                }
                            })
                    }
                }).show()

        } else {
            CommonDialog(curActivity)
                .setDialogTitle(curActivity.getString(R.string.set_publick_title))
                .setContent(curActivity.getString(R.string.set_publick_content_goods))
                .setOnConfirmListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        curActivity.showLoading()
                        HttpDataHelper.requsetPost(
                            URLConfig.shareGoods("" + privateFile.archive_id),
                            null,
                            object : HttpDataHelper.OnRequestListener {
                                override fun onRequestFinish(response: Response?) {
                                    curActivity.hideLoading()
                                    response!!.let {
                                        ToastUtils.show(MyApplication.getInstance(), it.desc)
                                        if (it.isSuccessful) {
                                            // The local flag is set only after a successful reply,
                                            // so a failed share leaves the listing shown as
                                            // private.
                                            privateFile.isItem_shared = true
                                            EventBus.getDefault().post(OldGoodEdit())
                                            onChangeFinishedListener.invoke()
                                        }
                                    }
                                }
                            })
                    }
                }).show()

        }
    }
}
