/*
 * Shows images in an ImageView and downloads remote files, both through the cache directory from
 * FileUtil, where each entry is named by URL-encoding either the full URL or its last path
 * segment. On a cache miss, loadImage fetches a bitmap, crops and blurs it in a coroutine, then
 * saves it. downloadImage instead streams the response into a uniquely named temp file on the IO
 * dispatcher. It then moves that file into place on the main thread and reports the file, or null,
 * through the callback.
 */
package com.obravia.exmuseum.util

import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.HttpDataManager
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URLEncoder
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.qiujuer.genius.blur.StackBlur
import okhttp3.Response

object ImageCacheUtils {
    /**
     * 加载图片
     */
    @JvmStatic
    fun loadImage(url: String,imageView: ImageView) {
        // The full encoded URL is the cache key, and the saved file holds the already cropped and
        // blurred bitmap, so a cache hit is shown without further processing.
        val fileName = URLEncoder.encode(url)
        val file:File = File(FileUtil.getCacheFile().absoluteFile,fileName)
        if (file.exists()){
            /**
             * 设置图片文件路径
             */
            imageView.setImageURI(Uri.fromFile(file))
        }
        else {
            HttpDataHelper.requsetImageGet(url,null,object:HttpDataHelper.OnImageRequestListener{
                override fun onRequestFailure(response: com.obravia.exmuseum.http.Response) {
                }

                override fun onRequestSuccess(bitmap: Bitmap) {
                    GlobalScope.launch {
                        // The crop targets the view's measured size at the moment the coroutine
                        // runs, not at the moment loadImage was called.
                        val afterCrop:Bitmap = ImageUtil.cropBitmap(bitmap,imageView.measuredWidth,imageView.measuredHeight)
                        val filteredBitmap: Bitmap = StackBlur.blurNatively(afterCrop, MyApplication.getInstance().resources.getDimensionPixelOffset(R.dimen.w_20), false)
                        // The image is shown only if the view's tag still equals this URL, so a
                        // view reused for another URL keeps its newer image. Callers must set the
                        // tag to the URL, yet the bitmap is cached either way.
                        if(url == imageView.tag){
                            withContext(Dispatchers.Main){
                                imageView.setImageBitmap(filteredBitmap)
                            }
                        }
                        FileUtil.saveBitmap(file,filteredBitmap,100,false)
                    }

                }

            })

        }
    }

    /**
     * 下载图片
     */
    @JvmStatic
    fun downloadImage(url: String,callbacks:(file:File?) -> Unit) {
        // Only the part after the last slash names the file, so two URLs ending in the same
        // segment resolve to one cache entry.
        val name = url.substring(url.lastIndexOf("/")+1)
        val fileName = URLEncoder.encode(name)
        val dir:File = FileUtil.getCacheFile()
        val file:File = File(dir.absoluteFile,fileName)
        // 先写入临时文件，下载完成后再改名为缓存文件
        val tempFile:File = File(dir.absoluteFile,UUID.randomUUID().toString()+".tmp")
        if (file.exists()){
            callbacks(file)
        }
        else {
            HttpDataManager.getInstance().fileRequsetGet(url,null,object:HttpDataManager.OnHttpRequestFileListener{
                override fun onRequestFailure(state: HttpDataManager.ErrorState?) {
                    callbacks(null)
                }

                override fun onRequestSuccess(stream: InputStream?, response: Response?) {
                    GlobalScope.launch(Dispatchers.IO){
                        if (stream!=null) {
                            var fos:FileOutputStream? = null
                            var ok = false
                            try {
                                tempFile.createNewFile()
                                fos= FileOutputStream(tempFile)
                                val buffer = ByteArray(1024)
                                var len:Int
                                while ((stream.read(buffer).also { len = it }) != -1) {
                                    fos.write(buffer, 0, len)
                                }
                                // This is reached only after the whole stream is copied; any
                                // exception leaves ok false.
                                ok = true
                            } catch (e:Throwable) {
                                e.printStackTrace()
                            } finally {
                                stream.close()
                                fos?.close()
                            }
                            withContext(Dispatchers.Main){
                                // If another download already produced the file, it is kept and
                                // this copy is discarded. Deleting the temp file afterwards
                                // removes it whether or not the rename happened.
                                if (ok && !file.exists()){
                                    tempFile.renameTo(file)
                                }
                                tempFile.delete()
                                callbacks(if (ok) file else null)
                            }
                        }
                        else{
                            withContext(Dispatchers.Main){
                                callbacks(null)
                            }
                        }
                    }

                }

            })

        }
    }
}
