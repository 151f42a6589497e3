/*
 * Helpers for path strings, stream copying, storage-mode checks, list chunking and opening
 * storage-framework documents. The suspend copyFile moves the blocking copy onto the IO dispatcher
 * and passes its own scope to the loop, so cancelling the caller stops copying between reads. Both
 * copy overloads close both streams on every exit path. Document helpers resolve URIs against the
 * application instance from MyApplication.
 */
package com.obravia.exmuseum.util

import android.net.Uri
import android.os.Build
import android.os.Environment

import androidx.documentfile.provider.DocumentFile

import com.obravia.exmuseum.MyApplication

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

fun String.subFileName(): String {
    val perfixLastIndex = this.lastIndexOf(File.separator)
    // With "/" as separator, "/a/b.txt" gives "b.txt", but "/b.txt" (separator at index 0) and a
    // string without any separator both give "".
    if (perfixLastIndex > 0) {
        return this.substring(perfixLastIndex + 1)
    }
    return ""
}


fun String.subPathPath(): String {
    val perfixLastIndex = this.lastIndexOf(File.separator)
    if (perfixLastIndex > 0) {
        // "/a/b.txt" gives "/a/", keeping the trailing separator.
        return this.substring(0, perfixLastIndex + 1)
    }
    return ""
}


suspend fun copyFile(
    ips: InputStream,
    out: OutputStream,
    bufferSize: Int = 1024,
    progressListener: ((Long) -> Unit)? = null
): Boolean =
    withContext(Dispatchers.IO) {
        return@withContext copyFile(this, ips, out, bufferSize, progressListener)
    }

// Copies until end of stream or until the scope is cancelled; both streams are closed afterwards
fun copyFile(
    scope: CoroutineScope,
    ips: InputStream,
    out: OutputStream,
    bufferSize: Int,
    progressListener: ((Long) -> Unit)? = null
): Boolean {
    try {
        val buf = ByteArray(bufferSize)
        var progress = 0L
        // Cancellation is only checked between reads, so a blocking read finishes before the loop
        // can stop; a stop caused by cancellation still returns true.
        while (scope.isActive) {
            val byteCount = ips.read(buf)
            if (byteCount <= 0) {
                break
            }
            out.write(buf, 0, byteCount)
            progress += byteCount
            // The listener receives the running total of bytes copied, not the size of the latest
            // chunk.
            progressListener?.invoke(progress)
        }
        return true
    } catch (e: Exception) {
        return false
    } finally {
        ips.closeStream()
        out.closeStream()
    }
}


fun Closeable?.closeStream(): Boolean {
    // A null receiver counts as closed successfully.
    if (null == this) return true
    return try {
        close()
        true
    } catch (ioe: IOException) {
        false
    }
}


fun fileCanWrite(writePath: String?): Boolean {
    if (writePath == null) {
        return false
    }

    val file = File(writePath)
    // A path that does not exist yet returns false, even when its parent folder is writable.
    return file.exists() && file.canWrite()
}

// Scoped storage applies unless the app has all-files access or runs in legacy storage mode
fun isUseScopedStorage() =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        !Environment.isExternalStorageManager()
                && !Environment.isExternalStorageLegacy()
    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
        !Environment.isExternalStorageLegacy()
    } else {
        false
    }

// Splits the list into chunks of splitItemNum items; the last chunk holds the remainder
fun <T> List<T>.split(splitItemNum: Int): MutableList<List<T>> {
    val result = mutableListOf<List<T>>()
    if (this.isNotEmpty() && splitItemNum > 0) {
        if (this.size <= splitItemNum) {
            val list = mutableListOf<T>()
            list.addAll(this)
            result.add(list)
        } else {
            // For 10 items and splitItemNum 3: 10 / 3 = 3 with remainder 1, so there are 4 chunks
            // covering [0,3), [3,6), [6,9) and [9,10). An empty list or a non-positive size yields
            // an empty result.
            var listSize = this.size / splitItemNum
            if (this.size.rem(splitItemNum) != 0) {
                listSize += 1;
            }
            for (i in 0 until listSize) {
                val list = if (i < listSize - 1) {
                    // subList returns views backed by this list, while the single-chunk branch
                    // above makes a copy.
                    this.subList(i * splitItemNum, (i + 1) * splitItemNum)
                } else {
                    this.subList(i * splitItemNum, this.size)
                }
                result.add(list)
            }
        }

    }
    return result
}


fun String.toDocumentFile(): DocumentFile? {
    return Uri.parse(this).toDocumentFile()
}

fun Uri.toDocumentFile(): DocumentFile? {
    val documentFile = try {
        // If the URI cannot be read as a tree URI and that throws IllegalArgumentException, it is
        // opened as a single document instead.
        DocumentFile.fromTreeUri(MyApplication.getInstance(), this)
    } catch (e: IllegalArgumentException) {
        DocumentFile.fromSingleUri(MyApplication.getInstance(), this)
    }
    if (documentFile?.exists() == true) {
        return documentFile
    } else return null
}


fun File.openInputStream(documentFile: DocumentFile?): InputStream {
    return if (documentFile != null) {
        // If the resolver returns null, the file is read directly from its path.
        MyApplication.getInstance().contentResolver.openInputStream(documentFile.uri) ?: FileInputStream(this)
    } else {
        FileInputStream(this)
    }
}
