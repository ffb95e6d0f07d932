// Stand-in for Android-PickerView (com.contrarywind, not served): the date confirmed with returnData.
package com.bigkoo.pickerview.listener;

public interface OnTimeSelectListener {
    void onTimeSelect(java.util.Date date, android.view.View v);
}
