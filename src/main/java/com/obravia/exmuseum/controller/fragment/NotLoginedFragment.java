/*
 * A fragment whose only behavior is a button that starts LoginActivity. Pressing it neither
 * finishes nor hides this fragment, and isFitStatusBar returns false, as in MessageCenterFragment.
 */
package com.obravia.exmuseum.controller.fragment;

import android.content.Intent;
import android.view.View;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.BaseActivity;
import com.obravia.exmuseum.controller.activity.LoginActivity;

/**
 * 未登录时盖在页面上的提示(布局里的 &lt;fragment&gt;, 外层 flLogin 控制显示), 点按钮去登录.
 */
public class NotLoginedFragment extends BaseFragment<BaseActivity> {

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_not_logined;
    }

    @Override
    protected void init() {
        getRootView().findViewById(R.id.btnGoLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
    }

    @Override
    public boolean isFitStatusBar() {
        return false;
    }
}
