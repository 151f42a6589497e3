/*
 * Hosts the app's five home tabs in one container and runs the startup work. onCreate may show the
 * first-use protocol dialog. It then either runs login (restore the saved user,
 * MyApplication.uploadLamb, push registration, tabs, new-medal check) or only builds the tabs,
 * registers with EventBus and asks the server for version info. Tab switching goes through
 * onBottomButtonClick, which sets the bottom icons and calls showFragment to hide all five
 * fragments and show one; JumpType events from EventBus reuse that path. A newer server version
 * leads to the update dialog, then permission handling, then a download whose DownLoadProgress
 * events drive downloadDialog until it ends.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.obravia.exmuseum.APPConstant;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.dialog.DownloadDialog;
import com.obravia.exmuseum.controller.dialog.FirstProtocolDialog;
import com.obravia.exmuseum.controller.dialog.MedalGetDialog;
import com.obravia.exmuseum.controller.dialog.VersionUpdateDialog;
import com.obravia.exmuseum.controller.fragment.MessageCenterFragment;
import com.obravia.exmuseum.controller.fragment.PrivateFragment;
import com.obravia.exmuseum.controller.fragment.QuestionFragment;
import com.obravia.exmuseum.controller.fragment.UserInfoFragment;
import com.obravia.exmuseum.controller.fragment.exmuseum.ExmuseumFragment;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.jpush.ExampleUtil;
import com.obravia.exmuseum.model.DownLoadProgress;
import com.obravia.exmuseum.model.EventPage;
import com.obravia.exmuseum.model.User;
import com.obravia.exmuseum.model.VersionInfo;
import com.obravia.exmuseum.model.event.JumpType;
import com.obravia.exmuseum.model.result.NewMedalResult;
import com.obravia.exmuseum.service.VersionUpdateService;
import com.obravia.exmuseum.util.JSONUtil;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    @BindView(R.id.ivMuseum)
    ImageView ivMuseum;
    @BindView(R.id.ivSquare)
    ImageView ivSquare;
    @BindView(R.id.ivMessage)
    ImageView ivMessage;
    @BindView(R.id.ivSetting)
    ImageView ivSetting;

    /**
     * Last version info returned by the server, kept so that a permission grant arriving later in
     * onRequestPermissionsResult can still start the download for it.
     */
    private VersionInfo versionInfo;

    /**
     * The five tab fragments are either taken from the fragment manager after a recreation or
     * created together in initFragment; showFragment does nothing until all five are set.
     */
    private ExmuseumFragment exmuseumFragment;
    private PrivateFragment privateFragment;
    private QuestionFragment questionFragment;
    private MessageCenterFragment messageCenterFragment;
    private UserInfoFragment userInfoFragment;
    /**
     * Non-null only while a download dialog is shown; updateProgress sets it back to null when the
     * download ends, and later progress events are then ignored.
     */
    DownloadDialog downloadDialog;
    /**
     * Tells onRequestPermissionsResult what a grant should resume: UPDATE_PERMISSIONS starts the
     * update download, while PHONE_PERMISSIONS (the default) resets the photo in privateFragment.
     */
    private int curtPermissions = PHONE_PERMISSIONS;
    public final static int UPDATE_PERMISSIONS = 0;
    public final static int PHONE_PERMISSIONS = 1;
    @Override
    public boolean isFitStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // The protocol dialog appears while the stored flag is missing or true, and it is shown
        // whichever branch below runs.
        if (SPUtil.getSP().getBoolean("is_open_enter_first",true)){
            FirstProtocolDialog protocolDialog = new FirstProtocolDialog(MainActivity.this);
            protocolDialog.show();
        }
        // Only when is_first is stored as false does startup run login; with a missing or true
        // flag only the tabs are built, so push registration and the medal check are skipped.
        if (!SPUtil.getSP().getBoolean("is_first", true)) {
            login();
        } else {
            initFragment();
        }
        // Registration lets updateProgress and jump receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        HttpDataHelper.autoRequsetGet(URLConfig.VERSION_INFO, null, VersionInfo.class, new HttpDataHelper.OnAutoRequestListener<VersionInfo>() {
            @Override
            public void onRequestSuccess(VersionInfo data, Response response) {
                versionInfo = data;
                // The update is offered only when the server's version code is strictly greater
                // than the installed one, e.g. server 12 against installed 11; equal codes show
                // nothing, and a failed request is ignored.
                if (versionInfo.getVersion_code() > MyApplication.getInstance().getVersionCode()) {
                    showVersionUpdateDialog(versionInfo);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
            }
        });
    }

    /**
     * 开机时检查新成就
     */
    private void checkNewMedal() {
        // Called only from login; the URL is built from MyApplication.getUserId_2(), and a failed
        // request is ignored.
        HttpDataHelper.autoRequsetGet(URLConfig.getNewMedal(MyApplication
                        .getUserId_2()), null,
                NewMedalResult.class, new HttpDataHelper.OnAutoRequestListener<NewMedalResult>() {

                    @Override
                    public void onRequestSuccess(NewMedalResult data,
                                                 Response response) {
                        // A missing or empty list shows no dialog.
                        if (data.getNew_medals() != null && data.getNew_medals().size() > 0) {
                            MedalGetDialog medalget = new MedalGetDialog(
                                    MainActivity.this, data.getNew_medals());
                            medalget.show();
                        }
                    }

                    @Override
                    public void onRequestFailure(Response response) {

                    }
                });
    }


    private void showVersionUpdateDialog(final VersionInfo versionInfo) {
        VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog(MainActivity.this, versionInfo);
        versionUpdateDialog.setUpdateButtonListener(new VersionUpdateDialog.UpdateButtonListener() {
            @Override
            public void onClick() {
                // If the permission is already available the download starts at once; otherwise
                // the pending action is recorded as UPDATE_PERMISSIONS so the grant callback can
                // start it.
                if (MyApplication.getInstance().requestPermissions(MainActivity.this)) {
                    showDownloadDialog(versionInfo);
                }else {
                    setCurtPermissions(UPDATE_PERMISSIONS);
                }

            }
        });
        versionUpdateDialog.show();
    }


    /**
     * 接收下载进度回调
     * @param downLoadProgress
     */
    @Subscribe
    public void updateProgress(DownLoadProgress downLoadProgress) {
        if(downloadDialog == null)
            return;

        // A non-positive max also ends the dialog, which prevents dividing by zero.
        if (downLoadProgress.getCurrent() == downLoadProgress.getMax() || downLoadProgress.getMax() <= 0) {
            downloadDialog.dismiss();
            downloadDialog = null;
        } else {
            // Percentage from the two counts, e.g. current 30 of max 120 gives 30/120*100 = 25;
            // the float casts keep integer division from turning it into 0.
            int progress = (int) ((float) downLoadProgress.getCurrent() / (float) downLoadProgress.getMax() * 100);
            downloadDialog.setProgress(progress);
        }
    }

    private void showDownloadDialog(VersionInfo versionInfo) {
        // With no download URL only a toast appears: no service is started and downloadDialog
        // stays null.
        if (TextUtils.isEmpty(versionInfo.getAndroid_url())){
            ToastUtils.show(MyApplication.getInstance(), "更新地址为空");
            return;
        }

        Intent intent = new Intent(MyApplication.getInstance(), VersionUpdateService.class);
        // VersionUpdateService receives the download URL and the target version code as extras.
        intent.putExtra("extra_download_path", versionInfo.getAndroid_url());
        intent.putExtra("extra_version_code", versionInfo.getVersion_code());
        MyApplication.getInstance().startService(intent);
        // The activity is registered from onCreate, and updateProgress ignores progress once the
        // dialog is gone. The service has already been started when this runs, so a failure here
        // only produces a toast.
        try {
            downloadDialog = new DownloadDialog(MainActivity.this);
            downloadDialog.show();
        } catch (Exception e) {
            ToastUtils.show(MyApplication.getInstance(), e.getMessage() + "");
        }
    }

    private void login() {

        // A stored user JSON is parsed with Gson and set on the application before push
        // registration and the tabs run; when the stored string is empty, the application's user
        // is left as it was.
        if (!TextUtils.isEmpty(SPUtil.getSP().getString("KEY_USER_JSON", ""))) {
            User user = JSONUtil.getGson().fromJson(SPUtil.getSP().getString("KEY_USER_JSON", ""), User.class);
            MyApplication.getInstance().setUser(user);
        }

        MyApplication.uploadLamb();
        this.initPush();

        initFragment();

        // 开机时检查新成就
        checkNewMedal();
    }


    /**
     * Needs a non-empty push registration ID; with an empty one, neither is the token uploaded nor
     * the alias set.
     */
    public void initPush() {
        String pushToken = JPushInterface.getRegistrationID(this);
        if (pushToken.isEmpty()) {
            return;
        }
        String userId = SPUtil.getSP().getString("userId","");
        // The token is uploaded even when userId is empty; resuming push and setting the alias
        // happen only for a non-empty userId.
        this.pushToken(pushToken, userId);

        if(!TextUtils.isEmpty(userId)){
            if(JPushInterface.isPushStopped(this)){
                JPushInterface.resumePush(this);
            }

            ExampleUtil.setAlias(this,userId);
        }

    }

    public void setCurtPermissions(int curtPermissions) {
        this.curtPermissions = curtPermissions;
    }

    private void initFragment() {
        try {
            // After a recreation the manager already holds the restored tab fragments, so reuse them.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ExmuseumFragment) {
                    exmuseumFragment = (ExmuseumFragment) fragment;
                } else if (fragment instanceof PrivateFragment) {
                    privateFragment = (PrivateFragment) fragment;
                } else if (fragment instanceof QuestionFragment) {
                    questionFragment = (QuestionFragment) fragment;
                } else if (fragment instanceof MessageCenterFragment) {
                    messageCenterFragment = (MessageCenterFragment) fragment;
                } else if (fragment instanceof UserInfoFragment) {
                    userInfoFragment = (UserInfoFragment) fragment;
                }
            }
            // The restored fragments are kept only when all five types were found; otherwise a
            // fresh set of five is created and added.
            if (exmuseumFragment != null && privateFragment != null && questionFragment != null
                    && messageCenterFragment != null && userInfoFragment != null) {
                return;
            }
            exmuseumFragment = new ExmuseumFragment();
            privateFragment = new PrivateFragment();
            questionFragment = new QuestionFragment();
            messageCenterFragment = new MessageCenterFragment();
            userInfoFragment = new UserInfoFragment();

            // All five are added to flContainer in one transaction and every one but
            // exmuseumFragment is hidden, so the museum tab is what shows first.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.flContainer, exmuseumFragment)
                    .add(R.id.flContainer, questionFragment)
                    .add(R.id.flContainer, privateFragment)
                    .add(R.id.flContainer, messageCenterFragment)
                    .add(R.id.flContainer, userInfoFragment)
                    .hide(privateFragment)
                    .hide(questionFragment)
                    .hide(messageCenterFragment)
                    .hide(userInfoFragment)
                    .commit();
        } catch (Exception e) {
            // Any failure while setting up the tabs ends the app through exitAPP.
            e.printStackTrace();
            MyApplication.getInstance().exitAPP();
        }
    }

    private void showFragment(View view) {

        // Guards against calls that arrive before initFragment has set every fragment.
        if (exmuseumFragment == null || questionFragment == null || privateFragment == null || userInfoFragment == null || messageCenterFragment == null) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding all five first and then showing one leaves only the chosen tab visible, whatever
        // was shown before; each case also posts an EventPage with the matching APPConstant tab
        // id.
        transaction.hide(exmuseumFragment).hide(questionFragment).hide(privateFragment).hide(messageCenterFragment).hide(userInfoFragment);
        switch (view.getId()) {
            case R.id.llMuseum:
                transaction.show(exmuseumFragment);
                EventBus.getDefault().post(new EventPage(APPConstant.HOME_EXMUSEUM));
                break;
            case R.id.llSquare:
                transaction.show(questionFragment);
                EventBus.getDefault().post(new EventPage(APPConstant.HOME_SQUARE));
                break;
            case R.id.llDocument:
                transaction.show(privateFragment);
                EventBus.getDefault().post(new EventPage(APPConstant.HOME_DOCUMENT));
                break;
            case R.id.llMessage:
                transaction.show(messageCenterFragment);
                EventBus.getDefault().post(new EventPage(APPConstant.HOME_MESSAGE));
                break;
            case R.id.llSetting:
                transaction.show(userInfoFragment);
                EventBus.getDefault().post(new EventPage(APPConstant.HOME_SETTING));
                break;
        }
        transaction.commit();
    }

    /**
     * 任务中心"去完成"要去的首页 tab：page 与 EventPage 同序
     */
    @Subscribe
    public void jump(JumpType jumpType) {
        // The page index picks a tab container in the order museum, square, document, message,
        // setting (0 to 4), e.g. page 2 selects llDocument; any other index throws
        // ArrayIndexOutOfBoundsException. Going through onBottomButtonClick updates the icons as
        // well as the fragment.
        onBottomButtonClick(findViewById(new int[]{R.id.llMuseum, R.id.llSquare, R.id.llDocument, R.id.llMessage, R.id.llSetting}[jumpType.getPage()]));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resets the four tab icons to their plain images; the document tab has no icon here.
     */
    public void clearBottomSelect() {
        ivMuseum.setImageResource(R.drawable.tabbar_home);
        ivSquare.setImageResource(R.drawable.tabbar_plaza);
        ivMessage.setImageResource(R.drawable.tabbar_notice);
        ivSetting.setImageResource(R.drawable.tabbar_profile);
    }

    @OnClick({R.id.llMuseum, R.id.llSquare, R.id.llDocument, R.id.llMessage, R.id.llSetting})
    public void onBottomButtonClick(View view) {
        // Icons are reset before the selected one is highlighted; llDocument has no highlighted
        // icon, so selecting it leaves all four plain while showFragment still switches to
        // privateFragment.
        clearBottomSelect();
        switch (view.getId()) {
            case R.id.llMuseum:
                ivMuseum.setImageResource(R.drawable.tabbar_home_yellow);
                break;
            case R.id.llSquare:
                ivSquare.setImageResource(R.drawable.tabbar_plaza_yellow);
                break;
            case R.id.llMessage:
                ivMessage.setImageResource(R.drawable.tabbar_notice_yellow);
                break;
            case R.id.llSetting:
                ivSetting.setImageResource(R.drawable.tabbar_profile_yellow);
                break;
            default:
                break;
        }

        showFragment(view);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code PHONE_PERMISSIONS is handled; curtPermissions, not the request code,
        // decides what a grant resumes, and a refusal only shows a toast.
        switch (requestCode) {
            case PHONE_PERMISSIONS:
                // 结果数组可能为空（例如请求被中断），需先判断长度
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    if (curtPermissions == UPDATE_PERMISSIONS){
                        showDownloadDialog(versionInfo);
                    }else if(curtPermissions == PHONE_PERMISSIONS){
                        privateFragment.resetPhoto();
                    }
                }else{
                    ToastUtils.show(MyApplication.getInstance(),"请允许文件访问权限");
                }
                break;
        }
    }

    private long lastTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){

            // A back press more than 1000 ms after the previous one only shows a toast; one within
            // 1000 ms exits, e.g. presses at t and t+600 ms exit. lastTime is updated on every
            // press, and returning true stops the activity from finishing by itself.
            long time = System.currentTimeMillis();
            if(time - lastTime > 1000){
                ToastUtils.show(MyApplication.context,"再按一次退出应用");
            }else{
                MyApplication.getInstance().exitAPP();
            }
            lastTime = time;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void pushToken(String pushToken, String userId) {
        HashMap<String,String> params = new HashMap<>();
        // The registration ID is sent as regid in a raw POST to a URL built from userId; the
        // response outcome is not acted on.
        params.put("regid", pushToken.toString());
        HttpDataHelper.requsetRawPost(URLConfig.pushToken(userId), params,
                new HttpDataHelper.OnRequestListener() {
                    @Override
                    public void onRequestFinish(Response response) {
                        response.isSuccessful();
                    }
                });

    }

    public void setUnReadNum(int unReadNum) {
        // A zero or negative count hides the badge; a positive one shows it as text.
        if (unReadNum > 0) {
            tvUnRead.setText(unReadNum + "");
            tvUnRead.setVisibility(View.VISIBLE);
        } else {
            tvUnRead.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.tvUnRead)
    TextView tvUnRead;
}
