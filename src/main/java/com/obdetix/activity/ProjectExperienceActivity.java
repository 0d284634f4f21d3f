/*
 * Edits one project-experience record. Five rows are built from a stored or new
 * ProjectExperienceModel, then edited through an inline text panel or a year-month date picker.
 * Each edit changes the adapter's rows and sets modified, which the back handler checks before
 * leaving. Saving validates the rows and writes them with LitePal; saving or deleting posts an
 * EventBus Message and finishes.
 */
package com.obdetix.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.R;
import com.obdetix.ViewIds;
import com.obdetix.config.BaseActivity;
import com.obdetix.entity.InfoItemModel;
import com.obdetix.entity.ProjectExperienceModel;
import com.obdetix.util.ResumeData;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public final class ProjectExperienceActivity extends BaseActivity {
  /**
   * -1 marks a new record; any other value is the LitePal id of the record being edited, read from
   * the ID extra.
   */
  private long projectId = -1;
  /**
   * Set by each confirmed text edit or date pick and never cleared, so leaving afterwards asks for
   * confirmation.
   */
  private boolean modified;
  private BaseQuickAdapter<InfoItemModel, BaseViewHolder> listAdapter;
  private HashMap<Integer, View> viewCache;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_project_experience;
  }

  @Override
  protected void initView() {
    // Must be read before loadItems, which picks between a new and a stored record from this
    // value.
    projectId = getIntent().getLongExtra("ID", -1);
    QMUITopBarLayout tb = (QMUITopBarLayout) findCachedViewById(ViewIds.tb);
    tb.setTitle("项目经验");
    tb.addLeftBackImageButton().setOnClickListener(v -> onBackPressed());
    setupList(loadItems());
    // Hiding the keyboard also hides the text panel, so closing the keyboard without tapping
    // tv_cancel drops the typed text.
    QMUIKeyboardHelper.setVisibilityEventListener(this, (isInput, keyboardHeight) -> {
      if (!isInput) {
        findCachedViewById(ViewIds.cl_info_input).setVisibility(View.GONE);
      }
      return false;
    });
    // A tap on the panel background only hides the keyboard; the listener above then hides the
    // panel.
    findCachedViewById(ViewIds.cl_info_input).setOnClickListener(
        view -> QMUIKeyboardHelper.hideKeyboard((EditText) findCachedViewById(ViewIds.et_content)));
    findCachedViewById(ViewIds.tv_delete).setOnClickListener(v -> delete());
    findCachedViewById(ViewIds.tv_save).setOnClickListener(v -> saveRecord());
    showBanner((FrameLayout) findCachedViewById(ViewIds.fl_container));
  }

  // Caches view lookups by id.
  public View findCachedViewById(int id) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = viewCache.get(id);
    // A null result is stored too, but reads the same as a missing entry, so an absent id is
    // looked up again each call.
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  @Override
  protected void handleBackPressed() {
    // Only confirming the dialog leaves; cancel keeps the activity open with its edits.
    if (modified) {
      new QMUIDialog.MessageDialogBuilder(activity)
          .setTitle("编辑的资料未保存，是否退出？")
          .addAction("取消", ExitCancelListener.INSTANCE)
          .addAction("确认", (dialog, index) -> {
            dialog.dismiss();
            super.handleBackPressed();
          })
          .show();
    } else {
      super.handleBackPressed();
    }
  }

  private void delete() {
    new QMUIDialog.MessageDialogBuilder(activity)
        .setTitle("确定删除？")
        .addAction("取消", DeleteCancelListener.INSTANCE)
        .addAction("确认", (dialog, index) -> {
          dialog.dismiss();
          // Removes the stored row whose id is projectId; loadItems shows this button when
          // projectId is not -1.
          LitePal.delete(ProjectExperienceModel.class, projectId);
          ToastUtils.showShort("删除成功");
          notifyAndFinish();
        })
        .show();
  }

  private void setupList(ArrayList<InfoItemModel> data) {
    listAdapter =
        new ExperienceListAdapter(data, R.layout.item_project_experience, data);
    listAdapter.setOnItemClickListener((adapter, view, index) -> {
      InfoItemModel model = listAdapter.getItem(index);
      String title = model.getTitle();
      if (title == null) {
        return;
      }
      // Titles must match those built by ResumeData.buildProjectItems; any other title is
      // ignored.
      switch (title) {
        case "项目名称":
        case "项目介绍":
        case "担任角色":
          showInfoInput(model, index);
          break;
        case "开始时间":
          showDatePicker(model, index, "");
          break;
        case "结束时间":
          // Row 2 is read as the start time, the same position saveRecord checks as start, so no
          // end date can be picked before a start exists.
          String startTime = listAdapter.getItem(2).getContent();
          if (TextUtils.isEmpty(startTime)) {
            ToastUtils.showShort("请先选择开始时间");
          } else {
            showDatePicker(model, index, startTime);
          }
          break;
        default:
          break;
      }
    });
    RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.recycler_view);
    recyclerView.setAdapter(listAdapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setHasFixedSize(true);
  }

  private ArrayList<InfoItemModel> loadItems() {
    ProjectExperienceModel model;
    // A new record starts as an empty model; an existing one is loaded from LitePal and also
    // reveals the delete button.
    if (projectId == -1L) {
      model = new ProjectExperienceModel();
    } else {
      findCachedViewById(ViewIds.tv_delete).setVisibility(View.VISIBLE);
      model = LitePal.find(ProjectExperienceModel.class, projectId);
    }
    return ResumeData.buildProjectItems(model);
  }

  /**
   * An empty start means the start date is being picked; otherwise start holds the chosen start
   * month and bounds the range.
   */
  private void showDatePicker(final InfoItemModel model, final int index, final String start) {
    final DatePicker picker = new DatePicker(activity);
    final DateWheelLayout wheelLayout = picker.getWheelLayout();
    final DateEntity defaultDate;
    final DateEntity minDate;
    final DateEntity maxDate = DateEntity.today();
    if (start.equals("")) {
      // New start dates default to January 2000; stored content such as 2018-07 is split on the
      // dash to default to 2018-07-01.
      if (TextUtils.isEmpty(model.getContent())) {
        defaultDate = DateEntity.target(2000, 01, 01);
      } else {
        defaultDate =
            DateEntity.target(Integer.parseInt(model.getContent().split("-")[0]),
                Integer.parseInt(model.getContent().split("-")[1]), 1);
      }
      minDate = DateEntity.target(1900, 01, 01);
    } else {
      if (TextUtils.isEmpty(model.getContent())) {
        defaultDate = DateEntity.today();
      } else {
        defaultDate =
            DateEntity.target(Integer.parseInt(model.getContent().split("-")[0]),
                Integer.parseInt(model.getContent().split("-")[1]), 1);
      }

      // For start 2019-05 the earliest selectable end date is 2019-05-01, so an end before the
      // start month cannot be picked; the latest is still today.
      minDate = DateEntity.target(Integer.parseInt(start.split("-")[0]),
          Integer.parseInt(start.split("-")[1]), 1);
    }
    wheelLayout.setRange(minDate, maxDate);
    wheelLayout.setDateMode(1);
    wheelLayout.setDateFormatter(new UnitDateFormatter());
    wheelLayout.setDefaultValue(defaultDate);
    picker.setOnDatePickedListener((year, month, day) -> {
      // Months below 10 get a leading zero, so year 2021 and month 3 are stored as 2021-03, the
      // yyyy-MM form saveRecord parses.
      String monthStr = String.valueOf(month > 9 ? month : "0" + month);
      model.setContent(year + "-" + monthStr);
      listAdapter.setData(index, model);
      modified = true;
    });
    picker.getWheelLayout().setResetWhenLinkage(false);
    picker.show();
  }

  private void showInfoInput(InfoItemModel model, final int index) {
    findCachedViewById(ViewIds.cl_info_input).setVisibility(View.VISIBLE);
    EditText et_content = (EditText) findCachedViewById(ViewIds.et_content);
    QMUIKeyboardHelper.showKeyboard(et_content, false);
    et_content.setHint(model.getHint());
    et_content.setText(model.getContent());
    // Rebound on every call so it writes to the row tapped last; tapping it stores the typed text
    // in that row and closes the panel.
    findCachedViewById(ViewIds.tv_cancel).setOnClickListener(v -> {
      model.setContent(et_content.getText().toString());
      listAdapter.setData(index, model);
      QMUIKeyboardHelper.hideKeyboard(et_content);
      findCachedViewById(ViewIds.cl_info_input).setVisibility(View.GONE);
      modified = true;
    });
    et_content.setSelection(et_content.length());
  }

  private void notifyAndFinish() {
    Message msg = new Message();
    // Receivers on the default EventBus tell this message apart by its what value of 7.
    msg.what = 7;
    EventBus.getDefault().post(msg);
    finish();
  }

  private void saveRecord() {
    // Rows are checked in order and the first empty one stops the save with a toast.
    ProjectExperienceModel model = new ProjectExperienceModel();
    if (TextUtils.isEmpty(listAdapter.getItem(0).getContent())) {
      ToastUtils.showShort("请输入项目名称");
      return;
    }
    model.name = listAdapter.getItem(0).getContent();
    if (TextUtils.isEmpty(listAdapter.getItem(1).getContent())) {
      ToastUtils.showShort("请输入担任角色");
      return;
    }
    model.position = listAdapter.getItem(1).getContent();
    if (TextUtils.isEmpty(listAdapter.getItem(2).getContent())) {
      ToastUtils.showShort("请选择开始时间");
      return;
    }
    model.start_time = listAdapter.getItem(2).getContent();
    if (TextUtils.isEmpty(listAdapter.getItem(3).getContent())) {
      ToastUtils.showShort("请选择结束时间");
      return;
    }
    model.end_time = listAdapter.getItem(3).getContent();
    // Both times are parsed as yyyy-MM; equal months pass, and only an end strictly earlier than
    // the start is rejected.
    long start = TimeUtils.string2Millis(model.start_time, "yyyy-MM");
    long end = TimeUtils.string2Millis(model.end_time, "yyyy-MM");
    if (end < start) {
      ToastUtils.showShort("结束时间不能早于开始时间");
      return;
    }
    if (TextUtils.isEmpty(listAdapter.getItem(4).getContent())) {
      ToastUtils.showShort("请输入项目介绍");
      return;
    }
    model.content = listAdapter.getItem(4).getContent();
    // An existing record is updated in place by its id; a new one is inserted by save.
    if (projectId > -1) {
      model.id = projectId;
      model.update(projectId);
    } else {
      model.save();
    }
    ToastUtils.showShort("保存成功");
    notifyAndFinish();
  }
}
