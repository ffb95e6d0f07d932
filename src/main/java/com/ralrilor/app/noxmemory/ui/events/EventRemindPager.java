/*
 * Shows a bottom-sheet list of reminder offsets for one event, lets the user toggle, add and
 * delete them, and posts the final list over EventBus. The constructor decodes the JSON list from
 * the bundle, sorts it and puts a default row at index 0. Each row carries check and yn strings of
 * "0" or "1". Row 0 is set from what RemindUtils.getRemindNumber counts over the list. New offsets
 * come in through handleMsg, deletions through an EventRemindDeleteEventBusBean after the delete
 * sheet has been shown, and Complete removes row 0 before posting the list.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.EventRemindDeleteEventBusBean;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.NoxScrollListener;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.adapter.EventRemindAdapter;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.NoxLinearLayoutManager;
import com.ralrilor.app.noxmemory.utils.RemindUtils;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventRemindPager extends BasePager<BaseSwitchBottomSheetFragment> {
    /**
     * Value of msg.what that handleMsg handles; msg.obj must then be a Long offset in
     * milliseconds.
     */
    public static final int NEW_REPEAT_TIME = 100;
    public final static int ON_CLICK = 50;

    /**
     * Bundle key for the JSON array of UserRemindEvent rows, read here and also written for
     * EventCustomPager.
     */
    public final static String REMIND_DATA = "remind_data";
    public final static String REPEAT_LEVEL = "repeat_level";
    /**
     * Bundle key under which the formatted offset label goes to EventRemindDeletePager.
     */
    public final static String REMIND_NAME = "remind_name";
    @BindView(R.id.ll_click)
    public LinearLayout llClick;
    @BindView(R.id.tv_custom)
    public TextView tvCustom;
    @BindView(R.id.tv_complete)
    public TextView tvComplete;
    @BindView(R.id.rv_list)
    public RecyclerView recyclerView;
    public EventRemindAdapter adapter;
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    public List<UserRemindEvent> remindEvents;
    public String userEventId;
    
    public AddEventEventBusBean addEventBean;
    /**
     * Strings written to check and yn. Clicking row 0 puts checkOffValue on it and checkOnValue on
     * every other row.
     */
    public String checkOnValue = "1";
    public String checkOffValue = "0";
    /**
     * Index of the row whose delete sheet was opened last; deleteRemind removes this index when
     * the confirmation arrives.
     */
    public int pendingDeleteIndex;
    
    /**
     * Repeat settings passed to RemindUtils.isTimeEnable, which decides whether an offset is
     * refused with a toast.
     */
    public String repeatLevel;
    public int customNum;
    public int customUnit;

    public EventRemindPager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle bundle) {
        super(context, host);

        String remindData = bundle.getString(REMIND_DATA);
        repeatLevel = bundle.getString(REPEAT_LEVEL);
        // Missing keys give 0 from getInt.
        customNum = bundle.getInt("custom_num");
        customUnit = bundle.getInt("custom_unit");
        userEventId = bundle.getString("comn_id");
        
        addEventBean = new AddEventEventBusBean();
        remindEvents = new ArrayList<>();
        // With null or empty data the list stays empty, and no default row is inserted because
        // sortRemindEvents is never called.
        if (!TextUtils.isEmpty(remindData)) {
            try {
                // requireNonNull throws when Gson yields null, so that case goes to the catch
                // block like a malformed JSON string.
                remindEvents.addAll(Objects.requireNonNull(new Gson().fromJson(remindData, new TypeToken<ArrayList<UserRemindEvent>>() {
                }.getType())));
                //按照时间的顺序重新排列数据
                sortRemindEvents();
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure, or a non-numeric id hitting Long.parseLong in the sort, closes
                // the sheet. Construction still goes on with whatever rows were added.
                mHost.dismiss();
            }
        }

        adapter = new EventRemindAdapter(getContext(), remindEvents);
        recyclerView.setLayoutManager(new NoxLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        setupListeners();

        // The guard avoids a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initViewByTheme();
    }

    public final void setupListeners() {
        // Tapping the area outside the card closes the sheet.
        rlContainer.setOnClickListener(v -> {
            mHost.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        llClick.setOnClickListener(v -> {
            //无处理，用于控制点击范围
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            BaseActivity.judgeClickSound(getContext());
            
            try {
                // Row 0 is handled apart from the rest because it is the row addDefaultRemindEvent
                // inserted.
                if (position == 0) {
                    //选中为无提醒模式的时候，无提醒和其他选项互斥
                    remindEvents.get(0).setCheck(checkOffValue);
                    remindEvents.get(0).setYn(checkOffValue);
                    for (int i = 1; i < remindEvents.size(); i++) {
                        remindEvents.get(i).setCheck(checkOnValue);
                        remindEvents.get(i).setYn(checkOnValue);
                    }
                } else {
                    // For any other row the old check value decides both the guard and the toggle.
                    String oldCheck = remindEvents.get(position).getCheck();
                    //点击操作为选中，且时间不允许时
                    if (checkOnValue.equals(oldCheck)
                            && !RemindUtils.isTimeEnable(remindEvents.get(position).getDic_event_id(), repeatLevel, customNum, customUnit)) {
                        ToastUtil.showShort(mContext, R.string.reminders_cannot_be_earlier_than_repeat);
                    } else {
                        //其他选项相替换
                        String value = checkOffValue.equals(oldCheck) ? checkOnValue : checkOffValue;
                        remindEvents.get(position).setCheck(value);
                        remindEvents.get(position).setYn(remindEvents.get(position).getCheck());

                        // Recounts after the toggle so row 0 follows the other rows.
                        int yesOrNoNum = RemindUtils.getRemindNumber(remindEvents, true);
                        if (yesOrNoNum == 0) {
                            //没有选中选项时无提醒默认选中
                            remindEvents.get(0).setYn(checkOffValue);
                            remindEvents.get(0).setCheck(checkOffValue);
                        } else {
                            //当有选中选项，无提醒不选中
                            remindEvents.get(0).setYn(checkOnValue);
                            remindEvents.get(0).setCheck(checkOnValue);
                        }
                    }
                }
            } catch (Exception e) {
                // Index errors, such as get(0) on an empty list, are swallowed, and the list is
                // still redrawn below.
                e.printStackTrace();
            }

            adapter.notifyDataSetChanged();
        });

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            BaseActivity.judgeClickSound(getContext());
            
            try {
                // dic_event_id holds a signed offset in milliseconds; its sign picks the "before"
                // or "after" wording.
                long eventTime = Long.parseLong(remindEvents.get(position).getDic_event_id());

                String time;
                // When the language is "ko", the formatted time goes into a format string. Other
                // languages get the label, a space and the time.
                if ("ko".equals(LanguageManager.getLanguageStr(getContext()))) {
                    int remindId = eventTime < 0 ? R.string.start_before : R.string.start_after;
                    String remindFormat = getContext().getString(remindId);
                    time = String.format(remindFormat, RemindUtils.formatTimeStr(getContext(), eventTime));
                } else {
                    int remindId = eventTime < 0 ? R.string.before_starting : R.string.after_starting;
                    time = getContext().getString(remindId) + " " + RemindUtils.formatTimeStr(getContext(), eventTime);
                }
                
                // Saved before the sheet opens, so that the later deleteRemind removes this row.
                pendingDeleteIndex = position;
                // The cast needs the hosting context to be an AddEventActivity. Any failure here,
                // including a non-numeric id, is caught and no sheet is shown.
                BaseSwitchBottomSheetFragment.show(((AddEventActivity) getContext()).getSupportFragmentManager(), EventRemindDeletePager.class,
                        new BundleWrapper().put(REMIND_NAME, time).toBundle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        //防抖动效果
        NoxClickUtils.applyGlobalDebouncing(tvCustom, v -> {
            // The custom page gets the list without the "none" row, which stays here until a new
            // time arrives, so going back from that page leaves the list as it was.
            Bundle dataBundle = new Bundle();
            dataBundle.putString("comn_id", userEventId);
            dataBundle.putString(REMIND_DATA, new Gson().toJson(remindEvents.subList(1, remindEvents.size())));
            mHost.attachPager(new EventCustomPager(getContext(), mHost, dataBundle));
        });

        // The order matters: row 0 is removed first, so the posted list holds only real reminders,
        // and the sheet closes last.
        NoxClickUtils.applyGlobalDebouncing(tvComplete, v -> {
            removeCustomPlaceholder();
            submitRemindEvents();
            mHost.dismiss();
        });

        recyclerView.addOnScrollListener(new NoxScrollListener(getContext()));
    }

    /**
     * EventBus delivers this on the main thread, so the list and adapter are changed on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteRemind(EventRemindDeleteEventBusBean eventBusBean) {
        if (eventBusBean != null && eventBusBean.isOk()) {
            remindEvents.remove(pendingDeleteIndex);
            //都删除掉后，默认选无提醒
            if (RemindUtils.getRemindNumber(remindEvents, true) == 0) {
                remindEvents.get(0).setCheck(checkOffValue);
                remindEvents.get(0).setYn(checkOffValue);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Example: ids "-600000", "0", "-3600000" become "0", "-3600000", "-600000". Then
     * addDefaultRemindEvent puts its row in front, so the row with id "0" ends up at index 1.
     */
    public final void sortRemindEvents() {
        // A null list returns before addDefaultRemindEvent, so no default row is added.
        if (remindEvents == null){
            return;
        }
        int position = -1;
        for (int i = 0; i < remindEvents.size(); i++) {
            //"无"固定在队列首位
            if ("0".equals(remindEvents.get(i).getDic_event_id())) {
                position = i;
                break;
            }
        }
        UserRemindEvent none = null;
        // Only the first row with id "0" is pulled out. Any others are sorted with the rest.
        if (position != -1) {
            none = remindEvents.get(position);
            remindEvents.remove(position);
        }
        // Sorts ascending by numeric offset. Null rows compare as 0, and a non-numeric id makes
        // parseLong throw out of this method.
        Collections.sort(remindEvents, (me, other) -> {
            if (me == null || other == null) {
                return 0;
            } else {
                Long value = Long.parseLong(me.getDic_event_id());
                Long valueOther = Long.parseLong(other.getDic_event_id());
                return value <= valueOther ? -1 : 1;
            }
        });
        if (position != -1) {
            remindEvents.add(0, none);
        }

        addDefaultRemindEvent();
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            case NEW_REPEAT_TIME:
                // sortRemindEvents below puts a fresh "none" row in front.
                removeCustomPlaceholder();
                // Unboxes msg.obj, so a non-Long object throws a ClassCastException.
                long millisecond = (long) msg.obj;
                // An existing row with the same offset is updated in place. Otherwise a new row is
                // built.
                int position = findRemindIndex(millisecond);
                if (position != -1) {
                    boolean isTimeEnable = RemindUtils.isTimeEnable(String.valueOf(millisecond), repeatLevel, customNum, customUnit);
                    // A refused offset is stored as "1" after the toast, and an accepted one as
                    // "0".
                    if (!isTimeEnable) {
                        ToastUtil.showShort(mContext, R.string.reminders_cannot_be_earlier_than_repeat);
                        remindEvents.get(position).setYn(checkOnValue);
                        remindEvents.get(position).setCheck(checkOnValue);
                    } else {
                        remindEvents.get(position).setYn(checkOffValue);
                        remindEvents.get(position).setCheck(checkOffValue);
                    }
                    // Re-sorting also inserts a new default row at index 0, which replaces the one
                    // removed above.
                    sortRemindEvents();
                    adapter.notifyDataSetChanged();
                    recyclerView.smoothScrollToPosition(position);
                } else {
                    UserRemindEvent remindEvent = new UserRemindEvent();
                    // A random UUID with its hyphens removed, which gives 32 hex characters.
                    remindEvent.setId(UUID.randomUUID().toString().replace("-", ""));
                    // Math.random()*1E09 truncates to 0..999999999. Adding 1000000000 gives
                    // 1000000000..1999999999, always ten digits and below Integer.MAX_VALUE
                    // (2147483647), so the int cannot overflow.
                    remindEvent.setRemind_event_requestcode(("" + ((int) (Math.random() * 1E09) + 1000000000)));
                    remindEvent.setDic_event_id(String.valueOf(millisecond));
                    remindEvent.setCreate_time(new Date());
                    remindEvent.setUpdate_time(new Date());
                    remindEvent.setCreate_user(MApp.localUserID);
                    remindEvent.setUpdate_user(MApp.localUserID);
                    remindEvent.setUser_event_id(userEventId);
                    boolean isTimeEnable = RemindUtils.isTimeEnable(remindEvent.getDic_event_id(), repeatLevel, customNum, customUnit);
                    if (!isTimeEnable) {
                        ToastUtil.showShort(mContext, R.string.reminders_cannot_be_earlier_than_repeat);
                        remindEvent.setYn(checkOnValue);
                        remindEvent.setCheck(checkOnValue);
                    } else {
                        remindEvent.setYn(checkOffValue);
                        remindEvent.setCheck(checkOffValue);
                    }
                    remindEvents.add(remindEvent);
                    sortRemindEvents();

                    // Finds the new row again after sorting by matching its offset string. If
                    // nothing matches, the scroll goes to 0.
                    int adapterPosition = 0;
                    for (int i = 0; i < remindEvents.size(); i++) {
                        if (String.valueOf(millisecond).equals(remindEvents.get(i).getDic_event_id())) {
                            adapterPosition = i;
                            break;
                        }
                    }

                    adapter.notifyDataSetChanged();
                    recyclerView.smoothScrollToPosition(adapterPosition);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_event_remind;
    }

    @Override
    public void themeBlack() {
        // Applies the dark card, button backgrounds and text colors after the base class has
        // applied its own theme.
        super.themeBlack();

        llClick.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
        int white = ContextCompat.getColor(mContext, R.color.white);
        tvCustom.setTextColor(white);
        tvCustom.setBackgroundResource(R.drawable.shape_2e2e2e_c20dp);
        tvComplete.setBackgroundResource(R.drawable.shape_2e2e2e_c20dp);
        tvComplete.setTextColor(ContextCompat.getColor(mContext, R.color.color_f3a22e));

    }

    @Override
    public void themeWhite() {
        // Light counterpart of themeBlack, for the same four views.
        super.themeWhite();

        llClick.setBackgroundResource(R.drawable.shape_bs_white_c12);
        int color = ContextCompat.getColor(mContext, R.color.color_121214);
        tvCustom.setTextColor(color);
        tvCustom.setBackgroundResource(R.drawable.shape_rr_white_boder_121214);
        tvComplete.setBackgroundResource(R.drawable.shape_color121214_c20dp);
        tvComplete.setTextColor(ContextCompat.getColor(mContext, R.color.white));

    }

    /**
     * Tags the shared bean with magType 5 and attaches remindEvents. Callers remove row 0 first,
     * so the default row is not included.
     */
    public final void submitRemindEvents() {
        addEventBean.setMagType(5);
        addEventBean.setUserRemindEventList(remindEvents);
        EventBus.getDefault().post(addEventBean);
    }

    /**
     * Removes index 0 whatever it holds, and does nothing on a null or empty list. Callers rely on
     * row 0 being the default row.
     */
    public final void removeCustomPlaceholder() {
        if (remindEvents != null && remindEvents.size() > 0) {
            remindEvents.remove(0);
        }
    }
    
    /**
     * Matches by string, so offset 600000 matches the id "600000". Null rows are skipped, and -1
     * means no match.
     */
    public final int findRemindIndex(long milliseconds) {
        for (int i = 0; i < remindEvents.size(); i++) {
            UserRemindEvent remindEvent = remindEvents.get(i);
            if (remindEvent != null) {
                if (TextUtils.equals(remindEvent.getDic_event_id(), String.valueOf(milliseconds))) {
                    return i;
                }
            }
        }
        return -1;
    }

    //在队列首位加入默认项，没有其他选中项时将其选中
    public final void addDefaultRemindEvent() {
        // The count runs before the insert, so the new row never counts itself. The offset
        // constant goes to EventUtil as given.
        UserRemindEvent eventUserRemind = EventUtil.createUserRemindEvent(86400000000L, userEventId, true);
        int yesOrNoNum = RemindUtils.getRemindNumber(remindEvents, false);
        if (yesOrNoNum == 0) {
            eventUserRemind.setCheck(checkOffValue);
            eventUserRemind.setYn(checkOffValue);
        } else {
            eventUserRemind.setCheck(checkOnValue);
            eventUserRemind.setYn(checkOnValue);
        }

        remindEvents.add(0, eventUserRemind);
    }
}
