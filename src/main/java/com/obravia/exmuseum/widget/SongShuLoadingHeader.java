/*
 * Pull-to-refresh header that plays an animated GIF of a running figure. The constructor copies
 * the GIF asset into the cache directory and loads the file through Fresco with auto-play on.
 * onUIPositionChange scales and lifts the image as the pull grows; the other callbacks do nothing.
 */
package com.obravia.exmuseum.widget;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.util.FileUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.io.File;
import java.io.IOException;

public class SongShuLoadingHeader extends FrameLayout implements PtrUIHandler {
    SimpleDraweeView songShuRunView;

    public SongShuLoadingHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.songshu_run_view, this, true);
        songShuRunView = findViewById(R.id.image);
        // Any failure while getting the cache folder or building the controller is logged, and the
        // header is still created without an image.
        try {
            File filesDir = FileUtil.getCacheFile();
            File file = new File(filesDir, "squirrel_run.gif");
            if(!file.exists()) {
                file.delete();
            }
            try {
                // A failed copy is only logged; loading then goes on with whatever file is there.
                FileUtil.copy(context.getAssets().open("squirrel_run.gif"), file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Uri uri = Uri.fromFile(file);
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build();
                songShuRunView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
         // Pull progress is capped at 1. Example: at 0.5 the image has half size and is moved down
         // 35 px; at full pull it has full size with no offset.
         final float percent = Math.min(1f, ptrIndicator.getCurrentPercent());
            songShuRunView.setScaleX(percent);
            songShuRunView.setScaleY(percent);
            songShuRunView.setTranslationY((1 - percent) * 70);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }
}
