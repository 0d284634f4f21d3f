/*
 * Serves as the resume-editing home screen. It reads each resume section from the LitePal
 * database, fills the matching views, and hides any section that has no saved data. initData wires
 * click listeners that open the editor activity for each section, then loads all eight sections
 * once. After that, main-thread EventBus Message events reload a single section (what 1 to 8) or
 * record the chosen template (what 9). The loaded models and templatePosition are shared state:
 * the preview button checks basicInfoModel and templatePosition, and the two static getters expose
 * them. Views are found through a lazily built id-to-View cache, which onDestroyView empties.
 */
package com.obdetix.preview;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.R;
import com.obdetix.ViewIds;
import com.obdetix.activity.BasicInfoActivity;
import com.obdetix.activity.EducationBackgroundActivity;
import com.obdetix.activity.HonoraryCertificateActivity;
import com.obdetix.activity.JobIntentionActivity;
import com.obdetix.activity.PreviewTemplateActivity;
import com.obdetix.activity.ProfessionalSkillActivity;
import com.obdetix.activity.ProjectExperienceActivity;
import com.obdetix.activity.ResumeTemplateActivity;
import com.obdetix.activity.SelfAssessmentActivity;
import com.obdetix.activity.WorkExperienceActivity;
import com.obdetix.config.BaseFragment;
import com.obdetix.entity.BasicInfoModel;
import com.obdetix.entity.EducationBackgroundModel;
import com.obdetix.entity.HonoraryCertificateModel;
import com.obdetix.entity.JobIntentionModel;
import com.obdetix.entity.ProfessionalSkillModel;
import com.obdetix.entity.ProjectExperienceModel;
import com.obdetix.entity.SelfAssessmentModel;
import com.obdetix.entity.WorkExperienceModel;
import com.obdetix.util.ResumeData;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;
import org.litepal.LitePal;

/***
 * 首页
 */
public final class HomeFragment extends BaseFragment {
    /**
     * Set by loadBasicInfo from the first stored BasicInfoModel row. It stays null while no basic
     * info is saved, and in that case the preview button shows a toast instead of opening the
     * preview.
     */
    private BasicInfoModel basicInfoModel;

    /**
     * Replaced wholesale by each loadJobIntention call with the result of a fresh query, and used
     * as the backing list of that call's new adapter.
     */
    private List<JobIntentionModel> jobIntentions;

    private List<WorkExperienceModel> workExperiences;

    private SelfAssessmentModel selfAssessmentModel;

    private List<ProjectExperienceModel> projectExperiences;

    private List<EducationBackgroundModel> educationBackgrounds;

    private HonoraryCertificateModel honoraryCertificateModel;

    private ProfessionalSkillModel professionalSkillModel;

    /**
     * Template index taken from arg1 of the last what 9 event. The starting value -1 means no
     * template is chosen yet, and the preview button refuses to continue while it is -1.
     */
    private int templatePosition = -1;

    /**
     * Only the first stored SelfAssessmentModel row is used. When none exists, the view is hidden
     * but its old text is not changed.
     */
    private void loadSelfAssessment() {
        selfAssessmentModel = LitePal.findFirst(SelfAssessmentModel.class);
        ((TextView) findViewCacheById(ViewIds.tv_self_assessment)).setVisibility(selfAssessmentModel == null ? View.GONE : View.VISIBLE);
        if (selfAssessmentModel != null) {
            ((TextView) findViewCacheById(ViewIds.tv_self_assessment)).setText(selfAssessmentModel.content);
        }
    }

