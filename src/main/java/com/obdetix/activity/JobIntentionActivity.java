/*
 * Creates, edits or deletes one stored job-intention record through a list of editable row items.
 * initView reads the record id from the launching intent, loadInfoItems turns the stored or blank
 * model into rows, and setupRecyclerView binds them so each row opens a toggle set, a picker, a
 * salary dialog or an inline text editor. Every editor writes its result into the row item and
 * refreshes that position through listAdapter, and the shared modified flag makes back navigation
 * ask for confirmation. Saving checks rows 0 to 4 in order, writes them through LitePal, posts an
 * EventBus message and closes; deleting does the same after removing the row.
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

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.R;
import com.obdetix.ViewIds;
import com.obdetix.config.BaseActivity;
import com.obdetix.entity.InfoItemModel;
import com.obdetix.entity.JobIntentionModel;
import com.obdetix.util.ResumeData;
import com.obdetix.view.SalaryDialog;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper.KeyboardVisibilityEventListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;

import org.litepal.LitePal;

public final class JobIntentionActivity extends BaseActivity {
    /**
     * Lazy cache of looked-up views keyed by Integer resource id; created on the first call to
     * _$_findCachedViewById.
     */
    private HashMap viewCache;
    /**
     * Database id of the record being edited, or -1 for a new one. initView sets it from the "ID"
     * intent extra, and it decides whether the delete button appears and whether saving updates or
     * inserts.
     */
    private long recordId = -1;
    /**
     * Adapter over the row items. It stays null until setupRecyclerView runs, so each read checks
     * it and throws an uninitialized-property exception if it is used earlier.
     */
    private com.chad.library.adapter.base.BaseQuickAdapter<InfoItemModel, BaseViewHolder> listAdapter;
    /**
     * Set by every edit path. handleBackPressed reads it to decide whether to ask before leaving.
     */
    private boolean modified;

    
    /**
     * Static accessor that the anonymous listeners use to reach listAdapter; it throws instead of
     * returning null when the adapter has not been created yet.
     */
    public static final com.chad.library.adapter.base.BaseQuickAdapter getListAdapter(JobIntentionActivity jobIntentionActivity) {
        com.chad.library.adapter.base.BaseQuickAdapter<InfoItemModel, BaseViewHolder> adapter = jobIntentionActivity.listAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        }
        return adapter;
    }

    /**
     * Asks for confirmation before deleting; cancel only dismisses. On confirm the dialog closes,
     * the row with recordId is removed, the same what=2 EventBus message as a save is posted, and
     * the activity finishes. Only tvDelete calls this, and loadInfoItems shows that button only
     * when an existing record is open.
     */
    private final void delete() {
        QMUIDialogBuilder<QMUIDialog.MessageDialogBuilder> builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setTitle("确定删除？");
        builder.addAction("取消", com.obdetix.activity.DismissListener.INSTANCE);
        builder.addAction("确认", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(QMUIDialog dialog, int i) {
                dialog.dismiss();
                LitePal.delete(JobIntentionModel.class, recordId);
                ToastUtils.showShort("删除成功");
                Message message = new Message();
                message.what = 2;
                org.greenrobot.eventbus.EventBus.getDefault().post(message);
                finish();
            }
        });
        builder.show();
    }

    /**
     * Opens a province and city picker preset from the row's text. Non-empty content is expected
     * in "province-city" form, because parts 0 and 1 of a split on "-" become the defaults; for
     * example "X-Y" presets province X, city Y and an empty county. Empty content presets three
     * empty strings.
     */
    private final void showAddressPicker(final InfoItemModel model, final int i) {
        AddressPicker picker = new AddressPicker(this);
        picker.setAddressMode(1);
        if (TextUtils.isEmpty(model.getContent())) {
            picker.setDefaultValue("", "", "");
        } else {
            String content = model.getContent();
            String province = StringsKt.split(content, new String[]{"-"}, false, 0).get(0);
            String content2 = model.getContent();
            picker.setDefaultValue(province, StringsKt.split(content2, new String[]{"-"}, false, 0).get(1), "");
        }
        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public final void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity district) {
                InfoItemModel item = model;
                // The county is dropped and only "province-city" is stored, which is the form the
                // preset code above splits on.
                item.setContent(province.getName() + "-" + city.getName());
                // setData replaces the item at position i and refreshes that row, so the new text
                // appears at once.
                JobIntentionActivity.getListAdapter(JobIntentionActivity.this).setData(i, model);
                modified = true;
            }
        });
        picker.show();
    }

    /**
     * Shared ending of a successful save: a toast, a Message with what=2 on the default EventBus,
     * then finish.
     */
    private final void onSaveSuccess() {
        ToastUtils.showShort("保存成功");
        Message message = new Message();
        message.what = 2;
        org.greenrobot.eventbus.EventBus.getDefault().post(message);
        finish();
    }

    /**
     * Builds the adapter over the given rows, routes row clicks to the matching editor, and
     * attaches the adapter to the recycler view.
     */
    private final void setupRecyclerView(ArrayList<InfoItemModel> arrayList) {
        com.chad.library.adapter.base.BaseQuickAdapter<InfoItemModel, BaseViewHolder> quickAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<InfoItemModel, BaseViewHolder>(R.layout.item_job_intention, arrayList) {
            // Binds one row by its type. Type 1 shows the three work-type toggles and hides the
            // text view; types 2 and 3 show a single text view with hint and content and hide the
            // toggles. Any other type only gets its title, and the four views keep the visibility
            // the recycled holder already had.
            @Override
            protected void convert(final BaseViewHolder baseVH, final InfoItemModel item) {
                baseVH.setText(R.id.tv_title, item.getTitle());
                int type = item.getType();
                if (type != 1) {
                    if (type != 2 && type != 3) {
                        return;
                    }
                    TextView textView = (TextView) baseVH.getView(R.id.tv_context);
                    textView.setHint(item.getHint());
                    textView.setText(item.getContent());
                    baseVH.setGone(R.id.tv_context, false);
                    baseVH.setGone(R.id.tv_type_1, true);
                    baseVH.setGone(R.id.tv_type_2, true);
                    baseVH.setGone(R.id.tv_type_3, true);
                    return;
                }
                baseVH.setGone(R.id.tv_context, true);
                baseVH.setGone(R.id.tv_type_1, false);
                baseVH.setGone(R.id.tv_type_2, false);
                baseVH.setGone(R.id.tv_type_3, false);
                TextView textView2 = (TextView) baseVH.getView(R.id.tv_type_1);
                TextView textView3 = (TextView) baseVH.getView(R.id.tv_type_2);
                TextView textView4 = (TextView) baseVH.getView(R.id.tv_type_3);
                // All three selections are cleared first so a recycled holder never keeps an
                // earlier row's highlight; at most one is then set from the content.
                textView2.setSelected(false);
                textView3.setSelected(false);
                textView4.setSelected(false);
                String content = item.getContent();
                if (content != null) {
                    // The hash codes act as a quick precheck and equals confirms the match, so
                    // only the exact labels "全职", "兼职" and "实习" select a toggle. Null content or
                    // any other text leaves all three unselected.
                    int hashCode = content.hashCode();
                    if (hashCode != 678884) {
                        if (hashCode != 679504) {
                            if (hashCode == 747138 && content.equals("实习")) {
                                textView4.setSelected(true);
                            }
                        } else if (content.equals("兼职")) {
                            textView3.setSelected(true);
                        }
                    } else if (content.equals("全职")) {
                        textView2.setSelected(true);
                    }
                }
                // Each toggle stores its own label as the row content and rebinds the row so the
                // highlight moves. The listeners are attached again on every bind, so they always
                // capture the item and holder currently shown.
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        item.setContent("全职");
                        notifyItemChanged(baseVH.getAdapterPosition());
                        modified = true;
                    }
                });
                textView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        item.setContent("兼职");
                        notifyItemChanged(baseVH.getAdapterPosition());
                        modified = true;
                    }
                });
                textView4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        item.setContent("实习");
                        notifyItemChanged(baseVH.getAdapterPosition());
                        modified = true;
                    }
                });
            }
        };
        this.listAdapter = quickAdapter;
        if (quickAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        }
        // Row clicks are routed by the title text, not by position. Only the four titles listed
        // open an editor, and any other title does nothing.
        quickAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> parent, View view, int pos) {
                InfoItemModel infoItemModel = (InfoItemModel) JobIntentionActivity.getListAdapter(JobIntentionActivity.this).getItem(pos);
                String title = infoItemModel.getTitle();
                if (title != null) {
                    switch (title) {
                        case "到岗时间":
                            showArrivalTimePicker(infoItemModel, pos);
                            break;
                        case "意向城市":
                            showAddressPicker(infoItemModel, pos);
                            break;
                        case "期望职位":
                            showInlineEditor(infoItemModel, pos);
                            break;
                        case "期望薪资":
                            showSalaryPicker(infoItemModel, pos);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.recyclerView);
        com.chad.library.adapter.base.BaseQuickAdapter<InfoItemModel, BaseViewHolder> adapter = this.listAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        }
        recyclerView.setAdapter(adapter);
        // A vertical linear layout lists the rows. setHasFixedSize then tells the RecyclerView
        // that content changes do not change its own size, so setData and notifyItemChanged need
        // no full relayout.
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(ViewIds.recyclerView);
        recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) _$_findCachedViewById(ViewIds.recyclerView)).setHasFixedSize(true);
    }

    /**
     * Returns row items for the stored record in recordId, or for a blank model when recordId is
     * -1; an existing record also makes the delete button visible. saveJobIntention reads the
     * returned rows by positions 0 to 4, so their order must match the fields it fills there.
     */
    private final ArrayList<InfoItemModel> loadInfoItems() {
        JobIntentionModel jobIntentionModel;
        if (recordId == -1) {
            jobIntentionModel = new JobIntentionModel();
        } else {
            TextView textView = (TextView) _$_findCachedViewById(ViewIds.tvDelete);
            textView.setVisibility(View.VISIBLE);
            jobIntentionModel = (JobIntentionModel) LitePal.find(JobIntentionModel.class, recordId);
        }
        ArrayList<InfoItemModel> buildJobIntentionItems = ResumeData.buildJobIntentionItems(jobIntentionModel);
        return buildJobIntentionItems;
    }

    /**
     * Picks the arrival time from ResumeData.arrivalTimes, with the list itself as the choices.
     */
    private final void showArrivalTimePicker(final InfoItemModel model, final int i) {
        OptionPicker picker = new OptionPicker(activity);
        ArrayList<String> arrivalTimes = ResumeData.arrivalTimes;
        picker.setData(arrivalTimes);
        // indexOf gives the position of the current content, or -1 when the content is empty or
        // not in the list.
        picker.setDefaultPosition(arrivalTimes.indexOf(model.getContent()));
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public final void onOptionPicked(int index, Object obj) {
                // The picked entry's toString is stored unchanged as the row content.
                model.setContent(obj.toString());
                JobIntentionActivity.getListAdapter(JobIntentionActivity.this).setData(i, model);
                modified = true;
            }
        });
        picker.show();
    }

    /**
     * Opens a two-column salary dialog over ResumeData.salaryRanges, preset with the row's current
     * content.
     */
    private final void showSalaryPicker(final InfoItemModel infoItemModel, final int i) {
        SalaryDialog salaryDialog = new SalaryDialog(activity);
        salaryDialog.setData(ResumeData.salaryRanges);
        salaryDialog.setDefaultValue(infoItemModel.getContent());
        salaryDialog.setOnOptionPickedListener(new SalaryDialog.OnOptionPickedListener() {
            @Override
            public final void onOptionPicked(int firstPos, Object firstData, int secondPos, Object secondData) {
                // A range whose upper position lies before its lower one is refused with a toast
                // and the row is left unchanged; equal positions are allowed. For example,
                // positions 3 and 1 are refused, while 2 and 2 store the same value on both sides
                // of a dash.
                if (secondPos < firstPos) {
                    ToastUtils.showShort("期望薪资选择错误");
                    return;
                }
                // The lower and upper values are joined with "-", which becomes the stored salary
                // text.
                infoItemModel.setContent(firstData + "-" + secondData);
                JobIntentionActivity.getListAdapter(JobIntentionActivity.this).setData(i, infoItemModel);
                modified = true;
            }
        });
        salaryDialog.show();
    }

    /**
     * Checks rows 0 to 4 in order: work type, position, city, salary and arrival time. The first
     * empty row stops the save with a toast and writes nothing. A fully filled form is copied into
     * a fresh model, which then updates or inserts before onSaveSuccess closes the screen.
     */
    private final void saveJobIntention() {
        JobIntentionModel jobIntentionModel = new JobIntentionModel();
        com.chad.library.adapter.base.BaseQuickAdapter<InfoItemModel, BaseViewHolder> adapter = this.listAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        }
        if (TextUtils.isEmpty(adapter.getItem(0).getContent())) {
            ToastUtils.showShort("请选择工作类型");
            return;
        }
        com.chad.library.adapter.base.BaseQuickAdapter<InfoItemModel, BaseViewHolder> adapter2 = this.listAdapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        }
        jobIntentionModel.work_type = adapter2.getItem(0).getContent();
        com.chad.library.adapter.base.BaseQuickAdapter<InfoItemModel, BaseViewHolder> adapter3 = this.listAdapter;
        if (adapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        }
        if (TextUtils.isEmpty(adapter3.getItem(1).getContent())) {
            ToastUtils.showShort("请输入期望职位");
            return;
        }
        com.chad.library.adapter.base.BaseQuickAdapter<InfoItemModel, BaseViewHolder> adapter4 = this.listAdapter;
        if (adapter4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        }
        jobIntentionModel.expected_position = adapter4.getItem(1).getContent();
        com.chad.library.adapter.base.BaseQuickAdapter<InfoItemModel, BaseViewHolder> adapter5 = this.listAdapter;
        if (adapter5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        }
        if (TextUtils.isEmpty(adapter5.getItem(2).getContent())) {
            ToastUtils.showShort("请选择意向城市");
            return;
        }
        com.chad.library.adapter.base.BaseQuickAdapter<InfoItemModel, BaseViewHolder> adapter6 = this.listAdapter;
        if (adapter6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        }
        jobIntentionModel.intention_city = adapter6.getItem(2).getContent();
        com.chad.library.adapter.base.BaseQuickAdapter<InfoItemModel, BaseViewHolder> adapter7 = this.listAdapter;
        if (adapter7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        }
        if (TextUtils.isEmpty(adapter7.getItem(3).getContent())) {
            ToastUtils.showShort("请选择期望薪资");
            return;
        }
        com.chad.library.adapter.base.BaseQuickAdapter<InfoItemModel, BaseViewHolder> adapter8 = this.listAdapter;
        if (adapter8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        }
        jobIntentionModel.expected_salary = adapter8.getItem(3).getContent();
        com.chad.library.adapter.base.BaseQuickAdapter<InfoItemModel, BaseViewHolder> adapter9 = this.listAdapter;
        if (adapter9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        }
        if (TextUtils.isEmpty(adapter9.getItem(4).getContent())) {
            ToastUtils.showShort("请选择到岗时间");
            return;
        }
        com.chad.library.adapter.base.BaseQuickAdapter<InfoItemModel, BaseViewHolder> adapter10 = this.listAdapter;
        if (adapter10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        }
        jobIntentionModel.arrival_time = adapter10.getItem(4).getContent();
        // Any recordId above -1 names an existing row, which is overwritten in place with the
        // collected fields. -1 inserts a new row instead.
        long id = this.recordId;
        if (id > -1) {
            jobIntentionModel.id = id;
            jobIntentionModel.update(id);
        } else {
            jobIntentionModel.save();
        }
        onSaveSuccess();
    }

    /**
     * Shows the overlay text editor for a free-text row. It opens the keyboard, preloads the row's
     * hint and content, sets a plain text input type, and puts the cursor at the end. The confirm
     * listener is replaced on each call, so it always writes to the item and position of the last
     * row opened.
     */
    private final void showInlineEditor(final InfoItemModel infoItemModel, final int i) {
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(ViewIds.clInfoInput);
        constraintLayout.setVisibility(View.VISIBLE);
        QMUIKeyboardHelper.showKeyboard((EditText) _$_findCachedViewById(ViewIds.etContent), false);
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.etContent);
        editText.setHint(infoItemModel.getHint());
        ((EditText) _$_findCachedViewById(ViewIds.etContent)).setText(infoItemModel.getContent());
        EditText editText2 = (EditText) _$_findCachedViewById(ViewIds.etContent);
        // The filter caps input at 20 characters.
        editText2.setInputType(InputType.TYPE_CLASS_TEXT);
        EditText editText3 = (EditText) _$_findCachedViewById(ViewIds.etContent);
        editText3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        ((TextView) _$_findCachedViewById(ViewIds.tvConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // On confirm, the typed text is stored even when empty, and saveJobIntention
                // rejects it later. The row is refreshed, the keyboard and overlay are hidden, and
                // the screen is marked modified.
                InfoItemModel infoItemModel2 = infoItemModel;
                EditText editText4 = (EditText) _$_findCachedViewById(ViewIds.etContent);
                infoItemModel2.setContent(editText4.getText().toString());
                JobIntentionActivity.getListAdapter(JobIntentionActivity.this).setData(i, infoItemModel);
                QMUIKeyboardHelper.hideKeyboard(_$_findCachedViewById(ViewIds.etContent));
                ConstraintLayout constraintLayout2 = (ConstraintLayout) _$_findCachedViewById(ViewIds.clInfoInput);
                constraintLayout2.setVisibility(View.GONE);
                modified = true;
            }
        });
        ((EditText) _$_findCachedViewById(ViewIds.etContent)).setSelection(((EditText) _$_findCachedViewById(ViewIds.etContent)).length());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_intention;
    }

    @Override
    protected void initView() {
        // The id must be read before loadInfoItems runs below, because it decides between a blank
        // model and a stored record.
        recordId = getIntent().getLongExtra("ID", -1);
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).setTitle("求职意向");
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            // The top-bar back arrow goes through onBackPressed rather than calling finish, so it
            // follows the activity's normal back path.
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        setupRecyclerView(loadInfoItems());
        // Whenever the keyboard closes, the overlay editor is hidden too, and any text not
        // confirmed through tvConfirm is discarded.
        QMUIKeyboardHelper.setVisibilityEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public final boolean onVisibilityChanged(boolean visible, int i) {
                if (!visible) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(ViewIds.clInfoInput);
                    constraintLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });
        ((ConstraintLayout) _$_findCachedViewById(ViewIds.clInfoInput)).setOnClickListener(new View.OnClickListener() {
            // Tapping the overlay background hides the keyboard, and the visibility listener above
            // then hides the overlay.
            @Override
            public final void onClick(View view) {
                QMUIKeyboardHelper.hideKeyboard(_$_findCachedViewById(ViewIds.etContent));
            }
        });
        ((TextView) _$_findCachedViewById(ViewIds.tvDelete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                delete();
            }
        });
        ((TextView) _$_findCachedViewById(ViewIds.tvSave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                saveJobIntention();
            }
        });
        showBanner((FrameLayout) _$_findCachedViewById(ViewIds.flContainer));
    }

    /**
     * Returns the view for an id from viewCache and calls findViewById only on a miss. A null
     * lookup result is stored as well, but because get returns null again, the next call looks the
     * id up afresh.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * With unsaved edits, asks before leaving. Cancel keeps the screen open; confirm dismisses and
     * calls the base handleBackPressed directly, skipping this check so the prompt does not appear
     * again. Without edits it goes straight to the base behaviour.
     */
    @Override
    protected void handleBackPressed() {
        if (this.modified) {
            QMUIDialogBuilder<QMUIDialog.MessageDialogBuilder> builder = new QMUIDialog.MessageDialogBuilder(activity);
            builder.setTitle("编辑的资料未保存，是否退出？");
            builder.addAction("取消", com.obdetix.activity.CancelExitListener.INSTANCE);
            builder.addAction("确认", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                @Override
                public final void onClick(QMUIDialog dialog, int i) {
                    dialog.dismiss();
                    JobIntentionActivity.super.handleBackPressed();
                }
            });
            builder.show();
            return;
        }
        super.handleBackPressed();
    }
}
