/*
 * Stand-in for the WheelPicker library (com.github.gzuliyujiang), which no registry here serves:
 * year, month and day wheels (NumberPickers whose values are the numbers themselves) kept inside
 * a start..end range, with months and days limited at the boundary years and months.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

public class DateWheelLayout extends LinearLayout {
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private DateEntity startValue = DateEntity.target(1900, 1, 1);
    private DateEntity endValue = DateEntity.target(2100, 12, 31);
    private boolean resetWhenLinkage = true;
    private boolean linking;

    public DateWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        yearWheel = addWheel(context);
        monthWheel = addWheel(context);
        dayWheel = addWheel(context);
        setDefaultValue(DateEntity.today());
    }

    /** 0 = year-month-day, 1 = year-month, 2 = month-day. */
    public void setDateMode(int dateMode) {
        yearWheel.setVisibility(dateMode == 2 ? GONE : VISIBLE);
        dayWheel.setVisibility(dateMode == 1 ? GONE : VISIBLE);
    }

    public void setDateFormatter(DateFormatter dateFormatter) {
        yearWheel.setFormatter(dateFormatter == null ? null : dateFormatter::formatYear);
        monthWheel.setFormatter(dateFormatter == null ? null : dateFormatter::formatMonth);
        dayWheel.setFormatter(dateFormatter == null ? null : dateFormatter::formatDay);
    }

    /** Both ends are inclusive; the selection moves into the new range. */
    public void setRange(DateEntity startValue, DateEntity endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        select(yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue());
    }

    /** Selects the date, moved into the range. */
    public void setDefaultValue(DateEntity defaultValue) {
        select(defaultValue.getYear(), defaultValue.getMonth(), defaultValue.getDay());
    }

    /** When false, a new year or month keeps the selected month and day where still in range. */
    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dayWheel.getValue();
    }

    private NumberPicker addWheel(Context context) {
        // A wheel changed by scrolling or by setValue narrows the wheels after it.
        NumberPicker wheel = new NumberPicker(context) {
            @Override
            public void setValue(int value) {
                super.setValue(value);
                onWheelChanged(this);
            }
        };
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> onWheelChanged(picker));
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void onWheelChanged(NumberPicker wheel) {
        if (linking) {
            return;
        }
        // 0 is below every month and day, so select() moves it to the first one in range.
        int month = resetWhenLinkage && wheel == yearWheel ? 0 : monthWheel.getValue();
        int day = resetWhenLinkage && wheel != dayWheel ? 0 : dayWheel.getValue();
        select(yearWheel.getValue(), month, day);
    }

    /** Moves the date into the range and sets each wheel's bounds and value. */
    private void select(int year, int month, int day) {
        int[] start = normalize(startValue);
        int[] end = normalize(endValue);
        if (start[0] * 10000 + start[1] * 100 + start[2] > end[0] * 10000 + end[1] * 100 + end[2]) {
            end = start;
        }
        year = clamp(year, start[0], end[0]);
        int minMonth = year == start[0] ? start[1] : 1;
        int maxMonth = year == end[0] ? end[1] : 12;
        month = clamp(month, minMonth, maxMonth);
        int minDay = year == start[0] && month == start[1] ? start[2] : 1;
        int maxDay = year == end[0] && month == end[1] ? end[2] : daysInMonth(year, month);
        day = clamp(day, minDay, maxDay);
        linking = true;
        setWheel(yearWheel, start[0], end[0], year);
        setWheel(monthWheel, minMonth, maxMonth, month);
        setWheel(dayWheel, minDay, maxDay, day);
        linking = false;
    }

    private static void setWheel(NumberPicker wheel, int min, int max, int value) {
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
    }

    /** The date as {year, month, day}, with the month put into 1..12 and the day into its month. */
    private static int[] normalize(DateEntity date) {
        int month = clamp(date.getMonth(), 1, 12);
        return new int[]{date.getYear(), month, clamp(date.getDay(), 1, daysInMonth(date.getYear(), month))};
    }

    private static int daysInMonth(int year, int month) {
        if (month == 2) {
            return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 29 : 28;
        }
        return month == 4 || month == 6 || month == 9 || month == 11 ? 30 : 31;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
