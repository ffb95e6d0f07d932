/*
 * Preview page for the five-event widget, with a count-up row layout for widget type 5.
 */
package com.ralrilor.app.noxmemory.ui.home;

import com.ralrilor.app.noxmemory.R;

public class WidgetPreFragment5 extends WidgetPreBaseFragment{

    @Override
    public int getLayoutId() {
        return R.layout.fragment_widget_setting5;
    }

    @Override
    public int getItemLayoutId() {
        // Type 5 uses the count-up row; any other type uses the standard row.
        if( mWidgetType == 5 ){
            return R.layout.item_widget_pre_count_up;
        }else {
            return R.layout.item_widget_pre;
        }
    }
}
