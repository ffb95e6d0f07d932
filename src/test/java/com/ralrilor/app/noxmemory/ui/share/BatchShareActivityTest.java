package com.ralrilor.app.noxmemory.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.data.IView;
import com.ralrilor.app.noxmemory.data.contral.ShareUserEventContral;
import com.ralrilor.app.noxmemory.data.entity.response.GetShareResponse;
import com.ralrilor.app.noxmemory.data.entity.response.UploadShareEventSetResponse;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.DataHolder;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Two events shared as one set, and the set imported again on a clean database. */
@RunWith(RobolectricTestRunner.class)
public class BatchShareActivityTest {
    GetShareResponse fetched;

    @Before
    public void start() throws Exception {
        StubServer.start();
        closeDb();
        FirstLaunchHandler.parseDict();
    }

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static void click(View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void addEvent(String name, int inDays) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DATE, inDays);
        UserEventDaoMgr.insert(new UserEventCreater().setEventName(name).setEventWholeDay(true)
                .setEventDateType(CommonsDicUtil.getDateTimeType("0")).setEventRepeatId(CommonsDicUtil.getRepeat("0"))
                .setEventDateTime(at.getTime()).setEventEndDateTime(at.getTime()).get());
    }

    static List<String> names() {
        List<String> names = new ArrayList<>();
        for (UserEvent event : UserEventDaoMgr.queryAll()) names.add(event.getEvent_name());
        return names;
    }

    @Test
    public void sharedEventsComeBackOnACleanDatabase() throws Exception {
        addEvent("Exam", 5);
        addEvent("Trip", 9);
        BatchShareActivity share = Robolectric.buildActivity(BatchShareActivity.class).setup().get();
        click(share.getHeadRight()); // select all
        assertEquals(share.getString(com.ralrilor.app.noxmemory.R.string.share) + " ( 2 )", share.tvSure.getText().toString());
        click(share.tvSure);
        waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);
        Intent sent = shadowOf(share).getNextStartedActivity();
        if (sent.hasExtra(Intent.EXTRA_INTENT)) sent = sent.getParcelableExtra(Intent.EXTRA_INTENT); // a chooser
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("2 events")); // the summary the message is formatted with
        String shareId = text.substring(text.indexOf("dataId=") + "dataId=".length()).trim();

        UserEventDaoMgr.deleteAll(UserEvent.class);
        assertTrue(names().isEmpty());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ShareUserEventContral(new IView.ShareUserEventIView() {
            @Override
            public void getShareData(BaseResponse<GetShareResponse> response, boolean fromActivity) {
                fetched = response.getD();
            }

            @Override
            public void uploadShareEventSet(UploadShareEventSetResponse response, String eventCount) {
            }
        }, host).getShareData(shareId, true);
        waitFor(() -> fetched != null);

        DataHolder.getInstance().setData("share_more", fetched);
        ImportShareActivity importer = Robolectric.buildActivity(ImportShareActivity.class).setup().get();
        assertEquals(2, importer.calendarEvents.size());
        click(importer.getHeadRight()); // select all
        click(importer.tvSure);
        waitFor(() -> names().size() == 2);
        assertTrue(names().contains("Exam"));
        assertTrue(names().contains("Trip"));
    }
}
