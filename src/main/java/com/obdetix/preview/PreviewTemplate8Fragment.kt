/*
 * Fills a fixed resume preview layout from data held by the hosting PreviewTemplateActivity and
 * can save the rendered layout as an image. initData writes basic info, job intention and skills
 * straight into text views. It then turns the education, work, project, honour and self-assessment
 * data into titled text blocks, which PreviewAdapter shows in a vertical RecyclerView.
 * saveTemplateToAlbum snapshots the container, writes the bitmap on a background thread, then
 * finishes the activity. It reads templateActivity, which only initData assigns, so saving relies
 * on initData having run.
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
import com.obdetix.activity.PreviewTemplateActivity
import com.obdetix.config.BaseFragment
import com.obdetix.entity.Template1Model
import com.obdetix.util.BitmapUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class PreviewTemplate8Fragment : BaseFragment() {

    /**
     * Lateinit, assigned by casting mActivity in initData; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var templateActivity: PreviewTemplateActivity

    override fun getLayoutId(): Int {
        return R.layout.fragment_template_8
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        templateActivity = mActivity as PreviewTemplateActivity
        // Stretch the list to the full screen width
        val constraint1 =
            (requireView().findViewById<View>(R.id.recycler_view) as RecyclerView).layoutParams as ConstraintLayout.LayoutParams
        // Reassigning layoutParams on the next line makes the view lay out again with this width;
        // on a 1080-pixel-wide screen the list becomes 1080 pixels wide whatever its constraints
        // allow.
        constraint1.width = QMUIDisplayHelper.getScreenWidth(mActivity)
        (requireView().findViewById<View>(R.id.recycler_view) as RecyclerView).layoutParams = constraint1
        // 个人基本信息
        if (templateActivity.basicInfo != null) {
            // Without basic info these views keep whatever text the layout itself provides.
            requireView().findViewById<TextView>(R.id.tv_name).text = templateActivity.basicInfo!!.name
            Glide.with(mContext).load(templateActivity.basicInfo!!.avatar)
                .into(requireView().findViewById<ImageView>(R.id.avatar))
            requireView().findViewById<TextView>(R.id.tv_sex).text = "性　　别：" + templateActivity.basicInfo!!.sex
            requireView().findViewById<TextView>(R.id.tv_age).text = "年　　龄：" + templateActivity.basicInfo!!.age
            requireView().findViewById<TextView>(R.id.tv_political_landscape).text =
                "政治面貌：" + templateActivity.basicInfo!!.political_landscape//政治面貌
            requireView().findViewById<TextView>(R.id.tv_native_place).text =
                "籍　　贯：" + templateActivity.basicInfo!!.native_place
            requireView().findViewById<TextView>(R.id.tv_mobile).text = "电　　话：" + templateActivity.basicInfo!!.mobile
            requireView().findViewById<TextView>(R.id.tv_city).text = "住　　址：" + templateActivity.basicInfo!!.city
            requireView().findViewById<TextView>(R.id.tv_email).text = "邮　　箱：" + templateActivity.basicInfo!!.email
            requireView().findViewById<TextView>(R.id.tv_education).text =
                "学　　历：" + templateActivity.basicInfo!!.education
        }
        // 求职意向
        if (templateActivity.jobIntentions != null && templateActivity.jobIntentions!!.isNotEmpty()) {
            // Only the first job intention's expected position is shown; any further entries are
            // ignored.
            requireView().findViewById<TextView>(R.id.tv_job_intention).text =
                "求职意向：" + templateActivity.jobIntentions!![0].expected_position
        }
        // 专业技能
        if (templateActivity.professionalSkill != null && !TextUtils.isEmpty(templateActivity.professionalSkill!!.content)) {
            requireView().findViewById<TextView>(R.id.tv_professional_skill).text =
                templateActivity.professionalSkill!!.content
        }
        // One entry per section in display order; every branch below adds exactly one item, with
        // empty text when data is missing, so the list always holds six sections.
        val list = ArrayList<Template1Model>()
        // 教育背景
        if (templateActivity.educationBackgrounds != null && templateActivity.educationBackgrounds!!.isNotEmpty()) {
            // The major line comes from the first education entry only.
            requireView().findViewById<TextView>(R.id.tv_professional).text =
                "专　　业：" + templateActivity.educationBackgrounds!![0].professional
            val context = StringBuffer()
            for (item in templateActivity.educationBackgrounds!!) {
                // Each entry becomes one line: start time, the connector, end time, full-width
                // spaces, school name, the education level in parentheses, then the major.
                context.append(item.start_time).append("至").append(item.end_time)
                    .append("　　").append(item.name).append("(")
                    .append(item.education).append(")　　")
                    .append(item.professional)
                context.append("\n")
            }
            // Drop the trailing line break
            context.delete(context.length - 1, context.length)
            // The list was non-empty, so the buffer holds at least one newline and the delete
            // above stays in range; two entries yield two lines with no final newline.
            list.add(Template1Model("教育背景", context.toString()))
        } else {
            list.add(Template1Model("教育背景", ""))
        }
        // 工作经历
        if (templateActivity.workExperiences != null && templateActivity.workExperiences!!.isNotEmpty()) {
            val context = StringBuffer()
            // Numbering starts at 1, giving prefixes 1、, 2、 and so on.
            var i = 1
            for (item in templateActivity.workExperiences!!) {
                context.append("$i、")
                context.append(item.start_time)
                context.append("至")
                context.append(item.end_time)
                context.append("　　")
                context.append(item.name)
                context.append("　　")
                context.append(item.position)
                context.append("　　")
                context.append("\n")
                context.append("工作内容：")
                context.append(item.content)
                // Entries are separated by a blank line.
                context.append("\n\n")
                i++
            }
            // Removes only one character of the final double newline, so this block still ends
            // with one newline.
            context.delete(context.length - 1, context.length)
            list.add(Template1Model("工作经历", context.toString()))
        } else {
            list.add(Template1Model("工作经历", ""))
        }
        // 项目经验
        if (templateActivity.projectExperiences != null && templateActivity.projectExperiences!!.isNotEmpty()) {
            // Built the same way as the work block, with a project-introduction label in place of
            // the work-content label.
            val context = StringBuffer()
            var i = 1
            for (item in templateActivity.projectExperiences!!) {
                context.append("$i、")
                context.append(item.start_time)
                context.append("至")
                context.append(item.end_time)
                context.append("　　")
                context.append(item.name)
                context.append("　　")
                context.append(item.position)
                context.append("　　")
                context.append("\n")
                context.append("项目介绍：")
                context.append(item.content)
                context.append("\n\n")
                i++
            }
            context.delete(context.length - 1, context.length)
            list.add(Template1Model("项目经验", context.toString()))
        } else {
            list.add(Template1Model("项目经验", ""))
        }
        // 个人荣誉
        if (templateActivity.honoraryCertificateModel != null && !TextUtils.isEmpty(templateActivity.honoraryCertificateModel!!.name)) {
            val context = StringBuffer()
            var i = 1
            // Honours arrive as one newline-separated string and each line is numbered: a name of
            // A and B on two lines becomes 1、A, a newline, then 2、B.
            for (item in templateActivity.honoraryCertificateModel!!.name.split("\n")) {
                context.append("$i、")
                context.append(item)
                context.append("\n")
                i++
            }
            context.delete(context.length - 1, context.length)
            list.add(Template1Model("个人荣誉", context.toString()))
        } else {
            list.add(Template1Model("个人荣誉", ""))
        }
        // 自我评价
        if (templateActivity.selfAssessment != null && !TextUtils.isEmpty(templateActivity.selfAssessment!!.content)) {
            // Self-assessment text is used unchanged, without numbering.
            list.add(Template1Model("自我评价", templateActivity.selfAssessment!!.content))
        } else {
            list.add(Template1Model("自我评价", ""))
        }
        initRecyclerView(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initRecyclerView(list: ArrayList<Template1Model>) {
        // The same list is passed as the adapter's data, one row per section.
        val commonAdapter = PreviewAdapter(list, R.layout.item_layout_8, list)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).setAdapter(commonAdapter)
        // LinearLayoutManager defaults to vertical, so the six sections stack top to bottom.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(LinearLayoutManager(mContext))
    }

    fun saveTemplateToAlbum() {
        showLoadingDialog("正在保存...")
        // post defers the capture to a later pass on the UI thread, behind work already queued
        // such as layout, so the snapshot reflects the laid-out views.
        requireView().findViewById<ConstraintLayout>(R.id.container).post {
            val screenShotBitmap = BitmapUtils.viewToBitmap(requireView().findViewById<ConstraintLayout>(R.id.container))
            // The bitmap is written on a plain background thread so disk work does not block the
            // UI; only the dialog, toast and finish return to the UI thread.
            Thread {
                BitmapUtils.saveBitmapToAlbum(mActivity, screenShotBitmap)
                ThreadUtils.runOnUiThread {
                    dismissLoadingDialog()
                    ToastUtils.showShort("保存到相册成功")
                    // Closing the host activity ends the preview once the save call has returned.
                    templateActivity.finish()
                }
            }.start()
        }
    }

    /**
     * Binds each section's title and text block into the views of item_layout_8.
     */
    class PreviewAdapter(list: ArrayList<Template1Model>, layoutResId: Int, data: MutableList<Template1Model>) :
        BaseQuickAdapter<Template1Model, BaseViewHolder>(layoutResId, data) {

        override fun convert(holder: BaseViewHolder, item: Template1Model) {
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_context, item.context)
        }
    }
}