    /**
     * Reloads the work experience list from a fresh query. An empty or null result hides the
     * RecyclerView and attaches no new adapter.
     */
    private void loadWorkExperience() {
        workExperiences = LitePal.findAll(WorkExperienceModel.class);

        ((RecyclerView) findViewCacheById(ViewIds.rv_work_experience)).setVisibility(workExperiences == null || workExperiences.isEmpty() ? View.GONE : View.VISIBLE);
        if (workExperiences != null && !workExperiences.isEmpty()) {
            // Each reload builds a new adapter over the newly queried list, rather than updating
            // the data of an earlier adapter.
            BaseQuickAdapter<WorkExperienceModel, BaseViewHolder> adapter = new BaseQuickAdapter<WorkExperienceModel, BaseViewHolder>(R.layout.item_home_work_experience, workExperiences) {
                @Override
                protected void convert(BaseViewHolder holder, WorkExperienceModel item) {
                    holder.setText(R.id.tv_name, item.name);
                    // Joins the start and end values with "至". For example, "2018.09" and
                    // "2021.06" show as "2018.09至2021.06".
                    holder.setText(R.id.tv_time, item.start_time + "至" + item.end_time);
                    // The full-width spaces are visual separators between type and position,
                    // matching the other rows on this screen.
                    holder.setText(R.id.tv_type, item.type + "　　　" + item.position);
                    holder.setText(R.id.tv_context, "工作内容：\n" + item.content);
                }
            };
            // A tapped row opens WorkExperienceActivity for that row. It passes the row's database
            // id under the extra key "ID", looked up with adapter.getItem(position).
            adapter.setOnItemClickListener((quickAdapter, view, position) -> AnkoInternals.internalStartActivity(HomeFragment.this.requireActivity(), WorkExperienceActivity.class, new Pair[]{TuplesKt.to("ID", ((WorkExperienceModel) adapter.getItem(position)).id)}));
            ((RecyclerView) findViewCacheById(ViewIds.rv_work_experience)).setAdapter(adapter);
            ((RecyclerView) findViewCacheById(ViewIds.rv_work_experience)).setLayoutManager(new LinearLayoutManager(mContext));
            ((RecyclerView) findViewCacheById(ViewIds.rv_work_experience)).setHasFixedSize(true);
        }
    }

    /**
     * Works like loadWorkExperience: query all JobIntentionModel rows, hide the list when there
     * are none, and otherwise attach a new adapter.
     */
    private void loadJobIntention() {
        jobIntentions = LitePal.findAll(JobIntentionModel.class);

        ((RecyclerView) findViewCacheById(ViewIds.rv_job_intention)).setVisibility(jobIntentions == null || jobIntentions.isEmpty() ? View.GONE : View.VISIBLE);
        if (jobIntentions != null && !jobIntentions.isEmpty()) {
            BaseQuickAdapter<JobIntentionModel, BaseViewHolder> adapter = new BaseQuickAdapter<JobIntentionModel, BaseViewHolder>(R.layout.item_home_job_intention, jobIntentions) {
                @Override
                protected void convert(BaseViewHolder holder, JobIntentionModel item) {
                    // Salary is shown exactly as stored, with no formatting.
                    holder.setText(R.id.tv_position, item.expected_position);
                    holder.setText(R.id.tv_salary, item.expected_salary);
                    // intention_city is expected to hold at least two parts separated by "-", and
                    // only the second is shown. For example, "广东-深圳" shows "深圳".
                    holder.setText(R.id.tv_type, item.work_type + "　　　" + StringsKt.split(item.intention_city, new String[]{"-"}, false, 0).get(1) + "　　　" + item.arrival_time);
                }
            };
            // Opens JobIntentionActivity with the tapped row's id under "ID", so that row is
            // edited rather than a new one created.
            adapter.setOnItemClickListener((quickAdapter, view, position) -> AnkoInternals.internalStartActivity(HomeFragment.this.requireActivity(), JobIntentionActivity.class, new Pair[]{TuplesKt.to("ID", ((JobIntentionModel) adapter.getItem(position)).id)}));
            ((RecyclerView) findViewCacheById(ViewIds.rv_job_intention)).setAdapter(adapter);
            ((RecyclerView) findViewCacheById(ViewIds.rv_job_intention)).setLayoutManager(new LinearLayoutManager(mContext));
            ((RecyclerView) findViewCacheById(ViewIds.rv_job_intention)).setHasFixedSize(true);
        }
    }

