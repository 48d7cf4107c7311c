// Stand-in for WheelPicker DateWheelLayout: year / month / day wheels (android NumberPicker) within a range.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

public class DateWheelLayout extends LinearLayout {
    public static final int DATE_MODE_NONE = -1;
    public static final int DATE_MODE_YEAR_MONTH_DAY = 0;
    public static final int DATE_MODE_YEAR_MONTH = 1;
    public static final int DATE_MODE_MONTH_DAY = 2;

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private DateEntity startValue = DateEntity.target(1970, 1, 1);
    private DateEntity endValue = DateEntity.target(2100, 12, 31);
    private DateFormatter formatter;
    private int dateMode = DATE_MODE_YEAR_MONTH_DAY;

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = new NumberPicker(context);
        monthWheel = new NumberPicker(context);
        dayWheel = new NumberPicker(context);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(yearWheel, lp);
        addView(monthWheel, new LayoutParams(lp));
        addView(dayWheel, new LayoutParams(lp));
        yearWheel.setOnValueChangedListener((p, o, n) -> updateMonths());
        monthWheel.setOnValueChangedListener((p, o, n) -> updateDays());
        setRange(startValue, endValue, DateEntity.today());
    }

    public void setDateFormatter(DateFormatter formatter) {
        this.formatter = formatter;
        updateYears();
    }

    public void setDateMode(int dateMode) {
        this.dateMode = dateMode;
        yearWheel.setVisibility(dateMode == DATE_MODE_MONTH_DAY ? GONE : VISIBLE);
        monthWheel.setVisibility(dateMode == DATE_MODE_NONE ? GONE : VISIBLE);
        dayWheel.setVisibility(dateMode == DATE_MODE_YEAR_MONTH ? GONE : VISIBLE);
    }

    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        updateYears();
        if (defaultValue != null) {
            setValue(yearWheel, defaultValue.getYear());
            updateMonths();
            setValue(monthWheel, defaultValue.getMonth());
            updateDays();
            setValue(dayWheel, defaultValue.getDay());
        }
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dateMode == DATE_MODE_YEAR_MONTH ? 1 : dayWheel.getValue();
    }

    private static void setValue(NumberPicker wheel, int value) {
        wheel.setValue(Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), value)));
    }

    private void fill(NumberPicker wheel, int min, int max, int kind) {
        int current = wheel.getValue();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(Math.max(min, max));
        String[] labels = new String[Math.max(min, max) - min + 1];
        for (int i = 0; i < labels.length; i++) {
            int v = min + i;
            labels[i] = formatter == null ? String.valueOf(v)
                    : kind == 0 ? formatter.formatYear(v) : kind == 1 ? formatter.formatMonth(v) : formatter.formatDay(v);
        }
        wheel.setDisplayedValues(labels);
        setValue(wheel, current);
    }

    private void updateYears() {
        fill(yearWheel, startValue.getYear(), endValue.getYear(), 0);
        updateMonths();
    }

    private void updateMonths() {
        int year = yearWheel.getValue();
        int min = year == startValue.getYear() ? startValue.getMonth() : 1;
        int max = year == endValue.getYear() ? endValue.getMonth() : 12;
        fill(monthWheel, min, max, 1);
        updateDays();
    }

    private void updateDays() {
        int year = yearWheel.getValue();
        int month = monthWheel.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int min = year == startValue.getYear() && month == startValue.getMonth() ? startValue.getDay() : 1;
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endValue.getYear() && month == endValue.getMonth()) {
            max = Math.min(max, endValue.getDay());
        }
        fill(dayWheel, min, max, 2);
    }
}
