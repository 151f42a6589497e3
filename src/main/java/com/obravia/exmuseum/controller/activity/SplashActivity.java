/*
 * Reads the first-open flag from SPUtil's shared preferences, treating a missing key as true,
 * starts the matching screen and finishes itself so Back does not return here.
 */
package com.obravia.exmuseum.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obravia.exmuseum.util.SPUtil;

/**
 * 启动页：第一次打开（引导页还没看过）进入引导页，之后直接进入首页。
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean first = SPUtil.getSP().getBoolean(SPUtil.KEY_IS_OPEN_FIRST, true);
        startActivity(new Intent(this, first ? GuideActivity.class : MainActivity.class));
        finish();
    }
}
