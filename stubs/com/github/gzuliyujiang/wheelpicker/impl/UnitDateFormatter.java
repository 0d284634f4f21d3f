/*
 * Stand-in for the WheelPicker library (com.github.gzuliyujiang), which no registry here serves:
 * shows dates with Chinese units, e.g. "2000年", "03月", "01日".
 */
package com.github.gzuliyujiang.wheelpicker.impl;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;

public class UnitDateFormatter implements DateFormatter {
    @Override
    public String formatYear(int year) {
        return year + "年";
    }

    @Override
    public String formatMonth(int month) {
        return (month < 10 ? "0" : "") + month + "月";
    }

    @Override
    public String formatDay(int day) {
        return (day < 10 ? "0" : "") + day + "日";
    }
}
