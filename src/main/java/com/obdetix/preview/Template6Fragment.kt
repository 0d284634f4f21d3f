/*
 * Renders a resume preview from the data held by the hosting PreviewTemplateActivity and can save
 * that preview as an image. initData copies basic info, job intention, skills and certificates
 * straight into fixed text views. It then builds four titled sections (education, work, projects,
 * self-assessment) as one list shown by SectionAdapter in a full-width RecyclerView.
 * saveResumeToAlbum snapshots the double-sided container view, saves it on a worker thread, and
 * closes the activity once saving returns. initData must run before saveResumeToAlbum, because
 * that is where previewActivity is assigned.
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
import com.obdetix.activity.PreviewTemplateActivity
import com.obdetix.config.BaseFragment
import com.obdetix.entity.Template1Model
import com.obdetix.util.BitmapUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * Reads every piece of resume data from previewActivity rather than from arguments, so it only
 * works when hosted by PreviewTemplateActivity.
 */
class Template6Fragment : BaseFragment() {

    /**
     * Set at the start of initData; reading it earlier throws because it is lateinit.
     */
    private lateinit var previewActivity: PreviewTemplateActivity

    override fun getLayoutId(): Int {
        return R.layout.fragment_template_6
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The cast fails with ClassCastException if the fragment is attached to any other activity
        // type.
        previewActivity = mActivity as PreviewTemplateActivity
        // The params are changed and then assigned back, because assigning layoutParams is what
        // makes the view lay itself out again at the new screen width.
        var layoutParams = requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutParams
        (layoutParams as ConstraintLayout.LayoutParams).width = QMUIDisplayHelper.getScreenWidth(mActivity)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutParams = layoutParams

        // If basicInfo is null, the header views keep whatever the layout provides.
        previewActivity.basicInfo?.apply {
            requireView().findViewById<TextView>(R.id.tv_name).text = name
            Glide.with(mContext).load(previewActivity.basicInfo!!.avatar).into(requireView().findViewById<ImageView>(R.id.iv_head_show))
            requireView().findViewById<TextView>(R.id.tv_birthday).text = "出生年月：${previewActivity.basicInfo!!.birthday}"
            requireView().findViewById<TextView>(R.id.tv_political_landscape).text = "政治面貌：${previewActivity.basicInfo!!.political_landscape}"
            requireView().findViewById<TextView>(R.id.tv_mobile).text = "电　　话：${previewActivity.basicInfo!!.mobile}"
            requireView().findViewById<TextView>(R.id.tv_email).text = "邮　　箱：${previewActivity.basicInfo!!.email}"
            requireView().findViewById<TextView>(R.id.tv_city).text = "住　　址：${previewActivity.basicInfo!!.city}"
        }

        previewActivity.jobIntentions?.apply {
            // Only the first job intention's expected position is shown; an empty list leaves the
            // field untouched.
            if (this.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_job_intention).text = "求职意向：${previewActivity.jobIntentions!![0].expected_position}"
            }
        }

        previewActivity.professionalSkill?.apply {
            if (!TextUtils.isEmpty(this.content)) {
                requireView().findViewById<TextView>(R.id.tv_professional_skill).text = previewActivity.professionalSkill!!.content
            }
        }

        previewActivity.honoraryCertificate?.apply {
            if (!TextUtils.isEmpty(this.name)) {
                // For a name of "A\nB" the loop yields "1、A\n2、B\n", and the deletion below trims
                // it to "1、A\n2、B".
                var index = 1
                val result: StringBuffer = StringBuffer()
                // one numbered line per certificate
                for (text in previewActivity.honoraryCertificate!!.name!!.split("\n")) {
                    result.append("$index" + "、")
                    result.append(text)
                    result.append("\n")
                    index++
                }
                // drop the trailing line break
                result.delete(result.length - 1, result.length)

                requireView().findViewById<TextView>(R.id.tv_honorary_certificate).text = result.toString()
            }
        }

        // Exactly four sections are added, in a fixed order, and each is added even when its data
        // is missing. The list therefore always has four rows, and an empty section shows its
        // title with blank content.
        val templateModels = ArrayList<Template1Model>()
        var model: Template1Model


