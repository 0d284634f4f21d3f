/*
 * Builds a résumé preview from data held by the hosting PreviewTemplateActivity. initData fills
 * the header text views from the basic info and job intentions, then folds education, work,
 * project, skill and self-assessment data into titled text sections shown by a RecyclerView.
 * saveToAlbum renders the root layout to a bitmap on the UI thread, writes it on a background
 * thread, then returns to the UI thread to close the dialog and finish the activity. initData must
 * run before saveToAlbum, because it is what sets tActivity.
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
import com.obdetix.entity.Template1Model
import com.obdetix.util.BitmapUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class Template5PreviewFragment : BaseFragment() {
    /**
     * Assigned in initData; reading it earlier throws UninitializedPropertyAccessException, so
     * saveToAlbum depends on initData having run.
     */
    private lateinit var tActivity: PreviewTemplateActivity

    override fun getLayoutId() = R.layout.fragment_template_5

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // PreviewTemplateActivity.
        tActivity = mActivity as PreviewTemplateActivity

        // The list is laid out one and a half screen widths wide
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recycler_view)
        val gridLayoutParams: ConstraintLayout.LayoutParams =
            recyclerView.layoutParams as ConstraintLayout.LayoutParams
        // For a screen 1080 px wide this sets the width to 1620 px; toInt truncates any fraction.
        gridLayoutParams.width = (1.5 * QMUIDisplayHelper.getScreenWidth(mActivity)).toInt()
        recyclerView.layoutParams = gridLayoutParams

        val template1Model = tActivity.getBasicInfo()
        // When there is no basic info, the header views keep whatever text and image the layout
        // gives them.
        if (template1Model != null) {
            requireView().findViewById<TextView>(ViewIds.tv_name).text =
                "姓名：${template1Model.name}"
            Glide.with(mContext).load(template1Model.avatar)
                .into(requireView().findViewById<ImageView>(ViewIds.iv_avatar))
            requireView().findViewById<TextView>(ViewIds.tv_national).text =
                "民族：${template1Model.national}"
            requireView().findViewById<TextView>(ViewIds.tv_political_landscape).text =
                "政治面貌：${template1Model.political_landscape}"
            requireView().findViewById<TextView>(ViewIds.tv_mobile).text =
                "电话：${template1Model.mobile}"
            requireView().findViewById<TextView>(ViewIds.tv_city).text =
                "住址：${template1Model.city}"
            requireView().findViewById<TextView>(ViewIds.tv_education).text =
                "学　　历：${template1Model.education}"
        }

        val jobModelList = tActivity.getJobIntentions()
        if (jobModelList != null) {
            // Only the first job intention is shown; further entries are ignored.
            if (jobModelList.isNotEmpty()) {
                requireView().findViewById<TextView>(ViewIds.tv_job_intention)
                    .text = "求职意向：${jobModelList.get(0).expected_position}"
            }
        }

        // Every branch of each block below adds exactly one entry, so the list always holds five
        // sections in a fixed order, with missing or empty data giving a section with empty
        // content rather than no section.
        val sectionList = ArrayList<Template1Model>()
        run {
            val eduList = tActivity.getEducationBackgrounds()
            if (eduList != null) {
                if (eduList.isNotEmpty()) {
                    // The graduate school is taken from the first education entry, while the
                    // section below lists every entry.
                    requireView().findViewById<TextView>(ViewIds.tv_graduate_school)
                        .text = "毕业院校：${eduList[0].name}"
                    val sp = StringBuffer()
                    eduList.forEach {
                        sp.append("${it.start_time}至${it.end_time}　　${it.name}(${it.education})")
                        sp.append("\n")
                    }
                    // Drops the trailing newline; with two entries "A\nB\n" becomes "A\nB". The
                    // list is non-empty here, so at least one newline exists to delete.
                    sp.delete(sp.length - 1, sp.length)
                    sectionList.add(Template1Model("教育背景", sp.toString()))
                } else {
                    sectionList.add(Template1Model("教育背景", ""))
                }
            } else {
                sectionList.add(Template1Model("教育背景", ""))
            }
        }

        run {
            val workExperienceList = tActivity.getWorkExperiences()
            if (workExperienceList != null) {
                if (workExperienceList.isNotEmpty()) {
                    val sp = StringBuffer()
                    // Entries are numbered from 1, each giving dates, name and position on one
                    // line and the content on the next, followed by a blank line.
                    for (i in workExperienceList.indices) {
                        sp.append("${i + 1}、")
                        sp.append(workExperienceList[i].start_time)
                        sp.append("至")
                        sp.append(workExperienceList[i].end_time)
                        sp.append("　　")
                        sp.append(workExperienceList[i].name)
                        sp.append("　　")
                        sp.append(workExperienceList[i].position)
                        sp.append("　　")
                        sp.append("\n")
                        sp.append("工作内容：")
                        sp.append(workExperienceList[i].content)
                        sp.append("\n\n")
                    }
                    // Each entry ends with "\n\n", so removing one character leaves the text
                    // ending in a single newline; for one entry "1、...\ncontent\n\n" becomes
                    // "1、...\ncontent\n".
                    sp.delete(sp.length - 1, sp.length)
                    sectionList.add(Template1Model("工作经历", sp.toString()))
                } else {
                    sectionList.add(Template1Model("工作经历", ""))
                }
            } else {
                sectionList.add(Template1Model("工作经历", ""))
            }
        }

        run {
            val projectExperienceList = tActivity.getProjectExperiences()
            if (projectExperienceList != null) {
                if (projectExperienceList.isNotEmpty()) {
                    val sp = StringBuffer()
                    // Same layout as the work section, with the project introduction label before
                    // the content.
                    for (i in projectExperienceList.indices) {
                        sp.append("${i + 1}、")
                        sp.append(projectExperienceList[i].start_time)
                        sp.append("至")
                        sp.append(projectExperienceList[i].end_time)
                        sp.append("　　")
                        sp.append(projectExperienceList[i].name)
                        sp.append("　　")
                        sp.append(projectExperienceList[i].position)
                        sp.append("　　")
                        sp.append("\n")
                        sp.append("项目介绍：")
                        sp.append(projectExperienceList[i].content)
                        sp.append("\n\n")
                    }
                    sp.delete(sp.length - 1, sp.length)
                    sectionList.add(Template1Model("项目经验", sp.toString()))
                } else {
                    sectionList.add(Template1Model("项目经验", ""))
                }
            } else {
                sectionList.add(Template1Model("项目经验", ""))
            }
        }

        run {
            val professionalSkillModel = tActivity.getProfessionalSkill()
            if (professionalSkillModel != null) {
                // TextUtils.isEmpty is true for both null and "", so either case yields an empty
                // skills section.
                if (!TextUtils.isEmpty(professionalSkillModel.content)) {
                    sectionList.add(Template1Model("专业技能", professionalSkillModel.content))
                } else {
                    sectionList.add(Template1Model("专业技能", ""))
                }
            } else {
                sectionList.add(Template1Model("专业技能", ""))
            }
        }

        run {
            val selfAssessmentModel = tActivity.getSelfAssessment()
            if (selfAssessmentModel != null) {
                // As for skills, a null or empty self-assessment yields an empty section instead
                // of skipping it.
                if (!TextUtils.isEmpty(selfAssessmentModel.content)) {
                    sectionList.add(Template1Model("自我评价", selfAssessmentModel.content))
                } else {
                    sectionList.add(Template1Model("自我评价", ""))
                }
            } else {
                sectionList.add(Template1Model("自我评价", ""))
            }
        }

        setupRecyclerView(sectionList)
    }

    private fun setupRecyclerView(sectionList: ArrayList<Template1Model>) {
        // The data argument is the list the adapter binds rows from, so rows appear in the
        // five-section order built in initData.
        val adapter = SectionAdapter(sectionList, R.layout.item_layout_5, sectionList)
        val recyclerView: RecyclerView = requireView().findViewById(ViewIds.recycler_view)
        recyclerView.adapter = adapter
        // A LinearLayoutManager created this way lays rows out vertically.
        recyclerView.layoutManager = LinearLayoutManager(mContext)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class SectionAdapter(
        sectionList: ArrayList<Template1Model>,
        layoutResId: Int,
        data: MutableList<Template1Model>,
    ) : BaseQuickAdapter<Template1Model, BaseViewHolder>(layoutResId, data) {
        /**
         * Each row shows a section title and its text; a section with empty content still shows
         * its title with a blank body.
         */
        override fun convert(holder: BaseViewHolder, item: Template1Model) {
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_context, item.context)
        }
    }

    fun saveToAlbum() {
        showLoadingDialog("正在保存...")
        val rootView = requireView().findViewById<ConstraintLayout>(ViewIds.cl_root)
        // Posting queues the capture on the UI thread's message queue, so it runs after the
        // current work there finishes, and the view is drawn into the bitmap on the main thread.
        rootView.post {
            val bitmap = BitmapUtils.viewToBitmap(rootView)
            // Only the album write runs on this new thread; the bitmap has already been captured,
            // so no view is touched off the UI thread here.
            Thread {
                BitmapUtils.saveBitmapToAlbum(mActivity, bitmap)
                // The dialog, toast and finish must run on the UI thread, so they are posted back
                // after the save call returns.
                ThreadUtils.runOnUiThread { // 待上述Bitmap保存完成后，回到主线程中
                    dismissLoadingDialog()
                    ToastUtils.showShort("保存到相册成功")
                    // Finishing the activity closes the preview, which also removes this fragment.
                    tActivity.finish()
                }
            }.start()
        }
    }
}
