/*
 * Loads one URL in a WebView under the common toolbar, with JavaScript and DOM storage enabled.
 * Back steps through the WebView's history before leaving, and the WebView is destroyed before the
 * activity itself.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;

/**
 * 网页: 标题取 extra_title, 地址取 extra_url. 不带 extra 打开时显示用户协议
 * (AgreementDialog, RegisterActivity 就是这样打开的).
 */
public class WebActivity extends ToolbarActivity<NewCommonToolBar> {
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_URL = "extra_url";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // An empty URL extra counts as absent too, and the fallback overrides any title that came
        // with it.
        if (TextUtils.isEmpty(url)) {
            title = "用户协议";
            url = URLConfig.SERVICE_CONDITION;
        }
        // A URL passed without a title shows an empty toolbar title instead of null.
        getToolBar().setTitle(title == null ? "" : title);
        getToolBar().setShowRightVisibility(android.view.View.GONE);
        webView = getViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, so the WebView is released while the activity still
        // exists.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
