/*
 * Builds a resume preview from data held by the hosting PreviewTemplateActivity and can export it
 * as an image. initData fills the header views from basicInfoModel, then turns each resume section
 * into a title/body Template1Model and passes the list to initRecyclerView, which binds it through
 * ItemAdapter. Five rows are always added in a fixed order, and a section with no data still gets
 * a row with an empty body. saveToAlbum uses tActivity, which is only assigned in initData, so
 * initData must run first.
 */
package com.obdetix.preview

import android.annotation.SuppressLint
import android.text.TextUtils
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
import com.obdetix.util.ResumeData
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import java.util.ArrayList

class Template9Fragment  : BaseFragment() {



    /**
     * Attaches the section list to the recycler view. The same list is passed twice to
     * ItemAdapter, and the second argument is the data the base adapter displays.
     */
    private fun initRecyclerView(list: ArrayList<Template1Model>) {
        var itemAdapter =  ItemAdapter(list,R.layout.item_layout_9,list)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).apply {
            adapter = itemAdapter
        }
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager = LinearLayoutManager(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_template_9
    }

    /**
     * Assigned at the start of initData and later read by saveToAlbum to close the activity.
     */
    private lateinit var tActivity: PreviewTemplateActivity

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // This cast throws if the fragment is hosted by any other activity type.
        tActivity = mActivity as PreviewTemplateActivity
        // The list is laid out wider than the screen
        val lp = requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutParams as ConstraintLayout.LayoutParams
        // For example, a 1080 px screen gives a list width of 1620 px.
        lp.width = (QMUIDisplayHelper.getScreenWidth(mActivity) * 1.5).toInt()
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutParams = lp
        // When basicInfoModel is null, the header views keep their layout defaults.
        if (tActivity.basicInfoModel != null) {
            if (!TextUtils.isEmpty(tActivity.basicInfoModel!!.work_experience)) {
                // work_experience is split on "-", and its first two parts must parse as Int,
                // otherwise this throws. If the calculated value is below 1, a fixed label is
                // shown; for example, 3 becomes "3" followed by the suffix text.
                requireView().findViewById<TextView>(ViewIds.tv_name).text = "${tActivity.basicInfoModel!!.name}　/　${tActivity.basicInfoModel!!.age}岁　/　${ResumeData.calculateAge(tActivity.basicInfoModel!!.work_experience.split("-")[0].toInt(),tActivity.basicInfoModel!!.work_experience.split("-")[1].toInt()).toString().let{
                    if (it.toInt() < 1) "不足一年" else it + "年工作经验"
                }}"
            }else {
                requireView().findViewById<TextView>(ViewIds.tv_name).text = "${tActivity.basicInfoModel!!.name}　/　${tActivity.basicInfoModel!!.age}岁"
            }
            Glide.with(mContext).load(tActivity.basicInfoModel!!.avatar).into(requireView().findViewById<QMUIRadiusImageView>(ViewIds.civ_avatar))
            requireView().findViewById<TextView>(ViewIds.tv_mobile).text = tActivity.basicInfoModel!!.mobile
            requireView().findViewById<TextView>(ViewIds.tv_city).text = tActivity.basicInfoModel!!.city
            requireView().findViewById<TextView>(ViewIds.tv_email).text = tActivity.basicInfoModel!!.email
        }

        // The order of the add calls below sets the order of the rows on screen.
        val models = ArrayList<Template1Model>()

        if (tActivity.educationBackgrounds .   isNullOrEmpty()){
            models.add(Template1Model("教育背景", ""))
        }else {
            val context = StringBuffer()
            tActivity.educationBackgrounds?.forEach {
                // Each entry reads as start to end time, then name with education in parentheses,
                // then the professional field, separated by full-width spaces.
                context.append(it.start_time + "至" + it.end_time+"　　"+it.name + "(" + it.education + ")　　" + it.professional)
                context.append("\n")
            }
            // Drops the final newline so the last entry has none. This is reached only when the
            // list is non-empty, so the buffer is never empty here.
            context.delete(context.length - 1, context.length)
            models.add(Template1Model("教育背景", context.toString()))
        }

        if (tActivity.workExperiences . isNullOrEmpty()){
            models.add(Template1Model("工作经历",""))
        }else {
            // Numbers entries from 1, and k is incremented after each entry.
            var k = 1
            val context = StringBuffer()
            tActivity.workExperiences?.forEach {
                context.append(k.toString()+"、")
                context.append(it.start_time+"至"+it.end_time+"　　"+it.name+"　　"+it.position+ "　　\n工作内容：" + it.content)
                context.append("\n")
                context.append("\n")
                k ++
            }
            // Each entry ends with two newlines and only one is removed. Two entries therefore
            // give "1、…\n\n2、…\n": a blank line between entries and one trailing newline.
            context.delete(context.length - 1, context.length)
            models.add(Template1Model("工作经历",context.toString()))
        }

        if (tActivity.projectExperiences . isNullOrEmpty()){
            models.add(Template1Model("项目经验",""))
        }else {
            // Uses the same numbering and separator scheme as the work-experience section.
            var j = 1
            val context = StringBuffer()
            tActivity.projectExperiences?.forEach {
                context.append(j.toString()+"、")
                context.append(it.start_time +"至"+it.end_time+"　　"+it.name+"　　"+it.position+ "　　\n项目介绍：" + it.content)
                context.append("\n")
                context.append("\n")
                j ++
            }
            context.delete(context.length - 1, context.length)
            models.add(Template1Model("项目经验",context.toString()))
        }

        // A missing object and empty content are treated alike, giving a row with an empty body.
        if (tActivity.professionalSkill == null || tActivity.professionalSkill!!.content.isNullOrEmpty() ){
            models.add(Template1Model("专业技能",""))
        }else {
            models.add(Template1Model("专业技能", tActivity.professionalSkill!!.content))
        }

        if (tActivity.selfAssessment == null || tActivity.selfAssessment!!.content.isNullOrEmpty() ){
            models.add(Template1Model("自我评价",""))
        }else {
            models.add(Template1Model("自我评价", tActivity.selfAssessment!!.content))
        }

        initRecyclerView(models)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Binds each model's title and context to the two text views of the row layout.
     */
    class ItemAdapter(models: ArrayList<Template1Model>,@LayoutRes layoutResId: Int,  data: MutableList<Template1Model>?) : BaseQuickAdapter<Template1Model, BaseViewHolder>(layoutResId, data) {
        override fun convert(holder: BaseViewHolder, item: Template1Model) {
            holder.setText(R.id.tv_title,item.title)
            holder.setText(R.id.tv_context,item.context)
        }
    }

    // Renders the resume container to a bitmap and saves it to the gallery off the main thread
    fun saveToAlbum() {
        showLoadingDialog("正在保存...")
        val view  =requireView().findViewById<ConstraintLayout>(ViewIds.con)
        // post defers the capture until the view has been laid out, so the bitmap gets the view's
        // measured size.
        view.post {
            val bitmap = BitmapUtils.viewToBitmap(requireView().findViewById<ConstraintLayout>(ViewIds.con))
            // The bitmap is made on the UI thread, and only the album write runs on this worker
            // thread.
            Thread{
                BitmapUtils.saveBitmapToAlbum(mActivity, bitmap)
                // The closing steps run on the UI thread as a Runnable rather than on the worker
                // thread. The activity is closed once the save has finished.
                ThreadUtils.runOnUiThread(Runnable {
                    dismissLoadingDialog()
                    ToastUtils.showShort("保存到相册成功")
                    // Uses tActivity, so it needs initData to have run first.
                    tActivity.finish()
                })
            }.start()
        }


    }
}
