/*
 * Decides the first step at launch. If showPrivacy returns false, the launcher opens at once and
 * this screen finishes. Otherwise the dialog's buttons decide: negative only finishes this screen,
 * and positive opens the launcher and then finishes.
 */
package com.obdetix.activity;

import com.obdetix.R;
import com.obdetix.config.BaseActivity;
import com.obdetix.view.PrivacyDialog;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class StartActivity extends BaseActivity {
    @Override
    protected void initView() {
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onNegtiveClick() {
                finish();
            }

            @Override
            public void onPositiveClick() {
                // The empty Pair array means no extras are passed.
                AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
                finish();
            }
        })) {
            AnkoInternals.internalStartActivity(this, LauncherActivity.class, new Pair[0]);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

}
