/*
 * Robolectric tests that run each resume editor: open it, usually from the home page of a
 * LauncherActivity, fill its rows, save, then check the LitePal rows and the home text. Other
 * tests cover the order of basic-info checks, the age rule, the salary and date-order rules, and
 * refusing empty text. They also cover joining certificates, delete confirmations and the prompt
 * on leaving with edits. Some tests write row content straight into an editor's list through rows
 * and fill, skipping the input dialogs. The asserts on empty tables and row counts assume each
 * test starts with no saved records.
 */
package com.obdetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdetix.activity.BasicInfoActivity;
import com.obdetix.activity.EducationBackgroundActivity;
import com.obdetix.activity.HonoraryCertificateActivity;
import com.obdetix.activity.JobIntentionActivity;
import com.obdetix.activity.LauncherActivity;
import com.obdetix.activity.PickerMediaActivity;
import com.obdetix.activity.ProfessionalSkillActivity;
import com.obdetix.activity.ProjectExperienceActivity;
import com.obdetix.activity.SelfAssessmentActivity;
import com.obdetix.activity.WorkExperienceActivity;
import com.obdetix.entity.BasicInfoModel;
import com.obdetix.entity.EducationBackgroundModel;
import com.obdetix.entity.HonoraryCertificateModel;
import com.obdetix.entity.InfoItemModel;
import com.obdetix.entity.JobIntentionModel;
import com.obdetix.entity.ProfessionalSkillModel;
import com.obdetix.entity.ProjectExperienceModel;
import com.obdetix.entity.SelfAssessmentModel;
import com.obdetix.entity.WorkExperienceModel;
import com.obdetix.util.ResumeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorsTest {

    /**
     * The position must already have a bound view holder; otherwise
     * findViewHolderForAdapterPosition returns null and reading itemView throws.
     */
    private static View row(Activity activity, int list, int position) {
        RecyclerView rows = activity.findViewById(list);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The id must name a TextView, or the cast fails.
     */
    private static String homeText(LauncherActivity main, int id) {
        return ((TextView) Ui.homeView(main, id)).getText().toString();
    }

    /**
     * Reads the view with that id inside row 0 of the given home list.
     */
    private static String homeRowText(LauncherActivity main, int list, int id) {
        return ((TextView) Ui.homeRow(main, list, 0).findViewById(id)).getText().toString();
    }

    /**
     * Editors differ in their save id: tv_save, tvSave, saveButton, or tv_confirm for self
     * assessment.
     */
    private static void save(Activity editor, int id) {
        editor.findViewById(id).performClick();
        Ui.idle();
    }

    @Test
    public void basicInfoWithPhotoFromTheAlbum() {
        // A single image path, so the picker has exactly one row, at position 0, and avatar must
        // equal this path later.
        FakeMediaStore media = FakeMediaStore.install();
        media.images.add("/sdcard/DCIM/me.jpg");
        // With the permission already held, PickerMediaActivity builds its grid without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        LauncherActivity main = Ui.main();
        BasicInfoActivity editor = Ui.open(main, Ui.homeView(main, R.id.tv_add_basic_info));

        Ui.tapRow(editor, R.id.recycler_view, 0);
        // Row 0 is the photo row and starts the picker for a result; the test builds that picker
        // from the same intent.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        PickerMediaActivity picker = Robolectric.buildActivity(PickerMediaActivity.class, request.intent).setup().get();
        Ui.tapRow(picker, R.id.recycler_view, 0);
        // top_bar_right_text is the 确定 button that the picker adds to its top bar.
        picker.findViewById(R.id.top_bar_right_text).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed back to the editor by hand, because
        // Robolectric doesn't route results between activities.
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Ui.idle();

        // tv_man inside row 1 picks 男.
        row(editor, R.id.recycler_view, 1).findViewById(R.id.tv_man).performClick();
        Ui.tapRow(editor, R.id.recycler_view, 2);
        Ui.type(editor, R.id.et_content, R.id.tv_confirm, "张三");
        Ui.tapRow(editor, R.id.recycler_view, 3);
        Ui.pick(1995, 3);
        Ui.tapRow(editor, R.id.recycler_view, 4);
        Ui.type(editor, R.id.et_content, R.id.tv_confirm, "13812345678");
        Ui.tapRow(editor, R.id.recycler_view, 8);
        // Height is entered as 175 and saved as 175cm, so the editor adds the unit.
        Ui.type(editor, R.id.et_content, R.id.tv_confirm, "175");
        Ui.tapRow(editor, R.id.recycler_view, 14);
        Ui.pick(18, 2);
        save(editor, R.id.tv_save);

        assertEquals("保存成功", Ui.toast());
        assertTrue(editor.isFinishing());
        BasicInfoModel saved = LitePal.findFirst(BasicInfoModel.class);
        assertEquals("/sdcard/DCIM/me.jpg", saved.avatar);
        assertEquals("男", saved.sex);
        assertEquals("1995-03", saved.birthday);
        assertEquals("175cm", saved.height);
        assertEquals("广东省-深圳市", saved.city);
        // Email was never set and is saved as an empty string, not null.
        assertEquals("", saved.email);
        // age isn't entered; it is derived from the birth year and month.
        assertEquals(Integer.parseInt(ResumeData.calculateAge(1995, 3)), saved.age);
        assertEquals("张三", homeText(main, R.id.tv_name));
        // Labels are padded with full-width spaces, and the city line shows only the part after
        // the hyphen: 广东省-深圳市 becomes 深圳市.
        assertEquals("性　　别：男", homeText(main, R.id.tv_sex));
        assertEquals("所在城市：深圳市", homeText(main, R.id.tv_city));

        // opened again, the editor shows the record and saving keeps the one row
        BasicInfoActivity again = Ui.open(main, Ui.homeView(main, R.id.cl_basic_info));
        // Row 2 holds the name; this editor was opened from cl_basic_info, which exists once a
        // record does.
        Ui.tapRow(again, R.id.recycler_view, 2);
        Ui.type(again, R.id.et_content, R.id.tv_confirm, "李四");
        save(again, R.id.tv_save);
        // Saving again rewrites the existing row instead of adding a new one.
        assertEquals(1, LitePal.findAll(BasicInfoModel.class).size());
        assertEquals("李四", homeText(main, R.id.tv_name));
    }

    @Test
    public void basicInfoChecksPhotoSexNameBirthMobileAndEmailInThatOrder() {
        BasicInfoActivity editor = Robolectric.buildActivity(BasicInfoActivity.class).setup().get();
        // Each save shows the first failing check, and after each one the test fills that field
        // and moves on. Trace: saving with nothing gives 请上传照片, then the photo is set and the next
        // save gives 请选择性别. This continues until 请输入手机号, when values is used up.
        String[] expected = {"请上传照片", "请选择性别", "请输入姓名", "请选择出生年月", "请输入手机号"};
        List<InfoItemModel> data = rows(editor);
        String[] values = {"/sdcard/a.jpg", "女", "王五", "1990-01"};
        for (int i = 0; i < expected.length; i++) {
            save(editor, R.id.tv_save);
            assertEquals(expected[i], Ui.toast());
            if (i < values.length) {
                data.get(i).setContent(values[i]);
            }
        }
        // Five digits aren't accepted as a mobile number.
        data.get(4).setContent("12345");
        save(editor, R.id.tv_save);
        assertEquals("请输入正确的手机号", Ui.toast());
        data.get(4).setContent("13912345678");
        // A filled but malformed email is refused, while an empty one passes in the test above.
        data.get(5).setContent("not-an-email");
        save(editor, R.id.tv_save);
        assertEquals("请输入正确的邮箱地址", Ui.toast());
        // No failed save writes a row or closes the editor.
        assertNull(LitePal.findFirst(BasicInfoModel.class));
        assertFalse(editor.isFinishing());
        data.get(5).setContent("wang@example.com");
        save(editor, R.id.tv_save);
        assertEquals("wang@example.com", LitePal.findFirst(BasicInfoModel.class).email);
    }

    @Test
    public void ageCountsTheBirthdayOnlyOnceItsMonthHasPassed() {
        Calendar today = Calendar.getInstance();
        // Someone born 30 years ago this month counts as 29. For example, with today in month 6:
        // birth month 6 gives 29, month 5 gives 30 and month 7 gives 29.
        int year = today.get(Calendar.YEAR) - 30;
        int month = today.get(Calendar.MONTH) + 1;
        assertEquals("29", ResumeData.calculateAge(year, month));
        // The guards keep month - 1 and month + 1 within 1 to 12.
        if (month > 1) {
            assertEquals("30", ResumeData.calculateAge(year, month - 1));
        }
        if (month < 12) {
            assertEquals("29", ResumeData.calculateAge(year, month + 1));
        }
    }

    @Test
    public void jobIntentionSavesUpdatesAndDeletes() {
        LauncherActivity main = Ui.main();
        JobIntentionActivity editor = Ui.open(main, Ui.homeView(main, R.id.tv_add_job_intention));
        // A new record has nothing to delete, so tvDelete is hidden.
        assertEquals(View.GONE, editor.findViewById(R.id.tvDelete).getVisibility());
        // tv_type_2 in row 0 picks 兼职.
        row(editor, R.id.recyclerView, 0).findViewById(R.id.tv_type_2).performClick();
        Ui.tapRow(editor, R.id.recyclerView, 1);
        Ui.type(editor, R.id.etContent, R.id.tvConfirm, "Android 开发");
        Ui.tapRow(editor, R.id.recyclerView, 2);
        Ui.pick(0, 0);
        Ui.tapRow(editor, R.id.recyclerView, 3);
        // Lower position 2 and upper position 5 give 5k-8k.
        Ui.pick(2, 5);
        Ui.tapRow(editor, R.id.recyclerView, 4);
        Ui.pick(1);
        save(editor, R.id.tvSave);

        JobIntentionModel saved = LitePal.findFirst(JobIntentionModel.class);
        assertEquals("兼职", saved.work_type);
        assertEquals("北京市-北京市", saved.intention_city);
        assertEquals("5k-8k", saved.expected_salary);
        assertEquals("一周内到岗", saved.arrival_time);
        assertEquals("Android 开发", homeRowText(main, R.id.rv_job_intention, R.id.tv_position));
        // The home row joins work type, city and arrival time with three full-width spaces.
        assertEquals("兼职　　　北京市　　　一周内到岗", homeRowText(main, R.id.rv_job_intention, R.id.tv_type));

        // Opening from the home row edits that record: the count stays 1 and the position changes.
        JobIntentionActivity edit = Ui.open(main, Ui.homeRow(main, R.id.rv_job_intention, 0));
        Ui.tapRow(edit, R.id.recyclerView, 1);
        Ui.type(edit, R.id.etContent, R.id.tvConfirm, "测试");
        save(edit, R.id.tvSave);
        assertEquals(1, LitePal.findAll(JobIntentionModel.class).size());
        assertEquals("测试", LitePal.findFirst(JobIntentionModel.class).expected_position);

        JobIntentionActivity delete = Ui.open(main, Ui.homeRow(main, R.id.rv_job_intention, 0));
        assertEquals(View.VISIBLE, delete.findViewById(R.id.tvDelete).getVisibility());
        // Deleting asks first; after 确认 the row is gone, 删除成功 shows and the now-empty home list is
        // hidden.
        delete.findViewById(R.id.tvDelete).performClick();
        Ui.tapText(Ui.dialog(), "确认");
        assertEquals("删除成功", Ui.toast());
        assertTrue(LitePal.findAll(JobIntentionModel.class).isEmpty());
        assertEquals(View.GONE, Ui.homeView(main, R.id.rv_job_intention).getVisibility());
    }

    @Test
    public void jobIntentionRefusesAnUpperSalaryBelowTheLower() {
        JobIntentionActivity editor = Robolectric.buildActivity(JobIntentionActivity.class).setup().get();
        Ui.tapRow(editor, R.id.recyclerView, 3);
        // Positions 5 and 2 put the upper end below the lower one, so the editor refuses with a
        // message and leaves the row empty.
        Ui.pick(5, 2);
        assertEquals("期望薪资选择错误", Ui.toast());
        assertEquals("", Ui.text(Ui.row(editor.findViewById(R.id.recyclerView), 3), R.id.tv_context));
        Ui.tapRow(editor, R.id.recyclerView, 3);
        // Equal ends pass: position 4 twice gives 7k-7k.
        Ui.pick(4, 4);
        assertEquals("7k-7k", Ui.text(Ui.row(editor.findViewById(R.id.recyclerView), 3), R.id.tv_context));
    }

    @Test
    public void educationSavesUpdatesAndDeletes() {
        LauncherActivity main = Ui.main();
        EducationBackgroundActivity editor = Ui.open(main, Ui.homeView(main, R.id.tv_add_education_background));
        Ui.tapRow(editor, R.id.recycler_view, 0);
        Ui.type(editor, R.id.et_content, R.id.tv_confirm, "北京大学");
        Ui.tapRow(editor, R.id.recycler_view, 1);
        // Position 5 of the education choices saves as 本科.
        Ui.pick(5);
        Ui.tapRow(editor, R.id.recycler_view, 2);
        Ui.type(editor, R.id.et_content, R.id.tv_confirm, "计算机");
        Ui.tapRow(editor, R.id.recycler_view, 3);
        Ui.pick(2015, 9);
        Ui.tapRow(editor, R.id.recycler_view, 4);
        Ui.pick(2019, 6);
        save(editor, R.id.tv_save);

        EducationBackgroundModel saved = LitePal.findFirst(EducationBackgroundModel.class);
        assertEquals("本科", saved.education);
        assertEquals("2015-09", saved.start_time);
        assertEquals("2019-06", saved.end_time);
        // School experience is optional and is saved as an empty string.
        assertEquals("", saved.experience);
        // The home row shows start and end joined by 至, and it hides the experience line while
        // that line is empty.
        assertEquals("2015-09至2019-06", homeRowText(main, R.id.rv_education_background, R.id.tv_time));
        assertEquals(View.GONE, Ui.homeRow(main, R.id.rv_education_background, 0).findViewById(R.id.tv_experience).getVisibility());

        EducationBackgroundActivity edit = Ui.open(main, Ui.homeRow(main, R.id.rv_education_background, 0));
        Ui.tapRow(edit, R.id.recycler_view, 5);
        Ui.type(edit, R.id.et_content, R.id.tv_confirm, "学生会");
        save(edit, R.id.tv_save);
        assertEquals(1, LitePal.findAll(EducationBackgroundModel.class).size());
        // Once filled, the experience shows after the 在校经历： label and a line break.
        assertEquals("在校经历：\n学生会", homeRowText(main, R.id.rv_education_background, R.id.tv_experience));

        EducationBackgroundActivity delete = Ui.open(main, Ui.homeRow(main, R.id.rv_education_background, 0));
        delete.findViewById(R.id.tv_delete).performClick();
        Ui.tapText(Ui.dialog(), "确认");
        assertTrue(LitePal.findAll(EducationBackgroundModel.class).isEmpty());
    }

    @Test
    public void workExperienceSavesUpdatesAndDeletes() {
        LauncherActivity main = Ui.main();
        WorkExperienceActivity editor = Ui.open(main, Ui.homeView(main, R.id.tv_add_work_experience));
        // tv_type_1 in row 0 picks 全职.
        row(editor, R.id.recycler_view, 0).findViewById(R.id.tv_type_1).performClick();
        Ui.tapRow(editor, R.id.recycler_view, 1);
        Ui.type(editor, R.id.et_content, R.id.tv_confirm, "某科技公司");
        Ui.tapRow(editor, R.id.recycler_view, 2);
        Ui.type(editor, R.id.et_content, R.id.tv_confirm, "工程师");
        Ui.tapRow(editor, R.id.recycler_view, 3);
        Ui.pick(2019, 7);
        Ui.tapRow(editor, R.id.recycler_view, 4);
        Ui.pick(2021, 12);
        Ui.tapRow(editor, R.id.recycler_view, 5);
        Ui.type(editor, R.id.et_content, R.id.tv_confirm, "开发应用");
        save(editor, R.id.tv_save);

        WorkExperienceModel saved = LitePal.findFirst(WorkExperienceModel.class);
        assertEquals("全职", saved.type);
        assertEquals("2021-12", saved.end_time);
        // Type and position share one home line, joined by three full-width spaces.
        assertEquals("全职　　　工程师", homeRowText(main, R.id.rv_work_experience, R.id.tv_type));

        WorkExperienceActivity edit = Ui.open(main, Ui.homeRow(main, R.id.rv_work_experience, 0));
        // Only the type changes here (tv_type_3, saved as 实习); the other saved values carry over,
        // so the save succeeds without refilling them.
        row(edit, R.id.recycler_view, 0).findViewById(R.id.tv_type_3).performClick();
        save(edit, R.id.tv_save);
        assertEquals("实习", LitePal.findFirst(WorkExperienceModel.class).type);

        WorkExperienceActivity delete = Ui.open(main, Ui.homeRow(main, R.id.rv_work_experience, 0));
        delete.findViewById(R.id.tv_delete).performClick();
        Ui.tapText(Ui.dialog(), "确认");
        assertTrue(LitePal.findAll(WorkExperienceModel.class).isEmpty());
        // Deleting the only job hides the home list.
        assertEquals(View.GONE, Ui.homeView(main, R.id.rv_work_experience).getVisibility());
    }

    @Test
    public void projectExperienceSavesUpdatesAndDeletes() {
        LauncherActivity main = Ui.main();
        ProjectExperienceActivity editor = Ui.open(main, Ui.homeView(main, R.id.tv_add_project_experience));
        Ui.tapRow(editor, R.id.recycler_view, 0);
        Ui.type(editor, R.id.et_content, R.id.tv_cancel, "简历应用");
        Ui.tapRow(editor, R.id.recycler_view, 1);
        Ui.type(editor, R.id.et_content, R.id.tv_cancel, "负责人");
        Ui.tapRow(editor, R.id.recycler_view, 2);
        // Start and end fall in the same month, 2020-01, which the editor accepts.
        Ui.pick(2020, 1);
        Ui.tapRow(editor, R.id.recycler_view, 3);
        Ui.pick(2020, 1);
        Ui.tapRow(editor, R.id.recycler_view, 4);
        Ui.type(editor, R.id.et_content, R.id.tv_cancel, "做了一个应用");
        save(editor, R.id.tv_save);

        ProjectExperienceModel saved = LitePal.findFirst(ProjectExperienceModel.class);
        assertEquals("2020-01", saved.start_time);
        assertEquals("2020-01", saved.end_time);
        // The description shows after the 项目介绍： label and a line break.
        assertEquals("项目介绍：\n做了一个应用", homeRowText(main, R.id.rv_project_experience, R.id.tv_context));

        ProjectExperienceActivity edit = Ui.open(main, Ui.homeRow(main, R.id.rv_project_experience, 0));
        Ui.tapRow(edit, R.id.recycler_view, 1);
        Ui.type(edit, R.id.et_content, R.id.tv_cancel, "成员");
        save(edit, R.id.tv_save);
        // The edited position shows in the row's tv_type.
        assertEquals("成员", homeRowText(main, R.id.rv_project_experience, R.id.tv_type));

        ProjectExperienceActivity delete = Ui.open(main, Ui.homeRow(main, R.id.rv_project_experience, 0));
        delete.findViewById(R.id.tv_delete).performClick();
        Ui.tapText(Ui.dialog(), "确认");
        assertTrue(LitePal.findAll(ProjectExperienceModel.class).isEmpty());
    }

    @Test
    public void endDatesWaitForTheStartAndMayNotPrecedeIt() {
        EducationBackgroundActivity education = Robolectric.buildActivity(EducationBackgroundActivity.class).setup().get();
        // The end row won't open before a start is chosen; the message names each editor's own
        // start field.
        Ui.tapRow(education, R.id.recycler_view, 4);
        assertEquals("请先选择入学时间", Ui.toast());
        // fill writes the rows in order: school, education level, major, start, end, experience.
        // An end of 2015-06, before a start of 2019-09, is refused on save.
        fill(education, "学校", "本科", "专业", "2019-09", "2015-06", "");
        save(education, R.id.tv_save);
        assertEquals("毕业时间不能早于入学时间", Ui.toast());

        WorkExperienceActivity work = Robolectric.buildActivity(WorkExperienceActivity.class).setup().get();
        Ui.tapRow(work, R.id.recycler_view, 4);
        assertEquals("请先选择入职时间", Ui.toast());
        // The work rows begin with the type, so start and end sit at rows 3 and 4.
        fill(work, "全职", "公司", "职位", "2020-05", "2019-12", "内容");
        save(work, R.id.tv_save);
        assertEquals("离职时间不能早于入职时间", Ui.toast());

        ProjectExperienceActivity project = Robolectric.buildActivity(ProjectExperienceActivity.class).setup().get();
        Ui.tapRow(project, R.id.recycler_view, 3);
        assertEquals("请先选择开始时间", Ui.toast());
        // The same rule applies to the month: 2021-02 before 2021-03 is refused.
        fill(project, "项目", "角色", "2021-03", "2021-02", "介绍");
        save(project, R.id.tv_save);
        assertEquals("结束时间不能早于开始时间", Ui.toast());
        // None of the refused saves wrote a row.
        assertTrue(LitePal.findAll(EducationBackgroundModel.class).isEmpty());
        assertTrue(LitePal.findAll(WorkExperienceModel.class).isEmpty());
        assertTrue(LitePal.findAll(ProjectExperienceModel.class).isEmpty());
    }

    /** The editor's rows, as its save reads them. */
    @SuppressWarnings("unchecked")
    private static List<InfoItemModel> rows(Activity editor) {
        // The cast assumes the list's adapter is a BaseQuickAdapter of InfoItemModel. getData
        // hands back its backing list, so setContent on it changes what save reads without
        // redrawing any row.
        RecyclerView list = editor.findViewById(R.id.recycler_view);
        return ((BaseQuickAdapter<InfoItemModel, ?>) list.getAdapter()).getData();
    }

    /**
     * values go to rows 0, 1, 2 and onward; rows past the last value keep their content.
     */
    private static void fill(Activity editor, String... values) {
        for (int i = 0; i < values.length; i++) {
            rows(editor).get(i).setContent(values[i]);
        }
    }

    @Test
    public void professionalSkillAndSelfAssessmentRefuseEmptyText() {
        LauncherActivity main = Ui.main();
        ProfessionalSkillActivity skill = Ui.open(main, Ui.homeView(main, R.id.tv_add_professional_skill));
        // Empty text is refused, and the editor stays open.
        save(skill, R.id.saveButton);
        assertEquals("请描述专业特长", Ui.toast());
        assertFalse(skill.isFinishing());
        ((EditText) skill.findViewById(R.id.etInput)).setText("Java、Kotlin");
        save(skill, R.id.saveButton);
        assertEquals("Java、Kotlin", LitePal.findFirst(ProfessionalSkillModel.class).content);
        assertEquals("Java、Kotlin", homeText(main, R.id.tv_professional_skill));
        ProfessionalSkillActivity again = Ui.open(main, Ui.homeView(main, R.id.tv_add_professional_skill));
        // Reopened, the editor shows the stored text; saving again keeps a single row.
        assertEquals("Java、Kotlin", Ui.text(again, R.id.etInput));
        ((EditText) again.findViewById(R.id.etInput)).setText("Java");
        save(again, R.id.saveButton);
        assertEquals(1, LitePal.findAll(ProfessionalSkillModel.class).size());

        SelfAssessmentActivity self = Ui.open(main, Ui.homeView(main, R.id.tv_add_self_assessment));
        // Self assessment saves through tv_confirm and reads its text from et_input.
        save(self, R.id.tv_confirm);
        assertEquals("请输入自我评价", Ui.toast());
        ((EditText) self.findViewById(R.id.et_input)).setText("认真负责");
        save(self, R.id.tv_confirm);
        assertEquals("认真负责", LitePal.findFirst(SelfAssessmentModel.class).content);
        assertEquals("认真负责", homeText(main, R.id.tv_self_assessment));
    }

    @Test
    public void certificatesAreJoinedOnSaveAndSplitIntoRows() {
        LauncherActivity main = Ui.main();
        HonoraryCertificateActivity editor = Ui.open(main, Ui.homeView(main, R.id.tv_add_honorary_certificate));
        // With no certificate filled, saving is refused.
        save(editor, R.id.tv_save);
        assertEquals("请至少填写一项", Ui.toast());
        Ui.tapRow(editor, R.id.recycler_view, 0);
        Ui.type(editor, R.id.et_content, R.id.tv_confirm, "三好学生");
        // Two clicks add rows 1 and 2. Row 1 stays empty and is dropped on save, so the stored
        // text is just the two filled names joined by a newline.
        editor.findViewById(R.id.iv_add).performClick();
        editor.findViewById(R.id.iv_add).performClick();
        Ui.tapRow(editor, R.id.recycler_view, 2);
        Ui.type(editor, R.id.et_content, R.id.tv_confirm, "奖学金");
        save(editor, R.id.tv_save);

        assertEquals("三好学生\n奖学金", LitePal.findFirst(HonoraryCertificateModel.class).name);
        // The home page numbers each line with 、, giving 1、三好学生 and 2、奖学金.
        assertEquals("1、三好学生\n2、奖学金", homeText(main, R.id.tv_honorary_certificate));

        HonoraryCertificateActivity edit = Ui.open(main, Ui.homeView(main, R.id.tv_honorary_certificate));
        RecyclerView rows = edit.findViewById(R.id.recycler_view);
        // The two stored lines become rows 0 and 1, followed by an empty third row titled 证书奖项3.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("奖学金", Ui.text(Ui.row(rows, 1), R.id.tv_context));
        assertEquals("证书奖项3", Ui.text(Ui.row(rows, 2), R.id.tv_title));
        // an empty row goes at once, a filled one asks first
        Ui.row(rows, 2).findViewById(R.id.iv_delete).performClick();
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 0 holds 三好学生; after 确认, a single row, 奖学金, remains.
        Ui.row(rows, 0).findViewById(R.id.iv_delete).performClick();
        Ui.tapText(Ui.dialog(), "确认");
        assertEquals(1, rows.getAdapter().getItemCount());
        save(edit, R.id.tv_save);
        assertEquals(1, LitePal.findAll(HonoraryCertificateModel.class).size());
        // The remaining line is renumbered from 1 on the home page.
        assertEquals("1、奖学金", homeText(main, R.id.tv_honorary_certificate));
    }

    @Test
    public void leavingWithUnsavedEditsAsksFirst() {
        SelfAssessmentActivity untouched = Robolectric.buildActivity(SelfAssessmentActivity.class).setup().get();
        // Nothing changed, so back closes the editor at once.
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());

        SelfAssessmentActivity edited = Robolectric.buildActivity(SelfAssessmentActivity.class).setup().get();
        ((EditText) edited.findViewById(R.id.et_input)).setText("草稿");
        edited.onBackPressed();
        // 取消 keeps both the draft and the screen; a later 确认 leaves without saving.
        Ui.tapText(Ui.dialog(), "取消");
        assertFalse(edited.isFinishing());
        edited.onBackPressed();
        Ui.tapText(Ui.dialog(), "确认");
        assertTrue(edited.isFinishing());
        assertNull(LitePal.findFirst(SelfAssessmentModel.class));

        BasicInfoActivity basic = Robolectric.buildActivity(BasicInfoActivity.class).setup().get();
        // Picking a sex (tv_woman in row 1) counts as an edit, so back asks first.
        row(basic, R.id.recycler_view, 1).findViewById(R.id.tv_woman).performClick();
        basic.onBackPressed();
        assertFalse(basic.isFinishing());
        Ui.tapText(Ui.dialog(), "确认");
        assertTrue(basic.isFinishing());
        assertNull(LitePal.findFirst(BasicInfoModel.class));
    }
}
