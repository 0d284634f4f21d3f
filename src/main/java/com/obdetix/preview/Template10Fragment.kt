/*
 * Builds a resume preview screen from data held by the hosting PreviewTemplateActivity and can
 * save that screen as an image. initData fills the header views and the avatar from the basic
 * info. It then turns the education, work, project, skill and self-assessment data into titled
 * entries in a fixed order, which setupRecycler hands to TemplateAdapter for display.
 * saveTemplateImage renders the template layout to a bitmap, writes it to the album on a worker
 * thread and closes the activity on the UI thread. The fragment must be attached to a
 * PreviewTemplateActivity, because initData casts mActivity to it and all later steps read the
 * tActivity field set there.
 */
package com.obdetix.preview

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.R
import com.obdetix.ViewIds
import com.obdetix.activity.PreviewTemplateActivity
import com.obdetix.config.BaseFragment
import com.obdetix.entity.ProfessionalSkillModel
import com.obdetix.entity.SelfAssessmentModel
import com.obdetix.entity.Template1Model
import com.obdetix.util.BitmapUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper

@SuppressLint("SetTextI18n")
class Template10Fragment : BaseFragment() {

    /**
     * Assigned at the start of initData; saveTemplateImage calls tActivity.finish(), so calling it
     * before initData would throw UninitializedPropertyAccessException.
     */
    private lateinit var tActivity: PreviewTemplateActivity
    override fun getLayoutId(): Int {
        return R.layout.fragment_template_10
    }

    override fun initData() {
        tActivity = mActivity as PreviewTemplateActivity
        // Widens the list to 1.5 times the screen width, e.g. a 1080 px screen gives 1620 px. The
        // cast requires the RecyclerView's parent to be a ConstraintLayout, otherwise it throws
        // ClassCastException. Reassigning layoutParams makes the view request a new layout.
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutParams.apply {
            (this as ConstraintLayout.LayoutParams).width = (QMUIDisplayHelper.getScreenWidth(mActivity) * 1.5).toInt()
            requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutParams = this
        }
        // When basicInfo is null the header views keep their layout text; a null field is printed
        // as "null" after its label by the string template.
        tActivity.basicInfo?.apply {
            requireView().findViewById<TextView>(ViewIds.tv_name).text = "姓名：$name"
            Glide.with(mContext).load(avatar).into(requireView().findViewById<ImageView>(ViewIds.iv_avatar))
            requireView().findViewById<TextView>(ViewIds.tv_national).text = "民族：$national"
            requireView().findViewById<TextView>(ViewIds.tv_political_landscape).text = "政治面貌：$political_landscape"
            requireView().findViewById<TextView>(ViewIds.tv_mobile).text = "电话：$mobile"
            requireView().findViewById<TextView>(ViewIds.tv_city).text = "住址：$city"
            requireView().findViewById<TextView>(ViewIds.tv_education).text = "学　　历：$education"
        }
        // Only the first job intention is shown; a null or empty list leaves the view unchanged.
        tActivity.jobIntentions?.apply {
            if (size > 0) {
                requireView().findViewById<TextView>(ViewIds.tv_job_intention).text =
                    "求职意向：${get(0).expected_position}"
            }
        }
        // Collects exactly five entries in this order: education, work, projects, skills,
        // self-assessment. A section without data still gets an entry with an empty body, so its
        // title is always shown.
        val templateList = ArrayList<Template1Model>()
        tActivity.educationBackgrounds?.apply {
            if (size > 0) {
                // The graduate school label uses the first education record only, while every
                // record is listed in the body below.
                requireView().findViewById<TextView>(ViewIds.tv_graduate_school).text = "毕业院校：${get(0).name}"
                // Each record adds two lines: dates, school, degree in parentheses and major, then
                // the school experience. Each line ends with a newline.
                val builder = StringBuffer()
                for (educationBackgroundModel in this) {
                    builder.apply {
                        append(educationBackgroundModel.start_time).apply {
                            append("至")
                            append(educationBackgroundModel.end_time)
                            append("　　")
                            append(educationBackgroundModel.name)
                            append("(")
                            append(educationBackgroundModel.education)
                            append(")")
                            append("　　")
                            append(educationBackgroundModel.professional)
                            append("\n")
                            append("在校经历：")
                            append(educationBackgroundModel.experience)
                            append("\n")
                        }
                    }
                }
                // The list is non-empty here, so the buffer ends with a newline; deleting it stops
                // the body from ending in a blank line.
                builder.delete(builder.length - 1, builder.length)
                templateList.add(
                    Template1Model(
                        "教育背景",
                        builder.toString()
                    )
                )
            } else {
                templateList.add(
                    Template1Model(
                        "教育背景",
                        ""
                    )
                )
            }
        } ?: templateList.add(Template1Model("教育背景", ""))
        tActivity.workExperiences?.apply {
            if (this.isNotEmpty()) {
                val builder = StringBuffer()
                // Numbers entries from 1, so the second job is prefixed "2、".
                var i =1
                for (educationBackgroundModel in this) {
                    builder.apply {
                        append(i.toString()+"、")
                        append(educationBackgroundModel.start_time).apply {
                            append("至")
                            append(educationBackgroundModel.end_time)
                            append("　　")
                            append(educationBackgroundModel.name)
                            append("　　")
                            append(educationBackgroundModel.position)
                            append("　　")
                            append("\n")
                            append("工作内容：")
                            append(educationBackgroundModel.content)
                            append("\n")
                            // The second newline puts a blank line between entries. The delete at
                            // the end removes only one newline, so the last entry still ends with
                            // a single newline.
                            append("\n")
                        }
                    }
                    i+=1
                }
                builder.delete(builder.length - 1, builder.length)
                templateList.add(
                    Template1Model(
                        "工作经历",
                        builder.toString()
                    )
                )
            } else {
                templateList.add(
                    Template1Model(
                        "工作经历",
                        ""
                    )
                )
            }
        } ?: templateList.add(Template1Model("工作经历", ""))
        // Formatted the same way as work experiences, but with a project introduction label in
        // place of the work content label.
        tActivity.projectExperiences?.apply {
            if (this.isNotEmpty()) {
                val builder = StringBuffer()
                var i =1
                for (educationBackgroundModel in this) {
                    builder.apply {
                        append(i.toString()+"、")
                        append(educationBackgroundModel.start_time).apply {
                            append("至")
                            append(educationBackgroundModel.end_time)
                            append("　　")
                            append(educationBackgroundModel.name)
                            append("　　")
                            append(educationBackgroundModel.position)
                            append("　　")
                            append("\n")
                            append("项目介绍：")
                            append(educationBackgroundModel.content)
                            append("\n")
                            append("\n")
                        }
                    }
                    i+=1
                }
                builder.delete(builder.length - 1, builder.length)
                templateList.add(
                    Template1Model(
                        "项目经验",
                        builder.toString()
                    )
                )
            } else {
                templateList.add(
                    Template1Model(
                        "项目经验",
                        ""
                    )
                )
            }
        } ?: templateList.add(Template1Model("项目经验", ""))

        val professionalSkillModel: ProfessionalSkillModel? = tActivity.professionalSkill
        // TextUtils.isEmpty treats null and "" alike, so a missing model and blank content both
        // produce an empty skills body.
        if (professionalSkillModel != null && !TextUtils.isEmpty(professionalSkillModel.content)) {
            templateList.add(Template1Model("专业技能", professionalSkillModel.content))
        } else {
            templateList.add(Template1Model("专业技能", ""))
        }
        val selfAssessmentModel: SelfAssessmentModel? = tActivity.selfAssessment
        // Same rule as the skills section, so self-assessment is always the last entry.
        if (selfAssessmentModel != null && !TextUtils.isEmpty(selfAssessmentModel.content)) {
            templateList.add(Template1Model("自我评价", selfAssessmentModel.content))
        } else {
            templateList.add(Template1Model("自我评价", ""))
        }
        setupRecycler(templateList)
    }

