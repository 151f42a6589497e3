/*
 * Runs a pick-then-upload flow for toolbar screens. The photo picker returns one image, which is
 * either cropped by UCrop to a ratio set through setRatio or used as is, and is then always
 * uploaded to Qiniu storage. The isClop flag and the onUploadFinish callback set by the entry
 * methods are read later by onActivityResult and onRequestPermissionsResult, so only one request
 * is tracked at a time. Each upload fetches a token first, then puts the file under a random UUID
 * key with the UploadManager created in onCreate, and reports back through OnUploadFinish.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cc.dagger.photopicker.PhotoPicker;
import cc.dagger.photopicker.picker.PhotoFilter;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.toolbar.BaseToolbar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.QiNiuToken;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.FileUtil;
import com.obravia.exmuseum.util.ToastUtils;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

public abstract class BaseUploadImageTitleActivity<T extends BaseToolbar> extends ToolbarActivity<T> {

    /**
     * 是否裁切图片
     */
    private boolean isClop = true;

    /**
     * The crop ratio, 1:1 by default. It is read only when the picker result arrives with cropping
     * on.
     */
    private int aspectX = 1, aspectY = 1;

    private OnUploadFinish onUploadFinish;

    /**
     * Null until onCreate, so uploads depend on the activity having been created.
     */
    private UploadManager uploadManager;

    public UploadManager getUploadManager() {
        return uploadManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Configuration config = new Configuration.Builder()
                .zone(Zone.httpAutoZone)        // 设置区域，指定不同区域的上传域名、备用域名、备用IP
                .build();
        uploadManager = new UploadManager(config);
    }

    /**
     * Turns cropping back on, so the picked image is cropped even after uploadImageNoCrop has run
     * on this instance.
     */
    void uploadImage(OnUploadFinish mOnUploadFinish) {
        isClop = true;
        onUploadFinish = mOnUploadFinish;
        if (MyApplication.getInstance().requestPermissions(this)) {
            PhotoPicker.load()
                    .showCamera(true)
                    .filter(PhotoFilter.build()
                            .showGif(false))
                    .gridColumns(4)
                    .single()
                    .start(this);
        }
    }

    /**
     * Upload the picked file without the crop step. If permission is not yet held, the flag and
     * callback wait for onRequestPermissionsResult.
     */
    void uploadImageNoCrop(OnUploadFinish mOnUploadFinish) {
        isClop = false;
        onUploadFinish = mOnUploadFinish;
        if (MyApplication.getInstance().requestPermissions(this)) {
            PhotoPicker.load()
                    .showCamera(true)
                    .filter(PhotoFilter.build()
                            .showGif(false))
                    .gridColumns(4)
                    .single()
                    .start(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant resumes the pending request, with or without crop, with the stored callback.
                    if (isClop)
                        uploadImage(onUploadFinish);
                    else
                        uploadImageNoCrop(onUploadFinish);
                } else {
                    // On denial the stored callback, if any, gets (false, null, null).
                    ToastUtils.show(MyApplication.getInstance(), "请允许文件访问权限");
                    if (onUploadFinish != null)
                        onUploadFinish.onUpload(false, null, null);
                }
                break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick or crop does nothing and calls no callback.
        if (resultCode == RESULT_OK) {
            if (requestCode == 201) {
                ArrayList<String> result = data.getStringArrayListExtra("select_result");
                // Only the first selected path is used. The list is read without a null check.
                Uri sourceUri = Uri.fromFile(new File(result.get(0)));
                if (isClop) {
                    // Crops to aspectX:aspectY, scaled to at most 1024 by 1024 pixels, into a new
                    // file in the project directory named by DateUtils.getDateName().
                    UCrop uCrop = UCrop.of(sourceUri, Uri.fromFile(new File(FileUtil.getProjectDir(), DateUtils.getDateName())))
                            .withAspectRatio(aspectX, aspectY)
                            .withMaxResultSize(1024, 1024);
                    uCrop.getIntent(this)
                            .putExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR, ContextCompat.getColor(this, R.color.appYellow))
                            .putExtra(UCrop.Options.EXTRA_TOOL_BAR_COLOR, ContextCompat.getColor(this, R.color.appYellow));
                    uCrop.start(this);
                } else {
                    // No crop: the picked file is uploaded directly.
                    getQiNiuToken(new File(sourceUri.getPath()));
                }

            } else if (requestCode == UCrop.REQUEST_CROP) {
                Uri resultUri = UCrop.getOutput(data);
                // The cropped output file is uploaded.
                getQiNiuToken(new File(resultUri.getPath()));
            }
        }
    }

    /**
     * Must be called before the picker result arrives. For example, setRatio(16, 9) makes the crop
     * box 16:9. It has no effect on uploadImageNoCrop.
     */
    public void setRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    /**
     * Shows the loading view and fetches a token. On success uploadQiNiu takes over and hides the
     * loading view. On failure the server message is shown, loading is hidden and the callback
     * gets (false, null, file).
     */
    private void getQiNiuToken(final File file) {
        showLoading();
        HttpDataHelper.autoRequsetGet(URLConfig.QIN_NIU_TOKEN, null, QiNiuToken.class, new HttpDataHelper.OnAutoRequestListener<QiNiuToken>() {
            @Override
            public void onRequestSuccess(QiNiuToken response, Response responses) {
                uploadQiNiu(file, response.getToken());
            }

            @Override
            public void onRequestFailure(Response response) {
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                hideLoading();
                if (onUploadFinish != null)
                    onUploadFinish.onUpload(false, null, file);
            }
        });
    }

    /**
     * Uploads a file the caller already has, replacing the stored callback. Unlike the
     * callback-only reporting of the other variant, an upload failure after the token step only
     * shows a toast through uploadQiNiu.
     */
    public void getQiNiuToken(final File file, OnUploadFinish onUploadFinish) {
        this.onUploadFinish = onUploadFinish;
        showLoading();
        HttpDataHelper.autoRequsetGet(URLConfig.QIN_NIU_TOKEN, null, QiNiuToken.class, new HttpDataHelper.OnAutoRequestListener<QiNiuToken>() {
            @Override
            public void onRequestSuccess(QiNiuToken response, Response responses) {
                uploadQiNiu(file, response.getToken());
            }

            @Override
            public void onRequestFailure(Response response) {
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                hideLoading();
                if (BaseUploadImageTitleActivity.this.onUploadFinish != null)
                    BaseUploadImageTitleActivity.this.onUploadFinish.onUpload(false, null, file);
            }
        });
    }


    private void uploadQiNiu(final File file, final String token) {
        // The key is a URI-encoded random UUID; the key passed back on success is the one
        // reported.
        uploadManager.put(file, Uri.encode(UUID.randomUUID().toString()), token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // Hides loading first. On success the callback gets the key; on failure
                        // only a toast is shown and the callback is not called.
                        hideLoading();
                        if (info.isOK()) {
                            if (onUploadFinish != null)
                                onUploadFinish.onUpload(true, key, file);
                        } else {
                            ToastUtils.show(MyApplication.getInstance(), "上传图片失败");
                        }
                    }
                }, null);
    }


    /**
     * key is null on failure. file is null when permission was denied.
     */
    public interface OnUploadFinish {
        void onUpload(boolean isSuccess, String key, File file);
    }
}
