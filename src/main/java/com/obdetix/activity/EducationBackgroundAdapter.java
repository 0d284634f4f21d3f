/*
 * Binds each InfoItemModel as one row: the title goes to tv_title, and the hint plus content go to
 * tv_context, so an empty row shows its hint. EducationBackgroundActivity builds it and handles
 * the taps.
 */
package com.obdetix.activity;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.R;
import com.obdetix.entity.InfoItemModel;

import java.util.ArrayList;
import java.util.List;

public final class EducationBackgroundAdapter extends BaseQuickAdapter<InfoItemModel, BaseViewHolder> {
    EducationBackgroundAdapter(ArrayList items, int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, InfoItemModel item) {
        holder.setText(R.id.tv_title, item.getTitle());
        TextView contentView = (TextView) holder.getView(R.id.tv_context);
        contentView.setHint(item.getHint());
        contentView.setText(item.getContent());
    }
}
