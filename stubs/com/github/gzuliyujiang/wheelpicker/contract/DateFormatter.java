/*
 * Stand-in for the WheelPicker library (com.github.gzuliyujiang), which no registry here serves:
 * turns the date wheels' numbers into the text they show.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface DateFormatter {
    String formatYear(int year);

    String formatMonth(int month);

    String formatDay(int day);
}
