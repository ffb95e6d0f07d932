/*
 * Shows one stored user event: its name, its reminder and event dates, a days-passed count and a
 * flip-number countdown, with actions to edit, share or delete it. Events are read by id through
 * UserEventDaoMgr. A Yn of 1 marks an event as deleted; the delete action sets it, and startMe
 * refuses to open such an event. timeCount reloads the event and refreshes the views. onResume
 * runs it each time the screen returns to the front, and the countdown's callback runs it again.
 * Deleting asks for confirmation in an action sheet that is built on first use and that the back
 * key dismisses first.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.ui.base.BaseActivity;
import com.ralrilor.app.noxmemory.ui.holiday.AddHolidayActivity;
import com.ralrilor.app.noxmemory.ui.views.NumberFlipView;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.H5ParamsUtil;
import com.ralrilor.app.noxmemory.utils.RemindEventHandler;

import java.util.Date;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class DetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView detailEventNameBetween;
    @BindView(R.id.nfv_view)
    NumberFlipView nfv_view;
    @BindView(R.id.data)
    TextView remindDateInfo;
    @BindView(R.id.home_list_title)
    TextView home_list_title;
    @BindView(R.id.home_list_time)
    TextView eventDate;
    @BindView(R.id.ll_time_limit)
    View ll_time_limit;
    @BindView(R.id.home_list_time_limit)
    TextView home_list_time_limit;
    @BindView(R.id.after)
    TextView after;

    @BindView(R.id.detail_edit)
    ImageView detailEdit;
    @BindView(R.id.detail_share)
    ImageView detailShare;
    @BindView(R.id.detail_del)
    ImageView detailDel;

    /**
     * Last event loaded by timeCount; it stays null until one is found and keeps its old value
     * when the id is empty.
     */
    private UserEvent userEvent;
    /**
     * Reminder date measured by EventUtil, used by the countdown and by the share link.
     */
    private Date remindDate;
    private String userEventId;
    private AlertView deleteSheet;

    /**
     * Opens the detail screen only for an event that exists and is not marked deleted; otherwise
     * it shows a short toast.
     */
    public static void startMe(Context context, String userEventId) {
        UserEvent userEvent = UserEventDaoMgr.listOne(userEventId);
        if(userEvent != null && (userEvent.getYn() == null
                || userEvent.getYn() != 1)){
            context.startActivity(createIntent(context, userEventId));
        }else{
            ToastUtils.showShort(R.string.event_has_delete);
        }
    }

    public static Intent createIntent(Context context, String userEventId) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("userEventID", userEventId);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back, 0);
        DataAnalytics.getInstance().sendEventLog("查看事件详情", new BundleWrapper());
        userEventId = getIntent().getStringExtra("userEventID");
        Glide.with(this).load(R.mipmap.home_bg).dontAnimate()
                .error(R.mipmap.home_bg)
                .placeholder(R.mipmap.home_bg)
                .transform(new BlurTransformation(20))
                .into((ImageView) findViewById(R.id.call_bg));
        // The unit label is set once here; timeCount changes only the number next to it.
        after.setText(R.string.day);
    }

    @Override
    public void onResume() {
        super.onResume();
        timeCount();
    }

    public void timeCount() {
        // With no id, the query is skipped and any earlier userEvent is reused.
        if (!StringUtils.isEmpty(userEventId)) {
            userEvent = UserEventDaoMgr.listOne(userEventId);
        }

        if (userEvent == null) {
            return;
        }
        detailEventNameBetween.setText(userEvent.getEvent_name());
        remindDate = EventUtil.measureRemindDate(userEvent);
        remindDateInfo.setText(DateUtils.buildTimeInfo(remindDate));
        eventDate.setText(DateUtils.buildTimeInfo(userEvent.getEvent_datetime()));
        // For an event still in the future, the date and the elapsed-days row are hidden and the
        // title reads as not started. Otherwise both are shown, with the count from
        // DateUtils.daysBetween taken between now and the event date.
        if(DateUtils.getCurrentData().before(userEvent.getEvent_datetime())){

            eventDate.setVisibility(View.GONE);
            ll_time_limit.setVisibility(View.GONE);
            home_list_title.setText(userEvent.getEvent_name()+" "+getResources().getString(R.string.not_yet_started));

        }else{
            eventDate.setVisibility(View.VISIBLE);
            ll_time_limit.setVisibility(View.VISIBLE);
            home_list_title.setText(userEvent.getEvent_name()+" "+getResources().getString(R.string.passed));
            home_list_time_limit.setText(DateUtils.daysBetween(DateUtils.getCurrentData(),userEvent.getEvent_datetime())+"");

        }
        // A null Yn counts as not deleted, as in startMe.
        if(userEvent.getYn() == null || userEvent.getYn() == 0)
            nfv_view.startJump(remindDate.getTime(), new Runnable() {
            @Override
            public void run() {
                // When the flip view runs this callback, timeCount reloads the event and starts
                // the countdown again from a freshly measured reminder date.
                timeCount();
            }
        });
    }

    @OnClick({R.id.detail_edit, R.id.detail_share, R.id.detail_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detail_edit:
                // Opens AddHolidayActivity with the same extra key; edits appear on return because
                // onResume calls timeCount.
                Intent intent = new Intent(this, AddHolidayActivity.class);
                intent.putExtra("userEventID", userEventId);
                startActivity(intent);
                break;
            case R.id.detail_share:
                DataAnalytics.getInstance().sendEventLog("点击分享活动次数/人数/活动名", new BundleWrapper());
                // The analytics event is logged even when sharing is skipped because no event or
                // reminder date is loaded yet.
                if (userEvent == null || remindDate == null) return;
                ComnUtil.shareApp(this, H5ParamsUtil.buildShareUrl(userEvent, remindDate, this));
                break;
            case R.id.detail_del:
                getDeleteSheet().show();
                break;
        }
    }

    private AlertView getDeleteSheet() {
        // Built once and reused, so that onKeyDown checks whether this same sheet instance is
        // showing.
        if (deleteSheet == null) {
            deleteSheet = new AlertView(null, getResources().getString(R.string.sure), getResources().getString(R.string.cancel), new String[]{getResources().getString(R.string.sure_text)}, null, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Position 0 is the only entry in the sheet's button array, the confirm text.
                    if (position == 0) {
                        RemindEventHandler.cancleAlarm(userEvent);
                        if(userEvent != null) {
                            // The event is not removed: Yn is set to 1 and the event is written
                            // back through insert, and startMe then treats it as deleted.
                            userEvent.setYn(1L);
                            UserEventDaoMgr.insert(userEvent);
                            finish();
                        }
                    }
                }
            });
        }
        return deleteSheet;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes an open delete sheet and consumes the key instead of leaving the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK && getDeleteSheet().isShowing()){
            getDeleteSheet().dismiss();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
