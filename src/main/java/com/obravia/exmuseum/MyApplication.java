/*
 * Keeps application-wide state for the other screens. Lifecycle callbacks record every open
 * activity in creation order, and curActivity follows the most recently resumed BaseActivity. The
 * login state is an in-memory user backed by SPUtil preferences plus the HTTP token, and login
 * counts only when both the token and a user id are present. The day/night skin is stored as a
 * flag and applied through the skin-support SkinCompatManager, and changing it recreates every
 * open activity.
 */
package com.obravia.exmuseum;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.BaseActivity;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.HttpDataManager;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.User;
import com.obravia.exmuseum.model.UserTag;
import com.obravia.exmuseum.model.result.UserInfoResult;
import com.obravia.exmuseum.util.JSONUtil;
import com.obravia.exmuseum.util.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

/**
 * 应用入口：初始化网络和三方库，记录打开的界面（当前界面、关闭某一流程的界面、退出应用），
 * 保存登录用户（SPUtil），以及皮肤和手势密码。
 */
public class MyApplication extends Application {
    /**
     * Stored in the same SPUtil preferences as the night-skin flag.
     */
    public static final String KEY_IS_SYSTEM_SKIN = "key_is_system_skin";
    /** 全局 Context，Kotlin 里写作 MyApplication.context */
    public static Context context;
    /**
     * Set in onCreate; the static helpers below dereference it and so need onCreate to have run.
     */
    private static MyApplication instance;
    /** 私密空间是否开启了手势锁（服务器返回的 status） */
    private static boolean isLockFile;
    /** 刚注册完成，私密空间需要引导设置 */
    private static boolean isRegister;

