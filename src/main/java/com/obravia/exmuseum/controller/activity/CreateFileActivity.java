/*
 * Runs the screen that creates a new archive, or edits the Archive passed in EXTRA_FILE_OBJ. On
 * start it reads the user's agreement status and closes the screen if that read fails, if the user
 * declines, or if saving the acceptance fails. The user enters a name, picks start and end dates,
 * chooses one of eight skins and can add a cover image. The cover goes through the photo picker,
 * then a 1:1 crop, then an upload-token request, then an upload to Qiniu storage, and the
 * resulting key is kept in imgKey. Submitting validates the fields and sends PUT for an edit or
 * POST for a new archive; after a create, the archive list is fetched so the new entry can be
 * opened in PrivateFileEditActivity. The activity is registered on the default EventBus from
 * onCreate until onDestroy, so selectImage events can also replace the cover key.
 */
package com.obravia.exmuseum.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cc.dagger.photopicker.PhotoPicker;
import cc.dagger.photopicker.picker.PhotoFilter;

import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.APPConstant;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.dialog.AgreementDialog;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.AgreementStatus;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.ArchiveCreateModel;
import com.obravia.exmuseum.model.EventImage;
import com.obravia.exmuseum.model.PrivateSpaces;
import com.obravia.exmuseum.model.QiNiuToken;
import com.obravia.exmuseum.util.Analysis;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.FileUtil;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.util.UploadTimeUtils;
import com.obravia.exmuseum.widget.SkinLinearLayout;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class CreateFileActivity extends BaseActivity {

    /**
     * Intent extra key for the Archive to edit. When it is absent the screen is in create mode;
     * open() never sets it, so screens opened that way always create.
     */
    public final static String EXTRA_FILE_OBJ = "extra_file_obj";

    @BindView(R.id.flTitle)
    FrameLayout flTitle;
    @BindView(R.id.skinLinearLayout)
    SkinLinearLayout skinLinearLayout;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.ivReplace)
    ImageView ivReplace;
    @BindView(R.id.ivCreateImage)
    ImageView ivCreateImage;
    @BindView(R.id.sdvUploading)
    SimpleDraweeView sdvUploading;
    @BindView(R.id.tvCreateFile)
    TextView tvCreateFile;
    /**
     * Skin cell that is currently highlighted. Its child at index 2 is the selection marker that
     * selectSkin hides and shows.
     */
    private ViewGroup lastSkinView;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;

    /**
     * Both dates stay null until the user picks them or an edited archive supplies them;
     * createFile refuses to submit while either is null.
     */
    private Date startDate;
    private Date endDate;
    private Uri fileUri;
    /**
     * Storage key of the cover, sent as img_url. It is null when no new image has been chosen, and
     * "" after delete() in edit mode.
     */
    private String imgKey;
    private Archive archive;
    /**
     * Defaults to the first skin, which matches the cvSkin1 cell that onCreate marks as
     * lastSkinView.
     */
    private String curSkin = APPConstant.SKIN_LIST[0];
    private UploadManager uploadManager;
    @Override
    public ViewGroup getStatebarView() {
        return flTitle;
    }


    /**
     * Opens the create screen from the current activity (none: nothing opens). totalArchives is the
     * caller's archive count; this screen reads the count from MyApplication itself.
     */
    public static void open(int totalArchives) {
        Activity activity = MyApplication.getInstance().getCurActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, CreateFileActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_file);
        EventBus.getDefault().register(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, the status bar height is added to the existing top padding so
            // the content starts below the bar.
            int top = skinLinearLayout.getPaddingTop() + getStatusBarHeight();
            skinLinearLayout.setPadding(skinLinearLayout.getPaddingLeft(), top, skinLinearLayout.getPaddingRight(), skinLinearLayout.getPaddingBottom());
        }

        // This must be set before selectSkin runs in edit mode, so that cell 1's marker is hidden
        // when another cell becomes selected.
        lastSkinView = (ViewGroup) findViewById(R.id.cvSkin1);
        // The agreement check is asynchronous; the form is usable while it runs, and a failure or
        // decline later finishes the activity.
        initAgreement();
        Configuration config = new Configuration.Builder()
                .zone(Zone.httpAutoZone)
                .build();
        uploadManager = new UploadManager(config);
        archive = (Archive) getIntent().getSerializableExtra(EXTRA_FILE_OBJ);
        if (archive != null) {
            // Dates are stored in the "yyyy年MM月dd日" pattern and shown in the "MM月dd日 yyyy年"
            // pattern. createFile converts them back to the stored pattern before sending.
            startDate = DateUtils.paresDate(archive.getStart_dt(),"yyyy年MM月dd日");
            endDate = DateUtils.paresDate(archive.getEnd_dt(),"yyyy年MM月dd日");

            tvStartDate.setText(DateUtils.formatDate(startDate,"MM月dd日 yyyy年"));
            tvEndDate.setText(DateUtils.formatDate(endDate,"MM月dd日 yyyy年"));


            etName.setText(archive.getName());
            if (!TextUtils.isEmpty(archive.getImg_url())) {
                sdvUploading.setImageURI(archive.getImg_url());
                updateNullImage();
            }
            // The stored skin name is mapped to its index and then to a cell id, and that cell is
            // passed to selectSkin as if it had been clicked. This sets curSkin, moves the marker
            // and applies the background.
            selectSkin(findViewById(APPConstant.skinViewID[APPConstant.getSkinIndex(archive.getSkin())]));
            tvCreateFile.setText("保存修改");
        } else {
            tvCreateFile.setText("生成档案");
        }
    }

    /**
     * Counts the cover as present if there is either a freshly uploaded key or an existing archive
     * URL. With a cover, the replace and delete buttons are shown; without one, only the add
     * button is shown and the preview is cleared.
     */
    private void updateNullImage() {
        if (!TextUtils.isEmpty(imgKey) || (archive != null && !TextUtils.isEmpty(archive.getImg_url()))) {
            ivReplace.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            ivCreateImage.setVisibility(View.GONE);
        } else {
            ivReplace.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
            ivCreateImage.setVisibility(View.VISIBLE);
            sdvUploading.setImageURI("");
        }
    }

    private void initAgreement() {
        // Every showLoading here is matched by a hideLoading in both callbacks below.
        showLoading();
        HttpDataHelper.autoRequsetGet(URLConfig.agreementStatus(MyApplication.getUserId_2()), null, AgreementStatus.class,
                new HttpDataHelper.OnAutoRequestListener<AgreementStatus>() {
                    @Override
                    public void onRequestSuccess(AgreementStatus modelObj, Response response) {
                        hideLoading();
                        // The dialog appears only when the server reports that the user has not
                        // agreed; if they have, nothing more happens.
                        if (!modelObj.isAgree()) {
                            showAgreementDialog();
                        }
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        hideLoading();
                        // The toast uses the application context, so it can still be shown after
                        // this activity has been finished.
                        finish();
                        ToastUtils.show(MyApplication.getInstance(),response.getDesc());
                    }
                });
    }

    private void showAgreementDialog(){
        new AgreementDialog(this).setOnAgreeListener(new AgreementDialog.OnAgreeListener() {
            @Override
            public void onAree(boolean isAgree) {
                // Declining closes the screen. Accepting sends a PUT; if it fails, the screen
                // closes as it does when the status cannot be read.
                if (!isAgree) {
                    finish();
                } else {
                    showLoading();
                    // The PUT carries no body. Success needs no action because the form is already
                    // open.
                    HttpDataHelper.requsetRawPut(URLConfig.agreementStatus(MyApplication.getUserId_2()), null, new HttpDataHelper.OnRequestListener() {
                        @Override
                        public void onRequestFinish(Response response) {
                            hideLoading();
                            if (!response.isSuccessful()) {
                                finish();
                                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                            }
                        }
                    });
                }
            }
        }).show();
    }

    @Override
    public boolean isAddStatusBarHeight() {
        return true;
    }

    @Override
    public boolean isFixBug5497() {
        return false;
    }

    private void createFile() {
        // The checks run in this order and stop at the first failure: name, start date, end date,
        // then date order. Each failure shows a toast and sends no request.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtils.show(MyApplication.getInstance(), "档案名不能为空");
            return;
        }
        if (startDate == null) {
            ToastUtils.show(MyApplication.getInstance(), "开始时间不能为空");
            return;
        }
        if (endDate == null) {
            ToastUtils.show(MyApplication.getInstance(), "结束时间不能为空");
            return;
        }
        // Only a start later than the end is rejected. Equal dates give a difference of 0, which
        // is not greater than 0, so they pass.
        if ((startDate.getTime() - endDate.getTime()) > 0) {
            ToastUtils.show(MyApplication.getInstance(), "结束时间不能小于开始时间");
            return;
        }

        // These map keys are the request body fields. Both dates are formatted back into the
        // stored pattern.
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("name",etName.getText().toString());
        hashMap.put("start_dt",DateUtils.formatDate(startDate,"yyyy年MM月dd日"));
        hashMap.put("end_dt",DateUtils.formatDate(endDate,"yyyy年MM月dd日"));
        hashMap.put("img_url",imgKey);
        hashMap.put("skin","" + curSkin);

        // The loading indicator started here is hidden by the update callbacks, by the create
        // failure callback, or, after a successful create, by loadStoryList.
        showLoading();
        if(archive!=null){
            updateFile(hashMap);
        }else{
            createFile(hashMap);
        }
    }


    @OnClick(R.id.tvCreateFile)
    public void createFileOnclick() {
        // When UploadTimeUtils.isCanUpload() returns false, the click is ignored with no message.
        if (!UploadTimeUtils.isCanUpload()){
            return;
        }
        createFile();
    }

    private void updateFile(HashMap<String, String> hashMap){

        // Sends the edited fields to the update endpoint for this archive's id. On success it
        // shows the server message, posts an empty Archive on the default bus, and closes the
        // screen.
        HttpDataHelper.autoRequsetRawPut(URLConfig.updateFile(archive.getArchive_id()), hashMap, ArchiveCreateModel.class,
                new HttpDataHelper.OnAutoRequestListener<ArchiveCreateModel>(){
                    @Override
                    public void onRequestSuccess(ArchiveCreateModel archive, Response response) {
                        hideLoading();
                        ToastUtils.show(MyApplication.getInstance(),response.getDesc());
                        EventBus.getDefault().post(new Archive());
                        finish();
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        hideLoading();
                        ToastUtils.show(MyApplication.getInstance(),response.getDesc());
                    }
                });
    }
    private void createFile(HashMap<String, String> parmas) {
        HttpDataHelper.autoRequsetRawPost(URLConfig.CREATE_FILE, parmas, ArchiveCreateModel.class, new HttpDataHelper.OnAutoRequestListener<ArchiveCreateModel>() {
            @Override
            public void onRequestSuccess(ArchiveCreateModel archive, Response response) {
                // Loading is not hidden on this path; loadStoryList hides it. The id returned by
                // the create call is what loadStoryList searches for.
                loadStoryList(archive.getArchive_id());
                EventBus.getDefault().post(new Archive());
                // The analytics event is chosen from the size of the cached archive list: an empty
                // list reports the first-archive event, and a non-empty list reports the file-list
                // event. A null list reports nothing.
                if(null!=MyApplication.getInstance().getMyArchiveList()){
                    //为空  说明是第一次创建档案
                    if(MyApplication.getInstance().getMyArchiveList().size()==0){
                        Analysis.report("app_privatespace_nofiles_create_createbotton_pv");

                    }//已经有档案 进入创建页面
                    else{
                        Analysis.report("app_privatespace_filelist_create_createbotton_pv");
                    }
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
            }
        });
    }

    /**
     * Fetches the whole archive list and looks for the entry whose id equals filedId. If found, it
     * opens that entry in the edit screen; in every outcome, including no match or a failed
     * request, this activity finishes.
     */
    private void loadStoryList(String filedId) {
        HttpDataHelper.autoRequsetGet(URLConfig.FILE_LIST, null, PrivateSpaces.class, new HttpDataHelper.OnAutoRequestListener<PrivateSpaces>() {
            @Override
            public void onRequestSuccess(PrivateSpaces privateSpaces, Response response) {
                hideLoading();
                for (Archive archive : privateSpaces.getArchive_list()) {
                    if (filedId.equals(archive.getArchive_id())) {
                        Intent intent = new Intent(CreateFileActivity.this, PrivateFileEditActivity.class);
                        intent.putExtra("EXTRA_PRIVATE_FILE", archive);
                        startActivity(intent);
                        finish();
                        return;
                    }
                }
                finish();
            }

            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                finish();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
            }
        });
    }


    @OnClick(R.id.tvStartDate)
    void selectStartTime() {
        // Calendar.set changes only the date fields, so the lower bound keeps the current time of
        // day.
        Calendar calendar = Calendar.getInstance();
        // The range ends at the current moment, so future dates cannot be picked.
        calendar.set(1900, Calendar.JANUARY, 1);
        TimePickerView pickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startDate = date;
                tvStartDate.setText(DateUtils.formatDate(startDate, "MM月dd日 yyyy年"));
            }
        }).setRangDate(calendar, Calendar.getInstance()).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        // The picker opens on the date chosen earlier, or on today if none has been chosen.
        Calendar temp = Calendar.getInstance();
        if (startDate != null) {
            temp.setTime(startDate);
        }
        pickerView.setDate(temp);
        pickerView.show();
    }

    @OnClick(R.id.tvEndDate)
    void selectEndTime() {
        Calendar calendar = Calendar.getInstance();
        // Same range as the start picker: 1 January 1900 up to now. The end date is not limited by
        // the chosen start date; createFile enforces the order.
        calendar.set(1900, Calendar.JANUARY, 1);
        TimePickerView pickerView = new TimePickerView.Builder(CreateFileActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endDate = date;
                tvEndDate.setText(DateUtils.formatDate(endDate, "MM月dd日 yyyy年"));
            }
        }).setRangDate(calendar, Calendar.getInstance()).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        Calendar temp = Calendar.getInstance();
        if (endDate != null) {
            temp.setTime(endDate);
        }
        pickerView.setDate(temp);
        pickerView.show();
    }

    @OnClick({R.id.ivAlbum, R.id.bQuick})
    void selectPhoto() {
        // The picker opens only when requestPermissions returns true. The permission result
        // handler for request code 1 calls this method again if permission is granted.
        if (MyApplication.getInstance().requestPermissions(this)) {
            // Single selection in a four-column grid, with a camera tile and GIFs hidden.
            // onActivityResult reads the chosen path from request code 201.
            PhotoPicker.load()
                    .showCamera(true)
                    .filter(PhotoFilter.build()
                            .showGif(false))
                    .gridColumns(4)
                    .single()
                    .start(this);
        }
    }

    @OnClick(R.id.ivDelete)
    void delete() {
        // In edit mode the key and the archive's img_url are set to "", so updateNullImage sees no
        // cover and a later save sends an empty img_url. In create mode the key becomes null.
        if (archive != null) {
            imgKey = "";
            archive.setImg_url(imgKey);
        } else {
            imgKey = null;
        }
        updateNullImage();
    }


    @OnClick({R.id.cvSkin1, R.id.cvSkin2, R.id.cvSkin3, R.id.cvSkin4, R.id.cvSkin5, R.id.cvSkin6, R.id.cvSkin7, R.id.cvSkin8})
    void selectSkin(View view) {
        // Maps cell ids cvSkin1 to cvSkin8 to SKIN_LIST indexes 0 to 7. Any other id leaves
        // curSkin unchanged, but that view still becomes the marked cell.
        switch (view.getId()) {
            case R.id.cvSkin1:
                curSkin = APPConstant.SKIN_LIST[0];
                break;
            case R.id.cvSkin2:
                curSkin = APPConstant.SKIN_LIST[1];
                break;
            case R.id.cvSkin3:
                curSkin = APPConstant.SKIN_LIST[2];
                break;
            case R.id.cvSkin4:
                curSkin = APPConstant.SKIN_LIST[3];
                break;
            case R.id.cvSkin5:
                curSkin = APPConstant.SKIN_LIST[4];
                break;
            case R.id.cvSkin6:
                curSkin = APPConstant.SKIN_LIST[5];
                break;
            case R.id.cvSkin7:
                curSkin = APPConstant.SKIN_LIST[6];
                break;
            case R.id.cvSkin8:
                curSkin = APPConstant.SKIN_LIST[7];
                break;
        }
        // Hides the previous cell's marker before showing the new one, so only one cell is marked
        // at a time. Reselecting the same cell hides its marker and then shows it again.
        if (lastSkinView != null) {
            lastSkinView.getChildAt(2).setVisibility(View.GONE);
        }
        lastSkinView = (ViewGroup) view;
        lastSkinView.getChildAt(2).setVisibility(View.VISIBLE);
        skinLinearLayout.setSkin(APPConstant.getSkinDetailBgRes(curSkin));
    }

    @Subscribe
    public void selectImage(EventImage eventImage) {
        fileUri = eventImage.getUri();
        imgKey = eventImage.getImageKey();
        if (TextUtils.isEmpty(eventImage.getImageKey()) || eventImage.getUri() == null) {
            sdvUploading.setBackgroundResource(R.drawable.file_new_cover);
            sdvUploading.setImageURI("");
        } else {
            sdvUploading.setImageURI(imgKey);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; results for other codes are ignored.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectPhoto();
                } else {
                    ToastUtils.show(MyApplication.getInstance(), "请允许文件访问权限");
                }
                return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Picker result: the first selected path is cropped to a square of at most 900×900
            // pixels. The output file goes in the project directory under a date-based name. The
            // crop result comes back to this method under UCrop.REQUEST_CROP.
            if (requestCode == 201) {
                showLoading();
                hideLoading();
                // Reading only index 0 relies on the picker being in single-selection mode.
                ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                File photoFile = new File(photos.get(0));   // 用户选择的图片
                File dir = FileUtil.getProjectDir();
                File outFile = new File(dir, DateUtils.getDateName());
                UCrop uCrop = UCrop.of(Uri.fromFile(photoFile), Uri.fromFile(outFile))
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(900, 900);
                // Sets the crop screen's status bar and toolbar colours to the app's yellow.
                uCrop.getIntent(this).putExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR, ContextCompat.getColor(this, R.color.appYellow))
                        .putExtra(UCrop.Options.EXTRA_TOOL_BAR_COLOR, ContextCompat.getColor(this, R.color.appYellow));
                uCrop.start(CreateFileActivity.this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The cropped file's path is taken from the output URI and passed on to upload.
                fileUri = UCrop.getOutput(data);
                getQiNiuToken(new File(fileUri.getPath()));
            }
        }
    }

    /**
     * The loading indicator shown here stays up on success until uploadQiNiu's completion handler
     * hides it. It is hidden here only on failure.
     */
    private void getQiNiuToken(final File file) {
        showLoading();
        HttpDataHelper.autoRequsetGet(URLConfig.QIN_NIU_TOKEN, null, QiNiuToken.class, new HttpDataHelper.OnAutoRequestListener<QiNiuToken>() {
            @Override
            public void onRequestSuccess(QiNiuToken qiNiuToken, Response response) {
                uploadQiNiu(file, qiNiuToken.getToken());
            }

            @Override
            public void onRequestFailure(Response response) {
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                hideLoading();
            }
        });
    }

    private void uploadQiNiu(final File file, String token) {
        // Each upload uses a random UUID, URI-encoded, as its object key. The key passed back to
        // the completion handler becomes imgKey.
        String key = Uri.encode(UUID.randomUUID().toString());
        uploadManager.put(file, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        hideLoading();
                        // On success imgKey is set before updateNullImage runs, so the replace and
                        // delete buttons appear. The preview is loaded from the local cropped
                        // file, not from storage.
                        if (info.isOK()) {
                            imgKey = key;
                            updateNullImage();
                            sdvUploading.setImageURI(Uri.fromFile(file));
                        } else {
                            ToastUtils.show(MyApplication.getInstance(), "上传图片失败");
                        }
                    }
                }, null);
    }


    @OnClick(R.id.ivLeft)
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
    }



}
