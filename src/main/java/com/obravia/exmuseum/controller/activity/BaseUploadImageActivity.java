/*
 * Lets subclass screens pick one image with the photo picker (camera shown, GIFs hidden, four
 * columns, single choice), optionally crop it square with UCrop, and then either upload it to
 * Qiniu storage or hand the local file back. Each entry method sets the isClop and isUpload flags
 * and stores a callback. onActivityResult reads those flags to choose crop, upload or direct
 * return, and onRequestPermissionsResult reads them to restart the same entry method after a
 * grant. An upload first fetches a token from the server, then puts the file under a random key
 * through the UploadManager built in onCreate. The flags and callbacks are single shared fields,
 * so only one pick is tracked at a time and each new call overwrites the last.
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

public abstract class BaseUploadImageActivity extends BaseActivity {

    /**
     * 是否裁切图片
     */
    private boolean isClop = true;

    /**
     * 是否上传到七牛云
     */
    private boolean isUpload = true;


    /**
     * Receives upload results, and also the failure report when file permission is denied; set by
     * the upload entry methods and by the public getQiNiuToken overload.
     */
    private OnUploadFinish onUploadFinish;
    /**
     * Set only by selectImageNoCrop; called only on the no-upload path, never on failure.
     */
    private OnSelectFinish onSelectFinish;

    /**
     * Null until onCreate has run, so uploads and getUploadManager depend on the activity having
     * been created.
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
     * Crop, then upload. If requestPermissions returns false the picker is not opened here; the
     * flags and callback stay stored so onRequestPermissionsResult can call back in after a grant.
     */
    void uploadImage(OnUploadFinish mOnUploadFinish) {
        isClop = true;
        isUpload = true;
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
     * Upload the picked file as is, with no crop step.
     */
    void uploadImageNoCrop(OnUploadFinish mOnUploadFinish) {
        isClop = false;
        isUpload = true;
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
     * Neither crop nor upload: the picked file goes straight to onSelectFinish. onUploadFinish
     * keeps whatever an earlier call stored.
     */
    void selectImageNoCrop(OnSelectFinish mOnSelectFinish) {
        isClop = false;
        isUpload = false;
        onSelectFinish = mOnSelectFinish;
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
            // A grant resumes through the entry method matching the current isClop and isUpload
            // flags, so the flow continues in the mode that started it.
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!isUpload)
                        selectImageNoCrop(onSelectFinish);
                    else if (!isClop)
                        uploadImageNoCrop(onUploadFinish);
                    else
                        uploadImage(onUploadFinish);
                } else {
                    // On denial onSelectFinish is not told. onUploadFinish, if any earlier call
                    // set it, gets (false, null, null), even when the current request came from
                    // selectImageNoCrop.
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
        // Any result other than RESULT_OK, such as a cancel, ends the flow with no callback.
        if (resultCode == RESULT_OK) {
            if (requestCode == 201) {
                // Only the first path is used; the picker was opened in single mode. The list is
                // read without a null check, so a result that lacks it throws.
                ArrayList<String> result = data.getStringArrayListExtra("select_result");
                Uri sourceUri = Uri.fromFile(new File(result.get(0)));
                if (isClop) {
                    // The crop output goes to a new file in the project directory named by
                    // DateUtils.getDateName(). It is fixed at 1:1 and scaled to at most 900 by 900
                    // pixels.
                    UCrop uCrop = UCrop.of(sourceUri, Uri.fromFile(new File(FileUtil.getProjectDir(), DateUtils.getDateName())))
                            .withAspectRatio(1f, 1f)
                            .withMaxResultSize(900, 900);
                    uCrop.getIntent(this)
                            .putExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR, ContextCompat.getColor(this, R.color.appYellow))
                            .putExtra(UCrop.Options.EXTRA_TOOL_BAR_COLOR, ContextCompat.getColor(this, R.color.appYellow));
                    uCrop.start(this);
                } else {
                    // No crop: the picked file itself is uploaded or returned.
                    if (isUpload)
                        getQiNiuToken(new File(sourceUri.getPath()));
                    else
                        onSelectFinish.onSelected(true, new File(sourceUri.getPath()));
                }

            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The cropped file is handled by the same upload-or-return choice as the uncropped
                // path.
                Uri resultUri = UCrop.getOutput(data);
                if (isUpload)
                    getQiNiuToken(new File(resultUri.getPath()));
                else
                    onSelectFinish.onSelected(true, new File(resultUri.getPath()));
            }
        }
    }


    /**
     * Shows the loading view, then fetches a token. On success uploadQiNiu hides the loading view
     * when the upload completes. On failure the server message is shown, loading is hidden and the
     * callback gets (false, null, file).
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
     * Lets a caller upload a file it already has, replacing the stored callback. No loading view
     * is shown, and uploadQiNiuUnShowLoading reports both success and failure to the callback.
     */
    public void getQiNiuToken(final File file, OnUploadFinish onUploadFinish) {
        this.onUploadFinish = onUploadFinish;
        HttpDataHelper.autoRequsetGet(URLConfig.QIN_NIU_TOKEN, null, QiNiuToken.class, new HttpDataHelper.OnAutoRequestListener<QiNiuToken>() {
            @Override
            public void onRequestSuccess(QiNiuToken response, Response responses) {
                uploadQiNiuUnShowLoading(file, response.getToken());
            }

            @Override
            public void onRequestFailure(Response response) {
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                if (BaseUploadImageActivity.this.onUploadFinish != null)
                    BaseUploadImageActivity.this.onUploadFinish.onUpload(false, null, file);
            }
        });
    }


    /**
     * Reports every outcome through onUploadFinish and shows no toast.
     */
    private void uploadQiNiuUnShowLoading(final File file, final String token) {
        // The storage key is a random UUID passed through Uri.encode. Hex digits and hyphens are
        // unreserved, so a key like 123e4567-e89b-12d3-a456-426614174000 passes through unchanged.
        // The key given to complete is what the callback reports.
        uploadManager.put(file, Uri.encode(UUID.randomUUID().toString()), token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            if (onUploadFinish != null)
                                onUploadFinish.onUpload(true, key, file);
                        } else {
                            if (onUploadFinish != null)
                                onUploadFinish.onUpload(false, null, file);
                        }
                    }
                }, null);
    }


    /**
     * Hides the loading view first. On failure it shows a toast only and does not call
     * onUploadFinish, so callers of this path hear only about success.
     */
    private void uploadQiNiu(final File file, final String token) {
        uploadManager.put(file, Uri.encode(UUID.randomUUID().toString()), token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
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
     * key is the storage key on success and null on failure. file is null when permission was
     * denied.
     */
    public interface OnUploadFinish {
        void onUpload(boolean isSuccess, String key, File file);
    }

    /**
     * The shown code only ever passes true, with the picked or cropped file.
     */
    public interface OnSelectFinish {
        void onSelected(boolean isSuccess, File file);
    }
}
