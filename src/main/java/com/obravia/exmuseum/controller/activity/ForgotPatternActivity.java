/*
 * Lets the user set a new gesture pattern after forgetting the old one. The pattern view listener
 * takes two entries: the first is kept as a string in patternSha and the grid is cleared, and the
 * second must equal it. A matching pair is posted to the user's gesture URL by changePattern; a
 * mismatch returns to the first step. The back button leaves the screen, or, once a first entry
 * exists, goes back to the first step.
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
import com.obravia.exmuseum.http.HttpDataManager;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.User;
import com.obravia.exmuseum.util.PatternUtil;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

public class ForgotPatternActivity extends BaseActivity {

    @BindView(R.id.patternView)
    PatternView patternView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pattern);

        // Only onPatternDetected acts; the start, cleared and cell-added callbacks do nothing.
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


                // First entry stores the pattern, second entry must match it
                if (TextUtils.isEmpty(patternSha)) {
                    // PatternUtil turns the cell list into a string, and the second entry must
                    // produce exactly the same string.
                    patternSha = PatternUtil.patternToString(pattern);
                    tvTitle.setText("请再次输入");
                    // The grid is cleared so the second entry starts on an empty grid.
                    patternView.clearPattern();
                } else {
                    String temp = PatternUtil.patternToString(pattern);
                    if (temp.equals(patternSha)) {
                        changePattern(temp);
                    } else {
                        resetPattern();
                        ToastUtils.show(MyApplication.getInstance(), "两次图形码不相同， 请重新设置");
                    }
                }


            }
        });
    }


    /**
     * Null or empty while the first entry is awaited; otherwise holds the first pattern's string.
     */
    private String patternSha;

    private void login(final String tempSha) {
        showLoading();
        final String name = SPUtil.getSP().getString("user_name", "");
        String pwd = SPUtil.getSP().getString("password", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("username", name);
        params.put("password", pwd);
        HttpDataHelper.autoRequsetRawPost(URLConfig.LOGIN, params, User.class, new HttpDataHelper.OnAutoRequestListener<User>() {
            @Override
            public void onRequestSuccess(User response, Response responseData) {
                hideLoading();
                changePattern(tempSha);
            }

            @Override
            public void onRequestFailure(Response responseData) {
                hideLoading();
            }
        });
    }

    /**
     * Posts the pattern string and shows the server's message whatever the outcome. A returned
     * token is stored whenever present, and only a successful response saves the pattern through
     * setPatternPwd and ends the flow.
     */
    private void changePattern(final String tempSha) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("gesture", tempSha);
        HttpDataHelper.autoRequsetRawPost(URLConfig.getPutGesture(MyApplication.getUserId_2()), params, User.class, new HttpDataHelper.OnAutoRequestListener<User>() {
            @Override
            public void onRequestSuccess(User response, Response responseData) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), responseData.getDesc());
                if (!TextUtils.isEmpty(response.getToken())) {
                    HttpDataManager.getInstance().setToken(response.getToken());
                }
                if (responseData.isSuccessful()) {
                    MyApplication.getInstance().setPatternPwd(tempSha);
                    MyApplication.getInstance().finishForgetActivity();
                }
            }

            @Override
            public void onRequestFailure(Response responseData) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), responseData.getDesc());
            }
        });
    }

    /**
     * Returns to the first step: title reset, grid cleared and stored pattern dropped, so the next
     * entry is treated as a first entry.
     */
    private void resetPattern() {
        tvTitle.setText("请设置新手势密码");
        patternView.clearPattern();
        patternSha = null;
    }

    @OnClick(R.id.ivBack)
    void back() {
        // Back leaves only when no first pattern is held; otherwise it discards it. Example: after
        // one entry, back resets, and a second back finishes.
        if (TextUtils.isEmpty(patternSha)) {
            finish();
        } else {
            resetPattern();
        }

    }

}
