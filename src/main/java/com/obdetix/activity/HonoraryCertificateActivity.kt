/*
 * Lets the user edit a list of certificate names that are stored as one newline-joined string in a
 * single LitePal record. On start the stored string is split into one list item per line, and a
 * blank item is added after them. Tapping an item opens an inline input panel, and the add and
 * delete icons change the list. The save button joins the non-empty names and saves them. A dirty
 * flag, set by adds, confirmed edits and confirmed deletions, makes back navigation ask before
 * leaving, and the list's height is recomputed from the item count after adds and removals.
 */
package com.obdetix.activity

import android.os.Message
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.R
import com.obdetix.ViewIds
import com.obdetix.config.BaseActivity
import com.obdetix.entity.HonoraryCertificateModel
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal

class HonoraryCertificateActivity : BaseActivity() {
    /**
     * Assigned in setupRecycler, which initView calls before any click handler can fire, so the
     * lateinit is ready when handlers use it.
     */
    private lateinit var listAdapter : BaseQuickAdapter<HonoraryCertificateModel, BaseViewHolder>
    private var dirty = false // set when the list has edits that are not saved yet

    override fun getLayoutId() = R.layout.activity_honorary_certificate

    override fun initView() {
        val topBar = findViewById<QMUITopBarLayout>(ViewIds.top_bar)
        topBar.setTitle("荣誉证书")
        topBar.addLeftBackImageButton().setOnClickListener { onBackPressed() }

        setupRecycler(loadRecords())

        findViewById<ImageView>(ViewIds.iv_add).setOnClickListener {
            addEmptyItem()
        }
        findViewById<TextView>(ViewIds.tv_save).setOnClickListener {
            saveRecords()
        }

        showBanner(findViewById<FrameLayout>(ViewIds.fl_container))
    }

    /**
     * Appends a blank entry and grows the list by one row height, for example from 2×58dp to
     * 3×58dp.
     */
    private fun addEmptyItem() {
        listAdapter.addData(HonoraryCertificateModel())
        updateRecyclerHeight()
        dirty = true
    }

    private fun loadRecords(): MutableList<HonoraryCertificateModel> {
        val dataList = mutableListOf<HonoraryCertificateModel>()

        // findFirst returns null when no record exists, so a blank model is used and the list
        // starts empty.
        val temp = LitePal.findFirst(HonoraryCertificateModel::class.java) ?: HonoraryCertificateModel()

        if (!TextUtils.isEmpty(temp.name)) {
            // Each stored line becomes one item, so "A\nB" gives two entries.
            temp.name.split("\n").forEach {
                dataList.add(HonoraryCertificateModel(it))
            }
        }

        return dataList
    }

    private fun saveRecords() {
        // The item count includes blank entries, so the non-empty count below is checked as well.
        if (listAdapter.itemCount == 0) {
            ToastUtils.showShort("请至少填写一项")
            return
        }

        var count = 0
        listAdapter.data.forEach {
            if(!TextUtils.isEmpty(it.name))
                count ++
        }
        if (count == 0) {
            ToastUtils.showShort("请至少填写一项")
            return
        }

        // Only non-empty names are joined, so entries "A", "" and "B" build "A\nB\n".
        val buffer = StringBuffer()
        listAdapter.data.forEach {
            if(!TextUtils.isEmpty(it.name)) {
                buffer.append(it.name)
                buffer.append("\n")
            }
        }
        // Drops the final newline, giving "A\nB". The buffer cannot be empty here because count is
        // at least 1.
        buffer.delete(buffer.length - 1, buffer.length)

        // Saves a fresh model whose name holds the whole joined list.
        val model = HonoraryCertificateModel()
        model.name = buffer.toString()
        if (model.saveOrUpdate()) {
            ToastUtils.showShort("保存成功")
            // Listeners elsewhere can react to what = 6. finish() runs only after a successful
            // save.
            val message = Message()
            message.what = 6
            EventBus.getDefault().post(message)
            finish()
        } else {
            ToastUtils.showShort("保存失败")
        }
    }

    /**
     * Sets the height to 58dp per row, for example 3 rows give dp2px(58)×3. The cast requires the
     * RecyclerView's parent to be a LinearLayout.
     */
    private fun updateRecyclerHeight() {
        val layout = findViewById<RecyclerView>(ViewIds.recycler_view)
        val params = layout.layoutParams as LinearLayout.LayoutParams
        val aHeight = QMUIDisplayHelper.dp2px(context, 58)
        params.height = aHeight * listAdapter.itemCount
        layout.layoutParams = params
    }

