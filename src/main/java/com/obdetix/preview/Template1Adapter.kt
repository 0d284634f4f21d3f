/*
 * Binds each Template1Model section to a list row, showing its title and body text in the item
 * layout given by layoutResId; rows come from data.
 */
package com.obdetix.preview

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.R
import com.obdetix.entity.Template1Model

class Template1Adapter(list: ArrayList<Template1Model>, layoutResId: Int, data: MutableList<Template1Model>?) :
    BaseQuickAdapter<Template1Model, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: Template1Model) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_context, item.context)
    }
}