    /**
     * Each "add" view opens its editor activity with no extras. The filled-in views cl_basic_info,
     * tv_honorary_certificate and tv_self_assessment open the same editors the same way. Only
     * list-row taps pass an "ID".
     */
    private void setClickListeners() {
        ((TextView) findViewCacheById(ViewIds.tv_add_basic_info)).setOnClickListener(v -> AnkoInternals.internalStartActivity(HomeFragment.this.requireActivity(), BasicInfoActivity.class, new Pair[0]));

        ((ConstraintLayout) findViewCacheById(ViewIds.cl_basic_info)).setOnClickListener(v -> AnkoInternals.internalStartActivity(HomeFragment.this.requireActivity(), BasicInfoActivity.class, new Pair[0]));

        ((TextView) findViewCacheById(ViewIds.tv_add_job_intention)).setOnClickListener(v -> AnkoInternals.internalStartActivity(HomeFragment.this.requireActivity(), JobIntentionActivity.class, new Pair[0]));

        ((TextView) findViewCacheById(ViewIds.tv_add_education_background)).setOnClickListener(v -> AnkoInternals.internalStartActivity(HomeFragment.this.requireActivity(), EducationBackgroundActivity.class, new Pair[0]));

        ((TextView) findViewCacheById(ViewIds.tv_add_work_experience)).setOnClickListener(v -> AnkoInternals.internalStartActivity(HomeFragment.this.requireActivity(), WorkExperienceActivity.class, new Pair[0]));

        ((TextView) findViewCacheById(ViewIds.tv_add_professional_skill)).setOnClickListener(v -> AnkoInternals.internalStartActivity(HomeFragment.this.requireActivity(), ProfessionalSkillActivity.class, new Pair[0]));

        ((TextView) findViewCacheById(ViewIds.tv_add_honorary_certificate)).setOnClickListener(v -> AnkoInternals.internalStartActivity(HomeFragment.this.requireActivity(), HonoraryCertificateActivity.class, new Pair[0]));

        ((TextView) findViewCacheById(ViewIds.tv_honorary_certificate)).setOnClickListener(v -> AnkoInternals.internalStartActivity(HomeFragment.this.requireActivity(), HonoraryCertificateActivity.class, new Pair[0]));

        ((TextView) findViewCacheById(ViewIds.tv_add_project_experience)).setOnClickListener(v -> AnkoInternals.internalStartActivity(HomeFragment.this.requireActivity(), ProjectExperienceActivity.class, new Pair[0]));

        ((TextView) findViewCacheById(ViewIds.tv_add_self_assessment)).setOnClickListener(v -> AnkoInternals.internalStartActivity(HomeFragment.this.requireActivity(), SelfAssessmentActivity.class, new Pair[0]));

        ((TextView) findViewCacheById(ViewIds.tv_self_assessment)).setOnClickListener(v -> AnkoInternals.internalStartActivity(HomeFragment.this.requireActivity(), SelfAssessmentActivity.class, new Pair[0]));

        ((ImageView) findViewCacheById(ViewIds.iv_template)).setOnClickListener(v -> {
            // Opens the template picker. The selection itself is applied when a what 9 event
            // arrives at doEventMessage.
            AnkoInternals.internalStartActivity(HomeFragment.this.requireActivity(), ResumeTemplateActivity.class, new Pair[0]);
        });

        ((QMUIButton) findViewCacheById(ViewIds.qb_text)).setOnClickListener(v -> {
            // Basic info is checked before the template, so a user missing both sees only the
            // basic-info toast.
            if (basicInfoModel == null) {
                ToastUtils.showShort("请填写基础资料");
                return;
            }
            if (templatePosition == -1) {
                ToastUtils.showShort("请选择模板");
                return;
            }
            // Passes the chosen index under "TEMPLATE_POSITION". The value is the raw arg1 from
            // the last what 9 event.
            AnkoInternals.internalStartActivity(HomeFragment.this.requireActivity(), PreviewTemplateActivity.class, new Pair[]{TuplesKt.to("TEMPLATE_POSITION", templatePosition)});
        });
    }

