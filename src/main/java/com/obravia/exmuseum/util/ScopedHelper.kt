/*
 * Copies a local image file into the shared MediaStore images collection so that other apps and
 * the gallery can see it, and reports whether scoped storage is in force on the running device.
 * saveImage is the fire-and-forget entry point: it starts a coroutine, awaits insert and hands the
 * resulting display name, or null on failure, to the optional callback. insert does all the work
 * on the IO dispatcher. It shortens over-long names, inserts a row, streams the file's bytes into
 * that row and, on Android 10 and later, clears the pending flag last.
 */
package com.obravia.exmuseum.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ScopedHelper {

    /**
     * Android 11新增[Environment.isExternalStorageManager()]，是否是外部储存管理者，
     * Environment.isExternalStorageLegacy，当targetSdkVersion小于等于29，为true
     */
    @JvmStatic
    val isUseScopedStorage: Boolean
        get() {
            // Android 11 上，targetSdk 不低于 30 的应用会启用 Scoped Storage 存储特性
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Both checks must be false for scoped storage to count as active, so holding
                // all-files access or running in legacy mode turns this false.
                !Environment.isExternalStorageManager() && !Environment.isExternalStorageLegacy()
            } else {
                // Android 10 上，设置此属性为 true，关闭 Scoped Storage 存储特性
                // AndroidManifest.xml application 标签设置 android: requestLegacyExternalStorage="true"
                Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()
            }
        }

    /**
     * 保存图片到公共储存空间，图库可以看到
     */
    @JvmStatic
    fun saveImage(context: Context, file: File, callback: ((String?) -> Unit)? = null) {
        // Each call builds a fresh main-thread scope, so the callback runs on the main thread once
        // the IO work in insert has finished.
        MainScope().launch {
            val name = insert(context, file)
            callback?.invoke(name)
        }
    }

    /**
     * Must be called from a coroutine, and returns the display name written to the new row, or
     * null when the resolver refuses the insert.
     */
    @JvmStatic
    suspend fun insert(context: Context, sourceFile: File): String? {
        return withContext(Dispatchers.IO) {
            val sourcePath = sourceFile.absolutePath
            var displayName = sourcePath.subFileName()
            // 去掉后缀后的文件名超过60个字符时截断，并补回后缀
            val dotIndex = displayName.lastIndexOf(".")
            // For example, "/pics/photo.jpg" gives dotIndex 5 and name "photo"; a name such as
            // ".cover", whose only dot is at index 0, is kept whole.
            val name = if (dotIndex > 0) displayName.substring(0, dotIndex) else displayName
            if (name.length > 60) {
                // A 70-character base with suffix "jpg" becomes its first 60 characters plus
                // ".jpg"; with no suffix, orEmpty appends nothing.
                displayName = name.substring(0, 60) + sourceFile.getFileSuffix()?.let { ".".plus(it) }.orEmpty()
            }
            val contentResolver = context.contentResolver
            // 插入图片信息
            val external: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }
                put(MediaStore.Images.Media.MIME_TYPE, "image/*")
            }
            // The row is created before any bytes exist; a null Uri skips copying entirely and
            // makes insert return null.
            val uri = contentResolver.insert(external, values)
            if (uri != null) {
                // 插入图片数据
                contentResolver.openFileDescriptor(uri, "w", null).use { pfd ->
                    pfd?.let { FileOutputStream(pfd.fileDescriptor) }?.let {
                        // If openFileDescriptor yields null, nothing is copied, but the row is
                        // still finalised and the name is still returned.
                        copyFile(FileInputStream(sourceFile), it, 1024)
                    }
                }
                // 完成图片数据填充
                values.clear()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Images.Media.IS_PENDING, 0)
                    // Resetting IS_PENDING to 0 after the copy makes the finished image visible;
                    // on Android 9 and earlier there is no pending flag to reset.
                    contentResolver.update(uri, values, null, null)
                }
                displayName
            } else {
                null
            }
        }

    }

}