    /** 打开中的界面，按打开顺序 */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * May be null when no BaseActivity is open.
     */
    private BaseActivity curActivity;
    private User user;
    /**
     * Profile data loaded by setUserInfo; it is kept apart from the login user so that one can
     * replace the other.
     */
    private User userInfo;
    private List<UserTag> userTag;
    private List<Archive> myArchiveList;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        HttpDataHelper.init(this);
        HttpDataManager.init(this);
        Fresco.initialize(this);
        // The saved choice is applied first, and following the system may then override it. At
        // this point no activity is open yet, so the recreate in changeSkin has nothing to do.
        applySkin(isNightSkin());
        if (isSystemSkin()) {
            followSystemSkin();
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every activity is recorded, not only BaseActivity subclasses.
                activities.add(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof BaseActivity) curActivity = (BaseActivity) activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                if (activity == curActivity) {
                    curActivity = null;
                    // The loop keeps overwriting, so the last BaseActivity in creation order wins.
                    // For example, with [Main, Detail, Web] open and Detail destroyed, Web is not
                    // a BaseActivity, so Main becomes current.
                    for (Activity a : activities) if (a instanceof BaseActivity) curActivity = (BaseActivity) a;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    // ---------------- 界面 ----------------

    public BaseActivity getCurActivity() {
        return curActivity;
    }

    public boolean isExistMainActivity() {
        for (Activity a : activities) {
            // The check compares simple class names, and activities that are already finishing do
            // not count.
            if (a.getClass().getSimpleName().equals("MainActivity") && !a.isFinishing()) return true;
        }
        return false;
    }

    /** 按类名关闭一个流程里的界面（不引用这些类，流程里的界面可以各自编译） */
    private void finishActivity(String... names) {
        List<String> list = Arrays.asList(names);
        // The loop walks a copy because onActivityDestroyed removes entries from the same list.
        for (Activity a : new ArrayList<>(activities)) {
            if (list.contains(a.getClass().getSimpleName())) a.finish();
        }
    }

    public void finishLoginActivity() {
        finishActivity("LoginActivity", "LoginSmsActivity", "LoginAccountActivity", "UserInfoInitActivity", "UserInitActivity", "CircleInitActivity");
    }

    public void finishBindActivity() {
        finishActivity("LoginActivity", "LoginSmsActivity", "BindPhoneActivity");
    }

    public void finishRegisterActivity() {
        finishActivity("RegisterActivity", "SetPatternLockActivity", "ResetPatternLockActivity");
    }

    public void finishForgetActivity() {
        finishActivity("VerifyPhoneActivity", "ForgotPasswordActivity", "ForgotPatternActivity");
    }

    public void finishPasswordActivity() {
        finishActivity("InputPasswordActivity", "ChangePasswordActivity");
    }

    public void finishQuestionActivity() {
        finishActivity("CreateQuestionUploadActivity", "QaTagActivity");
    }

    public void finishCreateStoryActivity() {
        finishActivity("WriteStoryActivity", "PreviewActivity", "SetTitleActivity");
    }

    public void finishCreateFileActivity() {
        finishActivity("CreateFileActivity", "CreateFileNameActivity", "CreateFileStartTimeActivity", "CreateFileEndTimeActivity");
    }

    public void finishAllActivity() {
        // Every recorded activity is finished, including ones that are not BaseActivity
        // subclasses.
        for (Activity a : new ArrayList<>(activities)) a.finish();
    }

    public void exitAPP() {
        finishAllActivity();
        // Kills the process right after asking the activities to finish, without waiting for them
        // to be destroyed.
        Process.killProcess(Process.myPid());
    }

    // ---------------- 用户 ----------------

    /** 保存登录用户；带 token 时同时保存登录状态 */
    public void setUser(User user) {
        // Setting null clears only the in-memory user and leaves the token and preferences as they
        // are.
        this.user = user;
        if (user == null) return;
        // An empty token leaves the token already set in HttpDataManager unchanged.
        if (!TextUtils.isEmpty(user.getToken())) HttpDataManager.getInstance().setToken(user.getToken());
        if (!TextUtils.isEmpty(user.getUser_id())) {
            // The commit writes synchronously and marks the app as no longer on first launch.
            SPUtil.getEditor().putString(SPUtil.KEY_USER_ID, user.getUser_id()).putBoolean(SPUtil.KEY_IS_FIRST, false).commit();
        }
    }

    /** 登录用户；进程重启后从缓存的用户信息恢复（名字带 _2：getUser() 是 Context 的隐藏方法） */
    public User getUser_2() {
        if (user == null) {
            String json = SPUtil.getSP().getString(SPUtil.KEY_USER_JSON, "");
            if (!TextUtils.isEmpty(json)) user = JSONUtil.getObj(json, User.class);
        }
        return user;
    }

    public void clearUser() {
        user = null;
        userInfo = null;
        userTag = null;
        myArchiveList = null;
        HttpDataManager.getInstance().setToken("");
        // This also removes the stored password and restores the first-launch flag.
        SPUtil.getEditor().remove(SPUtil.KEY_USER_ID).remove(SPUtil.KEY_USER_JSON).remove(SPUtil.KEY_PASSWORD).putBoolean(SPUtil.KEY_IS_FIRST, true).commit();
    }

    public boolean isLogin() {
        // Both the token and a user id have to be non-empty.
        return !TextUtils.isEmpty(HttpDataManager.getInstance().getToken()) && !TextUtils.isEmpty(getUserId_2());
    }

    public static boolean isLogined() {
        return instance.isLogin();
    }

    public static String getUserId_2() {
        User u = instance.getUser_2();
        if (u != null && !TextUtils.isEmpty(u.getUser_id())) return u.getUser_id();
        // Falls back to the id saved by setUser when there is no cached user or the user has no
        // id, and returns an empty string when neither exists.
        return SPUtil.getSP().getString(SPUtil.KEY_USER_ID, "");
    }

    /** 用户资料（getUserInfo 接口的 user_info） */
    public User getUserInfo() {
        // Falls back to the login user until profile data has been loaded.
        return userInfo != null ? userInfo : getUser_2();
    }

    public void setUserInfo(UserInfoResult result) {
        userInfo = result.getUser_info();
        userTag = result.getLabel_list();
    }

    public List<UserTag> getUserTag() {
        return userTag;
    }

    public List<Archive> getMyArchiveList() {
        return myArchiveList;
    }

    public void setMyArchiveList(List<Archive> myArchiveList) {
        this.myArchiveList = myArchiveList;
    }

    /** 上传登录记录（只有用户 id，不上传密码和三方授权信息） */
    public static void uploadLamb() {
        // Not logged in means nothing is sent.
        if (!instance.isLogin()) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        // The response is ignored, with no retry and no message.
        HttpDataHelper.requsetPost(URLConfig.LAMB_ADD, params, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
            }
        });
    }

