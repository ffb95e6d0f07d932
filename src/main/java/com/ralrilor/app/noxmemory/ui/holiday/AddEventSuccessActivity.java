/*
 * Shows a confirmation screen after an event is created, putting the event name into a formatted
 * HTML hint and offering a button that leads to notification settings while notifications are off.
 * The static start method launches it from whatever activity is on top and passes the name as the
 * "event_name" extra. The notifyRequested flag links a tap on the settings button to the next
 * onResume. The tap sets the flag, and on return onResume checks whether notifications are now
 * enabled, logs an analytics event if they are, then clears the flag. Both the back arrow and the
 * go-home button open MainActivity.
 */
package com.ralrilor.app.noxmemory.ui.holiday;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.base.BaseActivity;
import com.ralrilor.app.noxmemory.ui.home.MainActivity;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

/**
 * 创建节日成功 通知页
 */
public class AddEventSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_open_notify)
    TextView tv_open_notify;
    @BindView(R.id.tv_event_name_info)
    TextView tv_event_name_info;
    /**
     * Set only by the open-notify click and cleared by the next onResume, so a grant is logged at
     * most once per trip to settings.
     */
    private boolean notifyRequested;

    /**
     * Does nothing when ActivityUtils reports no top activity, so the screen is simply not shown
     * in that case.
     */
    public static void start(String eventName) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AddEventSuccessActivity.class);
            intent.putExtra("event_name", eventName);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event_success);
        ButterKnife.bind(this);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back, 0)
                .setHeadText(getHeadMiddle(), R.string.create_success);
        getHeadLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(MainActivity.class);
            }
        });
        String eventName = getIntent().getStringExtra("event_name");
        // the event name is user text, so escape it before it goes into the HTML hint
        String safeEventName = eventName == null ? null : TextUtils.htmlEncode(eventName);
        tv_event_name_info.setText(Html.fromHtml(getString(R.string.success_hint, safeEventName)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume because the user can change the permission in system settings
        // and come back; the button disappears as soon as notifications are on.
        boolean isOpen = ComnUtil.isNotificationEnabled(MApp.getApplication());
        tv_open_notify.setVisibility(isOpen? View.GONE : View.VISIBLE);
        // A grant is logged only when the user reached settings from this screen's button; the
        // flag is cleared whether or not the grant happened.
        if (notifyRequested){
            if (tv_open_notify.getVisibility() == View.GONE){
                DataAnalytics.getInstance().sendEventLog("用户同意通知授权",new BundleWrapper());
            }
            notifyRequested = false;
        }
    }

    @OnClick({R.id.tv_open_notify, R.id.tv_go_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_open_notify:
                DataAnalytics.getInstance().sendEventLog("请求通知授权",new BundleWrapper());
                notifyRequested  = true;
                // The flag is set before leaving so that the onResume on return can see it.
                ComnUtil.goToSetting();
                break;
            case R.id.tv_go_home:
                ActivityUtils.startActivity(MainActivity.class);
        }
    }
}
