// Stand-in for Android-PickerView (com.contrarywind, not served): binds the views of a custom picker layout.
package com.bigkoo.pickerview.listener;

public interface CustomListener {
    void customLayout(android.view.View v);
}
