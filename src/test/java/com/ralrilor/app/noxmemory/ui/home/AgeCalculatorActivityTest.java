/*
 * Covers the life-countdown tools: the list screen, the add screen and the detail screen. The
 * first test adds a countdown through the add screen, then checks the database and the still-open
 * list. The second test seeds one stored countdown. It then checks the VIP limit, opens the detail
 * screen and switches its view, and deletes the countdown from the row's swipe sheet. Finally it
 * opens the detail screen for a deleted id. The helpers click and then advance the main looper two
 * seconds, so delayed posts run, and collect the next started screen from the application.
 */
package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.ralrilor.app.noxmemory.R;
import com.contrarywind.view.WheelView;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.common.dao.AgeCalculatorDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.AgeCalculatorDbBean;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.ui.toolsbox.AddAgeCalculatorActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

/** The life countdown from the tools tab: a name and a birthday give the age. */
@RunWith(RobolectricTestRunner.class)
public class AgeCalculatorActivityTest {
    @Rule
    public Screens screens = new Screens();


    static void click(View view) {
        view.performClick();
        // `idleFor` moves the looper clock forward, so posts delayed up to two seconds run as well
        // as those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when nothing was started, which the VIP test relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aBirthdayThirtyYearsAgoIsListedAsThirtyYearsOld() throws InterruptedException {
        AgeCalculatorActivity list = screens.open(AgeCalculatorActivity.class);
        click(list.ivAdd);
        AddAgeCalculatorActivity add = screens.open(AddAgeCalculatorActivity.class, next());

        // Saving with an empty name must be refused with the empty-nickname toast.
        click(add.getHeadRight());
        assertEquals(add.getString(R.string.empty_nickname), ShadowToast.getTextOfLatestToast());

        add.etName.setText("Ann");
        click(add.ctBirthday);
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        // Thirty years and one hour back makes the age just over thirty, so the list shows "30.00"
        // and not 29.99.
        birthday.add(Calendar.HOUR_OF_DAY, -1);
        // what the date picker posts on its complete button
        AddEventEventBusBean picked = new AddEventEventBusBean();
        picked.setMagType(3);
        picked.setDate(birthday.getTime());
        // Posts the picked date straight onto the default EventBus, so the add screen receives it
        // as it would from the picker.
        EventBus.getDefault().post(picked);
        // a second tap within 500 ms of wall time is dropped
        Thread.sleep(600);
        click(add.ctExpectedAge);
        WheelView ages = add.findViewById(R.id.wv);
        // Strips every non-digit from the shown item, so "80" is compared whatever unit text
        // surrounds it.
        assertEquals("80", ages.getAdapter().getItem(ages.getCurrentItem()).toString().replaceAll("\\D", ""));
        // Index 60 holds 90, as the expected-age label checked two lines below shows.
        ages.setCurrentItem(60);
        // A bare ACTION_UP makes the wheel report its current item as chosen, as after a drag.
        ages.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(add.getString(R.string.years_old, "90"), add.ctExpectedAge.getHeadRight().getText().toString());
        Thread.sleep(600);
        click(add.getHeadRight());

        assertEquals(1, AgeCalculatorDaoMgr.queryAll().size());
        assertEquals(90, AgeCalculatorDaoMgr.queryAll().get(0).getExpectedAge());
        // The list screen stayed open behind the add screen and must already hold the new
        // countdown without being reopened.
        assertEquals(1, list.calculators.size());
        assertEquals("Ann", list.calculators.get(0).getName());
        assertEquals("30.00", list.calculators.get(0).getAge());
        assertEquals(View.GONE, list.llEmptyView.getVisibility());
    }

    @Test
    public void aSecondCountdownNeedsVipAndTheFirstOpensItsDetailBothWaysAndIsDeleted() throws InterruptedException {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        // One year plus a day past the thirtieth birthday gives 30 years lived and 49 full years
        // left of an expected 80: 80 − 30 = 50, less the extra day.
        birthday.add(Calendar.DAY_OF_YEAR, -1);
        AgeCalculatorDbBean stored = new AgeCalculatorDbBean();
        stored.setFid("bo");
        stored.setNickname("Bo");
        stored.setBirthday(birthday.getTime());
        stored.setExpectedAge(80);
        stored.setTimezoneId(TimeZone.getDefault().getID());
        AgeCalculatorDaoMgr.insert(stored);
        AgeCalculatorActivity list = screens.open(AgeCalculatorActivity.class);
        // one countdown is the most without VIP
        click(list.ivAdd);
        assertTrue(list.vipTipsDialog.isAdded());
        assertNull(next());
        View row = list.rvList.findViewHolderForAdapterPosition(0).itemView;
        click(row.findViewById(R.id.rl_container));
        AgeCalculatorDetailActivity detail = screens.open(AgeCalculatorDetailActivity.class, next());
        assertEquals("Bo", detail.tvName.getText().toString());
        assertEquals(30, detail.timeInfoList.get(0).getNumber());
        Thread.sleep(600);
        // After the switch the detail shows the expected total and counts the years left (49)
        // instead of the years lived (30).
        click(detail.tvSwitch);
        assertEquals(detail.getString(R.string.how_old, "80"), detail.tvAgeTotal.getText().toString());
        assertEquals(49, detail.timeInfoList.get(0).getNumber());

        click(row.findViewById(R.id.swipe_del));
        BaseSwitchBottomSheetFragment sheet = (BaseSwitchBottomSheetFragment) list.getSupportFragmentManager()
                .findFragmentByTag(AgeCalculatorDeletePager.class.getCanonicalName());
        Thread.sleep(600);
        // The sheet's current view carries its `AgeCalculatorDeletePager` as its tag, and that
        // pager's OK button confirms the delete.
        click(((AgeCalculatorDeletePager) sheet.sv_switch.getCurrentView().getTag()).tvOk);
        assertTrue(AgeCalculatorDaoMgr.queryAll().isEmpty());
        assertEquals(View.VISIBLE, list.llEmptyView.getVisibility());
        // a countdown deleted meanwhile: its detail closes
        Intent gone = new Intent(list, AgeCalculatorDetailActivity.class).putExtra("comn_id", "bo");
        assertTrue(screens.open(AgeCalculatorDetailActivity.class, gone).isFinishing());
    }
}
