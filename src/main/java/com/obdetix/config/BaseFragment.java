/*
 * Base for fragments. onCreateView inflates the subclass layout, binds views with ButterKnife and
 * calls initView, and onViewCreated then calls initData once per fragment instance. Like the
 * activity base, it keeps a loading dialog and a tip dialog, unregisters from EventBus and cancels
 * dialogs in onDestroy, and routes request code 1025 to onSystemPermissionReturned.
 */
package com.obdetix.config;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    protected FragmentActivity mActivity;
    protected Context mContext;

    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    /**
     * Belongs to the fragment, not its view, so it stays false when the view is destroyed and
     * rebuilt.
     */
    private boolean firstLoad = true;

    @Override
    protected View onCreateView() {
        mActivity = getActivity();
        mContext = getContext();
        // Inflated with no parent, so layout attributes on the root element are not applied from a
        // container.
        View root = LayoutInflater.from(mActivity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, root);
        initView();
        return root;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // data is loaded only the first time the view is created
        if (firstLoad) {
            // Runs after initView, so data setup can use the views bound in onCreateView.
            initData();
            firstLoad = false;
        }
    }

    protected abstract int getLayoutId();


    protected void initView() {
    }

    protected void initData(){
    }

    protected void registerEventBus(){
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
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

    protected void showLoadingDialog(String text) {
        dismissLoadingDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(text);
        // Passes false to create, unlike the activity version, which calls create with no
        // arguments.
        loadingDialog = builder.create(false);
        loadingDialog.show();
    }
    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    protected void onSystemPermissionReturned() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes get no hook here, unlike the activity base.
        if (requestCode == 1025) {
            onSystemPermissionReturned();
        }
    }

}
