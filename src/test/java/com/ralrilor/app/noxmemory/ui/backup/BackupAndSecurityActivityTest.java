/*
 * Runs a full backup and restore through BackupAndSecurityActivity against the stub server, where
 * ApiRoutes.BACKUPS holds the record per uid and OssRoutes.OBJECTS the uploaded files.
 * backUpAndClear seeds one event with a note, a reminder and a theme picture, backs it up and
 * wipes it. restore opens a fresh screen and confirms type 2, and assertRestored compares what
 * came back. The static picture field carries the theme file from backUpAndClear to the checks,
 * and each test closes the database afterwards.
 */
package com.ralrilor.app.noxmemory.ui.backup;

import static com.ralrilor.app.noxmemory.ui.vip.VipActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserNoteDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserRemindDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.DetailNoteBean;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.SelectLanguageEventBusBean;
import com.ralrilor.app.noxmemory.ui.vip.VipActivityTest;
import com.ralrilor.app.noxmemory.utils.CameraUtils;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.FileUtils;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.ThemeUtil;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;
import com.ralrilor.app.noxmemory.utils.zip.BackupZipManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Date;
import java.util.List;

import stubserver.ApiRoutes;
import stubserver.OssRoutes;
import stubserver.StubServer;

/** Backup to the replacement server and its storage, then restore into an emptied database. */
@RunWith(RobolectricTestRunner.class)
public class BackupAndSecurityActivityTest {

    @Before
    public void start() throws Exception {
        // The server must run and a visitor be logged in before any screen asks for the uid that
        // keys the backups.
        VipActivityTest.startServer();
        VipActivityTest.visitorLogin();
    }

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    /**
     * Built with setup(), the screen is already created, started and resumed; the extras give it a
     * count of "0" and requestStatus false.
     */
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
        // The result panel turns visible when the request ends, whether it succeeded or not, so
        // requestSucceeded is read only after this wait.
        await(() -> screen.backupResultContainer.getVisibility() == View.VISIBLE);
    }

    static File picture;

    /** An event with a note, a reminder and a custom theme picture, backed up, then cleared. */
    static UserEvent backUpAndClear() throws Exception {
        // 10L keeps the product in long: 10 × 24 × 3600 × 1000 = 864,000,000 ms ahead.
        Date inTenDays = new Date(System.currentTimeMillis() + 10L * 24 * 3600 * 1000);
        UserEvent exam = new UserEventCreater().setEventName("Exam")
                .setEventDateType(CommonsDicUtil.getDateTimeType("0")).setEventWholeDay(true)
                .setEventRepeatId(CommonsDicUtil.getRepeat("0"))
                .setEventDateTime(inTenDays).setEventEndDateTime(inTenDays).get();
        UserEventDaoMgr.insert(exam);
        UserNoteDaoMgr.insert(new DetailNoteBean("note1", "Bring pens", new Date(), exam.getId(), "", "", "", "", "", ""));
        // -86,400,000 ms is one day before the event; assertRestored expects this string back as
        // the reminder's dic_event_id.
        UserRemindDaoMgr.insert(EventUtil.createUserRemindEvent(-86400000L, exam.getId(), true));
        picture = CameraUtils.getNextFile(RuntimeEnvironment.getApplication(), true);
        // The picture holds the three bytes of "jpg", which is why the first test expects a length
        // of 3 after the restore.
        FileUtils.createFileWithByte("jpg".getBytes(), picture.getPath());
        ThemeUtil.insertStaticTheme(picture, 1);

        ActivityController<BackupAndSecurityActivity> first = open();
        BackupAndSecurityActivity screen = first.get();
        // localNumber counts the events on the device, here the one just inserted.
        assertEquals("1", screen.localNumber.getText().toString());
        confirm(screen, 1);
        assertTrue(screen.requestSucceeded);
        assertTrue(ApiRoutes.BACKUPS.containsKey(LoginUtil.getUid()));
        // The screen is torn down so restore() can open a new one.
        first.pause().stop().destroy();

        UserEventDaoMgr.deleteAll(UserEvent.class);
        UserNoteDaoMgr.deleteAll(DetailNoteBean.class);
        UserRemindDaoMgr.deleteAll(UserRemindEvent.class);
        // delete() returning true shows the file existed, so its return after the restore comes
        // from the backup.
        assertTrue(picture.delete());
        return exam;
    }

    static void restore(boolean succeeds) throws InterruptedException {
        ActivityController<BackupAndSecurityActivity> second = open();
        BackupAndSecurityActivity again = second.get();
        // cloudNumber fills in from the server after the screen opens; confirming before it reads
        // 1 would start the restore before the server's count arrived.
        await(() -> "1".equals(again.cloudNumber.getText().toString()));
        confirm(again, 2);
        assertEquals(succeeds, again.requestSucceeded);
        second.pause().stop().destroy();
    }

    static void assertRestored(UserEvent exam) {
        List<UserEvent> events = UserEventDaoMgr.queryList("", "");
        assertEquals(1, events.size());
        assertEquals(exam.getId(), events.get(0).getId());
        assertEquals("Exam", events.get(0).getEvent_name());
        // Times are compared in whole seconds, so a restore that drops milliseconds still matches.
        assertEquals(exam.getEvent_datetime().getTime() / 1000, events.get(0).getEvent_datetime().getTime() / 1000);
        assertEquals("Bring pens", UserNoteDaoMgr.queryNotesByUserEventId(exam.getId()).get(0).getContent());
        assertEquals("-86400000", UserRemindDaoMgr.queryList(exam.getId()).get(0).getDic_event_id());
    }

    @Test
    public void backedUpEventsNotesRemindersAndThemesComeBackAfterTheyWereCleared() throws Exception {
        UserEvent exam = backUpAndClear();
        // The uploaded zip is named after the stored union_id and lies under /backup/<uid>/ in the
        // object store.
        String zip = SPUtils.getInstance().getString("union_id") + ".zip";
        assertTrue(OssRoutes.OBJECTS.keySet().stream().anyMatch(key -> key.endsWith("/backup/" + LoginUtil.getUid() + "/" + zip)));
        // Dropping the zip the backup left locally means the restored files must come from the
        // object store.
        BackupZipManager.clearTemporaryZip();

        restore(true);
        assertRestored(exam);
        assertEquals(3, FileUtils.readString(picture).length());
    }

    @Test
    public void olderBackupWithoutFilesIsRestoredFromTheRecords() throws Exception {
        UserEvent exam = backUpAndClear();
        // Without the uploaded objects only the backup record remains: records but no files.
        OssRoutes.OBJECTS.keySet().removeIf(key -> key.contains("/backup/"));
        restore(true);
        assertRestored(exam);
    }

    @Test
    public void restoreWithoutBackupFails() throws InterruptedException {
        ApiRoutes.BACKUPS.remove(LoginUtil.getUid());
        OssRoutes.OBJECTS.keySet().removeIf(key -> key.contains("/backup/"));
        ActivityController<BackupAndSecurityActivity> controller = open();
        BackupAndSecurityActivity screen = controller.get();
        screen.isBackupMode = false;
        // With no record and no objects for this uid, confirming still ends with the result panel
        // that confirm waits for, but requestSucceeded stays false.
        confirm(screen, 2);
        assertFalse(screen.requestSucceeded);
        controller.pause().stop().destroy();
    }
}
