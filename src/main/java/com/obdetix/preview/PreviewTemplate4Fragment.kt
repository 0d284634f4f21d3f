/*
 * Builds a resume preview from data held by the hosting PreviewTemplateActivity, and can save that
 * preview as an image. initData fills the header views from the basic info and the first job
 * intention. It then builds one title/body model per section in a fixed order and passes the list
 * to initRecyclerView, where SectionAdapter binds each model to item_layout_4. saveAsImage
 * captures the content layout after layout has run, writes the bitmap on a worker thread, then
 * returns to the UI thread to close the dialog and the activity. initData must run first, because
 * it sets the activity reference that saveAsImage reads.
 */
package com.obdetix.preview

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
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

class PreviewTemplate4Fragment : BaseFragment() {
    /**
     * Assigned only in initData. Reading it earlier, for example from saveAsImage, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var previewActivity: PreviewTemplateActivity

    override fun getLayoutId(): Int{
        return R.layout.fragment_template_4
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The cast throws ClassCastException if this fragment is attached to any other activity.
        previewActivity = mActivity as PreviewTemplateActivity

        // The list is 1.5 times as wide as the screen
        val recyclerView = view!!.findViewById<RecyclerView>(ViewIds.recycler_view)
        // The cast requires the list to sit directly inside a ConstraintLayout, or it throws
        // ClassCastException.
        val recyclerParams = recyclerView.layoutParams as ConstraintLayout.LayoutParams
        // For example, if QMUIDisplayHelper.getScreenWidth returns 1080, the width becomes 1620. The result is truncated
        // toward zero.
        recyclerParams.width = (QMUIDisplayHelper.getScreenWidth(mActivity) * 1.5).toInt()
        // Assigning layoutParams again makes the view request a new layout, so the changed width
        // takes effect.
        view!!.findViewById<RecyclerView>(ViewIds.recycler_view).layoutParams = recyclerParams

        // When basicInfo is null, the header text views keep whatever the layout file gives them.
        if (previewActivity.basicInfo != null) {
            view!!.findViewById<TextView>(ViewIds.tv_name).text = "姓名：" + previewActivity.basicInfo!!.name
            Glide.with(mContext).load(previewActivity.basicInfo!!.avatar).into(view!!.findViewById<ImageView>(ViewIds.iv_avatar))
            view!!.findViewById<TextView>(ViewIds.tv_national).text = "民族：" + previewActivity.basicInfo!!.national
            view!!.findViewById<TextView>(ViewIds.tv_political_landscape).text = "政治面貌：" + previewActivity.basicInfo!!.political_landscape
            view!!.findViewById<TextView>(ViewIds.tv_mobile).text = "电话：" + previewActivity.basicInfo!!.mobile
            view!!.findViewById<TextView>(ViewIds.tv_city).text = "住址：" + previewActivity.basicInfo!!.city
            view!!.findViewById<TextView>(ViewIds.tv_education).text = "学　　历：" + previewActivity.basicInfo!!.education
        }
        // Only the first job intention is shown. A null or empty list leaves the view unchanged.
        if (previewActivity.jobIntentions != null) {
            if (previewActivity.jobIntentions!!.isNotEmpty()) {
                view!!.findViewById<TextView>(ViewIds.tv_job_intention).text = "求职意向：" + previewActivity.jobIntentions!![0].expected_position
            }
        }
        // Each section below adds exactly one entry, even when its source is null or empty. The
        // list therefore always has five rows, in the order education, work, projects, skills,
        // self assessment.
        val data = ArrayList<Template1Model>()

        if (previewActivity.educationBackgrounds != null) {
            if (previewActivity.educationBackgrounds!!.isNotEmpty()) {
                // The school label uses only the first entry, while the body below lists every
                // entry.
                view!!.findViewById<TextView>(ViewIds.tv_graduate_school).text = "毕业院校：" + previewActivity.educationBackgrounds!![0].name
                val ts = StringBuffer()
                for (educationBackground in previewActivity.educationBackgrounds!!) {
                    // Each entry gives two lines: period, school, degree and major, then the
                    // campus experience. The newline appended next ends the second line.
                    ts.append(educationBackground.start_time + "至" + educationBackground.end_time + "　　" + educationBackground.name + "(" + educationBackground.education + ")　　"
                            + educationBackground.professional + "\n" +
                            "在校经历：" + educationBackground.experience)
                    ts.append("\n")
                }

                // Honors are appended only inside the non-empty education branch. With no
                // education entries, they never appear.
                if (previewActivity.honoraryCertificateModel != null) {
                    if (!TextUtils.isEmpty(previewActivity.honoraryCertificateModel!!.name)) {
                        ts.append("荣誉证书：\n")
                        var index = 1
                        // Each line of the honor text becomes a numbered item. For example, "A\nB"
                        // gives "1、A" and "2、B". A trailing newline in the text adds an empty,
                        // numbered last item.
                        for (honor in previewActivity.honoraryCertificateModel!!.name.split("\n")) {
                            ts.append("　　　　" + index + "、" + "")
                            ts.append(honor)
                            ts.append("\n")
                            index++
                        }
                    }
                }

                // The buffer holds at least one entry here, so this removes the final "\n" and
                // never runs on an empty buffer.
                ts.delete(ts.length - 1, ts.length)
                data.add(Template1Model("教育背景", ts.toString()))
            } else {
                data.add(Template1Model("教育背景", ""))
            }
        } else {
            data.add(Template1Model("教育背景", ""))
        }

        if (previewActivity.workExperiences != null) {
            if (previewActivity.workExperiences!!.isNotEmpty()) {
                val ts = StringBuffer()
                var index = 1
                for (workExperience in previewActivity.workExperiences!!) {
                    // Numbering starts at 1 for each section. The second work entry begins "2、".
                    ts.append(index.toString() + "、")
                    ts.append(workExperience.start_time)
                    ts.append("至")
                    ts.append(workExperience.end_time)
                    ts.append("　　")
                    ts.append(workExperience.name)
                    ts.append("　　")
                    ts.append(workExperience.position)
                    ts.append("　　\n" +
                            "工作内容：")
                    ts.append(workExperience.content)
                    // Entries are separated by a blank line. Removing one character below leaves
                    // one "\n" after the last entry. With two entries the body is "1、…\n\n2、…\n",
                    // unlike the education body, which ends without a newline.
                    ts.append("\n\n")
                    index++
                }
                ts.delete(ts.length - 1, ts.length)
                data.add(Template1Model("工作经历", ts.toString()))
            } else {
                data.add(Template1Model("工作经历", ""))
            }
        } else {
            data.add(Template1Model("工作经历", ""))
        }

        if (previewActivity.projectExperiences != null) {
            if (previewActivity.projectExperiences!!.isNotEmpty()) {
                val ts = StringBuffer()
                var index = 1
                for (projectExperience in previewActivity.projectExperiences!!) {
                    ts.append(index.toString() + "、")
                    ts.append(projectExperience.start_time)
                    ts.append("至")
                    ts.append(projectExperience.end_time)
                    ts.append("　　")
                    ts.append(projectExperience.name)
                    ts.append("　　")
                    ts.append(projectExperience.position)
                    ts.append("　　\n" +
                            "项目介绍：")
                    ts.append(projectExperience.content)
                    ts.append("\n\n")
                    index++
                }
                // Trims the project body the same way as the work body, so it also ends in a
                // single "\n".
                ts.delete(ts.length - 1, ts.length)
                data.add(Template1Model("项目经验", ts.toString()))
            } else {
                data.add(Template1Model("项目经验", ""))
            }
        } else {
            data.add(Template1Model("项目经验", ""))
        }

        // A null skill object and empty skill content both give the same empty row.
        data.add(if (previewActivity.professionalSkill != null) {
            if (!TextUtils.isEmpty(previewActivity.professionalSkill!!.content)) {
                Template1Model("专业技能", previewActivity.professionalSkill!!.content)
            } else {
                Template1Model("专业技能", "")
            }
        } else {
            Template1Model("专业技能", "")
        })

        // A null object and empty content both give the same empty self-assessment row.
        if (previewActivity.selfAssessment != null) {
            if (!TextUtils.isEmpty(previewActivity.selfAssessment!!.content)) {
                data.add(Template1Model("自我评价", previewActivity.selfAssessment!!.content))
            } else {
                data.add(Template1Model("自我评价", ""))
            }
        } else {
            data.add(Template1Model("自我评价", ""))
        }

        initRecyclerView(data)
    }

    private fun initRecyclerView(data: ArrayList<Template1Model>) {
        // The third argument becomes BaseQuickAdapter's backing data. Both lists passed here are
        // the same instance.
        val adapter = SectionAdapter(data, R.layout.item_layout_4, data)
        view!!.findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter
        // LinearLayoutManager defaults to a vertical list, so the sections stack top to bottom in
        // the order they were added.
        view!!.findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager = LinearLayoutManager(mContext)
    }

    private class SectionAdapter(list: ArrayList<Template1Model>, layout: Int, data: MutableList<Template1Model>) : BaseQuickAdapter<Template1Model, BaseViewHolder>(layout, data) {
        /**
         * Called once per row. item_layout_4 must contain tv_title and tv_context.
         */
        override fun convert(holder: BaseViewHolder, item: Template1Model) {
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_context, item.context)
        }
    }

    // Renders the template layout to a bitmap and saves it to the album on a worker thread
    fun saveAsImage() {
        // The dialog is dismissed only in the UI callback after the save finishes.
        showLoadingDialog("正在保存...")
        // post runs the capture after pending layout passes, so the content view has its measured
        // size, including the widened list.
        view!!.findViewById<ConstraintLayout>(ViewIds.cl_content).post {
            val v: View = view!!.findViewById(ViewIds.cl_content)

            // The view is drawn into a bitmap on the UI thread. Only the slower write to the album
            // happens on the worker thread.
            val b = BitmapUtils.viewToBitmap(v)
            // The dialog, toast and finish must run on the main thread, so they are queued back to
            // it after the save returns.
            val t = Thread {
                BitmapUtils.saveBitmapToAlbum(mActivity, b)
                ThreadUtils.runOnUiThread {
                    this.dismissLoadingDialog()
                    ToastUtils.showShort("保存到相册成功")
                    // Closing the activity ends the preview once the image is saved, so this
                    // fragment is removed as well.
                    previewActivity.finish()
                }
            }
            t.start()

        }
    }
}
