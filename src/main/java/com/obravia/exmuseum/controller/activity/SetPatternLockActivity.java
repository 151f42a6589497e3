/*
 * Screen where the user sets, changes or turns off a gesture pattern lock, in one of three modes
 * chosen in onCreate. Clear mode checks the stored pattern and then asks the server to switch the
 * lock off. First-time mode takes a new pattern twice. Change mode first checks the old pattern
 * and then takes a new one twice. Each finished drawing reaches onPatternDetected, which picks its
 * branch from the mode flags and from patternSha, the pending first entry. A confirmed pattern is
 * uploaded and the lock switched on by two chained requests, and only then saved locally.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.result.UserInfoResult;
import com.obravia.exmuseum.util.PatternUtil;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

import org.greenrobot.eventbus.EventBus;

public class SetPatternLockActivity extends BaseActivity {
    @BindView(R.id.patternView)
    PatternView patternView;
    @BindView(R.id.tvForget)
    TextView tvForget;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;


    /**
     * First entry of a new pattern, as the string from PatternUtil.patternToString, kept until the
     * user confirms it; empty or null means the next drawing is a first entry, and back() also
     * reads it.
     */
    private String patternSha;

    /**
     * Used only in change mode: false while the old pattern is still being checked, set true once
     * it matches, and not reset anywhere in this class.
     */
    private boolean isPassOldPwd = false;
    /**
     * Comes from the "extra_is_clear_password" intent extra and wins over the other modes, both in
     * onCreate and in onPatternDetected.
     */
    private boolean isClearPassword = false;
    private boolean isFirstPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_lock);
        isClearPassword = getIntent().getBooleanExtra("extra_is_clear_password", false);
        // First-time mode is chosen when no pattern is stored or when MyApplication.isLockFile()
        // is false, so a stored pattern is ignored while that flag is off.
        isFirstPassword = TextUtils.isEmpty(MyApplication.getInstance().getPatternPwd()) || !MyApplication.isLockFile() ? true : false;

        if (isClearPassword) {
            showClearText();
        } else if (isFirstPassword) {
            showFirstText();
        } else {
            tvTitle.setText("输入旧的手势密码");
            tvContent.setText("");
        }

        // Only onPatternDetected acts; the start, cleared and cell-added callbacks are empty, so
        // nothing happens until a drawing is complete.
        patternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {

            }

            @Override
            public void onPatternCleared() {

            }

            @Override
            public void onPatternCellAdded(List<PatternView.Cell> pattern) {
            }

            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                // Branch order matters: clear mode, then first-time mode, then change mode's check
                // of the old pattern, then change mode's new-pattern entry.
                if (isClearPassword) {
                    // The stored pattern is written by setPatternPwd with the same patternToString
                    // form, so a plain string comparison checks the drawing.
                    if (PatternUtil.patternToString(pattern).equals(MyApplication.getInstance().getPatternPwd())) {
                        showLoading();

                        HashMap<String, String> params = new HashMap<>();
                        // A status of "0" is sent here to turn the lock off, while the set flows
                        // send "1" after uploading the gesture.
                        params.put("status", "0");
                        HttpDataHelper.requsetRawPost(URLConfig.gesturePassword(MyApplication.getUserId_2()), params, new HttpDataHelper.OnRequestListener() {
                            @Override
                            public void onRequestFinish(Response response) {
                                hideLoading();
                                if (response.isSuccessful()) {
                                    // Only a successful response closes the register activity and
                                    // posts a UserInfoResult, which EventBus subscribers of that
                                    // type receive; on failure the server's description is shown.
                                    MyApplication.getInstance().finishRegisterActivity();
                                    EventBus.getDefault().post(new UserInfoResult());
                                } else {
                                    ToastUtils.show(SetPatternLockActivity.this, response.getDesc());
                                }
                            }
                        });

                    } else {
                        ToastUtils.show(getApplicationContext(), "密码错误");
                        // The drawing stays on screen in the Wrong display mode so the user can
                        // see that the attempt was rejected.
                        patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    }
                } else if (isFirstPassword) {
                    // First of two entries: the pattern is stored, the text switches to the
                    // confirm prompt, and the view is cleared for the second drawing.
                    if (TextUtils.isEmpty(patternSha)) {
                        patternSha = PatternUtil.patternToString(pattern);
                        tvTitle.setText("确认手势密码");
                        tvContent.setText("再次输入");
                        tvForget.setVisibility(View.GONE);
                        patternView.clearPattern();
                    } else {
                        // Declared final so the nested request callbacks can pass it to
                        // setPatternPwd.
                        final String tempSha = PatternUtil.patternToString(pattern);
                        if (tempSha.equals(patternSha)) {

                            showLoading();
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("gesture", tempSha);
                            // The status request is sent from inside this callback, so it always
                            // goes after the gesture upload. Loading is hidden only when the
                            // second request finishes.
                            HttpDataHelper.requsetRawPost(URLConfig.getPutGesture(MyApplication.getInstance().getUser_2().getUser_id()), params1, new HttpDataHelper.OnRequestListener() {
                                @Override
                                public void onRequestFinish(Response response) {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("status", "1");
                                    HttpDataHelper.requsetRawPost(URLConfig.gesturePassword(MyApplication.getUserId_2()), params, new HttpDataHelper.OnRequestListener() {
                                        @Override
                                        public void onRequestFinish(Response response) {
                                            hideLoading();
                                            if (response.isSuccessful()) {
                                                // The local copy is updated only after the status
                                                // request succeeds, and later pattern checks in this
                                                // screen compare against it.
                                                MyApplication.getInstance().setPatternPwd(tempSha);
                                                MyApplication.getInstance().finishRegisterActivity();
                                                finish();
                                                EventBus.getDefault().post(new UserInfoResult());

                                            } else {
                                                ToastUtils.show(SetPatternLockActivity.this, response.getDesc());
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            // On a mismatch, resetPattern nulls patternSha, so the next drawing
                            // starts the two-entry sequence again.
                            showFirstText();
                            resetPattern();
                            ToastUtils.show(SetPatternLockActivity.this, "两次图形码不相同， 请重新设置");
                        }

                    }
                } else if (!isPassOldPwd) {
                    if (PatternUtil.patternToString(pattern).equals(MyApplication.getInstance().getPatternPwd())) {
                        tvTitle.setText("输入新的手势密码");
                        tvContent.setText("");
                        isPassOldPwd = true;
                        patternView.clearPattern();
                    } else {
                        ToastUtils.show(getApplicationContext(), "密码错误");
                        patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    }
                } else {
                    // Same two-entry confirmation as first-time mode. The difference is that
                    // tvContent is left blank on the confirm prompt.
                    if (TextUtils.isEmpty(patternSha)) {
                        patternSha = PatternUtil.patternToString(pattern);
                        tvTitle.setText("确认手势密码");
                        tvContent.setText("");
                        tvForget.setVisibility(View.GONE);
                        patternView.clearPattern();
                    } else {
                        final String tempSha = PatternUtil.patternToString(pattern);
                        if (tempSha.equals(patternSha)) {
                            showLoading();
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("gesture", tempSha);
                            HttpDataHelper.requsetRawPost(URLConfig.getPutGesture(MyApplication.getInstance().getUser_2().getUser_id()), params1, new HttpDataHelper.OnRequestListener() {
                                @Override
                                public void onRequestFinish(Response response) {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("status", "1");
                                    HttpDataHelper.requsetRawPost(URLConfig.gesturePassword(MyApplication.getUserId_2()), params, new HttpDataHelper.OnRequestListener() {
                                        @Override
                                        public void onRequestFinish(Response response) {
                                            hideLoading();
                                            if (response.isSuccessful()) {
                                                MyApplication.getInstance().setPatternPwd(tempSha);
                                                MyApplication.getInstance().finishRegisterActivity();
                                                finish();
                                                EventBus.getDefault().post(new UserInfoResult());

                                            } else {
                                                ToastUtils.show(SetPatternLockActivity.this, response.getDesc());
                                            }
                                        }
                                    });
                                }
                            });
                        } else {

                            // On a mismatch the title goes back to the new-pattern prompt.
                            // isPassOldPwd stays true, so the old pattern is not asked for again.
                            tvTitle.setText("输入新的手势密码");
                            tvContent.setText("");
                            resetPattern();
                            ToastUtils.show(SetPatternLockActivity.this, "两次图形码不相同， 请重新设置");

                        }

                    }
                }
            }
        });
    }

    private void showClearText() {
        tvTitle.setText("设置手势密码");
        tvContent.setText("再次输入手势密码以确认关闭手势密码");
    }

    private void showFirstText() {
        tvTitle.setText("设置手势密码");
        tvContent.setText("");

    }

    /**
     * With no pending first entry the screen closes. Otherwise the first entry is discarded and
     * the user starts the new pattern over.
     */
    @OnClick(R.id.btnBack)
    void back() {
        if (TextUtils.isEmpty(patternSha)) {
            finish();
        } else {
            resetPattern();
        }
    }

    @OnClick(R.id.tvForget)
    void forget() {
        resetPattern();
    }

    /**
     * Hides tvForget, clears the drawing and nulls patternSha. TextUtils.isEmpty treats null as
     * empty, so the next drawing counts as a first entry.
     */
    private void resetPattern() {
        tvForget.setVisibility(View.GONE);
        patternView.clearPattern();
        patternSha = null;
    }


    /**
     * The hardware back key is consumed and only shows a toast, so this screen can be left through
     * the btnBack handler or a successful flow, not through the system back key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtils.show(MyApplication.context, "请填写您的手势密码");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
