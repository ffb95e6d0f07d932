package com.ralrilor.app.noxmemory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.Screens;
import com.ralrilor.app.noxmemory.common.dao.AgeCalculatorDaoMgr;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.ExpectedAgeEvent;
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

/** The life countdown from the tools tab: a name and a birthday give the age. */
@RunWith(RobolectricTestRunner.class)
public class AgeCalculatorActivityTest {
    @Rule
    public Screens screens = new Screens();


    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aBirthdayThirtyYearsAgoIsListedAsThirtyYearsOld() throws InterruptedException {
        AgeCalculatorActivity list = screens.open(AgeCalculatorActivity.class);
        click(list.ivAdd);
        AddAgeCalculatorActivity add = screens.open(AddAgeCalculatorActivity.class, next());

        click(add.getHeadRight());
        assertEquals(add.getString(R.string.empty_nickname), ShadowToast.getTextOfLatestToast());

        add.etName.setText("Ann");
        click(add.ctBirthday);
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        birthday.add(Calendar.HOUR_OF_DAY, -1);
        // what the date picker posts on its complete button
        AddEventEventBusBean picked = new AddEventEventBusBean();
        picked.setMagType(3);
        picked.setDate(birthday.getTime());
        EventBus.getDefault().post(picked);
        EventBus.getDefault().post(new ExpectedAgeEvent(90));
        // the header button drops a second tap within 500 ms of wall time
        Thread.sleep(600);
        click(add.getHeadRight());

        assertEquals(1, AgeCalculatorDaoMgr.queryAll().size());
        assertEquals(90, AgeCalculatorDaoMgr.queryAll().get(0).getExpectedAge());
        assertEquals(1, list.calculators.size());
        assertEquals("Ann", list.calculators.get(0).getName());
        assertEquals("30.00", list.calculators.get(0).getAge());
        assertEquals(View.GONE, list.llEmptyView.getVisibility());
    }
}
