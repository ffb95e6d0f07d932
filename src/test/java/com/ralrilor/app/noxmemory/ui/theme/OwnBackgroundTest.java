/*
 * Drives the theme list, detail and camera screens to check user-made backgrounds: a picture from
 * the album or the camera, a trimmed video from the media store, the count limits before VIP,
 * deletion and ordering. Files are written straight into the app's private folders at the paths
 * ownFile builds, so each test can seed or inspect them without the UI. The shared helpers come
 * from ThemeListActivityTest, whose static screens list collects every opened activity so closeDb
 * can destroy them. A sheet is found by the fragment tag of the pager class that opened it, and
 * its pager is read from the tag of the switcher's displayed child.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import static com.ralrilor.app.noxmemory.ui.theme.ThemeListActivityTest.open;
import static com.ralrilor.app.noxmemory.ui.theme.ThemeListActivityTest.openDetail;
import static com.ralrilor.app.noxmemory.ui.theme.ThemeListActivityTest.openList;
import static com.ralrilor.app.noxmemory.ui.theme.ThemeListActivityTest.titled;
import static com.ralrilor.app.noxmemory.ui.theme.ThemeListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.ThemeDbDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeBean;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.network.GsonProvider;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.listener.NoxDebouncingItemClickListener;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.home.CameraActivity;
import com.ralrilor.app.noxmemory.ui.personalcenter.PersonalCenterSettingActivity;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.utils.CameraUtils;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.ThemeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Own backgrounds: import a picture or a video, the limits on them, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class OwnBackgroundTest {
    /**
     * Collects every AddEventEventBusBean posted while this instance is registered, in order; the
     * tests read index 0 as the choice the detail screen sent.
     */
    final List<AddEventEventBusBean> posted = new ArrayList<>();
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Receives posts only between the register in start and the unregister in closeDb.
     */
    @Subscribe
    public void onThemeChosen(AddEventEventBusBean bean) {
        posted.add(bean);
    }

    @Before
    public void start() throws Exception {
        StubServer.start();
        // The default bus is shared, so registering here and unregistering in closeDb keeps one
        // test's posts out of the next.
        EventBus.getDefault().register(this);
        // Granted up front so the album and camera buttons go straight to their intents; the
        // refusal test denies them itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void closeDb() {
        // Destroys every screen that open() recorded, before the database below is closed.
        for (ActivityController<?> screen : ThemeListActivityTest.screens) screen.pause().stop().destroy();
        ThemeListActivityTest.screens.clear();
        EventBus.getDefault().unregister(this);
        // Clearing preferences drops the VIP flag, the permission-denied lists and the home
        // wallpaper that earlier tests set.
        SPUtils.getInstance().clear(true);
        // The DAO master is static, so it is closed and cleared here rather than carried into the
        // next test.
        new BaseMgr().closeDataBase();
        BaseMgr.daoMaster = null;
    }

    /**
     * Runs every message already due on the main looper; messages posted with a delay stay queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pager shown by the bottom sheet opened with that pager class, or null. */
    static <T extends BasePager> T sheet(FragmentActivity screen, Class<T> pager) {
        return sheet(screen, pager, pager);
    }

    /**
     * Idles first so pending fragment transactions are committed. Returns null when no sheet has
     * the tag, when its switcher is not built yet, or when it shows another pager. The two-class
     * form covers a sheet opened by one pager that has since switched to another, as the video
     * album does when it hands over to the editor.
     */
    static <T extends BasePager> T sheet(FragmentActivity screen, Class<?> opened, Class<T> pager) {
        idle();
        BaseSwitchBottomSheetFragment sheet = (BaseSwitchBottomSheetFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(opened.getCanonicalName());
        if (sheet == null || sheet.sv_switch == null) return null;
        // The tag of each switcher child holds its pager object, so the displayed child's tag is
        // the pager on screen.
        Object shown = sheet.sv_switch.getChildAt(sheet.sv_switch.getDisplayedChild()).getTag();
        return pager.isInstance(shown) ? pager.cast(shown) : null;
    }

    static void click(BasePager pager, int id) {
        // Finds the view inside the pager's own root, so ids shared with the screen behind it are
        // not hit, then runs what the click posted.
        pager.rootView.findViewById(id).performClick();
        idle();
    }

    /** Taps the first tile of the static list: the "add your own" entry. */
    static BgImportPager tapAdd(ThemeListActivity list) {
        // The static fragment's list starts with the add tile at position 0.
        BaseThemeListFragment fragment = list.staticFragment;
        NoxDebouncingItemClickListener tap = (NoxDebouncingItemClickListener) fragment.adapter.getOnItemClickListener();
        // The listener is called directly, so no item view is passed.
        tap.onItemClick(fragment.adapter, null, 0);
        tap.lastClickTime = 0; // the test's next tap counts at once
        return sheet(list, BgImportPager.class);
    }

    /**
     * Writes a real 8×8 JPEG at quality 90 over the file, replacing any content, so size checks
     * and decoders see a valid picture; returns the same file.
     */
    File jpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Where the app keeps its numbered own picture or video. */
    File ownFile(boolean picture, int number) {
        // The folder is the private app dir that CameraUtils names for pictures or videos. The
        // file name is the picture or video name with the number appended, passed through
        // ComnUtil.str2HexStr, plus .jpg or .mp4; for picture 1 it is str2HexStr(picture_name +
        // "1") + ".jpg".
        return new File(app.getDir(picture ? CameraUtils.crop_picture_path : CameraUtils.crop_video_path, Context.MODE_PRIVATE),
                ComnUtil.str2HexStr((picture ? CameraUtils.picture_name : CameraUtils.video_name) + number) + (picture ? ".jpg" : ".mp4"));
    }

    /**
     * Seeds own picture number n with a valid JPEG, so the list finds it as Custom n when it
     * loads.
     */
    File ownPicture(int number) throws Exception {
        return jpeg(ownFile(true, number));
    }

    @Test
    public void anAlbumPictureBecomesAnOwnThemeForTheEvent() throws Exception {
        ThemeListActivity list = openList();
        click(tapAdd(list), R.id.tv_create_static);
        // Choosing the static entry switches the sheet away from the import pager, so looking for
        // that pager finds nothing.
        assertNull(sheet(list, BgImportPager.class));
        click(sheet(list, StaticBgImportPager.class), R.id.get_from_gallery);
        // The gallery button only starts a pick intent; the test answers it with a file URI, as
        // the album would.
        Intent pick = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File shot = jpeg(new File(app.getCacheDir(), "shot.jpg"));
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        idle();

        // The list moves to page 1 and shows the picture as Custom1. It points at the copy in the
        // own-pictures folder, not at the cache file, and is stored under picture_name + 1.
        assertEquals(1, list.vp.getCurrentItem());
        ThemeBean own = titled(list.staticFragment.themeList, app.getString(R.string.custom) + 1);
        assertEquals(ownFile(true, 1).getPath(), own.getBg());
        assertEquals(1, own.getMode());
        assertEquals(CameraUtils.picture_name + 1, ThemeDbDaoMgr.queryById(own.getId()).get(0).getThemeName());

        // Only an own theme shows the delete icon here, and its detail pager has two pages.
        ThemeDetailActivity detail = openDetail(list.staticFragment, own.getTitle());
        assertEquals(View.VISIBLE, detail.ivDelete.getVisibility());
        assertEquals(2, detail.vp.getAdapter().getCount());
        // the preview page lists the sample event's rows
        assertEquals(2, detail.listFragment.rv.getAdapter().getItemCount());
        // Using the theme posts one type-6 event that carries the own file path, and it also
        // closes the list.
        detail.rlDownload.performClick();
        idle();
        assertEquals(own.getBg(), posted.get(0).getThemeBean().getBg());
        assertEquals(6, posted.get(0).getMagType());
        assertTrue(list.isFinishing());
    }

    @Test
    public void ownAndDownloadedPicturesShareTheLimitUntilVip() throws Exception {
        // Nine own pictures plus one downloaded picture give the toast 10 of 10, so downloaded
        // pictures count toward the same static limit.
        for (int i = 1; i <= 9; i++) ownPicture(i);
        jpeg(new File(app.getDir(CameraUtils.crop_network_picture_path, Context.MODE_PRIVATE), "x.jpg"));
        // The five video files are empty; only their presence is counted to fill the five dynamic
        // slots.
        for (int i = 1; i <= 5; i++) ownFile(false, i).createNewFile();
        ThemeListActivity list = openList();
        click(tapAdd(list), R.id.tv_create_static);
        assertNull(sheet(list, StaticBgImportPager.class));
        assertEquals("10 of 10 backgrounds used", ShadowToast.getTextOfLatestToast());
        assertTrue(list.staticVipTipsDialog.isAdded());
        // Reset so the next toast read is the dynamic one, not the static one left over.
        ShadowToast.reset();
        click(tapAdd(list), R.id.tv_create_dynamic);
        assertNull(sheet(list, DynamicBgImportPaper.class));
        assertEquals("5 of 5 backgrounds used", ShadowToast.getTextOfLatestToast());
        assertTrue(list.dynamicVipTipsDialog.isAdded());

        // With vip_is_overdue set to false the user counts as a member, and the same ten pictures
        // no longer block the static sheet.
        SPUtils.getInstance().put("vip_is_overdue", false, true);
        click(tapAdd(list), R.id.tv_create_static);
        assertNotNull(sheet(list, StaticBgImportPager.class));
    }

    @Test
    public void deletingAnOwnPictureResetsTheEventsAndTheHomeWallpaperUsingIt() throws Exception {
        String bg = ownPicture(1).getPath();
        // A second picture shows the list is reloaded after the deletion rather than emptied.
        ownPicture(2);
        // An event whose background is the picture's path, which the deletion must reset.
        UserEvent event = new UserEvent();
        event.setId("e1");
        event.setBg_color(bg);
        event.setYn(0L);
        UserEventDaoMgr.insert(event);
        ThemeListActivity list = openList();
        ThemeBean own = titled(list.staticFragment.themeList, app.getString(R.string.custom) + 1);
        // The home wallpaper is set to this theme as JSON; after the deletion the key holds an
        // empty string.
        SPUtils.getInstance().put("home_wallpaper_json", GsonProvider.getGson().toJson(own), true);
        ThemeDetailActivity detail = openDetail(list.staticFragment, own.getTitle());
        detail.ivDelete.performClick();
        // The delete icon opens a confirmation sheet whose prompt names the theme.
        ThemeDeletePager prompt = sheet(detail, ThemeDeletePager.class);
        assertTrue(prompt.tvDeletePrompt.getText().toString().contains(own.getTitle()));
        click(prompt, R.id.tv_ok);
        // The detail screen may close only after more looper turns, so waitFor polls it.
        waitFor(detail::isFinishing);
        assertFalse(new File(bg).exists());
        assertTrue(ThemeDbDaoMgr.queryById(own.getId()).isEmpty());
        // Events that used the deleted picture get the colour string #121214 back.
        assertEquals("#121214", UserEventDaoMgr.queryUserEvent("e1").getBg_color());
        assertEquals("", SPUtils.getInstance().getString("home_wallpaper_json"));
        // The list drops Custom1 but keeps Custom2, and it stays open, unlike after using a theme
        // in the first test.
        waitFor(() -> titled(list.staticFragment.themeList, own.getTitle()) == null);
        assertNotNull(titled(list.staticFragment.themeList, app.getString(R.string.custom) + 2));
        assertFalse(list.isFinishing());
    }

    /** Opens the camera screen and takes a picture. */
    static CameraActivity shoot(Intent toCamera) {
        CameraActivity camera = open(CameraActivity.class, toCamera);
        // the surface the system would create opens the camera
        for (SurfaceHolder.Callback callback : shadowOf(camera.cameraNew).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(camera.cameraNew.getHolder());
        }
        // The click is followed by idling so the capture callbacks run.
        camera.photo.performClick();
        idle();
        // Robolectric's camera shoots an empty picture: the tests write one where it is saved
        return camera;
    }

    @Test
    public void aCameraPictureOverFiveMegabytesIsRefusedAndASmallerOneIsSaved() throws Exception {
        ThemeListActivity list = openList();
        click(tapAdd(list), R.id.tv_create_static);
        click(sheet(list, StaticBgImportPager.class), R.id.get_from_camera);
        Intent toCamera = shadowOf(list).getNextStartedActivity();
        CameraActivity camera = shoot(toCamera);
        // The camera keeps its raw shot as theme_picture_origin.jpg under the external cache, and
        // the test overwrites it there.
        File shot = new File(camera.getExternalCacheDir(), "theme_picture_origin.jpg");
        assertTrue(shot.exists());
        try (RandomAccessFile big = new RandomAccessFile(shot, "rw")) {
            // 5242881 bytes is 5 × 1024 × 1024 + 1, one byte past five megabytes, so finishing is
            // refused with a toast and the camera stays open.
            big.setLength(5242881);
        }
        camera.operationLayout.findViewById(R.id.finish_operation).performClick();
        assertEquals(app.getString(R.string.img_over_file_size), ShadowToast.getTextOfLatestToast());
        assertFalse(camera.isFinishing());

        // Rewriting a small valid JPEG in place lets the same finish button succeed.
        jpeg(shot);
        camera.operationLayout.findViewById(R.id.finish_operation).performClick();
        idle();
        assertTrue(camera.isFinishing());
        Intent result = shadowOf(camera).getResultIntent();
        String saved = ownFile(true, 1).getPath();
        // The result carries the saved path under DATA_KEY, which is own picture 1, not the cache
        // file.
        assertEquals(saved, result.getStringExtra(CameraActivity.DATA_KEY));
        // The test passes the result to the list itself, as the system would, and the list shows
        // it as Custom1 on page 1.
        shadowOf(list).receiveResult(toCamera, Activity.RESULT_OK, result);
        idle();
        assertEquals(1, list.vp.getCurrentItem());
        assertEquals(saved, titled(list.staticFragment.themeList, app.getString(R.string.custom) + 1).getBg());
    }

    /** The device's videos as the media store lists them: one clip. */
    public static class Videos extends ContentProvider {
        /**
         * Static because Robolectric builds the provider from its class, so the test sets the path
         * before registering it.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            // Every query gets one row whatever its URI or selection. _data gets the clip path,
            // _id gets 7 and any other requested column gets 12000, which matches the duration
            // given to the metadata shadow. The cursor has exactly the requested columns.
            for (int i = 0; i < columns.length; i++) {
                row[i] = "_data".equals(columns[i]) ? path : "_id".equals(columns[i]) ? 7 : 12000;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aTrimmedDeviceVideoBecomesAnOwnDynamicTheme() throws Exception {
        File clip = new File(app.getCacheDir(), "clip.mp4");
        // Three bytes are enough, because the metadata and extractor shadows answer from data
        // registered for this path.
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        Videos.path = clip.getPath();
        // Registered under the media store authority, so the album's media store queries reach
        // Videos.
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        // Gives the trimming code one 480×720 AVC track with four sample bytes to read.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.getPath()),
                MediaFormat.createVideoFormat("video/avc", 480, 720), new byte[]{9, 8, 7, 6});
        ThemeListActivity list = openList();
        click(tapAdd(list), R.id.tv_create_dynamic);
        DynamicBgImportPaper videos = sheet(list, DynamicBgImportPaper.class);
        // Row 0 is bound only after the album has loaded, so the test waits before clicking it.
        waitFor(() -> videos.videoAlbum.findViewHolderForAdapterPosition(0) != null);
        videos.videoAlbum.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the clip switches the same sheet, still tagged with the album pager class, to
        // the editor.
        VideoEditPaperNew editor = sheet(list, DynamicBgImportPaper.class, VideoEditPaperNew.class);
        // The clip lasts 12000 ms; the test waits until the editor's end mark reaches 10000 ms
        // before confirming.
        waitFor(() -> editor.endMs == 10000);
        editor.operation.getHeadRight().performClick();
        waitFor(() -> titled(list.dynamicFragment.themeList, app.getString(R.string.video) + 1) != null);
        // A saved video is listed as Video n on page 0 and closes the sheet. It leaves a non-empty
        // file in the own-videos folder and is stored with theme type 2.
        assertEquals(0, list.vp.getCurrentItem());
        assertNull(sheet(list, DynamicBgImportPaper.class));
        assertTrue(ownFile(false, 1).length() > 0);
        assertEquals("2", ThemeDbDaoMgr.queryByThemeName(CameraUtils.video_name + 1).get(0).getThemeType());
    }

    @Test
    public void withoutAccessTheSheetsOpenTheNoticeForTheRefusal() throws Exception {
        // Denies all three permissions and marks the camera as refused for good through the
        // comma-separated preference.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SPUtils.getInstance().put("sp_permission_denied_forever", Manifest.permission.CAMERA + ",");
        ThemeListActivity list = openList();
        click(tapAdd(list), R.id.tv_create_static);
        // No pick intent starts. The album notice opens with state 0 when storage is in neither
        // list. The camera, listed as refused for good, gets state 2, and storage listed under
        // sp_permission_denied later gets 1. enter_type is 1 from the static sheet and 2 from the
        // dynamic one.
        click(sheet(list, StaticBgImportPager.class), R.id.get_from_gallery);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(list.albumPermissionDialog.isAdded());
        assertEquals(0, list.albumPermissionDialog.getArguments().getInt("permission_state"));
        assertEquals(1, list.albumPermissionDialog.getArguments().getInt("enter_type"));

        click(tapAdd(list), R.id.tv_create_static);
        click(sheet(list, StaticBgImportPager.class), R.id.get_from_camera);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(list.cameraPermissionDialog.isAdded());
        assertEquals(2, list.cameraPermissionDialog.getArguments().getInt("permission_state"));

        SPUtils.getInstance().put("sp_permission_denied", Manifest.permission.READ_EXTERNAL_STORAGE + ",");
        click(tapAdd(list), R.id.tv_create_dynamic);
        // With storage refused, the dynamic entry opens the album notice instead of the video
        // sheet.
        assertNull(sheet(list, DynamicBgImportPaper.class));
        assertEquals(1, list.albumPermissionDialog.getArguments().getInt("permission_state"));
        assertEquals(2, list.albumPermissionDialog.getArguments().getInt("enter_type"));
    }

    @Test
    public void ownPicturesFollowTheAddTileHighestNumberFirst() throws Exception {
        // Seeded out of order with two-digit numbers. The list sorts by number, not by text, so
        // Custom12 comes before Custom11, and Custom11 before Custom3, right after the add tile.
        for (int number : new int[]{3, 11, 1, 12, 2}) ownPicture(number);
        ThemeListActivity list = openList();
        StringBuilder titles = new StringBuilder();
        for (ThemeBean bean : list.staticFragment.themeList.subList(0, 6)) titles.append(bean.getTitle()).append(' ');
        assertEquals("Custom Custom12 Custom11 Custom3 Custom2 Custom1 ", titles.toString());
    }

    @Test
    public void theProfilesCameraShotIsReturnedNotAddedToTheThemes() throws Exception {
        PersonalCenterSettingActivity setting = open(PersonalCenterSettingActivity.class, null);
        // The avatar row opens the same static import sheet as the theme list.
        setting.rlAvatar.performClick();
        click(sheet(setting, StaticBgImportPager.class), R.id.get_from_camera);
        Intent toCamera = shadowOf(setting).getNextStartedActivity();
        CameraActivity camera = shoot(toCamera);
        // Profile shots are kept as avatar_picture_origin.jpg in the external cache.
        File shot = jpeg(new File(camera.getExternalCacheDir(), "avatar_picture_origin.jpg"));
        camera.operationLayout.findViewById(R.id.finish_operation).performClick();
        idle();
        Intent result = shadowOf(camera).getResultIntent();
        // The result hands back the cache file itself and getCustomImgNumber stays 0, so no own
        // theme was created.
        assertEquals(shot.getPath(), result.getStringExtra(CameraActivity.DATA_KEY));
        assertEquals(0, ThemeUtil.getCustomImgNumber());
    }
}
