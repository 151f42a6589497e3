/*
 * The dialog's whole content is one ImageView on a transparent window. Once posted after layout,
 * play fetches the file through ImageCacheUtils and decodes it as an APNGDrawable limited to one
 * loop. The drawable's end callback dismisses the dialog.
 */
package com.obravia.exmuseum.controller.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.obravia.exmuseum.R
import com.obravia.exmuseum.util.ImageCacheUtils

/**
 * 送礼成功后在屏幕中间播放一次礼物的 APNG 动画, 播完自动关闭; 图片下载失败时直接关闭. 点击可提前关闭.
 */
class GiftAPangDialog(context: Context, private val imgUrl: String) : Dialog(context, R.style.dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageView = ImageView(context)
        setContentView(imageView)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(true)
        imageView.setOnClickListener { dismiss() }
        // 等窗口显示出来再加载, 缓存命中时回调是同步的
        imageView.post { play(imageView) }
    }

    private fun play(imageView: ImageView) {
        // An empty URL has nothing to fetch, so the dialog closes at once.
        if (imgUrl.isEmpty()) {
            dismiss()
            return
        }
        // 送礼面板选中礼物时已经缓存过, 一般直接命中缓存
        ImageCacheUtils.downloadImage(imgUrl) { file ->
            if (file == null || !isShowing) {
                dismiss()
            } else {
                val drawable = APNGDrawable.fromFile(file.absolutePath)
                // One loop means the animation ends, and onAnimationEnd is what closes the dialog.
                drawable.setLoopLimit(1)
                drawable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                    override fun onAnimationEnd(d: Drawable?) {
                        dismiss()
                    }
                })
                imageView.setImageDrawable(drawable)
                drawable.start()
            }
        }
    }
}