    // ---------------- 私密空间 ----------------

    public String getPatternPwd() {
        // An empty string means no gesture pattern is saved.
        return SPUtil.getSP().getString(SPUtil.KEY_PATTERN_PWD, "");
    }

    public void setPatternPwd(String patternPwd) {
        SPUtil.getEditor().putString(SPUtil.KEY_PATTERN_PWD, patternPwd).commit();
    }

    public static boolean isLockFile() {
        return isLockFile;
    }

    public static void setIsLockFile(boolean lockFile) {
        isLockFile = lockFile;
    }

    public static boolean isIsRegister() {
        return isRegister;
    }

    public static void setIsRegister(boolean register) {
        isRegister = register;
    }

    // ---------------- 皮肤 ----------------

    public boolean isNightSkin() {
        return SPUtil.getSP().getBoolean(SPUtil.KEY_IS_NIGHT_SKIN, false);
    }

    public boolean isSystemSkin() {
        return SPUtil.getSP().getBoolean(KEY_IS_SYSTEM_SKIN, false);
    }

    /** 当前皮肤的颜色：夜间皮肤用同名加 "_night" 的颜色（skin-support 内置皮肤的命名），没有时用原色 */
    public int getSkinColor(int colorResId) {
        return SkinCompatResources.getColor(this, colorResId);
    }

    /** 日间/夜间切换 */
    public void changeSkin() {
        // Flips the saved value, not the skin currently shown.
        changeSkin(!isNightSkin());
    }

    public void changeSkin(boolean night) {
        // The flag is saved before it is applied, so onCreate restores the same skin on the next
        // launch.
        SPUtil.getEditor().putBoolean(SPUtil.KEY_IS_NIGHT_SKIN, night).commit();
        applySkin(night);
        // 重建打开的界面，让它们按新皮肤取色
        for (Activity a : new ArrayList<>(activities)) a.recreate();
    }

    /** 载入内置的夜间皮肤，或恢复默认皮肤 */
    private void applySkin(boolean night) {
        if (night) SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        else SkinCompatManager.getInstance().restoreDefaultTheme();
    }

    /** 跟随系统的深色模式 */
    public void changeSystemSkin(boolean follow) {
        SPUtil.getEditor().putBoolean(KEY_IS_SYSTEM_SKIN, follow).commit();
        // Turning following off keeps whatever skin is currently applied.
        if (follow) followSystemSkin();
    }

    /** 跟随系统时，运行中系统切换深色模式也跟着换 */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isSystemSkin()) {
            followSystemSkin();
        }
    }

    private void followSystemSkin() {
        // Only the night bits of uiMode are compared, so other mode bits do not affect the result.
        boolean night = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // Nothing is recreated when the system mode already matches the saved skin.
        if (night != isNightSkin()) changeSkin(night);
    }

    // ---------------- 其他 ----------------

    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package information cannot be read.
            return 0;
        }
    }

    /** 读写存储权限，没有时去申请（请求码 1），返回是否已有 */
    public boolean requestPermissions(Activity activity) {
        return requestPermissions(activity, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean requestPermissions(Activity activity, int requestCode, String... permissions) {
        for (String p : permissions) {
            // As soon as one permission is missing, the whole set is requested, and the result
            // arrives in the activity's onRequestPermissionsResult with this request code.
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
