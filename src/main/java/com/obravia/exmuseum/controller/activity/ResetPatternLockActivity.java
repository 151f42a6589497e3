/*
 * Changes the user's gesture lock pattern in three steps tracked by curStatic: check the current
 * pattern, draw a new one, then draw it again to confirm. The current pattern comes from the
 * application when cached, otherwise from the server, and the screen closes if that fetch fails.
 * patternToString turns each finished gesture into a digit string, which is compared with the
 * stored or newly drawn string. After a matching confirmation the new pattern is posted to the
 * server. On success, two events go to the default EventBus, the application copy is updated and
 * the screen closes.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.EventPattern;
import com.obravia.exmuseum.model.User;
import com.obravia.exmuseum.model.result.UserInfoResult;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

import org.greenrobot.eventbus.EventBus;

public class ResetPatternLockActivity extends BaseActivity {

    /**
     * These are the three steps stored in curStatic. setAfterPattern, setNewPattern and
     * confimPattern each set one of them together with the title text.
     */
    private static final int AFTER_PATTERN_STATIC = 0;
    private static final int NEW_PATTERN_STATIC = 1;
    private static final int CONFIM_NEW_PATTERN_STATIC = 2;
    @BindView(R.id.patternView)
    PatternView patternView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private int curStatic = AFTER_PATTERN_STATIC;
    /**
     * It starts empty, so until the cached or fetched pattern arrives, no drawn pattern of at
     * least one cell can match in the first step.
     */
    private String afterPattern = "";
    private String newPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pattern_lock);
        if (!TextUtils.isEmpty(MyApplication.getInstance().getPatternPwd())) {
            afterPattern = MyApplication.getInstance().getPatternPwd();
        } else {
            // The loading indicator holds the user until the current pattern arrives. On failure
            // the screen finishes, since the old pattern cannot be checked.
            showLoading();
            HttpDataHelper.autoRequsetGet(URLConfig.getGesturePassword(MyApplication.getUserId_2()), null, User.class, new HttpDataHelper.OnAutoRequestListener<User>() {
                @Override
                public void onRequestSuccess(User result, Response response) {
                    afterPattern = result.getPasswords();
                    hideLoading();
                }

                @Override
                public void onRequestFailure(Response response) {
                    ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                    hideLoading();
                    finish();
                }
            });
        }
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
                switch (curStatic) {
                    case AFTER_PATTERN_STATIC:
                        // A match moves on to drawing the new pattern and clears the grid. A
                        // mismatch keeps the first step and shows the wrong display mode.
                        if (afterPattern.equals(patternToString(pattern))) {
                            setNewPattern();
                            patternView.clearPattern();
                            patternView.setDisplayMode(PatternView.DisplayMode.Correct);
                        } else {
                            ToastUtils.show(ResetPatternLockActivity.this, "输入错误 请重新输入");
                            setAfterPattern();
                            patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                        }
                        break;
                    case NEW_PATTERN_STATIC:
                        // The first drawing of the new pattern is stored without checks, and the
                        // next gesture counts as its confirmation.
                        newPattern = patternToString(pattern);
                        confimPattern();
                        patternView.clearPattern();
                        break;
                    case CONFIM_NEW_PATTERN_STATIC:
                        // A mismatch returns to the new-pattern step rather than asking for the
                        // confirmation again, so the user redraws both.
                        if (newPattern.equals(patternToString(pattern))) {
                            showLoading();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("gesture", newPattern);
                            HttpDataHelper.requsetRawPost(URLConfig.getPutGesture(MyApplication.getUserId_2()), map, new HttpDataHelper.OnRequestListener() {
                                @Override
                                public void onRequestFinish(Response response) {
                                    hideLoading();
                                    ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                                    if (response.isSuccessful()) {
                                        // Besides the events, the application copy is updated so
                                        // the next reset can skip the server fetch.
                                        EventBus.getDefault().post(new UserInfoResult());
                                        EventBus.getDefault().post(new EventPattern());
                                        MyApplication.getInstance().setPatternPwd(newPattern);
                                        finish();
                                    }
                                }
                            });
                        } else {
                            ToastUtils.show(ResetPatternLockActivity.this, "两次密码不一致，请重新输入");
                            setNewPattern();
                            patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                        }
                        break;
                }


            }
        });
    }


    private void setAfterPattern() {
        tvTitle.setText("输入原有手势密码");
        curStatic = AFTER_PATTERN_STATIC;
    }

    private void setNewPattern() {
        tvTitle.setText("设置新的手势密码");
        curStatic = NEW_PATTERN_STATIC;
    }

    private void confimPattern() {
        tvTitle.setText("请再次输入");
        curStatic = CONFIM_NEW_PATTERN_STATIC;
    }

    @OnClick(R.id.btnBack)
    void back() {
        finish();
    }

    /**
     * Appends each byte from PatternUtils.patternToBytes as a decimal number, so bytes {0, 4, 8}
     * give "048". The same string is used for every comparison and as the posted "gesture" value,
     * so cached and fetched patterns must use this form.
     */
    private String patternToString(List<PatternView.Cell> pattern) {
        StringBuffer buffer = new StringBuffer();
        byte[] data = PatternUtils.patternToBytes(pattern);
        for (int i : data) {
            buffer.append(i);
        }
        return buffer.toString();
    }

}
