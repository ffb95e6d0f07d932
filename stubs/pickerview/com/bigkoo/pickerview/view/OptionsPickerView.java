// Stand-in for Android-PickerView's OptionsPickerView (com.contrarywind, not served): up to three
// option wheels (ids options1..options3), either linked (the second wheel lists the options of
// the first wheel's item) or independent (setNPicker).
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels = new WheelView[3];
    private List<List<T>> linked;

    public OptionsPickerView(PickerOptions options) {
        super(options, "options1", "options2", "options3");
        for (int i = 0; i < 3; i++) {
            wheels[i] = wheel("options" + (i + 1));
            if (wheels[i] == null) continue;
            wheels[i].setCyclic(options.cyclic[i]);
            int which = i;
            wheels[i].setOnItemSelectedListener(index -> onWheel(which));
        }
    }

    private void set(int wheel, List<T> items) {
        if (wheels[wheel] == null) return;
        wheels[wheel].setAdapter(new ArrayWheelAdapter<>(items));
        wheels[wheel].setVisibility(items == null ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    private int item(int wheel) {
        return wheels[wheel] == null ? 0 : wheels[wheel].getCurrentItem();
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        linked = options2;
        set(0, options1);
        set(1, options2 == null || options2.isEmpty() ? null : options2.get(0));
        set(2, null);
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        linked = null;
        set(0, options1);
        set(1, options2);
        set(2, options3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        if (wheels[0] != null) wheels[0].setCurrentItem(option1);
        if (linked != null && option1 < linked.size()) set(1, linked.get(option1));
        if (wheels[1] != null) wheels[1].setCurrentItem(option2);
        if (wheels[2] != null) wheels[2].setCurrentItem(option3);
    }

    private void onWheel(int which) {
        if (which == 0 && linked != null) setSelectOptions(item(0), 0, item(2));
        if (options.optionsSelectChangeListener != null) options.optionsSelectChangeListener.onOptionsSelectChanged(item(0), item(1), item(2));
    }

    /** Reports the selected options to the select listener. */
    public void returnData() {
        if (options.optionsSelectListener != null) options.optionsSelectListener.onOptionsSelect(item(0), item(1), item(2), rootView);
    }
}
