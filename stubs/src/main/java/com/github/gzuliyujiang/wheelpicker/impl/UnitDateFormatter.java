// Stand-in for WheelPicker UnitDateFormatter: numbers with the Chinese units 年/月/日.
package com.github.gzuliyujiang.wheelpicker.impl;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;

public class UnitDateFormatter implements DateFormatter {
    @Override
    public String formatYear(int year) {
        return year + "\u5e74";
    }

    @Override
    public String formatMonth(int month) {
        return month + "\u6708";
    }

    @Override
    public String formatDay(int day) {
        return day + "\u65e5";
    }
}
