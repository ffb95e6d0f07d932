package com.ralrilor.app.noxmemory.ui.backup;

import static com.ralrilor.app.noxmemory.ui.vip.VipActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.SelectLanguageEventBusBean;
import com.ralrilor.app.noxmemory.ui.vip.VipActivityTest;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;
import java.util.List;

import stubserver.ApiRoutes;
import stubserver.StubServer;

/** Backup to the replacement server, then restore into an emptied database. */
@RunWith(RobolectricTestRunner.class)
public class BackupAndSecurityActivityTest {

    @Before
    public void start() throws Exception {
        VipActivityTest.startServer();
        VipActivityTest.visitorLogin();
    }

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    static ActivityController<BackupAndSecurityActivity> open() {
        return Robolectric.buildActivity(BackupAndSecurityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BackupAndSecurityActivity.class)
                        .putExtra("count", "0").putExtra("requestStatus", false)).setup();
    }

    /** As the confirm button of the sync sheet: type 1 backs up, 2 restores. */
    static void confirm(BackupAndSecurityActivity screen, int type) throws InterruptedException {
        SelectLanguageEventBusBean bean = new SelectLanguageEventBusBean();
        bean.setOk(true);
        bean.setType(type);
        EventBus.getDefault().post(bean);
        await(() -> screen.backupResultContainer.getVisibility() == View.VISIBLE);
    }

    @Test
    public void backedUpEventsComeBackAfterTheyWereCleared() throws InterruptedException {
        Date inTenDays = new Date(System.currentTimeMillis() + 10L * 24 * 3600 * 1000);
        UserEvent exam = new UserEventCreater().setEventName("Exam")
                .setEventDateType(CommonsDicUtil.getDateTimeType("0")).setEventWholeDay(true)
                .setEventRepeatId(CommonsDicUtil.getRepeat("0"))
                .setEventDateTime(inTenDays).setEventEndDateTime(inTenDays).get();
        UserEventDaoMgr.insert(exam);

        ActivityController<BackupAndSecurityActivity> first = open();
        BackupAndSecurityActivity screen = first.get();
        assertEquals("1", screen.localNumber.getText().toString());
        confirm(screen, 1);
        assertTrue(screen.requestSucceeded);
        assertTrue(ApiRoutes.BACKUPS.containsKey(LoginUtil.getUid()));

        first.pause().stop().destroy();
        UserEventDaoMgr.deleteAll(UserEvent.class);
        ActivityController<BackupAndSecurityActivity> second = open();
        BackupAndSecurityActivity again = second.get();
        await(() -> "1".equals(again.cloudNumber.getText().toString()));
        confirm(again, 2);
        assertTrue(again.requestSucceeded);
        List<UserEvent> events = UserEventDaoMgr.queryList("", "");
        assertEquals(1, events.size());
        assertEquals(exam.getId(), events.get(0).getId());
        assertEquals("Exam", events.get(0).getEvent_name());
        assertEquals(inTenDays.getTime() / 1000, events.get(0).getEvent_datetime().getTime() / 1000);
        second.pause().stop().destroy();
    }

    @Test
    public void restoreWithoutBackupFails() throws InterruptedException {
        ApiRoutes.BACKUPS.remove(LoginUtil.getUid());
        ActivityController<BackupAndSecurityActivity> controller = open();
        BackupAndSecurityActivity screen = controller.get();
        screen.isBackupMode = false;
        confirm(screen, 2);
        assertFalse(screen.requestSucceeded);
        controller.pause().stop().destroy();
    }
}