    private fun setupRecycler(templateList: ArrayList<Template1Model>) {
        // The third argument becomes the adapter's data; the first parameter is not read in
        // TemplateAdapter's body.
        TemplateAdapter(templateList, R.layout.item_layout_10, templateList).apply {

            requireView().findViewById<RecyclerView>(ViewIds.recycler_view).adapter = this
            // LinearLayoutManager defaults to a vertical list, giving one section per row.
            requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager =
                LinearLayoutManager(mContext)
        }
    }


    // Renders the template layout to a bitmap, saves it to the album off the main thread, then closes the preview.
    fun saveTemplateImage() {
        // The dialog stays up until the worker thread posts back to the UI thread.
        showLoadingDialog("正在保存...")
        requireView().findViewById<ConstraintLayout>(ViewIds.layout_template).apply {

            // post waits for the pending layout pass, so the bitmap reflects measured views,
            // including the widened list from initData.
            post {
                val bitmap = BitmapUtils.viewToBitmap(requireView().findViewById<ConstraintLayout>(ViewIds.layout_template))
                // Saving runs on a worker thread; the dialog, toast and finish() are run inside
                // the ThreadUtils.runOnUiThread block.
                Thread {
                    // Writing the image runs off the main thread so the UI, including the loading
                    // dialog, keeps responding while the file is saved.
                    BitmapUtils.saveBitmapToAlbum(mActivity, bitmap)
                    ThreadUtils.runOnUiThread {
                        dismissLoadingDialog()
                        ToastUtils.showShort("保存到相册成功")
                        // Closing the activity here means the user leaves the preview only after
                        // the save call has returned.
                        tActivity.finish()
                    }
                }.start()
            }
        }
    }

    /**
     * Shows one section per row of item_layout_10, with its title and its body text.
     */
    class TemplateAdapter(
        templateList: ArrayList<Template1Model>,
        layout10: Int,
        templateList1: MutableList<Template1Model>?
    ) :
        BaseQuickAdapter<Template1Model, BaseViewHolder>(layout10, data = templateList1) {
        /**
         * Called for each visible row; sets the row's title view and body view from the entry, and
         * an empty context leaves the body view blank.
         */
        override fun convert(holder: BaseViewHolder, item: Template1Model) {
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_context, item.context)
        }
    }

}
