/*
 * Base for screens. onCreate sets the status bar style, plays the enter animation, inflates the
 * subclass layout, binds views and calls initView, in that fixed order, and finish plays the
 * matching exit animation. Results from started activities are split by request code between two
 * hooks. It keeps one loading dialog and one short-lived tip dialog. In onDestroy it unregisters
 * from EventBus and cancels any dialog still held.
 */
package com.obdetix.config;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obdetix.R;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Activity基类
 */
public abstract class BaseActivity extends QMUIActivity  {
    /**
     * Both fields point to this activity itself and are set in onCreate, so they are null until it
     * runs.
     */
    protected Context context;
    protected BaseActivity activity;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    /**
     * Runs just before setContentView, the last point where a subclass can adjust the window
     * before the layout is inflated.
     */
    protected void onBeforeSetContentView() {

    }

    protected void onOtherActivityResult(int requestCode, int resultCode, Intent data) {

    }


    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void onSystemPermissionReturned() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing transition replaces the default one.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1025 goes to onSystemPermissionReturned and every other code goes to
        // onOtherActivityResult, so a subclass that reuses 1025 for its own request will not get
        // it in onOtherActivityResult.
        if (requestCode == 1025) {
            onSystemPermissionReturned();
        } else {
            onOtherActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default, full screen, makes the status bar translucent. A subclass that returns
        // false from shouldUseFullScreen gets light-mode status bar text instead.
        if (shouldUseFullScreen()) {
            QMUIStatusBarHelper.translucent(this);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
        this.context = this;
        this.activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        onBeforeSetContentView();
        // ButterKnife binding must follow setContentView because it looks views up in the inflated
        // layout. initView comes last so it can use the bound fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }
    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /**
     * Back and the top bar's back button end here; screens with unsaved edits override it to ask
     * first, and call it again to leave.
     */
    protected void handleBackPressed() {
        super.onBackPressed();
    }

    /**
     * The ad banner slot. No ad network is linked, so this stand-in leaves the container empty.
     */
    protected void showBanner(ViewGroup container) {
        container.removeAllViews();
    }

    /**
     * Despite its name, it does a fresh findViewById on every call and stores nothing.
     */
    public View findCachedView(int id) {
        return findViewById(id);
    }

    protected boolean shouldUseFullScreen() {
        return true;
    }
    protected void registerEventBus(){
        // The check keeps a repeated call from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any subscription made by registerEventBus and does nothing when none was made.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }


    /**
     * Dismisses any previous loading dialog first so only one is referenced at a time;
     * dismissLoadingDialog then closes only this newest one.
     */
    protected void showLoadingDialog(String text) {
        dismissLoadingDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(text);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    /**
     * Overwrites tipDialog on each call. The dismissal after 1000 ms is posted on the given view's
     * queue.
     */
    protected void showSuccessTip(View v, String text) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(text);
        tipDialog = builder.create();
        tipDialog.show();
        //延迟1秒自动消除
        v.postDelayed(tipDialog::dismiss, 1000);
    }

    /**
     * Same flow as showSuccessTip, with the failure icon.
     */
    protected void showErrorTip(View v, String text) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(text);
        tipDialog = builder.create();
        tipDialog.show();
        //延迟1秒自动消除
        v.postDelayed(tipDialog::dismiss, 1000);
    }

    /**
     * Only dismisses. The reference is kept until showLoadingDialog replaces it or onDestroy
     * cancels it.
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
