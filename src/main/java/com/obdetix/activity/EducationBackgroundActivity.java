/*
 * Edits one education entry as a six-row list and stores it with LitePal. initView reads the
 * record id from the intent, loadItems builds the rows from a new or stored model, and
 * setupRecycler routes each row tap by its title to a text panel, an option picker or a month
 * picker. Every confirmed edit writes into the tapped InfoItemModel, refreshes that row and sets
 * hasUnsavedChanges. saveRecord and delete read the rows by fixed index, persist or remove the
 * record, then leave through finishWithResult, which posts an EventBus Message before finishing.
 */
package com.obdetix.activity;

import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.R;
import com.obdetix.ViewIds;
import com.obdetix.config.BaseActivity;
import com.obdetix.entity.EducationBackgroundModel;
import com.obdetix.entity.InfoItemModel;
import com.obdetix.util.ResumeData;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper.KeyboardVisibilityEventListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * Fills BaseActivity's hooks: getLayoutId supplies the layout and initView wires the screen, while
 * every view lookup goes through getCachedView.
 */
public final class EducationBackgroundActivity extends BaseActivity {
    /**
     * Built in setupRecycler. saveRecord and the graduation-date check read its rows by fixed
     * index, so the row order must stay school name, level, major, enrollment, graduation,
     * experience.
     */
    private BaseQuickAdapter<InfoItemModel, BaseViewHolder> listAdapter;
    /**
     * -1 marks a new, unsaved entry. initView sets it from the "ID" extra.
     */
    private long recordId = -1L;
    /**
     * Set by every confirmed edit, and never cleared, because a save finishes the activity. When
     * true, handleBackPressed asks before leaving.
     */
    private boolean hasUnsavedChanges;
    /**
     * Created lazily by getCachedView; maps each view id to the view that findViewById returned
     * for it.
     */
    private HashMap viewCache;


