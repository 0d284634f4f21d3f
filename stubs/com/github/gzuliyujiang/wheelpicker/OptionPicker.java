/*
 * Stand-in for the WheelPicker library (com.github.gzuliyujiang), which no registry here serves:
 * a dialog with one wheel over a list of items (shown by toString()); 确定 reports the selected
 * position and item.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker extends PickerDialog {
    private final NumberPicker optionWheel;
    private List<?> data = new ArrayList<>();
    private int defaultPosition = -1;
    private OnOptionPickedListener onOptionPickedListener;

    public OptionPicker(Activity activity) {
        super(activity);
        optionWheel = new NumberPicker(activity);
        optionWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setBody(optionWheel);
        showItems();
    }

    public void setData(List<?> data) {
        this.data = new ArrayList<>(data);
        showItems();
    }

    /** -1 or a position out of range selects the first item. */
    public void setDefaultPosition(int position) {
        defaultPosition = position;
        showItems();
    }

    public void setOnOptionPickedListener(OnOptionPickedListener onOptionPickedListener) {
        this.onOptionPickedListener = onOptionPickedListener;
    }

    @Override
    protected void onConfirm() {
        if (onOptionPickedListener != null && !data.isEmpty()) {
            int position = optionWheel.getValue();
            onOptionPickedListener.onOptionPicked(position, data.get(position));
        }
    }

    private void showItems() {
        List<String> names = new ArrayList<>();
        for (Object item : data) {
            names.add(String.valueOf(item));
        }
        setItems(optionWheel, names, defaultPosition);
    }
}
