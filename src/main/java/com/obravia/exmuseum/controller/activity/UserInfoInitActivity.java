/*
 * Collects a nickname, gender, constellation and an optional head image for a user's first profile
 * setup, then sends them to the server. onCreate may prefill the head image from intent extras.
 * Each input change (a keystroke, a gender tap, an upload result or a Constellation event from
 * EventBus) calls checkSubmit, which swaps the submit icon and reports readiness. submit sends the
 * fields in a PUT request. On success it stores the nickname locally, then either finishes the
 * login activity and posts a UserInfoResult when a main activity exists, or starts MainActivity.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Constellation;
import com.obravia.exmuseum.model.result.UserInfoResult;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 初始化设置用户信息
 */

public class UserInfoInitActivity extends BaseUploadImageActivity {

    @BindView(R.id.ivHead)
    SimpleDraweeView ivHead;
    @BindView(R.id.ivEmptyHead)
    ImageView ivEmptyHead;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.etNickName)
    EditText etNickName;
    @BindView(R.id.tvIm)
    TextView tvIm;
    @BindView(R.id.ivBoy)
    ImageView ivBoy;
    @BindView(R.id.ivGirl)
    ImageView ivGirl;
    @BindView(R.id.llSex)
    LinearLayout llSex;
    @BindView(R.id.tvConstellation)
    TextView tvConstellation;
    @BindView(R.id.tvConstellationInput)
    TextView tvConstellationInput;
    @BindView(R.id.ivSubmit)
    ImageView ivSubmit;

    /**
     * Local file shown in ivHead, set from the intent extra or from a successful upload; only
     * headImagKey, not this file, is sent on submit.
     */
    private File headImageFile;
    /**
     * Sent as img_url only when non-empty; while empty, a chosen constellation may replace the
     * head image.
     */
    private String headImagKey;//头像服务器端key
    /**
     * Stays null until a gender is tapped, which keeps submit disabled; holds the literal label
     * that is sent as gender.
     */
    private String curSex;//当前选择的性别


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_user_info);

        // Without this registration constellationCallback never runs; onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this);

        // Both extras are optional and independent: a key with no path is still sent on submit,
        // but the empty-head placeholder stays visible and constellations can no longer change the
        // head.
        headImagKey = getIntent().getStringExtra("extra_image_key");
        String path = getIntent().getStringExtra("extra_file_path");
        if (!TextUtils.isEmpty(path)) {
            headImageFile = new File(path);
            ivHead.setImageURI(Uri.fromFile(headImageFile));
            ivEmptyHead.setVisibility(View.GONE);
        }

        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rechecks on every keystroke, so clearing the nickname turns the submit icon back
                // to disabled.
                checkSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 检查下一步是否可以点击
     */
    private boolean checkSubmit() {
        // All three inputs are required and the head image is not; e.g. nickname "A" with gender
        // chosen but no constellation text gives false and the disabled icon.
        boolean enable = true;
        if (TextUtils.isEmpty(etNickName.getText())) {
            enable = false;
        }
        if (TextUtils.isEmpty(curSex)) {
            enable = false;
        }
        if (TextUtils.isEmpty(tvConstellationInput.getText().toString())) {
            enable = false;
        }
        ivSubmit.setImageResource(enable ? R.drawable.user_info_ok_enable : R.drawable.user_info_ok_unable);
        return enable;
    }

    @OnClick(R.id.ivHead)
    void selectHead() {
        // Only a successful upload updates the key, file and preview; on failure the previous
        // values stay.
        uploadImage(new OnUploadFinish() {
            @Override
            public void onUpload(boolean result, String key, File file) {
                if (result) {
                    headImagKey = key;
                    headImageFile = file;
                    ivHead.setImageURI(Uri.fromFile(headImageFile));
                    ivEmptyHead.setVisibility(View.GONE);
                    checkSubmit();
                }
            }
        });
    }

    @OnClick(R.id.ivBoy)
    void selectBoy() {
        // Swaps both icons so that only one gender looks selected.
        ivBoy.setImageResource(R.drawable.profile_edit_maled);
        ivGirl.setImageResource(R.drawable.profile_edit_female);
        curSex = "男生";
        checkSubmit();
    }

    @OnClick(R.id.ivGirl)
    void selectGirl() {
        ivBoy.setImageResource(R.drawable.profile_edit_male);
        ivGirl.setImageResource(R.drawable.profile_edit_femaled);
        curSex = "女生";
        checkSubmit();
    }

    @OnClick(R.id.ivSubmit)
    void submit() {
        // The disabled icon is only a visual hint and the view still takes clicks, so readiness is
        // checked again here.
        if (!checkSubmit()) {
            return;
        }

        showLoading();
        String url = URLConfig.getPutUserInfoUrl(MyApplication.getUserId_2());
        HashMap<String, String> param = new HashMap<>();
        param.put("nickname", etNickName.getText().toString());
        param.put("constellation", tvConstellationInput.getText().toString());
        param.put("gender", curSex);
        // img_url is left out when nothing was uploaded, so a constellation-derived head image is
        // never sent.
        if (!TextUtils.isEmpty(headImagKey)) {
            param.put("img_url", headImagKey);
        }

        HttpDataHelper.requsetPutRaw(url, param, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                if (response.isSuccessful()) {
                    // The nickname is cached only after the server accepts the change.
                    SPUtil.getEditor().putString("nickname", etNickName.getText().toString()).commit();
                    // When a main screen already exists, the login screen is closed and listeners
                    // are told through a UserInfoResult event; otherwise MainActivity is started.
                    if (MyApplication.getInstance().isExistMainActivity()) {
                        MyApplication.getInstance().finishLoginActivity();
                        EventBus.getDefault().post(new UserInfoResult());
                    } else {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.show(UserInfoInitActivity.this, response.getDesc());
                }
            }
        });
    }

    @OnClick(R.id.tvConstellationInput)
    void openConstellation() {
        Intent intent = new Intent(this, ConstellationActivity.class);
        startActivity(intent);
    }

    //选择星座返回
    @Subscribe
    public void constellationCallback(Constellation constellation) {
        // Receives Constellation events posted on the default bus while this activity is
        // registered.
        tvConstellationInput.setText(constellation.getName());
        //没有自定义头像的情况下，才能将头像改为星座
        if (TextUtils.isEmpty(headImagKey)) {
            ImageUtil.setHeadImage(ivHead, constellation.getName());
            ivEmptyHead.setVisibility(View.GONE);
        }
        checkSubmit();
    }

    @Override
    @OnClick(R.id.ivBack)
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops events being delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
