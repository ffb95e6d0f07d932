/*
 * Screen that fills a DailyHabitBean from the form and sends it through AddDailyHabitPresenter.
 * initVariable takes a bean from the intent, or makes a new one with all seven weekdays, and
 * builds weekdayViews from the bound views. Reminder times round-trip as JSON.
 * AddDailyHabitRemindActivity returns a list, onActivityResult stamps zones and stores it, and
 * showRemind parses it for display. Saving an existing habit with changed weekdays stops at
 * WeekdaysChangedPager and continues only when UpdateWeekdaysEvent arrives with sure set. Results
 * from the bottom sheets come back through EventBus.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.DailyHabitBean;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.GsonProvider;
import com.ralrilor.app.noxmemory.data.entity.bean.ChooseHabitFromDepotEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.DailyHabitRemindBean;
import com.ralrilor.app.noxmemory.data.entity.bean.RefreshDailyHabitListEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.UpdateWeekdaysEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.toolsbox.contract.AddDailyHabitContract;
import com.ralrilor.app.noxmemory.ui.toolsbox.model.DailyHabitModel;
import com.ralrilor.app.noxmemory.ui.toolsbox.pager.HabitDepotPager;
import com.ralrilor.app.noxmemory.ui.toolsbox.pager.WeekdaysChangedPager;
import com.ralrilor.app.noxmemory.ui.toolsbox.presenter.AddDailyHabitPresenter;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.utils.ToastUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adds a daily habit (no bean passed) or edits one: name, weekdays, reminder time and motto. An
 * edited habit also shows its check-in figures; changing its weekdays asks first, because the
 * current streak starts again.
 */
public class AddDailyHabitActivity extends BaseActivity<AddDailyHabitPresenter> implements AddDailyHabitContract.AddDailyHabitView {
    /**
     * The extra key under which launchActivity puts the parcelled habit and initVariable reads it
     * back.
     */
    public static final String HABIT = "habit";

