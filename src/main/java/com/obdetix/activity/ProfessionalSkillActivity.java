/*
 * Edits one stored skill description: setup loads the first saved LitePal model row or a new
 * model, fills the text field from it, and wires the back button, the save button and an edit
 * watcher. Saving writes the text back into that model, posts a Message on the default EventBus
 * and closes the screen. Typing sets the edited flag, which makes back navigation ask for
 * confirmation.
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
import com.obdetix.entity.ProfessionalSkillModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import kotlin.jvm.internal.Ref;

import java.util.HashMap;

import org.litepal.LitePal;

public final class ProfessionalSkillActivity extends BaseActivity {

  /**
   * Created lazily by findCachedView; maps view ids to views already found.
   */
  private HashMap viewCache;

  /**
   * Each id is found once and then served from the map; a null result is stored too, and since get
   * then returns null the lookup is retried next time.
   */
  public View findCachedView(int viewId) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(viewId);
    if(view == null) {
      view = this.findViewById(viewId);
      this.viewCache.put(viewId, view);
    }

    return view;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_professional_skill;
  }

  @Override
  protected void initView() {
    ((QMUITopBarLayout)this.findCachedView(ViewIds.topBar)).setTitle("专业技能");
    ((QMUITopBarLayout)this.findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        ProfessionalSkillActivity.this.onBackPressed();
      }
    });
    // The holder gives the anonymous save listener a final reference to the model chosen below.
    final Ref.ObjectRef<ProfessionalSkillModel> holder = new Ref.ObjectRef<>();
    // Only the first stored row is read, so this screen always edits that one record.
    ProfessionalSkillModel model = LitePal.findFirst(ProfessionalSkillModel.class);
    if (model == null) {
      model = new ProfessionalSkillModel();
    }

    // The field is filled before the watcher below is attached, so loading the stored text does
    // not mark the screen as edited.
    holder.element = model;
    ((EditText)this.findCachedView(ViewIds.etInput)).setText(((ProfessionalSkillModel)holder.element).content);
    ((TextView)this.findCachedView(ViewIds.saveButton)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        EditText input = (EditText)ProfessionalSkillActivity.this.findCachedView(ViewIds.etInput);
        String content = input.getText().toString();
        // Empty text is rejected and nothing is saved; whitespace-only text is not empty and
        // passes.
        if (TextUtils.isEmpty(content)) {
          ToastUtils.showShort("请描述专业特长");
        } else {
          ((ProfessionalSkillModel)holder.element).content = content;
          // saveOrUpdate inserts a new model or updates the loaded row; on failure the screen
          // stays open with the typed text.
          if (((ProfessionalSkillModel)holder.element).saveOrUpdate()) {
            ToastUtils.showShort("保存成功");
            // Broadcast the change to EventBus subscribers
            Message message = new Message();
            message.what = 5;
            org.greenrobot.eventbus.EventBus.getDefault().post(message);
            ProfessionalSkillActivity.this.finish();
          } else {
            ToastUtils.showShort("保存失败");
          }

        }
      }
    });
    ((EditText)this.findCachedView(ViewIds.etInput)).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        // Any change counts, even typing and then deleting back to the original text.
        ProfessionalSkillActivity.this.edited = true;
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    });
    this.showBanner((FrameLayout)this.findCachedView(ViewIds.container));
  }

  // Set once the input changes, so leaving asks for confirmation.
  private boolean edited;

  @Override
  protected void handleBackPressed() {
    // With edits, the dialog's confirm action dismisses it and then runs the base back handling.
    if(this.edited) {
      QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(this.activity);
      dialogBuilder.setTitle("编辑的资料未保存，是否退出？");
      dialogBuilder.addAction("取消", DismissListener.INSTANCE);
      dialogBuilder.addAction("确认", new QMUIDialogAction.ActionListener() {
        @Override
        public final void onClick(QMUIDialog dialog, int index) {
          dialog.dismiss();
          ProfessionalSkillActivity.super.handleBackPressed();
        }
      });
      dialogBuilder.show();
    } else {
      super.handleBackPressed();
    }
  }
}