    @SuppressLint("SetTextI18n")
    private void loadBasicInfo() {
        // Only the first stored BasicInfoModel row is read. The result is kept in the field for
        // the preview check and for getBasicInfo.
        basicInfoModel = LitePal.findFirst(BasicInfoModel.class);

        ((ConstraintLayout) findViewCacheById(ViewIds.cl_basic_info)).setVisibility(basicInfoModel != null ? View.VISIBLE : View.GONE);
        if (basicInfoModel != null) {
            ((TextView) findViewCacheById(ViewIds.tv_name)).setText(basicInfoModel.name);
            ((TextView) findViewCacheById(ViewIds.tv_age)).setText(basicInfoModel.age + "岁" + "　　　" + basicInfoModel.education + "　　　" + basicInfoModel.mobile);
            ((TextView) findViewCacheById(ViewIds.tv_sex)).setText("性　　别：" + basicInfoModel.sex);

            // Glide loads basicInfoModel.avatar into the rounded avatar view, using mContext as
            // the request context.
            Glide.with(mContext).load(basicInfoModel.avatar).into((QMUIRadiusImageView) findViewCacheById(ViewIds.iv_avatar));

            ((TextView) findViewCacheById(ViewIds.tv_email)).setText("邮　　箱：" + basicInfoModel.email);

            // work_experience is expected to hold "startYear-endYear", for example "2015-2020". It
            // is split on "-" to get 2015 and 2020, which go to ResumeData.calculateAge. That
            // method's string result must parse as an integer: below 1 it shows "不足一年", otherwise
            // the number followed by "年". When the field is empty, tv_work_experience keeps its
            // previous text.
            if (!TextUtils.isEmpty(basicInfoModel.work_experience)) {
                // Parsing with Integer.parseInt requires that both parts are plain digits.
                int startYear = Integer.parseInt(StringsKt.split(basicInfoModel.work_experience, new String[]{"-"}, false, 0).get(0));
                int endYear = Integer.parseInt(StringsKt.split(basicInfoModel.work_experience, new String[]{"-"}, false, 0).get(1));
                String workExperience = ResumeData.calculateAge(startYear, endYear);
                String workExperienceText = Integer.parseInt(workExperience) < 1 ? "不足一年" : workExperience + "年";
                ((TextView) findViewCacheById(ViewIds.tv_work_experience)).setText("工作经验：" + workExperienceText);
            }
            // city is expected to hold at least two "-"-separated parts, and only the second is
            // shown. When the field is empty, the label is left unchanged.
            if (!TextUtils.isEmpty(basicInfoModel.city)) {
                ((TextView) findViewCacheById(ViewIds.tv_city)).setText("所在城市：" + StringsKt.split(basicInfoModel.city, new String[]{"-"}, false, 0).get(1));
            }
            ((TextView) findViewCacheById(ViewIds.tv_political_landscape)).setText("政治面貌：" + basicInfoModel.political_landscape);
            ((TextView) findViewCacheById(ViewIds.tv_weight)).setText("体　　重：" + basicInfoModel.weight);
            ((TextView) findViewCacheById(ViewIds.tv_height)).setText("身　　高：" + basicInfoModel.height);
            // native_place uses the same "-" split and shows its second part, for example "江苏-南京"
            // shows "南京".
            if (!TextUtils.isEmpty(basicInfoModel.native_place)) {
                ((TextView) findViewCacheById(ViewIds.tv_native_place)).setText("籍　　贯：" + StringsKt.split(basicInfoModel.native_place, new String[]{"-"}, false, 0).get(1));
            }
            ((TextView) findViewCacheById(ViewIds.tv_marital_status)).setText("婚姻状态：" + basicInfoModel.marital_status);
            ((TextView) findViewCacheById(ViewIds.tv_national)).setText("民　　族：" + basicInfoModel.national);
            ((TextView) findViewCacheById(ViewIds.tv_personal_profile)).setText("个人简介：\n" + basicInfoModel.personal_profile);
        }
    }

