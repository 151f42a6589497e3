/*
 * Bottom sheet of actions for one Archive: switching story or old-item sharing, editing, and
 * deleting. Each action dismisses the dialog first, then works through MyApplication's current
 * activity. Deleting needs confirmation in a DeleteFileDialog. After that, a requsetRawDelete call
 * runs behind a loading indicator, and on success onDeleteListener is called and EventEditArchive
 * is posted on the default EventBus.
 */
package com.obravia.exmuseum.controller.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.CreateFileActivity
import com.obravia.exmuseum.controller.dialog.DeleteFileDialog
import com.obravia.exmuseum.ext.PublisherChangeHelper
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.model.Archive
import com.obravia.exmuseum.model.event.EventEditArchive

import kotlinx.android.synthetic.main.dialog_edit_private.*

import org.greenrobot.eventbus.EventBus

class PrivateEditDialog(context: Context, val archive: Archive, val onDeleteListener: () -> Unit) :
    Dialog(context, R.style.BottomDialog) {

    init {
        // The content view is set in init so the synthetic view references exist when onCreate
        // wires them.
        setContentView(R.layout.dialog_edit_private)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Anchors the window to the bottom, full width, with its height wrapping the content.
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Label text is chosen from archive.isShared; the next block does the same with
        // isItem_shared.
        if (archive.isShared) {
            tvShareArchive.text = "私有故事"
        } else {
            tvShareArchive.text = "公开故事"
        }
        if (archive.isItem_shared) {
            tvOldGoodsShare.text = "私有旧物"
        } else {
            tvOldGoodsShare.text = "公开旧物"
        }
        ifClose.setOnClickListener {
            dismiss()
        }
        llDelete.setOnClickListener {
            delete()

        }
        llShareArchive.setOnClickListener {
            dismiss()
            // The completion callback is empty, and the dialog is already dismissed, so nothing
            // here updates the labels.
            PublisherChangeHelper.changeArchiveShared(archive) {
            }
        }
        llOldGoodsShare.setOnClickListener {
            dismiss()
            PublisherChangeHelper.changeOldShared(archive) {
            }
        }
        llEdit.setOnClickListener {
            dismiss()
            // Archive travels under "extra_file_obj", so it must be a type Intent.putExtra
            // accepts.
            var i = Intent(MyApplication.getInstance().curActivity, CreateFileActivity::class.java)
            i.putExtra("extra_file_obj", archive)
            MyApplication.getInstance().curActivity.startActivity(i)
        }
    }

    private fun delete() {
        dismiss()
        // deleteFile runs only when the agree callback receives true.
        DeleteFileDialog(MyApplication.getInstance().curActivity)
            .setOnAgreeListener { if (it) deleteFile() }
            .show()
    }

    private fun deleteFile() {
        MyApplication.getInstance().curActivity.showLoading()
        HttpDataHelper.requsetRawDelete(URLConfig.deleteArchive(archive.archive_id), null) {
            // The loading indicator is hidden whatever the outcome; on failure nothing else
            // happens.
            MyApplication.getInstance().curActivity.hideLoading()
            if (it.isSuccessful) {
                onDeleteListener()
                EventBus.getDefault().post(EventEditArchive())
            }
        }
    }
}