    /**
     * weekdayViews copies these references in initVariable, so they must be bound before it runs.
     * A later bind would leave nulls in the array.
     */
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.et_habit_name)
    public EditText etHabitName;
    @BindView(R.id.tv_habit_depot)
    public TextView tvHabitDepot;
    @BindView(R.id.tv_monday)
    public TextView tvMonday;
    @BindView(R.id.tv_tuesday)
    public TextView tvTuesday;
    @BindView(R.id.tv_wednesday)
    public TextView tvWednesday;
    @BindView(R.id.tv_thursday)
    public TextView tvThursday;
    @BindView(R.id.tv_friday)
    public TextView tvFriday;
    @BindView(R.id.tv_saturday)
    public TextView tvSaturday;
    @BindView(R.id.tv_sunday)
    public TextView tvSunday;
    @BindView(R.id.ct_remind)
    public ComnTitle ctRemind;
    @BindView(R.id.et_one_word)
    public EditText etOneWord;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.tv_total_days)
    public TextView tvTotalDays;
    @BindView(R.id.tv_current_days)
    public TextView tvCurrentDays;
    @BindView(R.id.tv_long_days)
    public TextView tvLongDays;
    @BindView(R.id.tv_create_date)
    public TextView tvCreateDate;
    @BindView(R.id.tv_create_days)
    public TextView tvCreateDays;
    @BindView(R.id.tv_repeat_title)
    public TextView tvRepeatTitle;
    @BindView(R.id.tv_reminder_title)
    public TextView tvReminderTitle;
    @BindView(R.id.tv_sentence_title)
    public TextView tvSentenceTitle;
    @BindView(R.id.ll_remind)
    public LinearLayout llRemind;
    @BindView(R.id.v_line)
    public View vLine;
    @BindView(R.id.tv_total_days_title)
    public TextView tvTotalDaysTitle;
    @BindView(R.id.tv_current_days_title)
    public TextView tvCurrentDaysTitle;
    @BindView(R.id.tv_long_days_title)
    public TextView tvLongDaysTitle;
    @BindView(R.id.tv_create_date_title)
    public TextView tvCreateDateTitle;
    @BindView(R.id.tv_create_days_title)
    public TextView tvCreateDaysTitle;

    /**
     * The habit being edited, or a fresh one; its weekdays are only written on save.
     */
    public DailyHabitBean bean;
    /**
     * Index 0 is Sunday, as weekdays stores Calendar.DAY_OF_WEEK - 1.
     */
    public TextView[] weekdayViews;

    /**
     * bean null opens an empty habit.
     */
    public static void launchActivity(Context context, DailyHabitBean bean) {
        Intent intent = new Intent(context, AddDailyHabitActivity.class);
        intent.putExtra(HABIT, bean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_daily_habit;
    }

    @Override
    public void initVariable() {
        // Registering lets the two event handlers below receive answers from the bottom sheets.
        useEventBus(true);
        mPresenter = new AddDailyHabitPresenter(this, new DailyHabitModel());
        // A bean with no fid is treated as new by initView and onSaveClicked.
        bean = getIntent().getParcelableExtra(HABIT);
        if (bean == null) {
            bean = new DailyHabitBean();
            // A new habit starts on every day, Sunday as 0 through Saturday as 6.
            bean.setWeekdays("0,1,2,3,4,5,6");
        }
        // The order must match the stored digits, so index i is the view for weekday i.
        weekdayViews = new TextView[]{tvSunday, tvMonday, tvTuesday, tvWednesday, tvThursday, tvFriday, tvSaturday};
    }

    @Override
    public void initView() {
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        setHeadText(getHeadMiddle(), R.string.daily_habit);
        setHeadText(getHeadRight(), R.string.save);
        etHabitName.setText(bean.getName());
        etOneWord.setText(bean.getSentence());
        for (int i = 0; i < weekdayViews.length; i++) {
            // contains on the comma string works because each weekday is a single digit from 0 to
            // 6. For example, "1,3,5" selects Monday, Wednesday and Friday. A null weekdays leaves
            // every day unselected.
            weekdayViews[i].setSelected(bean.getWeekdays() != null && bean.getWeekdays().contains(String.valueOf(i)));
        }
        showRemind();
        // Check-in figures are shown only when editing a habit that already has a fid.
        if (bean.getFid() == null) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
            tvTotalDays.setText(String.valueOf(bean.getTotalSignInNum()));
            tvCurrentDays.setText(String.valueOf(bean.getContinuousSignInNum()));
            tvLongDays.setText(String.valueOf(bean.getLongSignInNum()));
            if (bean.getCreateTime() != null) {
                // The creation date uses the device locale's long date format.
                tvCreateDate.setText(DateFormat.getDateInstance(DateFormat.LONG).format(bean.getCreateTime()));
                // Counts whole 24-hour spans from creation to now, plus one, so the creation day
                // itself is day 1. For example, 36 hours ago gives 1 + 1 = 2.
                tvCreateDays.setText(String.valueOf((System.currentTimeMillis() - bean.getCreateTime().getTime()) / (24 * 3600 * 1000L) + 1));
            }
        }
    }

    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> finish());
        NoxClickUtils.applyGlobalDebouncing(getHeadRight(), v -> onSaveClicked());
        // The depot sheet answers through getChooseHabitFromDepotEvent.
        NoxClickUtils.applyGlobalDebouncing(tvHabitDepot, v ->
                BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), HabitDepotPager.class, new Bundle()));
        // The current reminder JSON is handed over, and the reply is read in onActivityResult
        // under REQUEST_CODE.
        NoxClickUtils.applyGlobalDebouncing(ctRemind, v -> AddDailyHabitRemindActivity.launchActivity(this, bean.getRemindTimes()));
        for (TextView weekdayView : weekdayViews) {
            weekdayView.setOnClickListener(v -> {
                startSound(4);
                // At least one weekday stays selected.
                if (!v.isSelected() || selectedWeekdays().contains(",")) {
                    // Only the last selected day cannot be toggled off. A lone day gives a
                    // selection string with no comma, such as "3". Selecting a day is always
                    // allowed.
                    v.setSelected(!v.isSelected());
                }
            });
        }
    }

    @Override
    public void loadData() {
    }

    /**
     * The selected weekdays in ascending order, e.g. "1,3,5", as CommonAlarmHolder expects.
     */
    public final String selectedWeekdays() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < weekdayViews.length; i++) {
            if (weekdayViews[i].isSelected()) {
                // The separator goes in only once something is already written, so "1,3,5" has no
                // leading or trailing comma. No selection gives an empty string.
                sb.append(sb.length() > 0 ? "," : "").append(i);
            }
        }
        return sb.toString();
    }

    public final void showRemind() {
        // The stored JSON is parsed on every call, and empty or null text shows an empty label.
        List<DailyHabitRemindBean> reminds = TextUtils.isEmpty(bean.getRemindTimes()) ? null
                : GsonProvider.getGson().fromJson(bean.getRemindTimes(), new TypeToken<List<DailyHabitRemindBean>>() {
        }.getType());
        StringBuilder sb = new StringBuilder();
        if (reminds != null) {
            // One formatter is reused with its zone reset for each entry. Each time therefore
            // shows as hours and minutes in the zone it was picked in, not the current device
            // zone.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            for (DailyHabitRemindBean remind : reminds) {
                format.setTimeZone(TimeZone.getTimeZone(remind.getTimezoneId()));
                // Times are joined by single spaces, for example "07:30 21:00".
                sb.append(sb.length() > 0 ? " " : "").append(format.format(new Date(remind.getTime())));
            }
        }
        ctRemind.setHeadText(ctRemind.getHeadRight(), sb.toString());
    }

    public final void onSaveClicked() {
        // A blank trimmed name blocks the save with a toast before anything is written to bean.
        String name = etHabitName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(this, R.string.empty_habit_name);
            return;
        }
        // Name and motto are written before the weekday check, so they are already in bean when
        // the confirmation sheet later leads to save.
        bean.setName(name);
        bean.setSentence(etOneWord.getText().toString().trim());
        String weekdays = selectedWeekdays();
        // The check compares exact strings. selectedWeekdays builds them ascending and
        // comma-joined, so an unchanged selection equals any weekdays value that save wrote
        // earlier.
        if (bean.getFid() != null && !TextUtils.equals(weekdays, bean.getWeekdays())) {
            // The save stops here and continues in getUpdateWeekdaysEvent once the sheet sends its
            // answer.
            BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), WeekdaysChangedPager.class, new Bundle());
            return;
        }
        save(weekdays);
    }

    public final void save(String weekdays) {
        // The common end of both save paths. The presenter reports back through saveHabitSuccess.
        bean.setWeekdays(weekdays);
        mPresenter.saveDailyHabit(bean);
    }

    @Override
    public void saveHabitSuccess() {
        // Lists that listen for the event reload before this screen closes.
        EventBus.getDefault().post(new RefreshDailyHabitListEvent());
        finish();
    }

    /**
     * Confirmed: the new weekdays are saved and the current streak starts again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpdateWeekdaysEvent(UpdateWeekdaysEvent event) {
        // A false answer leaves the screen open with the new selection still shown but unsaved.
        if (event.sure) {
            // The streak reset goes into the same saved record as the new weekdays, and the
            // weekdays are read again from the views at this moment.
            bean.setContinuousSignInNum(0);
            save(selectedWeekdays());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChooseHabitFromDepotEvent(ChooseHabitFromDepotEvent event) {
        DailyHabitBean depot = event.mDailyHabitBean;
        // Only the depot's id goes into bean now. Name and motto go into the fields and reach
        // bean, trimmed, on save, so the user can still edit them. Weekdays and reminders are not
        // taken from the depot.
        bean.setDefaultHabitId(depot.getDefaultHabitId());
        etHabitName.setText(depot.getName());
        etOneWord.setText(depot.getSentence());
    }

    /**
     * Reminders come back without a zone; they are stamped with the device zone they were picked
     * in, which the alarms and the list read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a missing intent leaves the reminders unchanged.
        if (requestCode == AddDailyHabitRemindActivity.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // On success the reply must carry REMIND_TIMES as a JSON list, because the loop below
            // reads it without a null check.
            List<DailyHabitRemindBean> reminds = GsonProvider.getGson().fromJson(data.getStringExtra(AddDailyHabitRemindActivity.REMIND_TIMES),
                    new TypeToken<List<DailyHabitRemindBean>>() {
                    }.getType());
            for (DailyHabitRemindBean remind : reminds) {
                // Entries that already carry a zone keep it, so an edit does not move reminders
                // that were picked in another zone.
                if (remind.getTimezoneId() == null) {
                    remind.setTimezoneId(TimeZone.getDefault().getID());
                }
            }
            // The list replaces the old reminders entirely. For example, an empty list is stored
            // as "[]", which showRemind shows as an empty label.
            bean.setRemindTimes(GsonProvider.getGson().toJson(reminds));
            showRemind();
        }
    }

    @Override
    public void themeBlack() {
        // ctRemind needs its left and right texts coloured one by one. The weekday views and the
        // figures in llBottom are not recoloured here.
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        int textColor = getResColor(R.color.white);
        getHeadMiddle().setTextColor(textColor);
        getHeadRight().setTextColor(textColor);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        etHabitName.setTextColor(textColor);
        etOneWord.setTextColor(textColor);
        ctRemind.setTextColor(ctRemind.getHeadLeft(), textColor);
        ctRemind.setTextColor(ctRemind.getHeadRight(), textColor);
    }

    @Override
    public void themeWhite() {
        // Mirrors themeBlack, with dark text on white and the light-theme back icon. The two lists
        // of views must be kept in step.
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        int textColor = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(textColor);
        getHeadRight().setTextColor(textColor);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        etHabitName.setTextColor(textColor);
        etOneWord.setTextColor(textColor);
        ctRemind.setTextColor(ctRemind.getHeadLeft(), textColor);
        ctRemind.setTextColor(ctRemind.getHeadRight(), textColor);
    }
}