        if (!previewActivity.educationBackgrounds.isNullOrEmpty()) {
            val showEducationBackground = StringBuffer()
            for (educationBackground in previewActivity.educationBackgrounds!!) {
                showEducationBackground
                    .append("${educationBackground.start_time}至${educationBackground.end_time}　　${educationBackground.name}(${educationBackground.education})")
                    .append("\n")
            }
            // The list is known to be non-empty here, so the buffer ends with at least one line
            // break and removing the last character cannot go out of range.
            showEducationBackground.delete(showEducationBackground.length - 1, showEducationBackground.length)


            model = Template1Model("教育背景", showEducationBackground.toString())
        } else {
            model = Template1Model("教育背景", "")
        }
        templateModels.add(model)


        if (!previewActivity.workExperiences.isNullOrEmpty()) {
            var index = 1
            val showWorkExperience = StringBuffer()
            for (workExperience in previewActivity.workExperiences!!) {
                // Each entry has a numbered header line, then a content line, then two line breaks
                // so that entries are separated by a blank line.
                showWorkExperience
                    .append("$index、")
                    .append(workExperience.start_time)
                    .append("至")
                    .append(workExperience.end_time)
                    .append("　　")
                    .append(workExperience.name)
                    .append("　　")
                    .append(workExperience.position)
                    .append("　　")
                    .append("\n工作内容：")
                    .append(workExperience.content)
                    .append("\n\n")
                index++
            }
            // Only one character is removed, so one of the two final line breaks is dropped.
            showWorkExperience.delete(showWorkExperience.length - 1, showWorkExperience.length)
            model = Template1Model("工作经历", showWorkExperience.toString())
        } else {
            model = Template1Model("工作经历", "")
        }
        templateModels.add(model)


        if (!previewActivity.projectExperiences.isNullOrEmpty()) {
            var index = 1
            val showProjectExperience = StringBuffer()
            for (projectExperience in previewActivity.projectExperiences!!) {
                // Uses the same layout as the work section, with a project introduction label
                // before the content.
                showProjectExperience
                    .append("$index、")
                    .append(projectExperience.start_time)
                    .append("至")
                    .append(projectExperience.end_time)
                    .append("　　")
                    .append(projectExperience.name)
                    .append("　　")
                    .append(projectExperience.position)
                    .append("　　")
                    .append("\n项目介绍：")
                    .append(projectExperience.content)
                    .append("\n\n")
                index++
            }
            showProjectExperience.delete(showProjectExperience.length - 1, showProjectExperience.length)
            model = Template1Model("项目经验", showProjectExperience.toString())
        } else {
            model = Template1Model("项目经验", "")
        }
        templateModels.add(model)


        // A null self-assessment and one with empty content both produce the same blank section.
        if (previewActivity.selfAssessment != null && !TextUtils.isEmpty(previewActivity.selfAssessment!!.content)) {
            val selfAssessmentShow = previewActivity.selfAssessment!!.content
            model = Template1Model("自我评价", selfAssessmentShow)
        } else {
            model = Template1Model("自我评价", "")
        }
        templateModels.add(model)

        setupSectionList(templateModels)
    }

    /**
     * A LinearLayoutManager gives one vertical row per section, in the order the list was built.
     */
    private fun setupSectionList(list: ArrayList<Template1Model>) {
        val adapter = SectionAdapter(list)
        val recyclerView: RecyclerView = requireView().findViewById(R.id.recycler_view)
        recyclerView.setAdapter(adapter)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Binds each model's title and text into item_layout_6, one row per Template1Model.
     */
    class SectionAdapter(list: ArrayList<Template1Model>) :
        BaseQuickAdapter<Template1Model, BaseViewHolder>(R.layout.item_layout_6, list) {

        override fun convert(holder: BaseViewHolder, item: Template1Model) {
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_context, item.context)
        }

    }

    fun saveResumeToAlbum() {
        showLoadingDialog("正在保存...")
        // Posting defers the capture to the view's message queue, so it runs after pending layout
        // and the container has its measured size and content.
        requireView().findViewById<ConstraintLayout>(R.id.cl_show_double_side).post {

            // The bitmap is drawn on the main thread, because it reads the view. Only the save to
            // the album runs on the new thread.
            BitmapUtils.viewToBitmap(requireView().findViewById<ConstraintLayout>(R.id.cl_show_double_side)).let {
                // write the image off the main thread, then report back on it
                Thread {
                    BitmapUtils.saveBitmapToAlbum(mActivity, it)
                    ThreadUtils.runOnUiThread {
                        dismissLoadingDialog()
                        ToastUtils.showShort("保存到相册成功")
                        // The activity closes right after the success toast, so the user leaves
                        // the preview once saving returns.
                        previewActivity.finish()
                    }
                }.start()
            }
        }
    }
}
