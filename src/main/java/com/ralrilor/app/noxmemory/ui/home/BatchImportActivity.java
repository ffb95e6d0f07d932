/*
 * Shows a batch import menu with two rows: one imports from the device calendar and one opens
 * holiday recommendations. Either can also be opened directly through the "launch_type" extra. The
 * calendar path runs through the global EventBus. requestCalendarPermission posts an
 * OpenCalendarImportEvent when permission is held, which this activity's own subscriber turns into
 * CalendarImportActivity; otherwise it posts a type-3 PermissionEvent whose state is handed to the
 * permission explanation dialog. initVariable registers for those events and creates the dialog,
 * so both must be in place before the subscribers fire.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.holidayrecommendation.HolidayRecommendationActivity;
import com.ralrilor.app.noxmemory.ui.home.bean.MainEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.OpenCalendarImportEvent;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.utils.permission.PermissionDescriptionDialogCalendar;
import com.ralrilor.app.noxmemory.utils.permission.PermissionEvent;
import com.ralrilor.app.noxmemory.utils.permission.PermissionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BatchImportActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ct_import_calendar)
    public ComnTitle ctImportCalendar;
    @BindView(R.id.ct_holiday_recommendations)
    public ComnTitle ctHolidayRecommendations;
    @BindView(R.id.ll)
    public LinearLayout ll;
    public PermissionDescriptionDialogCalendar calendarPermissionDialog;

    /**
     * @param context
     * @param launchType <br/>6：跳转节日推荐&nbsp;&nbsp;7：跳转导入日历
     * @param arg
     */
    public static void launchActivity(Context context, int launchType, Object... arg) {
        Intent intent = new Intent(context, BatchImportActivity.class);
        intent.putExtra("launch_type", launchType);
        context.startActivity(intent);
    }

    /**
     * Closes the screen when a MainEvent of type 2 or 3 arrives; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMainEvent(MainEvent mainEvent) {
        if (mainEvent.getEventType() == 2) {
            finish();
        }
        if (mainEvent.getEventType() == 3) {
            finish();
        }

    }

    /**
     * 打开日历导入
     *
     * @param openCalendarImportEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOpenCalendarImportEvent(OpenCalendarImportEvent openCalendarImportEvent) {
        CalendarImportActivity.launchActivity(this);

    }

    /**
     * 用户日历权限的状态事件获取
     *
     * @param permissionEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPermissionEvent(PermissionEvent permissionEvent) {
        if (permissionEvent == null) {
            return;
        }

        // Only type 3 events are handled, the type that requestCalendarPermission posts. The event
        // state goes to the dialog as "permission_state".
        if (permissionEvent.getType() == 3) {
            Bundle bundle = new Bundle();
            bundle.putInt("permission_state", permissionEvent.getState());
            calendarPermissionDialog.setArguments(bundle);
            calendarPermissionDialog.show(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_import;
    }

    @Override
    public void initView() {
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        getHeadMiddle().setTextColor(ContextCompat.getColor(this, R.color.white));
        setHeadText(getHeadMiddle(), R.string.multi_import);
        // Both row labels are sized once here; the theme methods change only their colours and
        // arrow images.
        ctImportCalendar.getHeadLeft().setTextSize(15f);
        ctHolidayRecommendations.getHeadLeft().setTextSize(15f);
    }

    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), view -> onBackPressed());
        //导入日历
        NoxClickUtils.applyGlobalDebouncing(ctImportCalendar, view -> requestCalendarPermission());
        //节日推荐
        NoxClickUtils.applyGlobalDebouncing(ctHolidayRecommendations, view -> HolidayRecommendationActivity.launchActivity(this, false));

    }

    /**
     * 请求日历导入权限
     */
    public final void requestCalendarPermission() {
        // Checks in order: granted, denied with do not ask again, denied before, or never asked.
        // For the last three cases it posts a PermissionEvent of type 3 whose second argument is
        // 2, 1 or 0, with the same third argument each time.
        if (PermissionUtil.check(Manifest.permission_group.CALENDAR)) {
            //有权限
            EventBus.getDefault().post(new OpenCalendarImportEvent());
        } else {
            if (PermissionUtil.isPermissionHasDeniedForever(Manifest.permission_group.CALENDAR)) {
                //勾选不再提示并拒绝权限
                EventBus.getDefault().post(new PermissionEvent(3, 2, 2));
            } else {
                if (PermissionUtil.isPermissionHasDenied(Manifest.permission_group.CALENDAR)) {
                    //拒绝权限
                    EventBus.getDefault().post(new PermissionEvent(3, 1, 2));
                } else {
                    //首次申请
                    EventBus.getDefault().post(new PermissionEvent(3, 0, 2));
                }
            }
        }
    }

    @Override
    public void loadData() {
        // Both run every time loadData runs; launch_type selects at most one of them, and the
        // default 0 for a missing extra selects neither. For example, launch type 7 goes straight
        // to the calendar permission check, as if the row had been tapped.
        openHolidayIfLaunchTypeSix();
        importIfLaunchTypeSeven();
    }

    @Override
    public void initVariable() {
        DataAnalytics.getInstance().sendEventLog("open_batch_import", new BundleWrapper());
        useEventBus(true);
        // The dialog is created once here and reused by getPermissionEvent for every later type-3
        // event.
        calendarPermissionDialog = new PermissionDescriptionDialogCalendar();

    }

    public final void importIfLaunchTypeSeven() {
        int launchType = getIntent().getIntExtra("launch_type", 0);
        if (launchType == 7) {
            requestCalendarPermission();
        }
    }

    /**
     * 当前为夜间主题时，view的属性设置
     */
    @Override
    public void themeBlack() {
        // Calls the base version first, then applies the dark palette to the background, header
        // and both rows, with the _tb arrow images.
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        int white = getResColor(R.color.white);
        getHeadMiddle().setTextColor(white);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        tvTitle.setTextColor(getResColor(R.color.white_70_percentage));
        ctImportCalendar.setTextColor(ctImportCalendar.getHeadLeft(), white);
        ctImportCalendar.setHeadImage(ctImportCalendar.getHeadRight(), R.mipmap.icon_right_arrow_tb, 2);
        ctHolidayRecommendations.setTextColor(ctHolidayRecommendations.getHeadLeft(), white);
        ctHolidayRecommendations.setHeadImage(ctHolidayRecommendations.getHeadRight(), R.mipmap.icon_right_arrow_tb, 2);
    }

    @Override
    public void themeWhite() {
        // Light counterpart of themeBlack, using the white background, color_121214 text and the
        // _tw arrow images.
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        int color121214 = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(color121214);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        tvTitle.setTextColor(getResColor(R.color.color_121214_70_percent));
        ctImportCalendar.setTextColor(ctImportCalendar.getHeadLeft(), color121214);
        ctImportCalendar.setHeadImage(ctImportCalendar.getHeadRight(), R.mipmap.icon_right_arrow_tw, 2);
        ctHolidayRecommendations.setTextColor(ctHolidayRecommendations.getHeadLeft(), color121214);
        ctHolidayRecommendations.setHeadImage(ctHolidayRecommendations.getHeadRight(), R.mipmap.icon_right_arrow_tw, 2);
    }

    /**
     * 6：跳转节日推荐
     */
    public final void openHolidayIfLaunchTypeSix() {
        int launchType = getIntent().getIntExtra("launch_type", 0);
        if (launchType == 6) {
            HolidayRecommendationActivity.launchActivity(this, false);
        }
    }
}
