/*
 * Shows a grid of media items, each with a check box, and keeps the user's picks in an internal
 * list capped at maxSelectable. A tap goes through onItemClick, which edits that list and asks for
 * the affected rows to be redrawn. convert then reads the same list to set each check box. With a
 * cap of 1, a new pick replaces the old one. With any other cap, a tap past the cap is refused and
 * reported through the optional limit listener.
 */
package com.obdetix.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.R;
import com.obdetix.entity.MediaModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {

    /**
     * Current picks in tap order. Membership is tested with contains, so it depends on how
     * MediaModel defines equality.
     */
    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();

    private final int maxSelectable;

    public MediaPickerAdapter(List<MediaModel> data, int maxSelectable) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);
        this.maxSelectable = maxSelectable;
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * do not alter the selection. Passing null throws at addAll.
     */
    public MediaPickerAdapter(List<MediaModel> data, int maxSelectable, ArrayList<MediaModel> selectedItems) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);
        this.maxSelectable = maxSelectable;
        this.selectedItems.clear();
        this.selectedItems.addAll(selectedItems);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 imageView = (QMUIRadiusImageView2) helper.getView(R.id.qiv2_item);
        // flag 1 is audio: show the placeholder icon instead of a thumbnail
        if (item.getFlag() == 1) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.icon_audio);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(item.getPath()).into(imageView);
        }
        // The check box state is set on every bind because a recycled holder would otherwise keep
        // the state of the row it showed before.
        CheckBox cb = (CheckBox) helper.getView(R.id.cb_item);
        cb.clearFocus();
        cb.setChecked(selectedItems.contains(item));
        TextView tv = (TextView) helper.getView(R.id.tv_item);
        // Flag 0 hides the duration text. Every other flag, including 1 for audio, shows
        // getDuration.
        if (item.getFlag() == 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(item.getDuration());
        }
    }


    /**
     * Returns the live list, not a copy, so a caller that changes it changes which rows show as
     * checked once they are rebound.
     */
    public ArrayList<MediaModel> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MediaModel model = getItem(position);
        if (selectedItems.contains(model)) {
            selectedItems.remove(model);
        } else {
            // Example with maxSelectable 1 and item A picked: tapping B looks up A's position,
            // clears the list and redraws A's row unchecked. It then falls through to add B and
            // redraw B's row.
            if (maxSelectable==1&&selectedItems.size() == maxSelectable){
                // single choice: the new item replaces the previous one
                int index=getItemPosition(selectedItems.get(0));
                selectedItems.clear();
                notifyItemChanged(index);
            }else {
                // Example with maxSelectable 3 and three picks: a fourth tap calls onLimitReached
                // if a listener is set, then returns before anything is added or redrawn. A cap of
                // 0 takes this path on the very first tap.
                if (selectedItems.size() == maxSelectable){
                    if (limitListener!=null) {
                        limitListener.onLimitReached();
                    }
                    return;
                }
            }
            selectedItems.add(model);
        }
        // Redraws only the tapped row, which rebinds its check box through convert.
        notifyItemChanged(position);
    }

    /**
     * Optional; while it is null, reaching the cap changes nothing and reports nothing.
     */
    private OnLimitListener limitListener;

    public void setOnLimitListener(OnLimitListener listener) {
        limitListener = listener;
    }

    public interface OnLimitListener {
        void onLimitReached();
    }

}
