/*
 * Builds the fixed list of seven tool entries anew on every call, in the order they appear in the
 * code; each pairs a label from string resources with an icon's resource name as a string and a
 * ToolsBoxBean type constant.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox.model;

import android.content.Context;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.data.entity.bean.ToolsBoxBean;
import com.ralrilor.app.noxmemory.ui.toolsbox.contract.ToolsBoxContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The tools the app offers, in display order; each opens the screen its class name gives.
 */
public class ToolsBoxModel extends BaseModel implements ToolsBoxContract.ToolsBoxModel {

    @Override
    public List<ToolsBoxBean> getTools(Context context) {
        // A fresh list each call, so callers may change it; labels are read through the given
        // context, so they follow its current language.
        List<ToolsBoxBean> list = new ArrayList<>();
        list.add(new ToolsBoxBean(context.getString(R.string.timer), "icon_tools_timer", ToolsBoxBean.TIMER));
        list.add(new ToolsBoxBean(context.getString(R.string.punctual_time), "icon_tools_on_time", ToolsBoxBean.ON_TIME));
        list.add(new ToolsBoxBean(context.getString(R.string.countdown_to_life), "icon_tools_age", ToolsBoxBean.AGE_COUNTDOWN));
        list.add(new ToolsBoxBean(context.getString(R.string.date_calculator), "icon_tools_date", ToolsBoxBean.DATE_CALCULATOR));
        list.add(new ToolsBoxBean(context.getString(R.string.tab_widget), "icon_tools_widget", ToolsBoxBean.WIDGET_LIBRARY));
        list.add(new ToolsBoxBean(context.getString(R.string.daily_habit), "icon_tools_habit", ToolsBoxBean.DAILY_HABIT));
        list.add(new ToolsBoxBean(context.getString(R.string.drink_water_remind), "icon_tools_drink", ToolsBoxBean.DRINK_WATER));
        return list;
    }
}
