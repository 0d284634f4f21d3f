/*
 * Shows a resume preview: it reads the resume data from the hosting PreviewTemplateActivity, fills
 * the header views and builds five titled sections that a RecyclerView shows through the nested
 * adapter. initData must run before saveToAlbum, because it sets previewActivity, which
 * saveToAlbum later uses to close the screen. saveToAlbum draws the content layout into a bitmap,
 * writes it to the album on a worker thread, then returns to the main thread to report and finish.
 */
package com.obdetix.preview

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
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

class Template7Fragment : BaseFragment() {
    /**
     * Assigned only in initData; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var previewActivity: PreviewTemplateActivity


    private fun bindAdapter(list: ArrayList<Template1Model>) {
        // The same list is passed twice; only the last argument feeds BaseQuickAdapter, so rows
        // appear in the order initData added them.
        val mAdapter = Template7Adapter(list, R.layout.item_layout_7, list)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).adapter = mAdapter
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager = LinearLayoutManager(mContext)

    }

    /**
     * This layout must contain every ViewIds view looked up below, or findViewById returns null
     * and the non-null access fails.
     */
    override fun getLayoutId() = R.layout.fragment_template_7

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        previewActivity = mActivity as PreviewTemplateActivity

        // The list is laid out at one and a half times the screen width
        val layoutParams = requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutParams as ConstraintLayout.LayoutParams
        // For example, a 1080 px wide screen gives 1620 px; toInt truncates any fraction.
        layoutParams.width = (QMUIDisplayHelper.getScreenWidth(mActivity) * (3.0 / 2)).toInt()
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutParams = layoutParams

        // The header is filled only when basic info exists; otherwise the views keep their layout
        // defaults. Each getter is called again on every line, so the !! assumes the value stays
        // non-null between calls.
        if (previewActivity.getBasicInfo() != null) {
            requireView().findViewById<TextView>(ViewIds.tv_name).text = previewActivity.getBasicInfo()!!.name
            Glide.with(mContext).load(previewActivity.getBasicInfo()!!.avatar).into(requireView().findViewById<ImageView>(ViewIds.iv_avatar));
            requireView().findViewById<TextView>(ViewIds.tv_mobile).text = "电话：${previewActivity.getBasicInfo()!!.mobile}"
            requireView().findViewById<TextView>(ViewIds.tv_city).text = "住址：${previewActivity.getBasicInfo()!!.city}"
            requireView().findViewById<TextView>(ViewIds.tv_email).text = "邮箱：${previewActivity.getBasicInfo()!!.email}"
            requireView().findViewById<TextView>(ViewIds.tv_education).text = "学历：${previewActivity.getBasicInfo()!!.education}"
        }

        if (previewActivity.getJobIntentions() != null) {
            // Only the first intention is shown; an empty list leaves the text as laid out.
            if (previewActivity.getJobIntentions()!!.isNotEmpty()) {
                requireView().findViewById<TextView>(ViewIds.tv_job_intention).text = "求职意向：${previewActivity.getJobIntentions()!![0].expected_position}"
            }
        }
        // The list always gets exactly five entries in a fixed order, each falling back to empty
        // content, so every section title is shown even when its data is missing.
        val list = ArrayList<Template1Model>()
        if (previewActivity.getEducationBackgrounds() != null && previewActivity.getEducationBackgrounds()!!.isNotEmpty()) {
            val sb = StringBuffer()
            previewActivity.getEducationBackgrounds()!!.forEach {
                // Each school takes one line, with two U+3000 ideographic spaces between the
                // period and the name.
                sb.append("${it.start_time}至${it.end_time}\u3000\u3000${it.name}(${it.education})")
                sb.append("\n")
            }
            // Drops the newline after the last line; the list is non-empty here, so at least one
            // newline exists and the range is valid.
            sb.delete(sb.length - 1, sb.length)
            list.add(Template1Model("教育背景", sb.toString()))
        } else {
            list.add(Template1Model("教育背景", ""))
        }
        if (previewActivity.getWorkExperiences() != null && previewActivity.getWorkExperiences()!!.isNotEmpty()) {
            val sb = StringBuffer()
            // Entries are numbered from 1, since the post-increment yields 1, 2, 3 in turn.
            var i = 1
            previewActivity.getWorkExperiences()!!.forEach {
                sb.append("${i++}、")
                sb.append(it.start_time)
                sb.append("至")
                sb.append(it.end_time)
                sb.append("\u3000\u3000")
                sb.append(it.name)
                sb.append("\u3000\u3000")
                sb.append(it.position)
                sb.append("\u3000\u3000")
                sb.append("\n工作内容：")
                sb.append(it.content)
                sb.append("\n")
                sb.append("\n")
            }
            // Every entry ends with two newlines to leave a blank line between entries; deleting
            // one still leaves a single newline after the last entry. For example, two entries
            // give "1、…\n\n2、…\n".
            sb.delete(sb.length - 1, sb.length)
            list.add(Template1Model("工作经历", sb.toString()))
        } else {
            list.add(Template1Model("工作经历", ""))
        }