    /**
     * Works like the other list sections: query all EducationBackgroundModel rows, hide the list
     * when there are none, and otherwise attach a new adapter with click-to-edit rows.
     */
    private void loadEducationBackground() {
        educationBackgrounds = LitePal.findAll(EducationBackgroundModel.class);
        ((RecyclerView) findViewCacheById(ViewIds.rv_education_background)).setVisibility(educationBackgrounds == null || educationBackgrounds.isEmpty() ? View.GONE : View.VISIBLE);
        if (educationBackgrounds != null && !educationBackgrounds.isEmpty()) {
            BaseQuickAdapter<EducationBackgroundModel, BaseViewHolder> adapter = new BaseQuickAdapter<EducationBackgroundModel, BaseViewHolder>(R.layout.item_home_education_background, educationBackgrounds) {
                @Override
                protected void convert(BaseViewHolder holder, EducationBackgroundModel item) {
                    // Fills one education row from its model: school name, period and degree with
                    // major.
                    holder.setText(R.id.tv_name, item.name);
                    holder.setText(R.id.tv_time, item.start_time + "至" + item.end_time);
                    holder.setText(R.id.tv_type, item.education + "　　　" + item.professional);
                    // Hides the in-school experience view when experience is empty. Because the
                    // text below is still set, a hidden row holds just the label and a line break.
                    holder.setGone(R.id.tv_experience, TextUtils.isEmpty(item.experience));
                    holder.setText(R.id.tv_experience, "在校经历：\n" + item.experience);
                }
            };
            // Opens EducationBackgroundActivity for the tapped row, with its id under "ID".
            adapter.setOnItemClickListener((quickAdapter, view, position) -> AnkoInternals.internalStartActivity(HomeFragment.this.requireActivity(), EducationBackgroundActivity.class, new Pair[]{TuplesKt.to("ID", ((EducationBackgroundModel) adapter.getItem(position)).id)}));
            ((RecyclerView) findViewCacheById(ViewIds.rv_education_background)).setAdapter(adapter);
            ((RecyclerView) findViewCacheById(ViewIds.rv_education_background)).setLayoutManager(new LinearLayoutManager(mContext));
            ((RecyclerView) findViewCacheById(ViewIds.rv_education_background)).setHasFixedSize(true);
        }
    }

    /**
     * Same load pattern as the other list sections, for ProjectExperienceModel rows.
     */
    private void loadProjectExperience() {
        projectExperiences = LitePal.findAll(ProjectExperienceModel.class);

        ((RecyclerView) findViewCacheById(ViewIds.rv_project_experience)).setVisibility(projectExperiences == null || projectExperiences.isEmpty() ? View.GONE : View.VISIBLE);
        if (projectExperiences != null && !projectExperiences.isEmpty()) {
            BaseQuickAdapter<ProjectExperienceModel, BaseViewHolder> adapter = new BaseQuickAdapter<ProjectExperienceModel, BaseViewHolder>(R.layout.item_home_project_experience, projectExperiences) {
                @Override
                protected void convert(BaseViewHolder holder, ProjectExperienceModel item) {
                    // Fills one project row from its model: name, period and role.
                    holder.setText(R.id.tv_name, item.name);
                    holder.setText(R.id.tv_time, item.start_time + "至" + item.end_time);
                    holder.setText(R.id.tv_type, item.position);
                    holder.setText(R.id.tv_context, "项目介绍：\n" + item.content);
                }
            };
            // Opens ProjectExperienceActivity for the tapped row, with its id under "ID".
            adapter.setOnItemClickListener((quickAdapter, view, position) -> AnkoInternals.internalStartActivity(HomeFragment.this.requireActivity(), ProjectExperienceActivity.class, new Pair[]{TuplesKt.to("ID", ((ProjectExperienceModel) adapter.getItem(position)).id)}));
            ((RecyclerView) findViewCacheById(ViewIds.rv_project_experience)).setAdapter(adapter);
            ((RecyclerView) findViewCacheById(ViewIds.rv_project_experience)).setLayoutManager(new LinearLayoutManager(mContext));
            ((RecyclerView) findViewCacheById(ViewIds.rv_project_experience)).setHasFixedSize(true);
        }
    }

    /**
     * Only the first HonoraryCertificateModel row is used. Its name field holds every certificate,
     * one per line.
     */
    private void loadHonoraryCertificate() {
        honoraryCertificateModel = LitePal.findFirst(HonoraryCertificateModel.class);
        ((TextView) findViewCacheById(ViewIds.tv_honorary_certificate)).setVisibility(honoraryCertificateModel == null ? View.GONE : View.VISIBLE);
        if (honoraryCertificateModel != null) {
            // Numbers each certificate line: "1、...", "2、..."
            StringBuffer buffer = new StringBuffer();
            // Numbering starts at 1 and goes up by one for each split line.
            int index = 1;
            // Splitting on "\n" always yields at least one element, even for an empty name, so the
            // buffer is never empty when the trailing character is removed below.
            for (String str : StringsKt.split(honoraryCertificateModel.name, new String[]{"\n"}, false, 0)) {
                buffer.append((index) + "、");
                buffer.append(str);
                buffer.append("\n");
                index++;
            }
            // Removes the last "\n" appended by the loop. For example, name "A\nB" builds
            // "1、A\n2、B\n" and ends as "1、A\n2、B". An empty name ends as "1、".
            buffer.delete(buffer.length() - 1, buffer.length());
            ((TextView) findViewCacheById(ViewIds.tv_honorary_certificate)).setText(buffer.toString());
        }
    }

