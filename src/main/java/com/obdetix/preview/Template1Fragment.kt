/*
 * Fills a resume preview screen from data held by the hosting PreviewTemplateActivity and can save
 * the rendered preview as an image. initData writes the basic info, skills, certificates and job
 * intention straight into TextViews. It then builds a list of four titled Template1Model sections,
 * which setupRecyclerView hands to Template1Adapter. saveToAlbum draws the cl_content layout to a
 * bitmap on the UI thread, writes it to the album on a worker thread, then returns to the UI
 * thread to report success and close the activity. initData must run before saveToAlbum, since it
 * sets tActivity.
 */
package com.obdetix.preview

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.obdetix.R
import com.obdetix.ViewIds
import com.obdetix.activity.PreviewTemplateActivity
import com.obdetix.config.BaseFragment
import com.obdetix.entity.Template1Model
import com.obdetix.util.BitmapUtils
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import android.widget.TextView

/**
 * 模板1
 */
class Template1Fragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_template_1

    /**
     * Host activity, set at the start of initData; it supplies every piece of resume data read
     * below.
     */
    private lateinit var tActivity: PreviewTemplateActivity

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The cast throws if the fragment is hosted by any activity other than
        // PreviewTemplateActivity.
        tActivity = mActivity as PreviewTemplateActivity
        val layoutParams =
            requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutParams as ConstraintLayout.LayoutParams
        // The list is stretched to the full screen width in pixels; the changed params are written
        // back below so the view picks them up.
        layoutParams.width = QMUIDisplayHelper.getScreenWidth(mActivity)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutParams = layoutParams

        // 基本信息
        val basicInfo = tActivity.basicInfo
        // When basicInfo is null the header views keep whatever the layout defines.
        if (basicInfo != null) {
            requireView().findViewById<TextView>(ViewIds.tv_name).text = "姓名：${basicInfo.name}"

            Glide.with(mContext).load(basicInfo.avatar)
                .into(requireView().findViewById<QMUIRadiusImageView>(ViewIds.iv_avatar))

            // An empty or null nation hides this row; the label text is assigned regardless.
            requireView().findViewById<TextView>(ViewIds.tv_national).visibility =
                if (TextUtils.isEmpty(basicInfo.national)) View.GONE else View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tv_national).text = "民族：${basicInfo.national}"

            requireView().findViewById<TextView>(ViewIds.tv_birthday).text =
                "出生年月：${basicInfo.birthday}"

            requireView().findViewById<TextView>(ViewIds.tv_political_landscape).visibility =
                if (TextUtils.isEmpty(basicInfo.political_landscape)) View.GONE else View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tv_political_landscape).text =
                "政治面貌：${basicInfo.political_landscape}"

            requireView().findViewById<TextView>(ViewIds.tv_mobile).text =
                "电话：${basicInfo.mobile}"

            requireView().findViewById<TextView>(ViewIds.tv_email).text =
                "邮箱：${basicInfo.email}"

            requireView().findViewById<TextView>(ViewIds.tv_city).text =
                "住址：${basicInfo.city}"
        }

        // 专业技能
        val professionalSkillModel = tActivity.professionalSkill
        // Skills show only with non-empty content; otherwise the view is collapsed with GONE.
        if (professionalSkillModel != null && !TextUtils.isEmpty(professionalSkillModel.content)) {
            requireView().findViewById<TextView>(ViewIds.tv_professional_skill).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tv_professional_skill).text = professionalSkillModel.content
        } else {
            requireView().findViewById<TextView>(ViewIds.tv_professional_skill).visibility = View.GONE
        }


        // 荣誉证书
        val honoraryCertificate = tActivity.honoraryCertificateModel
        if (honoraryCertificate != null && !TextUtils.isEmpty(honoraryCertificate.name)) {
            requireView().findViewById<TextView>(ViewIds.tv_honorary_certificate).visibility = View.VISIBLE
            val stringBuffer = StringBuffer()
            var index = 1
            // Each line of the certificate text becomes a numbered entry, e.g. "A\nB" builds
            // "1、A\n2、B\n".
            honoraryCertificate.name.split("\n").forEach {
                stringBuffer.append("${index}、")
                stringBuffer.append(it)
                stringBuffer.append("\n")
                index += 1
            }
            // Drops the trailing newline left by the last entry; name is non-empty here, so the
            // buffer always holds at least one entry to trim.
            stringBuffer.delete(stringBuffer.length - 1, stringBuffer.length)
            requireView().findViewById<TextView>(ViewIds.tv_honorary_certificate).text = stringBuffer.toString()
        } else {
            requireView().findViewById<TextView>(ViewIds.tv_honorary_certificate).visibility = View.GONE
        }


        // 求职意向
        val list = tActivity.jobIntentions
        // Only the first job intention is shown; with none, the view keeps its layout text.
        if (!list.isNullOrEmpty()) {
            requireView().findViewById<TextView>(ViewIds.tv_job_intention).text =
                "求职意向：${list[0].expected_position}"
        }

        // Always receives exactly four sections in the order education, work, projects,
        // self-assessment; an empty section keeps its title with blank content.
        val multipleItemList = ArrayList<Template1Model>()
        // 教育背景
        val educationBackgrounds = tActivity.educationBackgrounds
        if (!educationBackgrounds.isNullOrEmpty()) {
            // Only the first education entry is rendered, as one line of dates, school, degree and
            // major followed by the school experience.
            val educationBackground = educationBackgrounds[0]
            val stringbuffer = "${educationBackground.start_time}至${educationBackground.end_time}　　${educationBackground.name}(${educationBackground.education})　　${educationBackground.professional}\n在校经历：${educationBackground.experience}"
            multipleItemList.add(Template1Model("教育背景", stringbuffer))
        } else {
            multipleItemList.add(Template1Model("教育背景", ""))
        }

        // 工作经历
        val list2 = tActivity.workExperiences
        // Work entries are numbered from 1 and joined by newlines, each as dates, name, position
        // and content separated by full-width spaces.
        if (!list2.isNullOrEmpty()) {
            val stringBuffer = StringBuffer()
            var i = 1
            list2.forEach {
                stringBuffer.append("${i}、")
                stringBuffer.append(it.start_time)
                stringBuffer.append("至")
                stringBuffer.append(it.end_time)
                stringBuffer.append("　　")
                stringBuffer.append(it.name)
                stringBuffer.append("　　")
                stringBuffer.append(it.position)
                stringBuffer.append("　　")
                stringBuffer.append("工作内容：")
                stringBuffer.append(it.content)
                stringBuffer.append("\n")

                i++
            }
            // Removes the final newline appended after the last entry.
            stringBuffer.delete(stringBuffer.length - 1, stringBuffer.length)
            multipleItemList.add(Template1Model("工作经历", stringBuffer.toString()))
        } else {
            multipleItemList.add(Template1Model("工作经历", ""))
        }

        // 项目经验
        val list3 = tActivity.projectExperiences
        // Same layout as the work section, with a project-introduction label before each entry's
        // content.
        if (!list3.isNullOrEmpty()) {
            val stringBuffer = StringBuffer()
            var i = 1
            list3.forEach {
                stringBuffer.append("${i}、")
                stringBuffer.append(it.start_time)
                stringBuffer.append("至")
                stringBuffer.append(it.end_time)
                stringBuffer.append("　　")
                stringBuffer.append(it.name)
                stringBuffer.append("　　")
                stringBuffer.append(it.position)
                stringBuffer.append("　　")
                stringBuffer.append("项目介绍：")
                stringBuffer.append(it.content)
                stringBuffer.append("\n")

                i++
            }
            stringBuffer.delete(stringBuffer.length - 1, stringBuffer.length)
            multipleItemList.add(Template1Model("项目经验", stringBuffer.toString()))
        } else {
            multipleItemList.add(Template1Model("项目经验", ""))
        }

        // 自我评价
        val selfAssessment = tActivity.selfAssessment
        // A null or empty self-assessment still adds the section, with blank content.
        multipleItemList.add(
            Template1Model(
                "自我评价",
                if (selfAssessment != null && !TextUtils.isEmpty(selfAssessment.content)) selfAssessment.content else ""
            )
        )


        setupRecyclerView(multipleItemList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupRecyclerView(multipleItemList: ArrayList<Template1Model>) {
        // The same list is passed twice; the adapter displays the third argument.
        val adapter = Template1Adapter(multipleItemList, R.layout.item_layout_1, multipleItemList)

        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager =
            LinearLayoutManager(mContext)
    }

    /**
     * Shows a loading dialog that is only dismissed on the success path below.
     */
    fun saveToAlbum() {
        showLoadingDialog("正在保存...")
        // Posting to cl_content's queue defers the capture until after pending layout passes, so
        // the bitmap reflects the measured views.
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_content)
            .post {
                // 将布局绘制为Bitmap
                val bitmap = BitmapUtils.viewToBitmap(view?.findViewById<ConstraintLayout>(ViewIds.cl_content))
                // Writing the bitmap runs off the UI thread so the dialog stays responsive.
                Thread {
                    BitmapUtils.saveBitmapToAlbum(mActivity, bitmap)

                    // Dialog, toast and finish touch views, so they are posted back to the UI
                    // thread.
                    ThreadUtils.runOnUiThread {
                        dismissLoadingDialog()
                        ToastUtils.showShort("保存到相册成功")
                        // Closes the preview activity once the image is saved.
                        tActivity.finish()
                    }

                }.start()


            }
    }

}
