/*
 * Shows a person's basic profile as a list of rows, lets the user edit each row, and saves the
 * result to the local LitePal database. initView loads the first stored BasicInfoModel, turns it
 * into rows through ResumeData, and binds them to a RecyclerView. A click on a row is routed by
 * its title to a date, option or region picker, to the photo picker, or to an inline text panel.
 * Each editor writes the new text into the row's model, refreshes that row and sets
 * hasUnsavedChanges, which the back handler checks. saveBasicInfo reads the rows by fixed
 * position, checks the required fields, and on success posts an EventBus message and finishes.
 */
package com.obdetix.activity;

import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.R;
import com.obdetix.ViewIds;
import com.obdetix.config.BaseActivity;
import com.obdetix.entity.BasicInfoModel;
import com.obdetix.entity.InfoItemModel;
import com.obdetix.entity.MediaModel;
import com.obdetix.entity.PickerMediaParameter;
import com.obdetix.entity.PickerMediaResult;
import com.obdetix.util.ResumeData;
import com.obdetix.view.PickerMediaContract;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper.KeyboardVisibilityEventListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;

import org.litepal.LitePal;

public final class BasicInfoActivity extends BaseActivity {
    /**
     * Registered in initView after the list is built, so the photo row's click handler checks it
     * for null before launching.
     */
    private androidx.activity.result.ActivityResultLauncher<PickerMediaParameter> pickMediaLauncher;

    /**
     * Set to true by every edit path: pickers, the text panel, the gender buttons and the photo
     * result. Nothing shown resets it, because a successful save closes the screen.
     */
    private boolean hasUnsavedChanges;

    /**
     * Holds the row models. Every editor mutates a model in place and then asks this adapter to
     * rebind that position.
     */
    private com.chad.library.adapter.base.BaseQuickAdapter<InfoItemModel, BaseViewHolder> infoAdapter;

