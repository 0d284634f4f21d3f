/*
 * Fills a resume preview from data held by the hosting PreviewTemplateActivity and can save the
 * rendered content to the photo album as an image. initData writes basic info and the job
 * intention into text views, then builds one titled section per category (education with
 * certificates, work, projects, skills, self-assessment) and hands that list to setupRecycler.
 * There the adapter binds each section's title and body to a row. Every category adds exactly one
 * section, with empty text when its source is null or empty, so the list has five rows in a fixed
 * order. saveAsImage relies on initData having set tActivity first.
 */
package com.obdetix.preview

import android.annotation.SuppressLint
import android.graphics.Bitmap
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

class PreviewTemplate3Fragment : BaseFragment() {

    private lateinit var tActivity: PreviewTemplateActivity

    override fun getLayoutId(): Int = R.layout.fragment_template_3

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The cast throws if the fragment is hosted by any other activity; saveAsImage later calls
        // finish on this reference.
        tActivity = mActivity as PreviewTemplateActivity

        // 列表宽度设为屏幕宽度的 1.5 倍
        val recycler = requireView().findViewById<RecyclerView>(ViewIds.recycler_view)
        val lp = recycler.layoutParams as ConstraintLayout.LayoutParams
        // The list is made wider than the screen, e.g. a 1080 px screen gives 1.5 × 1080 = 1620
        // px, truncated by toInt.
        lp.width = (QMUIDisplayHelper.getScreenWidth(mActivity) * 1.5).toInt()
        recycler.layoutParams = lp

        tActivity.basicInfo?.let { basic ->
            requireView().findViewById<TextView>(ViewIds.tv_name).text = "姓名：${basic.name}"
            Glide.with(mContext).load(basic.avatar).into(
            requireView().findViewById<ImageView>(ViewIds.iv_avatar))
            requireView().findViewById<TextView>(ViewIds.tv_national).text = "民族：${basic.national}"
            requireView().findViewById<TextView>(ViewIds.tv_birthday).text = "出生年月：${basic.birthday}"
            requireView().findViewById<TextView>(ViewIds.tv_political_landscape).text = "政治面貌：${basic.political_landscape}"
            requireView().findViewById<TextView>(ViewIds.tv_mobile).text = "电话：${basic.mobile}"
            requireView().findViewById<TextView>(ViewIds.tv_email).text = "邮箱：${basic.email}"
            requireView().findViewById<TextView>(ViewIds.tv_city).text = "住址：${basic.city}"
        }

        // Only the first job intention's expected position is shown.
        tActivity.jobIntentions?.takeIf { it.isNotEmpty() }?.let {
            requireView().findViewById<TextView>(ViewIds.tv_job_intention).text = "求职意向：${it[0].expected_position}"
        }
        val titles = ArrayList<Template1Model>()
        // 教育背景
        tActivity.educationBackgrounds?.takeIf { it.isNotEmpty() }?.let {
            val sb = StringBuffer()
            for (education in it) {
                // Each school produces a summary line plus a line for its experience, then a
                // newline.
                sb.append("${education.start_time}至${education.end_time}　　${education.name}(${education.education})　　${education.professional}\n在校经历：${education.experience}")
                sb.append("\n")
            }
            //荣誉证书，按行编号
            tActivity.honoraryCertificateModel?.takeIf { !TextUtils.isEmpty(it.name) }?.let { certificate ->
                sb.append("荣誉证书：\n")
                var num = 1
                // Certificate names are stored newline-separated, and each line is numbered in
                // turn as 1、, 2、 and so on. Empty lines still take a number.
                for (str: String in certificate.name.split("\n")) {
                    sb.append("　　　　${num}、")
                    sb.append(str)
                    sb.append("\n")
                    num++
                }
            }
            // Drops the final newline so the body does not end blank; the non-empty check above
            // guarantees there is at least one character to delete.
            sb.delete(sb.length - 1, sb.length)
            // titles.add returns a non-null Boolean, so the elvis fallback below runs only when
            // the list is null or empty, never in addition to this add.
            titles.add(Template1Model("教育背景",sb.toString()))

        }?:titles.add(Template1Model("教育背景",""))

        tActivity.workExperiences?.takeIf { it.isNotEmpty() }?.let {
            val sb = StringBuffer()
            var num = 1
            for (work in it) {
                sb.append("${num}、")
                sb.append(work.start_time).append("至").append(work.end_time).append("　　")
                    .append(work.name).append("　　")
                    .append(work.position).append("　　\n工作内容：").append(work.content).append("\n\n")
                num++
            }
            // Only one of the two closing newlines is removed, so the body ends with a single
            // newline.
            sb.delete(sb.length - 1, sb.length)
            titles.add(Template1Model("工作经历",sb.toString()))

        }?:titles.add(Template1Model("工作经历",""))


        tActivity.projectExperiences?.takeIf { it.isNotEmpty() }?.let {
            val sb = StringBuffer()
            var num = 1
            for (work in it) {
                sb.append("${num}、")
                sb.append(work.start_time).append("至").append(work.end_time).append("　　")
                    .append(work.name).append("　　")
                    .append(work.position).append("　　\n项目介绍：").append(work.content).append("\n\n")
                num++
            }
            sb.delete(sb.length - 1, sb.length)
            titles.add(Template1Model("项目经验",sb.toString()))

        }?:titles.add(Template1Model("项目经验",""))

        // Empty or null content counts as missing and yields an empty section.
        tActivity.professionalSkill?.takeIf { !TextUtils.isEmpty(it.content) }?.let {
            titles.add( Template1Model("专业技能",it.content))

        }?:titles.add(Template1Model("专业技能",""))

        tActivity.selfAssessment?.takeIf { !TextUtils.isEmpty(it.content) }?.let {
            titles.add( Template1Model("自我评价",it.content))

        }?:titles.add(Template1Model("自我评价",""))

        // RecyclerView
        setupRecycler(titles)

    }


    private fun setupRecycler(list: ArrayList<Template1Model>) {
        // The list is passed as the adapter's data, so rows appear in the order they were built.
        val adapter=TemplateItemAdapter(list,R.layout.item_layout_3,list)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager = LinearLayoutManager(mContext)
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }


    class TemplateItemAdapter(list:ArrayList<Template1Model>,layoutId:Int, data: MutableList<Template1Model>?) :
        BaseQuickAdapter<Template1Model, BaseViewHolder>(layoutId, data) {
        /**
         * Binds the section title and its multi-line body text into item_layout_3.
         */
        override fun convert(holder: BaseViewHolder, item: Template1Model) {
            holder.setText(R.id.tv_title,item.title)
            holder.setText(R.id.tv_context,item.context)
        }

    }


    /** 保存为图片 */
    fun saveAsImage() {
        showLoadingDialog("正在保存...")
        // 转换 View → Bitmap
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_content).post {
            val bmp: Bitmap = BitmapUtils.viewToBitmap(requireView().findViewById<ConstraintLayout>(ViewIds.cl_content))
            // 在子线程中保存
            Thread {
                BitmapUtils.saveBitmapToAlbum(mActivity, bmp)
                ThreadUtils.runOnUiThread {
                    dismissLoadingDialog()
                    ToastUtils.showShort("保存到相册成功")
                    // Closes the preview screen once the save call returns.
                    tActivity.finish()
                }
            }.start()
        }
    }
}
