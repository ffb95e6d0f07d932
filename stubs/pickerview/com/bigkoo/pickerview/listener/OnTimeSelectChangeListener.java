// Stand-in for Android-PickerView (com.contrarywind, not served): the date after a wheel moved.
package com.bigkoo.pickerview.listener;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(java.util.Date date);
}