    /**
     * Opens a year-and-month picker for a row whose content has the form "year-month". The
     * listener captures the model and position, so the result always lands on the row that was
     * clicked.
     */
    private void showDatePicker(final InfoItemModel data, final int position) {
        DatePicker picker = new DatePicker(activity);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        DateEntity selectedDate;
        // An empty row starts the wheel at a fixed default. Otherwise the stored value seeds it,
        // with the day fixed at 1.
        if (TextUtils.isEmpty(data.getContent())) {
            selectedDate = DateEntity.target(2000, 0, 1);
        } else {
            // Splits the content on "-" and parses both parts, so "1995-03" becomes year 1995 and
            // month 3. Content without a dash or with non-numeric parts throws here.
            selectedDate = DateEntity.target(Integer.parseInt(StringsKt.split(data.getContent(), new String[]{"-"}, false, 0).get(0)), Integer.parseInt(StringsKt.split(data.getContent(), new String[]{"-"}, false, 0).get(1)), 1);
        }
        wheelLayout.setDateMode(1);
        wheelLayout.setDateFormatter(new UnitDateFormatter());
        wheelLayout.setRange(DateEntity.target(1900, 1, 1), DateEntity.today());
        wheelLayout.setDefaultValue(selectedDate);
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public final void onDatePicked(int year, int month, int day) {
                // Pads the month to two digits, so month 3 gives "1995-03" and month 11 gives
                // "1995-11". The picked day is dropped.
                String monthStr = (month > 9 ? String.valueOf(month) : "0" + month);
                data.setContent(year + "-" + monthStr);
                infoAdapter.setData(position, data);

                hasUnsavedChanges = true;
            }
        });
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    /**
     * Shows a single-choice wheel over optionData and stores the chosen entry's text in the row.
     */
    private void showOptionPicker(final InfoItemModel data, final int position, ArrayList<String> optionData) {
        final OptionPicker picker = new OptionPicker(activity);

        picker.setData(optionData);
        // Preselects the entry equal to the current content, looked up by string equality in the
        // list.
        picker.setDefaultPosition(optionData.indexOf(data.getContent()));
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public final void onOptionPicked(int index, Object obj) {
                data.setContent(obj.toString());
                infoAdapter.setData(position, data);

                hasUnsavedChanges = true;
            }
        });
        picker.show();
    }

    /**
     * Picks a province and city and stores them as "province-city". The county is neither preset
     * nor stored.
     */
    private void showRegionPicker(final InfoItemModel data, final int position) {
        AddressPicker picker = new AddressPicker(BasicInfoActivity.this);
        picker.setAddressMode(1);
        if (TextUtils.isEmpty(data.getContent())) {
            picker.setDefaultValue("", "", "");
        } else {
            // Non-empty content must contain a dash, as the listener below writes it, because part
            // 1 is read as the city.
            picker.setDefaultValue(StringsKt.split(data.getContent(), new String[]{"-"}, false, 0).get(0), StringsKt.split(data.getContent(), new String[]{"-"}, false, 0).get(1), "");
        }
        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public final void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                String source = province.getName();
                // Joins the two names with "-", the same separator the split above expects when
                // the row is opened again.
                data.setContent(source + "-" + city.getName());
                infoAdapter.setData(position, data);

                hasUnsavedChanges = true;
            }
        });
        picker.show();
    }

    /**
     * Reuses one overlay panel for all free-text rows. It shows the panel and keyboard, fills in
     * the row's hint and text, and then sets the input rules for the row's title.
     */
    private void showInputEditor(final InfoItemModel data, final int position) {
        ConstraintLayout clInfoInput = (ConstraintLayout) findCachedView(ViewIds.cl_info_input);

        clInfoInput.setVisibility(View.VISIBLE);
        QMUIKeyboardHelper.showKeyboard((EditText) findCachedView(ViewIds.et_content), false);
        ((EditText) findCachedView(ViewIds.et_content)).setHint(data.getHint());
        ((EditText) findCachedView(ViewIds.et_content)).setText(data.getContent());
        // Only the listed titles set an input type and length cap and bind the confirm button. Any
        // other title keeps whatever rules and listener were set before.
        String curTitle = data.getTitle();
        if (curTitle != null) {
            switch (curTitle) {
                case "姓名":
                    ((EditText) findCachedView(ViewIds.et_content)).setInputType(InputType.TYPE_CLASS_TEXT);
                    ((EditText) findCachedView(ViewIds.et_content)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    bindConfirmButton(data, position);
                    break;
                // The unit suffix is stripped before editing, so "175cm" is shown as "175". The
                // number class plus a 3-character cap limits entries to at most 999.
                case "身高(cm)":
                    if (data.getContent() != null) {
                        ((EditText) findCachedView(ViewIds.et_content)).setText(StringsKt.replace(data.getContent(), "cm", "", false));
                    }
                    ((EditText) findCachedView(ViewIds.et_content)).setInputType(InputType.TYPE_CLASS_NUMBER);
                    ((EditText) findCachedView(ViewIds.et_content)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    bindConfirmButton(data, position);
                    break;
                case "体重(kg)":
                    if (data.getContent() != null) {
                        ((EditText) findCachedView(ViewIds.et_content)).setText(StringsKt.replace(data.getContent(), "kg", "", false));
                    }
                    ((EditText) findCachedView(ViewIds.et_content)).setInputType(InputType.TYPE_CLASS_NUMBER);
                    ((EditText) findCachedView(ViewIds.et_content)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    bindConfirmButton(data, position);
                    break;
                case "个人简介":
                    ((EditText) findCachedView(ViewIds.et_content)).setInputType(InputType.TYPE_CLASS_TEXT);
                    ((EditText) findCachedView(ViewIds.et_content)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                    bindConfirmButton(data, position);
                    break;
                case "邮箱地址":
                    ((EditText) findCachedView(ViewIds.et_content)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    ((EditText) findCachedView(ViewIds.et_content)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                    bindConfirmButton(data, position);
                    break;
                // The phone class with an 11-character cap matches the mobile check done later in
                // saveBasicInfo.
                case "手机号":
                    ((EditText) findCachedView(ViewIds.et_content)).setInputType(InputType.TYPE_CLASS_PHONE);
                    ((EditText) findCachedView(ViewIds.et_content)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    bindConfirmButton(data, position);
                    break;
            }
        }
        ((EditText) findCachedView(ViewIds.et_content)).setSelection(((EditText) findCachedView(ViewIds.et_content)).length());
    }

    /**
     * Replaces the confirm button's listener each time a row is opened, so confirming always
     * writes to the most recently opened row and never to an earlier one.
     */
    private void bindConfirmButton(final InfoItemModel data, final int position) {
        findCachedView(ViewIds.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Stores the raw text as typed, including an empty string. Units for height and
                // weight are added only at save time.
                data.setContent(((EditText) findCachedView(ViewIds.et_content)).getText().toString());
                infoAdapter.setData(position, data);
                QMUIKeyboardHelper.hideKeyboard(findCachedView(ViewIds.et_content));
                findCachedView(ViewIds.cl_info_input).setVisibility(View.GONE);

                hasUnsavedChanges = true;
            }
        });
    }

    /**
     * Builds the adapter, the click routing and the RecyclerView setup around the given row list.
     */
    private void setupList(ArrayList<InfoItemModel> items) {
        infoAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<InfoItemModel, BaseViewHolder>(R.layout.item_basic_info, items) {
            @Override
            protected void convert(BaseViewHolder holder, final InfoItemModel model) {
                holder.setText(R.id.tv_title, model.getTitle());

                // Each branch sets the visibility of all four value views, because a recycled
                // holder may still show the views of another row type.
                switch (model.getType()) {
                    case 0:
                        // 照片
                        holder.setGone(R.id.iv_image, false);
                        holder.setGone(R.id.tv_context, true);
                        holder.setGone(R.id.tv_woman, true);
                        holder.setGone(R.id.tv_man, true);
                        if (TextUtils.isEmpty(model.getContent())) {
                            holder.setImageResource(R.id.iv_image, R.mipmap.ic_default_avatar);
                        } else {
                            // A non-empty content is treated as an image source for Glide, whether
                            // it is a path from the picker or a stored value.
                            com.bumptech.glide.Glide.with(context).load(model.getContent()).into((ImageView) holder.getView(R.id.iv_image));
                        }
                        break;
                    case 1:
                        // 性别
                        holder.setGone(R.id.iv_image, true);
                        holder.setGone(R.id.tv_context, true);
                        holder.setGone(R.id.tv_woman, false);
                        holder.setGone(R.id.tv_man, false);
                        TextView tvMan = holder.getView(R.id.tv_man);
                        TextView tvWoMan = holder.getView(R.id.tv_woman);
                        tvMan.setSelected(false);
                        tvWoMan.setSelected(false);
                        // Both buttons are cleared first, then at most one is selected. Content
                        // other than the two exact strings leaves neither selected.
                        String content = model.getContent();
                        if (content != null) {
                            // The hashCode switch only narrows the candidates. The equals check
                            // decides, so a different string with the same hash selects nothing.
                            switch (content.hashCode()) {
                                case 22899:
                                    if (content.equals("女")) {
                                        tvWoMan.setSelected(true);
                                    }
                                    break;
                                case 30007:
                                    if (content.equals("男")) {
                                        tvMan.setSelected(true);
                                    }
                                    break;
                            }
                        }
                        // These listeners are reattached on every bind, so a recycled view always
                        // edits the model it currently shows.
                        tvMan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                model.setContent("男");
                                // Rebinding this row runs convert again, which moves the selection
                                // highlight to the tapped button.
                                notifyItemChanged(holder.getAdapterPosition());

                                hasUnsavedChanges = true;
                            }
                        });
                        tvWoMan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                model.setContent("女");
                                notifyItemChanged(holder.getAdapterPosition());

                                hasUnsavedChanges = true;
                            }
                        });
                        break;
                    case 2:
                    case 3:
                        // 输入框/选择框
                        TextView tvContext = holder.getView(R.id.tv_context);
                        tvContext.setHint(model.getHint());
                        tvContext.setText(model.getContent());
                        holder.setGone(R.id.iv_image, true);
                        holder.setGone(R.id.tv_context, false);
                        holder.setGone(R.id.tv_woman, true);
                        holder.setGone(R.id.tv_man, true);
                        break;
                }
            }
        };
        // A final local copy of the field used for registering the click listener.
        final com.chad.library.adapter.base.BaseQuickAdapter<InfoItemModel, BaseViewHolder> adapter = infoAdapter;

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                InfoItemModel data = infoAdapter.getItem(position);

                String title = data.getTitle();
                if (title != null) {
                    // Dispatch depends on the exact title strings. A row whose title matches no
                    // case does nothing when tapped.
                    switch (title) {
                        case "照片":
                            if (pickMediaLauncher != null) {
                                // Opens the picture picker. The result comes back in the callback
                                // registered in initView, which writes it to row 0.
                                pickMediaLauncher.launch(new PickerMediaParameter().picture().requestCode(1));
                            }
                            break;
                        case "姓名":
                        case "手机号":
                        case "邮箱地址":
                        case "身高(cm)":
                        case "体重(kg)":
                        case "个人简介":
                            showInputEditor(data, position);
                            break;
                        case "民族":
                            showOptionPicker(data, position, ResumeData.ethnicGroups);
                            break;
                        case "所在城市":
                        case "籍贯":
                            showRegionPicker(data, position);
                            break;
                        case "最高学历":
                            showOptionPicker(data, position, ResumeData.educationLevels);
                            break;
                        case "政治面貌":
                            showOptionPicker(data, position, ResumeData.politicalAffiliations);
                            break;
                        case "婚姻状态":
                            showOptionPicker(data, position, ResumeData.maritalStatuses);
                            break;
                        case "出生年月":
                        case "参加工作时间":
                            showDatePicker(data, position);
                            break;
                    }
                }
            }
        });

        ((RecyclerView) findCachedView(ViewIds.recycler_view)).setAdapter(infoAdapter);
        ((RecyclerView) findCachedView(ViewIds.recycler_view)).setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) findCachedView(ViewIds.recycler_view)).setHasFixedSize(true);
    }

    /**
     * Validates the rows in a fixed order and stops at the first failure with a toast. Positions 0
     * to 15 are read as fixed fields, so the row order built by ResumeData must match these
     * indices.
     */
    private void saveBasicInfo() {
        try {
            String content;
            BasicInfoModel basicInfo = new BasicInfoModel();
            // Hides the soft keyboard first, so the toast or the closing screen is not covered.
            com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(activity);
            // Rows 0 to 4 are required. Any empty value among them stops the save before anything
            // is written.
            content = infoAdapter.getItem(0).getContent();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请上传照片");
                return;
            }
            basicInfo.avatar = content;
            content = infoAdapter.getItem(1).getContent();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请选择性别");
                return;
            }
            basicInfo.sex = content;
            content = infoAdapter.getItem(2).getContent();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请输入姓名");
                return;
            }
            basicInfo.name = content;
            content = infoAdapter.getItem(3).getContent();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请选择出生年月");
                return;
            }
            basicInfo.birthday = content;
            // Parses the year and month from the birthday, so "1995-03" passes 1995 and 3 to
            // calculateAge. The string it returns is then parsed as an integer.
            int age = Integer.parseInt(ResumeData.calculateAge(Integer.parseInt(StringsKt.split(content, new String[]{"-"}, false, 0).get(0)), Integer.parseInt(StringsKt.split(content, new String[]{"-"}, false, 0).get(1))));
            basicInfo.age = age;
            content = infoAdapter.getItem(4).getContent();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请输入手机号");
                return;
            } else if (!RegexUtils.isMobileExact(content)) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }

            basicInfo.mobile = content;

            // Optional rows from here on store an empty string when left blank, so no field of the
            // saved model is left null.
            content = infoAdapter.getItem(5).getContent();
            if (!TextUtils.isEmpty(content)) {
                // The email is optional, but when present it must pass the email regex or the
                // whole save is aborted.
                if (!RegexUtils.isEmail(content)) {
                    ToastUtils.showShort("请输入正确的邮箱地址");
                    return;
                }
                basicInfo.email = content;
            } else {
                basicInfo.email = "";
            }

            content = infoAdapter.getItem(6).getContent();
            if (!TextUtils.isEmpty(content)) {
                basicInfo.work_experience = content;
            } else {
                basicInfo.work_experience = "";
            }

            content = infoAdapter.getItem(7).getContent();
            if (!TextUtils.isEmpty(content)) {
                basicInfo.education = content;
            } else {
                basicInfo.education = "";
            }

            content = infoAdapter.getItem(8).getContent();
            if (!TextUtils.isEmpty(content)) {
                // Appends the unit to the stored value, so a row edited to "175" is saved as
                // "175cm".
                basicInfo.height = content + "cm";
            } else {
                basicInfo.height = "";
            }

            content = infoAdapter.getItem(9).getContent();
            if (!TextUtils.isEmpty(content)) {
                basicInfo.weight = content + "kg";
            } else {
                basicInfo.weight = "";
            }

            content = infoAdapter.getItem(10).getContent();
            if (!TextUtils.isEmpty(content)) {
                basicInfo.marital_status = content;
            } else {
                basicInfo.marital_status = "";
            }

            content = infoAdapter.getItem(11).getContent();
            if (!TextUtils.isEmpty(content)) {
                basicInfo.national = content;
            } else {
                basicInfo.national = "";
            }

            content = infoAdapter.getItem(12).getContent();
            if (!TextUtils.isEmpty(content)) {
                basicInfo.political_landscape = content;
            } else {
                basicInfo.political_landscape = "";
            }

            content = infoAdapter.getItem(13).getContent();
            if (!TextUtils.isEmpty(content)) {
                basicInfo.native_place = content;
            } else {
                basicInfo.native_place = "";
            }

            content = infoAdapter.getItem(14).getContent();
            if (!TextUtils.isEmpty(content)) {
                basicInfo.city = content;
            } else {
                basicInfo.city = "";
            }

            content = infoAdapter.getItem(15).getContent();
            if (!TextUtils.isEmpty(content)) {
                basicInfo.personal_profile = content;
            } else {
                basicInfo.personal_profile = "";
            }

            // Lets LitePal insert a new record or update an existing one.
            boolean success = basicInfo.saveOrUpdate();
            if (success) {
                ToastUtils.showShort("保存成功");
                // Other screens can react to this posted message. It is sent before finish, so
                // they learn of the save while this screen closes.
                Message message = new Message();
                message.what = 1;
                org.greenrobot.eventbus.EventBus.getDefault().post(message);
                finish();
            } else {
                ToastUtils.showShort("保存失败");
            }
        } catch (Exception e) {
            // Any exception, such as a birthday that fails to parse, is only printed. Nothing is
            // saved and no toast is shown.
            e.printStackTrace();
        }
    }

    /**
     * Loads the first stored record, or an empty model when none exists yet, and lets ResumeData
     * turn it into the row list.
     */
    private ArrayList<InfoItemModel> loadBasicInfoItems() {
        BasicInfoModel basicInfo = LitePal.findFirst(BasicInfoModel.class);
        if (basicInfo == null) {
            basicInfo = new BasicInfoModel();
        }
        ArrayList<InfoItemModel> dataList = ResumeData.buildBasicInfoItems(basicInfo);

        return dataList;
    }

    /**
     * The list must exist before the result callback and other listeners run, because they read
     * infoAdapter.
     */
    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).setTitle("基本信息");
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onBackPressed();
            }
        });

        setupList(loadBasicInfoItems());
        // Registration happens during setup, as the Activity Result API requires, so the photo row
        // can launch the picker later.
        pickMediaLauncher = registerForActivityResult(new PickerMediaContract(), new androidx.activity.result.ActivityResultCallback<PickerMediaResult>() {
            @Override
            public final void onActivityResult(PickerMediaResult result) {
                // When a picker result is returned, the path of the first chosen item becomes row
                // 0's content. That row is redrawn and marked as edited.
                if (result.isPicker()) {
                    infoAdapter.getItem(0).setContent(((MediaModel) result.getResultData().get(0)).getPath());
                    infoAdapter.notifyItemChanged(0);

                    hasUnsavedChanges = true;
                }
            }
        });

        // Hide the input panel once the keyboard is closed
        QMUIKeyboardHelper.setVisibilityEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public final boolean onVisibilityChanged(boolean isPopup, int keyboardHeight) {
                // Closing the keyboard by any means also hides the input panel. Text that was not
                // confirmed is not written back.
                if (!isPopup) {
                    ConstraintLayout clInfoInput = (ConstraintLayout) findCachedView(ViewIds.cl_info_input);
                    clInfoInput.setVisibility(View.GONE);
                }
                // Returning false leaves the event unconsumed.
                return false;
            }
        });

        // Tapping the panel outside its controls hides the keyboard, and the listener above then
        // hides the panel.
        findCachedView(ViewIds.cl_info_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                QMUIKeyboardHelper.hideKeyboard(findCachedView(ViewIds.et_content));
            }
        });

        // Saving runs only from this button. Leaving through back goes through handleBackPressed.
        findCachedView(ViewIds.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                saveBasicInfo();
            }
        });

        // Passes the container view to showBanner.
        showBanner((FrameLayout) findCachedView(ViewIds.fl_container));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basic_info;
    }

    // Asks for confirmation before leaving with unsaved edits
    @Override
    protected void handleBackPressed() {
        // Exits without a prompt when nothing was edited. Otherwise the choice is left to the
        // dialog below.
        if (hasUnsavedChanges) {
            // The cancel action only dismisses the dialog, so the screen stays open with its
            // edits.
            new QMUIDialog.MessageDialogBuilder(activity).setTitle("编辑的资料未保存，是否退出？").addAction("取消", ExitCancelListener.INSTANCE).addAction("确认", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                @Override
                public final void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    // Calls the parent directly. Calling handleBackPressed again would reopen this
                    // dialog.
                    BasicInfoActivity.super.handleBackPressed();
                }
            }).show();
        } else {
            super.handleBackPressed();
        }
    }

    /**
     * Maps view ids to views found earlier. It is created lazily on first lookup.
     */
    private HashMap viewCache;

    /**
     * Looks up a view once and then serves it from the cache. This is used for every view access
     * in this class.
     */
    public View findCachedView(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(resId);
        // A null from findViewById is stored, but it is read back as a miss, so a missing view is
        // looked up again on each call.
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }
}