    /**
     * Asks for confirmation first. The cancel action is the shared DeleteCancelListener, which
     * only dismisses the dialog.
     */
    private final void delete() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setTitle("确定删除？");
        builder.addAction("取消", DeleteCancelListener.INSTANCE);
        builder.addAction("确认", new QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // Removes the row with this recordId. loadItems makes the delete button visible
                // only in its stored-record branch, where recordId is not -1.
                LitePal.delete(EducationBackgroundModel.class, recordId);
                ToastUtils.showShort("删除成功");
                finishWithResult();
            }
        });
        builder.show();
    }

    /**
     * Rebinds the confirm button each time the input panel opens. setOnClickListener replaces the
     * previous listener, so a confirm writes to the row being edited now, not to one opened
     * earlier.
     */
    private final void bindSaveClick(final InfoItemModel item, final int position) {
        ((TextView) getCachedView(ViewIds.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText content = (EditText) getCachedView(ViewIds.et_content);
                // Copies the typed text into the row model and refreshes only that position.
                item.setContent(content.getText().toString());
                listAdapter.setData(position, item);
                QMUIKeyboardHelper.hideKeyboard(getCachedView(ViewIds.et_content));
                // Hides the panel directly too; the keyboard-visibility listener from initView
                // would also hide it once the keyboard closes.
                ConstraintLayout inputPanel = (ConstraintLayout) getCachedView(ViewIds.cl_info_input);
                inputPanel.setVisibility(View.GONE);
                hasUnsavedChanges = true;
            }
        });
    }

    /**
     * Shared exit for save and delete. It posts the EventBus message with what = 3, then calls
     * finish() directly rather than going through handleBackPressed, so no unsaved-changes prompt
     * appears.
     */
    private final void finishWithResult() {
        Message message = new Message();
        message.what = 3;
        EventBus.getDefault().post(message);
        finish();
    }

    /**
     * Wires the row list. Taps are dispatched by row title, so a row whose title matches no case
     * does nothing when tapped.
     */
    private final void setupRecycler(ArrayList<InfoItemModel> data) {
        // The same list is passed as both list arguments; the adapter hands the last one to
        // BaseQuickAdapter.
        listAdapter = new EducationBackgroundAdapter(data, R.layout.item_education_background, data);
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                InfoItemModel item = listAdapter.getItem(position);
                String title = item.getTitle();
                if (title != null) {
                    switch (title) {
                        case "专业":
                        case "在校经历":
                        case "学校名称":
                            // Free-text rows open the input panel, whose confirm button
                            // bindSaveClick binds to this row and position.
                            showInputPanel(item, position);
                            break;
                        case "学历":
                            showOptionPicker(item, position);
                            break;
                        case "入学时间":
                            showDatePicker(item, position, "");
                            break;
                        case "毕业时间": {
                            // The graduation date is bounded by the enrollment date in row 3
                            String startTime = listAdapter.getItem(3).getContent();
                            // Without an enrollment date there is no lower bound, so the tap only
                            // shows a toast asking for it and no picker opens.
                            if (TextUtils.isEmpty(startTime)) {
                                ToastUtils.showShort("请先选择入学时间");
                                return;
                            }
                            showDatePicker(item, position, startTime);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.recycler_view);
        recyclerView.setAdapter(listAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Branches on recordId, so initView must set it first. For -1 it starts from an empty model;
     * otherwise it loads the stored row and shows the delete button.
     */
    private final ArrayList<InfoItemModel> loadItems() {
        EducationBackgroundModel model;
        if (this.recordId == -1L) {
            model = new EducationBackgroundModel();
        } else {
            TextView deleteView = (TextView) getCachedView(ViewIds.tv_delete);
            deleteView.setVisibility(View.VISIBLE);
            model = LitePal.find(EducationBackgroundModel.class, this.recordId);
        }

        return ResumeData.buildEducationItems(model);
    }

    /**
     * Offers ResumeData.educationLevels. The preselected index is the current content's position
     * in that list, which is -1 when the row is empty or holds a value not in the list.
     */
    private final void showOptionPicker(final InfoItemModel item, final int position) {
        OptionPicker picker = new OptionPicker(activity);
        ArrayList<String> options = ResumeData.educationLevels;
        picker.setData(options);

        picker.setDefaultPosition(options.indexOf(item.getContent()));

        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public final void onOptionPicked(int index, Object option) {
                // Stores the option's string form in the row and marks the screen as edited.
                item.setContent(option.toString());
                listAdapter.setData(position, item);
                hasUnsavedChanges = true;
            }
        });
        picker.show();
    }

    /**
     * Checks rows 0 to 4 in order and stops at the first empty one with its own toast, so only the
     * first missing field is reported. Row 5, the experience text, is optional and is saved as an
     * empty string when blank.
     */
    private final void saveRecord() {
        EducationBackgroundModel model = new EducationBackgroundModel();

        if (TextUtils.isEmpty(this.listAdapter.getItem(0).getContent())) {
            ToastUtils.showShort("请输入学校名称");
            return;
        } else {
            model.name = this.listAdapter.getItem(0).getContent();
            if (TextUtils.isEmpty(this.listAdapter.getItem(1).getContent())) {
                ToastUtils.showShort("请选择当前学历");
                return;
            } else {
                model.education = this.listAdapter.getItem(1).getContent();
                if (TextUtils.isEmpty(this.listAdapter.getItem(2).getContent())) {
                    ToastUtils.showShort("请输入所学专业");
                    return;
                } else {
                    model.professional = this.listAdapter.getItem(2).getContent();
                    if (TextUtils.isEmpty(this.listAdapter.getItem(3).getContent())) {
                        ToastUtils.showShort("请选择入学时间");
                        return;
                    } else {
                        model.start_time = this.listAdapter.getItem(3).getContent();
                        if (TextUtils.isEmpty(this.listAdapter.getItem(4).getContent())) {
                            ToastUtils.showShort("请选择毕业时间");
                            return;
                        } else {
                            model.end_time = this.listAdapter.getItem(4).getContent();
                            // Both values are year-month strings in the form showDatePicker
                            // writes, e.g. start 2015-09 and end 2019-06. Equal months pass; only
                            // an end strictly earlier than the start is rejected.
                            long statrTime = TimeUtils.string2Millis(model.start_time, "yyyy-MM");
                            long endTime = TimeUtils.string2Millis(model.end_time, "yyyy-MM");
                            if (endTime < statrTime) {
                                ToastUtils.showShort("毕业时间不能早于入学时间");
                                return;
                            } else {
                                model.experience = TextUtils.isEmpty(this.listAdapter.getItem(5).getContent()) ? "" : this.listAdapter.getItem(5).getContent();
                                // A stored record is overwritten in place by its id; -1 inserts a
                                // new row instead.
                                if (this.recordId > -1L) {
                                    model.id = this.recordId;
                                    model.update(this.recordId);
                                } else {
                                    model.save();
                                }

                                ToastUtils.showShort("保存成功");
                                this.finishWithResult();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the text panel preloaded with the row's hint and current content, with a length limit
     * chosen by title: 30 characters for school name and major, 300 for the experience text.
     */
    private final void showInputPanel(final InfoItemModel item, final int position) {
        ConstraintLayout inputPanel = (ConstraintLayout) getCachedView(ViewIds.cl_info_input);
        inputPanel.setVisibility(View.VISIBLE);
        QMUIKeyboardHelper.showKeyboard((EditText) getCachedView(ViewIds.et_content), false);
        EditText input = (EditText) getCachedView(ViewIds.et_content);
        input.setHint(item.getHint());
        input.setText(item.getContent());
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        String title = item.getTitle();
        if (title != null) {
            switch (title) {
                case "专业":
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                    this.bindSaveClick(item, position);
                    break;
                case "在校经历":
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
                    this.bindSaveClick(item, position);
                    break;
                case "学校名称":
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                    this.bindSaveClick(item, position);
                    break;
                default:
                    break;
            }
        }

        // Puts the cursor after the existing text so that typing appends to it.
        input.setSelection(input.length());
    }

    /**
     * An empty start time picks an enrollment date; otherwise a graduation date no earlier than the start time.
     */
    private final void showDatePicker(final InfoItemModel item, final int position, String statrTime) {
        DatePicker picker = new DatePicker(activity);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        DateEntity startAtDate;
        DateEntity defaultValue;
        // Enrollment mode: the range starts at 1900-01-01, and with no saved value the wheel opens
        // on 2000-01-01.
        if ("".equals(statrTime)) {
            if (TextUtils.isEmpty(item.getContent())) {
                defaultValue = DateEntity.target(2000, 1, 1);
            } else {
                // A saved value such as 2015-09 splits on "-" into "2015" and "09"; parseInt gives
                // 2015 and 9, and day 1 is added, so the wheel opens on 2015-09-01.
                defaultValue = DateEntity.target(Integer.parseInt(StringsKt.split(item.getContent(), new String[]{"-"}, false, 0).get(0)), Integer.parseInt(StringsKt.split(item.getContent(), new String[]{"-"}, false, 0).get(1)), 1);
            }

            startAtDate = DateEntity.target(1900, 1, 1);
        } else {
            // Graduation mode: with no saved value the wheel opens on today.
            if (TextUtils.isEmpty(item.getContent())) {
                defaultValue = DateEntity.today();
            } else {
                defaultValue = DateEntity.target(Integer.parseInt(StringsKt.split(item.getContent(), new String[]{"-"}, false, 0).get(0)), Integer.parseInt(StringsKt.split(item.getContent(), new String[]{"-"}, false, 0).get(1)), 1);
            }

            // The lower bound is the first day of the enrollment month, e.g. a start of 2015-09
            // allows 2015-09-01 to today, so an earlier graduation month cannot be picked.
            startAtDate = DateEntity.target(Integer.parseInt(StringsKt.split(statrTime, new String[]{"-"}, false, 0).get(0)), Integer.parseInt(StringsKt.split(statrTime, new String[]{"-"}, false, 0).get(1)), 1);
        }

        // Both modes end at today, so no future month can be chosen.
        wheelLayout.setRange(startAtDate, DateEntity.today());
        wheelLayout.setDateMode(1);
        wheelLayout.setDateFormatter(new UnitDateFormatter());
        wheelLayout.setDefaultValue(defaultValue);

        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public final void onDatePicked(int year, int month, int day) {
                String mo;
                // Pads the month to two digits: 3 becomes "03" and 11 stays "11", giving content
                // like 2015-03 in the yyyy-MM form that saveRecord parses. The picked day is
                // dropped.
                if (month > 9) {
                    mo = String.valueOf(month);
                } else {
                    mo = "0" + month;
                }

                item.setContent(year + "-" + mo);
                listAdapter.setData(position, item);
                hasUnsavedChanges = true;
            }
        });
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_education_background;
    }

    /**
     * Order matters: recordId is read before loadItems, which branches on it, and a missing "ID"
     * extra leaves -1, a new entry.
     */
    @Override
    protected void initView() {
        recordId = this.getIntent().getLongExtra("ID", -1L);
        ((QMUITopBarLayout) this.getCachedView(ViewIds.top_bar)).setTitle("教育背景");
        ((QMUITopBarLayout) this.getCachedView(ViewIds.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        this.setupRecycler(this.loadItems());
        // Whenever the keyboard closes, the input panel is hidden without writing the typed text
        // to the row; only the confirm button saves it.
        QMUIKeyboardHelper.setVisibilityEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public final boolean onVisibilityChanged(boolean visible, int heightDiff) {
                if (!visible) {
                    ConstraintLayout inputPanel = (ConstraintLayout) EducationBackgroundActivity.this.getCachedView(ViewIds.cl_info_input);
                    inputPanel.setVisibility(View.GONE);
                }

                return false;
            }
        });
        ((ConstraintLayout) this.getCachedView(ViewIds.cl_info_input)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Tapping the panel background only hides the keyboard; the visibility listener
                // above then hides the panel.
                QMUIKeyboardHelper.hideKeyboard(EducationBackgroundActivity.this.getCachedView(ViewIds.et_content));
            }
        });
        ((TextView) this.getCachedView(ViewIds.tv_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                delete();
            }
        });
        ((TextView) this.getCachedView(ViewIds.tv_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                saveRecord();
            }
        });
        this.showBanner((FrameLayout) this.getCachedView(ViewIds.container));
    }

    /**
     * Runs findViewById once per id and caches the result. A null result is stored as well, but
     * because get then returns null it is looked up again on the next call.
     */
    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * If any edit was confirmed, asks before leaving. Confirming falls through to BaseActivity's
     * back handling, and cancel uses ExitCancelListener.
     */
    @Override
    protected void handleBackPressed() {
        if (hasUnsavedChanges) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
            builder.setTitle("编辑的资料未保存，是否退出？");
            builder.addAction("取消", ExitCancelListener.INSTANCE);
            builder.addAction("确认", new QMUIDialogAction.ActionListener() {
                @Override
                public final void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    EducationBackgroundActivity.super.handleBackPressed();
                }
            });
            builder.show();
        } else {
            super.handleBackPressed();
        }

    }
}
