/*
 * Runs the profile screen as a visitor against the stub server and checks three edits. The
 * nickname goes out through its edit screen, the avatar through the crop library's activity and an
 * upload to the stub storage, and the birthday through the date bottom sheet. The activities are
 * built separately, so each result is handed back to the profile screen by hand with
 * receiveResult. The test then waits for the login store to change and compares it with the
 * server's user record. Native graphics mode makes bitmaps really encode and decode, which the
 * crop needs.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import static com.ralrilor.app.noxmemory.ui.vip.VipActivityTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.events.EventDatePager;
import com.ralrilor.app.noxmemory.ui.vip.VipActivityTest;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.UCropView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Calendar;

import stubserver.ApiRoutes;
import stubserver.OssRoutes;
import stubserver.StubServer;

/** Profile edits: the nickname from its edit screen, the avatar cropped and uploaded to the storage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalCenterSettingActivityTest {

    @Before
    public void start() throws Exception {
        VipActivityTest.startServer();
        // The visitor login supplies the uid under which the server's user record is read back.
        VipActivityTest.visitorLogin();
    }

    @After
    public void closeDb() {
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    @Test
    public void nicknameAndAvatarReachTheServer() throws Exception {
        ActivityController<PersonalCenterSettingActivity> controller = Robolectric.buildActivity(PersonalCenterSettingActivity.class).setup();
        PersonalCenterSettingActivity setting = controller.get();
        assertEquals(setting.getString(R.string.words_nickname), setting.civNickname.getStyle1().getTvLabel().getText().toString());
        assertEquals(setting.getString(R.string.custom_avatar), setting.tvLabelAvatar.getText().toString());
        setting.civNickname.performClick();
        // The nickname row starts the editor for a result; the same intent builds the editor and
        // routes its result back.
        Intent toEdit = shadowOf(setting).getNextStartedActivityForResult().intent;
        NicknameEditActivity edit = Robolectric.buildActivity(NicknameEditActivity.class, toEdit).setup().get();
        // The spaces around the name are trimmed, so "  Ann " arrives as "Ann" both in the login
        // store and on the server.
        edit.etNickname.setText("  Ann ");
        edit.getHeadRight().performClick();
        shadowOf(setting).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        await(() -> "Ann".equals(LoginUtil.getNickname()));
        assertEquals("Ann", ApiRoutes.USERS.get(LoginUtil.getUid()).get("nickName").getAsString());

        // The picture is 40 by 20 pixels, wider than tall, so a square result proves the crop took
        // place.
        File picture = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "face.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album's answer opens the crop screen, whose result is the square crop.
        setting.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The crop screen is started for a result, and the same intent later routes its output
        // back.
        Intent toCrop = shadowOf(setting).getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, toCrop).setup().get();
        GestureCropImageView image = ((UCropView) crop.findViewById(com.yalantis.ucrop.R.id.ucrop)).getCropImageView();
        // The crop view loads its bitmap asynchronously, so the looper is idled on every poll
        // until the bitmap is set; cropping before that has nothing to cut.
        await(() -> { shadowOf(Looper.getMainLooper()).idle(); return image.getViewBitmap() != null; });
        // Choosing the crop menu item writes the crop and finishes the activity, which the next
        // wait observes.
        crop.onOptionsItemSelected(new RoboMenuItem(com.yalantis.ucrop.R.id.menu_crop));
        await(() -> { shadowOf(Looper.getMainLooper()).idle(); return crop.isFinishing(); });
        Intent cropped = shadowOf(crop).getResultIntent();
        // Handing the crop result to the profile screen is what starts the avatar upload.
        shadowOf(setting).receiveResult(toCrop, Activity.RESULT_OK, cropped);
        Bitmap square = BitmapFactory.decodeFile(UCrop.getOutput(cropped).getPath());
        // The saved crop has equal sides, so the 40 by 20 input became a square of at least one
        // pixel.
        assertEquals(square.getWidth(), square.getHeight());
        assertTrue(square.getWidth() > 0);
        // The cropped file's bytes are kept to compare with what the storage serves back.
        byte[] content = Files.readAllBytes(new File(UCrop.getOutput(cropped).getPath()).toPath());
        // The upload is complete once the stored avatar URL ends in the picture's file name.
        await(() -> LoginUtil.getUserAvatar().endsWith("/face.png"));
        String avatar = LoginUtil.getUserAvatar();
        // The avatar must point at the stub server named by the noxmemory.server system property.
        assertTrue(avatar, avatar.startsWith(System.getProperty("noxmemory.server")));
        assertEquals(avatar, ApiRoutes.USERS.get(LoginUtil.getUid()).get("avatar").getAsString());
        // Fetching the avatar URL must return exactly the cropped bytes.
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(content, in.readAllBytes());
        }
        assertTrue(OssRoutes.OBJECTS.size() > 0);
        controller.pause().stop().destroy();
    }

    @Test
    public void theBirthdayPickedOnTheDateSheetReachesTheServer() throws Exception {
        ActivityController<PersonalCenterSettingActivity> controller = Robolectric.buildActivity(PersonalCenterSettingActivity.class).setup();
        PersonalCenterSettingActivity setting = controller.get();
        setting.civBirthday.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The birthday sheet is found the same way as the gender sheet: the fragment by the
        // pager's canonical name, the pager as the tag of the switcher's current view.
        EventDatePager date = (EventDatePager) ((BaseSwitchBottomSheetFragment) setting.getSupportFragmentManager()
                .findFragmentByTag(EventDatePager.class.getCanonicalName())).sv_switch.getCurrentView().getTag();
        Calendar day = Calendar.getInstance();
        // The wheels are set to 17 May 1990; the time of day stays that of the current moment.
        day.set(1990, Calendar.MAY, 17);
        date.pickerView.setDate(day);
        // a tap on the day wheel reports the date the wheels show
        View wheel = date.flSelector.findViewById(R.id.day);
        // A down and an up at (0,0), both at time 0, make a tap on the day wheel.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        date.tvComplete.performClick();

        // Zero means no birthday is stored, so any other value shows the save has arrived.
        await(() -> LoginUtil.getBirthday() != 0);
        // The stored millis is read back in the default zone and must fall on day 17 of 1990. The
        // server must hold the very same number.
        day.setTimeInMillis(LoginUtil.getBirthday());
        assertEquals(17, day.get(Calendar.DAY_OF_MONTH));
        assertEquals(1990, day.get(Calendar.YEAR));
        assertEquals(LoginUtil.getBirthday(), ApiRoutes.USERS.get(LoginUtil.getUid()).get("birthday").getAsLong());
        assertTrue(setting.civBirthday.getStyle1().getTvDescription().getText().toString().contains("1990"));
        controller.pause().stop().destroy();
    }
}
