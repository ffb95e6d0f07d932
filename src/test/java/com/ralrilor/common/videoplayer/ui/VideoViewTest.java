/*
 * Drives VideoView with a StandardVideoController through Robolectric's ShadowMediaPlayer. setUp
 * installs a player factory in VideoViewManager, writes a small local file, registers it as a 10 s
 * clip, and gives each test a plain activity to host the view. The tests follow playback through
 * the controller's mCurrentPlayState and the view's accessors while the main looper's clock is
 * advanced with idle. They cover start, pause, audio-focus loss, release, resuming from the
 * position LruProgressManager keeps, completion, a failing source and rotation.
 */
package com.ralrilor.common.videoplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.ralrilor.app.noxmemory.ui.views.wallpaper.FirstMutedIjkPlayerFactory;
import com.ralrilor.common.videoplayer.cache.LruProgressManager;
import com.ralrilor.common.videoplayer.cache.ProgressOpenHelper;
import com.ralrilor.common.videoplayer.config.VideoViewConfig;
import com.ralrilor.common.videoplayer.controller.VideoPlayerOptions;
import com.ralrilor.common.videoplayer.player.AbstractPlayer;
import com.ralrilor.common.videoplayer.player.VideoViewManager;
import com.ralrilor.common.videoplayer.weidget.PlayerStateBtn;
import com.ralrilor.videoplayerlib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoViewTest {
    private Activity activity;
    private String clip;

    @Before
    public void setUp() throws IOException {
        // setConfig is global, so tearDown sets it back to null after each test.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setPlayerFactory(FirstMutedIjkPlayerFactory.create())
                .build());
        clip = localFile("clip.mp4");
        // The media info gives the shadow player a 10000 ms duration and no preparation delay,
        // which is why idle(0) after start already reaches PLAYING.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(clip), null),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        // setup() creates and resumes the host activity; each new view replaces its content.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The player config, the static progress cache and the helper singleton are reset so saved
        // positions do not carry from one test to the next.
        VideoViewManager.setConfig(null);
        LruProgressManager.memoryCache.evictAll();
        ProgressOpenHelper.instance = null;
    }

    /**
     * Writes eight fixed bytes to a file in the app cache dir and returns its absolute path. The
     * path serves both as the URL given to the view and, through Uri.parse, as the shadow player's
     * data-source key.
     */
    private String localFile(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        return file.getAbsolutePath();
    }

    private VideoView newVideoView(StandardVideoController<VideoView> controller) {
        // Attribute values are given by name as in XML, so the view's attribute parsing runs too;
        // the first test asserts center crop and audio focus from them.
        VideoView view = new VideoView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.repeatType, "play_normal")
                .addAttribute(R.attr.screenScaleType, "scale_center_crop")
                .addAttribute(R.attr.enableAudioFocus, "true")
                .build());
        activity.setContentView(view);
        view.setVideoController(controller);
        return view;
    }

    /**
     * Advances the main looper's clock by the given time and runs the tasks due in that span; the
     * shadow player's position moves with this clock.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void videoViewFromXmlPlaysLocalFileAndControllerFollows() {
        StandardVideoController<VideoView> controller = new StandardVideoController<>(activity);
        VideoView view = newVideoView(controller);
        assertEquals(VideoPlayerOptions.SCREEN_SCALE_CENTER_CROP, view.getCurrentScaleType());
        assertTrue(view.mEnableAudioFocus);

        view.setUrl(clip);
        view.start();
        // Right after start the state is PREPARING, because preparation completes only when the
        // looper runs.
        assertEquals(VideoPlayerOptions.PLAY_STATE_PREPARING, controller.mCurrentPlayState);
        idle(0);

        assertEquals(VideoPlayerOptions.PLAY_STATE_PLAYING, controller.mCurrentPlayState);
        assertTrue(view.isPlaying());
        assertEquals(10000, view.getDuration());
        // Once playing, the thumbnail is hidden and the bottom play button is selected.
        assertEquals(View.GONE, controller.mIvVideoThumb.getVisibility());
        assertTrue(controller.mIvPlayBottom.isSelected());
    }

    @Test
    public void playButtonAndAudioFocusLossPauseAndReleaseGoesIdle() {
        StandardVideoController<VideoView> controller = new StandardVideoController<>(activity);
        VideoView view = newVideoView(controller);
        view.setUrl(clip);
        view.start();
        idle(0);

        // The same bottom button toggles: the first click pauses and unselects it, and the second
        // resumes playback.
        controller.mIvPlayBottom.performClick();
        assertEquals(VideoPlayerOptions.PLAY_STATE_PAUSED, controller.mCurrentPlayState);
        assertFalse(view.isPlaying());
        assertFalse(controller.mIvPlayBottom.isSelected());

        controller.mIvPlayBottom.performClick();
        assertEquals(VideoPlayerOptions.PLAY_STATE_PLAYING, controller.mCurrentPlayState);
        assertTrue(view.isPlaying());

        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The view requested audio focus while starting; calling that request's listener with
        // AUDIOFOCUS_LOSS pauses playback.
        shadowOf(audioManager).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(VideoPlayerOptions.PLAY_STATE_PAUSED, controller.mCurrentPlayState);

        // release returns the controller to IDLE and drops the media player reference.
        view.release();
        assertEquals(VideoPlayerOptions.PLAY_STATE_IDLE, controller.mCurrentPlayState);
        assertNull(view.mMediaPlayer);
        assertFalse(view.isPlaying());
    }

    @Test
    public void releasedPositionIsKeptAndNextPlayStartsThere() {
        VideoView view = newVideoView(new StandardVideoController<>(activity));
        view.setUrl(clip);
        view.start();
        // After 3000 ms of looper time the position is past 2000, and release must store that
        // exact position for the clip's URL.
        idle(3000);
        long position = view.getCurrentPosition();
        assertTrue(position > 2000);
        view.release();
        // A fresh LruProgressManager reads the same value, since memoryCache is static.
        assertEquals(position, new LruProgressManager().getSavedProgress(clip));

        VideoView next = newVideoView(new StandardVideoController<>(activity));
        next.setUrl(clip);
        next.start();
        idle(0);
        assertTrue(next.isPlaying());
        // The new view resumes from the saved value, so its position is at least that value and
        // not near 0.
        assertTrue(next.getCurrentPosition() >= position);
    }

    @Test
    public void finishedVideoForgetsPositionAndPlayButtonStartsOver() {
        StandardVideoController<VideoView> controller = new StandardVideoController<>(activity);
        VideoView view = newVideoView(controller);
        view.setUrl(clip);
        view.start();
        // 11000 ms runs past the 10000 ms duration, so the clip completes, and completion resets
        // the saved position to 0.
        idle(11000);
        assertEquals(VideoPlayerOptions.PLAY_STATE_PLAYBACK_COMPLETED, controller.mCurrentPlayState);
        assertEquals(0, new LruProgressManager().getSavedProgress(clip));

        // From COMPLETED, the play button restarts from the beginning: the position is under 1000
        // ms after idle(0).
        controller.mIvPlayBottom.performClick();
        idle(0);
        assertEquals(VideoPlayerOptions.PLAY_STATE_PLAYING, controller.mCurrentPlayState);
        assertTrue(view.getCurrentPosition() < 1000);
    }

    @Test
    public void sourceThatFailsReachesControllerAndStartWithAnotherSourcePlays() throws IOException {
        String broken = localFile("broken.mp4");
        // addException makes the shadow player throw this IOException when the broken file is set
        // as its data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(broken), null), new IOException("unreadable"));
        StandardVideoController<VideoView> controller = new StandardVideoController<>(activity);
        VideoView view = newVideoView(controller);
        view.setUrl(broken);
        view.start();
        idle(0);
        // The error reaches both the controller's play state and the state of its center button.
        assertEquals(VideoPlayerOptions.PLAY_STATE_ERROR, controller.mCurrentPlayState);
        assertEquals(PlayerStateBtn.STATE_ERROR, controller.mStatePlayBtn.mState);

        // setUrl and start on the same view recover from ERROR without building a new view or
        // controller.
        view.setUrl(clip);
        view.start();
        idle(0);
        assertEquals(VideoPlayerOptions.PLAY_STATE_PLAYING, controller.mCurrentPlayState);
        assertTrue(view.isPlaying());
    }

    @Test
    public void videoThePlayerTurnsKeepsItsShapeOnScreen() {
        VideoView view = newVideoView(new StandardVideoController<>(activity));
        view.setUrl(clip);
        // The rotation type is set before start; the assertion below ties it to a 270 degree
        // rotation of the render view.
        view.setRotationType(4003);
        view.start();
        idle(0);
        assertEquals(270f, view.mRenderView.getView().getRotation(), 0f);
        // The video size and a 90 degree rotation info feed the render view's measure. The width
        // comes out as 1000 × 1600 / 900 = 1777.7, kept as 1777 in int math.
        view.onVideoSizeChanged(1600, 900);
        view.onInfo(AbstractPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED, 90);
        View render = view.mRenderView.getView();
        render.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        // Turned a quarter, the picture stands 9:16; center crop fills the 1000 px width, so the
        // view measures 1777 by 1000 before the turn.
        assertEquals(1777, render.getMeasuredWidth());
        assertEquals(1000, render.getMeasuredHeight());
    }
}
