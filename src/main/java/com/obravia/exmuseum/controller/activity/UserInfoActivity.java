/*
 * Lets the user edit a profile: nickname, intro, constellation, gender, city, avatar and
 * background image. The views are first filled from the app's current user. They then change
 * through local actions (gender icons, image pick-and-upload) or through EventBus events that this
 * activity subscribes to while it is alive. When the toolbar's right button is pressed,
 * putUserInfo sends the text fields, the gender and any uploaded image keys in one request. On
 * success it caches the nickname, posts a UserInfoResult and closes. Unless the intent allows
 * going back, the back key and the toolbar's finish button only show a reminder toast.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar2_6;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Constellation;
import com.obravia.exmuseum.model.EventImage;
import com.obravia.exmuseum.model.User;
import com.obravia.exmuseum.model.event.EventCity;
import com.obravia.exmuseum.model.event.EventIntro;
import com.obravia.exmuseum.model.event.EventNickname;
import com.obravia.exmuseum.model.result.UserInfoResult;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserInfoActivity extends BaseUploadImageTitleActivity<NewCommonToolBar2_6> {

  /**
   * Boolean intent extra; when it is absent or false, the user cannot leave with the back key and
   * the toolbar finish button shows a toast instead.
   */
  public static final String EXTRA_IS_CAN_BACK = "extra_is_can_back";
  @BindView(R.id.ivHead) SimpleDraweeView ivHead;
  @BindView(R.id.tvNickname) TextView tvNickname;
  @BindView(R.id.tvIntro) TextView tvIntro;
  @BindView(R.id.tvConstellation) TextView tvConstellation;
  @BindView(R.id.ivBoy) ImageView ivBoy;
  @BindView(R.id.ivGirl) ImageView ivGirl;
  @BindView(R.id.tvCity) TextView tvCity;
  @BindView(R.id.ivBg) SimpleDraweeView ivBg;
  @BindView(R.id.tvBg) TextView tvBg;

  private boolean isCanBack = false;
  /**
   * These literals are compared with User.getGender in initData and sent unchanged as the gender
   * parameter.
   */
  private final String BOY = "男生";
  private final String GIRL = "女生";
  /**
   * Defaults to BOY; initData and the two gender icons overwrite it, and putUserInfo sends it.
   */
  private String curSex = BOY;

  /**
   * Storage keys from the latest successful uploads; while either is null or empty, its parameter
   * is left out of the update request.
   */
  private String imgKey = null;
  /**
   * Local URI of the avatar picked in this session; while it is set, tapping the head opens the
   * detail screen instead of starting another upload.
   */
  private Uri fileUri = null;
  private String bgKey = null;
  private UploadManager uploadManager;
  private User user;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_info);
    // Registered before the views are filled so that events from the screens opened here reach the
    // @Subscribe methods; onDestroy unregisters.
    EventBus.getDefault().register(this);
    isCanBack = getIntent().getBooleanExtra(EXTRA_IS_CAN_BACK, false);


    getToolBar().setTitle("编辑个人信息")
        .setRightButtonRes(R.drawable.qa_tag_gou)
        .setRightButtonListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            putUserInfo();
          }
        });
    if (!isCanBack) {
      // Overriding the finish listener only while back is disallowed keeps the toolbar's default
      // behaviour otherwise.
      getToolBar().setOnFinishListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ToastUtils.show(MyApplication.context, "请填写您的个人信息");
        }
      });
    }
    Configuration config = new Configuration.Builder()
        .zone(Zone.httpAutoZone)
        .build();
    uploadManager = new UploadManager(config);

    // May be null, in which case initData changes nothing, curSex stays BOY, and the layout
    // defaults remain.
    user = MyApplication.getInstance().getUser_2();

    initData(user);
  }

  private void initData(User user) {
    if (user != null) {
      tvNickname.setText(user.getNickname());
      // Any gender other than the BOY string, including null, selects the girl icon.
      if (BOY.equals(user.getGender())) {
        selectBoy();
      } else {
        selectGirl();
      }
      tvConstellation.setText(user.getConstellation());
      // With no stored avatar URL, the head shows the constellation-based default from ImageUtil.
      if (TextUtils.isEmpty(user.getImg_url())) {
        ImageUtil.setHeadImage(ivHead, user.getConstellation());
      } else {
        ivHead.setImageURI(Uri.parse(user.getImg_url()));
      }
      tvIntro.setText(user.getDesc());
      tvCity.setText(user.getLocation());
      // The background image and its placeholder text are mutually exclusive: exactly one is
      // visible.
      if (TextUtils.isEmpty(user.getBg_img())) {
        ivBg.setVisibility(View.GONE);
        tvBg.setVisibility(View.VISIBLE);
      } else {
        ivBg.setImageURI(Uri.parse(user.getBg_img()));
        ivBg.setVisibility(View.VISIBLE);
        tvBg.setVisibility(View.GONE);
      }
    }

  }

  @Override public NewCommonToolBar2_6 bindToolbar() {
    return (NewCommonToolBar2_6) getViewById(R.id.toolBar);
  }

  @OnClick(R.id.tvConstellation) void openConstellation() {
    startActivity(new Intent(this, ConstellationActivity.class));
  }

  @OnClick(R.id.ivBoy) void clickBoy() {
    selectBoy();
  }

  /**
   * Swaps both icons between their selected and unselected drawables and records the choice that
   * putUserInfo sends.
   */
  void selectBoy() {
    ivBoy.setImageResource(R.drawable.profile_edit_maled);
    ivGirl.setImageResource(R.drawable.profile_edit_female);
    curSex = BOY;
  }

  @OnClick(R.id.ivGirl) void clickGril() {
    selectGirl();
  }

  void selectGirl() {
    ivBoy.setImageResource(R.drawable.profile_edit_male);
    ivGirl.setImageResource(R.drawable.profile_edit_femaled);
    curSex = GIRL;
  }

  //星座回调
  @Subscribe public void constellationCallback(Constellation model) {
    // The head image follows the new constellation only while no custom avatar exists. For
    // example, with a user whose img_url is empty and imgKey null, the head is redrawn; once an
    // upload sets imgKey, or when the user has a stored URL, the head is kept.
    tvConstellation.setText(model.getName());
    if (user == null && TextUtils.isEmpty(imgKey)) {
      ImageUtil.setHeadImage(ivHead, model.getName());
    } else if (user != null && TextUtils.isEmpty(user.getImg_url()) && TextUtils.isEmpty(imgKey)) {
      ImageUtil.setHeadImage(ivHead, model.getName());
    }
  }

  //服务器修改用户信息
  void putUserInfo() {
    // hideLoading runs in the callback whatever the result; on failure, the screen simply stays
    // open.
    showLoading();
    //修改用户信息请求接口
    String url = URLConfig.updateUserUrl(MyApplication.getInstance().getUser_2().getUser_id());
    // Text fields and gender are always sent; img_url and bg_img are added only when an upload has
    // produced a key in this session.
    HashMap<String, String> params = new HashMap<>();
    params.put("nickname", tvNickname.getText().toString());
    params.put("constellation", tvConstellation.getText().toString());
    params.put("gender", curSex);
    if (!TextUtils.isEmpty(imgKey)) {
      params.put("img_url", imgKey);
    }
    params.put("desc", tvIntro.getText().toString());
    params.put("location", tvCity.getText().toString());
    if (!TextUtils.isEmpty(bgKey)) {
      params.put("bg_img", bgKey);
    }
    HttpDataHelper.requsetPutRaw(url, params, new HttpDataHelper.OnRequestListener() {
      @Override public void onRequestFinish(Response rsp) {
        hideLoading();
        // commit writes the preference synchronously before the event is posted and the activity
        // finishes.
        if (rsp.isSuccessful()) {
          SPUtil.getEditor()
              .putString("nickname", tvNickname.getText().toString())
              .commit();
          EventBus.getDefault().post(new UserInfoResult());
          finish();
        }
      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Unregistering here stops events from reaching an activity that has been destroyed.
    EventBus.getDefault().unregister(this);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consumes only the back key while leaving is disallowed; every other key falls through to the
    // default handling.
    if (!isCanBack && keyCode == KeyEvent.KEYCODE_BACK) {
      ToastUtils.show(MyApplication.context, "请填写您的个人信息");
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @OnClick(R.id.ivHead) void openPhoneSelect() {
    // Three cases, checked in order: a locally picked image opens the detail screen, otherwise an
    // existing server avatar opens openClop, and otherwise a square 1:1 pick-and-upload starts.
    if (fileUri != null) UploadImageDetailActivity.open(this, fileUri);
    else if (user != null && !TextUtils.isEmpty(user.getImg_url())) {
      UploadImageDetailActivity.openClop(this, Uri.parse(user.getImg_url()));
    } else {
      setRatio(1, 1);
      uploadImage(new OnUploadFinish() {
        @Override public void onUpload(boolean isSuccess, String key, File file) {
          // A failed upload leaves the previous key and preview unchanged.
          if (!isSuccess) return;
          imgKey = key;
          fileUri = Uri.fromFile(file);
          ivHead.setImageURI(fileUri);
        }
      });
    }
  }

  @OnClick({ R.id.tvBg, R.id.ivBg }) void selectBg() {
    // Background crops use a 360:192 ratio; a successful upload stores bgKey and shows the local
    // file in place of the placeholder text.
    setRatio(360, 192);
    uploadImage(new OnUploadFinish() {
      @Override public void onUpload(boolean isSuccess, String key, File file) {
        if (!isSuccess) return;
        bgKey = key;
        ivBg.setImageURI(Uri.fromFile(file));
        ivBg.setVisibility(View.VISIBLE);
        tvBg.setVisibility(View.GONE);
      }
    });
  }

  @OnClick(R.id.tvCity) void openCityActivity() {
    startActivity(new Intent(this, CityActivity.class));
  }

  @OnClick(R.id.tvNickname) void openNickname() {
    Intent intent = new Intent(this,ChangeNicknameActivity.class);
    // The current text, not user's stored nickname, is handed over so that earlier edits carry
    // through.
    intent.putExtra("extra_nickname",tvNickname.getText().toString());
    startActivity( intent);
  }

  @OnClick(R.id.tvIntro) void openIntro() {
    startActivity(new Intent(this, ChangeIntroActivity.class));
  }

  @Subscribe public void updateNickname(EventNickname event) {
    tvNickname.setText(event.getNickname());
  }

  @Subscribe public void updateIntro(EventIntro event) {
    tvIntro.setText(event.getContent());
  }

  @Subscribe public void selectImage(EventImage event) {
    // An event with an empty key or a null URI means the avatar was removed. The fields are
    // cleared, and the head falls back in this order: the user's stored constellation, then the
    // displayed constellation text, then an empty URI. Otherwise the new local image is shown.
    fileUri = event.getUri();
    imgKey = event.getImageKey();
    if (TextUtils.isEmpty(event.getImageKey()) || event.getUri() == null) {
      if (user != null) {
        ImageUtil.setHeadImage(ivHead, user.getConstellation());
      } else if (!TextUtils.isEmpty(tvConstellation.getText())) {
        ImageUtil.setHeadImage(ivHead, tvConstellation.getText().toString());
      } else {
        ivHead.setImageURI("");
      }
      imgKey = "";
      fileUri = null;
    } else {
      ivHead.setImageURI(fileUri);
    }
  }

  @Subscribe public void selectCity(EventCity event) {
    // The city comes from the event's nested city object, so the event must carry a non-null city.
    tvCity.setText(event.getCity().getName());
  }
}
