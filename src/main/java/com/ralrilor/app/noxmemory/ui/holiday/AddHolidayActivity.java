/*
 * Creates a new user event or edits a stored one, picking the mode from the "userEventID" intent
 * extra; an empty extra builds a default event at the start of the current day. onCreate loads the
 * event and its reminders, fills the views, and builds the date and time pickers, which write
 * their picks straight into the event's datetime. Child screens return a new catalog id or repeat
 * type through onActivityResult, and onResume refreshes the category label and the reminder count.
 * The static reminder list is shared state: loadEvent fills it, prepareReceivingRemind takes the
 * receiving reminder out, onSaveClicked puts it back first and saves, and onDestroy empties the
 * list.
 */
package com.ralrilor.app.noxmemory.ui.holiday;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.CommonsDicDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserRemindDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.base.BaseActivity;
import com.ralrilor.app.noxmemory.ui.call.CallActivity;
import com.ralrilor.app.noxmemory.ui.classify.ClassifyActivity;
import com.ralrilor.app.noxmemory.ui.home.MainActivity;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.RemindEventHandler;
import com.ralrilor.app.noxmemory.utils.RemindUtils;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;
import com.suke.widget.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

//用于添加或编辑用户事件
public class AddHolidayActivity extends BaseActivity {

    /**
     * Built once in initHourPicker; only its hour, minute and second wheels are shown, so a pick
     * changes just the time of day.
     */
    private TimePickerView hourPicker;//时间选择器
    /**
     * Built once in initDatePicker and limited to dates from 1950-01-01 to 2050-12-31.
     */
    private TimePickerView datePicker;//日期选择器
    /**
     * These four views are assigned inside the date picker's customLayout callback, so they stay
     * null until initDatePicker has built the picker.
     */
    private TextView pickerFinish;//日期选择器完成按钮
    private TextView pickerCancel;//日期选择器取消按钮
    private TextView calendarTab;//公历标签
    private TextView lunarTab;//农历标签
    /**
     * Both dialogs are created lazily by their getters on first use and then reused.
     */
    private AlertView deleteDialog,giveUpDialog;
    private boolean solarCalendar = true; // 此值为真代表使用公历,为否代表使用农历
    /**
     * True when the intent carries a non-empty event id; it decides the header title, whether
     * delete is visible, the back-button behaviour and whether the success screen opens after
     * saving.
     */
    private boolean editMode = false;
    /**
     * Null only when an edit-mode id is not found, in which case onCreate closes the screen before
     * using it.
     */
    private UserEvent event;
    /**
     * Held outside userRemindEventList while the screen is open, so the count shown in onResume
     * leaves it out; onSaveClicked reinserts it at index 0.
     */
    private UserRemindEvent receivingRemind;//固定的接收提醒项
    /**
     * Integer form of the repeat dictionary value; 5 is both the new-event default and the
     * fallback when parsing fails.
     */
    private int repeatType;

    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.holiday_call)
    TextView holidayCall;
    @BindView(R.id.holiday_select_time)
    TextView holidaySelectTime;
    @BindView(R.id.holiday_classify_text)
    TextView holidayClassifyText;
    @BindView(R.id.holiday_call_time)
    TextView holidayCallTime;
    @BindView(R.id.holiday_parent_wrap)
    LinearLayout holidayParentWrap;
    @BindView(R.id.holiday_classify_wrap)
    RelativeLayout holidayClassifyWrap;
    @BindView(R.id.holiday_call_wrap)
    RelativeLayout holidayCallWrap;
    @BindView(R.id.switch_button_setting)
    SwitchButton switchButtonSetting;
    @BindView(R.id.tv_repeat_name)
    TextView tv_repeat_name;
    @BindView(R.id.txt_save)
    TextView txt_save;
    @BindView(R.id.txt_del)
    TextView txtDel;

    /**
     * Mirrors the switch; the preference key "make_top_id" holds a single event id, so at most one
     * event is stored as the top one.
     */
    private boolean topSetting;

    /**
     * Static and filled with addAll, so it depends on onDestroy clearing it; resetRemindTimes
     * replaces the reference rather than refilling it.
     */
    public static List<UserRemindEvent> userRemindEventList = new ArrayList<>();

    /**
     * Returns a fresh default event when the id is empty, or the stored event when it exists; both
     * branches append that event's reminders to userRemindEventList.
     */
    private UserEvent loadEvent(String evenID) {
        if (StringUtils.isEmpty(evenID)) { // 添加模式 初始化默认数据
            Calendar instance = Calendar.getInstance();
            instance.setTime(DateUtils.getCurrentData());
            // Clearing hour, minute and second puts the default at the start of the current day,
            // e.g. a screen opened at 14:35 starts with 00:00:00.
            instance.set(Calendar.HOUR_OF_DAY, 0);
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 0);
            UserEvent eventWrapper = new UserEventCreater().setEventCatalogId("")
                    .setEventRepeatId(CommonsDicUtil.getRepeat("5"))
                    .setEventWholeDay(false)
                    .setEventDateTime(instance.getTime())
                    .setEventDateType(CommonsDicUtil.getDateTimeType("0"))
                    .get();
            // The default reminders are built for the new event; its default repeat id is set
            // above.
            userRemindEventList.addAll(EventUtil.createDefaultRemindTimes(eventWrapper.getId()));

            return eventWrapper;
        } else { // 编辑模式 从数据库中读取并加载
            UserEventDaoMgr.clear(); // 先清空再查询
            UserEvent eventWrapper = UserEventDaoMgr.listOne(evenID);
            // An unknown id yields null with no reminders added, and onCreate then shows a toast
            // and finishes.
            if (eventWrapper != null) {
                userRemindEventList.addAll(UserRemindDaoMgr.queryList(eventWrapper.getId()));
            }
            return eventWrapper;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_holiday);
        ButterKnife.bind(this);

        // The same extra decides the mode and is the key passed to loadEvent.
        String userEventID = getIntent().getStringExtra("userEventID");
        editMode = !StringUtils.isEmpty(userEventID);
        this.event = loadEvent(userEventID);
        // When the event is gone, the screen is closed and the rest of the setup is skipped,
        // including the pickers and the click listeners.
        if (event == null) {
            ToastUtils.showShort(R.string.event_has_delete);
            finish();
            return;
        }
        if(!editMode){
            //非编辑模式 弹出软键盘
            editTitle.postDelayed(() -> showKeyboard(),200);
        }
        // 从提醒列表中取出接收提醒项，保存时再放回首位
        prepareReceivingRemind();

        // The left header image acts as back, and the right header text is a second save button.
        setHeadImage(getHeadLeft(), R.mipmap.icon_back, 0)
                .setHeadText(getHeadMiddle(), editMode ? R.string.modify_event : R.string._new)
                .setHeadText(getHeadRight(), R.string.save);
        txtDel.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);

        // Any failure, including a missing dictionary entry or a non-numeric value, falls back to
        // repeat type 5.
        try {
            repeatType = Integer.valueOf(CommonsDicDaoMgr.listOne(event.getEvent_repeat_id()).getDic_value());
        } catch (Exception e) {
            repeatType = 5;
        }
        tv_repeat_name.setText(RemindUtils.getRepeatTypeName(repeatType, this, 0, 0));
        //设置公历或农历
        solarCalendar = StringUtils.equals(
                CommonsDicDaoMgr.listOne(event.getEvent_datetime_type()).getDic_value(), "0");
        //设置标题
        editTitle.setText(event.getEvent_name());
        // Called here and again in onResume, so the label also updates after a category is picked.
        refreshClassify();

        // In add mode, back asks before discarding; in edit mode it closes without saving.
        getHeadLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!editMode){
                    getGiveUpDialog().show();
                }else {
                    finish();
                }
            }
        });
        // The bottom save text and the header save text share one handler.
        View.OnClickListener listener = this::onSaveClicked;
        txt_save.setOnClickListener(listener);
        getHeadRight().setOnClickListener(listener);

        // Each init call first writes the event's current date or time into its label, so both
        // labels are filled before any picker opens.
        initDatePicker();
        initHourPicker();

        // The switch starts on only when the stored top id equals this event's id; the assignment
        // also sets topSetting.
        switchButtonSetting.setChecked(topSetting = TextUtils.equals(SPUtils.getInstance().getString("make_top_id"), event.getId()));
        switchButtonSetting.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Only the flag changes here; the preference is written on save.
                topSetting = isChecked;
            }
        });
        // The background image is drawn with a blur of radius 20.
        Glide.with(this).load(R.mipmap.home_bg).dontAnimate().error(R.mipmap.home_bg).placeholder(R.mipmap.home_bg)
                .transform(new BlurTransformation(20))
                .into((ImageView) findViewById(R.id.call_bg));
    }

    private void showKeyboard(){
        KeyboardUtils.showSoftInput(editTitle);
    }

    /**
     * Saving needs non-empty category and date labels, then applies the top flag, cancels alarms,
     * copies the form into the event, deletes the stored reminders, and saves the event with the
     * in-memory list.
     */
    private void onSaveClicked(View view) {
        if (StringUtils.isEmpty(holidayClassifyText.getText().toString())) {
            ToastUtils.showShort(getResources().getString(R.string.please_select_type));
            return;
        } else if(StringUtils.isEmpty(holidaySelectTime.getText().toString())) {
            ToastUtils.showShort(getResources().getString(R.string.please_select_time));
            return;
        }

        // Turning the switch off clears the key only when this event is the one stored, so another
        // event's top setting is kept.
        if (topSetting) {
            SPUtils.getInstance().put("make_top_id", event.getId());
        } else {
            String id = SPUtils.getInstance().getString("make_top_id");
            if (TextUtils.equals(event.getId(),id)) {
                SPUtils.getInstance().put("make_top_id", "");
            }
        }
        //取消现有的提醒
        RemindEventHandler.cancleAlarm(event);

        // An empty title is replaced by the hint string, so the saved name is never empty.
        if (StringUtils.isEmpty(editTitle.getText().toString())) {
            event.setEvent_name(getResources().getString(R.string.name_hint));
        } else {
            event.setEvent_name(editTitle.getText().toString());
        }
        //根据公农历标志位获取eventDateType
        event.setEvent_datetime_type(CommonsDicUtil.getDateTimeType(solarCalendar ? "0" : "1"));

        // The integer goes back to a dictionary id through its string form, e.g. 5 becomes
        // getRepeat("5").
        event.setEvent_repeat_id(CommonsDicUtil.getRepeat(String.valueOf(repeatType)));
        //设置置顶标志，等于1代表置顶，等于0代表取消置顶
        event.setEvent_display_id(CommonsDicUtil.getSetting(topSetting ? "1" : "0"));
        event.setUpdate_time(DateUtils.getCurrentData());
        //清空该事件已保存的所有提醒
        UserRemindDaoMgr.delete(UserRemindDaoMgr.queryList(event.getId()));

        // The stored reminders were just deleted, so the list saved next, led by the receiving
        // reminder, replaces them.
        if (receivingRemind != null) {
            userRemindEventList.add(0, receivingRemind);
        }
        //保存数据
        FirstLaunchHandler.saveUserEvent(event, userRemindEventList);
        // The analytics label differs between edit and add mode.
        DataAnalytics.getInstance().sendEventLog(editMode?"事件修改成功":"事件新建成功", new BundleWrapper());
        // Only a new event opens the success screen, which receives the event name.
        if(!editMode){
            AddEventSuccessActivity.start(event.getEvent_name());
        }
        finish();
    }

    /**
     * Takes the first reminder whose dictionary id equals the fixed id, or creates one for this
     * event, then removes it from the list; the remove does nothing for a newly created reminder.
     * It must run after the list has been filled.
     */
    private void prepareReceivingRemind() {
        for (UserRemindEvent event : userRemindEventList) {
            if (TextUtils.equals(event.getDic_event_id(), "1166628106752634883")) {
                receivingRemind = event;
                break;
            }
        }
        if (receivingRemind == null) {
            receivingRemind = EventUtil.createUserRemindEvent(0L, this.event.getId(), true);
        }
        userRemindEventList.remove(receivingRemind);
    }

    /**
     * Shows the picked time and copies its hour, minute and second onto the event's own date, e.g.
     * an event at 00:00:00 picked as 08:30:00 becomes 08:30:00 on the same day.
     */
    private void updateCallTime(Date date) {
        holidayCallTime.setText(formatTime(date));
        // When given the very Date object the event holds, as initHourPicker does, only the label
        // is set.
        if (event.getEvent_datetime() != date) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(event.getEvent_datetime());

            Calendar c = Calendar.getInstance();
            c.setTime(date);
            cal.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
            cal.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
            cal.set(Calendar.SECOND, c.get(Calendar.SECOND));
            event.setEvent_datetime(cal.getTime());
        }
    }

    /**
     * Formats the label as solar or lunar per solarCalendar and copies year, month and day onto
     * the event while keeping its time of day.
     */
    private void updateSelectTime(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        holidaySelectTime.setText("" + (solarCalendar?DateUtils.formatFULL(date) : DateUtils.buildLunarInfo(date)));
        if (event.getEvent_datetime() != date) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(event.getEvent_datetime());
            cal.set(Calendar.YEAR, instance.get(Calendar.YEAR));
            cal.set(Calendar.MONTH, instance.get(Calendar.MONTH));
            cal.set(Calendar.DAY_OF_MONTH, instance.get(Calendar.DAY_OF_MONTH));
            event.setEvent_datetime(cal.getTime());
        }
    }

    //初始化时间选择器
    private void initHourPicker() {
        // Fills the time label before the picker exists so it reads correctly from the start.
        updateCallTime(event.getEvent_datetime());
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(event.getEvent_datetime());

        hourPicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Runs when returnData is called from the Finish button and merges the picked time
                // into the event.
                updateCallTime(date);
            }
        }).setLayoutRes(R.layout.pickerview_custom_hour, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                final TextView tvCancelHour = (TextView) v.findViewById(R.id.tv_cancel);

                // The empty listener makes the title bar consume taps, so they stop at this view.
                final RelativeLayout parentV = (RelativeLayout) v.findViewById(R.id.pv_hour_title);
                parentV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the wheel value to onTimeSelect before the picker
                        // closes; Cancel only closes it and leaves the event unchanged.
                        hourPicker.returnData();
                        hourPicker.dismiss();
                    }
                });
                tvCancelHour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hourPicker.dismiss();
                    }
                });
            }
        }).setDate(selectedDate)
                .setType(new boolean[]{false, false, false, true, true, true}).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setBackgroundId(0x99000000).setLineSpacingMultiplier(3f)
                .setDividerColor(0xFFCCCCCC)
                .setTextColorCenter(0xFF000000)
                .setTextColorOut(0xFFBABABA)
                .setContentTextSize(14)
                .build();
    }

    //初始化日期选择器
    private void initDatePicker() {
        // Fills the date label before the picker is built, so it reads correctly before first use.
        updateSelectTime(event.getEvent_datetime());
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(event.getEvent_datetime());
        //可选范围起始日期
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so 0 is January and 11 in endDate is December.
        startDate.set(1950, 0, 1);
        //可选范围结束日期
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);

        datePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                updateSelectTime(date);
            }
        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                View titleView = v.findViewById(R.id.ll_dateType);
                // The solar/lunar tabs show only when lunar is supported; INVISIBLE keeps their
                // space in the layout.
                titleView.setVisibility(MApp.IS_SUPPORT_LUNAR? View.VISIBLE : View.INVISIBLE);
                pickerFinish = (TextView) v.findViewById(R.id.tv_finish);
                pickerCancel = (TextView) v.findViewById(R.id.tv_cancel);
                calendarTab = (TextView) v.findViewById(R.id.txt_calendar);
                lunarTab = (TextView) v.findViewById(R.id.txt_lunar);
                //标题栏，设置空点击事件以拦截点击
                RelativeLayout tempTab = (RelativeLayout) v.findViewById(R.id.pv_time_title);
                //设置选中效果
                if (solarCalendar) {
                    // The initial tab highlight follows solarCalendar as loaded from the event.
                    calendarTab.setBackground(getResources().getDrawable(R.drawable.picker_calendar_bg));
                    lunarTab.setBackground(getResources().getDrawable(R.drawable.picker_lunar_bg));
                    calendarTab.setTextColor(getResources().getColor(R.color.white));
                    lunarTab.setTextColor(getResources().getColor(R.color.picker_cancel));
                } else {
                    calendarTab.setBackground(getResources().getDrawable(R.drawable.picker_calendar_bg_no));
                    lunarTab.setBackground(getResources().getDrawable(R.drawable.picker_lunar_bg_no));
                    calendarTab.setTextColor(getResources().getColor(R.color.picker_cancel));
                    lunarTab.setTextColor(getResources().getColor(R.color.white));

                }
                tempTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                //完成按钮响应事件
                pickerFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData sends the wheel date to updateSelectTime, which writes it
                        // into the event.
                        datePicker.returnData();
                        datePicker.dismiss();
                    }
                });
                //取消按钮的响应事件
                pickerCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The change listener rewrites the label while the wheels scroll, so
                        // Cancel restores it from the event's unchanged datetime.
                        updateSelectTime(event.getEvent_datetime());
                        datePicker.dismiss();
                    }
                });
                //公历标签的响应事件
                calendarTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only when switching calendars: it flips the flag, restyles the
                        // tabs, switches the wheels, and calls returnData, which commits the
                        // current wheel date and reformats the label as solar.
                        if (!solarCalendar) {
                            solarCalendar = !solarCalendar;
                            calendarTab.setBackground(getResources().getDrawable(R.drawable.picker_calendar_bg));
                            lunarTab.setBackground(getResources().getDrawable(R.drawable.picker_lunar_bg));
                            calendarTab.setTextColor(getResources().getColor(R.color.white));
                            lunarTab.setTextColor(getResources().getColor(R.color.picker_cancel));
                            datePicker.setLunarCalendar(false);
                            datePicker.returnData();
                        }
                    }
                });
                //农历标签的响应事件
                lunarTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mirror of the solar tab: switching to lunar commits the wheel date and
                        // reformats the label as lunar.
                        if (solarCalendar) {
                            solarCalendar = !solarCalendar;
                            calendarTab.setBackground(getResources().getDrawable(R.drawable.picker_calendar_bg_no));
                            lunarTab.setBackground(getResources().getDrawable(R.drawable.picker_lunar_bg_no));
                            calendarTab.setTextColor(getResources().getColor(R.color.picker_cancel));
                            lunarTab.setTextColor(getResources().getColor(R.color.white));
                            datePicker.setLunarCalendar(true);
                            datePicker.returnData();
                        }
                    }
                });
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            // Runs on every wheel change and touches only the label.
            @Override
            public void onTimeSelectChanged(Date date) {
                // The label follows the wheels while they scroll; the event date changes only
                // when Finish is pressed.
                holidaySelectTime.setText("" + (solarCalendar?DateUtils.formatFULL(date) : DateUtils.buildLunarInfo(date)));
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setBackgroundId(0x99000000).setLineSpacingMultiplier(3f)
                .setDividerColor(0xFFCCCCCC)
                .setTextColorCenter(0xFF000000)
                .setTextColorOut(0xFFBABABA)
                .setContentTextSize(14)
                .build();
    }

    /**
     * Routes taps on the form rows to the pickers, the child screens and the delete dialog.
     */
    @OnClick({R.id.holiday_select_time, R.id.holiday_classify_wrap
            , R.id.holiday_call_wrap,R.id.rl_repeat_type_wrap
            , R.id.holiday_call_time,R.id.txt_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.holiday_select_time://点击时间选择器
                //当前为农历时将选择器切换为农历显示
                datePicker.show();
                // Lunar wheels are set after show each time the picker opens, so a lunar event
                // always opens in lunar mode.
                if (!solarCalendar) {
                    datePicker.setLunarCalendar(true);
                }
                break;
            case R.id.holiday_classify_wrap:
                // The category screen receives the current catalog id; its result comes back with
                // resultCode 2.
                Intent intent = new Intent(this, ClassifyActivity.class);
                intent.putExtra("eventCatalogID", event.getEvent_catalog_id());
                startActivityForResult(intent,0);
                break;
            case R.id.holiday_call_wrap:
                // The reminder screen receives only the event id.
                Intent mIntent = new Intent(this, CallActivity.class);
                mIntent.putExtra("userEventID", event.getId());
                startActivityForResult(mIntent, 0);
                break;
            case R.id.rl_repeat_type_wrap:
                // The repeat screen receives the current repeat type; its result comes back with
                // resultCode 3.
                Intent repeatType = new Intent(this, SelectRepeatTypeActivity.class);
                repeatType.putExtra("event_repeat_type", this.repeatType);
                startActivityForResult(repeatType, 1);
                break;
            case R.id.holiday_call_time:
                hourPicker.show();
                break;
            case R.id.txt_del:
                getDeleteDialog().show();
                break;
        }
    }

    /**
     * Position 0 is the single extra button and closes the screen without saving; the cancel
     * button keeps the user editing.
     */
    private AlertView getGiveUpDialog(){
        if(giveUpDialog == null){
            giveUpDialog = new AlertView(null,getResources().getString(R.string.giveup_new_event),
                    getResources().getString(R.string.continue_edit), new String[]{getResources().getString(R.string.giveup_modify)},
                    null, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if(position == 0){
                        finish();
                    }
                }
            });
        }
        return giveUpDialog;
    }

    /**
     * Confirming cancels the event's alarms, sets yn to 1, writes the event back with insert, and
     * starts MainActivity.
     */
    private AlertView getDeleteDialog(){
        if(deleteDialog == null){
            deleteDialog = new AlertView(null,getResources().getString(R.string.sure),
                    getResources().getString(R.string.cancel), new String[]{getResources().getString(R.string.sure_text)},
                    null, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if(position == 0){
                        RemindEventHandler.cancleAlarm(event);
                        if(event != null){
                            event.setYn(1L);
                            UserEventDaoMgr.insert(event);
                            ActivityUtils.startActivity(MainActivity.class);
                        }
                    }
                }
            });
        }
        return deleteDialog;
    }


    /**
     * Back first closes whichever dialog is open, then asks before discarding in add mode; in edit
     * mode it falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if( keyCode == KeyEvent.KEYCODE_BACK){

            if(getDeleteDialog().isShowing()){
                getDeleteDialog().dismiss();
                return true;
            }
            if(getGiveUpDialog().isShowing()){
                getGiveUpDialog().dismiss();
                return true;
            }

            if(!editMode){//非编辑模式
                getGiveUpDialog().show();
                return true;
            }
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The branches test resultCode, not requestCode; code 2 carries a catalog id, and the
        // label follows in onResume.
        if( resultCode == 2){

            if(event!=null){
                event.setEvent_catalog_id(data.getStringExtra("eventCatalogID"));
            }

        }else if(resultCode == 3){

            // The current repeat type is kept when the extra is absent.
            this.repeatType = data.getIntExtra("event_repeat_type", this.repeatType);
            tv_repeat_name.setText(RemindUtils.getRepeatTypeName(this.repeatType, this, 0, 0));
            // Changing the repeat type drops the current reminders and rebuilds the defaults.
            resetRemindTimes();
        }

    }

    /**
     * 重置提醒时间
     */
    private void resetRemindTimes() {
        // Assigns a new list to the static field, then takes the receiving reminder out again so
        // the count and save order stay consistent.
        userRemindEventList = EventUtil.createDefaultRemindTimes(event.getId());
        prepareReceivingRemind();
    }

    @Override
    public void onDestroy() {
        // Clearing keeps the next opening of this screen from appending to this screen's
        // reminders.
        super.onDestroy();
        userRemindEventList.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after each return from a child screen, so the category and reminder labels reflect
        // their results.
        refreshClassify();

        // The count leaves out receivingRemind, which stays outside the list until save.
        if( userRemindEventList != null && userRemindEventList.size() > 0){

            holidayCall.setText(getResources().getString(R.string.alert_set
                    , userRemindEventList.size()));

        }else{

            holidayCall.setText(getResources().getString(R.string.no_alert_set));

        }
    }

    private void refreshClassify() {
        // A catalog id with no matching catalog is reset to "" both in the event and for the label
        // lookup.
        if(event!=null){
            String event_catalog_id = event.getEvent_catalog_id();
            if (CatalogDaoMgr.listOne(event_catalog_id) == null) {
                event_catalog_id = "";
                event.setEvent_catalog_id("");
            }
            holidayClassifyText.setText(CatalogDaoMgr.listOne(event_catalog_id).getEvent_catalog_name());
        }
    }

    //格式化为时分秒
    private String formatTime(Date time) {
        // 24-hour pattern, e.g. 20:30:15.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(time);
    }

}
