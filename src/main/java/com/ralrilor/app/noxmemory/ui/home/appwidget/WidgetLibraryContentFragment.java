/*
 * Lists the widgets of one size group in a vertical RecyclerView, choosing the group from the
 * SEARCH_TYPE argument. When there are no arguments, or the key is absent, searchType stays 0,
 * which is TYPE_BIG. loadData queries WidgetDaoMgr with the type codes for that group, wraps each
 * bean with its type into widgetList, and refreshes the list. A reload event on the bus runs
 * loadData again, and tapping an item opens WidgetSettingActivity for its fid.
 */
package com.ralrilor.app.noxmemory.ui.home.appwidget;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.WidgetDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.WidgetBean;
import com.ralrilor.app.noxmemory.common.network.BaseFragment;
import com.ralrilor.app.noxmemory.listener.NoxDebouncingItemClickListener;
import com.ralrilor.app.noxmemory.ui.home.bean.WidgetLibraryContentReloadEvent;
import com.ralrilor.app.noxmemory.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WidgetLibraryContentFragment extends BaseFragment {
    public static final String SEARCH_TYPE = "search_type";
    public static final int TYPE_BIG = 0;
    public static final int TYPE_MIDDLE = 1;
    public static final int TYPE_SMALL = 2;

    private int searchType;
    private List<WidgetBeanWrapper> widgetList;
    private WidgetContentAdapter adapter;

    @BindView(R.id.rv)
    RecyclerView rv;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWidgetLibraryContentReloadEvent(WidgetLibraryContentReloadEvent widgetLibraryContentReloadEvent) {
        if (widgetLibraryContentReloadEvent != null) {
            loadData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_widget_library_content;
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new NoxDebouncingItemClickListener() {
            @Override
            public void onDebouncingItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes widgetList, the same list object the adapter was built with
                // and that loadData refills in place.
                WidgetBean bean = (WidgetBean) widgetList.get(position).getRealEntity();
                // Items of type 4 do nothing when tapped.
                if (bean.getType() == 4) {
                    return;
                }
                WidgetSettingActivity.launcherAty(WidgetLibraryContentFragment.this.getContext(), bean.getFid());
            }
        });
    }

    @Override
    public void initVariable() {
        useEventBus(true);
        if (getArguments() != null) {
            searchType = getArguments().getInt(SEARCH_TYPE);
        }
        widgetList = new ArrayList<>();
        adapter = new WidgetContentAdapter(widgetList);
    }

    @Override
    public void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Example: TYPE_MIDDLE queries types 1 and 6. When searchType matches no constant, list
        // stays null and the old items are kept, but the refresh below still runs.
        List<WidgetBean> list = null;
        if (searchType == TYPE_BIG) {
            list = WidgetDaoMgr.queryByType(0, 5);
        }

        if (searchType == TYPE_MIDDLE) {
            list = WidgetDaoMgr.queryByType(1, 6);
        }

        if (searchType == TYPE_SMALL) {
            list = WidgetDaoMgr.queryByType(2, 3, 4);
        }
        if (list != null) {
            // The list is cleared only after a query result arrives, so a null result never
            // empties the list.
            widgetList.clear();
            for (WidgetBean bean :
                    list) {
                widgetList.add(new WidgetBeanWrapper(bean.getType(), bean));
            }
        }
        ViewUtil.rvNotifyDataSetChanged(rv);
    }
}
