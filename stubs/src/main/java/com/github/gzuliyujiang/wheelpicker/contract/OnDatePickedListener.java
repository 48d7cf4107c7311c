// Stand-in for WheelPicker OnDatePickedListener: the date confirmed in the picker.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
