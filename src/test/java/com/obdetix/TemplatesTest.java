package com.obdetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.activity.LauncherActivity;
import com.obdetix.activity.PreviewTemplateActivity;
import com.obdetix.activity.ResumeTemplateActivity;
import com.obdetix.entity.BasicInfoModel;
import com.obdetix.entity.EducationBackgroundModel;
import com.obdetix.entity.HonoraryCertificateModel;
import com.obdetix.entity.JobIntentionModel;
import com.obdetix.entity.ProfessionalSkillModel;
import com.obdetix.entity.ProjectExperienceModel;
import com.obdetix.entity.SelfAssessmentModel;
import com.obdetix.entity.WorkExperienceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    private static void saveResume() {
        BasicInfoModel basic = new BasicInfoModel();
        basic.avatar = "";
        basic.sex = "女";
        basic.name = "林晓";
        basic.birthday = "1998-05";
        basic.age = 28;
        basic.mobile = "13812345678";
        basic.email = "lin@example.com";
        basic.work_experience = "2020-07";
        basic.education = "本科";
        basic.city = "广东省-深圳市";
        basic.native_place = "湖南省-长沙市";
        basic.save();
        JobIntentionModel job = new JobIntentionModel();
        job.work_type = "全职";
        job.expected_position = "产品经理";
        job.intention_city = "广东省-深圳市";
        job.expected_salary = "15k-20k";
        job.arrival_time = "随时到岗";
        job.save();
        EducationBackgroundModel education = new EducationBackgroundModel();
        education.name = "中山大学";
        education.education = "本科";
        education.professional = "软件工程";
        education.start_time = "2016-09";
        education.end_time = "2020-06";
        education.experience = "";
        education.save();
        WorkExperienceModel work = new WorkExperienceModel();
        work.type = "全职";
        work.name = "某科技公司";
        work.position = "产品助理";
        work.start_time = "2020-07";
        work.end_time = "2023-06";
        work.content = "需求分析";
        work.save();
        ProjectExperienceModel project = new ProjectExperienceModel();
        project.name = "简历应用";
        project.position = "产品";
        project.start_time = "2021-01";
        project.end_time = "2021-06";
        project.content = "设计模板";
        project.save();
        ProfessionalSkillModel skill = new ProfessionalSkillModel();
        skill.content = "Axure";
        skill.save();
        new HonoraryCertificateModel("优秀员工\n奖学金").save();
        SelfAssessmentModel self = new SelfAssessmentModel();
        self.content = "踏实";
        self.save();
    }

    /** Waits for the preview's database read, which runs off the main thread. */
    private static PreviewTemplateActivity preview(int position) {
        Intent intent = new Intent().putExtra("TEMPLATE_POSITION", position);
        PreviewTemplateActivity activity = Robolectric.buildActivity(PreviewTemplateActivity.class, intent).setup().get();
        Ui.await(() -> !activity.getSupportFragmentManager().getFragments().isEmpty()
                && activity.getSupportFragmentManager().getFragments().get(0).getView() != null);
        return activity;
    }

    @Test
    public void choosingATemplateShowsItOnHome() {
        LauncherActivity main = Ui.main();
        ResumeTemplateActivity templates = Ui.open(main, Ui.homeView(main, R.id.iv_template));
        Ui.tapRow(templates, R.id.recycler_view, 3);
        assertEquals(View.VISIBLE, templates.findViewById(R.id.sv_layout).getVisibility());
        assertEquals(R.mipmap.da04, shadowOf(((ImageView) templates.findViewById(R.id.iv_preview)).getDrawable()).getCreatedFromResId());
        templates.onBackPressed();
        assertEquals(View.GONE, templates.findViewById(R.id.sv_layout).getVisibility());
        assertFalse(templates.isFinishing());
        Ui.tapRow(templates, R.id.recycler_view, 3);
        templates.findViewById(R.id.tv_confirm).performClick();
        Ui.idle();
        assertTrue(templates.isFinishing());
        ImageView chosen = (ImageView) Ui.homeView(main, R.id.iv_template);
        assertEquals(R.mipmap.da04, shadowOf(chosen.getDrawable()).getCreatedFromResId());

        saveResume();
        main = Ui.main();
        ResumeTemplateActivity again = Ui.open(main, Ui.homeView(main, R.id.iv_template));
        Ui.tapRow(again, R.id.recycler_view, 3);
        again.findViewById(R.id.tv_confirm).performClick();
        Ui.idle();
        PreviewTemplateActivity preview = Ui.open(main, Ui.homeView(main, R.id.qb_text));
        assertEquals(3, preview.getIntent().getIntExtra("TEMPLATE_POSITION", -1));
    }

    @Test
    public void previewNeedsBasicInfoThenATemplate() {
        LauncherActivity main = Ui.main();
        Ui.homeView(main, R.id.qb_text).performClick();
        Ui.idle();
        assertEquals("请填写基础资料", Ui.toast());
        saveResume();
        main = Ui.main();
        Ui.homeView(main, R.id.qb_text).performClick();
        Ui.idle();
        assertEquals("请选择模板", Ui.toast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void everyTemplateShowsTheSavedResume() {
        saveResume();
        for (int position = 0; position < 10; position++) {
            PreviewTemplateActivity preview = preview(position);
            View page = preview.getSupportFragmentManager().getFragments().get(0).requireView();
            String name = ((TextView) page.findViewById(R.id.tv_name)).getText().toString();
            assertTrue("template " + position + " shows " + name, name.contains("林晓"));
            RecyclerView sections = page.findViewById(R.id.recycler_view);
            assertEquals("教育背景", Ui.text(Ui.row(sections, 0), R.id.tv_title));
            assertTrue(Ui.text(Ui.row(sections, 0), R.id.tv_context).contains("中山大学"));
        }
        View fourth = preview(3).getSupportFragmentManager().getFragments().get(0).requireView();
        String education = Ui.text(Ui.row(fourth.findViewById(R.id.recycler_view), 0), R.id.tv_context);
        assertTrue(education, education.endsWith("荣誉证书：\n　　　　1、优秀员工\n　　　　2、奖学金"));
    }

    @Test
    public void savingOpensTheAllFilesAccessPageThenStoresTheImage() {
        FakeMediaStore media = FakeMediaStore.install();
        ShadowEnvironment.addExternalDir(RuntimeEnvironment.getApplication().getCacheDir().getPath() + "/external");
        setAllFilesAccess(AppOpsManager.MODE_IGNORED);
        saveResume();
        PreviewTemplateActivity preview = preview(5);
        preview.findViewById(R.id.top_bar_right_text).performClick();
        Ui.idle();
        ShadowActivity.IntentForResult page = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, page.intent.getAction());
        assertEquals("package:com.obdetix", page.intent.getDataString());
        assertEquals(1025, page.requestCode);
        assertTrue(media.stored.isEmpty());
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(preview).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        Ui.await(preview::isFinishing);
        assertEquals("保存到相册成功", Ui.toast());
        assertEquals(1, media.stored.size());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(media.stored.get(0).getPath(), size);
        assertTrue(size.outWidth > 0 && size.outHeight > 0);
    }

    private static void setAllFilesAccess(int mode) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), context.getPackageName(), mode);
    }
}
