/*
 * Shows short toasts on the main thread for any caller: show builds a plain text toast, and
 * showGiveTip builds a custom horizontal view of text, gift image and count centred on screen.
 * Both go through runOnMain and then replace, which cancels the toast held in the static field
 * before showing the new one, so that field always refers to the latest toast.
 */
package com.obravia.exmuseum.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 统一的 Toast。一次只显示一条：新消息替换还在显示的旧消息。空文本不显示。可在任意线程调用。
 */
public class ToastUtils {

    /**
     * Read and written only on the main thread, because replace is called only from inside
     * runOnMain.
     */
    private static Toast toast;

    public static void show(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps a queued toast from holding on to an Activity.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(() -> {
            Toast t = Toast.makeText(app, msg, Toast.LENGTH_SHORT);
            replace(t);
        });
    }

    /**
     * 送礼成功提示：礼物图片 + 文字 + 数量（如 "x3"），显示在屏幕中间。
     */
    public static void showGiveTip(Context context, String text, String giftImgUrl, String countText) {
        if (context == null) {
            return;
        }
        runOnMain(() -> {
            int pad = LocalDisplay.dp2px(12);
            // The views use the caller's context, which may be an Activity; only the Toast itself
            // uses the application context.
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(pad, pad, pad, pad);
            // 0xCC000000 is black at about 80% opacity.
            layout.setBackgroundColor(0xCC000000);

            TextView tvText = new TextView(context);
            tvText.setTextColor(0xFFFFFFFF);
            tvText.setText(text);
            layout.addView(tvText);

            SimpleDraweeView ivGift = new SimpleDraweeView(context);
            int size = LocalDisplay.dp2px(36);
            layout.addView(ivGift, new LinearLayout.LayoutParams(size, size));
            if (!TextUtils.isEmpty(giftImgUrl)) {
                ivGift.setImageURI(Uri.parse(giftImgUrl));
            }

            TextView tvCount = new TextView(context);
            tvCount.setTextColor(0xFFFFFFFF);
            tvCount.setText(countText);
            layout.addView(tvCount);

            Toast t = new Toast(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            t.setView(layout);
            t.setDuration(Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            replace(t);
        });
    }

    private static void replace(Toast t) {
        if (toast != null) {
            toast.cancel();
        }
        toast = t;
        t.show();
    }

    private static void runOnMain(Runnable r) {
        // On the main thread the toast is shown before show returns; from another thread it is
        // posted and shown later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
