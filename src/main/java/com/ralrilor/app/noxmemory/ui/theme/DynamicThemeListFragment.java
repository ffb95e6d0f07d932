/*
 * Refills the inherited theme list from theme load events that are not static.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicThemeListFragment extends BaseThemeListFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getThemeLoadEvent(ThemeLoadEvent event) {
        if (event == null) {
            return;
        }
        // Static events belong to the static list; a matching event replaces the whole list rather
        // than merging into it.
        if (!event.isStatic()) {
            themeList.clear();
            themeList.addAll(event.getThemeBeanList());
            adapter.notifyDataSetChanged();
        }
    }


}
