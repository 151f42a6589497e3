/*
 * Shows a help screen for users whose verification phone number can no longer be used, and lets
 * them save a snapshot of part of the screen to the device gallery. Saving starts from the save
 * button, which asks the application for permission first, or from a granted permission result for
 * request code 1. `save` snapshots the photo container through its drawing cache and sends the
 * bitmap to one of two writers. On Android Q and later the writer inserts into MediaStore; on
 * older versions it writes a file into the public Downloads directory.
 */
package com.obravia.exmuseum.controller.activity

import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.util.DateUtils
import com.obravia.exmuseum.util.ToastUtils
import com.obravia.exmuseum.widget.IconFontView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

class PhoneUnavailableActivity : BaseActivity() {

    private val contextString = "若用于验证的手机号已不可用，可添加下方的官方客服，并备注 [申诉/手机号不可用]，我们将及时为你处理。"
    private val highString = "[申诉/手机号不可用]"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_phone_unavailable)

        // The SMS section is hidden unless the caller passes `isShowSms = true`, as `open` does.
        findViewById<LinearLayout>(R.id.llSms).visibility = if (intent.getBooleanExtra("isShowSms", false)) View.VISIBLE else View.GONE

        val spannableString = SpannableString(contextString).apply {
            val start = contextString.indexOf(highString)
            setSpan(ForegroundColorSpan(color(R.color.main_text)), start, start + highString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }


        findViewById<IconFontView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tvSave).setOnClickListener {
            // `save` runs at once only when `requestPermissions` returns true; a grant delivered
            // later for request code 1 reaches `save` through `onRequestPermissionsResult`.
            if (MyApplication.getInstance().requestPermissions(this)) {
                save()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                // An empty `grantResults` array counts as a refusal, so the user sees the
                // permission toast.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    save()
                } else {
                    ToastUtils.show(MyApplication.getInstance(), "请允许文件访问权限")
                }
            }
        }
    }

    private fun save() {
        // The drawing cache must be enabled and built before `drawingCache` is read. It is
        // switched off and destroyed after the write so the bitmap is not kept between saves.
        findViewById<LinearLayout>(R.id.llPhotoParent).isDrawingCacheEnabled = true // 开启cache模式
        findViewById<LinearLayout>(R.id.llPhotoParent).buildDrawingCache()
        val drawingCache = findViewById<LinearLayout>(R.id.llPhotoParent).drawingCache // 获取bitmap
        // From Q onward the snapshot is stored as a lossless PNG under Pictures/exmuseum. Older
        // versions store a JPEG at quality 60 in Downloads.
        val ret = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageToGalleryHight(drawingCache)
        } else {
            saveImageToGallery(drawingCache)
        }
        if (ret) ToastUtils.show(MyApplication.getInstance(), "保存成功") else ToastUtils.show(MyApplication.getInstance(), "保存失败")
        findViewById<LinearLayout>(R.id.llPhotoParent).isDrawingCacheEnabled = false // 关闭cache
        findViewById<LinearLayout>(R.id.llPhotoParent).destroyDrawingCache()
    }

    private fun saveImageToGallery(image: Bitmap): Boolean {
        val file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        if (!file.exists()) {
            file.mkdir()
        }
        // The timestamp only has second precision, so two saves within the same second get the
        // same name, and `FileOutputStream` overwrites the earlier file.
        val fileName = "exmuseum" + DateUtils.formatDate(Date(), "yyyy_MM_dd_HH_mm_ss") + ".jpg"
        val tempFile = File(file, fileName)
        try {
            val fos = FileOutputStream(tempFile)
            // `use` closes the stream even if `compress` throws. The result is whatever `compress`
            // reports, with a flush before closing.
            val ret = fos.use { image.compress(Bitmap.CompressFormat.JPEG, 60, it).also { fos.flush() } }
            val fileUri = Uri.fromFile(tempFile)
            // The media-scanner broadcast indexes the new file so gallery apps can show it; the
            // broadcast is sent even when `compress` returned false.
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri))
            return ret
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    private fun saveImageToGalleryHight(image: Bitmap): Boolean {
        val fileName = "exmuseum_" + DateUtils.formatDate(Date(), "yyyy_MM_dd_HH_mm_ss") + ".png"
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "exmuseum")
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            // With `IS_PENDING` set to 1, the row stays hidden from other apps until the bytes are
            // written and the flag is cleared.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        // A null URI from `insert` means no row was created, so there is nothing to clean up and
        // the method returns false.
        val uri = this.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        try {
            val ret = this.contentResolver.openOutputStream(uri).use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            if (ret) {
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                values.putNull(MediaStore.MediaColumns.DATE_EXPIRES)
                // Clearing `IS_PENDING` and nulling `DATE_EXPIRES` in one update publishes the
                // finished image.
                this.contentResolver.update(uri, values, null, null)
                return true
            }
            // When `compress` reports failure, the pending row is removed so no empty entry
            // remains.
            this.contentResolver.delete(uri, null, null)
        } catch (e: IOException) {
            uri?.let { orphanUri ->
                // Don't leave an orphan entry in the MediaStore
                this.contentResolver.delete(orphanUri, null, null)
            }
        }
        return false
    }

    companion object {

        @JvmStatic
        fun open(isShowSms: Boolean) {
            // The intent is started from the application's current activity; when that is null,
            // nothing opens.
            val activity = MyApplication.getInstance().curActivity
            activity?.run {
                val intent = Intent(this, PhoneUnavailableActivity::class.java)
                intent.putExtra("isShowSms", isShowSms)
                startActivity(intent)
            }
        }

    }
}
