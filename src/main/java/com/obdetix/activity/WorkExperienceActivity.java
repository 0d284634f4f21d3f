/*
 * Lets the user create or edit one work-experience record stored with LitePal. initView reads the
 * record id from the intent. loadItems turns the stored or blank model into a list of titled
 * items. setupList shows them in a RecyclerView, where clicking a row opens either the shared text
 * input panel or a month picker. Each edit writes into the item's content and sets hasChanges.
 * saveExperience then checks the items in list order, inserts or updates the record, and
 * notifyAndFinish posts an EventBus message before closing.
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
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.R;
import com.obdetix.ViewIds;
import com.obdetix.config.BaseActivity;
import com.obdetix.entity.InfoItemModel;
import com.obdetix.entity.WorkExperienceModel;
import com.obdetix.util.ResumeData;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public final class WorkExperienceActivity extends BaseActivity {
    /**
     * -1 marks a new record; any other value is the LitePal id of the record being edited. It
     * decides whether the delete button is shown and whether saving updates or inserts.
     */
    private long experienceId = -1;
    /**
     * Built once in setupList; every read and write of item content goes through it, so it must
     * exist before any click handler runs.
     */
    private BaseQuickAdapter<InfoItemModel, BaseViewHolder> listAdapter;
    /**
     * Set by any confirmed edit; handleBackPressed only asks before leaving when this is true.
     */
    private boolean hasChanges;
    /**
     * Map from view id to the view found for it, created on first use by _$_findCachedViewById.
     */
    private HashMap _$_findViewCache;

    private final BaseQuickAdapter<InfoItemModel, BaseViewHolder> getListAdapter() {
        return this.listAdapter;
    }

    
    /**
     * Installs the handler on the shared confirm button for the item now open in the input panel.
     * setOnClickListener replaces any earlier listener, so confirming writes into the item last
     * passed here, not one opened before it.
     */
    private final void bindConfirmClick(final InfoItemModel infoItemModel, final int position) {
        ((TextView) _$_findCachedViewById(ViewIds.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                InfoItemModel item = infoItemModel;
                EditText editText = (EditText) WorkExperienceActivity.this._$_findCachedViewById(ViewIds.et_content);
                // The panel text is copied as typed; an empty string is stored too, and
                // saveExperience later rejects it with a prompt.
                item.setContent(editText.getText().toString());
                // setData puts the item back at this position so that row is redrawn with the new
                // content.
                WorkExperienceActivity.this.getListAdapter().setData(position, infoItemModel);
                QMUIKeyboardHelper.hideKeyboard((EditText) WorkExperienceActivity.this._$_findCachedViewById(ViewIds.et_content));
                ConstraintLayout infoInput = (ConstraintLayout) WorkExperienceActivity.this._$_findCachedViewById(ViewIds.cl_info_input);
                infoInput.setVisibility(View.GONE);
                // Set on every confirm, even when the text is unchanged.
                WorkExperienceActivity.this.hasChanges = true;
            }
        });
    }

    
    /**
     * Asks for confirmation, then removes the record with experienceId from LitePal and leaves.
     * loadItems makes the delete button visible when an id was passed.
     */
    private final void delete() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setTitle("确定删除？");
        builder.addAction("取消", CancelListener.INSTANCE);
        builder.addAction("确认", new QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // The row is deleted before notifyAndFinish, so it is already gone when the
                // message is posted.
                LitePal.delete(WorkExperienceModel.class, WorkExperienceActivity.this.experienceId);
                ToastUtils.showShort("删除成功");
                WorkExperienceActivity.this.notifyAndFinish();
            }
        });
        builder.show();
    }

    
    /**
     * Shared exit path after save and delete: posts a Message with what set to 4 on the default
     * EventBus for subscribers elsewhere, then finishes the activity.
     */
    private final void notifyAndFinish() {
        Message message = new Message();
        message.what = 4;
        EventBus.getDefault().post(message);
        finish();
    }

    
    /**
     * Builds the adapter with its row binding and click routing, then attaches it to the
     * RecyclerView with a vertical LinearLayoutManager.
     */
    private final void setupList(ArrayList<InfoItemModel> arrayList) {
        final BaseQuickAdapter<InfoItemModel, BaseViewHolder> adapter = new BaseQuickAdapter<InfoItemModel, BaseViewHolder>(R.layout.item_work_experience, arrayList) {
            @Override
            protected void convert(final BaseViewHolder baseViewHolder, final InfoItemModel infoItemModel) {
                baseViewHolder.setText(R.id.tv_title, infoItemModel.getTitle());
                // Type 1 rows show three option buttons for the work type. Types 2 and 3 show one
                // text view with hint and content. Any other type only gets its title set.
                int type = infoItemModel.getType();
                if (type != 1) {
                    if (type == 2 || type == 3) {
                        TextView text_context = (TextView) baseViewHolder.getView(R.id.tv_context);
                        text_context.setHint(infoItemModel.getHint());
                        text_context.setText(infoItemModel.getContent());
                        baseViewHolder.setGone(R.id.tv_context, false);
                        baseViewHolder.setGone(R.id.tv_type_1, true);
                        baseViewHolder.setGone(R.id.tv_type_2, true);
                        baseViewHolder.setGone(R.id.tv_type_3, true);
                    }
                } else {
                    baseViewHolder.setGone(R.id.tv_context, true);
                    baseViewHolder.setGone(R.id.tv_type_1, false);
                    baseViewHolder.setGone(R.id.tv_type_2, false);
                    baseViewHolder.setGone(R.id.tv_type_3, false);
                    TextView text_type_1 = (TextView) baseViewHolder.getView(R.id.tv_type_1);
                    TextView text_type_2 = (TextView) baseViewHolder.getView(R.id.tv_type_2);
                    TextView text_type_3 = (TextView) baseViewHolder.getView(R.id.tv_type_3);
                    // All three are cleared first because view holders are reused, so a row must
                    // not keep the selection of the item it showed before.
                    text_type_1.setSelected(false);
                    text_type_2.setSelected(false);
                    text_type_3.setSelected(false);
                    // Highlight the option that matches the stored work type
                    String content = infoItemModel.getContent();
                    if (content != null) {
                        // The hashCode comparisons only prefilter; each branch still confirms with
                        // equals, so a hash collision cannot select the wrong option. Null
                        // content, or content matching none of the three labels, leaves all three
                        // unselected.
                        int hashCode = content.hashCode();
                        if (hashCode != 678884) {
                            if (hashCode != 679504) {
                                if (hashCode == 747138 && content.equals("实习")) {
                                    text_type_3.setSelected(true);
                                }
                            } else if (content.equals("兼职")) {
                                text_type_2.setSelected(true);
                            }
                        } else if (content.equals("全职")) {
                            text_type_1.setSelected(true);
                        }
                    }
                    text_type_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Clicking an option stores its label as the content and calls
                            // notifyItemChanged. That reruns convert for this row and moves the
                            // highlight to the chosen option.
                            infoItemModel.setContent("全职");
                            notifyItemChanged(baseViewHolder.getAdapterPosition());
                            WorkExperienceActivity.this.hasChanges = true;
                        }
                    });
                    text_type_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            infoItemModel.setContent("兼职");
                            notifyItemChanged(baseViewHolder.getAdapterPosition());
                            WorkExperienceActivity.this.hasChanges = true;
                        }
                    });
                    text_type_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            infoItemModel.setContent("实习");
                            notifyItemChanged(baseViewHolder.getAdapterPosition());
                            WorkExperienceActivity.this.hasChanges = true;
                        }
                    });
                }
            }
        };
        this.listAdapter = adapter;
        // Row clicks are routed by title. Company name, job content and position name open the
        // text panel, the entry-time row opens the month picker with no lower bound, and the
        // leaving-time row opens it bounded by the entry month. Rows with other titles, such as
        // the work-type row, do nothing here.
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
                final InfoItemModel model = (InfoItemModel) WorkExperienceActivity.this.getListAdapter().getItem(position);
                String title = model.getTitle();
                if (title != null) {
                    // The item title decides which editor is opened
                    switch (title) {
                        case "公司名称":
                        case "工作内容":
                        case "职位名称": {
                            WorkExperienceActivity.this.showInputField(model, position);
                            return;
                        }
                        case "入职时间": {
                            WorkExperienceActivity.this.showDatePickerDialog(model, position, "");
                            return;
                        }
                        case "离职时间": {
                            // Index 3 is read as the entry-time item, the same position
                            // saveExperience uses. Until it holds a value the leaving picker is
                            // refused with a toast. Example: entry '2019-07' makes July 2019 the
                            // earliest leaving month that can be picked.
                            String content = ((InfoItemModel) WorkExperienceActivity.this.getListAdapter().getItem(3)).getContent();
                            if (TextUtils.isEmpty(content)) {
                                ToastUtils.showShort("请先选择入职时间");
                            } else {
                                WorkExperienceActivity activity = WorkExperienceActivity.this;
                                activity.showDatePickerDialog(model, position, content);
                            }
                        }
                    }
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) _$_findCachedViewById(ViewIds.recycler_view)).setHasFixedSize(true);
    }

    
    /**
     * Returns the rows to display. For a new record (experienceId -1), a blank model goes to
     * ResumeData.buildWorkExperienceItems. Otherwise the stored record is loaded by id and the
     * delete button is made visible.
     */
    private final ArrayList<InfoItemModel> loadItems() {
        WorkExperienceModel workExperienceModel;
        if (this.experienceId == -1) {
            workExperienceModel = new WorkExperienceModel();
        } else {
            TextView tv_delete = (TextView) _$_findCachedViewById(ViewIds.tv_delete);
            tv_delete.setVisibility(View.VISIBLE);
            workExperienceModel = LitePal.find(WorkExperienceModel.class, this.experienceId);
        }
        ArrayList<InfoItemModel> items = ResumeData.buildWorkExperienceItems(workExperienceModel);
        return items;
    }

    
    /**
     * Checks the six rows by fixed index (0 type, 1 company, 2 position, 3 entry time, 4 leaving
     * time, 5 job content) and copies each into a fresh model. The first empty one stops saving
     * with a toast naming it, so nothing is written until all pass.
     */
    private final void saveExperience() {
        WorkExperienceModel workExperienceModel = new WorkExperienceModel();
        String content = getListAdapter().getItem(0).getContent();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请选择工作类型");
            return;
        }
        workExperienceModel.type = content;
        String content2 = getListAdapter().getItem(1).getContent();
        if (TextUtils.isEmpty(content2)) {
            ToastUtils.showShort("请输入公司名称");
            return;
        }
        workExperienceModel.name = content2;
        String content3 = getListAdapter().getItem(2).getContent();
        if (TextUtils.isEmpty(content3)) {
            ToastUtils.showShort("请输入职位名称");
            return;
        }
        workExperienceModel.position = content3;
        String content4 = getListAdapter().getItem(3).getContent();
        if (TextUtils.isEmpty(content4)) {
            ToastUtils.showShort("请选择入职时间");
            return;
        }
        workExperienceModel.start_time = content4;
        String content5 = getListAdapter().getItem(4).getContent();
        if (TextUtils.isEmpty(content5)) {
            ToastUtils.showShort("请选择离职时间");
            return;
        }
        workExperienceModel.end_time = content5;
        // Both times are 'yyyy-MM' strings as written by the picker, so each parses to the first
        // of its month, and equal months pass. Example: entry '2020-05' and leaving '2020-03' give
        // a smaller leaving value, so saving is rejected.
        if (TimeUtils.string2Millis(workExperienceModel.end_time, "yyyy-MM") < TimeUtils.string2Millis(workExperienceModel.start_time, "yyyy-MM")) {
            ToastUtils.showShort("离职时间不能早于入职时间");
            return;
        }
        String content6 = getListAdapter().getItem(5).getContent();
        if (TextUtils.isEmpty(content6)) {
            ToastUtils.showShort("请输入工作内容");
            return;
        }
        workExperienceModel.content = content6;
        long id = this.experienceId;
        // A known id makes update write the new field values into that row; otherwise save inserts
        // a new row.
        if (id > -1) {
            workExperienceModel.id = id;
            workExperienceModel.update(id);
        } else {
            workExperienceModel.save();
        }
        ToastUtils.showShort("保存成功");
        notifyAndFinish();
    }

    
    /**
     * Opens the shared input panel for a text row. It shows the keyboard, loads the row's hint and
     * current text, and sets the input type to plain text. It then sets a length limit by title
     * (30 for company and position names, 300 for job content) and binds the confirm button to
     * this row.
     */
    private final void showInputField(InfoItemModel infoItemModel, final int position) {
        ConstraintLayout infoInput = (ConstraintLayout) _$_findCachedViewById(ViewIds.cl_info_input);
        infoInput.setVisibility(View.VISIBLE);
        QMUIKeyboardHelper.showKeyboard((EditText) _$_findCachedViewById(ViewIds.et_content), false);
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.et_content);
        editText.setHint(infoItemModel.getHint());
        ((EditText) _$_findCachedViewById(ViewIds.et_content)).setText(infoItemModel.getContent());
        EditText editText2 = (EditText) _$_findCachedViewById(ViewIds.et_content);
        editText2.setInputType(InputType.TYPE_CLASS_TEXT);
        String title = infoItemModel.getTitle();
        if (title != null) {
            int hashCode = title.hashCode();
            // As in convert, the hash checks only prefilter and equals confirms the title before a
            // limit is applied.
            if (hashCode != 642319503) {
                if (hashCode != 736280363) {
                    if (hashCode == 998663108 && title.equals("职位名称")) {
                        EditText editText3 = (EditText) _$_findCachedViewById(ViewIds.et_content);
                        editText3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                        bindConfirmClick(infoItemModel, position);
                    }
                } else if (title.equals("工作内容")) {
                    EditText editText4 = (EditText) _$_findCachedViewById(ViewIds.et_content);
                    editText4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
                    bindConfirmClick(infoItemModel, position);
                }
            } else if (title.equals("公司名称")) {
                EditText editText5 = (EditText) _$_findCachedViewById(ViewIds.et_content);
                editText5.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                bindConfirmClick(infoItemModel, position);
            }
        }
        ((EditText) _$_findCachedViewById(ViewIds.et_content)).setSelection(((EditText) _$_findCachedViewById(ViewIds.et_content)).length());
    }

    
    /**
     * Shows a month picker for a date row and writes the choice back as 'yyyy-MM'. An empty
     * startTime means the entry-time row: the earliest month is January 1900 and the default is
     * the stored month or January 2000. Otherwise startTime is the entry month, which becomes the
     * earliest month, and the default is the stored month or today. The latest month is always
     * today.
     */
    private final void showDatePickerDialog(final InfoItemModel infoItemModel, final int position, String startTime) {
        DateEntity defaultValue;
        DateEntity startValue;
        DatePicker picker = new DatePicker(activity);
        final DateWheelLayout wheelLayout = picker.getWheelLayout();
        if ("".equals(startTime)) {
            if (TextUtils.isEmpty(infoItemModel.getContent())) {
                defaultValue = DateEntity.target(2000, 1, 1);
            } else {
                String content = infoItemModel.getContent();
                // Stored content is split on '-' into year and month, and the day is fixed at 1.
                // Example: '2018-11' gives a default of 2018, 11, 1. Content must have this form,
                // since parseInt or the index lookup throws otherwise.
                List<String> parts = StringsKt.split(content, new String[]{"-"}, false, 0);
                int parseInt = Integer.parseInt(parts.get(0));
                String content2 = infoItemModel.getContent();
                List<String> parts2 = StringsKt.split(content2, new String[]{"-"}, false, 0);
                defaultValue = DateEntity.target(parseInt, Integer.parseInt(parts2.get(1)), 1);
            }
            startValue = DateEntity.target(1900, 1, 1);
        } else {
            if (TextUtils.isEmpty(infoItemModel.getContent())) {
                defaultValue = DateEntity.today();
            } else {
                String content3 = infoItemModel.getContent();
                defaultValue = DateEntity.target(Integer.parseInt(StringsKt.split(content3, new String[]{"-"}, false, 0).get(0)), Integer.parseInt(StringsKt.split(content3, new String[]{"-"}, false, 0).get(1)), 1);
            }
            // The lower bound takes startTime's year and month, so a leaving month earlier than
            // the entry month cannot be picked.
            startValue = DateEntity.target(Integer.parseInt(StringsKt.split(startTime, new String[]{"-"}, false, 0).get(0)), Integer.parseInt(StringsKt.split(startTime, new String[]{"-"}, false, 0).get(1)), 1);
        }
        wheelLayout.setRange(startValue, DateEntity.today());
        wheelLayout.setDateMode(1);
        wheelLayout.setDateFormatter(new UnitDateFormatter());
        wheelLayout.setDefaultValue(defaultValue);
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public final void onDatePicked(int year, int month, int day) {
                // Months below 10 are zero-padded so content stays 'yyyy-MM'; for example, year
                // 2021 and month 3 give '2021-03'. The picked day is ignored.
                String monthText = month > 9 ? String.valueOf(month) : "0" + month;
                infoItemModel.setContent(year + "-" + monthText);
                WorkExperienceActivity.this.getListAdapter().setData(position, infoItemModel);
                WorkExperienceActivity.this.hasChanges = true;
            }
        });
        DateWheelLayout layout = picker.getWheelLayout();
        layout.setResetWhenLinkage(false);
        picker.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_experience;
    }

    @Override
    protected void initView() {
        // A missing 'ID' extra yields -1, which the rest of the activity treats as a new record.
        this.experienceId = getIntent().getLongExtra("ID", -1);
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topbar)).setTitle("工作经验");
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WorkExperienceActivity.this.onBackPressed();
            }
        });
        // The list is built here, so listAdapter exists before any of the click handlers below can
        // fire.
        setupList(loadItems());
        QMUIKeyboardHelper.setVisibilityEventListener(this, new QMUIKeyboardHelper.KeyboardVisibilityEventListener() {
            @Override
            public final boolean onVisibilityChanged(boolean isOpen, int heightDiff) {
                // Closing the keyboard by any means also hides the input panel. Text not yet
                // confirmed is not kept, since only the confirm button writes it into the item.
                if (!isOpen) {
                    ConstraintLayout infoInput = (ConstraintLayout) WorkExperienceActivity.this._$_findCachedViewById(ViewIds.cl_info_input);
                    infoInput.setVisibility(View.GONE);
                }
                return false;
            }
        });
        ((ConstraintLayout) _$_findCachedViewById(ViewIds.cl_info_input)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Tapping the panel background only hides the keyboard; the keyboard listener
                // above then hides the panel.
                QMUIKeyboardHelper.hideKeyboard((EditText) WorkExperienceActivity.this._$_findCachedViewById(ViewIds.et_content));
            }
        });
        ((TextView) _$_findCachedViewById(ViewIds.tv_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WorkExperienceActivity.this.delete();
            }
        });
        ((TextView) _$_findCachedViewById(ViewIds.tv_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WorkExperienceActivity.this.saveExperience();
            }
        });
        showBanner((FrameLayout) _$_findCachedViewById(ViewIds.fl_container));
    }

    /**
     * Returns the view for an id. The first request calls findViewById and later ones are answered
     * from _$_findViewCache. A null result is stored too, so the next request for that id searches
     * again.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            this._$_findViewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override
    protected void handleBackPressed() {
        // With unsaved edits, the user must confirm before the base class's back handling runs;
        // without edits it runs at once. Confirming dismisses the dialog first, then calls the
        // base handling.
        if (this.hasChanges) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
            builder.setTitle("编辑的资料未保存，是否退出？");
            builder.addAction("取消", ExitCancelListener.INSTANCE);
            builder.addAction("确认", new QMUIDialogAction.ActionListener() {
                @Override
                public final void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    WorkExperienceActivity.super.handleBackPressed();
                }
            });
            builder.show();
            return;
        }
        super.handleBackPressed();
    }
}
