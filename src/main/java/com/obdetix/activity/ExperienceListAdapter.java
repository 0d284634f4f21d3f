/*
 * Binds each InfoItemModel to one list row: the title goes to tv_title, while tv_context shows the
 * content and, when the content is empty, the model's hint instead.
 */
package com.obdetix.activity;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.R;
import com.obdetix.entity.InfoItemModel;

import java.util.ArrayList;
import java.util.List;

public final class ExperienceListAdapter extends BaseQuickAdapter<InfoItemModel, BaseViewHolder> {
  ExperienceListAdapter(ArrayList data, int layoutId, List<InfoItemModel> mData) {
    super(layoutId, mData);
  }

  @Override
  protected void convert(BaseViewHolder helper, InfoItemModel item) {
    helper.setText(R.id.tv_title, item.getTitle());
    final TextView contextView = helper.getView(R.id.tv_context);
    contextView.setHint(item.getHint());
    contextView.setText(item.getContent());
  }
}
