/*
 * Shows the app name and the installed version under a top bar whose back button closes the
 * screen.
 */
package com.obdetix.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.obdetix.R;
import com.obdetix.ViewIds;
import com.obdetix.config.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 关于我们：应用名称和版本
 */
public final class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(ViewIds.topbar);
        topBar.setTitle("关于我们");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ((TextView) findViewById(ViewIds.tv_name)).setText(R.string.app_name);
        // Reading this app's own package info can still throw the checked NameNotFoundException.
        // In that case the version is empty and the label shows only 版本号：.
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((TextView) findViewById(ViewIds.tv_version)).setText("版本号：" + version);
    }
}
