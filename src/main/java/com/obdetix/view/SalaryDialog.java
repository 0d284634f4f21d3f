/*
 * Shows two NumberPickers over one list of labels and, on tv_confirm, reports both picked indices
 * and labels to the listener. setData must come before show, which reads the list. The dialog
 * doesn't order the two ends, so callers check that the upper end isn't below the lower one.
 */
package com.obdetix.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.NumberPicker;

import com.obdetix.R;
import com.obdetix.ViewIds;

import java.util.List;

/**
 * Two-column salary picker: the lower and the upper end, both from the same list.
 */
public class SalaryDialog extends Dialog {
    private List<String> data;
    private String defaultValue;
    private OnOptionPickedListener listener;

    public SalaryDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_salary);
        findViewById(ViewIds.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(ViewIds.tv_confirm).setOnClickListener(v -> {
            // Dismisses before reporting; with no listener set, the choice is dropped.
            dismiss();
            if (listener != null) {
                int first = ((NumberPicker) findViewById(ViewIds.np_first)).getValue();
                int second = ((NumberPicker) findViewById(ViewIds.np_second)).getValue();
                listener.onOptionPicked(first, data.get(first), second, data.get(second));
            }
        });
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    /**
     * A value in the "first-second" form that this dialog gives preselects both columns.
     */
    public void setDefaultValue(String value) {
        defaultValue = value;
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        String[] values = data.toArray(new String[0]);
        // For example, 5k-8k splits into 5k and 8k and preselects their indices. A value without
        // exactly one hyphen leaves both columns at 0, and a label missing from data also maps to
        // 0 through max.
        String[] parts = TextUtils.isEmpty(defaultValue) ? new String[0] : defaultValue.split("-");
        int[] wheels = {ViewIds.np_first, ViewIds.np_second};
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker picker = findViewById(wheels[i]);
            // Clearing the labels first lets the range change freely, since setDisplayedValues
            // needs at least max - min + 1 labels.
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(values.length - 1);
            picker.setDisplayedValues(values);
            picker.setWrapSelectorWheel(false);
            picker.setValue(parts.length == 2 ? Math.max(0, data.indexOf(parts[i])) : 0);
        }
        super.show();
    }

    public interface OnOptionPickedListener {
        void onOptionPicked(int firstPos, Object firstData, int secondPos, Object secondData);
    }
}
