// Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView, as a plain ImageView. It keeps
// the last Uri it was given and shows local images (file://, content://, android.resource://,
// res://<package>/<id>) decoded on the spot; http(s) images are fetched and decoded off the main
// thread (its own OkHttp client), the placeholder showing while they load and when they fail. No
// cache. The hierarchy's rounding (circle or corner radii, border) is applied when drawing.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SimpleDraweeView extends ImageView {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private GenericDraweeHierarchy hierarchy;
    private Uri uri;
    /** The network image being fetched or shown: asked again, it is neither fetched nor reset again. */
    private Uri fetched;
    private Call call;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public SimpleDraweeView(Context context) {
        this(context, null);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHierarchy(GenericDraweeHierarchyBuilder.newInstance(getResources()).build());
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    /** The new hierarchy shows the current image again, with its own placeholder and rounding. */
    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        this.hierarchy = hierarchy;
        hierarchy.attachTo(this);
        fetched = null;
        if (uri != null) {
            load(uri, false);
        }
        invalidate();
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }

    @Override
    public void setImageURI(Uri uri) {
        this.uri = uri;
        load(uri, false);
    }

    public void setController(AbstractDraweeController controller) {
        uri = controller == null ? null : controller.getUri();
        load(uri, controller != null && controller.getAutoPlayAnimations());
    }

    private void load(Uri uri, boolean autoPlay) {
        HttpUrl url = uri == null ? null : HttpUrl.parse(uri.toString()); // null unless http(s)
        if (url != null && uri.equals(fetched)) {
            return;
        }
        if (call != null) {
            call.cancel();
        }
        call = null;
        fetched = null;
        if (url != null) {
            hierarchy.reset();
            fetch(uri, url);
            return;
        }
        Drawable drawable = null;
        try {
            drawable = decode(uri, autoPlay);
        } catch (Exception | LinkageError | OutOfMemoryError e) {
            // unreadable: the placeholder stays, as when Fresco fails a request
        }
        if (drawable == null) {
            hierarchy.reset();
            return;
        }
        hierarchy.setImage(drawable, 1f, false);
        if (autoPlay && drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    /** Shows the image at uri once it has been downloaded and decoded, unless another was asked for meanwhile. */
    private void fetch(Uri uri, HttpUrl url) {
        fetched = uri;
        Call c = call = client.newCall(new Request.Builder().url(url).build());
        c.enqueue(new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {
                done(c, null);
            }

            @Override
            public void onResponse(Call request, Response response) {
                Drawable drawable = null;
                try (Response r = response) {
                    byte[] bytes = r.body().bytes();
                    drawable = r.isSuccessful() ? decodeBitmap(() -> new ByteArrayInputStream(bytes)) : null;
                } catch (Exception | LinkageError | OutOfMemoryError e) {
                    // unreadable
                }
                done(c, drawable);
            }
        });
    }

    /** On the main thread: the fetched image shows; on a failure the placeholder stays, and asking again retries. */
    private void done(Call c, Drawable image) {
        main.post(() -> {
            if (call != c) {
                return;
            }
            call = null;
            if (image != null) {
                hierarchy.setImage(image, 1f, false);
            } else {
                fetched = null;
            }
        });
    }

    /** Null for no Uri or a scheme it does not read here. */
    private Drawable decode(Uri uri, boolean autoPlay) throws IOException {
        String scheme = uri == null ? null : uri.getScheme();
        if ("res".equals(scheme)) {
            return getResources().getDrawable(Integer.parseInt(uri.getLastPathSegment().trim()), null);
        }
        if (!"file".equals(scheme) && !"content".equals(scheme) && !"android.resource".equals(scheme)) {
            return null;
        }
        if (autoPlay && "file".equals(scheme)) {
            try {
                // GIF/WebP animations decode as an AnimatedImageDrawable
                return ImageDecoder.decodeDrawable(ImageDecoder.createSource(new File(uri.getPath())));
            } catch (Exception | LinkageError e) {
                // fall back to the first frame
            }
        }
        return decodeBitmap(() -> open(uri));
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    /** Large photos are decoded at a reduced size, no larger than needed for the screen width. */
    private Drawable decodeBitmap(Source source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = source.open()) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int max = Math.max(getResources().getDisplayMetrics().widthPixels, 1);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= max) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = source.open()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            return bitmap == null ? null : new BitmapDrawable(getResources(), bitmap);
        }
    }

    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return getContext().getContentResolver().openInputStream(uri);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RoundingParams rounding = hierarchy == null ? null : hierarchy.getRoundingParams();
        if (rounding == null) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clip.reset();
        if (rounding.getRoundAsCircle()) {
            clip.addCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, rounding.getCornersRadii(), Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (rounding.getBorderWidth() > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(rounding.getBorderColor());
            border.setStrokeWidth(rounding.getBorderWidth());
            canvas.drawPath(clip, border);
        }
    }
}