    /**
     * Reuses one shared input panel for every item. The confirm listener is replaced on each call,
     * so it writes to the model and position from the latest tap.
     */
    private fun showInfoInput(model: HonoraryCertificateModel, position: Int) {
        findViewById<ConstraintLayout>(ViewIds.cl_info_input).visibility = View.VISIBLE
        QMUIKeyboardHelper.showKeyboard(findViewById<EditText>(ViewIds.et_content), false)
        findViewById<EditText>(ViewIds.et_content).hint = "请输入证书名称"
        findViewById<EditText>(ViewIds.et_content).setText(model.name)
        findViewById<EditText>(ViewIds.et_content).inputType = InputType.TYPE_CLASS_TEXT
        // Limits names to 30 characters. Text longer than that, loaded by setText above, is not
        // trimmed by this filter.
        findViewById<EditText>(ViewIds.et_content).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
        findViewById<TextView>(ViewIds.tv_confirm).setOnClickListener {
            val value = findViewById<EditText>(ViewIds.et_content).text.toString()
            model.name = value
            // Refreshes the edited row and marks the list as changed only on confirm, not when the
            // panel opens.
            listAdapter.setData(position, model)
            QMUIKeyboardHelper.hideKeyboard(findViewById<EditText>(ViewIds.et_content))
            findViewById<ConstraintLayout>(ViewIds.cl_info_input).visibility = View.GONE
            dirty = true
        }
        // Puts the cursor after the existing text so typing appends to it.
        findViewById<EditText>(ViewIds.et_content).setSelection(findViewById<EditText>(ViewIds.et_content).length())

    }

    private fun setupRecycler(dataList: MutableList<HonoraryCertificateModel>) {
        // Every list opens with one blank entry after the loaded names, ready to be filled in.
        dataList.add(HonoraryCertificateModel())
        listAdapter = object: BaseQuickAdapter<HonoraryCertificateModel, BaseViewHolder>(R.layout.item_honorary_certificate, dataList) {
            override fun convert(holder: BaseViewHolder, item: HonoraryCertificateModel) {
                // Titles are numbered from 1 by adapter position, for example position 0 shows
                // "证书奖项1".
                holder.setText(R.id.tv_title, "证书奖项${holder.adapterPosition + 1}")
                holder.setText(R.id.tv_context, item.name)
                // A new click listener is set on each bind, so it always refers to the item
                // currently bound to the holder.
                holder.getView<ImageView>(R.id.iv_delete).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Filled entries ask for confirmation, empty ones are removed directly
                        if (!TextUtils.isEmpty(item.name)) {
                            // The removal happens inside the confirm action, so cancelling leaves
                            // the list and the dirty flag unchanged.
                            val builder = QMUIDialog.MessageDialogBuilder(activity)
                            builder.setTitle("确定删除？")
                            builder.addAction("取消", CancelDeleteListener)
                            builder.addAction("确认") { dialog, index ->
                                listAdapter.removeAt(holder.adapterPosition)
                                updateRecyclerHeight()
                                dialog.dismiss()
                                dirty = true
                            }
                            builder.show()
                        } else {
                            listAdapter.removeAt(holder.adapterPosition)
                            updateRecyclerHeight()
                        }
                    }
                })

            }
        }
        listAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Passes the tapped position so the confirm handler in showInfoInput updates that
                // same row.
                val item = listAdapter.getItem(position) as HonoraryCertificateModel
                showInfoInput(item, position)
            }

        })
        val layout = findViewById<RecyclerView>(ViewIds.recycler_view)
        layout.adapter = listAdapter
        layout.layoutManager = LinearLayoutManager(context)
        // The fixed-size hint is kept alongside explicit height changes made through layoutParams
        // in updateRecyclerHeight.
        layout.setHasFixedSize(true)
    }

    /**
     * With unsaved edits, leaving goes through a confirm dialog. Otherwise the base back handling
     * runs at once.
     */
    override fun handleBackPressed() {
        if (dirty) {
            val builder = QMUIDialog.MessageDialogBuilder(activity)
            builder.setTitle("编辑的资料未保存，是否退出？")
            builder.addAction("取消", CancelExitListener)
            builder.addAction("确认") { dialog, index ->
                dialog.dismiss()
                // The qualified super call runs the base back handling from inside the dialog
                // lambda.
                super@HonoraryCertificateActivity.handleBackPressed()
            }
            builder.show()
        } else {
            super.handleBackPressed()
        }
    }


    /**
     * A shared stateless listener that only closes the dialog. CancelExitListener below works the
     * same way for the exit dialog.
     */
    private object CancelDeleteListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }
    private object CancelExitListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }
}
