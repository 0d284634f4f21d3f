/*
 * List adapter that binds each SkillModel's title and context text into two text views of whatever
 * row layout the caller supplies.
 */
package com.obdetix.preview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.R;
import com.obdetix.entity.SkillModel;

import java.util.List;

public final class SkillAdapter extends BaseQuickAdapter<SkillModel, BaseViewHolder> {

    /**
     * Package-private and takes a raw List, so the element type is not checked at construction.
     */
    SkillAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SkillModel item) {
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_context, item.context);
    }
}
