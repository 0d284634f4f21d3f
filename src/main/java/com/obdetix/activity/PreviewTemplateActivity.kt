/*
 * Shows a resume preview in one of ten template fragments and saves it on request. The template
 * index comes from the launching intent. The resume sections are read from LitePal on an IO thread
 * and stored in the public fields. The chosen fragment is then attached on the main thread and
 * reads those fields back through the getters. The Save button first goes through PermissionHelper
 * for all-files access, then calls the save method of whichever fragment class matches the index.
 */
package com.obdetix.activity

import android.widget.FrameLayout
import com.blankj.utilcode.util.ToastUtils
import com.obdetix.R
import com.obdetix.ViewIds
import com.obdetix.config.BaseActivity
import com.obdetix.config.BaseFragment
import com.obdetix.entity.BasicInfoModel
import com.obdetix.entity.EducationBackgroundModel
import com.obdetix.entity.HonoraryCertificateModel
import com.obdetix.entity.JobIntentionModel
import com.obdetix.entity.ProfessionalSkillModel
import com.obdetix.entity.ProjectExperienceModel
import com.obdetix.entity.SelfAssessmentModel
import com.obdetix.entity.WorkExperienceModel
import com.obdetix.preview.PreviewTemplate2Fragment
import com.obdetix.preview.PreviewTemplate3Fragment
import com.obdetix.preview.PreviewTemplate4Fragment
import com.obdetix.preview.PreviewTemplate8Fragment
import com.obdetix.preview.Template10Fragment
import com.obdetix.preview.Template1Fragment
import com.obdetix.preview.Template5PreviewFragment
import com.obdetix.preview.Template6Fragment
import com.obdetix.preview.Template7Fragment
import com.obdetix.preview.Template9Fragment
import com.obdetix.util.PermissionHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.litepal.LitePal

/**
 * 模板预览页，保存前依据动态权限流程完成导出
 */
class PreviewTemplateActivity : BaseActivity() {

    // 基本信息
    @JvmField
    var basicInfo: BasicInfoModel? = null

    // 求职意向
    @JvmField
    var jobIntentions: List<JobIntentionModel>? = null

    // 教育经历
    @JvmField
    var educationBackgrounds: List<EducationBackgroundModel>? = null

    // 工作/实习经历
    @JvmField
    var workExperiences: List<WorkExperienceModel>? = null

    // 专业技能
    @JvmField
    var professionalSkill: ProfessionalSkillModel? = null

    // 荣誉证书
    var honoraryCertificate: HonoraryCertificateModel? = null

    // 项目实践经验
    @JvmField
    var projectExperiences: List<ProjectExperienceModel>? = null

    // 个人自评
    @JvmField
    var selfAssessment: SelfAssessmentModel? = null

    // The template fragments read these as getX() and under their model names as well.
    fun getBasicInfo() = basicInfo
    fun getJobIntentions() = jobIntentions
    fun getEducationBackgrounds() = educationBackgrounds
    fun getWorkExperiences() = workExperiences
    fun getProfessionalSkill() = professionalSkill
    fun getProjectExperiences() = projectExperiences
    fun getSelfAssessment() = selfAssessment
    /**
     * As Kotlin properties these two appear to Java callers as getBasicInfoModel() and
     * getHonoraryCertificateModel().
     */
    val basicInfoModel get() = basicInfo
    val honoraryCertificateModel get() = honoraryCertificate

    /**
     * -1 means no template; any other value is read from the intent and selects both the fragment
     * and its save method.
     */
    private var templatePosition = -1
    /**
     * Assigned only by showTemplateFragmentStep after the database load, so saveAfterPermission
     * depends on that having run; its concrete class always matches templatePosition for 0 to 9.
     */
    private lateinit var templateFragment: BaseFragment
    // 使用一个 CoroutineScope 来管理你的协程
    private val scope = MainScope()

    override fun getLayoutId(): Int {
        return R.layout.activity_preview_template
    }

