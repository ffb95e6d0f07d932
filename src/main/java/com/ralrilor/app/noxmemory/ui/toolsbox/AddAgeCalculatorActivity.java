/*
 * Screen that builds one AgeCalculatorDbBean in memory and hands it to AddCalculatorPresenter on
 * save. Defaults are set in initVariable before initView reads them, so the birthday and age rows
 * show text on first draw. Picking a birthday or an age opens a bottom sheet that answers through
 * EventBus. The handlers here update the bean and redraw its row. Once the presenter reports
 * success, the screen posts AddAgeCalculatorSuccessEvent and closes.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.AgeCalculatorDbBean;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.ExpectedAgeEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.events.AddAgeCalculatorSuccessEvent;
import com.ralrilor.app.noxmemory.ui.events.EventDatePager;
import com.ralrilor.app.noxmemory.ui.toolsbox.contract.AddCalculatorContract;
import com.ralrilor.app.noxmemory.ui.toolsbox.model.AddCalculatorModel;
import com.ralrilor.app.noxmemory.ui.toolsbox.pager.ExpectedAgePager;
import com.ralrilor.app.noxmemory.ui.toolsbox.presenter.AddCalculatorPresenter;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.utils.AgeCalculatorBeanUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;

import java.util.Calendar;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adds one life countdown: a name, a birthday (date picker) and an expected age (wheel, 30 to
 * 120, 80 at first), kept in the device zone.
 */
public class AddAgeCalculatorActivity extends BaseActivity<AddCalculatorPresenter> implements AddCalculatorContract.AddCalculatorView {
    public LinearLayout ll;
    public EditText etName;
    public ComnTitle ctBirthday;
    public ComnTitle ctExpectedAge;

    /**
     * The single record this screen edits. The two picker rows always show what it holds, and the
     * name is copied in from etName only on save.
     */
    public AgeCalculatorDbBean bean;

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, AddAgeCalculatorActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_age_calculator;
    }

    @Override
    public void initVariable() {
        // Registering is needed for getDate and getExpectedAge to receive the answers from the
        // bottom sheets.
        useEventBus(true);
        mPresenter = new AddCalculatorPresenter(this, new AddCalculatorModel());
        bean = new AgeCalculatorDbBean();
        // The zone is fixed once when the screen opens. The birthday label is formatted with this
        // id, not with whatever zone is current later.
        bean.setTimezoneId(TimeZone.getDefault().getID());
        Calendar calendar = Calendar.getInstance();
        // The default birthday is twenty years before now, keeping today's day and time of day.
        // Calendar.add moves a day missing in the target year to the month's last day, for example
        // 29 February to 28 February.
        calendar.add(Calendar.YEAR, -20);
        bean.setBirthday(calendar.getTime());
        bean.setExpectedAge(80);
    }

    @Override
    public void initView() {
        // The views are looked up by hand here. These lookups must run before showBirthday and
        // showExpectedAge touch ctBirthday and ctExpectedAge.
        ll = findViewById(R.id.ll);
        etName = findViewById(R.id.et_name);
        ctBirthday = findViewById(R.id.ct_birthday);
        ctExpectedAge = findViewById(R.id.ct_expected_age);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        setHeadText(getHeadMiddle(), R.string.countdown_to_life);
        setHeadText(getHeadRight(), R.string.save);
        showBirthday();
        showExpectedAge();
    }

    @Override
    public void initListener() {
        // Back closes the screen, and nothing in bean is kept.
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> finish());
        NoxClickUtils.applyGlobalDebouncing(getHeadRight(), v -> {
            // The name is trimmed, so a name of only spaces counts as empty and the toast blocks
            // the save.
            String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showShort(this, R.string.empty_nickname);
                return;
            }
            bean.setNickname(name);
            // The screen stays open until the presenter calls saveSuccess.
            mPresenter.save(bean);
        });
        NoxClickUtils.applyGlobalDebouncing(ctBirthday, v -> {
            Bundle bundle = new Bundle();
            // The picker starts from the current birthday in milliseconds and is told not to offer
            // the lunar calendar. Its answer comes back through getDate.
            bundle.putLong(EventDatePager.EVENT_TIME, bean.getBirthday().getTime());
            bundle.putBoolean(EventDatePager.HAS_LUNAR, false);
            BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), EventDatePager.class, bundle);
        });
        NoxClickUtils.applyGlobalDebouncing(ctExpectedAge, v -> {
            Bundle bundle = new Bundle();
            // The wheel opens on the stored age, and its choice returns through getExpectedAge.
            bundle.putInt(ExpectedAgePager.EXPECTED_AGE, bean.getExpectedAge());
            BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), ExpectedAgePager.class, bundle);
        });
    }

    @Override
    public void loadData() {
    }

    public final void showBirthday() {
        // The label is formatted in the bean's stored zone, not the current device zone.
        ctBirthday.setHeadText(ctBirthday.getHeadRight(), AgeCalculatorBeanUtils.formatAgeCalculatorTime(this, bean.getBirthday(), bean.getTimezoneId()));
    }

    public final void showExpectedAge() {
        // The age goes in as a string, so the years_old resource must use a %s placeholder, not
        // %d.
        ctExpectedAge.setHeadText(ctExpectedAge.getHeadRight(), String.format(StringUtil.getString(this, R.string.years_old), String.valueOf(bean.getExpectedAge())));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDate(AddEventEventBusBean eventBusBean) {
        // A null event is ignored. Only events with magType 3 are taken as this screen's birthday,
        // and all others pass unhandled.
        if (eventBusBean != null && eventBusBean.getMagType() == 3) {
            bean.setBirthday(eventBusBean.getDate());
            showBirthday();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getExpectedAge(ExpectedAgeEvent event) {
        // The value is stored as sent, with no range check here.
        bean.setExpectedAge(event.expectedAge);
        showExpectedAge();
    }

    @Override
    public void saveSuccess(AgeCalculatorDbBean bean) {
        // Listening screens learn of the new entry before this one closes. The bean passed in is
        // not used, and the field keeps its own state.
        EventBus.getDefault().post(new AddAgeCalculatorSuccessEvent());
        finish();
    }

    @Override
    public void themeBlack() {
        // Both themes set the same views and differ only in colours and back icon. A view
        // recoloured in one needs the same in the other.
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        int textColor = getResColor(R.color.white);
        getHeadMiddle().setTextColor(textColor);
        getHeadRight().setTextColor(textColor);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        etName.setTextColor(textColor);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        int textColor = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(textColor);
        getHeadRight().setTextColor(textColor);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        etName.setTextColor(textColor);
    }
}
