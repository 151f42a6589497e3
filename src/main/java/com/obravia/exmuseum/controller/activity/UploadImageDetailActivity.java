/*
 * Shows one picked image full screen and lets the user replace or delete it, reporting the result
 * through EventBus. The image URI and crop mode arrive as intent extras set by open or openClop.
 * Replacing calls the cropping or non-cropping upload from the base class. After a successful
 * upload, it shows the new file and posts an EventImage with the upload key and file URI. Delete
 * posts an EventImage built with no arguments and closes the screen.
 */
package com.obravia.exmuseum.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.EventImage;
import com.obravia.exmuseum.widget.MyPhotoView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑选择
 */
public class UploadImageDetailActivity extends BaseUploadImageActivity {
    public static final String EXTRA_IMAGE = "extra_image";
    /**
     * When absent this means no crop, since onCreate reads it with a false default; only openClop
     * sets it.
     */
    public static final String EXTRA_CROP = "extra_is_crop";

    private boolean isCrop;

    @BindView(R.id.imageView)
    MyPhotoView imageView;
    private Uri imageUri;
    private ResizeOptions options;
    private String imageKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image_detail);
        imageUri = getIntent().getParcelableExtra(EXTRA_IMAGE);
        isCrop = getIntent().getBooleanExtra(EXTRA_CROP, false);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Asks the image pipeline to decode the image no larger than the screen.
        options = new ResizeOptions(width, height);
        imageView.setImageUri(imageUri, options);

    }

    @OnClick(R.id.ivBack)
    void back() {
        finish();
    }

    @OnClick(R.id.tvRepalce)
    void replace() {
        // Both branches handle the result the same way; only the upload call differs.
        if (isCrop) {
            uploadImage(new OnUploadFinish() {
                @Override
                public void onUpload(boolean isSuccess, String key, File file) {
                    // A failed upload keeps the current image and posts nothing.
                    if (!isSuccess) {
                        return;
                    }
                    imageUri = Uri.fromFile(file);
                    imageView.setImageURI(Uri.fromFile(file));
                    imageKey = key;
                    EventBus.getDefault().post(new EventImage(imageKey, imageUri));
                }
            });
        } else {
            uploadImageNoCrop(new OnUploadFinish() {
                @Override
                public void onUpload(boolean isSuccess, String key, File file) {
                    if (!isSuccess) {
                        return;
                    }
                    imageUri = Uri.fromFile(file);
                    imageView.setImageURI(Uri.fromFile(file));
                    imageKey = key;
                    EventBus.getDefault().post(new EventImage(imageKey, imageUri));
                }
            });
        }

    }

    @OnClick(R.id.tvDelete)
    void delete() {
        // Posted with no key or URI, unlike the events sent after a replacement.
        EventBus.getDefault().post(new EventImage());
        finish();
    }

    public static void open(Activity activity, Uri imagePath) {
        Intent intent = new Intent(activity, UploadImageDetailActivity.class);
        intent.putExtra(EXTRA_IMAGE, imagePath);
        activity.startActivity(intent);
    }

    /**
     * Same as open but also sets the crop flag, so replacing uses the cropping upload.
     */
    public static void openClop(Activity activity, Uri imagePath) {
        Intent intent = new Intent(activity, UploadImageDetailActivity.class);
        intent.putExtra(EXTRA_IMAGE, imagePath);
        intent.putExtra(EXTRA_CROP, true);
        activity.startActivity(intent);
    }
}