        // Built the same way as work experience, with the same numbering and trailing newline.
        if (previewActivity.getProjectExperiences() != null && previewActivity.getProjectExperiences()!!.isNotEmpty()) {
            val sb = StringBuffer()
            var i = 1

            previewActivity.getProjectExperiences()!!.forEach {
                sb.append("${i++}、")
                sb.append(it.start_time)
                sb.append("至")
                sb.append(it.end_time)
                sb.append("\u3000\u3000")
                sb.append(it.name)
                sb.append("\u3000\u3000")
                sb.append(it.position)
                sb.append("\u3000\u3000")
                sb.append("\n项目介绍：")
                sb.append(it.content)
                sb.append("\n")
                sb.append("\n")
            }
            sb.delete(sb.length - 1, sb.length)
            list.add(Template1Model("项目经验", sb.toString()))
        } else {
            list.add(Template1Model("项目经验", ""))
        }
        // A missing object and empty content both produce an empty section.
        if (previewActivity.getProfessionalSkill() != null) {
            list.add(
                if (!TextUtils.isEmpty(previewActivity.getProfessionalSkill()!!.content)
                ) {
                    Template1Model("专业技能", previewActivity.getProfessionalSkill()!!
                        .content)
                } else {
                    Template1Model("专业技能", "")
                }
            )
        } else {
            list.add(Template1Model("专业技能", ""))
        }
        if (previewActivity.getSelfAssessment() != null) {
            list.add(
                if (!TextUtils.isEmpty(previewActivity.getSelfAssessment()!!.content)
                ) {
                    Template1Model("自我评价", previewActivity.getSelfAssessment()!!
                        .content)
                } else {
                    Template1Model("自我评价", "")
                }
            )
        } else {
            list.add(Template1Model("自我评价", ""))
        }
        bindAdapter(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Renders the resume layout to a bitmap and stores it in the album off the main thread
    fun saveToAlbum() {
        showLoadingDialog("正在保存...")
        // post defers the capture until queued layout work has run, so the view is drawn at its
        // measured size on the main thread.
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_content).post {
            val b = BitmapUtils.viewToBitmap(requireView().findViewById<ConstraintLayout>(ViewIds.cl_content))
            // Writing the file runs off the main thread; dialog, toast and finish go back to the
            // UI thread, and finish closes the preview once the save completes.
            Thread {
                BitmapUtils.saveBitmapToAlbum(mActivity, b)
                ThreadUtils.runOnUiThread {
                    dismissLoadingDialog()
                    ToastUtils.showShort("保存到相册成功")
                    previewActivity.finish()
                }
            }.start()
        }
    }

    // The first constructor argument is not used
    class Template7Adapter(array: ArrayList<Template1Model>, @LayoutRes mLayoutId: Int, data: MutableList<Template1Model>) : BaseQuickAdapter<Template1Model, BaseViewHolder>(mLayoutId, data) {

        /**
         * Each row shows a section title and its composed text.
         */
        override fun convert(holder: BaseViewHolder, item: Template1Model) {
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_context, item.context)
        }
    }
}
