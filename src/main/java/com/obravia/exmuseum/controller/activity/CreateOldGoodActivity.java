/*
 * Editor for one item under a file: an image, a text body and an alignment. The item is created
 * when no details arrive in the intent and updated otherwise. onCreate fills the form, then lets a
 * SharedPreferences draft, keyed by fileId alone or by fileId plus item id, replace the text and
 * re-upload the cached image. Images come from uploadImage, resumeImage or an EventBus EventImage,
 * each leaving a key in imgKey. submit sends body, key and align; on success it clears drafts,
 * posts events and finishes. Leaving with content offers to keep the text draft.
 */
package com.obravia.exmuseum.controller.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.APPConstant;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.dialog.SaveMemoryDialog;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.EventImage;
import com.obravia.exmuseum.model.OldGoodDetails;
import com.obravia.exmuseum.model.OldGoodEdit;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateOldGoodActivity extends BaseUploadImageTitleActivity<NewCommonToolBar> implements View.OnLayoutChangeListener {

    public static final String EXTRA_OLD_GOOD_DETAIL = "extra_old_good_detail";
    public static final String EXTRA_FILE_ID = "extra_file_id";
    @BindView(R.id.sdvImage)
    SimpleDraweeView sdvImage;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ivChangeImage)
    ImageView ivChangeImage;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.llRoot)
    LinearLayout llRoot;

    /**
     * Alignment icon currently marked selected; onViewClicked unselects it before selecting the
     * tapped one.
     */
    ImageView curGravityView;

    /**
     * Key from the last successful upload or EventImage; non-empty means an image was picked in
     * this session, which submit, onUploadImage and showSaveDialog all test.
     */
    private String imgKey;
    /**
     * Local Uri of that image, handed to UploadImageDetailActivity for a preview.
     */
    private Uri imageUri;

    /**
     * keyHeight is one third of the screen height, set in onCreate; onLayoutChange treats a bigger
     * jump in the root's bottom as the keyboard opening or closing.
     */
    private int screenHeight = 0;
    private int keyHeight = 0;

    /**
     * Null when creating; otherwise its item supplies the id, image url, body and align code.
     */
    private OldGoodDetails oldGoodDetails;

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.ivMiddle)
    ImageView ivMiddle;
    @BindView(R.id.ivRight)
    ImageView ivRight;

    /**
     * Sent as the "align" field.
     */
    private String curAlign = APPConstant.ALIGN_LEFT;
    private String fileId; //文件 id，不是旧物 id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_old_good);
        // Registered here and unregistered in onDestroy, so selectImage receives EventImage posts
        // only while this screen exists.
        EventBus.getDefault().register(this);
        oldGoodDetails = (OldGoodDetails) getIntent().getSerializableExtra(EXTRA_OLD_GOOD_DETAIL);
        fileId = getIntent().getStringExtra(EXTRA_FILE_ID);

        getToolBar().setTitle("编辑旧物")
                .setRightButtonRes(R.drawable.done)
                .setRightButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submit();
                    }
                })
                .setOnFinishListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no text, closing skips the dialog; with text, showSaveDialog
                        // decides.
                        if (TextUtils.isEmpty(etContent.getText().toString())) {
                            finish();
                        } else {
                            showSaveDialog();
                        }

                    }
                });


        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the end of the text in view as the user types, since the field sits inside
                // a scroll view.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });


        // Left is the default mark; an align code other than 100, 101 or 102 keeps it, together
        // with the ALIGN_LEFT default of curAlign.
        curGravityView = ivLeft;
        if (oldGoodDetails != null) {
            ivChangeImage.setVisibility(View.VISIBLE);
            ivEmpty.setVisibility(View.GONE);

            // The item's server image is shown, but imgKey stays empty until a new image is
            // picked.
            sdvImage.setImageURI(Uri.parse(oldGoodDetails.getItem().getImg_url()));
            etContent.setText(oldGoodDetails.getItem().getBody());
            switch (oldGoodDetails.getItem().getAlign()) {
                case 100:
                    curAlign = APPConstant.ALIGN_LEFT;
                    etContent.setGravity(Gravity.LEFT | Gravity.TOP);
                    curGravityView = ivLeft;
                    break;
                case 101:
                    curAlign = APPConstant.ALIGN_CENTER;
                    etContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                    curGravityView = ivMiddle;
                    break;
                case 102:
                    curAlign = APPConstant.ALIGN_RIGHT;
                    etContent.setGravity(Gravity.RIGHT | Gravity.TOP);
                    curGravityView = ivRight;
                    break;
            }
        }
        curGravityView.setSelected(true);


        llRoot.addOnLayoutChangeListener(this);

        // Read once here, and keyHeight is derived from it.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;

        //从sp里面取出之前缓存下来的 content 和图片路径
        String content;
        String fileKey;
        if (oldGoodDetails != null) {
            // Drafts are read after the details so a saved draft text replaces the item's body.
            // The empty string that clearSp writes is read here as no draft.
            content = SPUtil.getSP().getString(SPUtil.getOldGooTextKey(fileId, oldGoodDetails.getItem().getId()), "");
            fileKey = SPUtil.getSP().getString(SPUtil.getOldGoodFileKey(fileId, oldGoodDetails.getItem().getId()), "");

        } else {
            content = SPUtil.getSP().getString(SPUtil.getOldGooTextKey(fileId), "");
            fileKey = SPUtil.getSP().getString(SPUtil.getOldGoodFileKey(fileId), "");
        }

        if (!TextUtils.isEmpty(content)) {
            etContent.setText(content);
            // Moves the cursor to the end of the restored text.
            etContent.setSelection(content.length());
        }
        if (!TextUtils.isEmpty(fileKey)) {
            // Only the path of a draft image is cached, not its key, so the file is uploaded again
            // to get one.
            resumeImage(fileKey);
        }

    }

    private void resumeImage(String filePath) {
        try {
            File file = new File(filePath);
            // imageUri is set even if the file is gone, but the shown image and imgKey change only
            // after a successful upload of a file that exists.
            imageUri = Uri.fromFile(file);
            if (file.exists()) {
                showLoading();
                getQiNiuToken(file, new OnUploadFinish() {
                    @Override
                    public void onUpload(boolean success, String key, File file) {
                        hideLoading();
                        if (success) {
                            sdvImage.setImageURI(Uri.fromFile(file));
                            imgKey = key;
                            ivChangeImage.setVisibility(View.VISIBLE);
                            ivEmpty.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while resuming is printed and the form stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }

    @OnClick({R.id.ivEmpty, R.id.ivChangeImage})
    void onUploadImage() {
        // Order of choice: an image picked this session is previewed from its local Uri. Otherwise
        // an existing item's server image is previewed. Only when neither exists is a new image
        // picked and uploaded.
        if (!TextUtils.isEmpty(imgKey)) {
            UploadImageDetailActivity.open(this, imageUri);
        } else {
            if (oldGoodDetails != null && !TextUtils.isEmpty(oldGoodDetails.getItem().getImg_url())) {
                UploadImageDetailActivity.open(this, Uri.parse(oldGoodDetails.getItem().getImg_url()));
            } else {
                uploadImage(new OnUploadFinish() {
                    @Override
                    public void onUpload(boolean success, String key, File file) {//file 用来缓存图片路径
                        if (!success) {
                            return;
                        }
                        if (oldGoodDetails != null) {
                            // The local path, not the key, is cached under the draft image key so
                            // onCreate can upload it again later.
                            SPUtil.getEditor().putString(SPUtil.getOldGoodFileKey(fileId, oldGoodDetails.getItem().getId()), file.getAbsolutePath()).commit();
                        } else {
                            SPUtil.getEditor().putString(SPUtil.getOldGoodFileKey(fileId), file.getAbsolutePath()).commit();
                        }

                        imageUri = Uri.fromFile(file);
                        sdvImage.setImageURI(imageUri);
                        imgKey = key;
                        ivChangeImage.setVisibility(View.VISIBLE);
                        ivEmpty.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    void submit() {

        // An image is demanded only when creating; when editing, this check is skipped.
        if (TextUtils.isEmpty(imgKey) && oldGoodDetails == null) {
            ToastUtils.show(this, "请选择图片");
            return;
        }

        if (TextUtils.isEmpty(etContent.getText().toString())) {
            ToastUtils.show(this, "故事内容不能为空");
            return;
        }

        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("body", etContent.getText().toString());
        map.put("img_url", imgKey);
        map.put("align", curAlign);
        // The same map is POSTed to the create URL for a new item, or PUT to the update URL
        // together with the item id.
        if (oldGoodDetails == null) { //新建旧物
            HttpDataHelper.requsetRawPost(URLConfig.createOldGoods(fileId), map, new HttpDataHelper.OnRequestListener() {
                @Override
                public void onRequestFinish(Response response) {
                    createCallBack(response);
                }
            });
        } else { //更新旧物
            HttpDataHelper.requsetRawPut(URLConfig.upateOldGoods(fileId, oldGoodDetails.getItem().getId()), map, new HttpDataHelper.OnRequestListener() {
                @Override
                public void onRequestFinish(Response response) {
                    createCallBack(response);
                }
            });
        }
    }

    private void createCallBack(Response response) {
        hideLoading();
        // The server description is shown for success and failure alike; only success clears
        // drafts and notifies subscribers.
        ToastUtils.show(this, response.getDesc());
        if (response.isSuccessful()) {
            // finish() only schedules the close, so clearSp and the event posts below still run.
            finish();
            clearSp();
            EventBus.getDefault().post(new OldGoodEdit());
            EventBus.getDefault().post(new OldGoodDetails());
        }
    }

    @OnClick({R.id.ivLeft, R.id.ivMiddle, R.id.ivRight})
    public void onViewClicked(View view) {
        // The old mark is cleared before the switch so exactly one alignment icon stays selected.
        curGravityView.setSelected(false);
        switch (view.getId()) {
            case R.id.ivLeft:
                etContent.setGravity(Gravity.LEFT | Gravity.TOP);
                curAlign = APPConstant.ALIGN_LEFT;
                break;
            case R.id.ivMiddle:
                etContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                curAlign = APPConstant.ALIGN_CENTER;
                break;
            case R.id.ivRight:
                etContent.setGravity(Gravity.RIGHT | Gravity.TOP);
                curAlign = APPConstant.ALIGN_RIGHT;
                break;
        }
        // The tapped view becomes the mark, and curAlign is what submit sends as the align field.
        curGravityView = (ImageView) view;
        curGravityView.setSelected(true);
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, final int oldLeft, int oldTop, int oldRight, final int oldBottom) {

        // A shrink of the bottom larger than keyHeight means the
        // keyboard opened, and a growth larger than keyHeight means it closed. Zero bottoms, as on
        // the first layout, are ignored. For example, with a 1920 screen (keyHeight 640), a bottom
        // going from 1800 to 1000 shrinks by 800, so the bottom bar is shown.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyHeight) {
            llBottom.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            // The scroll is posted so it runs after the newly shown bottom bar has been laid out.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyHeight) {
            llBottom.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never calls super. The activity closes only through showSaveDialog, either directly
        // when there is nothing to lose or after the dialog.
        showSaveDialog();
    }

    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showSaveDialog() {
        // Nothing to lose means no new image key and no text; an existing item's server image
        // alone does not count.
        if (TextUtils.isEmpty(imgKey) &&
                TextUtils.isEmpty(etContent.getText().toString())
                ) {
            finish();
        } else {
            new SaveMemoryDialog(this).setOnSaveListener(new SaveMemoryDialog.OnSaveListener() {
                @Override
                public void onSave(boolean b) {
                    // Only the text is written here, because an image path was cached when it was
                    // uploaded or selected.
                    if (b) { //返回时保存
                        if (oldGoodDetails != null) {
                            SPUtil.getEditor().putString(SPUtil.getOldGooTextKey(fileId, oldGoodDetails.getItem().getId()), etContent.getText().toString()).commit();
                        } else {
                            SPUtil.getEditor().putString(SPUtil.getOldGooTextKey(fileId), etContent.getText().toString()).commit();
                        }
                        finish();
                    } else { //返回时不保存
                        // Discarding clears both the text draft and the image draft.
                        clearSp();
                        finish();
                    }
                }
            }).show();
        }
    }

    private void clearSp() {
        if (oldGoodDetails != null) {
            // Empty strings, not removal, mark the drafts as gone, and onCreate's isEmpty checks
            // treat them as absent. Each write is committed synchronously.
            SPUtil.getEditor().putString(SPUtil.getOldGoodFileKey(fileId, oldGoodDetails.getItem().getId()), "").commit();
            SPUtil.getEditor().putString(SPUtil.getOldGooTextKey(fileId, oldGoodDetails.getItem().getId()), "").commit();
        } else {
            SPUtil.getEditor().putString(SPUtil.getOldGoodFileKey(fileId), "").commit();
            SPUtil.getEditor().putString(SPUtil.getOldGooTextKey(fileId), "").commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void selectImage(EventImage eventImage) {
        // Both fields are overwritten even when the event is empty, so an empty event drops the
        // current image and key.
        imageUri = eventImage.getUri();
        imgKey = eventImage.getImageKey();
        if (!TextUtils.isEmpty(eventImage.getImageKey()) && eventImage.getUri() != null) {
            ivChangeImage.setVisibility(View.VISIBLE);
            ivEmpty.setVisibility(View.GONE);
            sdvImage.setImageURI(eventImage.getUri());
            if (oldGoodDetails != null) {
                // The Uri's path is cached as the draft image, for resumeImage to upload again on
                // the next visit.
                SPUtil.getEditor().putString(SPUtil.getOldGoodFileKey(fileId, oldGoodDetails.getItem().getId()), imageUri.getPath()).commit();
            } else {
                SPUtil.getEditor().putString(SPUtil.getOldGoodFileKey(fileId), imageUri.getPath()).commit();
            }
        } else {
            // For an empty event, both the change and empty icons are shown and the image is
            // cleared.
            ivChangeImage.setVisibility(View.VISIBLE);
            ivEmpty.setVisibility(View.VISIBLE);
            sdvImage.setImageURI("");
        }
    }
}
