/*
 * Base fragment for widget preview pages that lists a widget's events in a RecyclerView.
 * initVariable reads the widget type, creates the presenter, and builds the adapter over a shared
 * list, with the row layout chosen by the subclass. loadData then reads the widget id, takes that
 * widget's event ids from WidgetUtil, and asks the presenter to load them. Results come back
 * through showEvents. A WidgetPreReloadEvent on EventBus can swap the event ids and reload.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.util.Pair;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.network.BaseFragment;
import com.ralrilor.app.noxmemory.ui.home.adapter.WidgetPreAdapter;
import com.ralrilor.app.noxmemory.ui.home.bean.WidgetPreReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.contract.WidgetPreContract;
import com.ralrilor.app.noxmemory.ui.home.model.WidgetPreModel;
import com.ralrilor.app.noxmemory.ui.home.presenter.WidgetPrePresenter;
import com.ralrilor.app.noxmemory.ui.views.WithShadedViewGroup;
import com.ralrilor.app.noxmemory.widget.WidgetUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class WidgetPreBaseFragment extends BaseFragment<WidgetPrePresenter> implements WidgetPreContract.WidgetPreView{

    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.wsvg)
    public WithShadedViewGroup wsvg;

    public static final String WIDGET_ID = "widget_id";
    public static final String WIDGET_TYPE = "widget_type";
    public String widgetId;
    public String eventsIds;
    /**
     * The same list instance is handed to the adapter and is only mutated in place, never
     * reassigned, so the adapter always sees the current rows.
     */
    public List<Pair<Date, UserEvent>> events;
    public WidgetPreAdapter adapter;
    /**
     * Holds 0 when the arguments are missing or lack WIDGET_TYPE, because Bundle.getInt defaults
     * to 0.
     */
    public int mWidgetType ;
    /**
     * Called once from initVariable after mWidgetType is read, so subclasses can pick a row layout
     * by widget type.
     */
    public abstract int getItemLayoutId();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWidgetPreReloadEvent(WidgetPreReloadEvent reloadEvent) {
        if (reloadEvent != null) {
            // When the ids did not change, the fragment reloads with the ids it already has.
            if(reloadEvent.isChangeEventsIds()){
                eventsIds = reloadEvent.getEventsIds();
            }
            // widgetId is null here if loadData found no arguments.
            mPresenter.loadEvents(widgetId, eventsIds);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initVariable() {
        useEventBus(true);
        if( getArguments() != null ){
            mWidgetType = getArguments().getInt(WIDGET_TYPE);
        }

        // The presenter must exist before loadData and before any reload event calls loadEvents.
        mPresenter = new WidgetPrePresenter(this, new WidgetPreModel());
        events = new ArrayList<>();
        adapter = new WidgetPreAdapter(getItemLayoutId(),events);
    }

    @Override
    public void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        if( getArguments() != null ){
            widgetId = getArguments().getString(WIDGET_ID);
            // The event ids are kept in a field so later reload events without new ids can reuse
            // them.
            eventsIds = WidgetUtil.getWidgetBeanById(widgetId).getEventsId();
            mPresenter.loadEvents(widgetId,eventsIds);
        }
    }

    @Override
    public void showEvents(List<Pair<Date, UserEvent>> events) {
        // Clears and refills the list rather than replacing it, because the adapter holds this
        // exact list.
        this.events.clear();
        this.events.addAll(events);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        rv.setBackgroundResource(R.drawable.shape_rectangle_border_fffff0_10_percent_corner24);
        wsvg.setShadowColor(ContextCompat.getColor(getContext(),R.color.color_transparent));
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        rv.setBackgroundResource(R.drawable.shape_rectangle_border_121214_10_percent_corner24);
        wsvg.setShadowColor(ContextCompat.getColor(getContext(),R.color.color_121214_8_percent));
    }

}
