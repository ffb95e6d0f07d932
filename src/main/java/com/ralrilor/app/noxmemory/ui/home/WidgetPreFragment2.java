/*
 * Preview page for the two-event widget, with a separate row layout when the widget type is 6.
 */
package com.ralrilor.app.noxmemory.ui.home;

import com.ralrilor.app.noxmemory.R;

public class WidgetPreFragment2 extends WidgetPreBaseFragment{

    @Override
    public int getLayoutId() {
        return R.layout.fragment_widget_setting2;
    }

    @Override
    public int getItemLayoutId() {
        // Type 6 uses the count-up row; every other type, including the default 0, uses the
        // standard row.
        if( mWidgetType == 6 ){
            return R.layout.item_widget_2_events_pre_count_up;
        }else{
            return R.layout.item_widget_2_events_pre;
        }
    }
}
