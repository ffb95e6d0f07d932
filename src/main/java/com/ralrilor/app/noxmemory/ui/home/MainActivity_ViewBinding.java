/*
 * Butter Knife view binding for MainActivity: the constructor looks up the five views the activity
 * declares with @BindView plus seven drawer menu items, assigns the views to the activity's fields
 * and routes each menu click to onViewClicked. unbind undoes this by clearing the fields and
 * listeners, and it can succeed only once per binding.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrilor.app.noxmemory.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * The menu views are kept only so that unbind can detach their click listeners; they are never
     * handed to the activity.
     */
    private View menuClassifyView;

    private View menuCalendarEventView;

    private View menuContactBirthdayView;

    private View menuCustomWidgetView;

    private View menuPushManagementView;

    private View menuBackView;

    private View menuShareView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root for every lookup, so the activity's content
        // view must already be set, as MainActivity does before calling ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view is not
        // of the given class; the quoted text names the field in that error.
        target.homeRecy = Utils.findRequiredViewAsType(source, R.id.home_recy, "field 'homeRecy'", RecyclerView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.txtHomeDateInfo = Utils.findRequiredViewAsType(source, R.id.txt_home_date_info, "field 'txtHomeDateInfo'", TextView.class);
        target.txtHomeMonth = Utils.findRequiredViewAsType(source, R.id.txt_home_month, "field 'txtHomeMonth'", TextView.class);
        target.txtHomeDay = Utils.findRequiredViewAsType(source, R.id.txt_home_day, "field 'txtHomeDay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu_classify, "method 'onViewClicked'");
        menuClassifyView = view;
        // DebouncingOnClickListener drops a click that arrives right after another debounced
        // click, so a quick double tap on a menu item does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_calendar_event, "method 'onViewClicked'");
        menuCalendarEventView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_contact_birthday, "method 'onViewClicked'");
        menuContactBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_custom_widget, "method 'onViewClicked'");
        menuCustomWidgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_push_management, "method 'onViewClicked'");
        menuPushManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_back, "method 'onViewClicked'");
        menuBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_share, "method 'onViewClicked'");
        menuShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind fails fast here instead of touching views that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.homeRecy = null;
        target.drawerLayout = null;
        target.txtHomeDateInfo = null;
        target.txtHomeMonth = null;
        target.txtHomeDay = null;

        // Removing each listener releases the anonymous listener that refers to the activity, so
        // the menu views no longer reach the old target.
        menuClassifyView.setOnClickListener(null);
        menuClassifyView = null;
        menuCalendarEventView.setOnClickListener(null);
        menuCalendarEventView = null;
        menuContactBirthdayView.setOnClickListener(null);
        menuContactBirthdayView = null;
        menuCustomWidgetView.setOnClickListener(null);
        menuCustomWidgetView = null;
        menuPushManagementView.setOnClickListener(null);
        menuPushManagementView = null;
        menuBackView.setOnClickListener(null);
        menuBackView = null;
        menuShareView.setOnClickListener(null);
        menuShareView = null;
    }
}
