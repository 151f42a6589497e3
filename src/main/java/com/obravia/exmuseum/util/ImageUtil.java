/*
 * Loads and reshapes images for views: avatars with a zodiac placeholder through Fresco's
 * SimpleDraweeView, centre crops, rounded corners, blurred backgrounds handed to ImageCacheUtils,
 * and Uri-to-Bitmap decoding. Network downloads in returnBitmap run on one shared single-thread
 * executor, so they are serialised. scalingImage sets a view's height from the image's aspect
 * ratio, reading the bounds locally or from an HttpDataHelper download, then shares setHeight with
 * both paths.
 */
package com.obravia.exmuseum.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 图片工具：头像（没有头像时显示星座图）、裁剪、圆角、模糊背景、按宽度等比显示。
 */
public class ImageUtil {

    /**
     * CONSTELLATIONS and CONSTELLATION_RES are parallel arrays: the name at index i selects the
     * drawable at index i, so both must keep the same order and length.
     */
    private static final String[] CONSTELLATIONS = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    private static final int[] CONSTELLATION_RES = {R.drawable.zodiac_01baiyang, R.drawable.zodiac_02jinniu,
            R.drawable.zodiac_03shuangzi, R.drawable.zodiac_04juxie, R.drawable.zodiac_05shizi,
            R.drawable.zodiac_06chunv, R.drawable.zodiac_07tianping, R.drawable.zodiac_08tianxie,
            R.drawable.zodiac_09sheshou, R.drawable.zodiac_10mojie, R.drawable.zodiac_11shuiping,
            R.drawable.zodiac_12shuangyu};

    private static ImageUtil instance;
    /**
     * One worker thread: a second returnBitmap download waits in the queue, and that waiting
     * counts against the caller's 10-second limit.
     */
    private static final ExecutorService loader = Executors.newSingleThreadExecutor();

    public static synchronized ImageUtil getInstance() {
        if (instance == null) {
            instance = new ImageUtil();
        }
        return instance;
    }

    /**
     * 只显示星座图。
     */
    public static void setHeadImage(SimpleDraweeView view, String constellation) {
        setHeadImage(view, null, constellation);
    }

    /**
     * 显示头像 url；星座图作占位图，url 为空时就显示星座图。不认识的星座没有占位图。
     */
    public static void setHeadImage(SimpleDraweeView view, String url, String constellation) {
        // 0 means no match; the names are distinct, so at most one index matches, and a null
        // constellation matches none.
        int res = 0;
        for (int i = 0; i < CONSTELLATIONS.length; i++) {
            if (CONSTELLATIONS[i].equals(constellation)) {
                res = CONSTELLATION_RES[i];
            }
        }
        // Passing null clears any placeholder set earlier on this view.
        view.getHierarchy().setPlaceholderImage(res == 0 ? null : ContextCompat.getDrawable(view.getContext(), res));
        // With a null uri only the placeholder is shown.
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /**
     * 居中裁剪并缩放到 width x height（与 ImageView 的 centerCrop 相同）。尺寸未知（<=0）时原图返回。
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        // The larger ratio makes the scaled image cover the target in both directions. Example: a
        // 400x200 source to 100x100 gives scale max(0.25, 0.5) = 0.5, so a 200x200 region is cut
        // from x = 100, y = 0 and scaled to 100x100.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // min keeps rounding from pushing the region one pixel past the source edge.
        int w = Math.min(bitmap.getWidth(), Math.round(width / scale));
        int h = Math.min(bitmap.getHeight(), Math.round(height / scale));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }

    /**
     * 四角为 radius 像素圆角的新图，角外透明。
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
        // ARGB_8888 keeps an alpha channel so the corners can be transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded rectangle is drawn first as an opaque mask; SRC_IN then keeps source pixels
        // only where that mask has alpha.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 模糊背景：url 的图按 imageView 的尺寸裁剪、模糊后显示（见 ImageCacheUtils.loadImage，结果有缓存）。
     * url 为空时清空背景。
     */
    public static void stackImage(String url, ImageView imageView) {
        // Clearing the tag too keeps a still-running load for an earlier url from showing on this
        // view.
        if (TextUtils.isEmpty(url)) {
            imageView.setTag(null);
            imageView.setImageDrawable(null);
            return;
        }
        // loadImage 只在 tag 仍是这个 url 时显示，复用的 view 不会显示上一行的图
        imageView.setTag(url);
        ImageCacheUtils.loadImage(url, imageView);
    }

    /**
     * uri 指向的图片：本地文件、content、资源直接解码；网络图片下载（最多等 10 秒）。拿不到时为 null。
     */
    public static Bitmap returnBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        try {
            // The download runs on loader with its own connect and read timeouts; future.get caps
            // the total wait, queueing included, at 10 seconds.
            if ("http".equals(scheme) || "https".equals(scheme)) {
                Future<Bitmap> future = loader.submit(() -> {
                    URLConnection conn = new URL(uri.toString()).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    try (InputStream in = conn.getInputStream()) {
                        return BitmapFactory.decodeStream(in);
                    }
                });
                try {
                    return future.get(10, TimeUnit.SECONDS);
                } finally {
                    // After a timeout, cancel(true) interrupts the worker so it stops downloading;
                    // after a normal return it has no effect.
                    future.cancel(true);
                }
            }
            // A Uri without a scheme is treated as a plain file path.
            if ("file".equals(scheme) || scheme == null) {
                return BitmapFactory.decodeFile(uri.getPath());
            }
            // Any other scheme, such as content or android.resource, is opened through the
            // ContentResolver.
            try (InputStream in = MyApplication.getInstance().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按 view 当前宽度（未测量时为屏幕宽度）等比显示。
     */
    public void scalingImage(SimpleDraweeView view, Uri uri) {
        // getWidth is 0 before layout, so the screen width is used instead.
        int width = view.getWidth() > 0 ? view.getWidth() : DeviceUtils.getWindowWidth(view.getContext());
        scalingImage(view, width, uri);
    }

    /**
     * 显示 uri，并把 view 的高度设为 width 乘以图片的高宽比（本地图读尺寸，网络图下载后读尺寸）。
     */
    public void scalingImage(final SimpleDraweeView view, final int width, Uri uri) {
        // The image shows at once; the height is corrected later, once the dimensions are known.
        view.setImageURI(uri);
        if (uri == null) {
            return;
        }
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // A separate request fetches the bitmap only to read its size; the callback resizes
            // the view when the bitmap arrives.
            HttpDataHelper.requsetImageGet(uri.toString(), null, new HttpDataHelper.OnImageRequestListener() {
                @Override
                public void onRequestSuccess(Bitmap bitmap) {
                    setHeight(view, width, bitmap.getWidth(), bitmap.getHeight());
                }

                @Override
                public void onRequestFailure(Response response) {
                    // 拿不到尺寸时保持原来的高度
                }
            });
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight from the header; no pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        try (InputStream in = "file".equals(scheme) ? new java.io.FileInputStream(uri.getPath())
                : view.getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            // A missing file or unreadable content leaves the height unchanged.
            return;
        }
        setHeight(view, width, options.outWidth, options.outHeight);
    }

    private static void setHeight(ImageView view, int width, int imageWidth, int imageHeight) {
        // Unknown sizes leave the layout alone; this also covers a failed bounds decode, which
        // sets outWidth to -1.
        if (width <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, 0);
        }
        params.width = width;
        // Integer division truncates: width 1080 with a 1920x1080 image gives 1080 * 1080 / 1920 =
        // 607.
        params.height = width * imageHeight / imageWidth;
        view.setLayoutParams(params);
    }
}
