/*
 * Fills a resume preview from data held by the hosting PreviewTemplateActivity, and can save the
 * rendered layout to the photo album as an image. initData casts the host activity, widens the
 * list and the image to one and a half screen widths, and writes the basic info, the latest
 * education entry and the first job intention into fixed text views. It then builds six titled
 * sections and hands them to bindTemplates, which shows them through TemplateAdapter in the
 * RecyclerView. saveToAlbum captures the root layout, writes the bitmap on a worker thread, then
 * returns to the main thread to close the dialog and finish the activity.
 */
package com.obdetix.preview

import android.annotation.SuppressLint
import android.graphics.Bitmap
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import java.util.ArrayList

/**
 * 简历预览界面2
 *
 */
class PreviewTemplate2Fragment : BaseFragment(){

    /**
     * Assigned only in initData; saveToAlbum reads it when it finishes the activity, so
     * saveToAlbum must not run before initData.
     */
    private lateinit var tActivity: PreviewTemplateActivity
    override fun getLayoutId()= R.layout.fragment_template_2

    @SuppressLint("SetTextI18n")
    override fun initData() {
        tActivity=mActivity as PreviewTemplateActivity
        // The RecyclerView and the ImageView both get the screen width times 1.5, truncated to an
        // Int, so their widths match; for example, a 1080 px screen gives 1620 px.
        val contentViewLayoutParams = requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutParams as ConstraintLayout.LayoutParams
        contentViewLayoutParams.width = (QMUIDisplayHelper.getScreenWidth(
            mActivity) * 1.5).toInt()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutParams = contentViewLayoutParams

        val mContentLayoutParams = requireView().findViewById<ImageView>(R.id.iv_image).layoutParams as ConstraintLayout.LayoutParams
        mContentLayoutParams.width = (QMUIDisplayHelper.getScreenWidth(
                mActivity) * 1.5).toInt()
        requireView().findViewById<ImageView>(R.id.iv_image).layoutParams = mContentLayoutParams
        // Each field calls getBasicInfo again, so the !! uses below rely on it returning the same
        // non-null object every time within this block.
        if (tActivity.getBasicInfo() != null) {
            requireView().findViewById<TextView>(R.id.tv_name).text =
                "姓名："+tActivity.getBasicInfo()!!.name+"　　性别："+tActivity.getBasicInfo()!!.sex+
                        "　　民族："+tActivity.getBasicInfo()!!.national
            Glide.with(mContext).load(tActivity.getBasicInfo()!!.avatar).into(
                    requireView().findViewById<QMUIRadiusImageView>(R.id.iv_avatar))
            requireView().findViewById<TextView>(R.id.tv_birthday).text =
                "出生年月："+tActivity.getBasicInfo()!!.birthday
            // The height and weight row is hidden only when both values are empty; if either one
            // is set, the row shows both labels.
            requireView().findViewById<TextView>(R.id.tv_height).visibility =
                if(TextUtils.isEmpty(tActivity.getBasicInfo()!!.height)&&
                    TextUtils.isEmpty(tActivity.getBasicInfo()!!.weight))View.GONE else View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_height).text =
                "身高："+tActivity.getBasicInfo()!!.height+"　　体重："+tActivity.getBasicInfo()!!.weight
            // Visibility depends only on political_landscape, so native_place, which shares this
            // row, is hidden along with it.
            requireView().findViewById<TextView>(R.id.tv_political_landscape).visibility =
                if(TextUtils.isEmpty(tActivity.getBasicInfo()!!.political_landscape))View.GONE else View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_political_landscape).text =
                "政治面貌："+tActivity.getBasicInfo()!!.political_landscape+"　　籍贯："+tActivity.getBasicInfo()!!.native_place
            requireView().findViewById<TextView>(R.id.tv_mobile).text =
                "联系电话："+tActivity.getBasicInfo()!!.mobile+"　　电子邮箱："+tActivity.getBasicInfo()!!.email
        }
        if (tActivity.getEducationBackgrounds()!=null&&
                tActivity.getEducationBackgrounds()!!.isNotEmpty()){
            // The header line uses the last education entry; with three entries, position is 2.
            val position=tActivity.getEducationBackgrounds()!!.size-1
            requireView().findViewById<TextView>(R.id.tv_education_background_1).text =
                tActivity.getEducationBackgrounds()!![position].name.toString()+"(" + tActivity.getEducationBackgrounds()!![position].education +
                        ")　　"+tActivity.getEducationBackgrounds()!![position].professional+"　　"+
                        tActivity.getEducationBackgrounds()!![position].start_time+"至"+
                        tActivity.getEducationBackgrounds()!![position].end_time
            requireView().findViewById<TextView>(R.id.tv_education_background_2).text =
                "在校经历："+tActivity.getEducationBackgrounds()!![position].experience
        }
        // Only the first job intention is shown, even when the list holds several.
        if (tActivity.getJobIntentions()!=null&&
                tActivity.getJobIntentions()!!.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_job_intention_1).text =
                "到岗时间："+tActivity.getJobIntentions()!![0].arrival_time+"　　工作性质："+
                        tActivity.getJobIntentions()!![0].work_type+"　　期望职位："+
                        tActivity.getJobIntentions()!![0].expected_position
            requireView().findViewById<TextView>(R.id.tv_job_intention_2).text =
                "目标城市："+tActivity.getJobIntentions()!![0].intention_city+"　　期望月薪："+
                        tActivity.getJobIntentions()!![0].expected_salary
        }


        // Sections are added in a fixed order: education, certificates, work, projects, skills and
        // self-assessment. Each is always added, with empty context when its source is missing, so
        // the adapter always receives six rows.
        val data: ArrayList<Template1Model> = ArrayList()
        data.add(
            if(tActivity.getEducationBackgrounds()!=null&&
                tActivity.getEducationBackgrounds()!!.isNotEmpty()) {
            val stringBuffer = StringBuffer()
            for (it in tActivity.getEducationBackgrounds()!!) {
                stringBuffer.append(it.start_time + "至" + it.end_time + "　　" + it.name + "(" + it.education + ")　　" + it.professional + "\n在校经历：" + it.experience)
                stringBuffer.append("\n")
            }
            // Removes the single "\n" appended after the last entry. The isNotEmpty check
            // guarantees at least one entry, so the buffer is never empty here.
            stringBuffer.delete(stringBuffer.length - 1, stringBuffer.length)
            Template1Model("教育背景", stringBuffer.toString())
        }else{
            Template1Model("教育背景","")
        })

        data.add(
            if(tActivity.honoraryCertificateModel!=null&&
                    !TextUtils.isEmpty(tActivity.honoraryCertificateModel!!.name)) {
                val stringBuffer = StringBuffer()
                val name=tActivity.honoraryCertificateModel!!.name
                var temp=1
                // Each line of the certificate name becomes a numbered item, so "A\nB" becomes
                // "1、A\n2、B" once the trailing newline is removed. A name ending in "\n" splits
                // into an extra empty piece, which still gets a number.
                for (it in name.split("\n")) {
                    stringBuffer.append(temp++.toString()+"、")
                    stringBuffer.append(it)
                    stringBuffer.append("\n")
                }
                stringBuffer.delete(stringBuffer.length - 1, stringBuffer.length)
                Template1Model("荣誉证书", stringBuffer.toString())
            }else{
                Template1Model("荣誉证书","")
            })

        data.add(
            if(tActivity.getWorkExperiences()!=null&&
                    tActivity.getWorkExperiences()!!.isNotEmpty()) {
                val stringBuffer = StringBuffer()
                var temp=1
                for (it in tActivity.getWorkExperiences()!!) {
                    stringBuffer.append(temp++.toString()+"、")
                    stringBuffer.append(it.start_time)
                    stringBuffer.append("至")
                    stringBuffer.append(it.end_time)
                    stringBuffer.append("　　")
                    stringBuffer.append(it.name)
                    stringBuffer.append("　　")
                    stringBuffer.append(it.position)
                    stringBuffer.append("　　\n工作内容：")
                    stringBuffer.append(it.content)
                    // Each entry ends with "\n\n" so a blank line separates entries.
                    stringBuffer.append("\n\n")
                }
                // Only one character is deleted, so the text keeps a single trailing "\n" after
                // the last entry's content.
                stringBuffer.delete(stringBuffer.length - 1, stringBuffer.length)
                Template1Model("工作经历", stringBuffer.toString())
            }else{
                Template1Model("工作经历","")
            })

        data.add(
            if(tActivity.getProjectExperiences()!=null&&
                    tActivity.getProjectExperiences()!!.isNotEmpty()) {
                val stringBuffer = StringBuffer()
                var temp=1
                for (it in tActivity.getProjectExperiences()!!) {
                    stringBuffer.append(temp++.toString()+"、")
                    stringBuffer.append(it.start_time)
                    stringBuffer.append("至")
                    stringBuffer.append(it.end_time)
                    stringBuffer.append("　　")
                    stringBuffer.append(it.name)
                    stringBuffer.append("　　")
                    stringBuffer.append(it.position)
                    stringBuffer.append("　　\n项目介绍：")
                    stringBuffer.append(it.content)
                    stringBuffer.append("\n\n")
                }
                // As with work experience, entries are separated by a blank line, and one "\n"
                // stays after the last entry.
                stringBuffer.delete(stringBuffer.length - 1, stringBuffer.length)
                Template1Model("项目经验", stringBuffer.toString())
            }else{
                Template1Model("项目经验","")
            })


                    // Skill text is passed through unchanged, with no numbering or trimming.
                    data.add(
            if(tActivity.getProfessionalSkill()!=null&&
                    !TextUtils.isEmpty(tActivity.getProfessionalSkill()!!.content)) {
                Template1Model("专业技能", tActivity.getProfessionalSkill()!!.content)
            }else{
                Template1Model("专业技能","")
            })

        data.add(
            if(tActivity.getSelfAssessment()!=null&& !TextUtils.isEmpty(tActivity.getSelfAssessment()!!.content)) {
                Template1Model("自我评价", tActivity.getSelfAssessment()!!.content)
            }else{
                Template1Model("自我评价","")
            })

        bindTemplates(data)
    }

    /**
     * Creates the adapter over the six sections and attaches it to the RecyclerView together with
     * a vertical LinearLayoutManager.
     */
    private fun bindTemplates(data: ArrayList<Template1Model>) {
        val adapter = TemplateAdapter(
            data,
            R.layout.item_layout_2, data
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(mContext)
    }

    /**
     * Only data1 reaches the base adapter, so that list is what the rows display; bindTemplates
     * passes the same list for both parameters.
     */
    class TemplateAdapter constructor(
        data: ArrayList<Template1Model>,
        layoutResId: Int, data1: MutableList<Template1Model>
    ) : BaseQuickAdapter<Template1Model, BaseViewHolder>(
        layoutResId, data1
    ) {
        /**
         * Called once for each row; it writes the section title into tv_title and the assembled
         * text into tv_context of item_layout_2.
         */
        override fun convert(holder: BaseViewHolder, item: Template1Model) {
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_context, item.context)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 保存到相册
     */
    fun saveToAlbum() {
        // The loading dialog stays open until the worker thread reports back through
        // runOnUiThread.
        showLoadingDialog("正在保存...")
        // post runs the capture on the main thread after the work already queued, so the layout
        // changes made in initData can be applied before the view is drawn into the bitmap.
        requireView().findViewById<ConstraintLayout>(R.id.cl).post {
            //截屏布局为Bitmap
            val bitmap: Bitmap =
                BitmapUtils.viewToBitmap(requireView().findViewById<ConstraintLayout>(R.id.cl))
            //起子线程保存Bitmap对象到本地
            Thread {
                //根据Bitmap 保存本地
                BitmapUtils.saveBitmapToAlbum(mActivity, bitmap)
                //执行完成后回到主线程提示并关闭界面
                ThreadUtils.runOnUiThread {
                    // The dialog, the toast and finish all touch the UI, so they run back on the
                    // main thread once saveBitmapToAlbum has returned.
                    dismissLoadingDialog()
                    ToastUtils.showShort("保存到相册成功")
                    // Closes the preview screen once the save finishes.
                    tActivity.finish()
                }
            }.start()
        }
    }
}
