/*
 * Started by launcherActivity for a result, but the chosen time goes back over EventBus instead of
 * setResult, so the request code only travels with the start. initView fills the picker from the
 * intent extra, initListener waits for onComplete, and the activity then posts the bean and
 * finishes.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.ui.views.InputTimeView;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * Start and end time of an event, typed in InputTimeView. The time comes in as
 * "HH:mm:ss/HH:mm:ss" (plus a zone suffix) and goes back over the bus as AddEventEventBusBean
 * MSG_TIME; 00:00:00 to 23:59:59 counts as the whole day.
 */
public class EventChooseTimeActivity extends BaseActivity {
    public static final String START_TO_END_TIME = "start_to_end_time";

    public InputTimeView inputTimeView;

    public static void launcherActivity(Activity activity, int requestCode, String startToEndTime) {
        Intent intent = new Intent(activity, EventChooseTimeActivity.class);
        intent.putExtra(START_TO_END_TIME, startToEndTime);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_choose_time;
    }

    @Override
    public void initVariable() {
        inputTimeView = findViewById(R.id.itv);
    }

    @Override
    public void initView() {
        setHeadText(getHeadMiddle(), R.string.time);
        String time = getIntent().getStringExtra(START_TO_END_TIME);
        // The extra is cut by position: characters 0 to 8 are the start and 9 to 17 the end, which
        // skips the slash at index 8. For "08:30:00/17:45:00" that gives 08:30:00 and 17:45:00; a
        // missing or shorter string leaves the picker at its own defaults.
        if (time != null && time.length() >= 17) {
            inputTimeView.setStartAndEndTime(time.substring(0, 8), time.substring(9, 17));
        }
    }

    @Override
    public void initListener() {
        inputTimeView.setOnTimeItemListener(new InputTimeView.OnTimeItemListener() {
            @Override
            public void onItem(TextView temp, int index, boolean isStart) {
            }

            @Override
            public void onComplete(String startTime, String endTime, int[] arrays) {
                AddEventEventBusBean bean = new AddEventEventBusBean();
                bean.setMagType(AddEventActivity.MSG_TIME);
                bean.setStartAndEndTime(arrays);
                // Only the exact six numbers 0,0,0,23,59,59 count as a whole day, so an end of
                // 23:59:58 does not. The array is compared as start hour, minute and second
                // followed by end hour, minute and second.
                bean.setWholeDay(Arrays.equals(arrays, new int[]{0, 0, 0, 23, 59, 59}));
                EventBus.getDefault().post(bean);
                finish();
            }
        });
    }

    @Override
    public void loadData() {
    }
}
