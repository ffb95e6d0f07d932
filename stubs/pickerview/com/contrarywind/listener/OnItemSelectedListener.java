// Stand-in for Android-PickerView / wheelview (com.contrarywind, not served): selection of a wheel item.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
