/*
 * Edits the single stored self-assessment text. It loads the first saved SelfAssessmentModel with
 * LitePal, or a new one if none exists, and fills the input with it. On confirm it saves the text
 * and posts a message with what 8 on the default EventBus before closing. Any edit sets
 * contentChanged, and back then asks for confirmation before leaving.
 */
package com.obdetix.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.obdetix.R;
import com.obdetix.ViewIds;
import com.obdetix.config.BaseActivity;
import com.obdetix.entity.SelfAssessmentModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import kotlin.jvm.internal.Ref;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public final class SelfAssessmentActivity extends BaseActivity {
    private HashMap viewCache;
    /**
     * Set by the text watcher on any edit and never cleared; read only by handleBackPressed.
     */
    private boolean contentChanged;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_assessment;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle("自我评价");
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });

        // The holder lets the confirm listener reach the same model object that is loaded here.
        final Ref.ObjectRef<SelfAssessmentModel> modelRef = new Ref.ObjectRef<>();
        modelRef.element = LitePal.findFirst(SelfAssessmentModel.class);
        if (modelRef.element == null) {
            modelRef.element = new SelfAssessmentModel();
        }
        EditText inputView = (EditText) findCachedView(ViewIds.et_input);
        // The text is filled in before the watcher is added further down, so loading saved text
        // does not count as an edit.
        inputView.setText(modelRef.element.content);
        ((TextView) findCachedView(ViewIds.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText inputView2 = (EditText) findCachedView(ViewIds.et_input);
                String content = inputView2.getText().toString();
                // Empty input is rejected with a toast and nothing is saved, so the stored text is
                // never replaced by blank text here.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入自我评价");
                } else {
                    modelRef.element.content = content;
                    // saveOrUpdate either inserts the model or updates its stored row. Its boolean
                    // result decides between closing with the event and staying on screen with a
                    // failure toast.
                    if (modelRef.element.saveOrUpdate()) {
                        ToastUtils.showShort("保存成功");
                        Message message = new Message();
                        message.what = 8;
                        EventBus.getDefault().post(message);
                        finish();
                    } else {
                        ToastUtils.showShort("保存失败");
                    }
                }
            }
        });

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every change, including clearing the field.
                contentChanged = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        showBanner((FrameLayout) findCachedView(ViewIds.bannerView));
    }

    /**
     * 按 id 查找视图，并缓存查找结果
     *
     * @param i 视图 id
     * @return 对应的视图，可能为空
     */
    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            // A view stored as null reads back as null, so a missing id is looked up again on each
            // call.
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    protected void handleBackPressed() {
        // With unsaved edits, back shows a two-button dialog: cancel only dismisses it, and
        // confirm dismisses it and then runs the base back handling. Without edits the base
        // handling runs at once.
        if (contentChanged) {
            final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
            builder.setTitle("编辑的资料未保存，是否退出？");
            builder.addAction("取消", CancelListener.INSTANCE);
            builder.addAction("确认", new QMUIDialogAction.ActionListener() {
                @Override
                public final void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    // The qualified super call reaches BaseActivity's handling rather than this
                    // override, which would open the dialog again.
                    SelfAssessmentActivity.super.handleBackPressed();
                }
            });
            builder.show();
        } else {
            super.handleBackPressed();
        }
    }

}
