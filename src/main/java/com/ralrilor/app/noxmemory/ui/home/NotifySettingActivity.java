/*
 * Notification settings screen: two switches store the daily and event notification choices in
 * SPUtils under "daily_notify" and "event_notify", and a prompt shows while the system reports
 * notifications as disabled. Tapping the prompt logs a request, sets a flag and opens system
 * settings. The next onResume checks that flag to log whether notifications were turned on, then
 * clears it.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.base.BaseActivity;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.suke.widget.SwitchButton;

public class NotifySettingActivity extends BaseActivity {

    @BindView(R.id.tv_open_notify)
    TextView tv_open_notify;
    @BindView(R.id.sb_daily_setting)
    SwitchButton sb_daily_setting;
    @BindView(R.id.sb_event_setting)
    SwitchButton sb_event_setting;
    /**
     * True only between a tap on the prompt and the next onResume, so the grant event is logged at
     * most once per trip to settings.
     */
    private boolean awaitingNotifyPermission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_setting);
        ButterKnife.bind(this);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back, 0);
        setHeadText(getHeadMiddle(), R.string.notification_push_settings);
        // The saved states are applied before the listeners are attached, so restoring them does
        // not write back to preferences.
        sb_daily_setting.setChecked(SPUtils.getInstance().getBoolean("daily_notify"));
        sb_event_setting.setChecked(SPUtils.getInstance().getBoolean("event_notify"));
        sb_daily_setting.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SPUtils.getInstance().put("daily_notify", isChecked);
            }
        });
        sb_event_setting.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SPUtils.getInstance().put("event_notify", isChecked);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // INVISIBLE rather than GONE keeps the prompt's space in the layout. The check runs on
        // every resume because the user may change notification access in system settings while
        // away.
        tv_open_notify.setVisibility(ComnUtil.isNotificationEnabled(MApp.getApplication()) ? View.INVISIBLE : View.VISIBLE);
        if (awaitingNotifyPermission) {
            // A hidden prompt means notifications are now enabled, so this return from settings
            // counts as a grant; in either case the flag is reset.
            if (tv_open_notify.getVisibility() == View.INVISIBLE) {
                DataAnalytics.getInstance().sendEventLog("\u7528\u6237\u540c\u610f\u901a\u77e5\u6388\u6743", new BundleWrapper());
            }
            awaitingNotifyPermission = false;
        }
    }

    @OnClick({R.id.tv_open_notify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_open_notify:
                DataAnalytics.getInstance().sendEventLog("\u8bf7\u6c42\u901a\u77e5\u6388\u6743", new BundleWrapper());
                awaitingNotifyPermission = true;
                ComnUtil.goToSetting();
                break;
        }
    }
}
