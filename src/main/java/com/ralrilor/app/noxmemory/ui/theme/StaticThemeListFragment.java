/*
 * Refills the inherited theme list from theme load events that are marked static.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StaticThemeListFragment extends BaseThemeListFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getThemeLoadEvent(ThemeLoadEvent event) {
        if (event == null) {
            return;
        }
        // Non-static events belong to the dynamic list; each matching event replaces the list
        // wholesale.
        if (event.isStatic()) {
            themeList.clear();
            themeList.addAll(event.getThemeBeanList());
            adapter.notifyDataSetChanged();
        }
    }
}
