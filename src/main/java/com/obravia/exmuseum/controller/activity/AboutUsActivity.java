/*
 * Shows the versionName of the installed package, prefixed with "V", under a toolbar whose
 * right-hand action is hidden.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;

/**
 * 关于我们: 显示当前版本号.
 */
public class AboutUsActivity extends ToolbarActivity<NewCommonToolBar> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        getToolBar().setTitle("关于我们");
        getToolBar().setShowRightVisibility(View.GONE);
        String version = "";
        try {
            // A missing package or a null versionName leaves the label showing just "V".
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) getViewById(R.id.tvVersion)).setText("V" + (version == null ? "" : version));
    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }
}
