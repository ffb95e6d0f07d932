/*
 * Home screen that lists the user's events for one selected catalog, hosts a side drawer menu and
 * routes to the add, edit, detail, import and settings screens. onCreate wires the header and the
 * list, then passes its own launch intent to onNewIntent, so a fresh launch and a re-delivered
 * intent share one path. onResume rebuilds the list each time the screen returns and inserts a top
 * card at position 0, which both the delete logic and the refresh broadcast rely on. catalogId is
 * the shared filter: the catalog picker's result sets it and onResume reads it.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.update.UpdateChecker;
import com.ralrilor.app.noxmemory.ui.base.BaseActivity;
import com.ralrilor.app.noxmemory.ui.base.adapter.ComnAdapter;
import com.ralrilor.app.noxmemory.ui.base.adapter.ComnHolder;
import com.ralrilor.app.noxmemory.ui.base.adapter.ICell;
import com.ralrilor.app.noxmemory.ui.base.adapter.OnItemViewClickListener;
import com.ralrilor.app.noxmemory.ui.cells.HomeListCell;
import com.ralrilor.app.noxmemory.ui.cells.HomeListTopCell;
import com.ralrilor.app.noxmemory.ui.classify.ClassifyActivity;
import com.ralrilor.app.noxmemory.ui.classify.HomeSelectClassifyActivity;
import com.ralrilor.app.noxmemory.ui.dialog.WidgetDialog;
import com.ralrilor.app.noxmemory.ui.holiday.AddHolidayActivity;
import com.ralrilor.app.noxmemory.ui.views.LineItemDivider;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.H5ParamsUtil;
import com.ralrilor.app.noxmemory.utils.RemindEventHandler;
import com.ralrilor.app.noxmemory.widget.ListWidgetService;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Date;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.home_recy)
    RecyclerView homeRecy;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.txt_home_date_info)
    TextView txtHomeDateInfo;
    @BindView(R.id.txt_home_month)
    TextView txtHomeMonth;
    @BindView(R.id.txt_home_day)
    TextView txtHomeDay;
    /**
     * The empty id is the starting filter and also the fallback used by resetCatalogIfMissing; it
     * is passed to the catalog picker and to UserEventFetcher.
     */
    private String catalogId = "";
    /**
     * Each entry pairs a Date with its UserEvent; position 0 repeats one entry as the top card, so
     * one event can appear twice.
     */
    private ComnAdapter<Pair<Date, UserEvent>> adapter;
    private RxPermissions permissions;
    /**
     * Registered in onStart and unregistered in onStop, so "action_refresh" broadcasts rebind rows
     * only while the screen is started.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshVisibleHolders();
        }
    };

    /**
     * Starts the home screen and can ask it to open one event's detail. The id is nested in a
     * Bundle stored under the "userEvent" extra, which is the shape openDetailFromIntent reads
     * back; a null id sends no extra, so the screen just opens.
     */
    public static void start(Context context, String userEventId) {
        Bundle intentData = null;
        if (userEventId != null) {
            intentData = new Bundle();
            intentData.putString("userEventID", userEventId);
        }
        Intent starter = new Intent(context, MainActivity.class);
        if (intentData != null) {
            starter.putExtra("userEvent", intentData);
        }
        // Starting an activity from a context that is not an Activity, such as a service or
        // receiver, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    /**
     * Also called from onCreate with the launch intent, so both a fresh launch and a re-delivered
     * intent can open an event detail and import an event from URI data.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            openDetailFromIntent(intent);
            handleUriIntent(intent);
        }
    }

    /**
     * Acts only when the nested bundle written by start carries "userEventID".
     */
    private void openDetailFromIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("userEvent");
        if (bundle != null && bundle.containsKey("userEventID")) {
            String eventId = bundle.getString("userEventID");
            DetailActivity.startMe(this, eventId);
        }
    }

    /**
     * Any data URI on the intent, such as a link that opened the app, is handed to
     * H5ParamsUtil.addEvent together with this activity.
     */
    private void handleUriIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            H5ParamsUtil.addEvent(uri, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, ListWidgetService.class));
        DataAnalytics.getInstance().sendEventLog("\u9996\u9875\u52a0\u8f7d\u5b8c\u6210", new BundleWrapper());
        UpdateChecker.check(this, false);
        setContentView(R.layout.activity_main);
        // Binding must come after setContentView and before any use of the bound views below,
        // including refreshDateInfo and the drawer listener.
        ButterKnife.bind(this);
        // Created before importCalendarOnce, which may request calendar permissions through it on
        // the first launch.
        permissions = new RxPermissions(this);
        setHeadImage(getHeadLeft(), R.mipmap.icon_more, 0)
                .setHeadImage(getHeadMiddle(), R.mipmap.icon_down, 2)
                .setHeadText(getHeadMiddle(), R.string.all)
                .setHeadImage(getHeadRight(), R.mipmap.icon_add, 0);
        getHeadLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        getHeadRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataAnalytics.getInstance().sendEventLog("\u70b9\u51fb\u65b0\u5efa\u4e8b\u4ef6", new BundleWrapper());
                Intent intent = new Intent(MainActivity.this, AddHolidayActivity.class);
                startActivity(intent);
            }
        });
        getHeadMiddle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, HomeSelectClassifyActivity.class);
                intent.putExtra("eventCatalogID", catalogId);
                // The choice comes back in onActivityResult as result code 2, with the chosen
                // catalog id.
                startActivityForResult(intent, 0);
            }
        });
        refreshDateInfo();
        initRecycler();
        RemindEventHandler.resetAlarm();
        // Sends the launch intent through the same detail and URI handling that later intents get.
        onNewIntent(getIntent());
        importCalendarOnce();
    }

    /**
     * The flag is written right after the request is made, whatever the user answers, so the
     * automatic calendar prompt happens only on the first launch; later imports go through the
     * drawer menu item.
     */
    private void importCalendarOnce() {
        if (!SPUtils.getInstance().getBoolean("is_calendar_import")) {
            requestCalendarPermission();
            SPUtils.getInstance().put("is_calendar_import", true);
        }
    }

    private void refreshDateInfo() {
        Date date = DateUtils.getCurrentData();
        txtHomeDateInfo.setText(DateUtils.buildTimeInfo(date));
        // Date.getMonth is zero-based, so adding 1 gives 1 to 12; getDate already returns the day
        // of month, 1 to 31.
        txtHomeMonth.setText(ComnUtil.fixZero(date.getMonth() + 1));
        txtHomeDay.setText(ComnUtil.fixZero(date.getDate()));
    }

    private void initRecycler() {
        homeRecy.setLayoutManager(new LinearLayoutManager(this));
        // Start position 1 matches the list layout, where position 0 holds the top card built in
        // onResume.
        homeRecy.addItemDecoration(new LineItemDivider(getResources().getDrawable(R.drawable.shape_line_divider_horizontal_with_left_margin_16)).setStartPos(1));
        adapter = new ComnAdapter<>();
        // refreshVisibleHolders later gets a cell back by the home_recycler_item layout id.
        adapter.registCell(new HomeListTopCell());
        adapter.registCell(new HomeListCell());
        adapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onViewClick(View view, int position, ComnHolder holder) {
                final Pair<Date, UserEvent> item = adapter.getData(position);
                // Clicks on a position whose pair or event is missing are ignored.
                if (item == null || item.second == null) {
                    return;
                }
                // The edit and delete buttons sit in the row's swipe menu. Edit closes the menu at
                // once and opens the editor with the event id; any other view in the row opens the
                // detail screen.
                if (view.getId() == R.id.swipe_edit) {
                    SwipeMenuLayout swipeLayout = (SwipeMenuLayout) holder.getView(R.id.swipe);
                    swipeLayout.quickClose();
                    Intent intent = new Intent(MainActivity.this, AddHolidayActivity.class);
                    intent.putExtra("userEventID", item.second.getId());
                    startActivity(intent);
                } else if (view.getId() == R.id.swipe_del) {
                    // This only shows the dialog; the removal happens later in its confirm
                    // callback, so the swipe menu closes before the user answers.
                    confirmDeleteEvent(item);
                    SwipeMenuLayout swipeLayout = (SwipeMenuLayout) holder.getView(R.id.swipe);
                    swipeLayout.quickClose();
                } else {
                    DetailActivity.startMe(MainActivity.this, item.second.getId());
                }
            }
        });
        homeRecy.setAdapter(adapter);
        homeRecy.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Asks for confirmation, then cancels the event's alarm, sets yn to 1 and writes the event
     * back through UserEventDaoMgr.insert instead of removing its record.
     */
    private void confirmDeleteEvent(final Pair<Date, UserEvent> item) {
        final AlertView alertView = new AlertView(getResources().getString(R.string.tips), getResources().getString(R.string.sure_event) + item.second.getEvent_name() + "?", getString(R.string.cancel), new String[]{getString(R.string.sure_text)}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // The other-buttons array holds a single button, so position 0 is the confirm
                // button; cancel is passed separately.
                if (position == 0) {
                    RemindEventHandler.cancleAlarm(item.second);
                    item.second.setYn(1L);
                    UserEventDaoMgr.insert(item.second);
                    // Checked before removal, because after removal the item is gone and indexOf
                    // would return -1.
                    boolean isTop = adapter.getDatas().indexOf(item) == 0;
                    // The item may be listed twice: as the top card and in the list.
                    adapter.removeData(item);
                    adapter.removeData(item);
                    // If the top card was deleted, the new first row is repeated at position 0 to
                    // rebuild it. Example: [A, A, B, C] with A deleted leaves [B, C], which
                    // becomes [B, B, C]. An emptied list gets no top card.
                    if (isTop && adapter.getDatas().size() > 0) {
                        adapter.addData(0, adapter.getData(0));
                    }
                }
            }
        });
        alertView.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager
                .getInstance(this)
                .registerReceiver(refreshReceiver, new IntentFilter("action_refresh"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager
                .getInstance(this)
                .unregisterReceiver(refreshReceiver);
    }

    /**
     * Rebinds the rows that currently have a holder, so the data they show refreshes without
     * reloading the list. Position 0, the top card, is skipped, and positions without a holder are
     * passed over.
     */
    private void refreshVisibleHolders() {
        if (adapter == null) {
            return;
        }
        int visibleItemCount = adapter.getItemCount();
        ICell<Pair<Date, UserEvent>> cell = adapter.getCell(R.layout.home_recycler_item);
        // If no row cell is registered under that layout, there is nothing to rebind with.
        if (cell == null) {
            return;
        }
        for (int i = 1; i < visibleItemCount; i++) {
            ComnHolder holder = adapter.getHolderByPos(i);
            if (holder == null) {
                continue;
            }
            cell.bindViewHolder(i, holder, adapter);
        }
    }

    /**
     * Rebuilds the whole list on every resume, so edits, deletions and a catalogId set in
     * onActivityResult all show once the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        resetCatalogIfMissing();
        List<Pair<Date, UserEvent>> datas = UserEventFetcher.sortUserEvents(catalogId);
        if (datas.size() > 0) {
            // Position 0 holds the top card: the pinned event if still present, else the first one.
            String makeTopId = SPUtils.getInstance().getString("make_top_id");
            if (!TextUtils.isEmpty(makeTopId)) {
                Pair<Date, UserEvent> pair = null;
                for (Pair<Date, UserEvent> item : datas) {
                    if (TextUtils.equals(item.second.getId(), makeTopId)) {
                        pair = item;
                        break;
                    }
                }
                // Example: sorted [A, B, C] with B pinned becomes [B, A, B, C]; with no pin, or
                // with a pin that matches nothing, it becomes [A, A, B, C]. The same Pair object
                // is inserted twice, which is why deleting it removes two entries.
                if (pair != null) {
                    datas.add(0, pair);
                } else {
                    // The stored pin is cleared whenever it matches no event in the fetched list
                    // for the current catalog.
                    SPUtils.getInstance().put("make_top_id", "");
                    datas.add(0, datas.get(0));
                }
            } else {
                datas.add(0, datas.get(0));
            }
        }
        // An empty fetch sets an empty list with no top card.
        adapter.setDatas(datas);
    }

    /**
     * If the current id matches no catalog, the filter falls back to the empty id and the header
     * shows the name of the catalog listed under that id, which requires listOne to return one for
     * it.
     */
    private void resetCatalogIfMissing() {
        if (CatalogDaoMgr.listOne(catalogId) == null) {
            catalogId = "";
            getHeadMiddle().setText(CatalogDaoMgr.listOne(catalogId).getEvent_catalog_name());
        }
    }

    /**
     * Handles the drawer menu items wired by the view binding. Most items close the drawer after
     * starting their screen; the calendar item leaves it open until permission is granted, and the
     * contact birthday item does nothing.
     */
    @OnClick({R.id.menu_back, R.id.menu_share, R.id.menu_classify, R.id.menu_contact_birthday, R.id.menu_calendar_event, R.id.menu_push_management, R.id.menu_custom_widget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_back:
                startActivity(new Intent(MainActivity.this, FeedbackActivity.class));
                drawerLayout.closeDrawers();
                break;
            case R.id.menu_share:
                DataAnalytics.getInstance().sendEventLog("\u70b9\u51fb\u5206\u4eab\u8f6f\u4ef6\u6b21\u6570/\u4eba\u6570", new BundleWrapper());
                String text = Utils.getApp().getResources().getString(R.string.share_text);
                ComnUtil.shareApp(this, text);
                drawerLayout.closeDrawers();
                break;
            case R.id.menu_custom_widget:
                drawerLayout.closeDrawers();
                WidgetDialog widgetDialog = new WidgetDialog(this);
                widgetDialog.show();
                break;
            case R.id.menu_push_management:
                startActivity(new Intent(this, NotifySettingActivity.class));
                drawerLayout.closeDrawers();
                break;
            case R.id.menu_classify:
                ActivityUtils.startActivity(ClassifyActivity.class);
                drawerLayout.closeDrawers();
                break;
            case R.id.menu_calendar_event:
                requestCalendarPermission();
                break;
            case R.id.menu_contact_birthday:
                break;
        }
    }

    /**
     * hasPermission is captured before the request so that the result handler logs a grant only
     * when it is new. RxPermissions emits one boolean for both permissions, true only when both
     * are granted, and emits true without a prompt when they were already granted.
     */
    private void requestCalendarPermission() {
        boolean hasPermission = permissions.isGranted(Manifest.permission.READ_CALENDAR) &&
                permissions.isGranted(Manifest.permission.WRITE_CALENDAR);
        if (!hasPermission) {
            DataAnalytics.getInstance().sendEventLog("\u8bf7\u6c42\u65e5\u5386\u6388\u6743", new BundleWrapper());
        }
        permissions.request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).subscribe(granted -> onCalendarPermissionResult(hasPermission, granted));
    }

    private void onCalendarPermissionResult(boolean hadPermission, Boolean granted) {
        if (granted) {
            if (!hadPermission) {
                DataAnalytics.getInstance().sendEventLog("\u7528\u6237\u540c\u610f\u65e5\u5386\u6388\u6743", new BundleWrapper());
            }
            Intent intent = new Intent(MainActivity.this, CalendarImportActivity.class);
            startActivityForResult(intent, 0);
            drawerLayout.closeDrawers();
        } else {
            // A denial sends the user to the app's settings page, where calendar access can be
            // granted by hand.
            openAppSettings();
        }
    }

    /**
     * Opens this package's details page in system settings; if starting it throws, for example
     * because no activity handles that action, the general settings screen opens instead.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package",getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * Switches on resultCode, not requestCode, because the catalog picker and the calendar import
     * are both started with request code 0. Result 2 carries the chosen catalog id, so data must
     * then be non-null. This runs before onResume, which then reloads the list with the new
     * catalogId.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 2:
                catalogId = data.getStringExtra("eventCatalogID");
                getHeadMiddle().setText(CatalogDaoMgr.listOne(catalogId).getEvent_catalog_name());
                break;
            case 6:
                RemindEventHandler.resetAlarm();
                break;
        }
    }

}