    override fun initView() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("预览简历")
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }

        // Saving is never done directly from the tap; it runs only from the permission callback or
        // from onSystemPermissionReturned.
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addRightTextButton("保存", R.id.top_bar_right_text)
            .setOnClickListener {
                PermissionHelper.requestPermission(
                    this,
                    object : PermissionHelper.PermissionCallback {
                        override fun onGranted() {
                            saveAfterPermission()
                        }
                    },
                    "android.permission.MANAGE_EXTERNAL_STORAGE"
                )
            }

        // A missing extra yields the -1 default, so the activity finishes and returns before any
        // loading dialog or database read starts.
        templatePosition = intent.getIntExtra("TEMPLATE_POSITION", -1)
        if (templatePosition == -1) {
            ToastUtils.showShort("请选择模板")
            finish()
            return
        }
        showLoadingDialog("加载中")

        // 在 IO 线程读取数据库，再回到主线程显示模板
        scope.launch(Dispatchers.IO) {
            basicInfo = LitePal.findFirst(BasicInfoModel::class.java)
            jobIntentions = LitePal.findAll(JobIntentionModel::class.java)
            educationBackgrounds = LitePal.findAll(EducationBackgroundModel::class.java)
            workExperiences = LitePal.findAll(WorkExperienceModel::class.java)
            professionalSkill = LitePal.findFirst(ProfessionalSkillModel::class.java)
            honoraryCertificate = LitePal.findFirst(HonoraryCertificateModel::class.java)
            projectExperiences = LitePal.findAll(ProjectExperienceModel::class.java)
            selfAssessment = LitePal.findFirst(SelfAssessmentModel::class.java)

            // All eight fields are written before this switch to the main thread, so the fragment
            // created here sees the complete data.
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                showTemplateFragmentStep()
            }
        }
        // The banner is set up immediately and does not wait for the database load.
        val customView = findViewById<FrameLayout>(ViewIds.container)
        showBanner(customView)
    }

    private fun showTemplateFragmentStep() {
        val transaction = supportFragmentManager.beginTransaction()
        // Positions 0 to 9 map one-to-one to templates, for example 4 to Template5PreviewFragment;
        // any other value falls back to Template1Fragment.
        val fragment = when (templatePosition) {
            0 -> Template1Fragment()
            1 -> PreviewTemplate2Fragment()
            2 -> PreviewTemplate3Fragment()
            3 -> PreviewTemplate4Fragment()
            4 -> Template5PreviewFragment()
            5 -> Template6Fragment()
            6 -> Template7Fragment()
            7 -> PreviewTemplate8Fragment()
            8 -> Template9Fragment()
            9 -> Template10Fragment()
            else -> Template1Fragment()
        }
        templateFragment = fragment
        // Replacing fl_content keeps at most one template fragment in the container.
        transaction.replace(R.id.fl_content, fragment)
        transaction.commit()
    }

    // The all-files access settings page returns here; the save goes on once access is given.
    override fun onSystemPermissionReturned() {
        // Returning from the settings page does not by itself mean access was given, so the
        // permission is checked again here.
        if (PermissionHelper.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            saveAfterPermission()
        }
    }

    private fun saveAfterPermission() {
        // Each branch casts to the class built for the same position, because every template names
        // its save method differently; for a position outside 0 to 9, no branch matches and
        // nothing is saved.
        when (templatePosition) {
            0 -> (templateFragment as Template1Fragment).saveToAlbum()
            1 -> (templateFragment as PreviewTemplate2Fragment).saveToAlbum()
            2 -> (templateFragment as PreviewTemplate3Fragment).saveAsImage()
            3 -> (templateFragment as PreviewTemplate4Fragment).saveAsImage()
            4 -> (templateFragment as Template5PreviewFragment).saveToAlbum()
            5 -> (templateFragment as Template6Fragment).saveResumeToAlbum()
            6 -> (templateFragment as Template7Fragment).saveToAlbum()
            7 -> (templateFragment as PreviewTemplate8Fragment).saveTemplateToAlbum()
            8 -> (templateFragment as Template9Fragment).saveToAlbum()
            9 -> (templateFragment as Template10Fragment).saveTemplateImage()
        }
    }

    /**
     * Cancelling the scope stops a database load still in progress, so its main-thread block
     * cannot attach a fragment after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 当 Activity 销毁时，取消 MainScope 中的所有协程
        scope.cancel()
    }
}