    /**
     * Only the first ProfessionalSkillModel row is used. When none exists, the view is hidden and
     * keeps its old text.
     */
    private void loadProfessionalSkill() {
        professionalSkillModel = LitePal.findFirst(ProfessionalSkillModel.class);
        ((TextView) findViewCacheById(ViewIds.tv_professional_skill)).setVisibility(professionalSkillModel == null ? View.GONE : View.VISIBLE);
        if (professionalSkillModel != null) {
            ((TextView) findViewCacheById(ViewIds.tv_professional_skill)).setText(professionalSkillModel.content);
        }
    }

    // what 1-8 reloads one resume section; 9 selects a template (arg1 position, arg2 image resource)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void doEventMessage(Message message) {
        // Each what from 1 to 8 reruns exactly one section loader, so editors can refresh their
        // own section without reloading the rest. Any other what value is ignored.
        switch (message.what) {
            case 1: {
                loadBasicInfo();
                break;
            }
            case 2: {
                loadJobIntention();
                break;
            }
            case 3: {
                loadEducationBackground();
                break;
            }
            case 4: {
                loadWorkExperience();
                break;
            }
            case 5: {
                loadProfessionalSkill();
                break;
            }
            case 6: {
                loadHonoraryCertificate();
                break;
            }
            case 7: {
                loadProjectExperience();
                break;
            }
            case 8: {
                loadSelfAssessment();
                break;
            }
            case 9: {
                // arg1 becomes the template index passed on to the preview screen.
                templatePosition = message.arg1;
                ((ImageView) findViewCacheById(ViewIds.iv_template)).setImageResource(message.arg2);
                // arg2 is used as a drawable resource id for the thumbnail, so it must name a real
                // drawable resource.
                break;
            }
        }
    }

    /**
     * Reads the field straight from the given fragment instance, with no null check on the
     * argument.
     */
    public static final int getTemplatePosition(HomeFragment homeFragment) {
        return homeFragment.templatePosition;
    }

    /**
     * Returns whatever loadBasicInfo last stored, which is null until a row exists.
     */
    public static final BasicInfoModel getBasicInfo(HomeFragment homeFragment) {
        return homeFragment.basicInfoModel;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id looked up through ViewIds, since findViewCacheById
        // only searches the fragment's root view.
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) findViewCacheById(ViewIds.topbar)).setTitle("制作简历");

        // Registration happens before the initial loads, so a section update posted while initData
        // is running is still handled.
        registerEventBus();

        // Listeners are attached once per view creation. The loaders never reattach them.
        setClickListeners();

        // The initial loads run in the same order as the event cases 1 to 8. Each loader is
        // independent of the others, so the order only affects which views fill first.
        loadBasicInfo();

        loadJobIntention();

        loadEducationBackground();

        loadWorkExperience();

        loadProfessionalSkill();

        loadHonoraryCertificate();

        loadProjectExperience();

        loadSelfAssessment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache after the view is destroyed. Otherwise, lookups on a recreated view
        // would return views from the destroyed hierarchy.
        clearViewCache();
    }

    /**
     * Maps view ids (autoboxed Integer keys) to the views found for them. It is created on first
     * lookup and emptied when the view is destroyed.
     */
    private HashMap viewCache;

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks in the cache first and falls back to findViewById on the fragment's root view, storing
     * whatever that lookup returns.
     */
    public View findViewCacheById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                // Returns null without caching when the fragment has no view. Callers in this
                // class cast and use the result directly, so they must run only while the view
                // exists.
                return null;
            }
            view = view2.findViewById(viewId);
            // A missing id is stored as null. The null cache hit then fails the check above, so
            // that id is looked up again on the next call.
            this.viewCache.put(viewId, view);
        }
        return view;
    }
}
